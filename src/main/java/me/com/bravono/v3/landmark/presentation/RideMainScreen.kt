/*
 * Shows a map under a bottom sheet that hosts the ride navigation graph, with floating overlays
 * drawn above it: network banner, home or back button, location error, safety or directions
 * button, scheduling control, several banners and a toast. Most state is collected from
 * LandMarkViewModel and PostAcceptanceViewModel flows as Compose state. The drag handle reports
 * its y coordinate in px as `position`, and each floating overlay is offset from that value, so
 * the overlays follow the sheet as it moves. The current navigation route decides the sheet's peek
 * height, which overlays appear and whether the sheet can be swiped. A short grace period after
 * each destination change blocks back navigation. ScheduleInfoOverlay and CalenderBottomSheet open
 * and hold the ride-scheduling date picker.
 */
package me.com.bravono.v3.landmark.presentation

import android.content.Intent
import android.provider.Settings
import androidx.activity.compose.LocalActivity
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.BottomSheetScaffold
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.rememberBottomSheetScaffoldState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.zIndex
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import ui.components2.SubscriptionBannerConfig as BannerData
import app.navigation.DarbNavigation as DeepLinkHolder
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import me.com.bravono.domain.managers.AreaManager
import me.com.bravono.infrastructure.repository.CustomerRepositoryImpl
import me.com.bravono.infrastructure.service.tracking.EventTracker
import me.com.bravono.infrastructure.service.tracking.TrackingEvent
import me.com.bravono.infrastructure.service.tracking.clevertap.CleverTapEvents
import me.com.bravono.onboarding.utlis.LoadingState
import me.com.bravono.onboarding.utlis.UiState
import me.com.bravono.presentation.shared.activity.NetworkConnectionView as NoNetworkBanner
import me.com.bravono.v2.ui.destination.BelnefenDestination
import me.com.bravono.v2.ui.destination.UpsellDestination
import me.com.bravono.v2.ui.ride.composeViews.EnableLocationView as LocationErrorView
import me.com.bravono.v2.ui.ride.utils.DashboardState
import me.com.bravono.v2.ui.ride.utils.RideRequestState
import me.com.bravono.v2.ui.sideMenu.subscription.SubscriptionTileView
import me.com.bravono.v2.ui.sideMenu.subscription.SubscriptionTileViewState
import me.com.bravono.v3.MainActivity
import me.com.bravono.v3.sybelia.presentation.viewmodel.SybeLiaViewModel
import me.com.bravono.v3.extensions.getScreenHeight
import me.com.bravono.v3.extensions.keyboardAsState
import me.com.bravono.v3.extensions.topBarPadding
import me.com.bravono.v3.landmark.presentation.components.ScheduleNow as ScheduleRideButton
import me.com.bravono.v3.landmark.presentation.components.ScheduleDateFormatState
import me.com.bravono.v3.landmark.presentation.components.ScheduleRideDate as ScheduledRideInfo
import me.com.bravono.v3.landmark.presentation.ui.navigation.NavigationItem
import me.com.bravono.v3.landmark.presentation.ui.navigation.RideNavGraphView
import me.com.bravono.v3.landmark.presentation.ui.navigation.canNavigateBack
import me.com.bravono.v3.landmark.presentation.ui.navigation.navigateToRideHome
import me.com.bravono.v3.landmark.presentation.ui.navigation.handleBackAction
import me.com.bravono.v3.landmark.presentation.ui.screens.GuidanceBottomSheet
import me.com.bravono.v3.landmark.presentation.ui.screens.ScheduleRideErrorBottomSheet
import app.map.event.MapEvent
import me.com.bravono.v3.landmark.presentation.ui.state.ScheduleRideAction
import me.com.bravono.v3.landmark.presentation.viewmodel.LandMarkViewModel
import me.com.bravono.v3.postacceptance.data.models.PostAcceptanceAction
import me.com.bravono.v3.postacceptance.presentation.ui.components.WithNoOverscrollEffect as SheetContainer
import me.com.bravono.v3.postacceptance.presentation.ui.components.DragHandle as SheetDragHandle
import me.com.bravono.v3.postacceptance.presentation.ui.components.CancellationToast as ToastMessage
import me.com.bravono.v3.postacceptance.presentation.viewmodels.PostAcceptanceViewModel
import me.com.synetra.components.ListingBottomSheet
import me.com.synetra.components.ZalneviaText
import me.com.synetra.components.CircleButton as RoundIconButton
import me.com.synetra.components.SubscriptionBanner
import me.com.synetra.theme.common.AppIcons
import me.com.synetra.theme.common.CornerRadii
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme
import me.com.synetra.theme.common.SizeTokens
import me.com.synetra.theme.common.StrokeWidths
import me.com.synetra.theme.common.appTypography
import providers.TranslationProvider
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as ContentWrapper

