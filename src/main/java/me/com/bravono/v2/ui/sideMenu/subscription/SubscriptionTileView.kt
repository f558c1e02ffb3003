/*
 * Shows a subscription banner over the ride dashboard: a pill-shaped tile with the plan icon, plus
 * a title and close icon while the banner is expanded. SubscriptionTileView reads the ride and
 * dashboard flows, works out the title and colors, and owns one remembered expanded flag. It
 * passes that flag down through ShowAnimationViewState to the Surface, row, tile and title
 * composables. The close icon clears the flag and a tap on the collapsed tile sets it again, while
 * taps on the expanded tile or the title launch the subscription screen through the Launcher. Each
 * flag change is reported to the caller through isSubscriptionBannerExpanded.
 */
package me.com.bravono.v2.ui.sideMenu.subscription

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil3.compose.rememberAsyncImagePainter
import me.com.synetra.theme.common.AppDimensions
import me.com.synetra.theme.common.AppElevation
import me.com.synetra.theme.common.AppSizes
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalAppColors
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import me.com.bravono.R
import me.com.bravono.utils.extensions.toBoldText
import me.com.bravono.v2.ui.LaunchType
import me.com.bravono.v2.ui.Launcher
import me.com.bravono.v2.ui.ride.utils.DashboardState
import me.com.bravono.v2.ui.ride.utils.RideRequestState
import me.com.synetra.components.ZalneviaText
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme
import me.com.synetra.theme.common.accentColor
import me.com.synetra.theme.common.highlightColor
import me.com.synetra.theme.common.inactiveBackground
import me.com.synetra.theme.common.inactiveTint
import me.com.synetra.theme.common.primaryColor
import me.com.synetra.theme.common.secondaryColor
import me.com.synetra.theme.common.subscriptionTitleStyle
import me.com.synetra.providers.LocalTranslations as LocalTranslationManager

/**
 * Preview entry that renders the tile with no subscription, the DASHBOARD ride state and collapsed
 * presentation, with no launcher and default callbacks.
 */
@Composable
fun SubscriptionTileViewPreview() {
    AppTheme {
        SubscriptionTileView(
            state =
                SubscriptionTileViewState(
                    subscription = null,
                ),
            dashboardState = MutableStateFlow(DashboardState.COLLAPSE_PRESENTATION),
            rideState = MutableStateFlow(RideRequestState.DASHBOARD),
        )
    }
}

/**
 * Emits nothing unless the ride state is DASHBOARD, NEW_DASHBOARD or SELECT_BOOKING and there is
 * no active ride id, and it only animates in while the dashboard is in COLLAPSE_PRESENTATION.
 */
