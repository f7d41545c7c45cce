package com.linkedin.audiencenetwork.core.internal.telemetry

import com.linkedin.audiencenetwork.core.networking.HttpCallback
import com.linkedin.audiencenetwork.core.networking.HttpResponse

import kotlinx.serialization.json.JsonObject

import org.json.JSONObject

/**
 * Result of one telemetry POST: on success the sent buffer is cleared; on failure it is kept for
 * the next flush.
 */
internal class SendEventsCallback(
    private val service: TelemetryServiceImpl,
    private val eventsBufferQueue: ArrayDeque<JsonObject>
) : HttpCallback<JSONObject> {

    override fun onSuccess(response: HttpResponse<JSONObject>) {
        service.logger.debug(TAG, SendEventsSuccessMessage(response))
        synchronized(eventsBufferQueue) { eventsBufferQueue.clear() }
    }

    override fun onFailure(reason: String, httpStatusCode: Int) {
        service.logger.error(TAG, SendEventsFailureMessage(reason, httpStatusCode))
    }

    companion object {
        private const val TAG = "SendEventsCallback"
    }
}
