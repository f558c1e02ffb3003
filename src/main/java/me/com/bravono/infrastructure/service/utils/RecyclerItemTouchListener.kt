package me.com.bravono.infrastructure.service.utils

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Reports single taps on child rows by adapter position. Other gestures pass through untouched.
 */
class RecyclerItemTouchListener(
    context: Context?,
    private val mListener: OnItemClickListener?
) : RecyclerView.OnItemTouchListener {
    private val mGestureDetector: GestureDetector = GestureDetector(context, SingleTapListener())

    interface OnItemClickListener {
        fun onItemClick(view: View?, position: Int)
    }

    private class SingleTapListener : GestureDetector.SimpleOnGestureListener() {
        /**
         * Returning true makes the detector report true on the up event of a tap, which is what
         * triggers onItemClick.
         */
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            return true
        }
    }

    override fun onInterceptTouchEvent(view: RecyclerView, e: MotionEvent): Boolean {
        val childView = view.findChildViewUnder(e.x, e.y)
        //Check if childView is not null, if a listener is given through the OnItemClickListener interface and if the gesture is a single tap.
        if (childView != null && mListener != null && mGestureDetector.onTouchEvent(e)) {
            mListener.onItemClick(childView, view.getChildAdapterPosition(childView))
            // Returning true claims this gesture for the listener, so the tap is not delivered on
            // as a normal touch.
            return true
        }
        return false // this should be false in order to pass touch events along the VIew hierarchy
    }

    override fun onTouchEvent(view: RecyclerView, motionEvent: MotionEvent) {
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
    }
}
