package me.com.bravono.v3.postacceptance.presentation.ui.components

import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

/**
 * A composable that wraps content without overscroll effects
 * by providing a null overscroll configuration to it.
 */
@Composable
fun WithNoOverscrollEffect(content: @Composable () -> Unit) {
    // Providing null turns off overscroll only for scrollables inside content. Outside this
    // provider the previous configuration still applies.
    CompositionLocalProvider(
        LocalOverscrollConfiguration provides null
    ) {
        content()
    }
}
