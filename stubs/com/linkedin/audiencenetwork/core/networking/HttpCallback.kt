// Stand-in for LinkedIn Audience Network's network callback (SDK not served).
package com.linkedin.audiencenetwork.core.networking

interface HttpCallback<T> {
    fun onSuccess(response: HttpResponse<T>)

    fun onFailure(reason: String, httpStatusCode: Int)
}
