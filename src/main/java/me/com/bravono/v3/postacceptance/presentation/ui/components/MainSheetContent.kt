/*
 * Renders the body of the ride sheet once pickup and drop-off addresses exist. It is a lazy list
 * whose sticky header holds the two ETA views, followed by one item that stacks the card hold
 * message, driver contacts, a single advertising slot, an optional browse menu, the addresses,
 * booking details, report options and the cancel entry. Every click or child callback is wrapped
 * in a PostAcceptanceAction and handed to onAction, so the caller owns the state; the only local
 * state is a measured banner height. The advertising slot is chosen by isSheetActionVisible and
 * isSecondaryVisible, which pick pre-ride or regular flags depending on whether a pre-acceptance
 * ETA is present.
 */
package me.com.bravono.v3.postacceptance.presentation.ui.components

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import me.com.synetra.theme.common.AppIcons
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme
import me.com.bravono.infrastructure.firebase.remoteconfig.RemoteConfigProvider
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker
import me.com.bravono.onboarding.utlis.findActivity
import me.com.bravono.utils.LanguageUtils
import me.com.bravono.utils.extensions.trackEvent
import me.com.bravono.v2.ui.admob.AdConfig
import me.com.bravono.v2.ui.admob.AdmobNativeBanner
import me.com.bravono.v2.ui.admob.AdmobNativeBannerGam
import me.com.bravono.v2.ui.admob.rememberShowFallbackAdsState
import me.com.bravono.v3.sybelia.presentation.ui.components.BrowseMenuBanner
import me.com.bravono.v3.postacceptance.data.models.AcceptanceState
import me.com.bravono.v3.postacceptance.data.models.BookingDetailItem
import me.com.bravono.v3.postacceptance.data.models.CourtesyState
import me.com.bravono.v3.postacceptance.data.models.PostAcceptanceAction
import me.com.bravono.v3.postacceptance.data.repositories.PostAcceptanceBannerRepository
import me.com.synetra.components.ZalneviaBannerHorizontalPager as bannerHorizontalPager
import me.com.synetra.components.banners
import app.ride.request.RideRequestHolder
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme

