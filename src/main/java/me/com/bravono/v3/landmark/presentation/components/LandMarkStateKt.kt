/*
 * Turns the landmark view model's flows and flags into immutable state objects, one per screen
 * step: destination and pickup selection, ride booking, saving a place, choosing a saved place,
 * and confirming a destination or pickup. Each remember function collects flows as Compose state,
 * so a new emission recomposes the caller. It then rebuilds its state object inside remember only
 * when one of its listed keys changes. Values read directly from the view model that are not keys
 * stay as they were at the last rebuild. Separately, buildLandmarkAddresses and its helper turn a
 * landmark and its door points into AddressV2 rows, marking rows that match a favourite by
 * geohash.
 */
package me.com.bravono.v3.landmark.presentation.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.github.davidmoten.geo.GeoHash
import data.landmark.Landmarks
import data.landmark.PickupDropOffPoints
import me.com.bravono.infrastructure.firebase.remoteconfig.RemoteConfigProvider
import me.com.bravono.onboarding.utlis.LoadingState
import me.com.bravono.utils.extensions.roundTo
import me.com.bravono.v2.common.model.AddressV2
import me.com.bravono.v3.landmark.data.model.LandmarkParam
import me.com.bravono.v3.landmark.presentation.viewmodel.LandMarkViewModel

/**
 * Builds the destination-selection state from eleven keys. pickupStartingPoint and
 * currentLatLngState are read on every recomposition but are not keys, so the returned object
 * keeps the values they had when a key last changed.
 */
@Composable
fun rememberDestinationSelectionState(viewModel: LandMarkViewModel): DestinationSelectionStates {
    // State: Destination
    val destinationSelectionState by viewModel.destinationFavoritesState.collectAsState()
    val searchLocationState by viewModel.searchResults.collectAsState()
    val unSaveLocationState by viewModel.unsaveLocationDialogState.collectAsState()
    val landMarksState by viewModel.rcrcStationsState.collectAsState()

    val locationServiceState by viewModel.locationServiceState.collectAsState()
    val pickupStartingPoint = viewModel.isPickupFirstFlow
    // collectAsStateWithLifecycle collects only while the lifecycle owner is at least STARTED,
    // unlike the plain collectAsState calls around it, which collect for as long as this
    // composable is composed.
    val loadingState by viewModel.loadingState.collectAsStateWithLifecycle()

    val currentLatLngState = viewModel.getCurrentLatLng()

    val dateTimeState by viewModel.scheduleText.collectAsState()
    val isSchedulingEnabled = viewModel.isScheduleRideV2Enabled()

    val isRCRCEnabled = viewModel.isRcrcEnabledFlag()
    val showRCRCInfoFlow = viewModel.outerDistanceErrorEvent
    // These event flows have no current value, so both start as false on first composition and the
    // RCRC info and invalid-location messages stay hidden until the first emission.
    val showRCRCInfo by showRCRCInfoFlow.collectAsState(initial = false)
    val showInvalidLocation by viewModel.invalidLocationEvent.collectAsState(initial = false)

    val destinationSelectionStates = remember(
        destinationSelectionState,
        searchLocationState,
        unSaveLocationState,
        landMarksState,
        locationServiceState,
        loadingState,
        dateTimeState,
        isSchedulingEnabled,
        isRCRCEnabled,
        showRCRCInfo,
        showInvalidLocation
    ) {
        // A null stations state stays null; otherwise only its data list is wrapped in
        // LandMarksData, so the rest of that state object does not reach the UI.
        DestinationSelectionStates(
            destinationSelection = destinationSelectionState,
            searchLocationState = searchLocationState,
            unSaveLocationState = unSaveLocationState,
            landMarksState = landMarksState?.let { LandMarksData(it.data) },
            locationServiceState = locationServiceState,
            isPickupStartingRoute = pickupStartingPoint,
            showShimmer = loadingState == LoadingState,
            currentLocation = currentLatLngState,
            scheduleDateTime = dateTimeState,
            isScheduleRideEnabled = isSchedulingEnabled,
            isRCRCEnabled = isRCRCEnabled,
            showRCRCInfo = showRCRCInfo,
            showInvalidLocationInfo = showInvalidLocation
        )
    }
    return destinationSelectionStates
}

/**
 * Same pattern as the destination builder, but with eight keys and no scheduling flag or event
 * flows. Its loading state uses plain collectAsState rather than the lifecycle-aware variant, and
 * pickupStartingPoint and currentLatLngState are again not keys.
 */
