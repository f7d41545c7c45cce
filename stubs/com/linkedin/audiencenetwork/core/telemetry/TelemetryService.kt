// Stand-in for LinkedIn Audience Network's TelemetryService interface (SDK not served).
package com.linkedin.audiencenetwork.core.telemetry

interface TelemetryService {
    fun forceSendEvents()

    fun reportEvent(event: TelemetryEvent, forceSend: Boolean)

    fun shutdown()
}