/**
 * The opt-in is needed for stickyHeader in the LazyColumn below; rideId is only forwarded with the
 * chat action.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun MainSheetContent(
    modifier: Modifier = Modifier,
    rideId: String,
    state: PostAcceptanceState,
    waitingTimeState: CourtesyState,
    arrivalText: String?,
    timeText: String?,
    onAction: (PostAcceptanceAction) -> Unit,
) {
    val context = LocalContext.current
    val density = LocalDensity.current
    // screenHeightDp comes from the current configuration, so the cap below is recomputed after
    // rotation or a resize.
    val screenHeight = LocalConfiguration.current.screenHeightDp.dp
    // The list may grow to 70% of the screen and then scrolls; for example a screenHeightDp of 800
    // gives 800 * 0.7 = 560.dp.
    val bottomSheetHeight = (screenHeight.value * 0.7).dp
    // Starts at zero, so the internal banner pager is first composed with no height and only grows
    // after its container has been measured once.
    var bannerHeight by remember { mutableStateOf(0.dp) }
    Column(modifier = modifier) {
        // If the addresses are null, nothing at all is drawn inside the Column, not even the ETA
        // header.
        if (state.pickupDropOffAddresses != null) {
            AppTheme {
                LazyColumn(modifier = Modifier.heightIn(max = bottomSheetHeight)) {
                    // Both ETA views share this sticky header, so they stay pinned at the top
                    // while the rest of the sheet scrolls beneath them; each gets its own shadow
                    // and background so content does not show through.
                    stickyHeader {
                        // Progress animation is switched on only for an Arabic locale; loop-count
                        // updates and screen events from this view are turned into separate
                        // actions.
                        PreAcceptanceETA(
                            modifier =
                                Modifier
                                    .shadow(
                                        elevation = DimensionTokens.elevation,
                                        spotColor = LocalColorScheme.current.shadow,
                                    )
                                    .background(LocalColorScheme.current.background)
                                    .padding(horizontal = DimensionTokens.horizontalPadding),
                            state = state.preAcceptanceETAState,
                            isProgressAnimated = LanguageUtils.isArabicLocale(),
                            onAction = { onAction(PostAcceptanceAction.UpdateLoopCountForSecondState(it)) },
                            logEvent = { onAction(PostAcceptanceAction.LogScreenEvent(it)) },
                        )
                        // The courtesy state and the two texts from the caller are passed through
                        // unchanged; this view gets no action callback.
                        PostAcceptanceETA(
                            modifier =
                                Modifier
                                    .shadow(
                                        elevation = DimensionTokens.elevation,
                                        spotColor = LocalColorScheme.current.shadow,
                                    )
                                    .background(LocalColorScheme.current.background)
                                    .padding(horizontal = DimensionTokens.horizontalPadding),
                            state = state.postAcceptanceEtaState,
                            animate = LanguageUtils.isArabicLocale(),
                            courtesyState = waitingTimeState,
                            courtesyTime = arrivalText,
                            courtesyText = timeText,
                        )
                    }
                    // Everything below the header sits in one lazy item, so it is composed as a
                    // single block rather than lazily piece by piece.
                    item {
                        CardHoldMessage(
                            Modifier.padding(horizontal = DimensionTokens.horizontalPadding),
                            state.cardHoldMessage,
                        ) { onAction(PostAcceptanceAction.AdjustCardHold(it)) }
                        // The chat lambda calls findActivity only when tapped; call and WhatsApp
                        // pass the phone through a safe call, so they receive null while
                        // driverDetail is still missing.
                        DriverDetails(
                            Modifier.padding(horizontal = DimensionTokens.horizontalPadding),
                            state.driverDetail,
                            { onAction(PostAcceptanceAction.OnChatClicked(context.findActivity(), rideId)) },
                            { onAction(PostAcceptanceAction.OnCallClicked(state.driverDetail?.phone)) },
                            { onAction(PostAcceptanceAction.OnWhatsAppClicked(context, state.driverDetail?.phone)) },
                            state.showDriverDetailShimmer,
                        )
                        // The presence of a pre-acceptance ETA decides which ad unit variant and
                        // which pre-ride or regular flags apply below.
                        val hasPreAcceptanceEta = state.preAcceptanceETAState != null
                        val showFallbackAds = rememberShowFallbackAdsState(hasPreAcceptanceEta)
                        // isSecondaryVisible only selects showInternalAdsPreRide or
                        // showInternalAds; it does not look at readiness or banner data.
                        val showInternalAds = isSecondaryVisible(hasPreAcceptanceEta, state)
                        // The GAM flag alone is enough to enter the native-ad branch, even when
                        // isSheetActionVisible returns false; internal banners are reached only
                        // when neither holds.
                        if (isSheetActionVisible(hasPreAcceptanceEta, state, !showFallbackAds) || state.isGAMEnabled) {
                            if (hasPreAcceptanceEta) {
                                if (state.isGAMEnabled) {
                                    // The pre-acceptance variants pass true as the fifth argument
                                    // and use their own ad unit string; the GAM and non-GAM paths
                                    // differ only in which banner composable and string are used.
                                    AdmobNativeBannerGam(
                                        stringResource(2131952865),
                                        AdConfig.getMaxRetries(),
                                        AdConfig.getRetryDelay(),
                                        AdConfig.isEnabled(),
                                        true,
                                        Modifier
                                            .padding(
                                                start = DimensionTokens.horizontalPadding,
                                                end = DimensionTokens.horizontalPadding,
                                            )
                                            .fillMaxWidth(),
                                    )
                                } else {
                                    AdmobNativeBanner(
                                        stringResource(2131951710),
                                        AdConfig.getMaxRetries(),
                                        AdConfig.getRetryDelay(),
                                        AdConfig.isEnabled(),
                                        true,
                                        Modifier
                                            .padding(
                                                start = DimensionTokens.horizontalPadding,
                                                end = DimensionTokens.horizontalPadding,
                                            )
                                            .fillMaxWidth(),
                                    )
                                }
                            } else {
                                if (state.isGAMEnabled) {
                                    AdmobNativeBannerGam(
                                        stringResource(2131952866),
                                        AdConfig.getMaxRetries(),
                                        AdConfig.getRetryDelay(),
                                        AdConfig.isEnabled(),
                                        false,
                                        Modifier
                                            .padding(
                                                start = DimensionTokens.horizontalPadding,
                                                end = DimensionTokens.horizontalPadding,
                                            )
                                            .fillMaxWidth(),
                                    )
                                } else {
                                    // Unlike the other three ad variants, this one also adds a
                                    // small top padding.
                                    AdmobNativeBanner(
                                        stringResource(2131951711),
                                        AdConfig.getMaxRetries(),
                                        AdConfig.getRetryDelay(),
                                        AdConfig.isEnabled(),
                                        false,
                                        Modifier
                                            .padding(
                                                start = DimensionTokens.horizontalPadding,
                                                top = DimensionTokens.spaceSmall,
                                                end = DimensionTokens.horizontalPadding,
                                            )
                                            .fillMaxWidth(),
                                    )
                                }
                            }
                        } else if (showInternalAds && !state.bannerData?.banners.isNullOrEmpty()) {
                            // Logged only on this path, meaning native ads were not chosen,
                            // internal ads are allowed and the banner list is non-empty.
                            trackEvent { AnalyticsTracker.getInstance().logEvent("internal_ads_showing") }
                            Column(
                                modifier =
                                    Modifier
                                        .padding(horizontal = DimensionTokens.horizontalPadding)
                                        .onGloballyPositioned {
                                            // The measured container height is also reported
                                            // through AdjustCardHold, the same action the card
                                            // hold message sends, so the caller learns how much
                                            // room the banner takes.
                                            onAction(
                                                PostAcceptanceAction.AdjustCardHold(
                                                    with(density) { it.size.height.toDp() },
                                                ),
                                            )
                                            // Banner height follows a 3:1 aspect ratio of the available width
                                            bannerHeight = with(density) { (it.size.width / 3).toDp() }
                                        },
                                verticalArrangement = Arrangement.Center,
                                horizontalAlignment = Alignment.CenterHorizontally,
                            ) {
                                // Receives whatever bannerHeight currently holds; once the layout
                                // callback writes a new value, the pager recomposes, for example a
                                // width of 1080 px at density 3 gives 360 px, which is 120.dp.
                                bannerHorizontalPager(
                                    bannerDataProvider = state.bannerData,
                                    height = bannerHeight,
                                )
                            }
                        }
                        // Read on every composition, although it is used only when the browse
                        // banner is shown.
                        val menu = state.rideRestaurant
                        // The browse menu needs all three: an in-progress acceptance state, the
                        // sybelia flag and the remote config switch.
                        if (state.postAcceptanceEtaState is AcceptanceState.RideStarted &&
                            RemoteConfigProvider.getBoolean("ride_browse_menu_enabled")
                        ) {
                            // Shown only once the acceptance state is RideStarted and the remote
                            // flag ride_browse_menu_enabled is on; the menu value is passed as
                            // read from state.
                            BrowseMenuBanner(
                                Modifier.padding(
                                    start = DimensionTokens.horizontalPadding,
                                    top = DimensionTokens.spaceLarge,
                                    end = DimensionTokens.horizontalPadding,
                                ),
                                menu,
                            )
                        }
                        // Reading pickup and dropOff directly relies on the null check on
                        // pickupDropOffAddresses at the top of the Column.
                        PickUpDropOff(
                            modifier =
                                Modifier.padding(
                                    horizontal = DimensionTokens.horizontalPadding,
                                    vertical = DimensionTokens.spaceMedium,
                                ),
                            pickUp = state.pickupDropOffAddresses.pickup,
                            dropOff = state.pickupDropOffAddresses.dropOff,
                        )
                        Divider()
                        // The booking details get no click handler, while the second BookingDetail
                        // below routes taps as OnBookingDetailItem.
                        BookingDetail(
                            Modifier.padding(
                                horizontal = DimensionTokens.horizontalPadding,
                                vertical = DimensionTokens.spaceMedium,
                            ),
                            state.bookingDetail,
                        )
                        Divider()
                        BookingDetail(
                            Modifier.padding(
                                horizontal = DimensionTokens.horizontalPadding,
                                vertical = DimensionTokens.spaceXLarge,
                            ),
                            state.sosReportIssue,
                        ) { onAction(PostAcceptanceAction.OnBookingDetailItem(it)) }
                        // Rebuilt on each composition from cancelText; the cancelRide flag marks
                        // this row for the cancel styling in BookingDetailItem.
                        val cancelItem =
                            BookingDetailItem(
                                leadingText = state.cancelText,
                                leadingIcon = AppIcons.cancelRide,
                                cancelRide = true,
                            )
                        // Tapping does not cancel the ride; it only asks the caller to open the
                        // cancel confirmation sheet.
                        CancelRide(
                            item = cancelItem,
                            onClick = { onAction(PostAcceptanceAction.SetCancelRideBottomSheetVisibility(true)) },
                        )
                    }
                    item {
                        // A last item padded by the navigation bar inset, so the cancel row can
                        // scroll clear of the system bar.
                        Spacer(modifier = Modifier.navigationBarsPadding())
                    }
                }
            }
        }
    }
}

/**
 * The preview builds its state by position, with non-null addresses so that the sheet body
 * renders, an empty banner list and a RideRequestHolder created from the preview context.
 */
