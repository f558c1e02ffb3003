package me.com.bravono.v3.landmark.presentation.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.dto.FareRate
import app.navigation.DarbNavigation
import app.phone.ApiResult
import data.landmark.LandMarksModel
import data.landmark.RCRCStations
import domain.landmark.LandmarkFilter
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import me.com.bravono.models.Area
import me.com.bravono.onboarding.utlis.EmptyState
import me.com.bravono.onboarding.utlis.SuccessState

abstract class LandMarkViewModel : CoreViewModel() {

    private val _loadingState = MutableLiveData<CoreScreenState>(EmptyState)
    private val _mapLoadingState = MutableLiveData(false)

    open fun getLandMarks(country: String, area: String, landmarkPickupDestLatLng: LandmarkFilter, isSuccess: ((Boolean) -> Unit)? = null) {
        viewModelScope.launch {
            // Only set to true here; this method never sets it back to false.
            _mapLoadingState.value = true
            fetchLandMarkData().invoke(country,area,landmarkPickupDestLatLng).collect { result ->
                when (result) {
                    is ApiResult.Success -> {
                        setLandMarks(result.data)
                        // isSuccess is only ever called with true; on failure the callback is not
                        // invoked at all.
                        isSuccess?.invoke(true)
                    }

                    is ApiResult.Failure -> {
                        setErrorOnLandmarks()
                    }
                }
            }
        }
    }

    private class AreaCollector(
        private val vm: LandMarkViewModel,
        private val onAreaFound: (Area?) -> Unit
    ) : FlowCollector<ApiResult<AreaDTO?>> {

        /**
         * A failure is reported and still followed by onAreaFound(null), so callers get a callback
         * after a failed lookup too.
         */
        override suspend fun emit(areaDTO: ApiResult<AreaDTO?>) {
            when (areaDTO) {
                is ApiResult.Success -> areaDTO.firstApiResult { area -> onAreaFound(area) }
                is ApiResult.Failure -> {
                    vm.handleFailure(areaDTO, fallbackTextKey = "failed_to_load_area_data")
                    onAreaFound(null)
                }
            }
        }
    }

    fun getAreaByGeoHash(isPickUp: Boolean, geoHash: String, onSuccess: (Area?) -> Unit = {}) {
        viewModelScope.launch {
            launch {
                // Only a pickup lookup resets the loading state; destination lookups leave it
                // unchanged.
                if (isPickUp) {
                    _loadingState.value = EmptyState
                }
                fetchAreaByGeoHash().invoke(geoHash)
                    .collect(AreaCollector(vm = this@LandMarkViewModel, onAreaFound = onSuccess))
            }
        }
    }

    fun getFareEstimates(
        areaCode: String,
        pickupLat: Double,
        pickupLng: Double,
        destinationLat: Double,
        destinationLng: Double,
        fulfillmentType: String,
        onSuccess: (() -> Unit)? = null
    ) {
        viewModelScope.launch {
            _loadingState.value = EmptyState
            estimateFaresUseCase().invoke(
                FareRate(areaCode, pickupLat, pickupLng, destinationLat, destinationLng, fulfillmentType)
            ).collect { result ->
                when (result) {
                    is ApiResult.Success -> {
                        result.firstApiResult {
                            onSuccess?.invoke()
                        }
                    }

                    is ApiResult.Failure -> {
                        // A rejection is routed to darbDeliveryNavigation instead of showing an
                        // error; any other failure shows the translated exception or the
                        // "fare_estimate_error" text.
                        val isFareRejected = DarbNavigation
                            .isDarbRejection(result.readErrorCode(), result.readErrorBody()?.codeValue)
                        if (isFareRejected) {
                            darbDeliveryNavigation.emit(Unit)
                        } else {
                            setError(result.readException()?.translateErrorMessage() ?: lang().d("fare_estimate_error"))
                        }
                    }
                }
            }
        }
    }

    fun getRCRCStations(
        country: String,
        area: String,
        landmarkPickDestFilter: LandmarkFilter,
        onResult: (Boolean) -> Unit
    ) {
        viewModelScope.launch {
            fetchRCRCStationsLandMark().invoke(country, area, landmarkPickDestFilter)
                .collect(RcrcStationsCollector(vm = this@LandMarkViewModel, onResult = onResult))
        }
    }

    private class RcrcStationsCollector(
        private val vm: LandMarkViewModel,
        private val onResult: (Boolean) -> Unit
        ) : FlowCollector<ApiResult<RCRCStations?>> {

        override suspend fun emit(result: ApiResult<RCRCStations?>) {
            when (result) {
                is ApiResult.Success -> {
                    val stations = result.data?.takeIf { rcrcStations ->
                        !rcrcStations.categories.isNullOrEmpty()
                    }
                    // A success whose data is null or has no categories does nothing here:
                    // onResult is not called and the loading state is left unchanged.
                    if(stations != null) {
                        // Stations are converted into the same model used by getLandMarks, so both
                        // feed setLandMarks.
                        val landMarks: LandMarksModel = vm.rcrcStationsToLandMarks(stations)
                        vm.setLandMarks(landMarks)
                        onResult(true)
                        vm._loadingState.value = SuccessState
                    }
                }
                is ApiResult.Failure -> {
                    vm.setErrorOnLandmarks()
                    onResult(false)
                    vm._loadingState.value = SuccessState
                }
            }
        }
    }
}
