package com.uxcam.screenshot.viewocclusion

import android.view.View

/**
 * A window root that occlusions are registered and collected under. Two roots are equal when they
 * wrap the same root view.
 */
data class OcclusionRoot(private val rootView: View) {
    fun getRootView(): View = rootView
}
