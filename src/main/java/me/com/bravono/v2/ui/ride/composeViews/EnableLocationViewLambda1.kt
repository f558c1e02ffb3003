/*
 * Composable value that renders EnableLocationView over a white fill shaped with the shared
 * corner-radius size token.
 */
package me.com.bravono.v2.ui.ride.composeViews

import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import me.com.synetra.theme.common.SizeTokens

/**
 * The rounded shape applies only to the drawn background; the view's content is not clipped to it.
 */
internal val EnableLocationViewLambda1: @Composable () -> Unit = {
    EnableLocationView(
        modifier =
        Modifier.background(
            color = Color.White,
            shape = RoundedCornerShape(
                SizeTokens.cornerRadius,
            ),
        ),
    )
}
