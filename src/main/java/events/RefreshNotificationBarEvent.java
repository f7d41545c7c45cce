/*
 * Empty event class with no fields or methods; only its type matters.
 */
package events;

public class RefreshNotificationBarEvent {
}
