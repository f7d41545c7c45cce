// Stand-in for LinkedIn Audience Network's LiUncaughtExceptionHandlerImpl (SDK not served); holds its settings only.
package com.linkedin.audiencenetwork.core.internal.exceptionhandler

import android.content.Context
import com.linkedin.audiencenetwork.core.exceptionhandler.LiUncaughtExceptionHandler
import com.linkedin.audiencenetwork.core.logging.Logger

internal class LiUncaughtExceptionHandlerImpl(
    private val appContext: Context,
    private val logger: Logger,
    private val handleSdkCrashesGracefully: Boolean
) : LiUncaughtExceptionHandler
