package events;

import android.os.Bundle;

/**
 * Sends an event on to Firebase Analytics.
 */
public interface EventForwarder {
    void forward(String name, Bundle params);
}
