/*
 * Wraps a view's touch listener to record what was touched before the event is passed on. While
 * tracking, each event except cancel resets the shared touched-view list. Each event then sets
 * whether the touch counts as a root touch, describes the view into a new target and appends that
 * target to the list.
 */
package viewtree

import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import touchstate.TouchState
import ui.components.GestureTarget
import app.util.AppContext

class TouchInterceptor(@JvmField val delegate: View.OnTouchListener?, @JvmField var screenIndex: Int) : View.OnTouchListener {

    @JvmField
    val inspector = ViewInspector()

    override fun onTouch(touchedView: View?, event: MotionEvent): Boolean {

        var delegated = false
        try {

            if (event.action != MotionEvent.ACTION_CANCEL) {

                if (TouchState.isTracking()) {
                    TouchState.setTouchedViews(ArrayList<GestureTarget>())
                }

            }

            // Up and cancel always count as root; otherwise only a ViewGroup with exactly one View
            // ancestor does, e.g. a layout whose parent is a View whose own parent is not a View.
            val isRoot = (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) ||
                    (
                            touchedView is android.view.ViewGroup && run {
                                var count = 0
                                var curr: android.view.ViewParent? = touchedView.parent
                                while (curr is View) {
                                    count++
                                    curr = curr.parent
                                }
                                count == 1
                            }
                            )

            TouchState.setRootTouch(isRoot)

            val target = GestureTarget(touchedView, Rect())

            target.setScreenIndex(screenIndex)
            target.setScreenName(AppContext.getScreenName(AppContext.context))

            // A null view fails here at the latest; the exception is caught and the event still
            // reaches the delegate below.
            inspector.describeView(touchedView!!, target)

            TouchState.getTouchedViews().add(target)

            // The delegate is called from the try only when a frame a few levels up the call stack
            // belongs to android.view.View; otherwise false is returned without delegating.
            val callerName = Thread.currentThread().stackTrace[3].className

            return if (delegate != null && callerName == "android.view.View") {
                delegated = true
                delegate.onTouch(touchedView, event)
            } else {
                return false
            }

        } catch (e: Exception) {
        }

        // Any exception is swallowed; unless the delegate itself threw, the touch is passed on to
        // the delegate, if any.
        return if (!delegated) delegate?.onTouch(touchedView, event) ?: false else false
    }


}
