package events;

import android.os.Bundle;

/**
 * Receives the analytics events that the connector listener hands on.
 */
public interface EventCallback {
    void onEvent(String name, Bundle params);
}
