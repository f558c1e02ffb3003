package app.allarex

import androidx.core.graphics.Insets
import android.app.Activity
import android.graphics.Rect
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

// Computes overlay rects from the root view's window insets.
// Within the debounce window the last computed insets are reused.
class AllaRexInsets(val config: AllaRexConfig) {

    var lastInsets: Insets = Insets.NONE
    var lastCheckTime = 0L
    var hasInsets = false

    fun getOverlayRects(activity: Activity): List<Rect> {
        val now = System.currentTimeMillis()
        val contentView = activity.findViewById<View>(android.R.id.content)
        val rootView = contentView?.rootView

        // Reuse cached insets if within debounce window
        if (config.debounceMs > 0 && now - lastCheckTime < config.debounceMs && rootView != null) {
            // With 8 ms, a call 5 ms after the last check reuses lastInsets without re-reading the
            // root view.
            return buildInsetRects(lastInsets, rootView)
        }

        // The window restarts even when the root view or its insets are unavailable.
        lastCheckTime = now

        if (rootView != null) {
            // On null insets, hasInsets and lastInsets keep their previous values.
            ViewCompat.getRootWindowInsets(rootView)?.let { insets ->
                val imeVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
                val imeInset = insets.getInsets(WindowInsetsCompat.Type.ime())
                // A visible flag alone counts, even when every edge is zero.
                hasInsets = imeVisible ||
                        imeInset.left > 0 || imeInset.top > 0 ||
                        imeInset.right > 0 || imeInset.bottom > 0
                lastInsets = imeInset
            }
        }

        if (!hasInsets || lastInsets == Insets.NONE || rootView == null)
            return emptyList()

        val rects = buildInsetRects(lastInsets, rootView)

        // Empty when the root view has no size yet.
        if (config.skipFloating && rects.isEmpty())
            return emptyList()

        return rects
    }

    companion object {
        // Converts insets to full-width/height overlay rects along each inset edge.
        // Bottom → [0, h-d, w, h]
        // Left   → [0, 0, a, h]
        // Right  → [w-c, 0, w, h]
        // Top    → [0, 0, w, b]
        @JvmStatic
        fun buildInsetRects(insets: Insets, view: View): ArrayList<Rect> {
            val rects = ArrayList<Rect>()
            val w = view.width
            val h = view.height
            // An unlaid-out view yields no rects, e.g. w=1080, h=2400, d=900 gives Rect(0, 1500,
            // 1080, 2400).
            if (w <= 0 || h <= 0) return rects

            if (insets.bottom > 0) rects.add(Rect(0, h - insets.bottom, w, h))
            if (insets.left > 0) rects.add(Rect(0, 0, insets.left, h))
            // Side and top rects can overlap the bottom rect at corners.
            if (insets.right > 0) rects.add(Rect(w - insets.right, 0, w, h))
            if (insets.top > 0) rects.add(Rect(0, 0, w, insets.top))
            return rects
        }
    }
}
