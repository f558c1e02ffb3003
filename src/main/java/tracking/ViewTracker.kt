package tracking

import android.graphics.Rect
import android.view.View
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow

/**
 * Where the screens' tracked parts were last laid out: each part's bounds in the window, by name,
 * with whether it is to be hidden from recordings.
 */
object ViewTracker {

    data class TrackedView(val bounds: Rect, val hidden: Boolean)

    private val views = mutableMapOf<String, TrackedView>()

    fun trackView(name: String, view: View, coordinates: LayoutCoordinates, hidden: Boolean) {
        // Only parts of an attached window are kept; a detached host has no window to place them in.
        if (!view.isAttachedToWindow || !coordinates.isAttached) return
        val box = coordinates.boundsInWindow()
        synchronized(views) {
            views[name] = TrackedView(
                Rect(box.left.toInt(), box.top.toInt(), box.right.toInt(), box.bottom.toInt()),
                hidden
            )
        }
    }

    fun trackedView(name: String): TrackedView? = synchronized(views) { views[name] }
}
