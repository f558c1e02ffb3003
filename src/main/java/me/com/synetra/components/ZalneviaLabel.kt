/*
 * Shows text as a rounded tag: a content-sized box draws the background shape and centres padded
 * text inside it, with theme tokens as defaults.
 */
package me.com.synetra.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import me.com.synetra.theme.common.labelBackgroundColor
import me.com.synetra.theme.common.labelTextColor
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.SizeTokens

/**
 * textStyle is read from MaterialTheme at each call, so it follows the enclosing theme, with only
 * its colour swapped for labelTextColor.
 */
@Composable
fun ZalneviaLabel(
    text: String,
    modifier: Modifier = Modifier,
    backgroundColor: Color = labelBackgroundColor,
    textStyle: TextStyle = MaterialTheme.typography.labelSmall.copy(color = labelTextColor),
    cornerRadius: Dp = SizeTokens.spacingXLarge
) {
    // wrapContentSize comes before background, so the fill covers only the label even when the
    // caller's modifier gives it more space.
    Box(
        modifier = modifier
            .wrapContentSize()
            .background(backgroundColor, RoundedCornerShape(cornerRadius)),
        contentAlignment = Alignment.Center
    ) {
        // Padding sits inside the background, widening the coloured area around the text.
        ZalneviaText(
            text = text,
            style = textStyle,
            modifier = Modifier.padding(
                horizontal = DimensionTokens.paddingHorizontal,
                vertical = DimensionTokens.paddingVertical
            )
        )
    }
}
