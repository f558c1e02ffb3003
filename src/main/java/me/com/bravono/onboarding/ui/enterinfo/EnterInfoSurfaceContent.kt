/*
 * Fills the available space with a Material Surface in the theme's background colour, and uses the
 * shared header lambda as its content. That header composes nothing, so only the background shows.
 */
package me.com.bravono.onboarding.ui.enterinfo

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object EnterInfoSurfaceContent {
    @Composable
    operator fun invoke() {
        renderSurface()
    }

    @Composable
    private fun renderSurface() {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = MaterialTheme.colors.background,
            content = ComposableSingletonsEnterInfoScreen.headerContent
        )
    }
}
