package com.uxcam.screenshot.capture.pipelines

/**
 * Exception wrapped into a [CaptureResult.Failure] when PixelCopy scheduling or
 * post-processing gives up.
 */
class PixelCopyException(message: String, cause: Throwable? = null) : Exception(message, cause)
