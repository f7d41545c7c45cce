/*
 * Immutable pair of a network type number and a name, both fixed at construction.
 */
package app.events;

public class NetworkChangedEvent {
    public final int networkType;
    public final String networkName;

    public NetworkChangedEvent(int networkType, String networkName) {
        this.networkType = networkType;
        this.networkName = networkName;
    }
}
