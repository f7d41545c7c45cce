/*
 * Checks that the registrar drops events while its deferred connector is missing, then, once the
 * connector arrives, turns connector messages into breadcrumbs and forwards "_ae" events whose
 * echo ends the wait quickly.
 */
package analytics.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.inject.Deferred;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnalyticsListenerRegistrarTest {

    /**
     * Builds the extras bundle the connector listener receives, with the event name under "name"
     * and its parameters under "params".
     */
    private static Bundle message(String name, Bundle params) {
        Bundle extras = new Bundle();
        extras.putString("name", name);
        extras.putBundle("params", params);
        return extras;
    }

    @Test
    public void forwardsEventsOnceTheDeferredConnectorArrives() {
        List<Deferred.DeferredHandler<AnalyticsConnector>> handlers = new ArrayList<>();
        List<String> logged = new ArrayList<>();
        AnalyticsConnector.AnalyticsConnectorListener[] registered = new AnalyticsConnector.AnalyticsConnectorListener[1];
        // Connector built as a dynamic proxy: it keeps the listener the registrar registers,
        // returns a handle whose methods do nothing, and answers logEvent by recording origin/name
        // and echoing the event straight back.
        AnalyticsConnector connector = (AnalyticsConnector) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {AnalyticsConnector.class}, (proxy, method, args) -> {
                    if (method.getName().equals("registerAnalyticsConnectorListener")) {
                        registered[0] = (AnalyticsConnector.AnalyticsConnectorListener) args[1];
                        return Proxy.newProxyInstance(getClass().getClassLoader(),
                                new Class<?>[] {AnalyticsConnector.AnalyticsConnectorHandle.class}, (p, m, a) -> null);
                    }
                    if (method.getName().equals("logEvent")) {
                        logged.add(args[0] + "/" + args[1]);
                        // Analytics echoes the Crashlytics event back with its origin
                        Bundle params = new Bundle();
                        params.putString("_o", "clx");
                        // The echo runs synchronously inside logEvent, so it reaches the listener
                        // while forward is still waiting on it.
                        registered[0].onMessageTriggered(1, message((String) args[1], params));
                    }
                    return null;
                });

        AnalyticsListenerRegistrar registrar = new AnalyticsListenerRegistrar(handlers::add);
        List<String> breadcrumbs = new ArrayList<>();
        registrar.createListener().register(breadcrumbs::add);
        registrar.createEventHandler().forward("_ae", new Bundle()); // dropped: no connector yet
        assertTrue(logged.isEmpty());

        // Resolving the deferred by hand is what gives the registrar its connector; before this
        // line nothing reaches logEvent.
        handlers.get(0).handle(() -> connector);
        Bundle params = new Bundle();
        params.putInt("value", 1);
        registered[0].onMessageTriggered(0, message("purchase", params));
        // "purchase" with value 1 becomes one breadcrumb: the $A$: prefix followed by the JSON
        // body.
        assertEquals("[$A$:{\"name\":\"purchase\",\"parameters\":{\"value\":1}}]", breadcrumbs.toString());

        long start = System.nanoTime();
        registrar.createEventHandler().forward("_ae", new Bundle());
        assertEquals("[clx/_ae]", logged.toString());
        assertTrue("the _ae echo ends the wait", System.nanoTime() - start < 400_000_000L);
        // The echoed "_ae" carrying origin clx adds no breadcrumb, so the count stays at one.
        assertEquals(1, breadcrumbs.size());
    }
}
