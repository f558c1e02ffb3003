package app.screenshot.core

import android.webkit.WebView
import java.lang.ref.WeakReference

/**
 * The screenshot side's session state (ScreenshotManager.occlusionListener): the WebView that the
 * recorder's JavaScript bridge is added to ([owner], held weakly), the overlay shown while the app
 * is in a short break ([isVisible]) and its pause, and the state code that the session's stop sets
 * through [update] (-1 once stopped).
 */
class OcclusionListener {
    @Volatile
    var owner: WeakReference<WebView>? = null

    @Volatile
    var isVisible = false

    @Volatile
    var isPaused = false

    @Volatile
    var state = 0
        private set

    fun update(state: Int) {
        this.state = state
    }
}
