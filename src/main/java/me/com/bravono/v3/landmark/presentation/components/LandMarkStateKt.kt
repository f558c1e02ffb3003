package me.com.bravono.v3.landmark.presentation.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import geohash.AddressFormatter
import data.landmark.Landmark
import data.landmark.PickupDropOffPoints
import me.com.bravono.infrastructure.firebase.remoteconfig.RemoteConfigProvider
import me.com.bravono.utils.extensions.roundTo
import me.com.bravono.v2.common.model.AddressV2
import me.com.bravono.v3.landmark.data.model.LandmarkParam
import me.com.bravono.v3.landmark.presentation.viewmodel.LandMarkViewModel

/**
 * Gathers every flow the destination-selection screen reads into one DestinationSelectionStates,
 * rebuilt only when one of the remembered keys changes.
 */
@Composable
fun rememberDestinationSelectionState(viewModel: LandMarkViewModel): DestinationSelectionStates {
    // State: Destination
    val destinationSelectionState by viewModel.destinationSelectionState.collectAsState()
    val searchLocationState by viewModel.searchLocationState.collectAsState()
    val unSaveLocationState by viewModel.unSaveLocationState.collectAsState()
    val landMarksState by viewModel.landMarksState.collectAsState()

    val locationServiceState by viewModel.locationServiceState.collectAsState()
    val pickupStartingPoint = viewModel.isPickupStartingPoint
    // Unlike the other flows here, loading is collected with the lifecycle, so updates stop
    // reaching this state while the lifecycle is below STARTED.
    val loadingState by viewModel.loadingState.collectAsStateWithLifecycle()

    val currentLatLngState = viewModel.currentLatLng

    val dateTimeState by viewModel.dateTimeState.collectAsState()
    val isSchedulingEnabled = viewModel.isSchedulingEnabled

    val isRCRCEnabled = viewModel.isRCRCEnabled
    val showRCRCInfoFlow = viewModel.showRCRCInfoFlow
    // These flows need an initial value, so the UI shows false until their first emission.
    val showRCRCInfo by showRCRCInfoFlow.collectAsState(initial = false)
    val showInvalidLocation by viewModel.showInvalidLocationFlow.collectAsState(initial = false)

    // The object is rebuilt only when a key changes. pickupStartingPoint and currentLatLngState
    // are not keys, so the object keeps the values they had at the last rebuild.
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
        DestinationSelectionStates(
            destinationSelection = destinationSelectionState,
            searchLocation = searchLocationState,
            unSaveLocation = unSaveLocationState,
            landMarks = landMarksState,
            serviceAvailability = locationServiceState,
            pickupStartingPoint = pickupStartingPoint,
            loading = loadingState,
            currentLatLng = currentLatLngState,
            scheduleTime = dateTimeState,
            isSchedulingEnabled = isSchedulingEnabled,
            isRCRCEnabled = isRCRCEnabled,
            showRCRCInfo = showRCRCInfo,
            showInvalidLocation = showInvalidLocation
        )
    }
    return destinationSelectionStates
}

/**
 * Pickup-side counterpart of rememberDestinationSelectionState. It adds skipDestination and has no
 * scheduling or invalid-location fields.
 */
@Composable
fun rememberPickupSelectionState(viewModel: LandMarkViewModel): PickupSelectionStates {
    val pickupSelectionState by viewModel.pickupSelectionState.collectAsState()
    val searchLocationState by viewModel.searchLocationState.collectAsState()
    val unSaveLocationState by viewModel.unSaveLocationState.collectAsState()
    val landMarksState by viewModel.landMarksState.collectAsState()

    val pickupStartingPoint = viewModel.isPickupStartingPoint
    val skipDestination = viewModel.isSkipDestination

    val locationServiceState by viewModel.locationServiceState.collectAsState()
    val loadingState = viewModel.loadingState

    val currentLatLngState = viewModel.currentLatLng

    val dateTimeState by viewModel.dateTimeState.collectAsState()

    val isRCRCEnabled = viewModel.isRCRCEnabled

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
            searchLocation = searchLocationState,
            unSaveLocation = unSaveLocationState,
            startWithPickup = pickupStartingPoint,
            skipDestination = skipDestination,
            landMarks = landMarksState,
            serviceAvailability = locationServiceState,
            loading = loadingState.value,
            currentLatLng = currentLatLngState,
            scheduleTime = dateTimeState,
            isRCRCEnabled = isRCRCEnabled
        )
    }
    return pickupSelectionStates
}

