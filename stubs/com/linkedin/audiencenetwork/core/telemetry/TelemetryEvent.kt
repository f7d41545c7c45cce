// Stand-in for LinkedIn Audience Network's TelemetryEvent (SDK not served), serialisable to JSON.
package com.linkedin.audiencenetwork.core.telemetry

import kotlinx.serialization.Serializable

@Serializable
data class TelemetryEvent(
    val severity: TelemetryEventSeverity
)
