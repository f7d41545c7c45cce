/*
 * Connects analytics listeners and event forwarding to an analytics connector that only becomes
 * available later. Until then the registry and forwarder are no-op placeholders, and listeners
 * added through createListener are queued. When the deferred connector resolves, onConnectorReady
 * registers an AnalyticsEventListener, replays the queue into a FirebaseEventSink and swaps in the
 * real registry and a timeout forwarder. The queue and both swaps are guarded by the instance
 * lock, while the volatile fields let forwardEvent read the current forwarder without locking.
 */
package analytics.bridge;

import android.os.Bundle;

import com.google.firebase.analytics.connector.AnalyticsConnector;

import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import events.ConnectorEventBridge;
import events.EventForwarder;
import events.FirebaseEventSink;
import events.NoOpEventForwarder;
import events.TimeoutEventForwarder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import listeners.AnalyticsListener;
import listeners.ListenerRegistry;
import listeners.NoOpListenerRegistry;

import logging.FirebaseLogger;

public class AnalyticsListenerRegistrar {
    public final Deferred<AnalyticsConnector> connector;
    public final List<AnalyticsListener> pendingListeners;
    public volatile ListenerRegistry listener;
    public volatile EventForwarder eventHandler;

    public AnalyticsListenerRegistrar(Deferred<AnalyticsConnector> connector) {
        this(connector, new NoOpListenerRegistry(), new NoOpEventForwarder());
    }

    public AnalyticsListenerRegistrar(Deferred<AnalyticsConnector> connector, ListenerRegistry listener, EventForwarder eventHandler) {
        this.connector = connector;
        this.listener = listener;
        this.pendingListeners = new ArrayList<>();
        this.eventHandler = eventHandler;
        // Subscribing last, after every field is assigned, lets onConnectorReady use the queue and
        // fields whenever the deferred connector resolves.
        subscribeToConnector();
    }

    public final void subscribeToConnector() {
        connector.whenAvailable(this::onConnectorReady);
    }

    /**
     * These return method references, so a caller holding one keeps working after the connector
     * arrives: each call goes to whatever registry or forwarder the fields hold at that moment.
     */
    public ListenerRegistry createListener() {
        return this::addListener;
    }

    public EventForwarder createEventHandler() {
        return this::forwardEvent;
    }

    /**
     * Tries the "clx" origin first and falls back to "crash"; a null from both means nothing was
     * registered, and onConnectorReady treats that as failure.
     */
    public static AnalyticsConnector.AnalyticsConnectorHandle registerOriginListener(
            AnalyticsConnector connector, AnalyticsEventListener listener) {
        AnalyticsConnector.AnalyticsConnectorHandle reg =
                connector.registerAnalyticsConnectorListener("clx", listener);
        if (reg == null) {
            FirebaseLogger.getInstance()
                    .debug(
                            "Could not register AnalyticsConnectorListener with Crashlytics origin.");
            reg = connector.registerAnalyticsConnectorListener("crash", listener);

            if (reg != null) {
                FirebaseLogger.getInstance()
                        .warn(
                                "A new version of the Google Analytics for Firebase SDK is now"
                                        + " available. For improved performance "
                                        + "and compatibility with Crashlytics, please update to the"
                                        + " latest version.");
            }
        }
        return reg;
    }


    public final void forwardEvent(String name, Bundle extras) {
        this.eventHandler.forward(name, extras);
    }

    public final void addListener(AnalyticsListener listener) {
        synchronized (this) {
            // While the placeholder registry is installed, the listener is kept in
            // pendingListeners so onConnectorReady can register it with the real sink; the call
            // below still goes to whichever registry is current.
            if (this.listener instanceof NoOpListenerRegistry) {
                // our connector itself is deferred, we are not ready to notify listeners yet,
                // queue the registration and wait for future notifications
                pendingListeners.add(listener);
            }

            this.listener.register(listener);
        }
    }


    public final void onConnectorReady(Provider<AnalyticsConnector> provider) {
        FirebaseLogger.getInstance().debug("AnalyticsConnector now available.");
        AnalyticsConnector connector = (AnalyticsConnector) provider.get();
        ConnectorEventBridge dispatcher = new ConnectorEventBridge(connector);
        AnalyticsEventListener listener = new AnalyticsEventListener();

        if (registerOriginListener(connector, listener) != null) {
            FirebaseLogger.getInstance().debug("Registered Firebase Analytics listener.");
            FirebaseEventSink sink = new FirebaseEventSink();
            // Events whose origin is "clx" go through this forwarder with a 500 ms timeout, while
            // other origins reach the sink directly.
            TimeoutEventForwarder handler =
                    new TimeoutEventForwarder(dispatcher, 500, TimeUnit.MILLISECONDS);
            // Holding the same lock as addListener means a listener added concurrently is either
            // in the queue being replayed or registered straight with the new sink, never lost
            // between the two.
            synchronized (this) {
                for (AnalyticsListener pendingListener : this.pendingListeners) {
                    sink.register(pendingListener);
                }
                listener.setDefaultListener(sink);
                listener.setClxListener(handler);
                this.listener = sink;
                eventHandler = handler;
            }
        } else {
            FirebaseLogger.getInstance()
                    .warn(
                            "Could not register Firebase Analytics listener; a listener is already"
                                    + " registered.");
        }
    }
}
