package me.com.bravono.infrastructure.service.utils

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** RecyclerItemTouchListener taking the tap handler as a function of the tapped row view and its position. */
class RecyclerItemClickListener(
    context: Context?,
    onItemClick: (View, Int) -> Unit,
) : RecyclerView.OnItemTouchListener by RecyclerItemTouchListener(
    context,
    object : RecyclerItemTouchListener.OnItemClickListener {
        // The touch listener only reports taps on a child view, so view is never null here.
        override fun onItemClick(view: View?, position: Int) {
            view?.let { onItemClick(it, position) }
        }
    },
)
