package com.uxcam.screenshot.capture

import android.graphics.Bitmap

/**
 * Represents a captured screen frame with metadata.
 */
data class CapturedFrame(
    val bitmap: Bitmap,
    val timestamp: Long = System.currentTimeMillis(),
    val metadata: FrameMetadata = FrameMetadata(),
    /**
     * Rectangles to apply as privacy occlusion. Each capture carries its own snapshot.
     */
    val crossPlatformOcclusionRects: List<android.graphics.Rect> = emptyList(),
    val occlusionSnapshot: OcclusionSnapshot? = null,
    /**
     * Whether ownership of this frame has been transferred.
     */
    val ownershipTransferred: Boolean = false
) {
    /**
     * Returns a copy of this frame marked as ownership-transferred.
     */
    fun withOwnershipTransferred(): CapturedFrame {
        // The copy is shallow: the returned frame shares this frame's bitmap and lists; only the
        // ownership flag differs.
        return this.copy(ownershipTransferred = true)
    }
}
