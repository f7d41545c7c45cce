// Stand-in for LinkedIn Audience Network's HttpResponse (SDK not served): status code and parsed body.
package com.linkedin.audiencenetwork.core.networking

data class HttpResponse<T>(
    val statusCode: Int,
    val body: T?
)
