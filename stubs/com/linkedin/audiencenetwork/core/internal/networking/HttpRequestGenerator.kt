// Stand-in for LinkedIn Audience Network's HttpRequestGenerator (SDK not served): builds an HttpRequest.
package com.linkedin.audiencenetwork.core.internal.networking

import com.linkedin.audiencenetwork.core.exceptionhandler.LiUncaughtExceptionHandler
import com.linkedin.audiencenetwork.core.networking.HttpRequest

internal object HttpRequestGenerator {
    fun generate(
        method: HttpRequest.Method,
        path: String,
        headers: Map<String, String>,
        contentType: String,
        queryParams: Map<String, String>,
        data: Map<String, String>,
        angioClient: LiUncaughtExceptionHandler
    ): HttpRequest = HttpRequest(method, path, headers, contentType, queryParams, data)
}
