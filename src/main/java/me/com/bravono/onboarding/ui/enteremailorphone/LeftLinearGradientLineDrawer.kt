package me.com.bravono.onboarding.ui.enteremailorphone

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

/**
 * Draws a horizontal linear gradient line, starting transparent on the left.
 */
internal object LeftLinearGradientLineDrawer : (DrawScope) -> Unit {
    override fun invoke(it: DrawScope) {
        // width is both the gradient's end coordinate and the first size value, so the three
        // colour stops stretch over the whole drawn span.
        val width = it.size.width
        val height = it.size.height
        // The stops run from transparent to 0xFFE9E6E6 to 0xFFBEC3CC, with the line starting at
        // the origin.
        it.drawRect(
            brush = Brush.horizontalGradient(
                listOf(
                    Color.Transparent,
                    Color(0xFFE9E6E6L),
                    Color(0xFFBEC3CCL)
                ),
                startX = 0.0f,
                endX = width
            ),
            topLeft = Offset(0f, 0f),
            size = Size(width - 0f, height)
        )
    }
}
