/*
 * Holds no fields, so an instance carries nothing beyond its class.
 */
package app.events;

public class WifiDisconnectedEvent {
}
