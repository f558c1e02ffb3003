/*
 * Keeps a composable lambda that shows ConfirmDestinationScreen with the theme background and the
 * shared horizontal padding, using a navigation controller remembered inside the lambda.
 */
package me.com.bravono.v3.landmark.presentation.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.compose.rememberNavController
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme

internal object ConfirmDestinationSingletons {
    /**
     * Background comes before padding in the modifier chain, so the colour fills the padded
     * margins as well as the content area.
     */
    val confirmDestinationLambda: @Composable () -> Unit = {
            val navController = rememberNavController()
            ConfirmDestinationScreen(
                modifier = Modifier
                    .background(LocalColorScheme.current.background)
                    .padding(horizontal = DimensionTokens.horizontalPadding()), navController = navController
            )
        }
}