@Composable
fun rememberPickupSelectionState(viewModel: LandMarkViewModel): PickupSelectionStates {
    val pickupSelectionState by viewModel.pickupFavoritesState.collectAsState()
    val searchLocationState by viewModel.searchResults.collectAsState()
    val unSaveLocationState by viewModel.unsaveLocationDialogState.collectAsState()
    val landMarksState by viewModel.rcrcStationsState.collectAsState()

    val pickupStartingPoint = viewModel.isPickupFirstFlow

    val locationServiceState by viewModel.locationServiceState.collectAsState()
    val loadingState by viewModel.loadingState.collectAsState()

    val currentLatLngState = viewModel.getCurrentLatLng()

    val dateTimeState by viewModel.scheduleText.collectAsState()

    val isRCRCEnabled = viewModel.isRcrcEnabledFlag()

    val pickupSelectionStates = remember(
        pickupSelectionState,
        searchLocationState,
        unSaveLocationState,
        landMarksState,
        locationServiceState,
        loadingState,
        dateTimeState,
        isRCRCEnabled
    ) {
        PickupSelectionStates(
            pickupSelection = pickupSelectionState,
            searchLocationState = searchLocationState,
            unSaveLocationState = unSaveLocationState,
            isPickupStartingRoute = pickupStartingPoint,
            landMarksState = landMarksState?.let { LandMarksData(it.data) },
            locationServiceState = locationServiceState,
            showShimmer = loadingState == LoadingState,
            currentLocation = currentLatLngState,
            scheduleDateTime = dateTimeState,
            isRCRCEnabled = isRCRCEnabled
        )
    }
    return pickupSelectionStates
}

/**
 * Rebuilds only when the fare estimates or the readiness flag change. The readiness flag is handed
 * to the UI as reload.
 */
@Composable
fun rememberRideBookingState(viewModel: LandMarkViewModel): RideBookingState {
    val fareEstimatesState by viewModel.fareEstimatesState.collectAsState()
    val rideBookingFlagState by viewModel.isFareEstimateReady.collectAsState()

    return remember(fareEstimatesState, rideBookingFlagState) {
        RideBookingState(
            fareEstimates = fareEstimatesState,
            reload = rideBookingFlagState
        )
    }
}

/**
 * Builds the save-place form state. The button is enabled only once an address is selected. The
 * title, button text and hint are read from the view model on every recomposition but are not
 * keys, so they refresh only when the selected address or loading state changes.
 */
@Composable
fun rememberSaveLocationState(viewModel: LandMarkViewModel): SaveLocationState {
    val selectedAddress by viewModel.selectedAddress.collectAsState()
    val savePlace by viewModel.loadingState.collectAsState()

    val pickupLocationTitle = viewModel.favoriteLocationTitle
    val buttonText = viewModel.saveLocationTitle
    val locationNameHint = viewModel.saveLocationPlaceholder

    // Title and address are joined with nothing in between, so any spacing must already be in the
    // strings. Both come from the remember key, so this value stays in step with the remembered object.
    val pickUpAddr = (selectedAddress?.formattedAddressLine1 ?: "") + (selectedAddress?.formattedAddressLine2 ?: "")
    return remember(selectedAddress, savePlace) {
        SaveLocationState(
            pickUpLocationTitle = pickupLocationTitle,
            pickUpLocation = pickUpAddr,
            primaryButtonText = buttonText,
            locationHint = locationNameHint,
            isButtonEnabled = selectedAddress != null,
            uiState = savePlace
        )
    }
}

/**
 * Pairs the saved-places list with the unsave dialog state and rebuilds when either one emits.
 */
@Composable
fun rememberChooseSavedPlaceState(viewModel: LandMarkViewModel): ChooseSavedPlaceStates {
    val chooseSavedPlace by viewModel.savedPlacesState.collectAsState()
    val unSaveLocationState by viewModel.unsaveLocationDialogState.collectAsState()
    return remember(chooseSavedPlace, unSaveLocationState) {
        ChooseSavedPlaceStates(
            chooseSavedPlace = chooseSavedPlace,
            unSaveLocationState = unSaveLocationState
        )
    }
}

/**
 * Confirm-destination state. Title, startWithPickup and locationServiceState are not keys, so
 * they only refresh when a key changes.
 */
