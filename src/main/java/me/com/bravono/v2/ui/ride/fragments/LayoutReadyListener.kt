package me.com.bravono.v2.ui.ride.fragments

import android.view.View
import android.view.ViewTreeObserver

/**
 * [ViewTreeObserver.OnGlobalLayoutListener] that calls [onReady] once [view] is shown
 * and the fragment's binding root has a height greater than 0, then removes itself.
 */
class LayoutReadyListener(
    private val view: View,
    private val fragment: RideBookingFragment,
    private val onReady: () -> Unit,
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        if (view.isShown && fragment.binding.root.height > 0) {
            // Removed before onReady so onReady runs only once, even if it causes another layout
            // pass.
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            onReady()
        }
    }
}
