/*
 * Buffers telemetry events as JSON in three queues, one per severity, and posts a queue's contents
 * to the server as one batch once the queue fills or a send is forced. reportEvent logs the event,
 * serializes it and appends it to its severity's queue under that queue's lock. It then calls
 * sendEvents if the threshold is reached. sendEvents drains the queue and launches an IO coroutine
 * that builds a POST request and hands it to the network service with a SendEventsCallback.
 * forceSendEvents flushes all three queues and also runs as an app component callback registered
 * at construction; shutdown empties all queues asynchronously.
 */
package com.linkedin.audiencenetwork.core.internal.telemetry

import javax.inject.Provider

import com.linkedin.audiencenetwork.core.CoreService
import com.linkedin.audiencenetwork.core.CoroutineContextType
import com.linkedin.audiencenetwork.core.ModuleType
import com.linkedin.audiencenetwork.core.data.LanSdkDataProvider
import com.linkedin.audiencenetwork.core.exceptionhandler.LiUncaughtExceptionHandler
import com.linkedin.audiencenetwork.core.internal.networking.HttpRequestGenerator
import com.linkedin.audiencenetwork.core.logging.Logger
import com.linkedin.audiencenetwork.core.networking.HttpRequest
import com.linkedin.audiencenetwork.core.networking.NetworkService
import com.linkedin.audiencenetwork.core.telemetry.TelemetryEvent
import com.linkedin.audiencenetwork.core.telemetry.TelemetryEventSeverity
import com.linkedin.audiencenetwork.core.telemetry.TelemetryService

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

import org.json.JSONObject

/**
 * SDK Telemetry service.
 */
