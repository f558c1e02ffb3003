/*
 * Adapts a date/time bar to the lazy list item content interface, passing the stored text through
 * the provider before it is displayed.
 */
package me.com.bravono.v3.helpcenter.presentation.ui.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.loader.LazyItemContent

/**
 * Item content for the date/time bar.
 */
internal class ChatItemContent(
    private val textProvider: (String) -> String,
    private val text: String,
) : LazyItemContent {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        composer: Composer,
        changed: Int,
    ) {
        // The composer and changed arguments go unused; only the item scope is forwarded.
        Content(scope)
    }

    @Composable
    fun Content(scope: LazyItemScope) {
        DateTimeBar(value = textProvider(text), hasReactions = true, showLines = true)
    }
}