/**
 * Pairs fare estimates with the booking flag so both reach the UI together.
 */
@Composable
fun rememberRideBookingState(viewModel: LandMarkViewModel): RideBookingState {
    val fareEstimatesState by viewModel.fareEstimatesState.collectAsState()
    val rideBookingFlagState by viewModel.rideBookingFlagState.collectAsState()

    return remember(fareEstimatesState, rideBookingFlagState) {
        RideBookingState(
            fareEstimates = fareEstimatesState,
            upAndBooking = rideBookingFlagState
        )
    }
}

/**
 * Builds the save-location sheet state. Title, hint and button text are plain view-model
 * properties read at rebuild time.
 */
@Composable
fun rememberSaveLocationState(viewModel: LandMarkViewModel): SaveLocationState {
    val pickUpTitle by viewModel.locationTitleState.collectAsState()
    val pickUpAddress by viewModel.locationAddressState.collectAsState()
    val saveLocationState by viewModel.buttonEnabledState.collectAsState()
    val savePlace by viewModel.onBoardingState.collectAsState()

    val pickupLocationTitle = viewModel.pickupLocationTitle
    val buttonText = viewModel.saveLocationButtonText
    val locationNameHint = viewModel.locationNameHint

    // Title and address are joined with nothing in between, so any spacing must already be in the
    // strings. Both are remember keys, so this value stays in step with the remembered object.
    val pickUpAddr = pickUpTitle + pickUpAddress
    return remember(pickUpTitle, pickUpAddress, saveLocationState, savePlace) {
        SaveLocationState(
            title = pickupLocationTitle,
            titleInfo = pickUpAddr,
            buttonText = buttonText,
            locationNameHint = locationNameHint,
            locationSaveState = saveLocationState,
            onBoardingState = savePlace
        )
    }
}

/**
 * Rebuilds whenever the chosen saved place or the unsave state changes.
 */
@Composable
fun rememberChooseSavedPlaceState(viewModel: LandMarkViewModel): ChooseSavedPlaceStates {
    val chooseSavedPlace by viewModel.chosenSavedPlaceState.collectAsState()
    val unSaveLocationState by viewModel.unSaveLocationState.collectAsState()
    return remember(chooseSavedPlace, unSaveLocationState) {
        ChooseSavedPlaceStates(
            chosenSavedPlace = chooseSavedPlace,
            unSaveLocation = unSaveLocationState
        )
    }
}

/**
 * Confirm-destination state. Title, dropOffTitle, startWithPickup and locationServiceState are not
 * keys, so they only refresh when a key changes.
 */
