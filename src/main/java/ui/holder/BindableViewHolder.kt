package ui.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A generic base class for view holders.
 *
 * Subclasses must implement the [bind] function to associate data with their views.
 *
 * @param view The root view of this view holder.
 */
abstract class BindableViewHolder<T>(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Binds [item] data to the corresponding views in this holder.
     */
    abstract fun bind(position: Int, item: T, clickListener: (T) -> Unit)

}
