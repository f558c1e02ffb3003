package me.com.bravono.v3

import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import me.com.bravono.infrastructure.service.utils.core.ViewUtils

/**
 * Listener for setting up map after initial layout is complete.
 * Defers expensive map operations until view is properly laid out.
 */
class SetupMapLayoutListener internal constructor(
    private val view: View,
    private val activity: MainActivity
) : ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Removing before posting means a later layout pass cannot queue a second setupMap.
     */
    override fun onGlobalLayout() {
        // Remove listener to avoid multiple calls
        ViewUtils.removeOnGlobalLayoutListener(view.viewTreeObserver, this)

        // Perform expensive setup after layout is complete
        view.post {
            // Performance monitoring for map setup
            val startTime = System.currentTimeMillis()
            activity.setupMap()
            val elapsedTime = System.currentTimeMillis() - startTime
            // 16 ms is about one frame at 60 fps; 40 ms logs a warning, exactly 16 ms does not.
            if (elapsedTime > 16L) {
                Log.w("MainActivity", "setupMap() took ${elapsedTime}ms (should be <16ms for 60fps)")
            }
        }
    }
}