@Composable
fun SubscriptionTileView(
    state: SubscriptionTileViewState,
    dashboardState: StateFlow<DashboardState>,
    launcher: Launcher? = null,
    rideState: StateFlow<RideRequestState>,
    isSubscriptionBannerExpanded: (Boolean) -> Unit = {},
    onClick: () -> Unit = {},
) {
    val translationKeyManager = LocalTranslationManager.current
    // An inactive subscription is detected only by this exact status string; a null customer
    // counts as active.
    val isSubscriptionInactive = state.customer?.subscriptionStatus == "in_active"
    // Shared expanded flag: true shows the title and close icon at normal tile scale, false shows
    // only the enlarged pill; children write to it directly, so it must stay a remembered
    // MutableState.
    val shouldShowAllViews = remember { mutableStateOf(true) }
    val rideRequestState by rideState.collectAsState()
    val currentDashboardState by dashboardState.collectAsState()
    val iconUrl = state.subscription?.iconUrl ?: ""
    // Uses headlineKeyDefault when it is non-empty, the bundled banner string when it is empty,
    // and an empty title when the subscription or that field is null.
    val defaultTitle =
        state.subscription?.headlineKeyDefault?.ifEmpty {
            stringResource(R.string.subscription_banner_message)
        } ?: ""
    // Falls back to the default title when the key has no translation
    var title =
        state.subscription?.headlineKey?.let { key ->
            translationKeyManager.translate(key).takeIf { it != key }
        } ?: defaultTitle
    // An inactive subscription replaces whatever title was resolved above with the renewal-failure
    // translation.
    if (isSubscriptionInactive) {
        title = translationKeyManager.translate("unable_to_renew")
    }
    val isDashboardVisible =
        rideRequestState == RideRequestState.DASHBOARD ||
            rideRequestState == RideRequestState.NEW_DASHBOARD ||
            rideRequestState == RideRequestState.SELECT_BOOKING
    val isRideBookingState = rideRequestState == RideRequestState.SELECT_BOOKING
    // Example: active in DASHBOARD gives primaryColor; active in SELECT_BOOKING while expanded
    // gives highlightColor, but collapsed gives primaryColor again; inactive always gives
    // highlightColor.
    val tileColor =
        if (!isSubscriptionInactive &&
            (rideRequestState != RideRequestState.SELECT_BOOKING || !shouldShowAllViews.value)
        ) {
            primaryColor
        } else {
            highlightColor
        }
    // Runs on first composition and again on each change of the flag, so the caller learns the
    // initial expanded state as well as later toggles.
    LaunchedEffect(shouldShowAllViews.value) {
        isSubscriptionBannerExpanded(shouldShowAllViews.value)
    }

    // Keyed on a boolean, so it re-expands the banner on first composition and whenever the ride
    // state moves into or out of NEW_DASHBOARD, undoing an earlier close.
    LaunchedEffect(rideState.collectAsState().value != RideRequestState.NEW_DASHBOARD) {
        shouldShowAllViews.value = true
    }
    if (isDashboardVisible && state.activeRideId.isNullOrEmpty()) {
        // Slides up from one full height below its final position while fading in.
        AnimatedVisibility(
            visible = currentDashboardState == DashboardState.COLLAPSE_PRESENTATION,
            enter = slideInVertically(initialOffsetY = { it }) + fadeIn(),
        ) {
            showSubscriptionAnimationViews(
                state =
                    ShowAnimationViewState(
                        shouldShowAllViews = shouldShowAllViews,
                        iconUrl = iconUrl,
                        title = title,
                        navigationHandler = launcher,
                        tileColor = tileColor,
                        isRideBookingState = isRideBookingState,
                        isSubscriptionInactive = isSubscriptionInactive,
                    ),
                onClick = onClick,
            )
        }
    }
}

/**
 * Wraps the banner in a Surface whose background, color and elevation all follow the expanded flag
 * and ride state.
 */
@Composable
private fun showSubscriptionAnimationViews(
    state: ShowAnimationViewState,
    onClick: () -> Unit = {},
) {
    // The gradient background is added only while the banner is expanded in SELECT_BOOKING; in
    // that case the Surface color below is transparent unless the subscription is inactive.
    Surface(
        modifier =
            Modifier
                .then(
                    if (state.shouldShowAllViews.value && state.isRideBookingState) {
                        Modifier.background(
                            Brush.linearGradient(
                                colors = listOf(primaryColor, secondaryColor),
                            ),
                            RoundedCornerShape(
                                topStart = AppDimensions.small(),
                                topEnd = AppDimensions.small(),
                                bottomStart = AppSizes.minimum(),
                                bottomEnd = AppSizes.minimum(),
                            ),
                        )
                    } else {
                        Modifier
                    },
                ).fillMaxWidth()
                .wrapContentHeight(),
        shape =
            RoundedCornerShape(
                topStart = AppDimensions.small(),
                topEnd = AppDimensions.small(),
                bottomStart = AppSizes.minimum(),
                bottomEnd = AppSizes.minimum(),
            ),
        color =
            if (state.shouldShowAllViews.value && state.isSubscriptionInactive) {
                inactiveBackground
            } else if (state.shouldShowAllViews.value && !state.isRideBookingState) {
                accentColor
            } else {
                Color.Transparent
            },
        elevation = if (state.shouldShowAllViews.value) AppDimensions.small() else AppSizes.minimum(),
    ) {
        ShowAllSubscriptionViews(
            state = state,
            onClick = onClick,
        )
    }
}

/**
 * Lays out the tile and, while expanded, the title and close icon in one row, scaling the tile up
 * when collapsed.
 */
