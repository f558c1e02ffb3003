/*
 * Stores the main sheet header once as a lambda usable as a lazy list item.
 */
package me.com.bravono.v3.postacceptance.presentation.ui.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object MainSheetContentSingletons {
    val header: @Composable LazyItemScope.() -> Unit = {
        MainSheetHeaderContent()
    }
}
