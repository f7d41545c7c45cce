// Stand-in for LinkedIn Audience Network's LiUncaughtExceptionHandler (SDK not served); no members are called.
package com.linkedin.audiencenetwork.core.exceptionhandler

interface LiUncaughtExceptionHandler
