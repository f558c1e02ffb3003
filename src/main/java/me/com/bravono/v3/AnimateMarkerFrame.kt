package me.com.bravono.v3

import android.graphics.Bitmap

/**
 * No-op while routeSource is null; an index outside bitmaps throws.
 */
internal fun MainActivity.animateMarkerFrame(bitmaps: List<Bitmap>, frameIndex: kotlin.jvm.internal.Ref.IntRef) {
    routeSource?.setIcon(bitmaps[frameIndex.element])
}
