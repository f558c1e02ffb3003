/*
 * Renders a full-width, single-line card that prompts the user to enable location services, with a
 * location icon and a translated label at the start and a forward arrow at the trailing edge.
 * EnableLocationView reads its colors and card shape from the enclosing theme at composition time,
 * and the preview function supplies AppTheme for that. The caller's modifier is applied first in
 * the chain, ahead of the width, shadows, border and background.
 */
package me.com.bravono.v2.ui.ride.composeViews

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import me.com.bravono.R
import me.com.synetra.components.ZalneviaText
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme
import me.com.synetra.theme.common.ComponentDimensionTokens
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.ElevationTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme

/**
 * Wraps the card in AppTheme so the MaterialTheme and LocalColorScheme values the card reads come
 * from the passenger theme.
 */
@Composable
fun EnableLocationTopCardPreview() {
    AppTheme {
        EnableLocationView(modifier = Modifier)
    }
}

@Composable
fun EnableLocationView(
    modifier: Modifier,
) {
    // Colors come from two sources: the outline from the Material color scheme, and the surface
    // and shadow from the extended scheme.
    val outlineColor = MaterialTheme.colorScheme.outline
    val surfaceColor = LocalColorScheme.current.surface
    val shadowColor = LocalColorScheme.current.shadow
    // Both shadows, the border and the background share this one shape, so their rounded corners
    // line up. Changing the shape in only one place would make the outline and the fill disagree.
    val cardShape = ComponentDimensionTokens.CardShape
    // Main container: card with two layered shadows, a border and a rounded background
    Box(
        modifier = modifier
            .fillMaxWidth()
            .shadow(
                elevation = ElevationTokens.InnerShadowElevation,
                shape = cardShape,
                ambientColor = shadowColor,
                spotColor = shadowColor,
            )
            .shadow(
                elevation = ElevationTokens.OuterShadowElevation,
                shape = cardShape,
                ambientColor = shadowColor,
                spotColor = shadowColor,
            )
            .border(
                width = ComponentDimensionTokens.BorderWidth,
                color = outlineColor,
                shape = cardShape
            )
            .background(
                color = surfaceColor,
                shape = cardShape
            ),
        contentAlignment = Alignment.Center
    ) {
        // Foreground: location icon with text, and Forward Icon
        Row(
            modifier = Modifier
                .padding(
                    horizontal = DimensionTokens.StartPadding,
                    vertical = DimensionTokens.VerticalPadding,
                ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Location icon and text
            Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.spacedBy(DimensionTokens.VerticalPadding),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The enclosing Row has weight(1f), so the outer Row measures the unweighted
                // forward icon first and gives this icon and text only the width that is left. The
                // gap between them reuses the vertical padding token.
                Image(
                    painter = painterResource(id = R.drawable.img_location_icon),
                    contentDescription = stringResource(
                        R.string.accessibility_location_image_icon),
                )
                // The label is capped at one line with an ellipsis, so a long translation is cut
                // off within the remaining width instead of wrapping and making the card taller.
                ZalneviaText(
                    text = stringResource(id = R.string.enable_location_services),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.titleMedium,
                )
            }

            // This icon is not weighted, so it keeps its own size and stays at the trailing edge
            // however long the label is.
            Image(
                painter = painterResource(id = R.drawable.img_forward_icon),
                contentDescription = "Forward Icon",
            )
        }
    }
}
