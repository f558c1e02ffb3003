/*
 * Draws one tappable card row: a leading picture, a title over a description, and a trailing icon,
 * all inside a rounded, bordered box with a gradient or flat fill. The leading picture is the
 * remote image when a URL string is given, otherwise the drawable resource id in icon. Colors,
 * corner radius, padding and spacing default to the theme's extended color scheme and dimension
 * tokens, and callers can override each one. A tap anywhere on the card calls onClick.
 */
package me.com.synetra.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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
import androidx.compose.ui.unit.Dp
import me.com.synetra.theme.common.ResourceIds
import me.com.synetra.theme.common.ComponentIndices
import me.com.synetra.theme.common.CornerRadii
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme
import me.com.synetra.theme.common.StrokeWidths

/**
 * Clickable card row: a remote image (or the drawable [icon] when [image] is null), title and
 * description, and a trailing icon, over a gradient background with a rounded border.
 */
@Composable
fun ZalneviaActionCard(
    modifier: Modifier = Modifier,
    title: String,
    description: String,
    image: String? = null,
    titleColor: Color = LocalColorScheme.current.textPrimary,
    descriptionColor: Color = LocalColorScheme.current.textPrimary,
    backgroundColor: Color = LocalColorScheme.current.cardBackground,
    borderColor: Color? = null,
    gradient: List<Color>? = null,
    cornerRadius: Dp = CornerRadii.medium,
    contentPadding: PaddingValues = PaddingValues(
        horizontal = DimensionTokens.medium,
        vertical = DimensionTokens.small,
    ),
    icon: Int = ComponentIndices.actionCardIcon,
    spacing: Dp = DimensionTokens.medium,
    spacingSmall: Dp = DimensionTokens.tiny,
    trailingIcon: Int = ResourceIds.actionCardTrailingIcon,
    onClick: () -> Unit,
) {
    // Without an explicit gradient the background is a flat fill of backgroundColor.
    val brush = Brush.linearGradient(
        gradient ?: listOf(backgroundColor, backgroundColor, backgroundColor)
    )
    // The same shape is used for the clip and the border, so the border follows the rounded
    // corners exactly.
    val shape = RoundedCornerShape(cornerRadius)
    // With no borderColor given, the border takes the theme's surface color, so a border is always
    // drawn.
    val resolvedBorderColor = borderColor ?: LocalColorScheme.current.surface

    // Modifier order matters: clip comes first so the background and the click ripple stay inside
    // the rounded shape, and border wraps background so the outline is drawn over the fill instead
    // of under it.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(shape)
            .border(StrokeWidths.thin, resolvedBorderColor, shape)
            .background(brush)
            .clickable { onClick() }
    ) {
        Row(
            modifier = Modifier
                .padding(contentPadding)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A non-null image always wins, so icon is only used when image is null.
            if (image != null) {
                RemoteImage(image = image)
            } else {
                Image(
                    painter = painterResource(icon),
                    contentDescription = null
                )
            }

            Spacer(modifier = Modifier.width(spacing))

            // The weight makes the text column take all width left after both images and spacers,
            // so the trailing icon stays at the right edge and long text wraps inside the column.
            Column(
                modifier = Modifier.weight(1f)
            ) {
                // Copying the typography style changes only the color and keeps the theme's font,
                // size and line height.
                Text(
                    text = title,
                    textAlign = TextAlign.Start,
                    style = MaterialTheme.typography.titleMedium.copy(color = titleColor)
                )

                Spacer(modifier = Modifier.height(spacingSmall))

                Text(
                    text = description,
                    textAlign = TextAlign.Start,
                    style = MaterialTheme.typography.bodySmall.copy(color = descriptionColor)
                )
            }

            Spacer(modifier = Modifier.width(spacing))

            // Both images pass a null contentDescription, so accessibility services treat them as
            // decoration and the card is announced by its text.
            Image(
                painter = painterResource(trailingIcon),
                contentDescription = null
            )
        }
    }
}
