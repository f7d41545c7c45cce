package com.linkedin.audiencenetwork.core.internal.telemetry

import com.linkedin.audiencenetwork.core.networking.HttpCallback
import com.linkedin.audiencenetwork.core.networking.HttpResponse

import kotlinx.serialization.json.JsonObject

import org.json.JSONObject

/**
 * Result of one telemetry POST. The sent events left the buffer when the request was built; on
 * failure they are put back at its front for the next flush.
 */
internal class SendEventsCallback(
    private val service: TelemetryServiceImpl,
    private val eventsBufferQueue: ArrayDeque<JsonObject>,
    private val sentEvents: List<JsonObject>
) : HttpCallback<JSONObject> {

    override fun onSuccess(response: HttpResponse<JSONObject>) {
        service.logger.debug(TAG, SendEventsSuccessMessage(response))
    }

    override fun onFailure(reason: String, httpStatusCode: Int) {
        service.logger.error(TAG, SendEventsFailureMessage(reason, httpStatusCode))
        synchronized(eventsBufferQueue) { eventsBufferQueue.addAll(0, sentEvents) }
    }

    companion object {
        private const val TAG = "SendEventsCallback"
    }
}
