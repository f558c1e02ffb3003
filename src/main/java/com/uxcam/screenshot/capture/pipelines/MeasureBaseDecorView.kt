/*
 * Writes the decor view's on-screen origin into the left and top refs, and its size into the width
 * and height refs once it has been laid out; an exception leaves the remaining refs unchanged.
 */
package com.uxcam.screenshot.capture.pipelines

import android.view.View
import kotlin.jvm.internal.Ref

/**
 * Reads the screen position and size of [baseDecorView].
 */
internal fun measureBaseDecorView(
    baseDecorView: View,
    baseLeft: Ref.IntRef,
    baseTop: Ref.IntRef,
    baseWidth: Ref.IntRef,
    baseHeight: Ref.IntRef,
) {
    try {
        val loc = IntArray(2)
        baseDecorView.getLocationOnScreen(loc)
        baseLeft.element = loc[0]
        baseTop.element = loc[1]
        if (baseDecorView.width > 0 && baseDecorView.height > 0) {
            baseWidth.element = baseDecorView.width
            baseHeight.element = baseDecorView.height
        }
    } catch (_: Exception) {}
}
