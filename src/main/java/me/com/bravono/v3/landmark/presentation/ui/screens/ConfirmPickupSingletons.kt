package me.com.bravono.v3.landmark.presentation.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.compose.rememberNavController
import me.com.bravono.v3.landmark.data.model.landmarkresponse.Instructions
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme

internal object ConfirmPickupSingletons {
    /**
     * Builds its own remembered nav controller and applies the shared background and horizontal
     * padding around the screen.
     */
    val confirmPickupLambda: @Composable () -> Unit = {
            val navController = rememberNavController()
            ConfirmPickupScreen(
                modifier = Modifier
                    .background(LocalColorScheme.current.background)
                    .padding(horizontal =DimensionTokens.horizontalPadding()),
                navController = navController
            )
        }

    /**
     * Fixed sample data with one image URL and one video URL, so both instruction kinds render;
     * the final null is passed positionally.
     */
    val confirmPickupPreviewLambda: @Composable () -> Unit = {
            showHeaderLandmark(
                titleForLandmark = "PickupFrom",
                name = "Allama iqbal international airport",
                instruction = listOf(
                    Instructions(
                        url = "https://example.com/img1"
                    ),
                    Instructions(
                        url = "https://example.com/video1.mp4"
                    )
                ),
                navController = rememberNavController(),
                null
            )
        }
}
