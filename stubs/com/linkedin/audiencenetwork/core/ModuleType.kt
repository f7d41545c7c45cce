// Stand-in for LinkedIn Audience Network's ModuleType qualifier (SDK not served).
package com.linkedin.audiencenetwork.core

@Target(AnnotationTarget.VALUE_PARAMETER)
annotation class ModuleType(val value: String)
