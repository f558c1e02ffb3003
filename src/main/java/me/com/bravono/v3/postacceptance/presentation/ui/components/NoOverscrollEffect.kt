/*
 * Runs the given content with LocalOverscrollConfiguration set to null, which turns off the
 * overscroll effect for scrollables inside it.
 */
package me.com.bravono.v3.postacceptance.presentation.ui.components

import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

@Composable
fun WithNoOverscrollEffect(content: @Composable () -> Unit) {
    CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
        content()
    }
}
