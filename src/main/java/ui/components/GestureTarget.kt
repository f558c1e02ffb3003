package ui.components

import android.graphics.Rect
import android.view.View
import java.lang.ref.WeakReference

/** A view under a gesture: held weakly, with its bounds, screen, the name and type code given to it. */
open class GestureTarget() {
    private var viewReference: WeakReference<View?> = WeakReference(null)
    private var rect: Rect = Rect()
    private var screenIndex: Int = 0
    private var screenName: String = ""
    private var viewName: String = ""
    private var viewType: Int = 0
    private var blockGestures: Boolean = false

    constructor(view: View?, rect: Rect) : this() {
        viewReference = WeakReference(view)
        this.rect = rect
        view?.getGlobalVisibleRect(rect)
    }

    fun getViewReference(): WeakReference<View?> = viewReference
    fun setViewReference(ref: WeakReference<View?>) { viewReference = ref }
    fun getRect(): Rect = rect
    fun getScreenIndex(): Int = screenIndex
    fun setScreenIndex(index: Int) { screenIndex = index }
    fun getScreenName(): String = screenName
    fun setScreenName(name: String) { screenName = name }
    fun getViewName(): String = viewName
    fun setViewName(name: String) { viewName = name }
    fun getViewType(): Int = viewType
    fun setViewType(type: Int) { viewType = type }
    fun isBlockGestures(): Boolean = blockGestures
    fun setBlockGestures(block: Boolean) { blockGestures = block }

    fun isClickable(): Boolean = viewReference.get()?.isClickable == true

    fun isScrollable(): Boolean {
        val view = viewReference.get() ?: return false
        return view.canScrollVertically(1) || view.canScrollVertically(-1) ||
            view.canScrollHorizontally(1) || view.canScrollHorizontally(-1) || view.isScrollContainer
    }

    // Whether the view can still scroll the way a fling moves its content (GestureCaptureListener):
    // an upward fling scrolls down, a leftward one to the right.
    fun supportsSwipeUp(): Boolean = viewReference.get()?.canScrollVertically(1) == true
    fun supportsSwipeDown(): Boolean = viewReference.get()?.canScrollVertically(-1) == true
    fun supportsSwipeLeft(): Boolean = viewReference.get()?.canScrollHorizontally(1) == true
    fun supportsSwipeRight(): Boolean = viewReference.get()?.canScrollHorizontally(-1) == true
}
