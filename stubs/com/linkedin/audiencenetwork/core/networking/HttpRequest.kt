// Stand-in for LinkedIn Audience Network's HttpRequest (SDK not served): the parts of one request.
package com.linkedin.audiencenetwork.core.networking

data class HttpRequest(
    val method: Method,
    val path: String,
    val headers: Map<String, String>,
    val contentType: String,
    val queryParams: Map<String, String>,
    val data: Map<String, String>
) {
    enum class Method {
        POST
    }
}
