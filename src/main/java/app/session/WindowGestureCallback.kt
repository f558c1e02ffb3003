package app.session

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.Window

/**
 * The callback installed on a window that belongs to no activity (a dialog): each touch goes to
 * the given gesture detectors, or to the timeline's through the activity tracker, and every call
 * to the window's own callback.
 */
class WindowGestureCallback(
    val delegate: Window.Callback,
    val activityData: ActivityTracker?,
    val gestureDetector: GestureDetector?,
    val scaleGestureDetector: ScaleGestureDetector?,
) : Window.Callback by delegate {
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (gestureDetector == null && scaleGestureDetector == null) {
            if (activityData != null) ActivityTracker.onTouchEvent(event)
        } else {
            gestureDetector?.onTouchEvent(event)
            scaleGestureDetector?.onTouchEvent(event)
        }
        return delegate.dispatchTouchEvent(event)
    }
}
