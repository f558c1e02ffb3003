/*
 * Holds the state and logic behind the landmark ride flow on the map: choosing pickup and
 * destination, RCRC station doors, favorites, search, fare estimates, drivers around and ride
 * scheduling. Screens send MapEvent and ScheduleAction values into onAction and onScheduleAction,
 * and read the many StateFlow fields; results go both into those flows and into the ride request
 * from getRideRequestHolder(). A chosen address usually passes through resolveAddress or
 * reverseGeocode, then validateAddressArea and checkAddress for area, currency and distance, then
 * applyPickup or applyDestination, which may chain a driver search and a fare estimate. When the
 * RCRC remote flag and RCRCFlowManager are both on, station lookups and outer-distance checks run
 * before geocoding and may emit error events instead. Private fields such as the currency codes,
 * pickupLandmarkName and isPickupFirstFlow carry state between these steps, so the order of calls
 * matters.
 */
package me.com.bravono.v3.landmark.presentation.viewmodel

import android.content.Context
import android.text.TextUtils
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import distance.GeoDistance
import com.github.davidmoten.geo.GeoHash
import me.com.bravono.infrastructure.service.utils.core.GeoUtils
import me.com.bravono.infrastructure.service.utils.core.BearingCalculator
import app.ride.request.RideRequestHolder
import java.time.LocalDate
import java.time.LocalTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.map.event.MapEvent
import app.analytics.AnalyticsTracker
import app.analytics.AnalyticsEvents
import me.com.bravono.infrastructure.preferences.PreferenceStore
import landmark.LandmarkConfig
import landmark.ScheduleAction
import app.map.event.PolyGonUIState
import app.geo.findItemAtPoint
import data.landmark.LandMarksModel
import app.dto.AroundMeDTO
import app.dto.FareRateDTO
import app.filter.LandmarkFilter
import app.area.convert.TaxiPositionConverter
import me.com.bravono.domain.managers.AreaManager
import me.com.bravono.domain.ride.model.Position
import me.com.bravono.infrastructure.firebase.remoteconfig.RemoteConfigProvider
import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData
import me.com.bravono.infrastructure.network.response.config.Subscription
import me.com.bravono.infrastructure.network.response.driver.ServiceFiltersResponse
import me.com.bravono.infrastructure.network.response.ride.RideEstimateResponse
import me.com.bravono.infrastructure.repository.CustomerRepositoryImpl
import me.com.bravono.infrastructure.service.location.LocationTrackingService
import me.com.bravono.infrastructure.service.tracking.EventTracker
import me.com.bravono.infrastructure.service.tracking.TrackingEvent
import me.com.bravono.infrastructure.service.tracking.clevertap.CleverTapKeys
import me.com.bravono.infrastructure.service.utils.core.DialogHelper
import me.com.bravono.infrastructure.service.utils.core.NetworkUtils
import me.com.bravono.infrastructure.service.utils.AppUtils
import me.com.bravono.infrastructure.service.utils.core.PhoneUtils
import me.com.bravono.models.Area
import me.com.bravono.infrastructure.network.response.config.AreaConfigResponse
import app.area.convert.toArea
import me.com.bravono.models.Customer
import me.com.bravono.models.FareEstimate
import me.com.bravono.models.TaxiPositionAround
import me.com.bravono.onboarding.ui.base.BaseViewModel
import me.com.bravono.onboarding.utlis.IdleState
import me.com.bravono.onboarding.utlis.LoadingState
import me.com.bravono.onboarding.utlis.SuccessState
import me.com.bravono.onboarding.utlis.UiState
import me.com.bravono.v2.common.model.AddressV2
import me.com.bravono.v2.common.model.AddressV2Response
import me.com.bravono.v2.ui.ride.utils.RidePreferences
import me.com.bravono.v2.network.endpoints.PlacesEndpoint
import me.com.bravono.v2.ui.ride.fragments.FulfillmentType
import me.com.bravono.v2.ui.ride.fragments.BookingState
import me.com.bravono.v2.ui.ride.utils.AddressSource
import me.com.bravono.v2.ui.ride.utils.AddressType
import me.com.bravono.v2.ui.ride.utils.FavoritesAndRecentsV2
import me.com.bravono.v2.ui.ride.utils.RideUtils
import me.com.bravono.v2.ui.ride.viewmodel.UpdateArea
import me.com.bravono.v3.landmark.data.model.LandmarkParam
import me.com.bravono.v3.landmark.domain.manager.RCRCFlowManager
import me.com.bravono.v3.landmark.presentation.components.LandMarkState
import me.com.bravono.v3.landmark.presentation.components.DestinationSelection
import me.com.bravono.v3.landmark.presentation.components.EmptyOrEnableLocation
import me.com.bravono.v3.landmark.presentation.components.FareEstimates
import me.com.bravono.v3.landmark.presentation.components.PickupSelection
import me.com.bravono.v3.landmark.presentation.components.RcrcStationsState
import me.com.bravono.v3.landmark.presentation.ui.state.ScheduleRideAction
import me.com.bravono.v3.landmark.presentation.components.ChooseSavedPlace
import me.com.bravono.v3.landmark.presentation.components.SearchLocation
import me.com.bravono.v3.landmark.presentation.components.UnSaveLocationState
import me.com.bravono.v3.landmark.presentation.ui.navigation.NavigationItem
import me.com.bravono.v3.mapslinks.data.models.MapsLinksParser
import me.com.bravono.v3.postacceptance.presentation.ui.components.PickUpDropOffItem
import me.com.bravono.v3.shortcut.RideRequestPrefs
import me.com.raltatia.repos.TranslationManager
import places.AddressListResult
import places.AddressResult
import data.landmark.LandmarkCategory
import data.landmark.PickupDropOffPoints
import data.landmark.RCRCStations
import app.phone.ApiResult
import app.velverel.RideHailingRequest
import app.landmark.AreaCodeBoundsFlowFunction
import app.landmark.AreaCodeFlowFunction
import app.landmark.AroundMeFlowFunction
import app.landmark.CountryAreaFlowFunction
import app.landmark.CountryAreaPointFlowFunction
import app.landmark.FareRateFlowFunction
import app.landmark.IdFlowFunction
import app.landmark.LandmarkIdFlowFunction
import app.landmark.LandmarkSupplier
import app.landmark.AddressLandmarkFlowFunction

