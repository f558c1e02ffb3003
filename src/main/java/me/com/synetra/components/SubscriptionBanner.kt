/*
 * Draws a full-width, rounded, clickable banner that calls onClick when tapped. The banner shows a
 * faded background image behind a centered row of a leading icon, single-line text and a forward
 * icon. SubscriptionBanner only chooses the Surface styling and passes config to
 * SubscriptionBannerContent, which does all the layout. Every image, the text and its color come
 * from SubscriptionBannerConfig.
 */
package me.com.synetra.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import ui.components2.SubscriptionBannerConfig
import me.com.synetra.theme.common.ColorTokens
import me.com.synetra.theme.common.ComponentDimensionTokens
import me.com.synetra.theme.common.DimensionTokens
import androidx.compose.material3.Surface
import me.com.synetra.theme.common.SizeTokens

/**
 * Clickable subscription banner drawn on a PaymentSurface over a background image.
 * 
 * @param modifier Modifier for the container
 * @param config Images, text and styling of the banner
 * @param onClick Click callback
 * @param backgroundColor Background color, used when the banner is not elevated
 * @param contentColor Content color, used when the banner is not elevated
 * @param clickable Whether the banner is elevated; the surface's default colors are then used
 */
@Composable
fun SubscriptionBanner(
    modifier: Modifier = Modifier,
    config: SubscriptionBannerConfig,
    onClick: () -> Unit,
    backgroundColor: Color = ColorTokens.background(),
    contentColor: Color = ColorTokens.onBackground(),
    clickable: Boolean = false,
) {
    // Both branches make the whole surface clickable. The flag only chooses between tonal
    // elevation with the Surface's default colors and the caller's backgroundColor and
    // contentColor, which are ignored when it is true.
    if (clickable) {
        Surface(
            modifier = modifier
                .fillMaxWidth()
                .clickable { onClick() },
            shape = RoundedCornerShape(SizeTokens.spacingMedium),
            tonalElevation = ComponentDimensionTokens.elevation()
        ) {
            SubscriptionBannerContent(
                config = config
            )
        }
    } else {
        // The contentColor set here becomes the default for content inside, but the banner text
        // sets its color through its style, so config.textColor wins unless that value is
        // unspecified.
        Surface(
            modifier = modifier
                .fillMaxWidth()
                .clickable { onClick() },
            shape = RoundedCornerShape(SizeTokens.spacingMedium),
            color = backgroundColor,
            contentColor = contentColor
        ) {
            SubscriptionBannerContent(
                config = config
            )
        }
    }
}

@Composable
fun SubscriptionBannerContent(
    config: SubscriptionBannerConfig
) {
    // Box children are drawn in order, so the background image lies under the row; both are
    // centered, and the Box takes the size of its largest child.
    Box(contentAlignment = Alignment.Center) {
        // This image is decorative only, with no content description, and config.alpha fades it;
        // for example, 0.3 leaves it at 30% opacity.
        Image(
            painter = painterResource(config.iconBackground),
            contentDescription = null,
            modifier = Modifier.alpha(config.alpha)
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = DimensionTokens.horizontalPadding(),
                    vertical = DimensionTokens.verticalPadding()
                ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            Image(
                painter = painterResource(config.icon),
                contentDescription = null
            )
            Spacer(Modifier.width(ComponentDimensionTokens.leadingSpacing()))
            // weight(1f) gives the text only the width left after both icons and spacers are
            // measured, so long text is cut to one line with an ellipsis and the forward icon
            // stays visible.
            Text(
                modifier = Modifier.weight(1f),
                text = config.text,
                style = MaterialTheme.typography.bodyLarge.copy(color = config.textColor),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Spacer(Modifier.width(ComponentDimensionTokens.trailingSpacing()))
            // The trailing icon has no click handler of its own; the Surface's clickable modifier
            // handles taps over the whole banner.
            Image(
                painter = painterResource(config.iconForward),
                contentDescription = null
            )
        }
    }
}
