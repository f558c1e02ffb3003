/*
 * Drives the address, area and car-search steps of a ride request and reports each outcome to an
 * AddressView. Address selections check whether the address's geohash lies in the request's
 * current area. If it does not, the area is looked up through the AreaValidator, retried while no
 * area is found, and then checked against country rules before it is written into the shared
 * RideHailingRequest. A counter stamps each selection so that callbacks from superseded lookups
 * are dropped, and a separate pending-coordinate reference keeps updateAddressIfChanged from
 * starting duplicate lookups. Nearby-car searches cache their TaxiPositionAround result, which
 * clearFareEstimates and getAroundResult then read.
 */
package me.com.bravono.v2.ui.ride.presenters

import android.location.Location
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.google.android.gms.maps.model.LatLng
import me.com.bravono.R
import me.com.bravono.application.EasyApp
import me.com.bravono.domain.managers.AreaManager
import me.com.bravono.domain.ride.model.Position
import me.com.bravono.infrastructure.network.exception.DeepLinkExpiredException
import me.com.bravono.infrastructure.network.response.ride.RideEstimateResponse
import me.com.bravono.models.Area
import me.com.bravono.models.FareEstimate
import me.com.bravono.models.TaxiPositionAround
import me.com.bravono.network.retrofit.api.ApiCaller
import me.com.bravono.v2.common.model.AddressV2
import me.com.bravono.v2.ui.ride.interactors.AreaValidator
import me.com.bravono.v2.ui.ride.utils.AddressDataSource
import me.com.bravono.v2.ui.ride.utils.RidePreferences
import me.com.bravono.v2.ui.ride.utils.RideRequestState
import app.velverel.RideHailingRequest
import app.ride.ui.AddressView
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.abs

/**
 * The constructor arguments are only copied into the private vals below; the RideHailingRequest is
 * shared state that this class mutates (area, drop-off country, landmark ids).
 */
