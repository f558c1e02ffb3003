package com.uxcam.screenshot.capture.pipelines

import android.graphics.Bitmap
import android.view.SurfaceView

// -------------------------------------------------------------------------------------------
// Coroutine body of `tryFlutterRendererBitmap`: no renderer bitmap is read from the view,
// so it always yields null.
// -------------------------------------------------------------------------------------------
internal class FlutterBitmapCoroutine(
    private val view: SurfaceView,
) {
    /**
     * Always returns null without reading view, so callers must handle a missing renderer bitmap.
     */
    suspend fun run(): Bitmap? {
        return null
    }
}
