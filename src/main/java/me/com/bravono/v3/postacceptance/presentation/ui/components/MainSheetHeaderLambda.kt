/*
 * Places an empty spacer in a lazy item whose only size comes from the navigation bar insets.
 */
package me.com.bravono.v3.postacceptance.presentation.ui.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
internal fun LazyItemScope.MainSheetHeaderContent() {
    Spacer(Modifier.navigationBarsPadding())
}