internal class TelemetryServiceImpl(
    @param:ModuleType("CORE_MODULE")
    internal val logger: Logger,
    coreService: CoreService,
    private val networkService: NetworkService,
    private val liUncaughtExceptionHandler: LiUncaughtExceptionHandler,
    @param:CoroutineContextType("IO_COROUTINE_CONTEXT")
    private val ioCoroutineContext: CoroutineContext,
    private val lanSdkDataProvider: Provider<LanSdkDataProvider>
) : TelemetryService {

    /**
     * Every mutation of a queue happens inside synchronized on that queue object itself, so each
     * queue doubles as its own lock; the initial capacity equals that queue's send threshold.
     */
    private val infoEventsBufferQueue: ArrayDeque<JsonObject> = ArrayDeque(INFO_EVENTS_BUFFER_SIZE)
    private val warningEventsBufferQueue: ArrayDeque<JsonObject> = ArrayDeque(WARNING_EVENTS_BUFFER_SIZE)
    private val criticalEventsBufferQueue: ArrayDeque<JsonObject> = ArrayDeque(CRITICAL_EVENTS_BUFFER_SIZE)

    /**
     * Registered during construction, so from then on each app component callback flushes all
     * three queues.
     */
    init {
        // Register a callback with the CoreService
        coreService.addAppComponentCallback { forceSendEvents() }
    }

    /**
     * Logs the event at the log level matching its severity.
     */
    private fun logEvent(event: TelemetryEvent, forceSend: Boolean) {
        val msg = { "reportEvent(forceSend: $forceSend) called for $event" }
        // Severities other than the three listed produce no log line.
        when (event.severity) {
            TelemetryEventSeverity.INFO -> logger.info(TAG, msg)
            TelemetryEventSeverity.WARNING -> logger.warn(TAG, msg)
            TelemetryEventSeverity.CRITICAL -> logger.error(TAG, msg)
            else -> { }
        }
    }

    /**
     * Helper method to dispatch all events from the specific queue to the server
     */
    private fun sendEvents(eventsBufferQueue: ArrayDeque<JsonObject>) {
        // The buffered events are taken out at call time, so events reported while this request
        // is pending wait for a later send and none is sent twice. SendEventsCallback puts them
        // back into the same queue if the request fails.
        val events = synchronized(eventsBufferQueue) { ArrayList(eventsBufferQueue).also { eventsBufferQueue.clear() } }

        // Skipping here avoids launching a coroutine and posting an empty events array, for
        // example when forceSendEvents reaches a queue that holds nothing.
        if (events.isEmpty()) {
            return
        }

        // launch returns at once, so the reporting thread never waits on the network; each call
        // gets a new scope.
        CoroutineScope(ioCoroutineContext).launch {
            // The data provider is resolved inside the coroutine, at send time. events.toString()
            // joins the JsonObject texts as "[{...}, {...}]", which is the JSON array sent under
            // the events key.
            with(lanSdkDataProvider.get()) {
                networkService.execute(
                    request = HttpRequestGenerator.generate(
                        method = HttpRequest.Method.POST,
                        path = SERVER_ENDPOINT,
                        headers = mapOf(RESTLI_METHOD_HEADER_KEY to SUBMIT_RESTLI_METHOD),
                        contentType = CONTENT_TYPE,
                        queryParams = mapOf(SEND_EVENTS_BODY_KEY to SEND_EVENTS_BODY_VALUE),
                        data = mapOf(
                            LAN_SDK_CLIENT_KEY to lanSdkClientInJSONFormat,
                            EVENTS_KEY to events.toString()
                        ),
                        angioClient = liUncaughtExceptionHandler
                    ),
                    callback = SendEventsCallback(this@TelemetryServiceImpl, eventsBufferQueue, events),
                    jsonObjectClazz = JSONObject::class.java
                )
            }
        }
    }

    /**
     * The three sends launch independent coroutines, so the requests may finish in any order; the
     * logged sizes are read without the lock.
     */
    override fun forceSendEvents() {
        logger.debug(TAG, { "forceSendEvents() called" })

        logger.debug(TAG, { "Dispatching ${infoEventsBufferQueue.size} INFO events to the server" })
        sendEvents(infoEventsBufferQueue)

        logger.debug(TAG, { "Dispatching ${warningEventsBufferQueue.size} WARNING events to the server" })
        sendEvents(warningEventsBufferQueue)

        logger.debug(TAG, { "Dispatching ${criticalEventsBufferQueue.size} CRITICAL events to the server" })
        sendEvents(criticalEventsBufferQueue)
    }

    override fun reportEvent(event: TelemetryEvent, forceSend: Boolean) {
        logEvent(event, forceSend)

        // The event is serialized before queuing, so each queue holds a JSON snapshot taken at
        // report time.
        val json = Json.encodeToJsonElement(TelemetryEvent.serializer(), event).jsonObject

        when (event.severity) {
            TelemetryEventSeverity.INFO -> {
                synchronized(infoEventsBufferQueue) { infoEventsBufferQueue.add(json) }

                // Example: with 14 INFO events queued, the 15th brings the size to 15, which is at
                // least 15, so all 15 are drained and sent together; with forceSend set, even a
                // single queued event is sent at once.
                if (infoEventsBufferQueue.size >= INFO_EVENTS_BUFFER_SIZE || forceSend) {
                    logger.debug(TAG, { "Dispatching ${infoEventsBufferQueue.size} INFO events to the server" })
                    sendEvents(infoEventsBufferQueue)
                }
            }
            TelemetryEventSeverity.WARNING -> {
                synchronized(warningEventsBufferQueue) { warningEventsBufferQueue.add(json) }

                if (warningEventsBufferQueue.size >= WARNING_EVENTS_BUFFER_SIZE || forceSend) {
                    logger.debug(
                        TAG,
                        { "Dispatching ${warningEventsBufferQueue.size} WARNING events to the server" }
                    )
                    sendEvents(warningEventsBufferQueue)
                }
            }
            // CRITICAL has the smallest threshold, so its batches go out after the fewest events.
            TelemetryEventSeverity.CRITICAL -> {
                synchronized(criticalEventsBufferQueue) { criticalEventsBufferQueue.add(json) }

                if (criticalEventsBufferQueue.size >= CRITICAL_EVENTS_BUFFER_SIZE || forceSend) {
                    logger.debug(
                        TAG,
                        { "Dispatching ${criticalEventsBufferQueue.size} CRITICAL events to the server" }
                    )
                    sendEvents(criticalEventsBufferQueue)
                }
            }
            else -> { }
        }
    }

    override fun shutdown() {
        // The clearing runs later in a coroutine, so events reported before it runs are discarded
        // unsent; requests that were already launched are not cancelled here.
        CoroutineScope(ioCoroutineContext).launch {
            logger.debug(TAG, { "shutdown() called" })

            // Clear all the buffers
            synchronized(infoEventsBufferQueue) { infoEventsBufferQueue.clear() }
            synchronized(warningEventsBufferQueue) { warningEventsBufferQueue.clear() }
            synchronized(criticalEventsBufferQueue) { criticalEventsBufferQueue.clear() }
        }
    }

    companion object {
        private const val TAG = "TelemetryServiceImpl"

        /**
         * Batch thresholds, compared with >= after each add in reportEvent.
         */
        private const val INFO_EVENTS_BUFFER_SIZE = 15
        private const val WARNING_EVENTS_BUFFER_SIZE = 10
        private const val CRITICAL_EVENTS_BUFFER_SIZE = 5

        /**
         * Together these form a POST to this path with query action=submit, header
         * X-RestLi-Method: action, and a JSON body keyed lanSdkClient and events.
         */
        private const val SERVER_ENDPOINT = "/lanSdkTelemetryEvents"
        private const val CONTENT_TYPE = "application/json"

        private const val EVENTS_KEY = "events"
        private const val LAN_SDK_CLIENT_KEY = "lanSdkClient"
        private const val SEND_EVENTS_BODY_KEY = "action"
        private const val SEND_EVENTS_BODY_VALUE = "submit"
        private const val RESTLI_METHOD_HEADER_KEY = "X-RestLi-Method"
        private const val SUBMIT_RESTLI_METHOD = "action"
    }
}
