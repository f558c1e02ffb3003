package me.com.bravono.utils.androidComponents

import android.app.Activity
import android.graphics.Rect
import me.com.bravono.utils.extensions.getScreenHeight

/**
 * Screen measurements used to size the dashboard sheet.
 */
object AndroidComponents {

    /** Screens whose height in pixels is below this count as small. */
    private const val SMALL_SCREEN_THRESHOLD = 1920

    /** The window height in pixels, system bars included. */
    @JvmStatic
    fun getScreenHeight(activity: Activity): Int = activity.getScreenHeight()

    /** The height in pixels left for the app's content, without the status bar. */
    @JvmStatic
    fun getAvailableHeight(activity: Activity): Int {
        val frame = Rect()
        activity.window.decorView.getWindowVisibleDisplayFrame(frame)
        return frame.height()
    }

    @JvmStatic
    fun getSmallScreenThreshold(): Int = SMALL_SCREEN_THRESHOLD
}