@Composable
private fun ShowAllSubscriptionViews(
    state: ShowAnimationViewState,
    onClick: () -> Unit = {},
) {
    // Moves linearly over 300 ms between 1 when expanded and 1.25 when collapsed.
    val animatedFloat by
        animateFloatAsState(
            targetValue =
                if (state.shouldShowAllViews.value) {
                    1f
                } else {
                    1.25f
                },
            animationSpec =
                tween(
                    durationMillis = 300,
                    easing = LinearEasing,
                ),
            label = "",
        )
    Row(
        modifier =
            Modifier.padding(
                start = AppDimensions.small(),
                top = AppDimensions.large(),
                end = AppDimensions.small(),
                bottom = 26.dp,
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        SubscriptionTile(
            shouldShowAllViews = state.shouldShowAllViews,
            scale = animatedFloat,
            iconUrl = state.iconUrl,
            tileColor = state.tileColor,
            isRideBookingState = state.isRideBookingState,
            isSubscriptionInactive = state.isSubscriptionInactive,
            launcher = state.navigationHandler,
        )
        // Collapsing removes the spacer, title and close icon, leaving only the scaled tile in the
        // row.
        if (state.shouldShowAllViews.value) {
            Spacer(Modifier.width(AppDimensions.large()))
            // The weight makes the title take the remaining row width, which puts the close icon
            // after it at the end.
            SubscriptionTitleAndCloseIcon(
                modifier = Modifier.weight(1f),
                title = state.title,
                isSubscriptionInactive = state.isSubscriptionInactive,
                launcher = state.navigationHandler,
                onCloseClick = {
                    state.shouldShowAllViews.value = false
                },
                onClick = onClick,
            )
        }
    }
}

/**
 * Pill-shaped tile with the remote icon; a tap either launches the subscription screen or
 * re-expands a collapsed banner.
 */
@Composable
private fun SubscriptionTile(
    shouldShowAllViews: MutableState<Boolean>,
    scale: Float,
    iconUrl: String,
    tileColor: Color,
    isRideBookingState: Boolean,
    isSubscriptionInactive: Boolean,
    launcher: Launcher?,
) {
    // Shown while the remote icon is loading, and chosen by ride state rather than subscription
    // status.
    val placeholderPainter =
        painterResource(
            if (isRideBookingState) {
                R.drawable.ic_inactive
            } else {
                R.drawable.ic_active
            },
        )
    val iconPainter =
        rememberAsyncImagePainter(
            model = iconUrl,
            placeholder = placeholderPainter,
            contentScale = ContentScale.Crop,
        )
    Row(
        modifier =
            Modifier
                .graphicsLayer {
                    // Scales from the bottom-left corner, so the enlarged pill grows up and to the
                    // right and keeps its bottom-left point fixed.
                    transformOrigin = TransformOrigin(0f, 1f)
                    scaleX = scale
                    scaleY = scale
                }.shadow(
                    elevation = AppElevation.medium(),
                    spotColor = LocalAppColors.current.shadowColor,
                    ambientColor = LocalAppColors.current.shadowColor,
                ).clip(RoundedCornerShape(50))
                .background(tileColor, RoundedCornerShape(50))
                .padding(vertical = AppDimensions.extraSmall(), horizontal = AppDimensions.large())
                .wrapContentSize()
                .height(14.dp)
                .composed {
                    // Kept inside composed so that each tile instance has its own last-tap time;
                    // it starts at 0, so the first tap always passes.
                    var lastClickTime by remember { mutableStateOf(0L) }
                    clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                    ) {
                        // Example: taps at 1000 and 1300 ms give 300, so the second is dropped; a
                        // tap at 1450 gives 450 and is handled, because only accepted taps update
                        // lastClickTime.
                        val currentTimeMillis = System.currentTimeMillis()
                        // Ignores repeated taps within 400 ms
                        if (currentTimeMillis - lastClickTime >= 400L) {
                            // While expanded, a tap opens the renew or regular subscription
                            // screen; while collapsed, it only expands the banner and launches
                            // nothing.
                            if (shouldShowAllViews.value) {
                                launcher?.launch(
                                    type =
                                        if (isSubscriptionInactive) {
                                            LaunchType.SubscriptionRenewTile
                                        } else {
                                            LaunchType.SubscriptionTile
                                        },
                                )
                            } else {
                                shouldShowAllViews.value = true
                            }
                            lastClickTime = currentTimeMillis
                        }
                    }
                },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        SubscriptionIcon(
            painter = iconPainter,
            shouldShowAllViews = shouldShowAllViews.value,
            isRideBookingState = isRideBookingState,
            isSubscriptionInactive = isSubscriptionInactive,
        )
        // An inactive subscription adds the past-due image to the right of the icon inside the
        // pill.
        if (isSubscriptionInactive) {
            Spacer(modifier = Modifier.width(AppDimensions.medium()))
            Image(
                painter =
                    painterResource(
                        id =
                            R.drawable.ic_past_due_background,
                    ),
                contentDescription = "",
            )
        }
    }
}

