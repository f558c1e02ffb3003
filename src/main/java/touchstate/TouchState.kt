package touchstate

import ui.components.GestureTarget

/** The views that the current touch went through (TouchInterceptor), and whether it reached a root. */
object TouchState {
    private var tracking = true
    private var rootTouch = false
    private var touchedViews = ArrayList<GestureTarget>()

    @JvmStatic
    fun isTracking(): Boolean = tracking

    @JvmStatic
    fun setRootTouch(root: Boolean) {
        rootTouch = root
    }

    @JvmStatic
    fun setTouchedViews(views: ArrayList<GestureTarget>) {
        touchedViews = views
    }

    @JvmStatic
    fun getTouchedViews(): ArrayList<GestureTarget> = touchedViews
}
