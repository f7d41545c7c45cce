// Stand-in for LinkedIn Audience Network's CoroutineContextType qualifier (SDK not served).
package com.linkedin.audiencenetwork.core

@Target(AnnotationTarget.VALUE_PARAMETER)
annotation class CoroutineContextType(val value: String)
