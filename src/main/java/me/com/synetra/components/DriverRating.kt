/*
 * Renders a rating as a pill-shaped chip: a star image followed by the given text in a horizontal
 * row. The passed modifier is extended with a shadow, a surface fill and an outline that all use
 * the same rounded shape, then inner horizontal padding. Colors come from the extended color
 * scheme composition local, so the chip follows the surrounding theme.
 */
package me.com.synetra.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.painterResource
import me.com.synetra.theme.common.ResourceIds
import me.com.synetra.theme.common.ComponentDimensionTokens
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme
import me.com.synetra.theme.common.OffsetTokens
import me.com.synetra.theme.common.StrokeWidths

@Composable
fun DriverRating(
    modifier: Modifier = Modifier,
    rating: String,
) {
    val colors = LocalColorScheme.current
    val elevation = OffsetTokens.elevation

    // Modifier order matters here: the shadow is drawn under the fill and the border over it.
    // Padding comes last, so it insets the content instead of growing the outline.
    Row(
        horizontalArrangement = Arrangement.spacedBy(DimensionTokens.itemSpacing),
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
            .shadow(
                elevation = elevation,
                shape = RoundedCornerShape(ComponentDimensionTokens.cornerRadius),
                ambientColor = colors.shadow,
                spotColor = colors.shadow,
            )
            .background(
                color = colors.surface,
                shape = RoundedCornerShape(ComponentDimensionTokens.cornerRadius)
            )
            .border(
                width = StrokeWidths.thin,
                color = colors.outline,
                shape = RoundedCornerShape(ComponentDimensionTokens.cornerRadius)
            )
            .padding(horizontal = DimensionTokens.largeSpacing)
    ) {
        // A null content description marks the star as decorative for accessibility services.
        Image(
            painter = painterResource(ResourceIds.starIcon),
            contentDescription = null,
            modifier = Modifier.size(ComponentDimensionTokens.iconSize)
        )

        // The rating string is shown exactly as passed, and no number formatting happens here.
        ZalneviaText(
            text = rating,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