/**
 * Builds the whole ride screen from the route held by navController. canNavigate is called from
 * two effects: one sends uiState != LoadingState whenever uiState changes, and the other sends
 * gracePeriod whenever it changes. selectedSearch is passed to the nav graph as the landmark id
 * and also gates the directions chip. createMap is drawn as the scaffold body beneath the sheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RideMainScreen(
    selectedSearch: String?,
    startFrom: String,
    landMarkViewModel: LandMarkViewModel,
    postAcceptanceViewModel: PostAcceptanceViewModel,
    sybeLiaViewModel: SybeLiaViewModel,
    navController: NavHostController,
    canNavigate: (Boolean) -> Unit,
    createMap: @Composable () -> Unit
) {
    val translations = TranslationProvider.LocalTranslations.current
    // The cast gives null when the host activity is not MainActivity, so the banner clicks, which
    // use ?. on it, do nothing then.
    val mainActivity = LocalActivity.current as? MainActivity
    val density = LocalDensity.current
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // An open keyboard hides both the subscription banner and the safety button.
    val isKeyboardOpen by keyboardAsState()
    val scaffoldState = rememberBottomSheetScaffoldState()
    // This is kept as a State, not a delegate, so each currentRoute.value read inside a
    // derivedStateOf or effect is tracked.
    val currentRoute = navController.currentBackStackEntryAsState()
    val uiState by landMarkViewModel.uiState.collectAsState()
    val popupMessage by postAcceptanceViewModel.popupMessage.collectAsState()
    val rideBookingHeight by landMarkViewModel.rideBookingHeight.collectAsState()
    val instructions by landMarkViewModel.doorGuidance.collectAsState()
    val postAcceptanceSheetHeight by postAcceptanceViewModel.sheetHeight.collectAsState()
    val confirmPickupHeight by landMarkViewModel.sheetPeekHeight.collectAsState()
    val selectedDate by landMarkViewModel.selectedDate.collectAsState()
    val selectedTime by landMarkViewModel.selectedTime.collectAsState()
    val scheduleText by landMarkViewModel.scheduleText.collectAsState()
    // SubscriptionTileView sets this through its expand callback, and it moves the schedule
    // control vertically.
    var isSubscriptionExpanded by remember { mutableStateOf(true) }
    // Pixel y offset for the schedule control, written only by the LaunchedEffect below that
    // derives it from the handle position.
    var scheduleRideOffset by remember { mutableStateOf(0) }
    val isCalendarVisible by landMarkViewModel.isDatePickerVisible.collectAsState()
    val isScheduleErrorVisible by landMarkViewModel.isScheduleErrorVisible.collectAsState()
    val isPickupLocationValid by landMarkViewModel.locationServiceState.collectAsState()
    // Starts false so the collapse effect does nothing until the view model first emits true.
    val collapseSheet by postAcceptanceViewModel.collapseSheet.collectAsState(initial = false)
    val isSafetyEnabled by landMarkViewModel.isSafetyEnabled.collectAsState()
    // Until the first emission, the ride counts as waiting for drivers, so the Belnefen banner can
    // already qualify.
    val rideState = postAcceptanceViewModel.rideState.collectAsState(initial = "WAITING_DRIVERS")
    // Stays false until the flow emits, so the premium banner cannot show before that.
    val isUpsellEligible = postAcceptanceViewModel.isUpsellEligible.collectAsState(initial = false)
    // Top y position of the sheet drag handle, in px
    var position by remember { mutableStateOf(0) }
    // Pixel height of the drag-handle column, measured in sheetDragHandle and added to
    // rideBookingHeight to get the booking sheet height.
    var handleHeight by remember { mutableStateOf(0) }
    // Target peek height in dp. The route effect sets it and animateDpAsState eases it into place,
    // and it keeps its last value on routes that the effect does not list.
    var sheetHeight by remember { mutableStateOf(0.dp) }
    // True when back is allowed. The destination effect sets it to false for graceDelay ms after
    // each destination change.
    var gracePeriod by remember { mutableStateOf(true) }
    var showGuidanceSheet by remember { mutableStateOf(false) }
    val navBackStackEntry by navController.currentBackStackEntryAsState()
    // navController.currentDestination is a plain property, so the remember key recomputes this on
    // destination changes. Example: on RideBookingScreen the grace delay is 3600 ms, and on every
    // other route it is 900 ms.
    val graceDelay by remember(navController.currentDestination) {
        derivedStateOf {
            if (navController.currentDestination?.route == NavigationItem.RideBookingScreen.route) 3600L else 900L
        }
    }
    // Taken once from getScreenHeight in px and turned into dp with the current density. The
    // remember has no key, so it is not computed again.
    val screenHeight by remember { mutableStateOf(with(density) { getScreenHeight(context).toDp() }) }
    // Prefers doorGuidance from LandMarkViewModel and falls back to the post-acceptance landmark
    // instructions when that is null. The value is recomputed only when instructions changes.
    val directions = remember(instructions) { instructions ?: postAcceptanceViewModel.landmarkInstructions }

    // Both values are read from AreaManager on every composition, not observed, so area changes
    // show only after some other state triggers a recomposition.
    val country = AreaManager.getInstance().getCurrentArea()?.country?.acronym
    val isBurnEnabled = AreaManager.getInstance().getCurrentArea()?.belnefenConfig?.enableBurn

    // Shown only on RideBookingScreen, with the keyboard closed, when the current area's
    // subscription setting is enabled.
    val showSubscriptionBanner =
        currentRoute.value?.destination?.route == NavigationItem.RideBookingScreen.route && !isKeyboardOpen &&
            landMarkViewModel.isZalneviaSubscriptionEnabled(AreaManager.getInstance().getCurrentArea()?.subscription)
    // Needs an upsell config, upsell switched on, a ride state after driver acceptance (accepted,
    // pickup or in ride) and a customer that is subscription-eligible.
    val showUpsellBanner = postAcceptanceViewModel.upsellConfig != null && postAcceptanceViewModel.isUpsellEnabled &&
        listOf("ACCEPTED_BY_DRIVER", "PICKUP_PASSENGER", "IN_RIDE").contains(rideState.value) &&
        CustomerRepositoryImpl.getInstance().customer.isSubscriptionEligible
    // Uses the same config, switch and ride-state checks as the upsell banner, but eligibility
    // comes from the isUpsellEligible flow instead of the customer record, so both banners can
    // qualify at once.
    val showPremiumUpsellBanner = postAcceptanceViewModel.upsellConfig != null &&
        postAcceptanceViewModel.isUpsellEnabled &&
        listOf("ACCEPTED_BY_DRIVER", "PICKUP_PASSENGER", "IN_RIDE").contains(rideState.value) &&
        isUpsellEligible.value == true
    // The Belnefen state list includes WAITING_DRIVERS and leaves out PICKUP_PASSENGER, so it does
    // not match the upsell list.
    val showBelnefenBanner = country == "SA" && isBurnEnabled == true &&
        listOf("WAITING_DRIVERS", "ACCEPTED_BY_DRIVER", "IN_RIDE").contains(rideState.value)
    // A null route also passes the inequality, so the safety button shows before any route is
    // known.
    val showSafetyButton =
        currentRoute.value?.destination?.route != NavigationItem.RideBookingScreen.route && !isKeyboardOpen

    // These run during composition, so they are re-sent on every recomposition. The two flags are
    // exclusive: when the subscription banner and any upsell or Belnefen banner are all true at
    // once, both are sent as false.
    postAcceptanceViewModel.setShowUpsellBanner(
        (showUpsellBanner || showPremiumUpsellBanner || showBelnefenBanner) && !showSubscriptionBanner
    )
    // The view model gets the subscription flag only when no upsell, premium or Belnefen banner
    // qualifies, so the upsell side takes precedence over the subscription banner.
    postAcceptanceViewModel.setShowSubscriptionBanner(
        showSubscriptionBanner && !showUpsellBanner && !showPremiumUpsellBanner && !showBelnefenBanner
    )

    // Collected inline, so a new ride arriving or the current ride clearing shows or hides the
    // home button on the next composition.
    val showHomeButton = postAcceptanceViewModel.currentRide.collectAsState().value != null
    // The button is hidden during the grace period and while loading, and its click checks the
    // same conditions again.
    val showBackButton = canNavigateBack(navController) && gracePeriod && uiState != LoadingState
    // A null state does not count as invalid, so the error shows only on an explicit false and
    // only on ConfirmPickup.
    val showLocationError = isPickupLocationValid == false &&
        currentRoute.value?.destination?.route == NavigationItem.ConfirmPickup.route
    // A null deep-link navigation model passes the last check, so only an explicitly scheduled
    // deep link hides the control.
    val showScheduleButton = NavigationItem.isScheduleRideRoute(currentRoute.value?.destination?.route) &&
        landMarkViewModel.isScheduleRideV2Enabled() &&
        DeepLinkHolder.navigationModel?.isScheduled != true
    // All four must hold: a selected landmark, a ride state before the ride starts (waiting,
    // accepted or pickup), a non-empty list of directions, and guidance enabled.
    val showGetDirections = selectedSearch != null &&
        setOf("WAITING_DRIVERS", "ACCEPTED_BY_DRIVER", "PICKUP_PASSENGER").contains(rideState.value) &&
        !directions.isNullOrEmpty() && postAcceptanceViewModel.isGuidanceEnabled

    // Eases route-driven changes of sheetHeight instead of jumping to the new peek height.
    val animatedHeight by animateDpAsState(sheetHeight, label = "animatedHeight")
    val animatedPostHeight by animateDpAsState(postAcceptanceSheetHeight, label = "animatedPostHeight")
    // Both values read here are snapshot states, so the unkeyed remember still updates. Swiping is
    // allowed only on post-acceptance routes and stops while a collapse is pending.
    val sheetSwipeEnabled by remember {
        derivedStateOf {
            NavigationItem.isPostAcceptance(currentRoute.value?.destination?.route) && !collapseSheet
        }
    }

    // Gives the distance above the drag handle where the safety button, the directions chip and
    // the schedule control sit. The first matching branch wins. Example at density 2 with the
    // upsell banner shown: 112dp becomes 224 px, so the button's y is position - 224.
    val locationOffsetPx = with(density) {
        when {
            showUpsellBanner -> 112.dp
            showBelnefenBanner -> 112.dp
            showSubscriptionBanner -> 96.dp
            showPremiumUpsellBanner -> 114.dp
            showScheduleButton -> 117.dp
            else -> 60.dp
        }.roundToPx()
    }
    // Gives the toast's distance above the handle, using the same banner order as the location
    // offset but with no schedule-button case. Example at density 2 with no banners: 108dp becomes
    // 216 px.
    val popupOffsetPx = with(density) {
        when {
            showUpsellBanner -> 158.dp
            showBelnefenBanner -> 158.dp
            showSubscriptionBanner -> 142.dp
            showPremiumUpsellBanner -> 160.dp
            else -> 108.dp
        }.roundToPx()
    }
    // These fixed offsets are converted to px once per composition at the current density so they
    // can be subtracted from the pixel handle position.
    val upsellBannerOffsetPx = with(density) { 56.dp.roundToPx() }
    val premiumBannerOffsetPx = with(density) { 56.dp.roundToPx() }
    val subscriptionBannerOffsetPx = with(density) { 36.dp.roundToPx() }
    val subscriptionExpandedOffsetPx = with(density) { 4.dp.roundToPx() }
    val subscriptionCollapseOffsetPx = with(density) { 36.dp.roundToPx() }
    val scheduleButtonOffsetInPx = with(density) { 56.dp.roundToPx() }

    LaunchedEffect(
        isSubscriptionExpanded,
        position,
        showSubscriptionBanner,
        showScheduleButton,
        locationOffsetPx,
        currentRoute.value?.destination?.route
    ) {
        // The tile only counts as expanded while the subscription banner is actually shown.
        val isExpanded = showSubscriptionBanner && isSubscriptionExpanded
        val isRideBooking = currentRoute.value?.destination?.route == NavigationItem.RideBookingScreen.route
        // Example at density 2 with only the schedule button on RideBookingScreen and no
        // subscription banner: isExpanded is false, so 1200 px - 234 px (117dp) + 72 px (36dp) =
        // 1038 px. The effect restarts when the expanded flag, the handle position, the banner
        // and schedule flags, the location offset or the route change, so the button follows
        // any of them.
        scheduleRideOffset = position - locationOffsetPx + (
            if (showScheduleButton && isExpanded && isRideBooking) {
                // An expanded tile adds back only 4dp. At density 2 in the same case as the
                // example above, that gives 1200 - 234 + 8 = 974 px, which places the control
                // higher than when the tile is collapsed.
                subscriptionExpandedOffsetPx
            } else if (showScheduleButton && !isExpanded && isRideBooking) {
                subscriptionCollapseOffsetPx
            } else {
                // Off RideBookingScreen, or without the schedule button, a fixed 56dp is added
                // back to the location offset.
                scheduleButtonOffsetInPx
            }
            )
    }

    // Reports that navigation may continue whenever uiState leaves LoadingState, and blocks it
    // again when uiState returns to it.
    LaunchedEffect(uiState) {
        canNavigate.invoke(uiState != LoadingState)
    }

    // Both observers start as true, so the no-network banner stays hidden until a LiveData first
    // reports false. Losing either the network or the socket shows it.
    val isConnected by landMarkViewModel.getNetworkConnectionObserver().observeAsState(true)
    val isSocketConnected by postAcceptanceViewModel.isSocketConnected.observeAsState(true)
    val isNetworkConnected = isConnected && isSocketConnected

    // Restarts when the route, either height from the view model, or the screen height changes.
    // Example at density 2 on RideBookingScreen with rideBookingHeight 500 and handleHeight 40:
    // the sum is 540 px, which becomes 270dp. When rideBookingHeight is null, the fixed 360 px
    // becomes 180dp.
    LaunchedEffect(currentRoute.value?.destination, rideBookingHeight, confirmPickupHeight, screenHeight) {
        sheetHeight = when (currentRoute.value?.destination?.route) {
            NavigationItem.DestinationSelection.route -> screenHeight
            // Here confirmPickupHeight is a dp value added on top of the 244dp base, unlike the
            // booking height, which is in px.
            NavigationItem.ConfirmPickup.route -> 244.dp + confirmPickupHeight
            NavigationItem.SaveLocation.route -> 292.dp
            NavigationItem.SearchPickup.route -> screenHeight
            NavigationItem.ConfirmDestination.route -> 244.dp
            NavigationItem.ChooseSavePlace.route -> screenHeight
            NavigationItem.SybeLiaScreen.route -> screenHeight
            NavigationItem.RideBookingScreen.route -> with(density) {
                (rideBookingHeight?.let { it + handleHeight } ?: 360).toDp()
            }
            else -> sheetHeight
        }
    }

    // Gives the post-acceptance view model the handle's y position in px each time it moves.
    LaunchedEffect(position) {
        postAcceptanceViewModel.onAction(PostAcceptanceAction.UpdateSheetPosition(position))
    }

    // Partially expands the sheet in the screen's scope. invokeOnCompletion runs when the
    // animation ends or is cancelled, and it then reports SheetCollapsed and goes to the ride home
    // route with a map ResetState.
    LaunchedEffect(collapseSheet) {
        if (collapseSheet) {
            scope.launch {
                scaffoldState.bottomSheetState.partialExpand()
            }.invokeOnCompletion {
                postAcceptanceViewModel.onAction(PostAcceptanceAction.SheetCollapsed)
                navigateToRideHome(navController) { landMarkViewModel.onAction(MapEvent.ResetState) }
            }
        }
    }

    LaunchedEffect(gracePeriod) {
        canNavigate.invoke(gracePeriod)
    }

    // Blocks back navigation for a short while after every destination change
    LaunchedEffect(navController.currentDestination) {
        // expand suspends until its animation ends, so the grace period starts only after the
        // sheet is fully open.
        if (navController.currentDestination?.route == NavigationItem.RideBookingScreen.route) {
            scaffoldState.bottomSheetState.expand()
        }
        gracePeriod = false
        // When the destination changes again mid-delay, the effect restarts and cancels this
        // delay. Back stays blocked until the newest destination's delay has run out.
        delay(graceDelay)
        gracePeriod = true
    }

    // This overlay layer uses the full screen, and each floating element is placed by its offset
    // from the handle position.
    Box(modifier = Modifier.fillMaxSize()) {
        ConstraintLayout(modifier = Modifier.align(Alignment.TopCenter).fillMaxWidth()) {
            // The network banner sits at the top, and the home button, back button and
            // location-error row are each linked under it.
            val (networkRef, homeRef, backRef, errorRef) = createRefs()
            NoNetworkBanner(
                Modifier.statusBarsPadding().constrainAs(networkRef) { top.linkTo(parent.top) },
                isNetworkConnected
            )
            // The home and back buttons use the same constraints, so when both show they take the
            // same top-start spot.
            if (showHomeButton) {
                RoundIconButton(
                    modifier = Modifier
                        .topBarPadding(isNetworkConnected)
                        .constrainAs(homeRef) {
                            top.linkTo(networkRef.bottom)
                            start.linkTo(parent.start)
                        }
                        .zIndex(-1f),
                    icon = 2131231654,
                    onClick = { postAcceptanceViewModel.onHomeClicked(rideState.value) }
                )
            }
            if (showBackButton) {
                RoundIconButton(
                    modifier = Modifier
                        .topBarPadding(isNetworkConnected)
                        .constrainAs(backRef) {
                            top.linkTo(networkRef.bottom)
                            start.linkTo(parent.start)
                        }
                        .zIndex(-1f),
                    icon = 2131231479,
                    onClick = {
                        if (gracePeriod && uiState != LoadingState) {
                            handleBackAction(navController, landMarkViewModel::onAction)
                        }
                    }
                )
            }
            if (showLocationError) {
                Row(
                    modifier = Modifier
                        .topBarPadding(isNetworkConnected)
                        .constrainAs(errorRef) {
                            top.linkTo(networkRef.bottom)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        }
                        .zIndex(-1f),
                    horizontalArrangement = Arrangement.spacedBy(DimensionTokens.small)
                ) {
                    // Unlike the top back button, this one goes back without checking the grace
                    // period or the loading state.
                    RoundIconButton(
                        icon = 2131231479,
                        onClick = {
                            handleBackAction(navController, landMarkViewModel::onAction)
                        }
                    )
                    LocationErrorView(
                        Modifier.clickable {
                            // Tapping the error opens the system location settings screen.
                            context.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                        }
                    )
                }
            }
        }

        // The safety button and the directions chip share one spot, and the chip takes it whenever
        // directions are available.
        if (showSafetyButton && !showGetDirections) {
            RoundIconButton(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .offset { IntOffset(0, position - locationOffsetPx) }
                    .padding(end = DimensionTokens.large)
                    .zIndex(-1f),
                icon = if (isSafetyEnabled) 2131231724 else 2131231723,
                onClick = {
                    postAcceptanceViewModel.onSafetyButtonClicked(
                        navBackStackEntry?.destination?.route ?: "",
                        rideState.value ?: "",
                        postAcceptanceViewModel.rideDetails.value,
                        postAcceptanceViewModel.driverDetails.value
                    )
                    postAcceptanceViewModel.onAction(PostAcceptanceAction.SafetyButtonClicked)
                }
            )
        }

        if (showGetDirections) {
            ContentWrapper {
                // A tappable directions chip placed at the same handle-relative offset as the
                // safety button, and tapping it opens the guidance sheet.
                Box(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .offset { IntOffset(0, position - locationOffsetPx) }
                        .height(SizeTokens.buttonHeight)
                        .padding(end = DimensionTokens.large)
                        .zIndex(-1f)
                        .background(LocalColorScheme.current.background, RoundedCornerShape(CornerRadii.medium))
                        .border(
                            BorderStroke(StrokeWidths.thin, LocalColorScheme.current.border),
                            RoundedCornerShape(CornerRadii.medium)
                        )
                        .composed {
                            Modifier.clickable { showGuidanceSheet = true }
                        },
                    contentAlignment = Alignment.Center
                ) {
                    Row(
                        modifier = Modifier.padding(
                            horizontal = DimensionTokens.small,
                            vertical = DimensionTokens.extraSmall
                        ),
                        horizontalArrangement = Arrangement.spacedBy(DimensionTokens.tiny),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            painter = painterResource(2131231644),
                            contentDescription = null,
                            tint = MaterialTheme.colorScheme.onSurface
                        )
                        ZalneviaText(
                            text = translations.translate("get_directions"),
                            style = appTypography().labelMedium
                        )
                    }
                }
            }
        }

        if (showGuidanceSheet) {
            // This effect enters the composition each time the guidance sheet opens, so each
            // opening records one tracking event.
            LaunchedEffect(Unit) {
                EventTracker.trackEvent(
                    CleverTapEvents.rideFlowEvents,
                    TrackingEvent(
                        screenName = "ride_flow",
                        rideFlowSource = landMarkViewModel.rideFlowSource.value ?: ""
                    ),
                    false
                )
            }
            ContentWrapper {
                GuidanceBottomSheet(
                    instructions = directions,
                    title = TranslationProvider.LocalTranslations.current.translate("directions"),
                    onDismiss = { showGuidanceSheet = false }
                )
            }
        }

        if (showScheduleButton) {
            // The control is placed at the offset that the schedule effect computes, not at the
            // location offset.
            ScheduleInfoOverlay(
                Modifier.align(Alignment.TopEnd),
                scheduleText,
                navController.currentDestination?.route,
                scheduleRideOffset,
                landMarkViewModel
            )
        }

        if (showSubscriptionBanner) {
            // The subscription tile sits 36dp above the drag handle.
            Box(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .offset { IntOffset(0, position - subscriptionBannerOffsetPx) }
                    .zIndex(-1f)
            ) {
                val subscriptionTileState = SubscriptionTileViewState(
                    landMarkViewModel.getCustomer(),
                    landMarkViewModel.subscriptionTitle,
                    landMarkViewModel.getSubscription()
                )
                // These fixed-value flows only supply SubscriptionTileView with a booking state
                // and a collapsed dashboard state.
                val rideRequestState = MutableStateFlow(RideRequestState.SELECT_BOOKING)
                val dashboardState = MutableStateFlow(DashboardState.COLLAPSE_PRESENTATION)
                SubscriptionTileView(
                    subscriptionTileState,
                    dashboardState,
                    mainActivity,
                    rideRequestState,
                    { isSubscriptionExpanded = it },
                    { landMarkViewModel.onSubscriptionClicked(currentRoute.value?.destination?.route ?: "") }
                )
            }
        }

        val belnefenBannerText = AreaManager.getInstance().getCurrentArea()?.belnefenConfig?.upsellBannerHeadlineKey
        // Missing priorities become -1, which the priority comparison in preferBelnefenBanner then
        // uses.
        val belnefenPriority = AreaManager.getInstance().getCurrentArea()?.upsellBannerPriority?.belnefen ?: -1
        val upsellPriority = AreaManager.getInstance().getCurrentArea()?.upsellBannerPriority?.subscription ?: -1
        // Eligible when no linked account is required, or when one is required and the customer is
        // linked. A missing area or missing belnefenConfig makes both comparisons false, so
        // eligibility is false.
        val isBelnefenEligible = if (AreaManager.getInstance().getCurrentArea()?.belnefenConfig?.requiresLinkedAccount == false) {
            true
        } else {
            AreaManager.getInstance().getCurrentArea()?.belnefenConfig?.requiresLinkedAccount == true &&
                CustomerRepositoryImpl.getInstance()?.customer?.isBelnefenLinked == true
        }
        // In Kotlin && binds tighter than ||, so each clause needs isBelnefenEligible. Belnefen is
        // preferred while waiting for drivers, when its priority number is lower than upsell's, or
        // when no upsell banner is shown. Example: belnefen 1 and upsell 2 prefers Belnefen. If both
        // priorities are missing, both are -1 and the priority clause is false.
        val preferBelnefenBanner = isBelnefenEligible && rideState.value == "WAITING_DRIVERS" ||
            isBelnefenEligible && belnefenPriority < upsellPriority ||
            isBelnefenEligible && !showUpsellBanner && !showPremiumUpsellBanner

        // This banner is hidden only when the Belnefen banner is both shown and preferred. Because
        // of that, the Belnefen banner and this one never draw together.
        if (showUpsellBanner && (!preferBelnefenBanner || !showBelnefenBanner)) {
            // The upsell banner sits 56dp above the handle.
            Box(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(horizontal = DimensionTokens.large)
                    .offset { IntOffset(0, position - upsellBannerOffsetPx) }
                    .zIndex(-1f)
            ) {
                SubscriptionBanner(
                    config = BannerData(
                        text = translations.translate(postAcceptanceViewModel.upsellConfig?.bannerText ?: "")
                    ),
                    onClick = { mainActivity?.openDestination(destination = UpsellDestination) }
                )
            }
        }

        // Drawn only when it is both allowed and preferred, at the same offset as the upsell
        // banner, which the rule above hides in that case.
        if (showBelnefenBanner && preferBelnefenBanner) {
            Box(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(horizontal = DimensionTokens.large)
                    .offset { IntOffset(0, position - upsellBannerOffsetPx) }
                    .zIndex(-1f)
            ) {
                SubscriptionBanner(
                    config = BannerData(
                        text = translations.translate(belnefenBannerText ?: ""),
                        icon = AppIcons.belnefen
                    ),
                    onClick = { mainActivity?.openDestination(destination = BelnefenDestination) },
                    backgroundColor = colorResource(2131100620),
                    contentColor = LocalColorScheme.current.textPrimary
                )
            }
        }

        // The premium banner follows the same hide rule and offset as the upsell banner, so when
        // both flags hold the two are drawn at the same spot.
        if (showPremiumUpsellBanner && (!preferBelnefenBanner || !showBelnefenBanner)) {
            Box(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(horizontal = DimensionTokens.large)
                    .offset { IntOffset(0, position - premiumBannerOffsetPx) }
                    .zIndex(-1f)
            ) {
                SubscriptionBanner(
                    config = BannerData(
                        translations.translate(postAcceptanceViewModel.upsellConfig?.premiumBannerText ?: ""),
                        Color.Black,
                        2131231527,
                        2131231460,
                        2131231674,
                        0.8f
                    ),
                    onClick = { mainActivity?.openDestination(destination = UpsellDestination) },
                    clickable = true
                )
            }
        }

        // A blank or null message shows no toast. The Popup offset is fixed at composition time
        // from the current handle position.
        if (!popupMessage.isNullOrBlank()) {
            Popup(
                alignment = Alignment.TopStart,
                offset = IntOffset(0, position - popupOffsetPx)
            ) {
                ToastMessage(
                    Modifier.padding(start = DimensionTokens.medium, end = DimensionTokens.medium),
                    popupMessage ?: ""
                )
            }
        }
    }

    // The sheet hosts the ride navigation graph, and the scaffold body holds the map.
    BottomSheetScaffold(
        sheetContent = {
            SheetContainer {
                RideNavGraphView(
                    navController = navController,
                    startDestination = startFrom,
                    landmarkId = selectedSearch,
                    landMarkViewModel = landMarkViewModel,
                    postAcceptanceViewModel = postAcceptanceViewModel,
                    sybeLiaViewModel = sybeLiaViewModel,
                    onAction = landMarkViewModel::onAction
                )
            }
        },
        scaffoldState = scaffoldState,
        sheetPeekHeight = if (NavigationItem.isPostAcceptance(currentRoute.value?.destination?.route)) {
            animatedPostHeight
        } else {
            animatedHeight
        },
        sheetShape = RoundedCornerShape(
            topStart = if (!NavigationItem.isSearchOrSelection(navController.currentDestination?.route)) {
                DimensionTokens.medium
            } else {
                0.dp
            },
            topEnd = if (!NavigationItem.isSearchOrSelection(navController.currentDestination?.route)) {
                DimensionTokens.medium
            } else {
                0.dp
            }
        ),
        sheetContainerColor = Color.White,
        sheetTonalElevation = 0.dp,
        sheetShadowElevation = DimensionTokens.small,
        sheetDragHandle = {
            Column(modifier = Modifier.onSizeChanged { handleHeight = it.height }) {
                if (!NavigationItem.isSearchOrSelection(navController.currentDestination?.route)) {
                    SheetDragHandle(
                        Modifier.onGloballyPositioned { position = it.positionInRoot().y.toInt() }
                    )
                    Spacer(Modifier.height(DimensionTokens.tiny))
                }
            }
        },
        sheetSwipeEnabled = sheetSwipeEnabled
    ) { paddingValues ->
        Column(modifier = Modifier.padding(paddingValues)) {
            createMap()
        }
    }

    // The minimum and maximum scheduling times come from the current area's scheduling config and
    // stay null when the area or config is missing.
    CalenderBottomSheet(
        ScheduleState(
            isCalendarVisible,
            selectedDate,
            selectedTime,
            scheduleText,
            landMarkViewModel.getCurrentArea()?.rideSchedulingConfigs?.minAllowedTimeSeconds,
            landMarkViewModel.getCurrentArea()?.rideSchedulingConfigs?.maxAllowedTimeSeconds
        ),
        landMarkViewModel::onAction,
        landMarkViewModel::onDateTimeAction
    )

    // On change time, the selection is cleared first, then the error is hidden, then the calendar
    // is reopened, so the calendar opens with no date chosen.
    ScheduleRideErrorBottomSheet(
        visible = isScheduleErrorVisible,
        onChangeTime = {
            landMarkViewModel.onDateTimeAction(ScheduleRideAction.SelectDateTime(null))
            landMarkViewModel.setScheduleErrorVisible(false)
            landMarkViewModel.onAction(MapEvent.OpenCalendarBottomSheet(true))
        },
        onDismiss = {
            landMarkViewModel.setScheduleErrorVisible(false)
        }
    )
}

/**
 * Shows the scheduled-ride summary when there is schedule text and a schedule button when there is
 * none. Both sit at the given pixel offset, and tapping either opens the date picker and records a
 * click event.
 */
