package me.com.synetra.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * A button slot of a bottom sheet's call-to-action area: the sheet passes the modifier that sizes
 * the button in its row or column.
 */
typealias LazyItemContent = @Composable (Modifier) -> Unit

/** A button slot of a two-button row; the sheet passes the weight modifier of the row. */
typealias LazyItemsContent = @Composable (Modifier) -> Unit
