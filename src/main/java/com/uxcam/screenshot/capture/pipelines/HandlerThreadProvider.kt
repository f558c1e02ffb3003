package com.uxcam.screenshot.capture.pipelines

import android.os.HandlerThread

/**
 * Creates and starts the pipeline's HandlerThread. Named
 * `UXCam-PixelCopy-Pipeline`.
 */
internal object HandlerThreadProvider : () -> HandlerThread {
    override fun invoke(): HandlerThread {
        // The thread is started before it is returned, so getLooper() gives a usable looper for a
        // Handler.
        return HandlerThread("UXCam-PixelCopy-Pipeline").apply { start() }
    }
}
