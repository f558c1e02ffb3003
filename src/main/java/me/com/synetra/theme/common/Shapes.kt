package me.com.synetra.theme.common

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Shapes and outline widths of fields and containers.
 */
object Shapes {
    val borderWidth: Dp = 1.dp

    fun cornerShape(radius: Dp): Shape = RoundedCornerShape(radius)
}

/** The round map control buttons (recentre, compass). */
val MAPS_CONTROL_CIRCLE_BUTTON: Shape = CircleShape

/** The round overlay controls drawn over media, such as the mute button of a video. */
val ControlShape: Shape = CircleShape
