/*
 * Supplies a draw lambda that fills the whole canvas with a horizontal grey gradient that fades to
 * transparent at the right edge.
 */
package me.com.bravono.onboarding.ui.enteremailorphone

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

internal val gradientLineDrawer: DrawScope.() -> Unit = {
    val width = size.width
    val gradientBrush = Brush.horizontalGradient(
        listOf(Color(0xFFBEC3CC), Color(0xFFE9E6E6), Color.Transparent),
        startX = 0f,
        endX = width
    )
    drawRect(brush = gradientBrush, topLeft = Offset(0f, 0f), size = Size(width - 0f, size.height))
}