class LandMarkViewModel(
    private val context: Context,
    val getLandMarks: CountryAreaFlowFunction,
    val saveFavorite: AddressLandmarkFlowFunction,
    val getAreaByGeoHash: AreaCodeFlowFunction,
    private val getFareEstimates: FareRateFlowFunction,
    val taxiAroundMe: AroundMeFlowFunction,
    val deleteFavorite: LandmarkIdFlowFunction,
    private val translationManager: TranslationManager,
    private val manager: LandmarkSupplier,
    private val updateArea: UpdateArea,
    private val networkConnectionObserver: ConnectivityLiveData,
    val getScheduleRideDetail: IdFlowFunction,
    val getRCRCStations: CountryAreaPointFlowFunction,
    val getRCRCValidateOuterDistance: AreaCodeBoundsFlowFunction
) : BaseViewModel(manager.invoke()) {

    /**
     * Last map centre, set by SetCurrentPosition or setSelectedLatLng. While it is null,
     * loadDriversAroundMapCenter does nothing, so a CallFareEstimate sent before any position
     * arrives runs neither the driver search nor the fare estimate.
     */
    private var selectedLatLng: LatLng? = null

    /**
     * When true, applyPickup records the pickup source as MANUAL_PIN even if a search, favorite or
     * landmark source was already set.
     */
    private var isPickupManuallyMoved: Boolean = false

    /**
     * Landmark polygons built from the last successful getLandMarks result. existInLandMark
     * hit-tests against this list and passes null straight through while nothing has loaded.
     */
    internal var landmarkPolygons: List<PolyGonUIState>? = null

    /**
     * Destination counterpart of isPickupManuallyMoved, read by setDestinationAddress.
     */
    private var isDestinationManuallyMoved: Boolean = false

    /**
     * Name and address of the station door nearest the confirmed pickup. ConfirmPickup clears both
     * and updatePickupPoint may set them. applyPickup then copies them into the landmark
     * parameters, falling back to the address lines when they are still null.
     */
    private var pickupLandmarkName: String? = null
    private var pickupLandmarkAddress: String? = null

    /**
     * Currency of the area each side was last validated in. validateAddressArea sets them and
     * clears the other side's stale value in one flow; isSameCurrency compares them only when both
     * are non-blank.
     */
    private var pickupCurrencyCode: String? = null
    private var destinationCurrencyCode: String? = null

    /**
     * Drop-off coordinates of a shortcut ride, filled by loadShortcutDropOff. While null, landmark
     * loading and resync use the fallback location from the location service instead.
     */
    private var shortcutDropOffLatLng: LatLng? = null

    /**
     * True when the flow opened on the pickup screen with no drop-off yet (see setStartRoute). It
     * decides which side is checked against the other in resolvePickup and resolveDestination, and
     * whether confirming a pickup or a destination triggers the fare estimate.
     */
    var isPickupFirstFlow: Boolean = false

    /**
     * Set through SetCallFareEstimate. applyDestination consumes it: it resets the flag to false
     * and runs a fare estimate even outside the pickup-first flow.
     */
    var pendingFareEstimate: Boolean = false

    /**
     * Customer, app version and subscription are read once when the view model is built, so later
     * changes in those singletons are not seen through getCustomer(), getVersion() or
     * getSubscription(). isZalneviaSubscriptionEnabled reads the customer again instead.
     */
    private val customerRecord: Customer = CustomerRepositoryImpl.getInstance().get()
    private val version = AppUtils.getAppVersionCode()
    private val subscription = AreaManager.getInstance().getCurrentArea()?.subscription

    /**
     * Bottom-sheet flags. Of these flags, only the unsave sheet visibility is written here,
     * through SetUnSaveBottomSheetVisibility.
     */
    private val _sheetState = MutableStateFlow(LandMarkState())
    val sheetState: StateFlow<LandMarkState> = _sheetState.asStateFlow()

    val isMapLoaded = MutableStateFlow(false)

    /**
     * uiState and _loadingState are the same flow, so every loading or success write below is seen
     * through both uiState and loadingState.
     */
    val uiState = MutableStateFlow<UiState>(IdleState)
    private val _loadingState = uiState
    val loadingState: StateFlow<UiState> = _loadingState.asStateFlow()

    /**
     * These MutableSharedFlow events have no replay. An event emitted while no screen is
     * collecting is dropped.
     */
    private val _deepLinkExpiredFlow = MutableSharedFlow<Unit>()
    val deepLinkExpiredFlow: SharedFlow<Unit> = _deepLinkExpiredFlow.asSharedFlow()

    // Emitted when the driver search is rejected by the Darb check.
    val darbRejectionFlow = MutableSharedFlow<Unit>()

    /**
     * Starts true. It turns false when RCRC station data arrives (init collector on rcrcData), in
     * handleSuccess, or in showMyLocationsOnly; nothing here sets it true again.
     */
    private val _isRcrcLoading = MutableStateFlow(true)
    val isRcrcLoading: StateFlow<Boolean> = _isRcrcLoading.asStateFlow()

    /**
     * Outer-distance and invalid-location events carry true to show the RCRC message and false to
     * hide it. HideRCRCInfo emits false on both.
     */
    private val _outerDistanceErrorEvent = MutableSharedFlow<Boolean>()
    val outerDistanceErrorEvent: SharedFlow<Boolean> = _outerDistanceErrorEvent.asSharedFlow()

    private val _invalidLocationEvent = MutableSharedFlow<Boolean>()
    val invalidLocationEvent: SharedFlow<Boolean> = _invalidLocationEvent.asSharedFlow()

    private val _scheduleRideEvent = MutableSharedFlow<Boolean>()
    val scheduleRideEvent: SharedFlow<Boolean> = _scheduleRideEvent.asSharedFlow()

    /**
     * Created on first use. It is shared by search, place-link resolution, reverse geocoding and
     * favorite saving.
     */
    private val placesEndpoint by lazy { PlacesEndpoint() }

    private val _savedPlacesState = MutableStateFlow<ChooseSavedPlace?>(null)
    val savedPlacesState: StateFlow<ChooseSavedPlace?> = _savedPlacesState.asStateFlow()

    private val _destinationFavoritesState = MutableStateFlow<DestinationSelection?>(null)
    val destinationFavoritesState: StateFlow<DestinationSelection?> = _destinationFavoritesState.asStateFlow()

    /**
     * Holds 500 until setBottomPadding reports a real value.
     */
    private var _bottomPadding = MutableStateFlow(500)
    val bottomPadding: StateFlow<Int> = _bottomPadding.asStateFlow()

    private val _pickupFavoritesState = MutableStateFlow<PickupSelection?>(null)
    val pickupFavoritesState: StateFlow<PickupSelection?> = _pickupFavoritesState.asStateFlow()

    private val _searchResults = MutableStateFlow<SearchLocation?>(null)
    val searchResults: StateFlow<SearchLocation?> = _searchResults.asStateFlow()

    private val _unsaveLocationDialogState = MutableStateFlow<UnSaveLocationState?>(null)
    val unsaveLocationDialogState: StateFlow<UnSaveLocationState?> = _unsaveLocationDialogState.asStateFlow()

    private val _fareEstimatesState = MutableStateFlow<FareEstimates?>(null)
    val fareEstimatesState: StateFlow<FareEstimates?> = _fareEstimatesState.asStateFlow()

    private val _isExpanded = MutableStateFlow(false)
    val isExpanded: StateFlow<Boolean> = _isExpanded.asStateFlow()

    private val _rcrcStationsState = MutableStateFlow<RcrcStationsState?>(null)
    val rcrcStationsState: StateFlow<RcrcStationsState?> = _rcrcStationsState.asStateFlow()

    private val _stationGroups = MutableStateFlow<List<LandmarkCategory>?>(null)
    val stationGroups: StateFlow<List<LandmarkCategory>?> = _stationGroups.asStateFlow()

    /**
     * Route drawn on the map. handleFareEstimates sets it from the first estimate, or from the
     * response route when there are no estimates.
     */
    val routePositions = MutableStateFlow<List<Position>>(emptyList())

    private val _selectedAddress = MutableStateFlow<AddressV2?>(null)
    val selectedAddress: StateFlow<AddressV2?> = _selectedAddress.asStateFlow()

    private val _destinationAddress = MutableStateFlow<AddressV2?>(null)
    val destinationAddress: StateFlow<AddressV2?> = _destinationAddress.asStateFlow()

    private val _pickupAddress = MutableStateFlow<AddressV2?>(null)
    val pickupAddress: StateFlow<AddressV2?> = _pickupAddress.asStateFlow()

    private val _pickupQuery = MutableStateFlow("")
    val pickupQuery: StateFlow<String> = _pickupQuery.asStateFlow()

    private val _destinationQuery = MutableStateFlow("")
    val destinationQuery: StateFlow<String> = _destinationQuery.asStateFlow()

    private val _landmarkDetails = MutableStateFlow<Any?>(null)
    val landmarkDetails: StateFlow<Any?> = _landmarkDetails.asStateFlow()

    private val _isAddressLoaded = MutableStateFlow(false)
    val isAddressLoaded: StateFlow<Boolean> = _isAddressLoaded.asStateFlow()

    /**
     * Last landmark model passed to handleSuccess. rcrcDataFlow maps it to its stations part,
     * which the init collector uses to end RCRC loading.
     */
    private val rcrcData = MutableStateFlow<LandMarksModel?>(null)
    private val rcrcDataFlow: Flow<RCRCStations?> = rcrcData.map { it?.rcrcDetails }

    private val _stationDoors = MutableStateFlow<List<PickupDropOffPoints>?>(null)
    val stationDoors: StateFlow<List<PickupDropOffPoints>?> = _stationDoors.asStateFlow()

    private val _selectedStation = MutableStateFlow<Any?>(null)
    val selectedStation: StateFlow<Any?> = _selectedStation.asStateFlow()

    private val _selectedLine = MutableStateFlow<Any?>(null)
    val selectedLine: StateFlow<Any?> = _selectedLine.asStateFlow()

    private val _selectedGroup = MutableStateFlow<Any?>(null)
    val selectedGroup: StateFlow<Any?> = _selectedGroup.asStateFlow()

    /**
     * Coordinates of the station door the user picked. ConfirmPickup prefers them over the
     * selected address. SetSelectedPickUpPoint matches them against _stationDoors by exact
     * latitude and longitude equality.
     */
    private val _selectedDoor = MutableStateFlow<LatLng?>(null)
    val selectedDoor: StateFlow<LatLng?> = _selectedDoor.asStateFlow()

    private val _sheetPeekHeight = MutableStateFlow<Dp>(0.dp)
    val sheetPeekHeight: StateFlow<Dp> = _sheetPeekHeight.asStateFlow()

    // Height in pixels of the ride booking content, reported by RideBookingScreen; null until
    // it is first laid out.
    private val _rideBookingHeight = MutableStateFlow<Int?>(null)
    val rideBookingHeight: StateFlow<Int?> = _rideBookingHeight.asStateFlow()

    fun setRideBookingHeight(height: Int) {
        _rideBookingHeight.value = height
    }

    private val _isMapVisible = MutableStateFlow(true)
    val isMapVisible: StateFlow<Boolean> = _isMapVisible.asStateFlow()

    private val _taxisAround = MutableStateFlow<TaxiPositionAround?>(null)
    val taxisAround: StateFlow<TaxiPositionAround?> = _taxisAround.asStateFlow()

    private val _doorGuidance = MutableStateFlow<List<String>?>(null)
    val doorGuidance: StateFlow<List<String>?> = _doorGuidance.asStateFlow()

    /**
     * Any non-null value shows the banner. isBannerVisible starts as false and keeps its upstream
     * mapping active for five seconds after the last collector leaves.
     */
    val bannerState = MutableStateFlow<Any?>(null)
    val isBannerVisible: StateFlow<Boolean> = bannerState.map { it != null }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), false)

    /**
     * These titles are translated once, when the view model is built, so they keep the language
     * that was active at that time.
     */
    val pickupFavoritesTitle: String = translationManager.translate("confirm_destination")
    val destinationLocationTitle: String = translationManager.translate("destination_location")
    val confirmPickupTitle: String = translationManager.translate("confirm_pickup")
    val pickupLocationTitle: String = translationManager.translate("pickup_location")
    val pickupFromLandmarkTitle: String = translationManager.translate("pickup_from_landmark_screen_title")
    val favoriteLocationTitle: String = translationManager.translate("favorite_location")
    val saveLocationTitle: String = translationManager.translate("save_location_title")
    val saveLocationPlaceholder: String = translationManager.translate("save_location_input_field_placeholder")

    private var isRcrcEnabled: Boolean = false

    /**
     * RCRCFlowManager.isFlowEnabled() is shared object state, so starting from a shortcut turns the RCRC
     * flow on beyond this ViewModel. The local flag only mirrors that start. Nothing here sets
     * isActive back to false.
     */
    init {
        val isFromShortcut = getRideRequestHolder().isFromShortcut

        if (isFromShortcut) {
            RCRCFlowManager.setFlowEnabled(true)
        }

        isRcrcEnabled = isFromShortcut
    }

    private val _isFareEstimateReady = MutableStateFlow(false)
    val isFareEstimateReady: StateFlow<Boolean> = _isFareEstimateReady.asStateFlow()

    /**
     * Date and time default to the moment the view model was created, not to when the picker
     * opens.
     */
    private val _selectedDate = MutableStateFlow(LocalDate.now())
    val selectedDate: StateFlow<LocalDate> = _selectedDate.asStateFlow()

    private val _selectedTime = MutableStateFlow(LocalTime.now())
    val selectedTime: StateFlow<LocalTime> = _selectedTime.asStateFlow()

    private val _contactNumber = MutableStateFlow<String?>(null)
    var contactNumber: StateFlow<String?> = _contactNumber.asStateFlow()

    private val _isDatePickerVisible = MutableStateFlow(false)
    val isDatePickerVisible: StateFlow<Boolean> = _isDatePickerVisible.asStateFlow()

    private val _scheduleText = MutableStateFlow<String?>(null)
    val scheduleText: StateFlow<String?> = _scheduleText.asStateFlow()

    private val _isScheduleErrorVisible = MutableStateFlow(false)
    val isScheduleErrorVisible: StateFlow<Boolean> = _isScheduleErrorVisible.asStateFlow()

    private val _scheduledRide = MutableStateFlow<Any?>(null)
    val scheduledRide: StateFlow<Any?> = _scheduledRide.asStateFlow()

    /**
     * rideDialogState picks which booking sheet shows, while _isRideDialogVisible is a separate
     * flag. hideRideDialog resets only the state, and updateContactNumber raises only the flag.
     */
    private val _rideDialogState = MutableStateFlow<BookingState>(BookingState.Hidden)
    val rideDialogState: StateFlow<BookingState> = _rideDialogState.asStateFlow()

    /** The booking step's state sheets (ScheduleStateCollector). */
    fun bookingStateFlow(): Flow<BookingState>? = rideDialogState

    private val _isRideDialogVisible = MutableStateFlow(false)
    var isRideDialogVisible: StateFlow<Boolean> = _isRideDialogVisible.asStateFlow()

    // Whether the device location service is on; read once when the view model is made.
    private val _locationServiceState = MutableStateFlow<Boolean?>(BearingCalculator.isLocationEnabled(context))
    val locationServiceState: StateFlow<Boolean?> = _locationServiceState.asStateFlow()

    /**
     * Runs after the fields declared above it are initialised. Destination favorites load once
     * here. Each new selected address that has a geohash updates the area through updateArea. The
     * RCRC loading flag ends once station data is present. collectLatest drops the work for an
     * address that is replaced before its handler finishes.
     */
    init {
        loadDestinationFavorites()
        viewModelScope.launch {
            _selectedAddress.collectLatest { address ->
                address?.getGeohash()?.let { updateAreaByGeoHash(it) }
            }
        }
        viewModelScope.launch {
            rcrcDataFlow.collectLatest { stations ->
                if (stations != null) {
                    _isRcrcLoading.value = false
                }
            }
        }
    }

    fun isRcrcEnabledFlag(): Boolean = isRcrcEnabled

    /**
     * Changes only this view model's flag; RCRCFlowManager stays as the first init block left it.
     */
    fun setRcrcEnabled(enabled: Boolean) {
        isRcrcEnabled = enabled
    }

    fun setPickupManuallyMoved(moved: Boolean) { isPickupManuallyMoved = moved }
    fun setDestinationManuallyMoved(moved: Boolean) { isDestinationManuallyMoved = moved }
    fun setSelectedLatLng(latLng: LatLng?) { selectedLatLng = latLng }
    fun getMapCenter(): LatLng? = selectedLatLng
    fun setBottomPadding(padding: Int) { _bottomPadding.value = padding }

    /**
     * The map's search bias follows the pickup. Null until a pickup with coordinates is set.
     */
    fun locationBiasFlow(): Flow<LatLng?> = _pickupAddress.map { it?.getLatLng() }

    /**
     * Fire-and-forget: the event is lost if no screen is collecting deepLinkExpiredFlow at that
     * moment.
     */
    fun emitDeepLinkExpired() {
        viewModelScope.launch { _deepLinkExpiredFlow.emit(Unit) }
    }

    /**
     * This returns true only when the RCRC remote flag and RCRCFlowManager.isFlowEnabled() are both on. A
     * point counts as valid if it passes either MapUtils.isNear or GeoUtils.isWithinDistance
     * against any station door. Calling this is not a pure check, because an invalid result also
     * emits an invalid-location event.
     */
    fun isRCRCInvalidLocation(): Boolean {
        // When either the remote flag or the flow manager is off, no check runs and the location
        // counts as valid.
        if (isRcrcFeatureEnabled() && RCRCFlowManager.isFlowEnabled()) {
            // Door coordinates from every station in every loaded group. Doors missing a latitude
            // or longitude are skipped, and having no groups gives an empty list.
            val doorPoints = _stationGroups.value?.filterNotNull()?.flatMap { group ->
                group.landmarks.flatMap { station ->
                    station.pickupDropOffPoints.mapNotNull { door ->
                        val latitude = door.latitude
                        val longitude = door.longitude
                        if (latitude != null && longitude != null) LatLng(latitude, longitude) else null
                    }
                }
            } ?: emptyList()
            // The selected, pickup and destination points are tested together, so one of them near
            // a door is enough. With no door points or no points at all, any() is false and the
            // location is reported invalid.
            val points = listOfNotNull(
                _selectedAddress.value?.getLatLng(),
                _pickupAddress.value?.getLatLng(),
                _destinationAddress.value?.getLatLng()
            )
            // A location is valid when it lies on or near any known station door
            val isValid = points.any { point ->
                doorPoints.any { door ->
                    GeoDistance.isWithinMeters(point.latitude, point.longitude, door.latitude, door.longitude, 10) ||
                            GeoUtils.isWithinDistance(point.latitude, point.longitude, door.latitude, door.longitude, 50)
                }
            }
            // Example: a point 8 metres from a door passes the first test with its 10-metre limit,
            // so nothing is emitted and false is returned. A point that fails both tests for every
            // door emits true and returns true.
            if (!isValid) {
                viewModelScope.launch { _invalidLocationEvent.emit(true) }
            }
            return !isValid
        }
        return false
    }

    /**
     * Remote-config flags are read through RemoteConfigProvider on every call, not cached in this
     * class.
     */
    fun isLandmarkGuidancePopupEnabled(): Boolean = RemoteConfigProvider.getBoolean("is_landmark_guidance_popup_enabled")

    fun isRcrcFeatureEnabled(): Boolean = RemoteConfigProvider.getBoolean("is_rcrc_enabled")

    /**
     * Needs both the remote flag and scheduling enabled in the current area's configuration. Null
     * configs give false.
     */
    fun isScheduleRideV2Enabled(): Boolean = RemoteConfigProvider.getBoolean("is_schedule_ride_v2_enabled") &&
            getCurrentArea()?.rideSchedulingConfigs?.isEnabled == true

    /**
     * Read from AreaManager on every call, unlike the subscription field, which is read once.
     */
    fun getCurrentArea() = AreaManager.getInstance().getCurrentArea()
    fun getSubscription(): Subscription? = subscription
    fun getCustomer(): Customer = customerRecord
    fun getVersion(): String = version
    fun getContext(): Context = context
    fun getManager(): LandmarkSupplier = manager
    fun getNetworkConnectionObserver(): ConnectivityLiveData = networkConnectionObserver
    fun getTranslationManager(): TranslationManager = translationManager
    /**
     * A fallback position from the location service, which loadLandMarks uses as the pickup point.
     */
    fun getCurrentLatLng(): LatLng = LocationTrackingService.getFallbackLatLng()
    fun getRideRequestHolder(): RideHailingRequest = RideRequestHolder.initialize(context)

    /**
     * The stored active ride id ("" when none), as the subscription tile reads it: the tile keeps
     * its dashboard view hidden while a ride is active.
     */
    val subscriptionTitle: String?
        get() = PreferenceStore.getValueOrDefault(PreferenceStore.PrefKeys.activeRideIdKey, "")

    /**
     * The safety button shares the trip, so it shows as enabled only while a ride is active. Read
     * again on every access.
     */
    val isSafetyEnabled: StateFlow<Boolean>
        get() = MutableStateFlow(!subscriptionTitle.isNullOrBlank()).asStateFlow()

    /**
     * How the current ride flow was started ("Where To", "Banner", "Recent Location", ...), as the
     * dashboard last set the ride_flow_triggered super property; null if it never did.
     */
    fun rideFlowDetails(): StateFlow<String?> = MutableStateFlow(
        me.com.bravono.infrastructure.service.tracking.AnalyticsTracker.getInstance()
            .getSuperProperty(AnalyticsEvents.rideFlowTriggered)
    ).asStateFlow()

    /**
     * Builds a new flow on each access. Each flow holds the super property as it was at that
     * moment and never updates.
     */
    val rideFlowSource: StateFlow<String?>
        get() = rideFlowDetails()

    /**
     * A ride request with no pickup time books on demand; any pickup time makes it a scheduled
     * ride. The value of this type is sent with the fare estimate.
     */
    fun getFulfillmentType(): FulfillmentType =
        if (getRideRequestHolder().pickupTime == null) FulfillmentType.ON_DEMAND else FulfillmentType.SCHEDULE

    /**
     * Checks run in order and the first match wins. A searched result is SEARCH even if it is a
     * favorite, and a favorite that is also recent is SAVED_ADDRESS. Null means no known source,
     * which applyPickup and setDestinationAddress later turn into MANUAL_PIN.
     */
    fun getAddressSource(address: AddressV2, isSearched: Boolean): AddressSource? = when {
        isSearched -> AddressSource.SEARCH
        address.isFav == true -> AddressSource.SAVED_ADDRESS
        address.type == AddressType.RECENT.key -> AddressSource.RECENT
        address.type == AddressType.FREQUENT.key -> AddressSource.FREQUENT_RIDE
        address.landmarkParam != null -> AddressSource.LANDMARK
        else -> null
    }

    /**
     * All three conditions must hold: the remote flag, an enabled subscription passed in (null
     * counts as off), and a customer who is eligible, read fresh from the repository.
     */
    fun isZalneviaSubscriptionEnabled(subscription: Subscription?): Boolean {
        return RemoteConfigProvider.getBoolean("is_zalnevia_subscription_enabled") &&
                (subscription?.isEnabled == true) &&
                CustomerRepositoryImpl.getInstance().get().isSubscriptionEligible()
    }

    /**
     * Central handler for map and sheet events. Several branches call onAction again with
     * TrackLandmarkEvent, CallFareEstimate or SetSelectedPickUpPoint, so the same logic runs
     * whether an event came from a screen or from inside this class.
     */
    fun onAction(action: MapEvent) {
        when (action) {
            is MapEvent.SetUnSaveBottomSheetVisibility -> {
                // A null address clears the dialog texts, while the visibility flag still follows
                // action.status.
                _unsaveLocationDialogState.update {
                    action.address?.let { createUnsaveDialogState(translationManager, it) }
                }
                _sheetState.update { it.copy(isUnSaveBottomSheetVisible = action.status) }
            }
            is MapEvent.CallFareEstimate -> loadDriversAroundMapCenter {
                // The estimate runs only as the callback of the driver search. It therefore needs
                // a map centre, a pickup, and a successful taxis-around response with cars or
                // service filters. It then also needs both ends of the ride in the ride request.
                // When the destination is missing, the estimate is skipped and the flow is marked
                // ready at once.
                val rideRequest = getRideRequestHolder()
                val pickup = rideRequest.pickupAddress
                val destination = rideRequest.dropOffAddress
                if (pickup != null && destination != null) {
                    // With these arguments this calls the method of the same name below, which
                    // wraps the private function property. Its parameters take pickup longitude
                    // before latitude, and the arguments follow that order.
                    getFareEstimates(
                        rideRequest.rideArea.code,
                        pickup.longitude,
                        pickup.latitude,
                        destination.latitude,
                        destination.longitude,
                        getFulfillmentType().value,
                        action.onComplete
                    )
                } else {
                    _isFareEstimateReady.value = true
                    action.onComplete?.invoke()
                    _isFareEstimateReady.value = true
                }
                // Set right after the estimate request is started, and also on the path where an
                // end of the ride is missing.
                _loadingState.value = SuccessState
            }
            is MapEvent.SearchLocations -> {
                // A pasted maps link resolves to one place and shows as a single result. A blank
                // query clears the results to SearchLocation(null). Any other query runs an
                // autocomplete biased to the pickup or, when there is none, to the fallback
                // location.
                if (!action.query.isBlank() && MapsLinksParser.isMapsLink(action.query)) {
                    viewModelScope.launch {
                        resolvePlaceUrl(action.query, onResolved = { showSearchResult(it) }, showLoading = true)
                    }
                } else if (action.query.isBlank()) {
                    _searchResults.update { SearchLocation(null) }
                } else {
                    searchPlaces(getPositionOrCurrent(getRideRequestHolder().pickupAddress), action.query, action.type)
                }
            }
            MapEvent.ClearSelection -> viewModelScope.launch {
                _searchResults.emit(SearchLocation(null))
            }
            is MapEvent.SelectDestination -> handleAddressSelection(
                action.address,
                action.isSearchedLocation,
                { _destinationAddress.value = it },
                { address, isSearched, onDone ->
                    validateRcrcRoute { isValid ->
                        if (isValid) {
                            // Reached only after validateRcrcRoute accepts the route. That check
                            // reads _destinationAddress, which the update callback above has just
                            // set to the resolved address, so the assignment must stay ahead of
                            // the check. A rejected route emits the outer-distance event and never
                            // calls selectDestination.
                            selectDestination(address, isSearched, onDone)
                        } else {
                            viewModelScope.launch { _outerDistanceErrorEvent.emit(true) }
                        }
                    }
                },
                { if (!isRCRCInvalidLocation()) action.onComplete?.invoke() },
                false
            )
            is MapEvent.SelectPickup -> {
                // Pickup selection shows loading (the last argument is true) while destination
                // selection does not. Pickup also has no RCRC route check at this step.
                handleAddressSelection(
                    action.address,
                    action.isSearchedLocation,
                    { _pickupAddress.value = it },
                    { address, isSearched, onDone -> selectPickup(address, isSearched, onDone) },
                    action.onComplete,
                    true
                )
                // Sent straight away with the picked coordinates. It does not wait for the address
                // to resolve, so the selected door follows the pick at once.
                onAction(MapEvent.SetSelectedPickUpPoint(LatLng(action.address.latitude, action.address.longitude)))
            }
            is MapEvent.AddToFavorite -> {
                // Only the currently selected address can be saved. With none, the event does
                // nothing and onSuccess is not called.
                val address = _selectedAddress.value
                if (address != null) {
                    saveWithReference(address, action.name) { saved ->
                        if (saved) {
                            viewModelScope.launch(Dispatchers.Main) { action.onSuccess?.invoke() }
                        }
                    }
                }
            }
            is MapEvent.DeleteFavorite -> deleteFavorite(action.favId) {
                // Called only after a successful delete, once saved places have started
                // refreshing.
                action.onSuccess?.invoke(action.favId)
            }
            is MapEvent.GetAddressFromLatLong -> viewModelScope.launch(Dispatchers.IO) {
                // Each event waits half a second on the IO dispatcher before geocoding. Separate
                // events are not merged, so each one still geocodes.
                delay(500L)
                // handleGeocodedAddress has already stored the address. Clearing it and setting it
                // again forces a new emission, because a StateFlow skips a value equal to its
                // current one, so the init collector updates the area again.
                reverseGeocode(action.lat, action.long) { address ->
                    _selectedAddress.value = null
                    _selectedAddress.value = address
                }
            }
            is MapEvent.ConfirmDestination -> {
                onAction(
                    MapEvent.TrackLandmarkEvent(
                        "Destination Confirmed",
                        listOf("confirmation_method" to "User Desired Location")
                    )
                )
                // Without a selected address, the branch stops after the analytics event.
                val address = _selectedAddress.value ?: return
                // The destination flow is set before any check, so it keeps this address even when
                // the RCRC check or the geocode later fails.
                _destinationAddress.value = address
                // Only onDestinationCheck is given. With RCRC on, the outer-distance check runs
                // first, with a missing pickup sent as 0.0, 0.0, and geocoding waits for it. A
                // failed check emits the error event and the address is never geocoded.
                resolveWithRcrcCheck(
                    address.latitude,
                    address.longitude,
                    isRcrcFeatureEnabled(),
                    onDestinationCheck = { onSuccess ->
                        getValidateRCRCOuterDistance(
                            getCurrentArea().code,
                            _pickupAddress.value?.latitude ?: 0.0,
                            _pickupAddress.value?.longitude ?: 0.0,
                            address.latitude,
                            address.longitude
                        ) { success ->
                            if (success) {
                                onSuccess()
                            } else {
                                viewModelScope.launch { _outerDistanceErrorEvent.emit(true) }
                            }
                        }
                    },
                    onAddressReady = { resolved ->
                        if (resolved != null) {
                            // The geocoded address is checked for area, currency and, in the
                            // pickup-first flow, closeness to the pickup. It becomes the drop-off
                            // only if the RCRC door check then finds no invalid location. That
                            // check can itself emit the invalid-location event. action.navigate
                            // then decides whether a fare estimate runs first.
                            resolveDestination(resolved) {
                                if (!isRCRCInvalidLocation()) {
                                    setDestinationAddress(it, action.navigate)
                                }
                            }
                        }
                    }
                )
            }
            is MapEvent.ConfirmPickup -> {
                // Cleared so that applyPickup uses door names only when updatePickupPoint finds a
                // door during this confirmation.
                pickupLandmarkName = null
                pickupLandmarkAddress = null
                onAction(
                    MapEvent.TrackLandmarkEvent(
                        "Pickup Confirmed",
                        listOf("confirmation_method" to "User Desired Location")
                    )
                )
                // A picked station door wins over the map's selected address, and with neither the
                // point becomes 0.0, 0.0. Example: a door at (24.71, 46.67) and an address at
                // (24.70, 46.66) give (24.71, 46.67).
                val latitude = _selectedDoor.value?.latitude ?: _selectedAddress.value?.latitude ?: 0.0
                val longitude = _selectedDoor.value?.longitude ?: _selectedAddress.value?.longitude ?: 0.0
                // With RCRC on, the stations near the point are fetched first, which also
                // refreshes station data through handleSuccess, and geocoding starts only on
                // success. Otherwise the point is geocoded directly.
                resolveWithRcrcCheck(
                    latitude,
                    longitude,
                    isRcrcFeatureEnabled(),
                    onPickupCheck = { onSuccess ->
                        getRCRCStations(getCurrentArea().country.code, getCurrentArea().code, latitude, longitude) { success ->
                            if (success) {
                                onSuccess()
                            } else {
                                viewModelScope.launch { _outerDistanceErrorEvent.emit(true) }
                            }
                        }
                    },
                    onAddressReady = {
                        val door = _selectedDoor.value
                        if (door != null) {
                            // Runs after geocoding, which has replaced _selectedAddress with the
                            // geocoded address. The callback's own argument is ignored in favour
                            // of that field. updatePickupPoint moves the address onto the door and
                            // records the nearest door's name before confirmPickupAddress
                            // validates it.
                            updatePickupPoint(door, action.landmarkParam)
                            confirmPickupAddress(action, _selectedAddress.value)
                        } else {
                            confirmPickupAddress(action, _selectedAddress.value)
                        }
                        val address = _selectedAddress.value
                        if (address != null) {
                            // The geohash of the confirmed pickup is stored as the area manager's
                            // last geohash.
                            val geohash = GeoHash.encodeHash(address.latitude, address.longitude)
                            AreaManager.getInstance().setLastGeohash(geohash, true)
                        }
                    }
                )
            }
            is MapEvent.SetSelectedPickUpPoint -> {
                // Reset first so re-selecting the same door still emits
                if (_selectedDoor.value == action.point) {
                    _selectedDoor.value = null
                }
                _selectedDoor.update { action.point }
                // Matched by exact coordinate equality. A point that differs even slightly from
                // every loaded door finds none, and the guidance becomes null.
                val door = _stationDoors.value?.firstOrNull {
                    it.latitude == _selectedDoor.value?.latitude && it.longitude == _selectedDoor.value?.longitude
                }
                // With the popup flag off, the earlier guidance is left in place.
                if (isLandmarkGuidancePopupEnabled()) {
                    // The guidance is the instructions of the station the door belongs to.
                    val guidance = door?.let { point ->
                        _stationGroups.value?.flatMap { it.landmarks }?.firstOrNull { point in it.pickupDropOffPoints }
                            ?.instructions?.mapNotNull { it.getLocalizedBody() }
                    }
                    _doorGuidance.value = guidance
                    RideUtils.setDoorGuidance(guidance)
                }
            }
            is MapEvent.SetConfirmPickupHeight -> _sheetPeekHeight.update { action.height }
            is MapEvent.SetSavedAddress -> {
                // Saved addresses resolve by link or by coordinates. navigate is called without
                // waiting for onResolved.
                resolveAddress(action.address, onResolved = {
                    _selectedAddress.value = null
                    _selectedAddress.value = it
                })
                action.navigate?.invoke()
            }
            is MapEvent.SetCurrentPosition -> selectedLatLng = action.position
            is MapEvent.ShowLoader -> {
                val state = if (action.status) LoadingState else SuccessState
                _loadingState.update { state }
            }
            is MapEvent.TrackLandmarkEvent -> AnalyticsTracker.logEventWithMap(action.eventName, action.params.toMap())
            is MapEvent.SetCallFareEstimate -> pendingFareEstimate = action.status
            is MapEvent.OpenCalendarBottomSheet -> setDatePickerVisible(action.show)
            is MapEvent.OnResyncLandmarks -> {
                // Coordinates of exactly 0.0 count as unset here. A selected address with either
                // coordinate at zero skips the resync, and a destination coordinate at zero is
                // sent as null.
                val address = _selectedAddress.value?.takeIf { it.latitude != 0.0 && it.longitude != 0.0 }
                val latLng = address?.getLatLng()
                if (latLng != null) {
                    // When a shortcut drop-off is loaded, it is sent as the current position
                    // instead of the fallback location.
                    val currentLatLng = (shortcutDropOffLatLng ?: LocationTrackingService.getFallbackLatLng())
                    getLandMarks(
                        getCurrentArea().country.code,
                        getCurrentArea().code,
                        LandmarkFilter(
                            latLng.latitude,
                            latLng.longitude,
                            _destinationAddress.value?.takeIf { it.latitude != 0.0 }?.latitude,
                            _destinationAddress.value?.takeIf { it.longitude != 0.0 }?.longitude,
                            currentLatLng.latitude,
                            currentLatLng.longitude
                        )
                    ) { success ->
                        if (success) {
                            // Only success is reported; on failure shouldNavigate is not called.
                            action.shouldNavigate?.invoke(true)
                        }
                    }
                }
            }
            MapEvent.HideRCRCInfo -> viewModelScope.launch {
                _outerDistanceErrorEvent.emit(false)
                _invalidLocationEvent.emit(false)
            }
            is MapEvent.LogDestinationSelectionScreenEvent -> trackEvent(action.eventName, action.contentType)
            // The remaining events (map camera, location and flow control) are handled by the map host.
            else -> Unit
        }
    }


    fun setAddressLoaded(isLoaded: Boolean) {
        _isAddressLoaded.value = isLoaded
    }

    fun setExpanded(isExpanded: Boolean) {
        _isExpanded.update { isExpanded }
    }

    fun updateBanner(value: Any?) {
        bannerState.value = value
    }

    /**
     * Sets the doors and their group, station and line together. The picked door stays as it was.
     */
    fun showStationDoors(doors: List<PickupDropOffPoints>?, group: Any?, station: Any?, line: Any?, onShown: (() -> Unit)? = null) {
        _stationDoors.value = doors
        _selectedGroup.value = group
        _selectedStation.value = station
        _selectedLine.value = line
        onShown?.invoke()
    }

    /**
     * Unlike showStationDoors, this also drops the picked door.
     */
    fun clearStationDoors() {
        _stationDoors.value = null
        _selectedDoor.value = null
        _selectedGroup.value = null
        _selectedStation.value = null
        _selectedLine.value = null
    }

    fun onScheduleAction(action: ScheduleAction) {
        when (action) {
            is ScheduleAction.UpdateContactNumber -> updateContactNumber(action.number)
            is ScheduleAction.UpdateDate -> updateDate(action.date)
            is ScheduleAction.UpdateTime -> updateTime(action.time)
            is ScheduleAction.Update -> _scheduleText.value = action.value
        }
    }

    fun onDateTimeAction(action: ScheduleRideAction) {
        when (action) {
            is ScheduleRideAction.DateSelected -> updateDate(action.date)
            is ScheduleRideAction.TimeSelected -> updateTime(action.time)
            is ScheduleRideAction.SelectDateTime -> _scheduleText.value = action.dateTime
            is ScheduleRideAction.Dismiss -> _scheduleText.value = action.date
        }
    }

    fun updateDate(date: LocalDate) {
        _selectedDate.value = date
    }

    fun updateTime(time: LocalTime) {
        _selectedTime.value = time
    }

    fun setMapVisible(visible: Boolean) {
        _isMapVisible.update { visible }
    }

    fun setDatePickerVisible(visible: Boolean = false) {
        _isDatePickerVisible.value = visible
    }

    fun setScheduleErrorVisible(visible: Boolean) {
        _isScheduleErrorVisible.value = visible
    }

    fun setRideDialogVisible(visible: Boolean = false) {
        _isRideDialogVisible.value = visible
    }

    /**
     * Each error sheet raises the visibility flag and then sets the state it shows.
     */
    fun showRideLimit(rideLimitDescription: String) {
        setRideDialogVisible(true)
        _rideDialogState.value = BookingState.LimitExceededError(rideLimitDescription)
    }

    fun showOutsideServiceArea(pickup: PickUpDropOffItem, dropOff: PickUpDropOffItem) {
        setRideDialogVisible(true)
        _rideDialogState.value = BookingState.PostBookError(pickup, dropOff)
    }

    fun showServiceUnavailable() {
        setRideDialogVisible(true)
        _rideDialogState.value = BookingState.PreBookError
    }

    /**
     * Only the state goes back to Hidden; the visibility flag keeps its value until
     * setRideDialogVisible changes it.
     */
    fun hideRideDialog() {
        _rideDialogState.value = BookingState.Hidden
    }

    fun updateSheetVisibility(visible: Boolean) = setRideDialogVisible(visible)

    /** The booking-state sheet goes. */
    fun hideBottomSheet() = hideRideDialog()

    /** The landmark chosen for the pickup (its station and doors) is dropped. */
    fun clearLandmarkSelection() = clearStationDoors()

    fun onMapEvent(event: MapEvent) = onAction(event)

    /**
     * Example: starting on the ConfirmPickup route with no drop-off makes the flow pickup-first.
     * The same route with a drop-off already chosen, or any other route, sets it to false.
     */
    fun setStartRoute(startRoute: String) {
        isPickupFirstFlow = startRoute == NavigationItem.ConfirmPickup.route &&
                getRideRequestHolder().dropOffAddress == null
    }

    fun updateContactNumber(number: String? = null) {
        // A null number is treated as empty. When the extracted number is restricted, the ride
        // dialog flag is raised and neither the flow nor the ride request changes.
        val stripped = PhoneUtils.extract(PhoneUtils.normalize(number ?: ""))
        if (PhoneUtils.isRestricted(stripped ?: "")) {
            setRideDialogVisible(true)
            return
        }
        // The flow keeps the number as typed, while the ride request gets the normalized form.
        _contactNumber.value = number
        getRideRequestHolder().contactNumber = PhoneUtils.normalize(number ?: "")
    }

    fun loadShortcutDropOff(context: Context?) {
        // Reads the drop-off JSON of the shortcut ride request. A null context, a missing or blank
        // entry, or any failure while parsing leaves the field null.
        shortcutDropOffLatLng = runCatching {
            context?.let { RideRequestPrefs.getRideRequest(it) }
                ?.get("shortcutDropOffAddress")
                ?.toString()
                ?.takeUnless { it.isBlank() }
                ?.let { Gson().fromJson(it, AddressV2::class.java) }
                ?.getLatLng()
        }.getOrNull()
    }

    fun updateAreaByGeoHash(geoHash: String) {
        // Hands the geohash and this view model's scope to UpdateArea. The init collector calls
        // this for each new selected address.
        updateArea.update(geoHash, viewModelScope)
    }

    fun trackEvent(eventName: Set<String>, contentType: String) {
        EventTracker.trackEvent(
            eventName,
            TrackingEvent(screenName = "home_screen", type = contentType)
        )
    }

    /**
     * Tracks a tap on the subscription tile shown over the ride flow. The tile opens the
     * subscription screen itself; [route] is the ride-flow screen it was tapped on.
     */
    fun onSubscriptionClicked(route: String) {
        EventTracker.trackEvent(
            CleverTapKeys.EventNames.subscriptionClicked(),
            TrackingEvent(screenName = route, type = "Subscription")
        )
    }

    /**
     * Only the RideBookingScreen route is tracked. Landmark fields fall back to empty strings, and
     * the promo flag is "Yes" only for a non-blank voucher code.
     */
    fun trackNavigation(route: String) {
        if (route == NavigationItem.RideBookingScreen.route) {
            val rideRequest = RideRequestHolder.initialize(context)
            val voucherCode = rideRequest.voucher?.code
            val hasVoucher = if (voucherCode != null && !voucherCode.isBlank()) "Yes" else "No"
            val eventNames = CleverTapKeys.EventNames.priceCheckSubscription
            val landmarkName = rideRequest.pickupAddress?.landmarkParam?.landmarkName ?: ""
            val landmarkCategory = rideRequest.pickupAddress?.landmarkParam?.landmarkCategoryId ?: ""
            val landmarkType = rideRequest.pickupAddress?.landmarkParam?.locationUsedAt ?: ""
            EventTracker.trackEvent(
                eventNames,
                TrackingEvent(
                    screenName = "pickup_location_screen",
                    type = "PriceCheckSubscription",
                    landmarkName = landmarkName,
                    landMark = landmarkType,
                    landmarkCategory = landmarkCategory,
                    promoCode = hasVoucher
                )
            )
        }
    }

    /**
     * Recent and frequent addresses both log "Recent Location". A non-searched address that is
     * neither recent, frequent nor a favorite logs nothing.
     */
    fun trackConfirmation(address: AddressV2, isPickup: Boolean, isSearched: Boolean) {
        val eventName = if (isPickup) "Pickup Confirmed" else "Destination Confirmed"
        if (isSearched) {
            onAction(MapEvent.TrackLandmarkEvent(eventName, listOf("confirmation_method" to "Search")))
        } else if (address.type != AddressType.RECENT.key && address.type != AddressType.FREQUENT.key) {
            if (address.isFav == true) {
                onAction(MapEvent.TrackLandmarkEvent(eventName, listOf("confirmation_method" to "Saved Location")))
            }
        } else {
            onAction(MapEvent.TrackLandmarkEvent(eventName, listOf("confirmation_method" to "Recent Location")))
        }
    }

    /**
     * Shows the toast from a new main-dispatcher scope instead of viewModelScope, so the toast
     * does not depend on the view model's scope.
     */
    fun showError(messageResId: Int) {
        CoroutineScope(Dispatchers.Main).launch {
            DialogHelper.showToast(getContext(), getContext().getString(messageResId))
        }
    }

    fun showErrorDescription(message: String) {
        CoroutineScope(Dispatchers.Main).launch {
            DialogHelper.showToast(getContext(), message)
        }
    }

    /**
     * Landmarks need the landmark config switch and a current area; otherwise only the My
     * Locations group is shown. The pickup point is the fallback location, and the drop-off is the
     * shortcut drop-off or, when there is none, that same fallback.
     */
    fun loadLandMarks() {
        if (LandmarkConfig.isLandmarksEnabled() && getCurrentArea() != null) {
            val latLng = (shortcutDropOffLatLng ?: LocationTrackingService.getFallbackLatLng())
            val area = getCurrentArea()
            getLandMarks(
                area.country.code,
                area.code,
                LandmarkFilter(
                    pickupLat = getCurrentLatLng().latitude,
                    pickupLng = getCurrentLatLng().longitude,
                    dropOffLat = latLng.latitude,
                    dropOffLng = latLng.longitude
                )
            )
        } else {
            showMyLocationsOnly()
        }
    }

    fun showMyLocationsOnly() {
        // While the RCRC flow is on, the state is set with null data instead of the My Locations
        // group.
        val data = if (!RCRCFlowManager.isFlowEnabled()) LandMarksModel(arrayListOf(myLocationsGroup())) else null
        _rcrcStationsState.value = RcrcStationsState(data)
        _isRcrcLoading.value = false
    }

    fun getLandMarks(
        country: String,
        area: String,
        landmarkPickupDestLatLng: LandmarkFilter? = null,
        isSuccess: ((Boolean) -> Unit)? = null
    ) {
        // The constructor's function property of the same name is called through invoke. Each
        // emitted result calls isSuccess, and a success also rebuilds the landmark polygons.
        makeApiCall {
            launch {
                getLandMarks.invoke(country, area, landmarkPickupDestLatLng).collect { result ->
                    if (result is ApiResult.Success<*>) {
                        landmarkPolygons = PolyGonUIState.buildUiStates(result.data as? LandMarksModel)
                        isSuccess?.invoke(true)
                    } else {
                        isSuccess?.invoke(false)
                    }
                }
            }
        }
    }

    fun getRCRCStations(
        country: String,
        areaCode: String,
        lat: Double,
        lng: Double,
        isSuccess: (Boolean) -> Unit
    ) {
        makeApiCall {
            launch {
                // A success builds the stations model on top of the records already shown and
                // passes it to handleSuccess before isSuccess(true). Data of another type reaches
                // handleSuccess as null, which empties the station groups.
                getRCRCStations.invoke(country, areaCode, lat, lng).collect { result ->
                    if (result is ApiResult.Success<*>) {
                        handleSuccess((result.data as? RCRCStations)?.let { buildStationsData(it) })
                        isSuccess(true)
                    } else {
                        isSuccess(false)
                    }
                }
            }
        }
    }

    fun getValidateRCRCOuterDistance(
        areaCode: String,
        pickupLat: Double,
        pickupLng: Double,
        destLat: Double,
        destLng: Double,
        isSuccess: (Boolean) -> Unit
    ) {
        makeApiCall {
            launch {
                // Each emitted result is reported: success as true, anything else as false.
                getRCRCValidateOuterDistance.invoke(areaCode, pickupLat, pickupLng, destLat, destLng).collect { result ->
                    isSuccess(result is ApiResult.Success<*>)
                }
            }
        }
    }

    fun getScheduleRideDetail(id: String) {
        makeApiCall {
            launch {
                // Only successful results are stored; a failure leaves the previous scheduled ride
                // in place.
                getScheduleRideDetail.invoke(id).collect { result ->
                    if (result is ApiResult.Success<*>) {
                        _scheduledRide.value = result.data
                    }
                }
            }
        }
    }

    fun getFareEstimates(
        areaCode: String,
        pickupLng: Double,
        pickupLat: Double,
        destinationLat: Double,
        destinationLng: Double,
        fulfillmentType: String? = null,
        onSuccess: (() -> Unit)? = null
    ) {
        makeApiCall {
            launch {
                // A failure only ends the loading state; onSuccess is not called.
                getFareEstimates.invoke(
                    FareRateDTO(areaCode, pickupLat, pickupLng, destinationLat, destinationLng, fulfillmentType)
                ).collect { result ->
                    if (result is ApiResult.Success<*>) {
                        handleFareEstimates(result, onSuccess)
                    } else {
                        _loadingState.value = SuccessState
                    }
                }
            }
        }
    }

    fun deleteFavorite(favoriteId: Long, onSuccess: (() -> Unit)? = null) {
        makeApiCall {
            launch {
                // Nothing is reported on failure.
                deleteFavorite.invoke(favoriteId).collect { result ->
                    if (result is ApiResult.Success<*>) {
                        fetchSavedPlaces()
                        onSuccess?.invoke()
                    }
                }
            }
        }
    }

    fun getAreaByGeoHash(geoHash: String, showLoading: Boolean = true, onResult: ((Area?) -> Unit)?) {
        makeApiCall {
            // A failed lookup, or data that is not an AreaConfigResponse, reaches onResult as
            // null. The loading state set here is left for the caller to end.
            if (showLoading) {
                _loadingState.value = LoadingState
            }
            getAreaByGeoHash.invoke(geoHash).collect { result ->
                onResult?.invoke(if (result is ApiResult.Success<*>) (result.data as? AreaConfigResponse)?.toArea() else null)
            }
        }
    }

    /**
     * Loading ends on any result. After a successful save the customer's favorites that the
     * backend answers with are stored, and saved places and destination favorites are refreshed
     * from them.
     */
    fun saveFavorite(address: AddressV2, onSaved: ((Boolean) -> Unit)? = null) {
        makeApiCall {
            // onSaved is called for every emitted result, with true only on success.
            saveFavorite.invoke(address).collect { result ->
                _loadingState.value = SuccessState
                val saved = result is ApiResult.Success<*>
                if (saved) {
                    (result.data as? Array<*>)?.filterIsInstance<AddressV2Response>()
                        ?.let { RidePreferences.saveFavorites(AddressV2.convertToAddressV2(it.toTypedArray())) }
                    fetchSavedPlaces()
                    loadDestinationFavorites()
                }
                onSaved?.invoke(saved)
            }
        }
    }

    fun existInLandMark(point: LatLng, onResult: (PolyGonUIState?) -> Unit) {
        viewModelScope.launch {
            // Runs in viewModelScope. Null polygons are passed to findItemAtPoint as they are.
            onResult(findItemAtPoint(point, landmarkPolygons))
        }
    }

    /**
     * The order matters. rcrcData feeds the init collector, and the My Locations group is added
     * before the state is emitted. Station groups come from the emitted model and become an empty
     * list when there is no data.
     */
    internal suspend fun handleSuccess(data: LandMarksModel?) {
        rcrcData.value = data
        val stationsData = data?.let { withMyLocations(it) }
        _rcrcStationsState.emit(RcrcStationsState(stationsData))
        _isRcrcLoading.value = false
        _stationGroups.value = stationsData?.rcrcDetails?.categories?.filterNotNull() ?: emptyList()
    }

    /**
     * The My Locations group goes first, but only when the destination favorites list is
     * non-empty. With the RCRC feature on, the other groups are the RCRC categories sorted by
     * local title; otherwise the model's own records are kept. Example: two favorites and
     * categories titled B and A give [My Locations, A, B].
     */
    fun withMyLocations(data: LandMarksModel): LandMarksModel {
        val favorites = _destinationFavoritesState.value?.favoriteAndRecent
        val myLocations = if (favorites != null && !favorites.isEmpty()) listOf(myLocationsGroup()) else emptyList()
        val groups = if (isRcrcFeatureEnabled()) data.rcrcDetails?.categories.orEmpty().filterNotNull().sortedBy { it.localTitle } else data.records
        return data.copy(records = ArrayList(myLocations + groups))
    }

    fun buildStationsData(rcrcStations: RCRCStations): LandMarksModel {
        // Keeps the records already shown and attaches the new stations, using the stations' flow
        // as the name. With nothing shown yet, the records list is empty.
        val groups = _rcrcStationsState.value?.data?.records ?: ArrayList()
        val name = rcrcStations.flow
        return LandMarksModel(groups, rcrcStations, name)
    }

    /**
     * The same translation is used for both language titles.
     */
    fun myLocationsGroup(): LandmarkCategory = LandmarkCategory(
        titleEn = translationManager.translate("my_locations"),
        titleAr = translationManager.translate("my_locations")
    )

    fun loadDestinationFavorites() {
        fetchDestinationFavoritesAndRecent()
    }

    fun loadPickupFavorites() {
        fetchPickupFavoritesAndRecent()
    }

    /**
     * Destination lists are built with up to 20 nearby favorites, and pickup lists with the
     * default favorite query.
     */
    fun fetchDestinationFavoritesAndRecent() {
        makeApiCall {
            val combinedList = favoritesAndRecent(true)
            _destinationFavoritesState.update { toDestinationFavoritesState(combinedList) }
        }
    }

    fun fetchPickupFavoritesAndRecent() {
        makeApiCall {
            val combinedList = favoritesAndRecent(false)
            _pickupFavoritesState.update { toPickupFavoritesState(combinedList) }
        }
    }

    fun fetchSavedPlaces() {
        // Runs on the IO dispatcher in its own scope, outside viewModelScope. -1 is passed as the
        // favorites limit.
        CoroutineScope(Dispatchers.IO).launch {
            val favoritesAndRecent = FavoritesAndRecentsV2()
            favoritesAndRecent.favorites = favoritesAndRecent.getNearbyFavorites(-1, false, null)
            _savedPlacesState.emit(createSavedPlacesState(favoritesAndRecent))
        }
    }

    /**
     * Favorites come first, then recent addresses, then up to five frequent ones, appended in that
     * order. An address found in more than one list appears more than once.
     */
    private fun favoritesAndRecent(forDestination: Boolean = false): List<AddressV2> {
        val favoritesAndRecent = FavoritesAndRecentsV2()
        val list: MutableList<AddressV2> = ArrayList()
        if (forDestination) {
            list.addAll(favoritesAndRecent.getNearbyFavorites(limit = 20))
        } else {
            list.addAll(favoritesAndRecent.getNearbyFavorites())
        }
        list.addAll(favoritesAndRecent.getRecentAddresses())
        list.addAll(favoritesAndRecent.getFrequentAddresses(5))
        return list
    }

    fun updateDestinationFavorites(combinedList: List<AddressV2>) {
        _destinationFavoritesState.update { toDestinationFavoritesState(combinedList) }
    }

    fun toDestinationFavoritesState(combinedList: List<AddressV2>): DestinationSelection {
        return DestinationSelection(
            translationManager.translate("where_to"),
            combinedList,
            translationManager.translate("set_on_map"),
            createEmptyStateTexts(translationManager)
        )
    }

    fun toPickupFavoritesState(combinedList: List<AddressV2>): PickupSelection {
        return PickupSelection(
            translationManager.translate("pickup_search_title"),
            combinedList,
            translationManager.translate("set_on_map"),
            createEmptyStateTexts(translationManager)
        )
    }

    fun createEmptyStateTexts(translationManager: TranslationManager): EmptyOrEnableLocation {
        return EmptyOrEnableLocation(
            translationManager.translate("no_locations"),
            translationManager.translate("enable_location_service"),
            translationManager.translate("enable_location_service_description")
        )
    }

    /**
     * Uses the favorites already set on the helper, so the caller must fill them first, as
     * fetchSavedPlaces does.
     */
    fun createSavedPlacesState(favoritesAndRecentV2: FavoritesAndRecentsV2): ChooseSavedPlace {
        val title = translationManager.translate("choose_save_place")
        val places = favoritesAndRecentV2.favorites
        val saveNewText = translationManager.translate("save_new_location")
        val description = translationManager.translate("saved_locations_description")
        val emptyState = createEmptyStateTexts(translationManager)
        return ChooseSavedPlace(title, places, description, saveNewText, emptyState)
    }

    fun createUnsaveDialogState(translationManager: TranslationManager, address: AddressV2): UnSaveLocationState {
        val heading = translationManager.translate("unsave_location_heading")
        val subHeading = translationManager.translate("unsave_location_sub_heading")
        // A blank reference falls back to the first address line for the title.
        val title = address.reference.takeIf { it.trim().length > 0 } ?: address.formattedAddressLine1
        val formattedAddressLine1 = address.formattedAddressLine1
        val confirmText = translationManager.translate("unsave_confirm_btn_title")
        val cancelText = translationManager.translate("cancel")
        val favoriteId = address.favoriteId
        return UnSaveLocationState(heading, subHeading, title, formattedAddressLine1, confirmText, cancelText, favoriteId)
    }

    fun showSearchResult(address: AddressV2?) {
        _searchResults.update { SearchLocation(address?.let { listOf(it) }) }
    }

    /**
     * Uses the address's own position when it has one, otherwise the fallback location.
     */
    fun getPositionOrCurrent(address: AddressV2?): Position {
        val position = address?.getPosition()
        if (position != null) {
            return position
        }
        val latLng = LocationTrackingService.getFallbackLatLng()
        return Position(latLng.latitude, latLng.longitude)
    }

    /**
     * A failed autocomplete shows an empty list, which differs from the null list that a blank
     * query gives.
     */
    fun searchPlaces(position: Position, query: String, type: String) {
        placesEndpoint.autocomplete(position.latitude, position.longitude, query, type) { result ->
            if (result.isSuccess()) {
                _searchResults.update { SearchLocation(result.values) }
            } else {
                _searchResults.update { SearchLocation(emptyList()) }
            }
        }
    }

    fun resolveAddress(address: AddressV2, showLoading: Boolean = true, onResolved: ((AddressV2?) -> Unit)? = null) {
        // The link is used when it is present and either geo optimization is off or both
        // coordinates are 0.0; otherwise the coordinates are reverse geocoded. Example: a place
        // with a link at (0.0, 0.0) resolves by link even with optimization on, while the same
        // place at (24.7, 46.6) resolves by coordinates.
        if (address.link.length > 0 &&
            (!RemoteConfigProvider.isGeoOptimizationEnabled() || address.latitude == 0.0 && address.longitude == 0.0)
        ) {
            resolvePlaceUrl(address.link, onResolved = { onResolved?.invoke(it) }, showLoading = showLoading)
        } else {
            resolveByLatLng(address.latitude, address.longitude, { onResolved?.invoke(it) }, showLoading)
        }
    }

    fun resolvePlaceUrl(
        placeUrl: String,
        sessionToken: String = "",
        onResolved: ((AddressV2?) -> Unit)?,
        showLoading: Boolean
    ) {
        if (showLoading) {
            _loadingState.value = LoadingState
        }
        // A success with no values passes null to onResolved. A failure shows an error and does
        // not call onResolved.
        placesEndpoint.fetchWithSession(placeUrl, sessionToken) { result ->
            if (result.isSuccess()) {
                _loadingState.value = SuccessState
                if (onResolved != null) {
                    onResolved(result.values.firstOrNull())
                }
            } else {
                _loadingState.value = SuccessState
                showError(2131954082)
            }
        }
    }

    fun resolveByLatLng(latitude: Double, longitude: Double, onResolved: ((AddressV2) -> Unit)?, showLoading: Boolean) {
        if (showLoading) {
            _loadingState.value = LoadingState
        }
        // Unlike reverseGeocode, this does not store the result in _selectedAddress.
        placesEndpoint.reverseGeocode(latitude, longitude) { result ->
            handlePlaceResult(result) { onResolved?.invoke(it) }
        }
    }

    /**
     * Loading always ends here. A failure shows one of two messages depending on whether the
     * device is connected, and onResult is not called.
     */
    fun handlePlaceResult(result: AddressResult?, onResult: ((AddressV2) -> Unit)?) {
        _loadingState.value = SuccessState
        if (result != null && result.isSuccess()) {
            onResult?.invoke(result.address)
        } else if (!NetworkUtils.isConnected(context)) {
            showError(2131953375)
        } else {
            showError(2131952873)
        }
    }

    /**
     * Always shows loading. On success, handleGeocodedAddress stores the address as the selected
     * address and marks it loaded before onResult runs.
     */
    fun reverseGeocode(latitude: Double, longitude: Double, onResult: ((AddressV2) -> Unit)? = null) {
        _loadingState.value = LoadingState
        placesEndpoint.reverseGeocode(latitude, longitude) { result ->
            handleGeocodedAddress(result) { onResult?.invoke(it) }
        }
    }

    fun handleGeocodedAddress(result: AddressResult?, onResult: ((AddressV2) -> Unit)?) {
        _loadingState.value = SuccessState
        if (result != null && result.isSuccess()) {
            _isAddressLoaded.value = true
            val address = result.address
            _selectedAddress.update { address }
            onResult?.invoke(address)
        } else if (!NetworkUtils.isConnected(context)) {
            showError(2131953375)
        } else {
            showError(2131952873)
        }
    }

    private fun reverseGeocodeAndNotify(latitude: Double, longitude: Double, onAddressReady: (AddressV2?) -> Unit) {
        reverseGeocode(latitude, longitude) { onAddressReady(it) }
    }

    /**
     * The two checks are callbacks that receive the geocoding step and must call it to continue.
     * The pickup check takes precedence when both are given. Either one runs only when the isRcrc
     * argument and RCRCFlowManager are both on; otherwise the point is geocoded at once.
     */
    fun resolveWithRcrcCheck(
        latitude: Double,
        longitude: Double,
        isRcrc: Boolean,
        onPickupCheck: (((() -> Unit)) -> Unit)? = null,
        onDestinationCheck: (((() -> Unit)) -> Unit)? = null,
        onAddressReady: (AddressV2?) -> Unit = {}
    ) {
        if (isRcrc && RCRCFlowManager.isFlowEnabled() && onPickupCheck != null) {
            onPickupCheck { reverseGeocodeAndNotify(latitude, longitude, onAddressReady) }
        } else if (isRcrc && RCRCFlowManager.isFlowEnabled() && onDestinationCheck != null) {
            onDestinationCheck { reverseGeocodeAndNotify(latitude, longitude, onAddressReady) }
        } else {
            reverseGeocodeAndNotify(latitude, longitude, onAddressReady)
        }
    }

    /**
     * With the feature or the flow off, the answer is true at once. Otherwise missing pickup or
     * destination coordinates are sent as 0.0.
     */
    fun validateRcrcRoute(isValid: (Boolean) -> Unit) {
        if (isRcrcFeatureEnabled() && RCRCFlowManager.isFlowEnabled()) {
            val areaCode = getCurrentArea().code
            val pickupLat = _pickupAddress.value?.latitude ?: 0.0
            val pickupLng = _pickupAddress.value?.longitude ?: 0.0
            val destLat = _destinationAddress.value?.latitude ?: 0.0
            getValidateRCRCOuterDistance(areaCode, pickupLat, pickupLng, destLat, _destinationAddress.value?.longitude ?: 0.0) {
                isValid(it)
            }
        } else {
            isValid(true)
        }
    }

    /**
     * Searched addresses move on only when resolution returns one. For other addresses, if
     * resolution returns null, an empty AddressV2 is stored and processed instead.
     */
    fun handleAddressSelection(
        address: AddressV2,
        isSearched: Boolean,
        updateLastAddress: (AddressV2) -> Unit,
        processAction: (AddressV2, Boolean, (() -> Unit)?) -> Unit,
        onDone: (() -> Unit)?,
        showLoading: Boolean
    ) {
        if (isSearched) {
            resolveAddress(address, showLoading) { resolved ->
                if (resolved != null) {
                    updateLastAddress(resolved)
                    processAction(resolved, true, onDone)
                }
            }
        } else {
            resolveAddress(address, showLoading) { resolved ->
                // Keep the picked location and landmark details, take the rest from the resolved address
                val merged = resolved?.copy(
                    latitude = address.latitude,
                    longitude = address.longitude,
                    type = address.type,
                    isFav = address.isFav,
                    landMarkAddress = address.landMarkAddress,
                    landmarkName = address.landmarkName,
                    landmarkType = address.landmarkType,
                    doorPointsVisible = address.doorPointsVisible,
                    landmarkParam = address.landmarkParam
                )
                updateLastAddress(merged ?: AddressV2())
                processAction(merged ?: AddressV2(), false, onDone)
            }
        }
    }

    /**
     * The source is recorded before validation, so it stays set even when validation fails. The
     * ride request gets the pickup only once resolvePickup accepts it.
     */
    fun selectPickup(address: AddressV2, isSearched: Boolean, onDone: (() -> Unit)? = null) {
        trackConfirmation(address, true, isSearched)
        val source = getAddressSource(address, isSearched)
        getRideRequestHolder().pickupAddressSource = source
        resolvePickup(address) {
            getRideRequestHolder().pickupAddress = it
            onDone?.invoke()
        }
    }

    fun selectDestination(address: AddressV2, isSearched: Boolean, onDone: (() -> Unit)? = null) {
        trackConfirmation(address, false, isSearched)
        val source = getAddressSource(address, isSearched)
        getRideRequestHolder().destinationAddressSource = source
        resolveDestination(address) {
            applyDestination(it, address) { onDone?.invoke() }
        }
    }

    /**
     * Outside the pickup-first flow, the pickup is checked against the drop-off already chosen. In
     * the pickup-first flow there is no drop-off to compare with yet.
     */
    fun resolvePickup(address: AddressV2, onValid: ((AddressV2) -> Unit)?) {
        validateAddressArea(
            address,
            { onValid?.invoke(it) },
            if (isPickupFirstFlow) null else getRideRequestHolder().dropOffAddress,
            true,
            isPickupFirstFlow
        )
    }

    /**
     * Mirror of resolvePickup: the destination is compared with the pickup only in the
     * pickup-first flow.
     */
    fun resolveDestination(address: AddressV2, onValid: ((AddressV2) -> Unit)?) {
        validateAddressArea(
            address,
            { onValid?.invoke(it) },
            if (isPickupFirstFlow) getRideRequestHolder().pickupAddress else null,
            false,
            isPickupFirstFlow
        )
    }

    fun validateAddressArea(
        address: AddressV2,
        onValid: ((AddressV2) -> Unit)?,
        otherAddress: AddressV2?,
        isPickup: Boolean = false,
        isPickupFirst: Boolean = false
    ) {
        // Only pickup validation shows loading, both here and during the area lookup.
        if (isPickup) {
            _loadingState.value = LoadingState
        }
        val isInCurrentArea = getCurrentArea().containsGeohash(address.getGeohash())
        // With geo optimization on and the address inside the current area, the area lookup and
        // the currency updates are skipped, and the address goes straight to checkAddress.
        if (RemoteConfigProvider.isGeoOptimizationEnabled() && isInCurrentArea) {
            checkAddress(address, { onValid?.invoke(it) }, otherAddress)
            return
        }
        getAreaByGeoHash(address.getGeohash(), isPickup) { area ->
            if (area != null) {
                // The side being set drops the other side's stale currency only in one flow. In
                // the pickup-first flow a new pickup clears the destination currency; in the other
                // flow a new destination clears the pickup currency.
                if (isPickup) {
                    getRideRequestHolder().pickupArea = area
                    pickupCurrencyCode = area.currencyCode
                    if (isPickupFirst) {
                        destinationCurrencyCode = null
                    }
                } else {
                    getRideRequestHolder().dropOffArea = area
                    destinationCurrencyCode = area.currencyCode
                    if (!isPickupFirst) {
                        pickupCurrencyCode = null
                    }
                }
                checkAddress(address, { onValid?.invoke(it) }, otherAddress)
            } else {
                // When no area is found, loading ends, an error shows and onValid is not called.
                _loadingState.value = SuccessState
                showError(2131954082)
            }
        }
    }

    /**
     * Currency is checked before distance. Either failure ends loading, shows its own error and
     * stops before applySelectedAddress.
     */
    fun checkAddress(address: AddressV2, onValid: ((AddressV2) -> Unit)?, otherAddress: AddressV2?) {
        if (!isSameCurrency()) {
            _loadingState.value = SuccessState
            showError(2131953655)
        } else if (isTooClose(otherAddress, address)) {
            _loadingState.value = SuccessState
            showError(2131953657)
        } else {
            applySelectedAddress(address) { onValid?.invoke(it) }
        }
    }

    /**
     * The last step of every accepted checkAddress: the address becomes the selected one before
     * onDone gets it.
     */
    fun applySelectedAddress(address: AddressV2, onDone: ((AddressV2) -> Unit)?) {
        _selectedAddress.update { address }
        onDone?.invoke(address)
    }

    fun updateSelectedAddress(address: AddressV2) {
        _selectedAddress.update { address }
    }

    /**
     * Only two non-blank codes are compared. Example: SAR and SAR pass, SAR and AED fail, and SAR
     * with a null destination currency passes.
     */
    fun isSameCurrency(): Boolean {
        val pickupCurrency = pickupCurrencyCode
        if (pickupCurrency != null && !pickupCurrency.isBlank()) {
            val destinationCurrency = destinationCurrencyCode
            if (destinationCurrency != null && !destinationCurrency.isBlank()) {
                return pickupCurrencyCode == destinationCurrencyCode
            }
        }
        return true
    }

    /**
     * Needs another address to compare with; isSameOrCloseTo is given 100 as its threshold.
     */
    fun isTooClose(otherAddress: AddressV2?, address: AddressV2): Boolean {
        return otherAddress != null && otherAddress.isSameOrCloseTo(address, 100)
    }

    /**
     * The pickup flow is set before validation, so it keeps this address even if validation fails.
     */
    fun confirmPickupAddress(action: MapEvent.ConfirmPickup, address: AddressV2?) {
        if (address != null) {
            _pickupAddress.value = address
            resolvePickup(address) { applyPickup(it, address, action.landmarkParam, action.navigate) }
        }
    }

    fun applyPickup(
        selectedAddress: AddressV2,
        currentAddress: AddressV2,
        param: LandmarkParam?,
        onDone: (() -> Unit)? = null
    ) {
        // A missing source or a manually moved pin is recorded as MANUAL_PIN.
        if (getRideRequestHolder().pickupAddressSource == null || isPickupManuallyMoved) {
            getRideRequestHolder().pickupAddressSource = AddressSource.MANUAL_PIN
        }
        val rideRequest = getRideRequestHolder()
        // Coordinates and landmark parameters are written into the validated address object
        // itself.
        selectedAddress.latitude = currentAddress.latitude
        selectedAddress.longitude = currentAddress.longitude
        // With no parameters, the landmark field becomes null. Otherwise the parameters are filled
        // with the nearest door's name and address when updatePickupPoint found one, falling back
        // to the address lines.
        selectedAddress.landmarkParam = param?.apply {
            pickupLandmarkName = this@LandMarkViewModel.pickupLandmarkName ?: currentAddress.formattedAddressLine1
            pickupLandMarkAddress = pickupLandmarkAddress ?: currentAddress.formattedAddressLine2
        }
        rideRequest.pickupAddress = selectedAddress
        _loadingState.value = SuccessState
        // In the pickup-first flow no estimate runs yet, since the destination comes next.
        // Otherwise CallFareEstimate runs the driver search and the estimate before onDone.
        if (isPickupFirstFlow) {
            onDone?.invoke()
        } else {
            onAction(MapEvent.CallFareEstimate(onDone))
        }
    }

    fun updatePickupPoint(points: LatLng, param: LandmarkParam?) {
        val address = _selectedAddress.value
        // Doors without coordinates are measured as if they sat at 0.0, 0.0.
        val nearestDoor = _stationDoors.value?.minByOrNull {
            GeoDistance.distanceMeters(it.latitude ?: 0.0, it.longitude ?: 0.0, points.latitude, points.longitude)
        }
        if (nearestDoor != null) {
            pickupLandmarkName = nearestDoor.localPointName
            pickupLandmarkAddress = nearestDoor.localAddress
        }
        // The selected address is changed in place and becomes the pickup. With no selected
        // address, the pickup becomes null.
        getRideRequestHolder().pickupAddress = address?.apply {
            latitude = points.latitude
            longitude = points.longitude
            landmarkParam = param
        }
    }

    /**
     * A true pair.first makes a fare estimate run. Example: outside the pickup-first flow, pair
     * (false, cb) runs cb at once. Pair (true, cb), or any pair in the pickup-first flow, runs cb
     * as CallFareEstimate's completion.
     */
    fun setDestinationAddress(address: AddressV2, pair: Pair<Boolean, (() -> Unit)?>? = null) {
        if (getRideRequestHolder().destinationAddressSource == null || isDestinationManuallyMoved) {
            getRideRequestHolder().destinationAddressSource = AddressSource.MANUAL_PIN
        }
        getRideRequestHolder().dropOffAddress = address
        _loadingState.value = SuccessState
        if (!isPickupFirstFlow && pair?.first != true) {
            pair?.second?.invoke()
        } else {
            onAction(MapEvent.CallFareEstimate { pair?.second?.invoke() })
        }
    }

    fun applyDestination(selectedAddress: AddressV2, address: AddressV2, onDone: (() -> Unit)? = null) {
        val rideRequest = getRideRequestHolder()
        selectedAddress.landmarkParam = address.landmarkParam
        rideRequest.dropOffAddress = selectedAddress
        // A pending estimate request forces the estimate once and is then cleared. The next
        // destination change skips the estimate unless one is requested again.
        if (!isPickupFirstFlow && !pendingFareEstimate) {
            onDone?.invoke()
        } else {
            pendingFareEstimate = false
            onAction(MapEvent.CallFareEstimate { onDone?.invoke() })
        }
    }

    fun saveWithReference(address: AddressV2, reference: String, onSaved: ((Boolean) -> Unit)? = null) {
        // An empty name shows an error and onSaved is not called. Addresses without a link are
        // saved by coordinates, the others by link.
        if (reference.length > 0) {
            address.reference = reference
            if (TextUtils.isEmpty(address.link)) {
                saveFavoriteByLocation(address, onSaved)
            } else {
                saveFavoriteByLink(address, onSaved)
            }
        } else {
            showError(2131953110)
        }
    }

    fun saveFavoriteByLocation(address: AddressV2, onSaved: ((Boolean) -> Unit)? = null) {
        placesEndpoint.reverseGeocode(address.latitude, address.longitude) { result ->
            handleFavoriteGeocode(result, address) { onSaved?.invoke(it) }
        }
    }

    fun saveFavoriteByLink(address: AddressV2, onSaved: ((Boolean) -> Unit)? = null) {
        placesEndpoint.fetchWithSession(address.link, "") { result ->
            handleFavoriteLink(result, address) { onSaved?.invoke(it) }
        }
    }

    /**
     * Before it is saved, the geocoded address takes the original coordinates, the favorite flag
     * and the reference. A failure shows an error and onSaved is not called.
     */
    fun handleFavoriteGeocode(result: AddressResult?, address: AddressV2, onSaved: ((Boolean) -> Unit)? = null) {
        if (result != null && result.isSuccess()) {
            val resolved = result.address
            resolved.latitude = address.latitude
            resolved.longitude = address.longitude
            resolved.isFav = true
            resolved.reference = address.reference
            saveFavorite(resolved) { onSaved?.invoke(it) }
        } else if (!NetworkUtils.isConnected(context)) {
            showError(2131953375)
        } else {
            showError(2131952873)
        }
    }

    fun handleFavoriteLink(result: AddressListResult?, address: AddressV2, onSaved: ((Boolean) -> Unit)? = null) {
        if (result != null && result.isSuccess()) {
            // Only the first result is saved. A successful but empty result saves nothing and
            // reports nothing.
            val resolved = result.values.getOrNull(0)
            if (resolved != null) {
                resolved.isFav = true
                resolved.reference = address.reference
                saveFavorite(resolved) { onSaved?.invoke(it) }
            }
        } else if (!NetworkUtils.isConnected(context)) {
            showError(2131953375)
        } else {
            showError(2131952873)
        }
    }

    /**
     * Loading ends even when the data is not a RideEstimateResponse. In that case nothing else
     * changes and onSuccess is not called.
     */
    fun handleFareEstimates(result: ApiResult.Success<*>, onSuccess: (() -> Unit)? = null) {
        _loadingState.value = SuccessState
        val response = result.data as? RideEstimateResponse
        if (response != null) {
            val items = response.estimate.orEmpty()
            if (!items.isEmpty()) {
                // Every estimate gets the same response-level distance, duration and route.
                val estimates = items.mapTo(ArrayList<FareEstimate>(items.size)) { item ->
                    FareEstimate(item).apply {
                        distance = response.distance
                        duration = response.duration
                        route = response.routeCoordinates
                    }
                }
                // The map route is taken from the first estimate; all estimates carry the same
                // route.
                routePositions.value = estimates[0]?.route ?: emptyList()
                _fareEstimatesState.value = estimates.toFareEstimatesState()
                _isFareEstimateReady.value = true
                onSuccess?.invoke()
                return
            }
            // With no estimate items, the response's route is still drawn and an empty estimate
            // list is shown.
            routePositions.value = response.routeCoordinates ?: emptyList()
            _fareEstimatesState.value = FareEstimates(ArrayList())
            _isFareEstimateReady.value = true
            onSuccess?.invoke()
        }
    }

    fun ArrayList<FareEstimate>.toFareEstimatesState(): FareEstimates {
        return FareEstimates(this)
    }

    fun handleTaxisAround(result: ApiResult.Success<*>, onSuccess: (() -> Unit)? = null) {
        val response = result.data as? ServiceFiltersResponse
        // With neither cars nor service filters, or data of another type, taxis are cleared and
        // onSuccess is not called. A fare estimate chained through CallFareEstimate then does not
        // run.
        if (response?.carsAround == null && response?.serviceFilters == null) {
            _taxisAround.value = null
            return
        }
        // The converted cars around are also stored through RideUtils.
        val around = TaxiPositionConverter().converter(response)
        RideUtils.setTaxisAround(around.aroundCars)
        _taxisAround.value = around
        onSuccess?.invoke()
    }

    fun clearTaxisAround() {
        _taxisAround.update { null }
    }

    fun loadDriversAroundMapCenter(onLoaded: (() -> Unit)? = null) {
        // Nothing happens without a map centre.
        val latLng = selectedLatLng
        if (latLng != null) {
            _loadingState.value = LoadingState
            loadDriversAround(latLng) { onLoaded?.invoke() }
        }
    }

    fun loadDriversAround(farLeft: LatLng, onLoaded: (() -> Unit)? = null) {
        // Example: a map point 3,200 m from the pickup gives a radius of 3.2, and 8,000 m is
        // capped at 5.0. Without a pickup, nothing is requested and onLoaded is not called.
        val pickup = getRideRequestHolder().pickupAddress
        if (pickup != null) {
            // Search radius in kilometres, capped at 5
            val radius = (GeoDistance.distanceMeters(
                pickup.latitude, pickup.longitude, farLeft.latitude, farLeft.longitude
            ) / 1000).coerceAtMost(5.0f)
            val destination = getRideRequestHolder().dropOffAddress
            makeApiCall {
                taxiAroundMe.invoke(
                    AroundMeDTO(radius, pickup.latitude, pickup.longitude, destination?.latitude, destination?.longitude)
                ).collect { result ->
                    if (result is ApiResult.Success<*>) {
                        handleTaxisAround(result, onLoaded)
                    } else {
                        // A failure only ends loading; onLoaded is not called.
                        _loadingState.value = SuccessState
                    }
                }
            }
        }
    }

    /** The confirmed schedule text, which the booking step follows; null or empty books now. */
    val scheduleTimeEvents: StateFlow<String?> get() = scheduleText

    /** The scheduled ride's details once fetched (getScheduleRideDetail), which the booking step opens. */
    val scheduledRideEvents: Flow<me.com.bravono.infrastructure.network.response.ride.RideHistoryResponse?>
        get() = scheduledRide.map { it as? me.com.bravono.infrastructure.network.response.ride.RideHistoryResponse }
}
