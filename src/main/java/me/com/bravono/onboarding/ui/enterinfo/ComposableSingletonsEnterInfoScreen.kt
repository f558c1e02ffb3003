/*
 * Keeps one lambda instance each for the enter-info header and surface content, created once when
 * the object initializes.
 */
package me.com.bravono.onboarding.ui.enterinfo

import androidx.compose.runtime.Composable

object ComposableSingletonsEnterInfoScreen {
    val headerContent: @Composable () -> Unit =
        { EnterInfoHeaderContent() }

    val surfaceContent: @Composable () -> Unit =
        { EnterInfoSurfaceContent() }
}
