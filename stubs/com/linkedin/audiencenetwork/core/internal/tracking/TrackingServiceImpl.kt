// Stand-in for LinkedIn Audience Network's TrackingServiceImpl (SDK not served); no members are called.
package com.linkedin.audiencenetwork.core.internal.tracking

import com.linkedin.audiencenetwork.core.exceptionhandler.LiUncaughtExceptionHandler
import com.linkedin.audiencenetwork.core.networking.NetworkService
import kotlin.coroutines.CoroutineContext

internal class TrackingServiceImpl(
    private val networkService: NetworkService,
    private val ioCoroutineContext: CoroutineContext,
    private val liUncaughtExceptionHandler: LiUncaughtExceptionHandler
)
