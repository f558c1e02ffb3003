/*
 * Draws a full-width clickable card row inside a rounded, bordered box, with a leading image, the
 * given text filling the middle and a trailing icon. Colours, padding and icons default to theme
 * tokens, and the background is always a linear gradient brush.
 */
package me.com.synetra.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import me.com.synetra.theme.common.ComponentIndices
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme
import me.com.synetra.theme.common.SizeTokens
import me.com.synetra.theme.common.StrokeWidths

@Composable
fun ZalneviaActionCardWithoutTitle(
    modifier: Modifier = Modifier,
    text: String,
    imageUrl: String? = null,
    textColor: Color = LocalColorScheme.current.cardText,
    backgroundColor: Color = LocalColorScheme.current.cardBackground,
    borderColor: Color? = null,
    gradientColors: List<Color>? = null,
    cornerRadius: Float = SizeTokens.cardCornerRadius.value,
    contentPadding: PaddingValues = PaddingValues(
        horizontal = DimensionTokens.cardPadding, vertical = DimensionTokens.cardPadding
    ),
    leadingIconRes: Int = ComponentIndices.actionCardLeadingIcon,
    spacing: Float = DimensionTokens.iconSpacing.value,
    trailingIconRes: Int = ComponentIndices.actionCardTrailingIcon,
    onClick: () -> Unit
) {
    // With no gradient list, three copies of backgroundColor make a gradient that paints as a flat
    // fill, so one Brush type serves both cases; a non-null gradientColors wins and
    // backgroundColor is then ignored.
    val backgroundBrush = gradientColors?.let { Brush.linearGradient(it) }
        ?: Brush.linearGradient(listOf(backgroundColor, backgroundColor, backgroundColor))

    // A null borderColor falls back to the theme card border, so a border is drawn in every case.
    val finalBorderColor = borderColor ?: LocalColorScheme.current.cardBorder
    // cornerRadius is a plain Float read as dp, e.g. 12f gives 12.dp corners; clip and border
    // share this shape so their outlines match.
    val shape = RoundedCornerShape(cornerRadius.dp)

    // clip comes first so the background and the click ripple stay inside the rounded corners;
    // placing it after background would paint square corners.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(shape)
            .border(StrokeWidths.cardBorder, finalBorderColor, shape)
            .background(backgroundBrush)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        Row(
            modifier = Modifier
                .padding(contentPadding)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A remote image replaces the leading icon when an URL is given
            if (imageUrl != null) {
                RemoteImage(
                    image = imageUrl,
                )
            } else {
                Image(
                    painter = painterResource(leadingIconRes),
                    contentDescription = null
                )
            }

            Spacer(modifier = Modifier.width(spacing.dp))

            // weight(1f) gives the text all the width left after both icons and spacers, pushing
            // the trailing icon to the row's end.
            Text(
                text = text,
                modifier = Modifier.weight(1f),
                textAlign = TextAlign.Start,
                style = MaterialTheme.typography.titleMedium.copy(color = textColor)
            )

            Spacer(modifier = Modifier.width(spacing.dp))
            // contentDescription is null here and on the leading Image, so accessibility services
            // treat them as decorative and only the text is announced.
            Image(
                painter = painterResource(trailingIconRes),
                contentDescription = null
            )
        }
    }
}
