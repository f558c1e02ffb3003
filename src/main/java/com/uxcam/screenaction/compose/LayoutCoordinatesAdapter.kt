/*
 * Exposes the window-space bounds of a Compose LayoutCoordinates as an Android RectF, and its
 * attached flag.
 */
package com.uxcam.screenaction.compose

import android.graphics.RectF
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow

internal class LayoutCoordinatesAdapter(private val coordinates: LayoutCoordinates) {
    fun boundsInWindow(): RectF {
        val bounds = coordinates.boundsInWindow()
        // The edges are copied one by one because the Compose Rect and RectF share no common type.
        return RectF(bounds.left, bounds.top, bounds.right, bounds.bottom)
    }

    fun isAttached(): Boolean = coordinates.isAttached
}
