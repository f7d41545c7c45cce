// Stand-in for LinkedIn Audience Network's LanSdkDataProvider (SDK not served).
package com.linkedin.audiencenetwork.core.data

interface LanSdkDataProvider {
    /** The SDK client description, as JSON text. */
    val lanSdkClientInJSONFormat: String
}
