package app.session

import android.graphics.Bitmap
import ui.components.GestureViewRecord

/** A captured screenshot, the window roots it was taken from and the capture method's name. */
class ScreenshotCaptureResult(
    val bitmap: Bitmap,
    val roots: List<GestureViewRecord>,
    val captureMethod: String,
)
