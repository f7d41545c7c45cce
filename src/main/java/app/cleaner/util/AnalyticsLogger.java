package app.cleaner.util;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.renlavia.app.cleaner.MyApp;

import java.util.Map;

/**
 * Sends app events to Firebase Analytics. Parameter values are sent as their String.valueOf text.
 */
public class AnalyticsLogger {

    public static AnalyticsLogger instance;

    public static synchronized AnalyticsLogger getInstance() {
        if (instance == null) {
            instance = new AnalyticsLogger();
        }
        return instance;
    }

    /**
     * params may be null, for an event without parameters.
     */
    public void logEvent(String eventName, Map<String, ?> params) {
        Bundle bundle = null;
        if (params != null) {
            bundle = new Bundle();
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                bundle.putString(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        FirebaseAnalytics.getInstance(MyApp.instance).logEvent(eventName, bundle);
    }
}
