/*
 * Forwards touches to ActivityTracker while the session store has an activity tracker.
 */
package app.session

import android.view.MotionEvent
import android.view.View

class TouchTracker : View.OnTouchListener {
    override fun onTouch(
        v: View,
        event: MotionEvent,
    ): Boolean {
        if (SdkContainer.getInstance().getSessionStore().activityTracker != null) {
            ActivityTracker.onTouchEvent(event)
        }
        // Returning false leaves the event unconsumed, so the view still handles it.
        return false
    }
}
