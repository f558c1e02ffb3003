/*
 * Draws a rounded rating chip: a star icon followed by caller-supplied styled rating text, in a
 * row and centered vertically. Colors come from the extended color scheme read from the
 * composition, and sizes come from shared dimension tokens. A preview shows the chip with a sample
 * value.
 */
package me.com.bravono.v3.ridehistory.presentation.ui.components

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
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import me.com.bravono.R
import me.com.synetra.components.ZalneviaText
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme
import me.com.synetra.theme.common.ComponentDimensionTokens
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme
import me.com.synetra.theme.common.OffsetTokens
import me.com.synetra.theme.common.StrokeWidths

/**
 * The caller's modifier comes first in the chain, before the shadow, background, border and
 * padding, so its size or margin wraps the whole chip while the padding sits inside the border.
 */
@Composable
fun DriverRatingV2(
    modifier: Modifier = Modifier,
    rating: AnnotatedString
) {
    val backgroundColor = LocalColorScheme.current.backgroundColor()
    val borderColor = LocalColorScheme.current.borderColor()
    val shadowColor = LocalColorScheme.current.shadowColor()
    // One shape is reused by the shadow, the background and the border, so all three follow the
    // same corner radius.
    val shape = RoundedCornerShape(
        ComponentDimensionTokens.cornerRadius
    )

    // Build shadow
    Row(
        modifier = modifier
            .shadow(
                elevation = OffsetTokens.elevation,
                shape = shape,
                ambientColor = shadowColor,
                spotColor = shadowColor
            )
            .background(backgroundColor, shape)
            .border(StrokeWidths.thin, borderColor, shape)
            .padding(
                horizontal = DimensionTokens.horizontalPadding
            ),
        horizontalArrangement = Arrangement.spacedBy(DimensionTokens.itemSpacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // contentDescription is null, so the star is treated as decorative and accessibility
        // services read only the rating text.
        Image(
            painter = painterResource(R.drawable.ic_star_filled),
            contentDescription = null,
            modifier = Modifier
                .size(ComponentDimensionTokens.imageSize)
        )
        // The rating is shown exactly as given, with no formatting here, in the theme's
        // titleMedium style.
        ZalneviaText(
            text = rating,
            modifier = Modifier,
            style = MaterialTheme.typography.titleMedium
        )
    }
}

@Preview
@Composable
private fun PreviewDriverRatingV2() {
    AppTheme {
        // The preview passes an unstyled "4.5" rating to show the chip's layout.
        DriverRatingV2(
            rating = buildAnnotatedString { append("4.5") }
        )
    }
}
