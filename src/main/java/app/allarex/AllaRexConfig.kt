/*
 * Holds the keyboard overlay settings; AllaRexInsets reads debounceMs to reuse cached insets and
 * skipFloating to gate empty results.
 */
package app.allarex

import com.uxcam.screenshot.keyboardoverlay.KeyboardGeometrySource
import com.uxcam.screenshot.keyboardoverlay.KeyboardOverlayAnimation

data class AllaRexConfig(
    val source: KeyboardGeometrySource = KeyboardGeometrySource.INSETS,
    val animationPolicy: KeyboardOverlayAnimation = KeyboardOverlayAnimation.ANIMATED,
    val debounceMs: Long = 8L,
    val skipFloating: Boolean = true,
)
