package com.linkedin.audiencenetwork.core.internal.telemetry

/**
 * This class represents a log message when events failed to be delivered to the server.
 *
 * @param reason the reason why the events failed to be delivered to the server.
 * @param httpStatusCode the HTTP status code of the failure response.
 */
internal class SendEventsFailureMessage(
    private val reason: String,
    private val httpStatusCode: Int
) : () -> String {
    /**
     * Implements () -> String so it can be passed as a log message, and the text is built only
     * when invoked.
     */
    override fun invoke(): String {
        return "Failed to send events to the server; " +
                "reason: $reason, " +
                "httpStatusCode: $httpStatusCode"
    }
}