@Composable
fun rememberConfirmDestinationState(viewModel: LandMarkViewModel): ConfirmDestinationState {

    val confirmTitle by viewModel.locationTitleState.collectAsState()
    val confirmAddress by viewModel.locationAddressState.collectAsState()
    val dropOffAddress by viewModel.locationPictureState.collectAsState()
    val isButtonEnable by viewModel.buttonEnabledState.collectAsState()

    val dropOffTitle = viewModel.dropOffTitle
    val title = viewModel.confirmDestinationTitle

    val startWithPickup = viewModel.isPickupStartingPoint
    val onBoarding by viewModel.onBoardingState.collectAsState()
    val locationServiceState by viewModel.locationServiceState.collectAsState()
    val showRCRCInfoFlow = viewModel.showRCRCInfoFlow
    val showRCRCInfo by showRCRCInfoFlow.collectAsState(initial = false)
    val showInvalidLocation by viewModel.showInvalidLocationFlow.collectAsState(initial = false)

    val isRCRCEnabled = viewModel.isRCRCEnabled

    return remember(
        dropOffAddress,
        isButtonEnable,
        confirmTitle,
        confirmAddress,
        onBoarding,
        showRCRCInfo,
        showInvalidLocation,
        isRCRCEnabled
    ) {
        ConfirmDestinationState(
            title = title,
            destinationTitle = confirmTitle,
            destinationAddress = confirmAddress,
            destinationPicture = dropOffAddress,
            dropOffTitle = dropOffTitle,
            isButtonEnabled = isButtonEnable,
            startWithPickup = startWithPickup,
            onboardingState = onBoarding,
            locationServiceState = locationServiceState,
            showRCRCInfo = showRCRCInfo,
            showInvalidLocation = showInvalidLocation,
            isRCRCEnabled = isRCRCEnabled
        )
    }
}

/**
 * Confirm-pickup state. pickUpParam, pickupSubTitle, startWithPickup and skipDestination are read
 * here but are not keys, so the remembered object keeps their values from its last rebuild.
 */
@Composable
fun rememberConfirmPickupState(viewModel: LandMarkViewModel): ConfirmPickupState {
    val pickupTitle by viewModel.locationTitleState.collectAsState()
    val pickupAddress by viewModel.locationAddressState.collectAsState()
    val pickupPicture by viewModel.locationPictureState.collectAsState()
    val saveLocationState by viewModel.buttonEnabledState.collectAsState()

    val title = viewModel.pickupAddressTitle
    val pickupSubTitle = viewModel.pickupSubTitle

    val pickupDropOffPoints by viewModel.pickupDropOffPointsState.collectAsState()
    val landMarkLatLng by viewModel.landMarkLatLngState.collectAsState()
    val pickUpParam by viewModel.pickUpParamState.collectAsState()
    val currentAddress by viewModel.currentAddressState.collectAsState()
    val currentSubTitle by viewModel.currentAddressState.collectAsState()

    val buttonText = viewModel.confirmPickupButtonText

    val startWithPickup = viewModel.isPickupStartingPoint
    val skipDestination = viewModel.isSkipDestination
    val onBoarding by viewModel.onBoardingState.collectAsState()
    val instructions by viewModel.instructionsState.collectAsState()

    val showRCRCInfoFlow = viewModel.showRCRCInfoFlow
    val showInvalidLocation by showRCRCInfoFlow.collectAsState(initial = false)

    val isRCRCEnabled = viewModel.isRCRCEnabled

    return remember(
        pickupPicture,
        saveLocationState,
        pickupTitle,
        pickupAddress,
        pickupDropOffPoints,
        landMarkLatLng,
        currentAddress,
        currentSubTitle,
        buttonText,
        onBoarding,
        instructions,
        showInvalidLocation,
        isRCRCEnabled
    ) {
        ConfirmPickupState(
            pickupSubTitle = pickupSubTitle,
            title = pickupTitle,
            pickupAddress = pickupAddress,
            pickupPicture = pickupPicture,
            addressTitle = title,
            isActive = saveLocationState,
            pickupDropOffPoints = pickupDropOffPoints,
            landMarkLatLng = landMarkLatLng,
            currentAddress = currentAddress,
            currentSubTitle = currentSubTitle,
            buttonText = buttonText,
            startWithPickup = startWithPickup,
            pickUpParam = pickUpParam,
            skipDestination = skipDestination,
            onboardingState = onBoarding,
            instructions = instructions,
            showInvalidLocation = showInvalidLocation,
            isRCRCEnabled = isRCRCEnabled
        )
    }
}

/**
 * Turns a landmark into selectable addresses. The result has one entry per door point when door
 * points are shown and present, otherwise a single entry for the landmark. It is never empty.
 */
