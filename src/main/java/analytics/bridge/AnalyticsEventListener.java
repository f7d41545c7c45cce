/*
 * Receives analytics connector messages, unpacks the event name and parameters from the message
 * bundle, and routes each event to one of two callbacks chosen by the parameters' origin. The
 * setters supply the callbacks later, and an event that arrives while its callback is unset is
 * dropped.
 */
package analytics.bridge;

import android.os.Bundle;

import com.google.firebase.analytics.connector.AnalyticsConnector;

import events.EventCallback;

import java.util.Locale;

import logging.FirebaseLogger;

public class AnalyticsEventListener implements AnalyticsConnector.AnalyticsConnectorListener {

    public EventCallback defaultListener;
    public EventCallback clxListener;

    /**
     * A null listener is the normal state until a setter runs, so earlier events are discarded
     * instead of failing.
     */
    public static void notifyListener(EventCallback listener, String name, Bundle extras) {
        if (listener == null) {
            return;
        }
        listener.onEvent(name, extras);
    }

    @Override
    public void onMessageTriggered(int id, Bundle extras) {
        FirebaseLogger.getInstance().info(String.format(Locale.US, "Analytics listener received message. ID: %d, Extras: %s", id, extras));
        // Messages without extras or without a "name" string carry no event and are ignored;
        // missing params become an empty Bundle so handleEvent can read the origin key without a
        // null check.
        if (extras == null) {
            return;
        }
        String name = extras.getString("name");
        if (name == null) {
            return;
        }
        Bundle params = extras.getBundle("params");
        if (params == null) {
            params = new Bundle();
        }
        handleEvent(name, params);
    }

    public final void handleEvent(String name, Bundle params) {
        String origin = params.getString("_o");
        // events from the Crashlytics origin go to the clx listener, all others to the default one
        EventCallback listener = "clx".equals(origin) ? this.clxListener : this.defaultListener;
        notifyListener(listener, name, params);
    }

    public void setDefaultListener(EventCallback callback) {
        this.defaultListener = callback;
    }

    public void setClxListener(EventCallback callback) {
        this.clxListener = callback;
    }

}
