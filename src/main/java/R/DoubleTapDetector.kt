/*
 * Wraps an Android GestureDetector whose double-tap callback stores where the gesture began and
 * sets a tap count, next to touch-slop and tolerance settings.
 */
package R

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ViewConfiguration

class DoubleTapDetector @JvmOverloads constructor(
    private val context: Context,
    private val touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop * 2,
    private val tapTolerance: Int = 0,
    private val listener: DoubleTapListener
) {


    private var downX = 0f
    private var downY = 0f
    private var tapCount = 0
    private var enabled = true
    private var active = true

    private var detector = GestureDetector(
        context,
        object : GestureDetector.SimpleOnGestureListener() {
            // The event is the first tap's down, and returning true consumes it.
            override fun onDoubleTap(e: MotionEvent): Boolean {
                downX = e.x
                downY = e.y
                tapCount = 1
                return true
            }
        }
    )

    interface DoubleTapListener

    companion object
}
