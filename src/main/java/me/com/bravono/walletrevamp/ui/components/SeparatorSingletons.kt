/*
 * Holds the content lambda that the separator preview passes to the app theme.
 */
package me.com.bravono.walletrevamp.ui.components

import androidx.compose.runtime.Composable

internal object SeparatorSingletons {
    val lambda_1 = @Composable {
        Separator()
    }
}
