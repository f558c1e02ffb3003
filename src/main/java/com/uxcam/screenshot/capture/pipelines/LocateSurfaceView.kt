package com.uxcam.screenshot.capture.pipelines

import android.view.SurfaceView

/** Reads [surfaceView]'s absolute screen position into [location]. */
internal fun locateSurfaceView(surfaceView: SurfaceView, location: IntArray) {
    // location must hold at least two ints: x, then y.
    surfaceView.getLocationOnScreen(location)
}
