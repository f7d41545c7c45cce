/*
 * Has no fields or methods; an instance signals only through its type.
 */
package events;

public class ClearAllNotificationsEvent {
}
