/*
 * Adapter base for a vertical list that asks a listener for the next page when the last row is
 * visible. Subclasses own the data through the abstract set, clear, count, type, bind and create
 * hooks, and this class appends one footer row holding a progress view. Scroll events and every
 * finished layout both run the same check. Once a page request starts, no other can start until
 * updateItems or resetLoading clears the flag.
 */
package me.com.bravono.v2.ui.history.common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.atomic.AtomicBoolean
import me.com.bravono.R

abstract class LoadMoreAdapter<T>(
    recyclerView: RecyclerView,
    private val mListener: OnLoadMoreListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The RecyclerView must already have a NotifyingLinearLayoutManager set, or this cast throws
     * during construction.
     */
    private val layoutManager: NotifyingLinearLayoutManager = recyclerView.layoutManager as NotifyingLinearLayoutManager
    protected val inflater: LayoutInflater = LayoutInflater.from(recyclerView.context)

    /**
     * Only one onLoadMore may be outstanding at a time; getAndSet in loadMoreIfNeeded both tests
     * the flag and claims it in one step.
     */
    private val loadingInProgress = AtomicBoolean(false)
    /**
     * Starts false, so nothing loads and the footer stays hidden until the first non-empty
     * updateItems.
     */
    private var hasMoreItems = false

    interface OnLoadMoreListener {
        fun onLoadMore()
    }

    init {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                loadMoreIfNeeded()
            }
        })
        // Layout completion fires even without scrolling, for example after notifyDataSetChanged
        // when the rows don't fill the screen, so the check still runs.
        layoutManager.scrollEndListener = object : NotifyingLinearLayoutManager.ScrollEndListener {
            override fun onScrollEnd() {
                loadMoreIfNeeded()
            }
        }
    }

    /**
     * itemCount > 1 requires at least one data row besides the footer.
     */
    private fun shouldLoadMore(): Boolean = hasMoreItems && itemCount > 1 && layoutManager.isAtLastItem

    private fun loadMoreIfNeeded() {
        if (shouldLoadMore() && !loadingInProgress.getAndSet(true)) mListener.onLoadMore()
    }

    fun updateItems(itemsList: ArrayList<T>) {
        // An empty page marks the end: the footer hides and no further loads start.
        if (itemsList.isEmpty()) {
            hasMoreItems = false
            loadingInProgress.set(false)
            notifyDataSetChanged()
            return
        }
        setItems(itemsList)
        loadingInProgress.set(false)
        hasMoreItems = true
        notifyDataSetChanged()
    }

    protected abstract fun setItems(items: ArrayList<T>)

    fun reload() {
        clearItems()
        notifyDataSetChanged()
    }

    protected abstract fun clearItems()

    fun resetLoading() {
        loadingInProgress.set(false)
    }

    fun isDataEmpty(): Boolean = getDataCount() == 0

    protected abstract fun getDataCount(): Int

    protected abstract fun getDataViewType(position: Int): Int

    protected abstract fun bindDataViewHolder(holder: RecyclerView.ViewHolder, position: Int)

    protected abstract fun createDataViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder

    // One extra slot for the loading footer
    override fun getItemCount(): Int = getDataCount() + 1

    /**
     * The last position is always the footer; a data view type of 0 would also be built as a
     * footer in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int = if (position == itemCount - 1) FOOTER_VIEW_TYPE else getDataViewType(position)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FooterViewHolder) {
            holder.bind(hasMoreItems)
        } else {
            bindDataViewHolder(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == FOOTER_VIEW_TYPE) FooterViewHolder(parent, inflater) else createDataViewHolder(parent, viewType)

    private class FooterViewHolder(parent: ViewGroup, layoutInflater: LayoutInflater) :
        RecyclerView.ViewHolder(layoutInflater.inflate(R.layout.view_progress, parent, false)) {

        fun bind(hasMore: Boolean) {
            itemView.visibility = if (hasMore) View.VISIBLE else View.GONE
        }
    }

    companion object {
        private const val FOOTER_VIEW_TYPE = 0
    }
}