@Preview
@Composable
private fun PreviewMainSheetContent() {
    val context = LocalContext.current
    val state =
        PostAcceptanceState(
            AcceptanceState.InitialLoading("Headline text", "Sub heading text", isArabicLocale = false),
            null,
            null,
            null,
            PickUpDropOffState(
                PickUpDropOffItem("Start location", "Drop off one"),
                PickUpDropOffItem("Your Destination", "Drop off two"),
            ),
            Pair(
                "Booking Details",
                listOf(
                    BookingDetailItem(leadingText = "Item one", leadingIcon = 2131231509),
                    BookingDetailItem(leadingText = "Item Two", leadingIcon = 2131231769),
                    BookingDetailItem(leadingText = "Item Three", leadingIcon = 2131231521),
                ),
            ),
            "Cancel Ride",
            null,
            PostAcceptanceBannerRepository(context, ArrayList(), null),
            true,
            true,
            false,
            false,
            false,
            true,
            false,
            RideRequestHolder.initialize(context),
            null,
        )
    // Wrapped in the theme so that LocalColorScheme resolves for the background modifier passed
    // in.
    AppTheme {
        MainSheetContent(
            modifier = Modifier.background(LocalColorScheme.current.background),
            rideId = "rideId",
            state = state,
            waitingTimeState = CourtesyState.Hidden,
            arrivalText = null,
            timeText = null,
            onAction = {},
        )
    }
}

/** Whether native AdMob ads should be shown */
fun isSheetActionVisible(
    isCalloutDone: Boolean,
    state: PostAcceptanceState,
    isChatMessageEmpty: Boolean,
): Boolean {
    // The flag is chosen by whether the pre-acceptance stage applies; for example isCalloutDone
    // true reads showAdmobNativeAdsPreRide and ignores showAdmobNativeAds.
    val showAds = if (isCalloutDone) state.showAdmobNativeAdsPreRide else state.showAdmobNativeAds
    // All three must hold; the caller passes the inverse of the fallback ads state as the last
    // argument, so ads are skipped here while fallback ads are being shown, for example a chosen
    // flag of true, AdMob ready and a last argument of false still give false.
    return showAds && state.isGoogleAdmobReady && isChatMessageEmpty
}

/** Show internal ads conditions */
fun isSecondaryVisible(
    isCalloutDone: Boolean,
    state: PostAcceptanceState,
): Boolean = if (isCalloutDone) state.showInternalAdsPreRide else state.showInternalAds
