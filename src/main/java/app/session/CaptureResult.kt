/*
 * Holds a captured bitmap, its view roots and capture method name.
 */
package app.session

import android.graphics.Bitmap

data class CaptureResult(
    val bitmap: Bitmap,
    val viewRoots: List<*>,
    val captureMethod: String
)
