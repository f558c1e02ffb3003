/*
 * Generic RecyclerView adapter that keeps rows in dataItems and binds each one with the shared
 * click listener. setItems fills an empty adapter synchronously. Otherwise it computes a DiffUtil
 * result on a computation thread, then replaces the list and dispatches updates on the main
 * thread. Every Rx subscription is kept so detaching from the RecyclerView can dispose it.
 */
package me.com.bravono.presentation.base.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import comparator.DefaultItemComparator
import comparator.ItemComparator
import diff.ItemDiffCallback
import viewholder.BaseViewHolder

abstract class BaseAdapter<T>(
    val dataItems: ArrayList<T> = arrayListOf(),
    private val comparator: ItemComparator<T> = DefaultItemComparator(),
    private val listener: (T) -> Unit = {},
) : RecyclerView.Adapter<BaseViewHolder<T>>() {

    // Disposed entries stay here until clearSubscriptions empties the list.
    private val subscriptions = mutableListOf<Disposable>()

    abstract fun createItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<T>

    override fun getItemCount(): Int = dataItems.size

    fun removeItemAt(position: Int) {
        dataItems.removeAt(position)
        notifyItemRemoved(position)
        // Positions after the removed row shift down by one, so rows are refreshed to rebind with
        // their new index. An out-of-range position makes removeAt throw.
        notifyItemRangeChanged(position, itemCount)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<T>, position: Int) =
        holder.bind(position, dataItems[position], listener)

    // The first load replaces the list directly; later loads dispatch a diff computed off the main thread.
    fun setItems(items: List<T>) {
        // An empty list keeps this branch, so setting empty items repeatedly always takes the
        // full-refresh path.
        if (dataItems.isEmpty()) {
            subscribeInitialItems(items)
        } else {
            updateDiffItemsOnly(items)
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        clearSubscriptions()
    }

    private fun subscribeInitialItems(newItems: List<T>) {
        // Single.just has no scheduler, so both steps run on the caller's thread before setItems
        // returns.
        Single.just(newItems)
            .doOnSuccess { replaceItems(it) }
            .doOnSuccess { notifyDataSetChanged() }
            .subscribe({}, {})
            .also {
                it addTo subscriptions
            }
    }

    private fun updateDiffItemsOnly(newItems: List<T>) {
        // The diff reads dataItems before replaceItems runs; replacing first would diff the new
        // list against itself. The list is replaced on the main thread, where rows read it.
        Single.fromCallable { calculateDiff(newItems) }
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { replaceItems(newItems) }
            .subscribe(::updateAdapterWithDiffResult, {})
            .also {
                it addTo subscriptions
            }
    }

    // The same ArrayList is refilled in place, so getItemCount sees the new size at once.
    private fun replaceItems(newItems: List<T>) {
        dataItems.clear()
        dataItems.addAll(newItems)
    }

    // Disposing a pending diff also drops its replaceItems and dispatch steps.
    fun clearSubscriptions() {
        subscriptions.forEach { subscription ->
            if (subscription != null && !subscription.isDisposed) {
                subscription.dispose()
            }
        }
        subscriptions.clear()
    }

    // ItemDiffCallback compares the current dataItems against newItems using the adapter's
    // comparator.
    private fun calculateDiff(newItems: List<T>): DiffUtil.DiffResult {
        return DiffUtil.calculateDiff(
            ItemDiffCallback(
                oldList = dataItems,
                newList = newItems,
                itemComparator = comparator
            )
        )
    }

    private fun updateAdapterWithDiffResult(diffResult: DiffUtil.DiffResult) {
        diffResult.dispatchUpdatesTo(this)
    }

    // Lets each subscription be written as "it addTo subscriptions".
    private infix fun Disposable.addTo(subscriptions: MutableList<Disposable>) {
        subscriptions.add(this)
    }
}
