/*
 * Sets the route source marker's icon to the bitmap at the shared frame index, skipping null
 * markers.
 */
package me.com.bravono.v3

import android.graphics.Bitmap
import com.google.android.gms.maps.model.BitmapDescriptorFactory

internal fun MainActivity.animateMarkerFrame(bitmaps: List<Bitmap>, frameIndex: kotlin.jvm.internal.Ref.IntRef) {
    routeSource?.marker?.setIcon(BitmapDescriptorFactory.fromBitmap(bitmaps[frameIndex.element]))
}
