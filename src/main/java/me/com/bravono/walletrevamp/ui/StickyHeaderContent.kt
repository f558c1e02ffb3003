/*
 * Provides a sticky header's content as a raw four-argument function, in the compiled form of a
 * composable item lambda that takes the item scope, index, composer and change flags. invoke casts
 * each argument and composes headerContent, which shows a SectionHeader.
 */
package me.com.bravono.walletrevamp.ui

import kotlin.jvm.functions.Function4
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import me.com.bravono.models.WalletSection

class StickyHeaderContent(private val section: WalletSection) : Function4<Any?, Any?, Any?, Any?, Any?> {

    override fun invoke(itemScope: Any?, itemIndex: Any?, composer: Any?, changed: Any?): Any? {
        val content: @Composable (LazyItemScope, Int) -> Unit = { stickyHeader, index -> headerContent(stickyHeader, index) }
        // A composable lambda is compiled to take the composer and change flags as extra arguments.
        @Suppress("UNCHECKED_CAST")
        (content as (LazyItemScope, Int, Composer, Int) -> Unit)(itemScope as LazyItemScope, (itemIndex as Number).toInt(), composer as Composer, (changed as Number).toInt())
        return Unit
    }

    @Composable
    fun headerContent(stickyHeader: LazyItemScope, index: Int) {
        // The scope and index are unused, so the header depends only on the section captured at
        // construction.
        SectionHeader(section.getDateValue())
    }
}