@Composable
private fun ScheduleInfoOverlay(
    modifier: Modifier = Modifier,
    text: String?,
    destination: String?,
    tripDetailsCardOffsetPx: Int,
    landMarkViewModel: LandMarkViewModel
) {
    ContentWrapper {
        // Only the confirm-destination, confirm-pickup and booking routes are tracked. Any other
        // route, including null, sends no event.
        fun trackScheduleRideClick(route: String?) {
            val screenName = when (route) {
                NavigationItem.ConfirmDestination.route -> "confirm_destination"
                NavigationItem.ConfirmPickup.route -> "confirm_pickup"
                NavigationItem.RideBookingScreen.route -> "price_check_screen"
                else -> null
            }
            if (screenName != null) {
                EventTracker.trackEvent(
                    CleverTapEvents.scheduleRideClickedEvents,
                    TrackingEvent(screenName = screenName)
                )
            }
        }

        val overlayModifier = modifier
            .padding(end = DimensionTokens.large)
            .offset { IntOffset(0, tripDetailsCardOffsetPx) }
            .zIndex(-1f)
        // The date picker is shown before the click is tracked.
        val onClick = {
            landMarkViewModel.setDatePickerVisible(true)
            trackScheduleRideClick(destination)
        }
        if (!text.isNullOrEmpty()) {
            ScheduledRideInfo(
                overlayModifier,
                text,
                destination == NavigationItem.ConfirmDestination.route,
                onClick
            )
        } else {
            ScheduleRideButton(overlayModifier, onClick)
        }
    }
}

