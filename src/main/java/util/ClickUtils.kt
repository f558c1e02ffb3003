package util

import android.os.SystemClock
import android.view.View

/**
 * Click helpers that drop repeated taps arriving within [MIN_CLICK_INTERVAL_MS] of the last
 * handled one, so a double tap does not run an action twice.
 */
object ClickUtils {

    private const val MIN_CLICK_INTERVAL_MS = 600L

    @JvmStatic
    fun onClick(view: View, action: (View) -> Unit) = setClickListener(view, action)

    @JvmStatic
    fun setClickListener(view: View, action: (View) -> Unit) {
        var lastClickTime = 0L
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (now - lastClickTime < MIN_CLICK_INTERVAL_MS) return@setOnClickListener
            lastClickTime = now
            action(it)
        }
    }
}
