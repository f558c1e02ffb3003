/*
 * Exception for a failed capture holding primary and fallback errors; cause returns primaryError.
 */
package com.uxcam.screenshot.capture

class CaptureFailedException(
    message: String,
    private val primaryError: Throwable,
    private val fallbackError: Throwable,
) : Exception(message) {
    override val cause: Throwable? = primaryError
}