/**
 * Shows the schedule date-time picker as a modal sheet whose visibility comes from scheduleState.
 * Dismissing it first animates the sheet away and then sends OpenCalendarBottomSheet(false)
 * through onEvent. By default both callbacks do nothing.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CalenderBottomSheet(
    scheduleState: ScheduleState,
    onEvent: (MapEvent) -> Unit = {},
    onEventDateTime: (ScheduleRideAction) -> Unit = {}
) {
    val translations = TranslationProvider.LocalTranslations.current

    // With no date chosen the title asks for a pickup time, and otherwise it offers to change the
    // schedule.
    val title = if (scheduleState.selectedScheduledDate == null) {
        translations.translate("select_your_pickup_time")
    } else {
        translations.translate("change_your_schedule")
    }
    // These translated labels are passed to the sheet content for formatting dates.
    val scheduleTranslations = ScheduleDateFormatState(
        translations.translate("invalid_date_time"),
        translations.translate("today"),
        translations.translate("tomorrow"),
        translations.translate("schedule_with_dash")
    )

    val scope = rememberCoroutineScope()
    val bottomSheetState = rememberModalBottomSheetState()

    // invokeOnCompletion reports the close even when the hide animation is cancelled, so the
    // caller's visibility flag is always cleared.
    val hideCalenderBottomSheet: () -> Unit = {
        scope.launch {
            bottomSheetState.hide()
        }.invokeOnCompletion {
            onEvent(MapEvent.OpenCalendarBottomSheet(false))
        }
    }

    ContentWrapper {
        ListingBottomSheet(
            isBottomSheetVisible = scheduleState.calenderBottomSheetState,
            onDismissRequest = hideCalenderBottomSheet,
            sheetState = bottomSheetState,
            windowInsets = BottomSheetDefaults.windowInsets,
            showDragHandle = false
        ) {
            // The sheet body comes from the title, both callbacks, the schedule state and the
            // translated labels.
            ListingSheetContent(title, onEvent, scheduleState, scheduleTranslations, onEventDateTime).content()
        }
    }
}
