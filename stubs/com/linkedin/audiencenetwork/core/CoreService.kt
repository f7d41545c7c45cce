// Stand-in for LinkedIn Audience Network's CoreService (SDK not served): the members this app calls.
package com.linkedin.audiencenetwork.core

interface CoreService {
    /** Registers a callback to run on each app component callback (configuration change, low memory). */
    fun addAppComponentCallback(callback: () -> Unit)
}
