/*
 * Drives the ride request screens. It loads landmarks and polygons for the current area, tracks a
 * requested ride and its driver's position by polling, deletes favourites and reverse-geocodes
 * points. Results come from injected use cases and the post-acceptance repository. They go into
 * private MutableStateFlows that the UI reads through read-only views, and some are also written
 * to preferences and shared singletons. Construction fetches the country config and the Belnefen
 * transaction. Each ride details response decides whether taxi position polling starts or stops,
 * and both loops are stored as Jobs so a restart cancels the old loop first.
 */
package me.com.bravono.v2.ui.ride.viewmodel

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import app.landmark.CountryAreaFlowFunction
import app.landmark.LandmarkIdFlowFunction
import app.landmark.LandmarkSupplier
import app.number.usecase.CountryProvider
import app.number.usecase.NumberLookup
import app.phone.ApiResult
import app.belnefen.BelnefenTransactionResponse
import app.belnefen.CountryConfigResponse
import app.velverel.RideData
import app.map.event.FeatureToggle
import app.map.event.PolyGonUIState
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import data.landmark.LandMarksModel
import app.filter.LandmarkFilter
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import me.com.bravono.domain.managers.ActiveRideManager
import me.com.bravono.domain.managers.AreaManager
import me.com.bravono.infrastructure.firebase.remoteconfig.RemoteConfigProvider
import me.com.bravono.infrastructure.preferences.PreferenceStore
import me.com.bravono.infrastructure.repository.CustomerRepositoryImpl
import me.com.bravono.infrastructure.service.location.LocationTrackingService
import me.com.bravono.infrastructure.service.utils.core.GsonUtils
import me.com.bravono.models.TaxiPosition2
import me.com.bravono.network.retrofit.api.ApiError
import me.com.bravono.onboarding.ui.base.BaseViewModel
import me.com.bravono.v2.common.model.AddressV2
import me.com.bravono.v2.common.model.AddressV2Response
import me.com.bravono.v2.network.endpoints.PlacesEndpoint
import me.com.bravono.v2.ui.ride.utils.RidePreferences
import me.com.bravono.v3.landmark.domain.manager.RCRCFlowManager
import me.com.bravono.v3.postacceptance.data.repositories.PostAcceptanceRepository
import me.com.bravono.v3.shortcut.RideRequestPrefs

/**
 * getDataManager is invoked once, only to build the BaseViewModel argument. The other dependencies
 * stay as properties whose names match member methods: inside the class, name(...) resolves to the
 * member method, while name.invoke(...) calls the injected property.
 */
