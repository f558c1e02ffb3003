/*
 * Loops the marker through bitmap frames, drawing each on the main thread and advancing the shared
 * index every interval until cancelled.
 */
package me.com.bravono.v3

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

private suspend fun CoroutineScope.animateMarkerWithLottieBitmaps(
    activity: MainActivity,
    bitmaps: List<android.graphics.Bitmap>,
    frameIndex: kotlin.jvm.internal.Ref.IntRef,
    interval: Long
) {
    while (isActive) {
        withContext(Dispatchers.Main) {
            activity.animateMarkerFrame(bitmaps, frameIndex)
        }
        // Wraps around, e.g. with 4 bitmaps index 3 returns to 0.
        frameIndex.element = (frameIndex.element + 1) % bitmaps.size
        kotlinx.coroutines.delay(interval)
    }
}
