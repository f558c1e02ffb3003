/*
 * Holds a composable lambda that renders EnableLocationView on a background in a rounded shape,
 * whose radius comes from the component dimension tokens.
 */
package me.com.bravono.v2.ui.ride.composeViews

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import shape.cornerShape
import me.com.synetra.theme.common.ComponentDimensionTokens

private object EnableLocationSingletons {
    /**
     * The background is drawn in the given shape behind the view. It does not clip the view's own
     * content to that shape.
     */
    val lambda1: @Composable () -> Unit = {
        EnableLocationView(
            modifier = Modifier.background(
                color = Color.h(),
                shape = cornerShape(ComponentDimensionTokens.cornerRadius())
            )
        )
    }
}
