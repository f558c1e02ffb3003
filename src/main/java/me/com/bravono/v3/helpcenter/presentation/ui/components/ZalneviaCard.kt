/*
 * Draws a fixed-size bordered card that stacks an optional icon, title and subtitle in a centered
 * column, showing each only when it is given. Clicks draw no ripple and go through
 * ThrottledClickAction with a remembered timestamp for each card, so a click within 400 ms of the
 * last handled one is dropped. The icon painter is chosen by the ImageSource case. The preview
 * renders the card with every default.
 */
package me.com.bravono.v3.helpcenter.presentation.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import coil3.compose.rememberAsyncImagePainter
import me.com.synetra.components.ZalneviaText
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme
import me.com.synetra.theme.common.AppTypography
import me.com.synetra.theme.common.ComponentDimensionTokens
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.ElevationTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme
import me.com.synetra.theme.common.SizeTokens
import me.com.synetra.theme.common.StrokeWidths
import kotlin.jvm.internal.Ref

@Composable
fun CardWithIconTitleSubtitle(
    modifier: Modifier = Modifier,
    width: Dp = ComponentDimensionTokens.cardWidth,  // Default width
    height: Dp = ComponentDimensionTokens.cardHeight, // Default height
    icon: ImageSource? = null,
    title: String? = null,
    subtitle: String? = null,
    onClick: () -> Unit = {},
) {
    // composed gives each card instance its own remembered LongRef. It starts at 0, so the first
    // click always passes (now − 0 ≥ 400). A click 300 ms after a handled one is ignored. A new
    // ThrottledClickAction is built on each recomposition, but it reads and writes the same
    // remembered LongRef, so throttling carries across recompositions.
    val cardModifier = modifier
        .width(width)
        .height(height)
        .composed {
            // Track last click time
            val lastClickTime = remember { Ref.LongRef() }

            // Passing this source together with a null indication is what removes the ripple.
            val interactionSource = remember { MutableInteractionSource() }

            // Click without ripple, throttled by ThrottledClickAction
            clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = ThrottledClickAction(lastClickTime, onClick)
            )
        }

    // The border color is read from the ambient extended color scheme, so it follows whatever
    // theme wraps the card.
    val border = BorderStroke(
        width = StrokeWidths.thin,
        color = LocalColorScheme.current.cardBorder
    )

    val elevation = CardDefaults.cardElevation(defaultElevation = ElevationTokens.cardElevation)
    // Only the content color is overridden; the container color stays at the CardDefaults value.
    val colors = CardDefaults.cardColors(contentColor = LocalColorScheme.current.cardContent)

    Card(
        modifier = cardModifier,
        shape = RoundedCornerShape(SizeTokens.spacingLarge),
        colors = colors,
        elevation = elevation,
        border = border
    ) {
        Column(
            modifier = Modifier
                .padding(horizontal = DimensionTokens.cardPadding, vertical = DimensionTokens.cardPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            icon?.let {
                // This when is used as an expression with no else branch, so it must cover every
                // ImageSource case. Adding a case means adding a branch here. Resource and vector
                // painters draw at once. URL and URI icons load asynchronously through Coil.
                val painter: Painter = when (icon) {
                    is ImageSource.Resource -> painterResource(icon.resId)
                    is ImageSource.Vector -> rememberVectorPainter(icon.vector)
                    is ImageSource.Url -> rememberAsyncImagePainter(icon.url)
                    is ImageSource.Uri -> rememberAsyncImagePainter(icon.uri)
                }

                // The bottom padding comes after size, so the spacing is taken from inside the
                // icon box rather than added below it.
                Image(
                    painter = painter,
                    contentDescription = "",
                    modifier = Modifier.size(ComponentDimensionTokens.iconSize)
                        .padding(bottom = DimensionTokens.iconSpacing)
                )
            }

            // Title
            title?.let {
                // maxLines is 1, so a long title is limited to one line within the card's fixed
                // width.
                ZalneviaText(
                    text = it,
                    style = AppTypography.LabelLarge,
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                )
            }

            // Subtitle
            subtitle?.let {
                // The subtitle follows the same single-line rule, using the smaller body style.
                ZalneviaText(
                    text = it,
                    style = AppTypography.BodyMedium,
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                )
            }
        }
    }
}

@Preview(name = "Light - Card Preview", showBackground = true, showSystemUi = true)
@Composable
private fun CardWithIconTitleSubtitlePreview() {
    AppTheme {
        Column(
            modifier = Modifier.padding(DimensionTokens.cardPadding),
            verticalArrangement = Arrangement.spacedBy(DimensionTokens.cardPadding),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // With all defaults there is no icon, title or subtitle, so the preview shows only the
            // empty bordered card at its default size.
            CardWithIconTitleSubtitle()
        }
    }
}
