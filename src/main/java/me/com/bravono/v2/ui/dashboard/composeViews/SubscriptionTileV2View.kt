/*
 * Draws a dashboard tile for a subscription with Compose. The public composable builds a
 * remembered tile state for the status text and an image painter for the icon, then animates a
 * card in only when a subscription exists and the dashboard is expanded. The card picks its
 * colours and optional background artwork from the inactive flag and hosts a row with the icon
 * tag, the message and an arrow. The same inactive flag is passed down through every layer, where
 * it switches colours, the icon tint and an extra warning icon.
 */
package me.com.bravono.v2.ui.dashboard.composeViews

import me.com.synetra.theme.common.AppColors
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil3.compose.rememberAsyncImagePainter
import me.com.bravono.R
import me.com.bravono.infrastructure.network.response.config.Subscription
import me.com.bravono.onboarding.utlis.noRippleClickable
import me.com.bravono.v2.ui.ride.utils.DashboardState
import me.com.synetra.components.ZalneviaText as AppText
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme
import me.com.synetra.theme.common.ComponentDimensionTokens
import me.com.synetra.theme.common.ComponentIndices
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.SizeTokens
import me.com.synetra.theme.common.StrokeWidths
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme
import me.com.synetra.providers.LocalTranslations

/**
 * Subscription tile shown on the v2 dashboard.
 *
 * The tile slides in while a subscription is present and the dashboard is in the expanded
 * presentation. It shows the subscription icon, a status message and an arrow, and switches
 * to the inactive styling (warning icon, tinted icon, no background artwork) when the
 * subscription is inactive.
 *
 * Subcomponents:
 * - [SubscriptionTileCard]: container card for the tile
 * - [SubscriptionTileContent]: inner layout (icon + message + arrow)
 * - [SubscriptionTagIcon]: icon rendering and inactive treatment
 *
 * @param modifier modifier applied to the tile card
 * @param dashboardState current dashboard state; the tile is only shown in [DashboardState.EXPANDED_PRESENTATION]
 * @param subscription optional subscription model used to resolve the icon; the tile is hidden when null
 * @param isSubscriptionInactive indicates the subscription is inactive
 * @param onClick click action when tile is selected
 */
@Composable
fun SubscriptionTileV2View(
    modifier: Modifier = Modifier,
    dashboardState: DashboardState,
    subscription: Subscription? = null,
    isSubscriptionInactive: Boolean,
    onClick: () -> Unit = {}
) {
    // Read here because the remembered state needs it. The state is rebuilt only when the
    // subscription or the inactive flag changes, so it keeps the provider that was current when it
    // was created.
    val translationProvider = LocalTranslations.current
    val tileState = remember(subscription, isSubscriptionInactive) {
        SubscriptionTileState(subscription, isSubscriptionInactive, translationProvider)
    }
    // Built outside AnimatedVisibility, so the painter is created on every composition even while
    // the tile is hidden. With a null subscription its model is the placeholder resource.
    val painter = getSubscriptionPainter(subscription, isSubscriptionInactive)

    // Both conditions must hold. The enter offset lambda returns the full tile height, so the tile
    // starts one height below its place and slides up while fading in.
    AnimatedVisibility(
        visible = subscription != null && dashboardState == DashboardState.EXPANDED_PRESENTATION,
        enter = slideInVertically(initialOffsetY = { it }) + fadeIn()
    ) {
        SubscriptionTileCard(
            modifier = modifier,
            isSubscriptionInactive = isSubscriptionInactive,
            onClick = onClick
        ) {
            SubscriptionTileContent(
                isSubscriptionInactive = isSubscriptionInactive,
                painter = painter,
                statusMessage = tileState.statusMessage
            )
        }
    }
}

@Composable
private fun getSubscriptionPainter(subscription: Subscription?, isSubscriptionInactive: Boolean): Painter {
    // The inactive flag picks the drawable that serves as both the fallback model and the loading
    // placeholder.
    val placeholderIconResId = if (isSubscriptionInactive) {
        R.drawable.ic_subscription_inactive
    } else {
        R.drawable.ic_subscription
    }

    // When the subscription or its iconUrl is null, the model falls back to the resource id, so
    // the placeholder drawable is loaded as the image itself. Otherwise the placeholder shows
    // until the URL loads.
    return rememberAsyncImagePainter(
        model = subscription?.iconUrl ?: placeholderIconResId,
        placeholder = painterResource(placeholderIconResId),
        contentScale = ContentScale.Crop
    )
}

