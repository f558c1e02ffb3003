/*
 * Shows CarColor with the current theme's primary colour, read from the extended colour scheme.
 */
package me.com.bravono.v3.postacceptance.presentation.ui.components

import androidx.compose.runtime.Composable
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme

@Composable
internal fun DriverDetailsTextContent() {
    CarColor(LocalColorScheme.current.primary)
}
