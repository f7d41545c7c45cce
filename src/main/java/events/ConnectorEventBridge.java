/*
 * Passes each forwarded event name and parameter Bundle to the Firebase AnalyticsConnector, always
 * under the origin "clx", so each forward call becomes one connector logEvent call.
 */
package events;

import android.os.Bundle;

import com.google.firebase.analytics.connector.AnalyticsConnector;

/**
 * Logs events to the connector under the Crashlytics origin "clx".
 */
public class ConnectorEventBridge implements EventForwarder {
    public static final String CLX_ORIGIN = "clx";

    public final AnalyticsConnector connector;

    public ConnectorEventBridge(AnalyticsConnector connector) {
        this.connector = connector;
    }

    @Override
    public void forward(String name, Bundle params) {
        connector.logEvent(CLX_ORIGIN, name, params);
    }
}
