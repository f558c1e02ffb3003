package app.transition

import android.graphics.Rect

/**
 * Rect for occlusion during screen transitions.
 */
data class TransitionOcclusionRect(
    val rect: Rect,
    val blockGestures: Boolean,
)
