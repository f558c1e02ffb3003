/*
 * Tracks which bitmaps came from the resource manager's pool and, as a BitmapFilter, decides each
 * consumed bitmap's fate: tracked ones go back to the manager, others are recycled. A bitmap must
 * pass through track before consume to be returned.
 */
package com.uxcam.screenshot.capture

import android.graphics.Bitmap
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

internal class TrackedBitmapPool(
    private val resourceManager: ResourcePoolManager,
    private val telemetry: CaptureRecorder
) : BitmapFilter {

    /**
     * A concurrent set, so track and consume may run on different threads.
     */
    private val pooledBitmaps = Collections.newSetFromMap(ConcurrentHashMap<Bitmap, Boolean>())

    override fun accepts(bitmap: Bitmap): Boolean = pooledBitmaps.contains(bitmap)

    override fun consume(bitmap: Bitmap) {
        // An already recycled bitmap is only dropped from the set, never returned or recycled
        // again.
        if (bitmap.isRecycled) {
            pooledBitmaps.remove(bitmap)
            return
        }
        if (accepts(bitmap)) {
            resourceManager.recycleBitmap(bitmap)
            pooledBitmaps.remove(bitmap)
            telemetry.reset()
        } else {
            // Untracked bitmaps are owned here, so they are freed directly.
            bitmap.recycle()
        }
    }

    fun track(bitmap: Bitmap) {
        pooledBitmaps.add(bitmap)
    }
}
