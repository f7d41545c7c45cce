package com.linkedin.audiencenetwork.core.internal.telemetry

import com.linkedin.audiencenetwork.core.networking.HttpResponse

import org.json.JSONObject

/**
 * This class represents a log message when the events are successfully delivered to the server.
 *
 * @param response the response returned by the server.
 */
internal class SendEventsSuccessMessage(
    private val response: HttpResponse<JSONObject>
) : () -> String {
    /**
     * The output depends on HttpResponse's own toString for the response details.
     */
    override fun invoke(): String {
        return "onSuccess(response: $response)"
    }
}
