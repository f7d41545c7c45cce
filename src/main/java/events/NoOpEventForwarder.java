package events;

import android.os.Bundle;

import logging.FirebaseLogger;

/**
 * Used while Firebase Analytics is not available: the event is logged and dropped.
 */
public class NoOpEventForwarder implements EventForwarder {
    @Override
    public void forward(String name, Bundle params) {
        FirebaseLogger.getInstance().debug("Skipping logging Crashlytics event to Firebase, no Firebase Analytics");
    }
}