/**
 * Chooses a tint filter from the expanded flag, ride state and status; only an active subscription
 * outside the expanded booking case keeps the icon's own colors.
 */
@Composable
private fun SubscriptionIcon(
    painter: Painter,
    shouldShowAllViews: Boolean,
    isRideBookingState: Boolean,
    isSubscriptionInactive: Boolean,
) {
    Image(
        painter = painter,
        contentDescription = "",
        contentScale = ContentScale.Crop,
        colorFilter =
            if (shouldShowAllViews && isRideBookingState) {
                ColorFilter.tint(if (isSubscriptionInactive) inactiveTint else accentColor)
            } else if (isSubscriptionInactive) {
                ColorFilter.tint(inactiveTint)
            } else {
                null
            },
    )
}

/**
 * Emits the text and the close icon as two siblings directly into the caller's row, and applies
 * the given modifier only to the text.
 */
@Composable
private fun SubscriptionTitleAndCloseIcon(
    modifier: Modifier = Modifier,
    title: String,
    isSubscriptionInactive: Boolean,
    launcher: Launcher?,
    onCloseClick: () -> Unit,
    onClick: () -> Unit = {},
) {
    // The title is one line that ends in an ellipsis when it is too long, and it uses the smaller
    // label style when the subscription is inactive.
    ZalneviaText(
        text = title.toBoldText(),
        modifier =
            modifier
                .wrapContentWidth(Alignment.Start)
                .composed {
                    var lastClickTime by remember { mutableStateOf(0L) }
                    clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                    ) {
                        val currentTimeMillis = System.currentTimeMillis()
                        // Ignores repeated taps within 400 ms
                        if (currentTimeMillis - lastClickTime >= 400L) {
                            // Launches the screen and then also calls onClick, unlike a tap on the
                            // expanded tile, which only launches.
                            launcher?.launch(
                                type =
                                    if (isSubscriptionInactive) {
                                        LaunchType.SubscriptionRenewTile
                                    } else {
                                        LaunchType.SubscriptionTile
                                    },
                            )
                            onClick()
                            lastClickTime = currentTimeMillis
                        }
                    }
                },
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style =
            if (isSubscriptionInactive) {
                MaterialTheme.typography.labelSmall
            } else {
                subscriptionTitleStyle
            },
    )
    Image(
        painter = painterResource(R.drawable.subscription_close_icon),
        contentDescription = "",
        modifier =
            Modifier
                .wrapContentSize()
                .wrapContentHeight()
                .composed {
                    // This timer is separate from the title's timer, so a close tap right after a
                    // title tap is still handled.
                    var lastClickTime by remember { mutableStateOf(0L) }
                    clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                    ) {
                        val currentTimeMillis = System.currentTimeMillis()
                        // Ignores repeated taps within 400 ms
                        if (currentTimeMillis - lastClickTime >= 400L) {
                            // Clears the shared expanded flag, which collapses the banner and,
                            // through the effect in SubscriptionTileView, reports false to the
                            // caller.
                            onCloseClick()
                            lastClickTime = currentTimeMillis
                        }
                    }
                },
        contentScale = ContentScale.Crop,
        colorFilter = if (isSubscriptionInactive) ColorFilter.tint(inactiveTint) else null,
    )
}