class RideRequestFlowViewmodel(
    val getLandMarks: CountryAreaFlowFunction,
    val deleteFavorite: LandmarkIdFlowFunction,
    val getCountryConfig: NumberLookup,
    val getBelnefenTransaction: CountryProvider,
    getDataManager: LandmarkSupplier,
    val repository: PostAcceptanceRepository,
) : BaseViewModel(getDataManager()) {

    private val _landMarks = MutableStateFlow<AreaState>(Idle)
    /**
     * While subscribers come and go, sharing stays active for 5000 ms after the last one leaves,
     * and new subscribers start from Idle. The value itself lives in _landMarks, so it survives a
     * full stop.
     */
    val sharedLandMarks =
        _landMarks
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), Idle)

    private val _taxiPosition = MutableStateFlow<TaxiPosition2?>(null)
    val taxiPositionFlow = _taxiPosition.asStateFlow()

    private val _rideDetails = MutableStateFlow<RideData?>(null)
    val rideDetailsFlow = _rideDetails.asStateFlow()

    /**
     * Each loop is kept here so it can be cancelled. A null value means no loop is running, which
     * the restart and cancel methods rely on.
     */
    private var rideDetailsPollingJob by mutableStateOf<Job?>(null)
    private var taxiPositionPollingJob by mutableStateOf<Job?>(null)

    /**
     * 0 means nothing reported yet, 1 means the delete succeeded, 2 means it failed. It is set
     * back to 0 when a new delete starts, so each result is emitted.
     */
    private val _favoriteDeleteStatus = MutableStateFlow(0)
    val favoriteDeleteStatusFlow = _favoriteDeleteStatus.asStateFlow()

    private val _landMarkDetail = MutableStateFlow<LandMarksModel?>(null)
    val landMarkDetailFlow = _landMarkDetail.asStateFlow()

    /**
     * Filled by loadShortcutDropOffLocation and read by getLandMarks, so it must be loaded first
     * for a shortcut drop-off to reach the landmark filter.
     */
    private var shortcutDropOffLocation: LatLng? = null

    init {
        // Load the country config and the Belnefen transaction on init
        val currentCountry = AreaManager.getInstance().currentArea
        // These state flows are declared above init, so they already exist when the calls below
        // run during construction.
        val acronymCountry = currentCountry?.country?.acronym
        // Country config is fetched only when the current area has an acronym. The Belnefen
        // transaction is always fetched.
        if (acronymCountry != null) {
            getCountryConfig(acronymCountry)
        }
        getBelnefenTransaction()
    }

    // Function to delete favorite
    fun deleteFavorite(favoriteId: Long) {
        _favoriteDeleteStatus.value = 0
        makeApiCall {
            launch {
                (deleteFavorite.invoke(favoriteId) as Flow<ApiResult<Array<AddressV2Response>>>).collect { result ->
                    when (result) {
                        is ApiResult.Success -> {
                            val data = result.data
                            // A null payload passes null to saveFavorites, yet the status still
                            // reports success.
                            val response = data?.let { AddressV2.convertToAddressV2(it) }
                            RidePreferences.saveFavorites(response)
                            _favoriteDeleteStatus.value = 1
                        }

                        is ApiResult.Failure -> {
                            _favoriteDeleteStatus.value = 2
                        }
                    }
                }
            }
        }
    }

    fun getAddressFromLatLng(
        lat: Double, lng: Double,
        onSuccess: (AddressV2?) -> Unit
    ) {
        makeApiCall {
            launch {
                PlacesEndpoint().reverseGeocode(lat, lng) {
                    // The callback runs on every outcome: it gets null whenever the lookup did not
                    // succeed.
                    val data = if (it.isSuccess) it.address else null
                    onSuccess(data)
                }
            }
        }
    }

    fun getCountryConfig(countryCode: String) {
        makeApiCall {
            launch {
                (getCountryConfig.invoke(countryCode) as Flow<ApiResult<CountryConfigResponse>>).collect { result ->
                    when (result) {
                        is ApiResult.Success -> {
                            val data = result.data
                            // The Belnefen part of the config is stored as JSON under a fixed key.
                            // A failure leaves any earlier stored value in place.
                            PreferenceStore.saveValue(
                                "prefs_belnefen_configs",
                                GsonUtils.toJson(data?.belnefenConfig))
                        }

                        is ApiResult.Failure -> {
                        }
                    }
                }
            }
        }
    }

    fun getDriverTaxiPositionDetails(rideId: String) {
        makeApiCall {
            launch {
                repository.getTaxiPosition(rideId).collect {
                    when (it) {
                        is ApiResult.Success -> {
                            // A failed fetch emits null rather than keeping the last position, so
                            // the UI sees that the position is unknown.
                            _taxiPosition.emit(it.data)
                        }

                        is ApiResult.Failure -> {
                            _taxiPosition.emit(null)
                        }
                    }
                }
            }
        }
    }

    fun getLandMarks() {
        val area = AreaManager.getInstance().currentArea
        val currentLocation = LocationTrackingService.getFallbackLatLng()
        // The drop-off falls back through pickValidLatLng when no shortcut location was loaded.
        val locationForLatLngParam = LocationTrackingService.pickValidLatLng(shortcutDropOffLocation)
        viewModelScope.launch(Dispatchers.Default + CoroutineExceptionHandler { _, _ -> }) {
            (getLandMarks.invoke(
                area.country.acronym,
                area.code,
                LandmarkFilter(currentLocation.latitude, currentLocation.longitude, dropOffLat = locationForLatLngParam.latitude, dropOffLng = locationForLatLngParam.longitude)
            ) as Flow<ApiResult<LandMarksModel>>).collect { result ->
                when (result) {
                    is ApiResult.Success -> {
                        _landMarkDetail.value = result.data
                        // Save Landmarks in cache
                        RidePreferences.cacheLandmarks(area.country.acronym, area.code, result.data)

                        // Map API landmarks to PolygonData and emit to UI
                        RCRCFlowManager.setFlowTypeFromString(result.data?.rcrcDetails?.flow)
                        // If no UI states can be built, _landMarks keeps whatever it held before.
                        val polygonData = PolyGonUIState.buildUiStates(result.data)
                        polygonData?.let {
                            _landMarks.emit(
                                Loaded(it)
                            )
                        }
                    }

                    is ApiResult.Failure -> {
                        _landMarkDetail.value = null
                        val apiError = result.readErrorBody()
                        // A failure carrying this error code turns the process-wide Belnefen toggle
                        // off. Nothing here turns it back on.
                        if (apiError?.codeValue == "40174") {
                            FeatureToggle.isEnabled = false
                        }
                        // Returning to Idle clears polygons from any earlier success.
                        _landMarks.emit(Idle)
                    }
                }
            }
        }
    }

    fun getBelnefenTransaction() {
        makeApiCall {
            launch {
                (getBelnefenTransaction.invoke() as Flow<ApiResult<BelnefenTransactionResponse>>).collect { result ->
                    when (result) {
                        is ApiResult.Success -> {
                            val customer = CustomerRepositoryImpl.getInstance()?.customer
                            val data = result.data

                            customer?.verificationCode = data?.earnAccount.orEmpty()
                            customer?.verificationId = data?.burnAccount.orEmpty()

                            // True only when both hold, e.g. mobile present and status 200. A
                            // status of 404 or a null mobile gives false. Null accounts are stored
                            // as empty strings, and nothing is written when no customer is loaded.
                            customer?.hasPendingVerification =
                                data?.mobile != null && data.status == 200
                        }

                        is ApiResult.Failure -> {

                        }
                    }
                }
            }
        }
    }

    fun getRideDetails(rideId: String) {
        makeApiCall {
            launch {
                repository.getRideCustomer(rideId).collect {
                    when (it) {
                        is ApiResult.Success -> {
                            // An empty payload stops taxi polling and skips the rest of this
                            // emission. Ride details polling keeps running.
                            val data = it.data ?: kotlin.run {
                                cancelTaxiPositionPolling()
                                return@collect
                            }
                            val rideDetails = RideData().apply {
                                applyResponse(response = data)
                            }
                            _rideDetails.emit(rideDetails)

                            // Taxi position polling only runs while a driver has accepted the ride
                            // and there is a single active ride; finished or canceled rides also stop
                            // ride details polling unless a confirmation is still pending
                            when (rideDetails.rideId) {
                                "WAITING_DRIVERS", "IN_RIDE" ->
                                    cancelTaxiPositionPolling()

                                "ACCEPTED_BY_DRIVER" -> {
                                    // Example: if a second ride becomes active, no new loop is
                                    // spawned and any running loop is cancelled.
                                    val isInMultipleRides = ActiveRideManager.getInstance().hasMultipleRides()
                                    // The null check on the job keeps repeated responses, one
                                    // every polling cycle, from restarting an existing loop.
                                    val canSpawnPolling = taxiPositionPollingJob == null && data.rideId != null && !isInMultipleRides
                                    if (canSpawnPolling) {
                                        restartTaxiPositionPolling(data.rideId.orEmpty())
                                    }
                                    if (isInMultipleRides) {
                                        cancelTaxiPositionPolling()
                                    }
                                }


                                "FINISHED", "CANCELED" -> {
                                    cancelTaxiPositionPolling()
                                    // FINISHED always ends polling and clears the details.
                                    // CANCELED does so only when needsConfirmation is false or
                                    // null; with true, polling continues and the last details stay
                                    // emitted.
                                    if (rideDetails.rideId == "FINISHED" || rideDetails.needsConfirmation != true) {
                                        cancelRideDetailsPolling()
                                        _rideDetails.emit(null)
                                    }
                                }
                            }
                        }

                        is ApiResult.Failure -> {
                            // Ride details polling is not stopped here, so the next cycle tries
                            // again.
                            _rideDetails.emit(null)
                            cancelTaxiPositionPolling()
                        }
                    }
                }
            }
        }
    }

    fun isLandmarkGuidancePopupEnabled(): Boolean {
        // Read from remote config on each call, with no caching in this class.
        return RemoteConfigProvider.getBooleanConfig("is_landmark_guidance_popup_enabled")
    }

    // Start ride details polling logic
    fun restartRideDetailsPolling(rideId: String) {
        // Cancelling first means at most one ride details loop runs. The first fetch happens at
        // once, then every 10000 ms: 6 fetches per minute.
        cancelRideDetailsPolling()
        if (rideDetailsPollingJob != null) {
            return
        }

        rideDetailsPollingJob = startPolling(delay = 10000L) {
            getRideDetails(rideId)
        }
    }

    fun loadShortcutDropOffLocation(context: Context?) {
        shortcutDropOffLocation = try {
            // A null context, a missing key or a blank value all leave the location null.
            val raw = context?.let { RideRequestPrefs.getRideRequest(it) }
                ?.get("shortcutDropOffAddress")
                ?.toString()
                ?.takeIf { it.isNotBlank() }
            // Malformed JSON throws inside the try, and any Throwable is turned into null. Each
            // call overwrites the previously loaded location.
            raw?.let { Gson().fromJson(it, AddressV2::class.java)?.getLatLng() }
        } catch (e: Throwable) {
            null
        }
    }

    fun cancelRideDetailsPolling() {
        // With no job, this only confirms the null, so repeated calls do nothing more.
        rideDetailsPollingJob?.cancel()
        rideDetailsPollingJob = null
    }


    fun cancelTaxiPositionPolling() {
        taxiPositionPollingJob?.cancel()
        taxiPositionPollingJob = null
    }

    fun restartTaxiPositionPolling(rideId: String) {
        // Cancel first so at most one position loop runs. It uses the 7000 ms default: fetches at
        // 0, 7, ... 56 seconds, nine per minute.
        cancelTaxiPositionPolling()
        if (taxiPositionPollingJob != null) {
            return
        }
        taxiPositionPollingJob = startPolling {
            getDriverTaxiPositionDetails(rideId)
        }

    }


    // Shared polling logic
    private fun startPolling(
        initialDelay: Long? = null,
        delay: Long = 7000L,
        action: () -> Unit
    ): Job {
        // The loop is a child of the viewModelScope job, so it ends when the ViewModel is cleared.
        // Callers stop it through the returned Job. Errors inside the loop are swallowed by the
        // empty handler.
        return viewModelScope.launch(Dispatchers.Default + CoroutineExceptionHandler { _, _ -> }) {
            // The loop waits initialDelay, when given, before every action, not just the first. It
            // then runs the action and waits delay. Cancellation takes effect at either delay or
            // at the isActive check.
            while (isActive) {
                initialDelay?.let { delay(it) }
                action()
                delay(delay)
            }
        }
    }

}
