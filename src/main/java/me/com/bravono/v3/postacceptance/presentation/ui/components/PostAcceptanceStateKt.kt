/*
 * Gathers the post-acceptance view model's flows, plain properties and ad-flag calls into one
 * PostAcceptanceState for the screen. Each flow is collected into Compose state, while the ad
 * flags and ride data are read directly on every recomposition. A LaunchedEffect picks which
 * banner entry applies. Every gathered value is a key of a single remember, so the state object is
 * rebuilt when any one of them changes and reused otherwise.
 */
package me.com.bravono.v3.postacceptance.presentation.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import me.com.bravono.v3.postacceptance.data.repositories.PostAcceptanceBannerRepository
import me.com.bravono.v3.postacceptance.presentation.viewmodels.PostAcceptanceViewModel

/**
 * Remembers and collects all post-acceptance flows into a single state snapshot.
 */
@Composable
fun rememberPostAcceptanceState(viewModel: PostAcceptanceViewModel): PostAcceptanceState {
    // Collect all StateFlows using collectAsState
    val uiState by viewModel.uiState.collectAsState()
    val paymentState by viewModel.paymentFlow.collectAsState()
    // The driver from uiEventFlow decides the banner index below, and driverDetail is null when it
    // is null.
    val uiDriver by viewModel.uiEventFlow.collectAsState()
    val pickupDropOffAddresses by viewModel.pickupDropOffAddresses.collectAsState()
    val bookingDetail by viewModel.bookingDetail.collectAsState()
    val cancelText by viewModel.cancelButtonText.collectAsState()
    val reportIssueTitleState by viewModel.sosReportIssue.collectAsState()
    val driversFlow by viewModel.driversFlow.collectAsState()
    // The bannerFlow value ends up as cardHoldMessage; the banner list itself comes from
    // driverLocationState on the next line.
    val driverAddressPairState by viewModel.bannerFlow.collectAsState()
    val bannerDataCollectAsState by viewModel.driverLocationState.collectAsState()


    val restaurantPairState by viewModel.addressFlow.collectAsState()
    // Unlike the others, cancelEvents is collected with lifecycle awareness, so it is gathered
    // only while the lifecycle is at least started; it drives showDriverDetailShimmer.
    val loader by viewModel.cancelEvents.collectAsStateWithLifecycle()
    // These flags are function results, not flows, so they are re-read only when something else
    // triggers a recomposition; as remember keys they rebuild the state when a result differs.
    val isAdMobWithInternalEnabled = viewModel.internalAdsEnabled()
    val isAdMobEnabled = viewModel.admobEnabled()
    val isLookerWithAdMobEnabled = viewModel.internalAdsEnabledForRideRequest()
    val isLookerAdEnabledInAdMob = viewModel.admobEnabledForRideRequest()
    val isAdMobEnabledInGAM = viewModel.canShowAds()
    val isGoogleAdmobReady = viewModel.adsReady()
    val rideRequestData = viewModel.rideInfo
    val rideData = viewModel.driver
    val currentRideState = rideData?.rideId

    // Starts null, so the first composition yields a state without bannerData until the effect
    // below has run.
    var currentDriverDetailLoaded by remember { mutableStateOf<PostAcceptanceBannerRepository?>(null) }

    // Without a driver the first banner is shown, otherwise the second one
    LaunchedEffect(key1 = uiDriver, key2 = bannerDataCollectAsState) {
        // The effect restarts whenever the driver or the banner list changes.
        if (uiDriver == null) {
            // getOrNull returns null instead of throwing, so an empty list leaves no banner.
            currentDriverDetailLoaded = bannerDataCollectAsState.getOrNull(0)
        } else {
            // With a driver and a one-element list, index 1 is missing and the banner becomes
            // null.
            currentDriverDetailLoaded = bannerDataCollectAsState.getOrNull(1)
        }
    }

    // Memoize the state object so it is only recreated when one of its keys changes
    return remember(
        uiState,
        paymentState,
        driversFlow,
        uiDriver,
        bookingDetail,
        reportIssueTitleState,
        currentDriverDetailLoaded,
        isLookerWithAdMobEnabled,
        isAdMobWithInternalEnabled,
        isAdMobEnabled,
        isLookerAdEnabledInAdMob,
        isAdMobEnabledInGAM,
        loader,
        rideRequestData,
        restaurantPairState,
        currentRideState,
        driverAddressPairState,
        pickupDropOffAddresses,
        cancelText,
        isGoogleAdmobReady
    ) {
        // driverDetail is the driver copied with chatReadState from driversFlow, or null when
        // there is no driver.
        PostAcceptanceState(
            postAcceptanceEtaState = uiState,
            preAcceptanceETAState = paymentState,
            cardHoldMessage = driverAddressPairState,
            driverDetail = uiDriver?.copy(chatReadState = driversFlow),
            pickupDropOffAddresses = pickupDropOffAddresses,
            bookingDetail = bookingDetail,
            cancelText = cancelText,
            sosReportIssue = reportIssueTitleState,
            bannerData = currentDriverDetailLoaded,
            showInternalAds = isAdMobWithInternalEnabled,
            isGoogleAdmobReady = isGoogleAdmobReady,
            showAdmobNativeAds = isAdMobEnabled,
            showInternalAdsPreRide = isLookerWithAdMobEnabled,
            showAdmobNativeAdsPreRide = isLookerAdEnabledInAdMob,
            isGAMEnabled = isAdMobEnabledInGAM,
            showDriverDetailShimmer = loader,
            rideRequestData = rideRequestData,
            rideRestaurant = restaurantPairState,
            currentRideState = currentRideState
        )
    }
}
