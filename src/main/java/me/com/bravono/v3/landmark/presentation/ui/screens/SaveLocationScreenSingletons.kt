/*
 * Keeps one composable lambda that shows SaveLocationScreen on the theme background with
 * horizontal screen padding.
 */
package me.com.bravono.v3.landmark.presentation.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme

internal object SaveLocationScreenSingletons {
    @JvmField
    val lambda1: @Composable (() -> Unit) = @Composable {
        // The NavController is created and remembered here, so its back stack lasts only while
        // this lambda is composed.
        val navController = androidx.navigation.compose.rememberNavController()
        SaveLocationScreen(modifier = Modifier.background(LocalColorScheme.current.background()).padding(horizontal = DimensionTokens.screenPadding), navController = navController)
    }
}
