/*
 * Replaces the width and height refs with the decor view's size once it has been laid out, then
 * clamps each one to the display dimensions.
 */
package com.uxcam.screenshot.capture.pipelines

import android.util.DisplayMetrics
import android.view.View
import kotlin.jvm.internal.Ref

/**
 * Takes the base bounds from [baseDecorView], capped at the display size.
 */
internal fun adjustSurfaceBounds(
    baseDecorView: View,
    baseWidth: Ref.IntRef,
    baseHeight: Ref.IntRef,
    displayMetrics: DisplayMetrics,
) {
    if (baseDecorView.width > 0 && baseDecorView.height > 0) {
        baseWidth.element = baseDecorView.width
        baseHeight.element = baseDecorView.height
    }
    val dmWidth = displayMetrics.widthPixels
    val dmHeight = displayMetrics.heightPixels
    // For example, a 1200-pixel-wide decor on a 1080-pixel display gives a width of 1080, while a
    // zero display width leaves the value unclamped.
    if (dmWidth > 0) baseWidth.element = minOf(baseWidth.element, dmWidth)
    if (dmHeight > 0) baseHeight.element = minOf(baseHeight.element, dmHeight)
}
