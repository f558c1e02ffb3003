/*
 * Wraps a composable lambda and draws it when content() is called.
 */
package me.com.bravono.v2.ui.dashboard.composeViews

import androidx.compose.runtime.Composable

class PreviewContent(
    private val body: @Composable () -> Unit,
) {
    @Composable
    fun content() {
        body()
    }
}
