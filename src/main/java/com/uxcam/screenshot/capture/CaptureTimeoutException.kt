/*
 * Exception for a capture that timed out, with an optional cause.
 */
package com.uxcam.screenshot.capture

class CaptureTimeoutException(
    message: String,
    cause: Throwable? = null,
) : Exception(message, cause)