@Composable
private fun SubscriptionTileCard(
    modifier: Modifier,
    isSubscriptionInactive: Boolean,
    onClick: () -> Unit,
    content: @Composable () -> Unit
) {
    // The caller's modifier is applied first. The whole full-width card becomes clickable without
    // a ripple.
    val cardModifier = modifier
        .fillMaxWidth()
        .noRippleClickable(onClick)

    val shape = RoundedCornerShape(SizeTokens.cardCornerRadius())
    // When inactive, the background and border share one colour, so the border does not stand out.
    val backgroundColor = if (isSubscriptionInactive) AppColors.inactiveBackground() else LocalColorScheme.current.surface()
    val borderColor = if (isSubscriptionInactive) AppColors.inactiveBackground() else LocalColorScheme.current.border()

    // Zero elevation leaves the thin border as the only outline, with no shadow.
    Surface(
        modifier = cardModifier,
        shape = shape,
        color = backgroundColor,
        border = BorderStroke(StrokeWidths.thin(), borderColor),
        elevation = 0.dp
    ) {
        // IntrinsicSize.Min makes the box as tall as its content's minimum intrinsic height. The
        // fillMaxSize background image then matches the content height instead of its own drawable
        // size.
        Box(
            modifier = Modifier.height(IntrinsicSize.Min),
            contentAlignment = Alignment.TopStart
        ) {
            // Drawn before content so the row sits on top of it. Inactive tiles get no artwork.
            if (!isSubscriptionInactive) {
                Image(
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                    contentDescription = "Subscription background",
                    painter = painterResource(R.drawable.bg_subscription_tile)
                )
            }
            content()
        }
    }
}

@Composable
private fun SubscriptionTileContent(
    isSubscriptionInactive: Boolean,
    painter: Painter,
    statusMessage: String
) {
    // No end padding here, because the message and the arrow each add their own end padding.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = DimensionTokens.startPadding(),
                top = DimensionTokens.innerPadding(),
                bottom = DimensionTokens.innerPadding()
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weights 9 and 1 split the width left after start padding. For example, 300dp gives 270dp
        // to the icon and message and 30dp to the arrow.
        Row(
            modifier = Modifier.weight(9f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            SubscriptionTagIcon(isSubscriptionInactive = isSubscriptionInactive, painter = painter)

            Spacer(modifier = Modifier.width(ComponentDimensionTokens.tagTextSpacing()))

            // Long messages wrap to at most two lines and then end in an ellipsis.
            AppText(
                text = statusMessage,
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(end = DimensionTokens.endPadding()),
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = MaterialTheme.typography.labelLarge.copy(
                    color = LocalColorScheme.current.primaryText(),
                    fontWeight = FontWeight.Light
                )
            )
        }

        // The arrow's width comes from its weight share, with its end padding taken inside that
        // share. It is always tinted with the secondary icon colour.
        Image(
            modifier = Modifier
                .weight(1f)
                .padding(end = DimensionTokens.endPadding())
                .align(Alignment.CenterVertically),
            contentDescription = "Arrow",
            painter = painterResource(ComponentIndices.arrowIcon()),
            colorFilter = ColorFilter.tint(LocalColorScheme.current.iconSecondary())
        )
    }
}


@Composable
private fun SubscriptionTagIcon(isSubscriptionInactive: Boolean, painter: Painter) {
    // A plain wrapper, so the pill can be aligned vertically inside a Row scope.
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start
    ) {
        // Background comes before padding, so the fill covers the horizontal padding too. The
        // height is fixed to the tag height whatever the icon sizes. The colour sources swap:
        // inactive uses the theme surface, active uses AppColors.surface.
        Row(
            modifier = Modifier
                .wrapContentSize()
                .height(ComponentDimensionTokens.tagHeight())
                .background(
                    if (isSubscriptionInactive) LocalColorScheme.current.surface() else AppColors.surface(),
                    RoundedCornerShape(ComponentDimensionTokens.tagCornerRadius())
                )
                .padding(horizontal = DimensionTokens.innerPadding())
                .align(Alignment.CenterVertically),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                modifier = Modifier.size(ComponentDimensionTokens.tagIconSize()),
                contentDescription = "Max Icon",
                painter = painter,
                colorFilter = if (isSubscriptionInactive) {
                    // Inactive icons, including a loaded remote icon, are tinted with the warning
                    // colour.
                    ColorFilter.tint(LocalColorScheme.current.warning())
                } else {
                    // Active icons keep their own colours.
                    null
                }
            )

            // Shown only for inactive subscriptions. The start padding comes after size, so the
            // gap is taken inside the fixed warning icon size and shrinks the drawn image.
            if (isSubscriptionInactive) {
                Image(
                    modifier = Modifier
                        .size(ComponentDimensionTokens.warningIconSize())
                        .padding(start = DimensionTokens.iconGap()),
                    contentDescription = "Warning Icon",
                    painter = painterResource(R.drawable.ic_warning)
                )
            }
        }
    }
}

/**
 * The preview passes no subscription, so the default null and active styling apply.
 */
@Preview(showBackground = true)
@Composable
private fun PreviewFreeCreditDetailsView() {
    // The theme wrapper supplies the composition locals that the tile reads, such as the colour
    // scheme.
    AppTheme {
        SubscriptionTileV2View(
            modifier = Modifier.padding(horizontal = 5.dp),
            dashboardState = DashboardState.EXPANDED_PRESENTATION,
            isSubscriptionInactive = false
        )
    }
}
