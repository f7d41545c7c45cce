// Stand-in for LinkedIn Audience Network's NetworkService (SDK not served): runs a request and
// reports to the callback, with the response body parsed as jsonObjectClazz.
package com.linkedin.audiencenetwork.core.networking

interface NetworkService {
    fun <T> execute(request: HttpRequest, callback: HttpCallback<T>, jsonObjectClazz: Class<T>)
}