fun buildLandmarkAddresses(pickupDropOffPoints: List<PickupDropOffPoints>, landmark: Landmark, addresses: List<AddressV2>?): List<AddressV2> {
    // Only entries with isFav == true can mark a result as favourite. With a null list nothing
    // matches. When two favourites share a geohash, associateBy keeps the last one.
    val savedAddressMap = addresses?.filter { addressV2: AddressV2 -> addressV2.isFav == true }
        ?.associateBy { addressV2: AddressV2 -> addressV2.geohash }
    // The remote-config flag chooses which coordinate set represents the landmark.
    val landmarkCoordinates = if (RemoteConfigProvider.isLandmarkPhase2Enabled()) {
        landmark.locationCoordinates
    } else {
        landmark.defaultCoordinates
    }
    // Missing coordinates fall back to 0.0, which places the landmark entry at latitude 0,
    // longitude 0.
    val landmarkLatitude = landmarkCoordinates?.latitudeValue?.roundTo(6) ?: 0.0
    val landmarkLongitude = landmarkCoordinates?.longitudeValue?.roundTo(6) ?: 0.0

    val destinations: MutableList<AddressV2> = mutableListOf()

    // A null doorPointsVisible counts as false. An empty point list falls back to the single
    // landmark entry even when door points are visible.
    if (landmark.doorPointsVisible == true && pickupDropOffPoints.isNotEmpty()) {
        // Door-point entries keep their raw coordinates. Rounding is applied only for the
        // favourite lookup, unlike the landmark entry, which stores rounded values.
        pickupDropOffPoints.forEach { service ->
            val landmarkAddress = createLandmarkAddress(
                addressTitle = service.localPointName ?: "",
                addressSubtitle = service.localAddress ?: "",
                latitude = service.latitude ?: 0.0,
                longitude = service.longitude ?: 0.0,
                buttonText = landmark.landmarkNameEn ?: "",
                savedAddressMap = savedAddressMap,
                landmarkId = landmark.landmarkId ?: "",
                landmarkName = landmark.landmarkType ?: "",
                doorPoints = true,
                categorySlug = landmark.categorySlug ?: "",
                addressTitleEn = service.pointNameEnValue,
                addressSubtitleEn = service.addressEnValue
            )
            destinations.add(landmarkAddress)
        }
    } else {
        val landmarkAddress = createLandmarkAddress(
            addressTitle = landmark.landmarkName ?: "",
            addressSubtitle = landmark.landmarkAddress ?: "",
            latitude = landmarkLatitude,
            longitude = landmarkLongitude,
            buttonText = landmark.landmarkNameEn ?: "",
            savedAddressMap = savedAddressMap,
            landmarkId = landmark.landmarkId ?: "",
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
 * Builds one AddressV2 for a landmark or door point and marks it as favourite when its geohash
 * matches a saved place.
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
    val addressHashcode = AddressFormatter.format(latitude.roundTo(6), longitude.roundTo(6))
    // A match needs an exact geohash equality. A null map means no entry is ever marked as
    // favourite.
    val savedAddress = savedAddressMap?.get(addressHashcode)
    val isFav = savedAddress != null
    // A favoriteId of 0 means the address is not saved.
    val favId = savedAddress?.favoriteId ?: 0L

    // The flow category is always "destination" for addresses built here. landmarkNameEn receives
    // the value passed as buttonText.
    val landmarkParam = LandmarkParam(
        landmarkId = landmarkId,
        flowCat = "destination",
        landmarkName = landmarkName,
        landmarkNameEn = buttonText,
        servicePointNameEn = addressTitleEn,
        servicePointAddressEn = addressSubtitleEn
    )

    return AddressV2(
        latitudeValue = latitude,
        longitudeValue = longitude,
        localPointName = addressTitle,
        favoriteId = favId,
        isFav = isFav,
        localAddress = addressSubtitle,
        localName = buttonText,
        categorySlug = categorySlug,
        doorPoints = doorPoints,
        landmarkParam = landmarkParam
    )
}
