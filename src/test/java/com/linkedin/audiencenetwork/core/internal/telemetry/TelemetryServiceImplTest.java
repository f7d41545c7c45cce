/*
 * Drives TelemetryServiceImpl, built through TelemetryServiceImpl_Factory, with a recording
 * logger, a scripted network and the unconfined dispatcher, so each send happens before
 * reportEvent returns. The tests cover when buffered events flush, that a failed batch is kept for
 * the next send, that success clears the buffer, and that events reported while a send is still
 * pending go in a later request.
 */
package com.linkedin.audiencenetwork.core.internal.telemetry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.linkedin.audiencenetwork.core.CoreService;
import com.linkedin.audiencenetwork.core.data.LanSdkDataProvider;
import com.linkedin.audiencenetwork.core.exceptionhandler.LiUncaughtExceptionHandler;
import com.linkedin.audiencenetwork.core.logging.Logger;
import com.linkedin.audiencenetwork.core.networking.HttpCallback;
import com.linkedin.audiencenetwork.core.networking.HttpRequest;
import com.linkedin.audiencenetwork.core.networking.HttpResponse;
import com.linkedin.audiencenetwork.core.networking.NetworkService;
import com.linkedin.audiencenetwork.core.telemetry.TelemetryEvent;
import com.linkedin.audiencenetwork.core.telemetry.TelemetryEventSeverity;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.Dispatchers;
import org.junit.Test;

public class TelemetryServiceImplTest {

    private final List<String> log = new ArrayList<>();
    private final List<HttpRequest> sent = new ArrayList<>();
    private final List<Function0<Unit>> appCallbacks = new ArrayList<>();
    /**
     * Status the scripted server answers with: 200 succeeds, any other value fails with that code.
     */
    private int status = 500;

    /**
     * Invokes the lazy message at once so log holds the finished text.
     */
    private void record(String level, Function0<String> message) {
        log.add(level + ": " + message.invoke());
    }

    /** The service as the SDK's graph builds it, logging into log and sending through network. */
    private TelemetryServiceImpl service(NetworkService network) {
        Logger logger = new Logger() {
            @Override public void debug(String tag, Function0<String> m) { record("debug", m); }
            @Override public void info(String tag, Function0<String> m) { record("info", m); }
            @Override public void warn(String tag, Function0<String> m) { record("warn", m); }
            @Override public void error(String tag, Function0<String> m) { record("error", m); }
        };
        // Collects the callbacks the service hands to the core service; the first test invokes the
        // first one itself to trigger another send.
        CoreService core = appCallbacks::add;
        LanSdkDataProvider data = () -> "{\"client\":1}";
        // The unconfined dispatcher starts coroutines in the calling thread, so the assertions
        // right after each call see the sends it caused.
        return TelemetryServiceImpl_Factory.create(() -> logger, () -> core,
                () -> network, () -> new LiUncaughtExceptionHandler() { }, Dispatchers::getUnconfined,
                () -> data).get();
    }

    @Test
    public void sendsBufferedEventsAndReportsTheOutcome() {
        NetworkService network = new NetworkService() {
            @Override public <T> void execute(HttpRequest request, HttpCallback<T> callback, Class<T> clazz) {
                sent.add(request);
                if (status == 200) callback.onSuccess(new HttpResponse<>(200, null));
                else callback.onFailure("server error", status);
            }
        };
        TelemetryServiceImpl service = service(network);

        TelemetryEvent critical = new TelemetryEvent(TelemetryEventSeverity.CRITICAL);
        for (int i = 0; i < 4; i++) service.reportEvent(critical, false);
        // Four CRITICAL events stay buffered.
        assertTrue(sent.isEmpty());
        service.reportEvent(critical, false); // the 5th CRITICAL event flushes
        HttpRequest request = sent.get(0);
        assertEquals("/lanSdkTelemetryEvents", request.getPath());
        assertEquals("{\"client\":1}", request.getData().get("lanSdkClient"));
        // Splitting on CRITICAL gives one more piece than there are matches, so six pieces mean
        // five events in the batch.
        assertEquals(5, request.getData().get("events").split("CRITICAL").length - 1);
        assertTrue(log.contains("error: Failed to send events to the server; reason: server error, httpStatusCode: 500"));

        status = 200; // the failed batch was kept and goes with the next flush
        // With status now 200 the retry succeeds and sends exactly the data of the failed batch.
        appCallbacks.get(0).invoke();
        assertEquals(2, sent.size());
        assertEquals(sent.get(0).getData(), sent.get(1).getData());
        assertTrue(log.contains("debug: onSuccess(response: HttpResponse(statusCode=200, body=null))"));

        service.forceSendEvents(); // buffers were cleared on success: nothing to send
        assertEquals(2, sent.size());
        // With the second argument true, even a single INFO event is sent at once.
        service.reportEvent(new TelemetryEvent(TelemetryEventSeverity.INFO), true);
        assertEquals(3, sent.size());
    }

    /** An event reported while a send is pending waits for its own send, and a late success keeps it. */
    @Test
    @SuppressWarnings("unchecked")
    public void eventsReportedDuringAPendingSendAreSentOnceAndKept() {
        // Keeps every callback unanswered until the test answers the first one itself.
        List<HttpCallback<?>> pending = new ArrayList<>();
        NetworkService network = new NetworkService() {
            @Override public <T> void execute(HttpRequest request, HttpCallback<T> callback, Class<T> clazz) {
                sent.add(request);
                pending.add(callback);
            }
        };
        TelemetryServiceImpl service = service(network);

        TelemetryEvent critical = new TelemetryEvent(TelemetryEventSeverity.CRITICAL);
        for (int i = 0; i < 6; i++) service.reportEvent(critical, false);
        assertEquals(1, sent.size()); // the 6th event doesn't resend the pending five
        ((HttpCallback<Object>) pending.get(0)).onSuccess(new HttpResponse<>(200, null));
        // After the late success only the sixth event is still buffered, so the forced send
        // carries one CRITICAL.
        service.forceSendEvents();
        assertEquals(2, sent.size());
        assertEquals(1, sent.get(1).getData().get("events").split("CRITICAL").length - 1);
    }
}
