/*
 * Turns each analytics event into a JSON breadcrumb and passes it to the listener set by register;
 * until one is registered, onEvent drops every event. The name goes under "name" and each bundle
 * entry under "parameters", so "purchase" with value 1 becomes
 * $A$:{"name":"purchase","parameters":{"value":1}}.
 */
package events;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import listeners.AnalyticsListener;
import listeners.ListenerRegistry;

import logging.FirebaseLogger;

/**
 * Hands each analytics event to the registered listener as a breadcrumb:
 * "$A$:" followed by {"name":..., "parameters":{...}}.
 */
public class FirebaseEventSink implements EventCallback, ListenerRegistry {
    public static final String BREADCRUMB_PREFIX = "$A$:";

    public AnalyticsListener listener;

    @Override
    public void register(AnalyticsListener listener) {
        this.listener = listener;
        FirebaseLogger.getInstance().debug("Registered Firebase Analytics event receiver for breadcrumbs");
    }

    @Override
    public void onEvent(String name, Bundle params) {
        // Read once into a local so the null check and the call use the same listener even if
        // register runs meanwhile.
        AnalyticsListener current = listener;
        if (current == null) {
            return;
        }
        try {
            JSONObject parameters = new JSONObject();
            for (String key : params.keySet()) {
                parameters.put(key, params.get(key));
            }
            JSONObject event = new JSONObject();
            event.put("name", name);
            event.put("parameters", parameters);
            current.handleBreadcrumb(BREADCRUMB_PREFIX + event);
        } catch (JSONException e) {
            FirebaseLogger.getInstance().warn("Unable to serialize Firebase Analytics event to breadcrumb.");
        }
    }
}
