package com.uxcam.screenshot.capture.pipelines

import android.view.View
import android.view.Window
import kotlin.jvm.internal.Ref

/**
 * Runnable that invokes the `registerPreDraw` closure with the window's
 * decor view. Safely swallows Exception.
 */
internal class RegisterPreDrawTask(
    private val registerPreDraw: Ref.ObjectRef<((View?) -> Unit)?>,
    private val window: Window
) : Runnable {
    override fun run() {
        try {
            // `!!` throws if the closure is not set yet. That error, and any registration failure,
            // is swallowed so this Runnable never throws on its handler.
            registerPreDraw.element!!.invoke(PixelCopyCapturePipeline.getDecorViewSafeFor(window))
        } catch (ignored: Exception) {
            // Re-registration failed; ignored.
        }
    }
}
