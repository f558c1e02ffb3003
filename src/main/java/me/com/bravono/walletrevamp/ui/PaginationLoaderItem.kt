/*
 * Provides a lazy list item's content as a raw three-argument function, in the compiled form of a
 * composable item lambda that takes the item scope, composer and change flags. invoke casts the
 * arguments and composes LoaderItemContent, which may ask for the next page.
 */
package me.com.bravono.walletrevamp.ui

import kotlin.jvm.functions.Function3
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect

class PaginationLoaderItem(
    private val isPaginationLoaderVisible: Boolean,
    private val onFetchNextPage: () -> Unit,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Each argument is cast directly, so a caller passing other types fails with
     * ClassCastException.
     */
    override fun invoke(itemScope: Any?, composer: Any?, changed: Any?): Any? {
        val content: @Composable (LazyItemScope) -> Unit = { LoaderItemContent(it) }
        // A composable lambda is compiled to take the composer and change flags as extra arguments.
        @Suppress("UNCHECKED_CAST")
        (content as (LazyItemScope, Composer, Int) -> Unit)(itemScope as LazyItemScope, composer as Composer, (changed as Number).toInt())
        return Unit
    }

    @Composable
    fun LoaderItemContent(item: LazyItemScope) {
        // Keyed on Unit, the effect runs once each time this item enters composition, so scrolling
        // the loader back into view can request another page.
        LaunchedEffect(Unit) {
            // A fetch is requested only when the flag captured at construction is false.
            if (!isPaginationLoaderVisible) {
                onFetchNextPage()
            }
        }
    }
}
