package me.com.bravono.v3.postacceptance.presentation.ui.components

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme

@Composable
internal fun DriverDetailsDividerContent() {
    // Only a surface-coloured background is added here. Everything else comes from
    // DriverDetailsTopBar.
    DriverDetailsTopBar(modifier = Modifier.background(LocalColorScheme.current.surface))
}
