/*
 * Forwards an event through the bridge and blocks the caller until the "_ae" event comes back
 * through onEvent or the timeout passes. forward and onEvent share eventLatch: forward creates it
 * before handing the event on and clears it afterwards, so only an echo arriving during that wait
 * counts.
 */
package events;

import android.os.Bundle;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import logging.FirebaseLogger;

/**
 * Forwards an event and waits, up to the timeout, for Analytics to echo the app exception event
 * "_ae" back through onEvent.
 */
public class TimeoutEventForwarder implements EventForwarder, EventCallback {
    public static final String APP_EXCEPTION_EVENT_NAME = "_ae";

    public final ConnectorEventBridge bridge;
    public final int timeout;
    public final TimeUnit timeUnit;
    public final Object latchLock = new Object();
    public volatile CountDownLatch eventLatch;

    public TimeoutEventForwarder(ConnectorEventBridge bridge, int timeout, TimeUnit timeUnit) {
        this.bridge = bridge;
        this.timeout = timeout;
        this.timeUnit = timeUnit;
    }

    @Override
    public void forward(String name, Bundle params) {
        // Holding the lock for the whole wait makes concurrent forward calls run one after
        // another, each with its own latch.
        synchronized (latchLock) {
            FirebaseLogger.getInstance().debug("Logging event " + name + " to Firebase Analytics with params " + params);
            // Created before bridge.forward so that an echo delivered synchronously inside that
            // call still finds the latch.
            eventLatch = new CountDownLatch(1);
            bridge.forward(name, params);
            try {
                if (eventLatch.await(timeout, timeUnit)) {
                    FirebaseLogger.getInstance().debug("App exception callback received from Analytics listener.");
                } else {
                    FirebaseLogger.getInstance().warn("Timeout exceeded while awaiting app exception callback from Analytics listener.");
                }
            } catch (InterruptedException e) {
                FirebaseLogger.getInstance().warn("Interrupted while awaiting app exception callback from Analytics listener.");
            }
            // Cleared so an "_ae" arriving after the timeout counts down nothing.
            eventLatch = null;
        }
    }

    @Override
    public void onEvent(String name, Bundle params) {
        CountDownLatch latch = eventLatch;
        // Any other event name, or an "_ae" with no forward waiting, is ignored.
        if (latch != null && APP_EXCEPTION_EVENT_NAME.equals(name)) {
            latch.countDown();
        }
    }
}