class RidePresenter(
    mView: AddressView,
    mInteractor: AreaValidator,
    mRideHailingRequest: RideHailingRequest
) {
    private val view = mView
    private val interactor = mInteractor
    private val rideRequest = mRideHailingRequest
    /**
     * Written by both car searches and by setAroundResult; searchAroundCarsAsync can also patch
     * its confirmation text in place.
     */
    private var aroundResult: TaxiPositionAround? = null
    /**
     * Filled from the request's pickup address only when a fare estimate response with a model
     * arrives.
     */
    private var pickupLatLng: LatLng? = null
    /**
     * Set alongside pickupLatLng from the drop-off address captured when loadFareEstimates
     * started.
     */
    private var dropoffLatLng: LatLng? = null
    /**
     * The last list built by loadFareEstimates; an estimate response with no estimate items leaves
     * it as an empty list, not null.
     */
    private var fareEstimates: List<FareEstimate>? = null
    /**
     * Centre of the last search whose result included cars; searches without cars leave it
     * unchanged.
     */
    private var searchCenter: LatLng? = null

    // Incremented on each address selection; callbacks of older requests are ignored
    private var loadAddressSearchCall = AtomicInteger()

    /**
     * Coordinates of the loadAddress lookup in flight, or null when none is pending;
     * updateAddressIfChanged compares against it to skip a repeat request.
     */
    private var waitingAddressLatLang = AtomicReference<LatLng?>()

    /**
     * Bound to the main looper so that searchAroundCarsAsync can hand view updates back from its
     * worker thread.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    /**
     * On success the request's area is overwritten with AreaManager's current area rather than one
     * derived from this position; on failure the view is told whether the error counted as
     * forbidden.
     */
    fun reverseGeocode(position: AddressV2, type: RideRequestState) {
        AddressDataSource().reverseGeocode(Position(position.latitude, position.longitude),
            object : app.ride.data.AddressDataSource.ResultCallback<AddressV2, Throwable> {
                override fun onSuccess(response: AddressV2) {
                    rideRequest.rideArea = AreaManager.getInstance().currentArea
                    view.showAddressState(response, type)
                }

                override fun onError(error: Throwable) {
                    val forbiddenError = ApiCaller.isForbiddenError(error)
                    view.onAddressLoadFailed(position, type, forbiddenError)
                }
            })
    }

    /**
     * Same search as searchAroundCars, but run on a pool thread with no progress UI; only the
     * expired-link and car-display view calls are posted to the main thread.
     */
    fun searchAroundCarsAsync(position: LatLng, farLeft: LatLng) {
        val executor = Executors.newCachedThreadPool()
        executor.submit {
            val farlocation = Location("farLeft")
            farlocation.latitude = farLeft.latitude
            farlocation.longitude = farLeft.longitude
            val loc = Location("center")
            loc.latitude = position.latitude
            loc.longitude = position.longitude
            // Search radius in kilometres is the centre-to-corner distance, capped at 5: a corner
            // 3,200 m away gives 3.2, one 8,000 m away gives 5.
            var distance = loc.distanceTo(farlocation) / 1000
            if (distance > 5f) {
                distance = 5f
            }
            // The drop-off position, if any, is passed along so the lookup can take it into
            // account; it is null before a drop-off is chosen.
            val dropOffLatLang = rideRequest.dropOffAddress?.getLatLng()
            interactor.fetchNearbyTaxis(position, distance, dropOffLatLang) { result, errors ->
                for (error in errors) {
                    if (error is DeepLinkExpiredException) {
                        mHandler.post { view.hideDialog() }
                        return@fetchNearbyTaxis
                    }
                }
                // Service filters are persisted and the result cached even when the response has
                // no cars.
                if (result?.serviceFilters != null) {
                    RidePreferences.saveServiceFilters(result.serviceFilters)
                    aroundResult = result
                }
                val defaultServiceFilter = result?.selectedServiceFilter?.param
                val cars = result?.aroundCars
                // Cars are shown only when a default filter parameter is also present, since
                // showCars needs both.
                if (defaultServiceFilter != null && cars != null) {
                    searchCenter = position
                    aroundResult = result
                    mHandler.post { view.showCars(cars, defaultServiceFilter) }
                }
                // The template is copied onto whatever aroundResult now holds; if this response
                // set neither filters nor cars, that is the previously cached result, which then
                // gets the new text.
                if (result != null) {
                    val confirmationTopText = result.confirmationTopTextTemplate
                    if (confirmationTopText != null) {
                        aroundResult?.confirmationTopTextTemplate = confirmationTopText
                    }
                }
            }
        }
    }

    /**
     * Blocking-free variant that drives the progress UI itself; the callback calls the view
     * directly, and the method always returns false.
     */
    fun searchAroundCars(position: LatLng, farLeft: LatLng): Boolean {
        view.showProgress()
        val farlocation = Location("farLeft")
        farlocation.latitude = farLeft.latitude
        farlocation.longitude = farLeft.longitude
        val loc = Location("center")
        loc.latitude = position.latitude
        loc.longitude = position.longitude
        var distance = loc.distanceTo(farlocation) / 1000
        if (distance > 5f) {
            distance = 5f
        }
        val dropOffLatLang = rideRequest.dropOffAddress?.getLatLng()
        interactor.fetchNearbyTaxis(position, distance, dropOffLatLang) { result, errors ->
            var expired = false
            var i = 0
            // Scans every error for an expired deep link; one match switches the callback to the
            // dismiss-and-hide path.
            while (i < errors.size) {
                if (errors[i] is DeepLinkExpiredException) {
                    expired = true
                    break
                }
                i++
            }
            if (!expired) {
                // Any non-null result replaces the cache, with or without cars.
                if (result != null) {
                    setAroundResult(result)
                }
                val cars = result?.aroundCars
                if (cars != null) {
                    searchCenter = position
                    val defaultServiceFilter = result.selectedServiceFilter?.param
                    if (defaultServiceFilter != null) {
                        view.showCars(cars, defaultServiceFilter)
                    }
                    // Called whenever cars are present, even if no default filter let them be
                    // shown.
                    view.onAroundCarsLoaded()
                } else {
                    // A first error that is an Int is treated as a status code with its sign
                    // dropped, so both 403 and -403 hide the address field; any other error type
                    // gives null and only the empty list is shown.
                    val errorStatus = (errors.firstOrNull() as? Int)?.let { abs(it) }
                    if (errorStatus == 403) {
                        view.hideAddressField()
                    }
                    view.showEmptyList()
                }
            } else {
                // The expired path dismisses progress itself and returns, so the dismissProgress
                // at the end is reached only by the other path.
                view.dismissProgress()
                view.hideDialog()
                return@fetchNearbyTaxis
            }
            view.dismissProgress()
        }
        return false
    }

    /**
     * Does nothing without a drop-off; the pickup address is asserted non-null, so calling this
     * with no pickup throws.
     */
    fun loadFareEstimates() {
        val dropOffAddress = rideRequest.dropOffAddress ?: return
        interactor.requestRideFareEstimate(rideRequest.rideArea.code, rideRequest.pickupAddress!!,
            dropOffAddress
        ) { response, _ ->
            if (response == null) return@requestRideFareEstimate
            val data: RideEstimateResponse = response.model ?: return@requestRideFareEstimate
            val pickupAddressLatLng = rideRequest.pickupAddress?.getLatLng()
            if (pickupAddressLatLng != null) {
                pickupLatLng = pickupAddressLatLng
            }
            // Landmark ids from the estimate are stored on the shared request, replacing earlier
            // values even when null.
            rideRequest.pickupLandmarkId = data.pickupLandmarkId
            rideRequest.dropoffLandmarkId = data.dropoffLandmarkId
            dropoffLatLng = dropOffAddress.getLatLng()
            // Every estimate item becomes a FareEstimate carrying the same route-wide values
            // (duration, distance, maneuvers, route, fare config, labels) from the response.
            val estimates = data.estimate?.map { item ->
                val estimate = FareEstimate(item)
                estimate.duration = data.duration
                estimate.distance = data.distance
                estimate.maneuvers = data.maneuver
                estimate.route = data.routeCoordinates
                val fareConfigs = data.fareConfigs
                estimate.abTestingEnabled = fareConfigs?.fareAbTestingEnabled ?: false
                estimate.fareDefaultFormat = fareConfigs?.fareDefaultFormat
                val confirmationTopText = data.confirmationTopText
                if (confirmationTopText != null) {
                    estimate.englishLabel = confirmationTopText.englishText
                    estimate.arabicLabel = confirmationTopText.arabicText
                }
                estimate
            } ?: emptyList()
            fareEstimates = estimates
            // The view gets a fresh ArrayList copy.
            view.showFareEstimates(ArrayList(estimates))
        }
    }

    fun setAroundResult(aroundResult: TaxiPositionAround?) {
        this.aroundResult = aroundResult
    }

    /**
     * Each call takes a new call id, so any lookup from an earlier selection stops acting. An area
     * lookup is needed when the geohash is outside the current ride area or the address is
     * temporary; otherwise the current area is applied at once.
     */
    fun selectAddress(
        address: AddressV2,
        rideRequestState: RideRequestState,
        shouldShowErrors: Boolean = false
    ) {
        val callId = loadAddressSearchCall.incrementAndGet()
        if (!isGeohashInArea(address) || address.isTempAddress) {
            selectAddress(address, rideRequestState, callId, shouldShowErrors, 0)
        } else {
            applyAddressWithCountryCheck(address, rideRequest.rideArea, rideRequestState,
                shouldShowErrors
            )
        }
    }

    /**
     * Retries while the lookup reports no area. With MAX_ATTEMPTS 2 the retry values are 0, 1, 2
     * and 3, so up to four lookups run before hideTitle; a newer selection ends the chain at the
     * next check.
     */
    private fun selectAddress(
        address: AddressV2,
        rideRequestState: RideRequestState,
        callId: Int,
        shouldShowErrors: Boolean,
        retry: Int,
    ) {
        if (callId != loadAddressSearchCall.get()) return
        interactor.loadArea(address.getGeohash(), object : AreaValidator.AreaLookupListener {
            override fun onAreaLoaded(area: Area) {
                if (callId != loadAddressSearchCall.get()) return
                applyAddressWithCountryCheck(address, area, rideRequestState, shouldShowErrors)
            }

            override fun onError() {
                if (callId != loadAddressSearchCall.get()) return
                view.showTitle()
            }

            override fun onNoArea() {
                if (callId != loadAddressSearchCall.get()) return
                if (retry > MAX_ATTEMPTS) {
                    view.hideTitle()
                } else {
                    selectAddress(address, rideRequestState, callId, shouldShowErrors, retry + 1)
                }
            }
        })
    }


    /**
     * Pickup-type states accept the area only if it matches any drop-off country already chosen,
     * and then make it the ride area. Drop-off states accept it only if it shares the ride area's
     * country, and then record that country. Any other state does nothing. When shouldShowErrors
     * is set, the error is shown after the address is saved.
     */
    private fun applyAddressWithCountryCheck(
        address: AddressV2,
        area: Area,
        rideRequestState: RideRequestState,
        shouldShowErrors: Boolean,
    ) {
        when (rideRequestState) {
            RideRequestState.DASHBOARD,
            RideRequestState.NEW_DASHBOARD,
            RideRequestState.SELECT_PICKUP,
            RideRequestState.SELECT_PICKUP_MAP,
            RideRequestState.SELECT_BOOKING,
            -> {
                if (isInPickupArea(area)) {
                    rideRequest.rideArea = area
                    view.showAddressSaved(address, rideRequestState)
                    if (shouldShowErrors) view.showAddressError(rideRequestState, address)
                } else {
                    view.hideLoading()
                }
            }

            RideRequestState.SELECT_DROPOFF,
            RideRequestState.SELECT_DROPOFF_MAP,
            -> {
                if (isSameCountry(area)) {
                    rideRequest.dropOffCountryCode = area.country.code
                    view.showAddressSaved(address, rideRequestState)
                    if (shouldShowErrors) view.showAddressError(rideRequestState, address)
                } else {
                    view.showCurrentAddress(rideRequest.pickupAddress)
                }
            }

            else -> {}
        }
    }

    /**
     * Quick-selection counterpart of applyAddressWithCountryCheck: SAVE_ADDRESS counts as a pickup
     * state, dashboard and booking states are ignored, and rejections call showPickupNotAllowed or
     * showAddress instead.
     */
    private fun applyQuickSelection(
        address: AddressV2,
        area: Area,
        rideRequestState: RideRequestState,
    ) {
        when (rideRequestState) {
            RideRequestState.SELECT_PICKUP,
            RideRequestState.SELECT_PICKUP_MAP,
            RideRequestState.SAVE_ADDRESS,
            -> {
                if (isInPickupArea(area)) {
                    rideRequest.rideArea = area
                    view.onQuickAddressSelected(address, rideRequestState)
                } else {
                    view.showPickupNotAllowed()
                }
            }

            RideRequestState.SELECT_DROPOFF,
            RideRequestState.SELECT_DROPOFF_MAP,
            -> {
                if (isSameCountry(area)) {
                    rideRequest.dropOffCountryCode = area.country.code
                    view.onQuickAddressSelected(address, rideRequestState)
                } else {
                    view.showAddress(rideRequest.pickupAddress)
                }
            }

            else -> {}
        }
    }

    /**
     * Checks against the request's current ride area, so its answer changes once a pickup
     * selection replaces that area.
     */
    private fun isGeohashInArea(address: AddressV2): Boolean {
        return Area.containsGeohash(rideRequest.rideArea, address.getGeohash())
    }

    /**
     * Compares with the ride area's country, not with any recorded drop-off country.
     */
    private fun isSameCountry(area: Area): Boolean {
        return area.country.code == rideRequest.rideArea.country.code
    }

    /**
     * With no drop-off country recorded (null or ""), every area passes; once one is set, only
     * areas in that country pass.
     */
    private fun isInPickupArea(area: Area): Boolean {
        return rideRequest.dropOffCountryCode.isNullOrEmpty()
                || area.country.code == rideRequest.dropOffCountryCode
    }

    /**
     * Unlike selectAddress, a temporary address inside the current area skips the lookup, and
     * there is no error flag.
     */
    fun selectQuickAddress(address: AddressV2, rideRequestState: RideRequestState) {
        val callId = loadAddressSearchCall.incrementAndGet()
        if (!isGeohashInArea(address)) {
            selectQuickAddress(address, rideRequestState, callId, 0)
        } else {
            applyQuickSelection(address, rideRequest.rideArea, rideRequestState)
        }
    }

    /**
     * Same staleness check and retry count as the private selectAddress: up to four lookups, then
     * hideLoadingAlt.
     */
    private fun selectQuickAddress(
        address: AddressV2,
        rideRequestState: RideRequestState,
        callId: Int,
        retry: Int,
    ) {
        if (callId != loadAddressSearchCall.get()) return
        interactor.loadArea(address.getGeohash(), object : AreaValidator.AreaLookupListener {
            override fun onAreaLoaded(area: Area) {
                if (callId != loadAddressSearchCall.get()) return
                applyQuickSelection(address, area, rideRequestState)
            }

            // Lookup failures show a connection toast through the application context instead of a
            // view call.
            override fun onError() {
                if (callId != loadAddressSearchCall.get()) return
                val mActivityContext = EasyApp.app
                Toast.makeText(mActivityContext, EasyApp.app.getString(R.string.lbl_please_check_your_connection), Toast.LENGTH_SHORT).show()
            }

            override fun onNoArea() {
                if (callId != loadAddressSearchCall.get()) return
                if (retry > MAX_ATTEMPTS) {
                    view.hideLoadingAlt()
                } else {
                    selectQuickAddress(address, rideRequestState, callId, retry + 1)
                }
            }
        })
    }

    /**
     * Skips the request when the same coordinates are already being looked up; nothing stops a
     * different address from starting a parallel lookup.
     */
    fun updateAddressIfChanged(address: AddressV2, oldArea: Area) {
        if (address.getLatLng() == waitingAddressLatLang.get()) return
        loadAddress(address, oldArea, 0)
    }

    /**
     * Not guarded by the call counter. Staleness is judged only in onNoArea, by comparing with the
     * pending coordinates, so loaded and error callbacks of a replaced lookup still reach the
     * view.
     */
    private fun loadAddress(address: AddressV2, prevArea: Area, retry: Int) {
        waitingAddressLatLang.set(address.getLatLng())
        // Progress is shown again on each retry, and the no-area path dismisses it only after the
        // last attempt.
        view.showProgress()
        interactor.loadArea(address.getGeohash(), object : AreaValidator.AreaLookupListener {
            override fun onAreaLoaded(area: Area) {
                view.dismissProgress()
                waitingAddressLatLang.set(null)
                view.showAreaForAddress(address, area)
            }

            override fun onError() {
                view.dismissProgress()
                waitingAddressLatLang.set(null)
                view.showLatLng(address.getLatLng())
            }

            override fun onNoArea() {
                // A newer loadAddress for other coordinates makes this retry chain stop silently.
                if (address.getLatLng() != waitingAddressLatLang.get()) return
                // Cleared before retrying; the retried loadAddress sets it again at once.
                waitingAddressLatLang.set(null)
                if (retry > MAX_ATTEMPTS) {
                    view.dismissProgress()
                    view.showLocation(address.getLatLng())
                } else {
                    loadAddress(address, prevArea, retry + 1)
                }
            }
        })
    }

    /**
     * Only the fare estimates attached to the cached service filters are cleared; with no cached
     * result or no filters, nothing happens.
     */
    fun clearFareEstimates() {
        val aroundResult = aroundResult
        if (aroundResult != null) {
            val serviceFilters = aroundResult.serviceFilters
            if (serviceFilters != null) {
                for (serviceFilter in serviceFilters) {
                    serviceFilter.fareEstimate = null
                }
            }
        }
    }

    /**
     * A null geohash returns without any view update.
     */
    fun resolveGeohash(geohash: String?) {
        if (geohash != null) {
            interactor.loadArea(geohash, object : AreaValidator.AreaLookupListener {
                override fun onAreaLoaded(area: Area) {
                    view.showAreaName(area)
                }

                override fun onError() {
                    view.clearAddress()
                }

                override fun onNoArea() {
                    view.hideAll()
                }
            })
        }
    }

    /**
     * Only SELECT_PICKUP counts as pickup here, so SELECT_PICKUP_MAP and other states just get the
     * area name shown.
     */
    fun resolveGeohashForType(geohash: String?, type: RideRequestState) {
        val pickupAreaType = type == RideRequestState.SELECT_PICKUP
        if (geohash != null) {
            interactor.loadArea(geohash, object : AreaValidator.AreaLookupListener {
                override fun onAreaLoaded(area: Area) {
                    view.showAreaName(area)

                    if (pickupAreaType) {
                        view.hideMap()
                    } else if (type == RideRequestState.SELECT_DROPOFF) {
                        // A drop-off in another country restores the pickup address and clears the
                        // saved request params; the return ends the callback.
                        if (!isSameCountry(area)) {
                            view.showAddress(rideRequest.pickupAddress)
                            RidePreferences.clearRideRequestParams()
                            return
                        } else {
                            view.hideAddress()
                        }
                    }
                }

                override fun onError() {
                    view.clearAddress()
                    // Errors and missing areas both clear the saved request params, as a
                    // cross-country drop-off does.
                    RidePreferences.clearRideRequestParams()
                }

                override fun onNoArea() {
                    RidePreferences.clearRideRequestParams()
                    view.hideAll()
                }
            })
        }
    }

    fun getAroundResult(): TaxiPositionAround? {
        return aroundResult
    }

    /**
     * Unlike reverseGeocode, success does not touch the ride area; it resolves the returned
     * address's geohash with the same type instead.
     */
    fun reverseGeocodeCoordinates(
        latitude: Double,
        longitude: Double,
        type: RideRequestState,
    ) {
        AddressDataSource().reverseGeocode(Position(latitude, longitude),
            object : app.ride.data.AddressDataSource.ResultCallback<AddressV2, Throwable> {
                override fun onSuccess(response: AddressV2) {
                    view.showAddressState(response, type)
                    resolveGeohashForType(response.getGeohash(), type)
                }

                override fun onError(error: Throwable) {
                    view.showLocationFailed(
                        latitude, longitude, type,
                        ApiCaller.isForbiddenError(error)
                    )
                }
            })
    }

    companion object {
        /**
         * Retry chains stop once the retry value exceeds this, which allows four lookups in total
         * (retries 0 to 3).
         */
        private const val MAX_ATTEMPTS = 2
    }
}
