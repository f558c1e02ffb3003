/*
 * Vertical LinearLayoutManager that notifies a listener after each completed layout and reports
 * whether the last adapter position is on screen.
 */
package me.com.bravono.v2.ui.history.common

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class NotifyingLinearLayoutManager(context: Context) : LinearLayoutManager(context, RecyclerView.VERTICAL, false) {
    var scrollEndListener: ScrollEndListener? = null

    /**
     * With 10 items this is true once position 9 is visible.
     */
    val isAtLastItem: Boolean
        get() = findLastVisibleItemPosition() == itemCount - 1

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        scrollEndListener?.onScrollEnd()
    }

    interface ScrollEndListener {
        fun onScrollEnd()
    }
}
