package ui.components

import android.graphics.Rect
import android.view.View
import android.view.WindowManager

/**
 * One window root of the current activity: its top view, its bounds on screen and the window's
 * layout params.
 */
data class GestureViewRecord(
    val view: View,
    val bounds: Rect,
    val params: WindowManager.LayoutParams
)
