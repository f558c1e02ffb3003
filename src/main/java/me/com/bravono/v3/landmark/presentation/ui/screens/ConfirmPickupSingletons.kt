/*
 * Keeps two composable lambdas for the pickup step. One renders the full ConfirmPickupScreen with
 * themed background, horizontal padding and a freshly remembered navigation controller. The other
 * renders only the HeaderLandmark header with fixed sample values.
 */
package me.com.bravono.v3.landmark.presentation.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.compose.rememberNavController
import me.com.bravono.v3.landmark.data.model.landmarkresponse.Instructions
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme

/**
 * Neither lambda shares state with the other: each remembers its own NavController when composed.
 */
internal object ConfirmPickupSingletons {
    /**
     * The modifier order matches the destination screen, background first and then padding, so the
     * theme colour also covers the side margins.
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
     * no ride request is passed.
     */
    val confirmPickupPreviewLambda: @Composable () -> Unit = {
            HeaderLandmark(
                headline = "PickupFrom",
                landmarkName = "Allama iqbal international airport",
                instructions = listOf(
                    Instructions(
                        mediaUrl = "https://example.com/img1"
                    ),
                    Instructions(
                        mediaUrl = "https://example.com/video1.mp4"
                    )
                ),
                navController = rememberNavController(),
                rideRequest = null
            )
        }
}