@Composable
fun rememberConfirmDestinationState(viewModel: LandMarkViewModel): ConfirmDestinationState {

    // The selected address drives the titles and the button. While it is null, the titles fall
    // back to ConfirmDestinationState.getDefault() and the button is disabled.
    val selectedAddress by viewModel.selectedAddress.collectAsState()

    val title = viewModel.destinationLocationTitle
    val buttonText = viewModel.pickupFavoritesTitle

    val startWithPickup = viewModel.isPickupFirstFlow
    val onBoarding by viewModel.loadingState.collectAsState()
    val locationServiceState by viewModel.locationServiceState.collectAsState()
    val showRCRCInfoFlow = viewModel.outerDistanceErrorEvent
    val showRCRCInfo by showRCRCInfoFlow.collectAsState(initial = false)
    val showInvalidLocation by viewModel.invalidLocationEvent.collectAsState(initial = false)

    val isRCRCEnabled = viewModel.isRcrcEnabledFlag()

    return remember(
        selectedAddress,
        onBoarding,
        showRCRCInfo,
        showInvalidLocation,
        isRCRCEnabled
    ) {
        // The defaults are created only when a key changes, and item is always taken from them
        // rather than from the selected address.
        val default = ConfirmDestinationState.getDefault()
        ConfirmDestinationState(
            contentTitle = title,
            destinationTitle = selectedAddress?.formattedAddressLine1 ?: default.destinationTitle,
            destinationSubTitle = selectedAddress?.formattedAddressLine2 ?: default.destinationSubTitle,
            item = default.item,
            primaryButtonText = buttonText,
            isButtonEnabled = selectedAddress != null,
            isPickupStartingRoute = startWithPickup,
            uiState = onBoarding,
            locationServiceState = locationServiceState,
            showRCRCInfo = showRCRCInfo,
            showInvalidLocationInfo = showInvalidLocation,
            isRCRCEnabled = isRCRCEnabled
        )
    }
}

/**
 * Confirm-pickup state. startWithPickup is read here but is not a key, so the remembered object
 * keeps its value from its last rebuild.
 */
@Composable
fun rememberConfirmPickupState(viewModel: LandMarkViewModel): ConfirmPickupState {
    val selectedAddress by viewModel.selectedAddress.collectAsState()

    val title = viewModel.pickupLocationTitle
    val headline = viewModel.pickupFromLandmarkTitle

    val pickupDropOffPoints by viewModel.stationDoors.collectAsState()
    val landMarkLatLng by viewModel.selectedDoor.collectAsState()

    val buttonText = viewModel.confirmPickupTitle

    val startWithPickup = viewModel.isPickupFirstFlow
    val onBoarding by viewModel.loadingState.collectAsState()

    val showRCRCInfoFlow = viewModel.outerDistanceErrorEvent
    val showInvalidLocation by showRCRCInfoFlow.collectAsState(initial = false)

    val isRCRCEnabled = viewModel.isRcrcEnabledFlag()

    // Unlike the other builders, buttonText is a key here, so a changed confirm text forces a
    // rebuild even when nothing else has emitted.
    return remember(
        selectedAddress,
        pickupDropOffPoints,
        landMarkLatLng,
        buttonText,
        onBoarding,
        showInvalidLocation,
        isRCRCEnabled
    ) {
        // With no selected address, the titles come from the defaults, while the landmark name,
        // type and param stay null.
        val default = ConfirmPickupState.getDefault()
        ConfirmPickupState(
            contentTitle = title,
            pickupTitle = selectedAddress?.formattedAddressLine1 ?: default.pickupTitle,
            pickupSubTitle = selectedAddress?.formattedAddressLine2 ?: default.pickupSubTitle,
            item = default.item,
            primaryButtonText = buttonText,
            isButtonEnabled = selectedAddress != null,
            landMarkPoints = pickupDropOffPoints,
            selectedPoint = landMarkLatLng,
            landMarkName = selectedAddress?.landmarkName,
            landMarkType = selectedAddress?.landmarkType,
            headlineText = headline,
            isPickupStartingRoute = startWithPickup,
            landmarkParam = selectedAddress?.landmarkParam,
            uiState = onBoarding,
            showRCRCInfo = showInvalidLocation,
            isRCRCEnabled = isRCRCEnabled
        )
    }
}
/**
 * Returns one row per door point when the landmark's doorPointsVisible is exactly true and the
 * list is non-empty. Otherwise it returns a single row for the landmark itself, so the result is
 * never empty. A null doorPointsVisible takes the single-row path.
 */
