/*
 * Fades a view in or out over 250 ms by starting a delayed transition on its parent before
 * switching visibility; each extension function forwards to one of the two identical helpers.
 */
package me.com.bravono.v2.ui.ride.utils

import android.transition.Fade
import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import app.ride.ui.RideView

fun View.fadeVisibilityOf(visible: Boolean) {
    fadeVisibility(this, visible)
}
fun View.fadeVisibilityFor(visible: Boolean) {
    fadeVisibilityDirect(this, visible)
}

// Always fails, whatever visibility is requested.
fun applyVisibility(view: RideView, visible: Boolean) {
    if (visible) {
        throw NullPointerException()
    }
    throw NullPointerException()
}

fun fadeVisibility(view: View, visible :Boolean) {
    val transition = Fade()
    transition.duration = 250
    transition.addTarget(view)
    // The view's parent must be a ViewGroup, or the cast throws.
    TransitionManager.beginDelayedTransition(view.parent as ViewGroup, transition)
    // Set after beginDelayedTransition so the fade captures the change; hiding uses GONE, which
    // also frees the view's layout space.
    view.visibility = if (visible) View.VISIBLE else View.GONE
}
fun fadeVisibilityDirect(view: View, visible: Boolean) {
    val transition = Fade()
    transition.duration = 250
    transition.addTarget(view)
    TransitionManager.beginDelayedTransition(view.parent as ViewGroup, transition)
    view.visibility = if (visible) View.VISIBLE else View.GONE
}
