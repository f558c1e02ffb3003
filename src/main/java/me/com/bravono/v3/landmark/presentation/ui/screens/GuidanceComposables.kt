/*
 * Holds three independent composable lambdas with fixed inputs and no shared state: a vertical
 * list of two DirectionStep entries, a dashboard of two Instructions, and a tinted icon.
 */
package me.com.bravono.v3.landmark.presentation.ui.screens

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import app.map.event.DirectionStep
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme
import a0.b
import me.com.bravono.v3.landmark.data.model.landmarkresponse.Instructions

object GuidanceComposables {

    /**
     * Each DirectionStep takes three positional strings, and the second entry's media link is a
     * video file rather than an image.
     */
    val guidanceStepsLambda: @Composable () -> Unit = {
        showVerticalGuidanceContent(
            guidanceDirectionalSteps = listOf(
                DirectionStep("Step 1", "Description 1", "https://example.com/img1"),
                DirectionStep("Step 2", "Description 2", "https://example.com/video1.mp4"),
            ),
        )
    }

    /**
     * The callback and slot lambdas are empty, so the dashboard shows no compass or address and
     * completing guidance does nothing.
     */
    val guidanceInstructionsLambda: @Composable () -> Unit = {
        showDashboardGuidanceContent(
            guidanceDirectionalSteps = listOf(
                Instructions(mediaUrl = "https://example.com/img1"),
                Instructions(mediaUrl = "https://example.com/video1.mp4"),
            ),
            onCompleteGuidance = {},
            compassView = {},
            currentAddress = {},
        )
    }

    /**
     * A null contentDescription makes accessibility services treat the icon as decorative.
     */
    val guidanceIconLambda: @Composable () -> Unit = {
        Icon(
            c0.b.a(b.a.a()),
            contentDescription = null,
            tint = LocalColorScheme.current.surfaceColor(),
        )
    }
}
