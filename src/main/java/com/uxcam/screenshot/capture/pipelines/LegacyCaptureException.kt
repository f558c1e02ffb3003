/*
 * Exception for legacy pipeline failures, keeping a message and optional cause.
 */
package com.uxcam.screenshot.capture.pipelines

internal class LegacyCaptureException(message: String, cause: Throwable?) : Exception(message, cause)