fun buildLandmarkAddresses(pickupDropOffPoints: List<PickupDropOffPoints>, landmark: Landmarks, addresses: List<AddressV2>?): List<AddressV2> {
    // Only addresses whose isFav is exactly true are indexed. A null list gives a null map, so no
    // row is marked as a favourite. associateBy keeps the last address when two share a geohash.
    val savedAddressMap = addresses?.filter { addressV2: AddressV2 -> addressV2.isFav == true }
        ?.associateBy { addressV2: AddressV2 -> addressV2.getGeohash() }
    // The remote-config flag is read on every call and chooses which coordinates stand for the
    // landmark.
    val landmarkCoordinates = if (RemoteConfigProvider.isLandmarkPhase2Enabled) {
        landmark.locationCoordinates
    } else {
        landmark.defaultCoordinates
    }
    // Missing landmark coordinates fall back to 0.0. The landmark's own coordinates are rounded
    // here, so in the single-row branch the stored AddressV2 carries rounded values.
    val landmarkLatitude = landmarkCoordinates?.latitude?.roundTo(6) ?: 0.0
    val landmarkLongitude = landmarkCoordinates?.longitude?.roundTo(6) ?: 0.0

    val destinations: MutableList<AddressV2> = mutableListOf()

    if (landmark.doorPointsVisible == true && pickupDropOffPoints.isNotEmpty()) {
        // Door rows use each door's own coordinates unrounded, and a missing one becomes 0.0. The
        // button text, id, type and category come from the landmark and are the same on every row.
        pickupDropOffPoints.forEach { service ->
            val landmarkAddress = createLandmarkAddress(
                addressTitle = service.localPointName ?: "",
                addressSubtitle = service.localAddress ?: "",
                latitude = service.latitude ?: 0.0,
                longitude = service.longitude ?: 0.0,
                buttonText = landmark.landmarkNameEn ?: "",
                savedAddressMap = savedAddressMap,
                landmarkId = landmark.id ?: "",
                landmarkName = landmark.landmarkType ?: "",
                doorPoints = true,
                categorySlug = landmark.categorySlug ?: "",
                addressTitleEn = service.pointNameEn,
                addressSubtitleEn = service.addressEn
            )
            destinations.add(landmarkAddress)
        }
    } else {
        // The display title and subtitle come from landmarkName and landmarkAddress. The En
        // variants go only into the LandmarkParam.
        val landmarkAddress = createLandmarkAddress(
            addressTitle = landmark.landmarkName ?: "",
            addressSubtitle = landmark.landmarkAddress ?: "",
            latitude = landmarkLatitude,
            longitude = landmarkLongitude,
            buttonText = landmark.landmarkNameEn ?: "",
            savedAddressMap = savedAddressMap,
            landmarkId = landmark.id ?: "",
            landmarkName = landmark.landmarkType ?: "",
            doorPoints = false,
            categorySlug = landmark.categorySlug ?: "",
            addressTitleEn = landmark.landmarkNameEn,
            addressSubtitleEn = landmark.landmarkAddressEn
        )
        destinations.add(landmarkAddress)
    }
    return destinations
}

/**
 * Builds one AddressV2 row and its LandmarkParam. Callers pass the landmark type as landmarkName
 * and the landmark's English name as buttonText, and buttonText is what ends up in
 * AddressV2.landmarkName.
 */
private fun createLandmarkAddress(
    addressTitle: String,
    addressSubtitle: String,
    latitude: Double,
    longitude: Double,
    buttonText: String,
    savedAddressMap: Map<String, AddressV2>?,
    landmarkId: String,
    landmarkName: String,
    doorPoints: Boolean,
    categorySlug: String,
    addressTitleEn: String?,
    addressSubtitleEn: String?
): AddressV2 {
    // Saved places are keyed by the geohash of the rounded coordinates
    val addressHashcode = GeoHash.encodeHash(latitude.roundTo(6), longitude.roundTo(6))
    // A favourite matches only when its getGeohash string equals this encodeHash result, so both
    // sides must hash the same rounded point.
    val savedAddress = savedAddressMap?.get(addressHashcode)
    val isFav = savedAddress != null
    // A match sets isFav and copies favoriteId, with 0L when that is null. No match gives isFav
    // false and favoriteId 0L.
    val favId = savedAddress?.favoriteId ?: 0L

    // The param uses the English title and subtitle, which may be null, while landmarkId and the
    // category always hold a string, possibly empty.
    val landmarkParam = LandmarkParam(
        landmarkId = landmarkId,
        locationUsedAt = "destination",
        landmarkCategoryId = categorySlug,
        landmarkPointName = addressTitleEn,
        landmarkName = landmarkName,
        landmarkAddress = addressSubtitleEn
    )

    // Latitude and longitude are stored exactly as passed; rounding affects only the favourite
    // lookup key. The subtitle is stored twice, as formattedAddressLine2 and as landMarkAddress.
    return AddressV2(
        latitude = latitude,
        longitude = longitude,
        formattedAddressLine1 = addressTitle,
        favoriteId = favId,
        isFav = isFav,
        formattedAddressLine2 = addressSubtitle,
        landmarkName = buttonText,
        landMarkAddress = addressSubtitle,
        doorPointsVisible = doorPoints,
        landmarkParam = landmarkParam
    )
}
