/*
 * Provides per-index row content for a lazy list of transactions as a raw four-argument function,
 * in the compiled form of a composable item lambda. invoke casts the arguments and composes
 * TransactionItemContent, which looks up the transaction by index and renders it with ItemView.
 */
package me.com.bravono.walletrevamp.ui

import kotlin.jvm.functions.Function4
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import me.com.bravono.models.WalletTransactionV2

class StickyItemsContentLambda(private val items: List<WalletTransactionV2>, private val onItemClicked: (WalletTransactionV2) -> Unit) : Function4<Any?, Any?, Any?, Any?, Any?> {

    override fun invoke(itemScope: Any?, itemIndex: Any?, composer: Any?, changed: Any?): Any? {
        val content: @Composable (LazyItemScope, Int) -> Unit = { item, index -> TransactionItemContent(item, index) }
        // A composable lambda is compiled to take the composer and change flags as extra arguments.
        @Suppress("UNCHECKED_CAST")
        (content as (LazyItemScope, Int, Composer, Int) -> Unit)(itemScope as LazyItemScope, (itemIndex as Number).toInt(), composer as Composer, (changed as Number).toInt())
        return Unit
    }

    @Composable
    fun TransactionItemContent(item: LazyItemScope, index: Int) {
        // The index must lie within items, so the lazy list's item count has to come from this
        // same list, or the lookup throws IndexOutOfBoundsException.
        val transaction = items[index]
        // The click lambda captures this row's transaction, so onItemClicked receives the item
        // that was rendered.
        ItemView(transaction) {
            onItemClicked(transaction)
        }
    }
}
