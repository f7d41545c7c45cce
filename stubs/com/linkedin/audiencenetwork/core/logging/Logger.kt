// Stand-in for LinkedIn Audience Network's Logger (SDK not served): messages are built lazily.
package com.linkedin.audiencenetwork.core.logging

interface Logger {
    fun debug(tag: String, message: () -> String)

    fun info(tag: String, message: () -> String)

    fun warn(tag: String, message: () -> String)

    fun error(tag: String, message: () -> String)
}
