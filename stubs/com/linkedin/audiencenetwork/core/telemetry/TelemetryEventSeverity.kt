// Stand-in for LinkedIn Audience Network's TelemetryEventSeverity (SDK not served).
package com.linkedin.audiencenetwork.core.telemetry

enum class TelemetryEventSeverity {
    INFO,
    WARNING,
    CRITICAL
}
