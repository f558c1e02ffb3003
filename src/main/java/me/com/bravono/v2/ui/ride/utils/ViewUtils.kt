package me.com.bravono.v2.ui.ride.utils

import android.view.View

/** Small view helpers used by the chat and help-centre screens. */
object ViewUtils {

    /** Shows the view, or removes it from the layout (GONE). */
    @JvmStatic
    fun setVisible(view: View, isVisible: Boolean) {
        view.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /** Enables the view (e.g. a send button) only while it can be used. */
    @JvmStatic
    fun setActive(view: View, isActive: Boolean) {
        view.isEnabled = isActive
    }
}

/** Extension form of [ViewUtils.setVisible]. */
fun View.setVisible(isVisible: Boolean) = ViewUtils.setVisible(this, isVisible)
