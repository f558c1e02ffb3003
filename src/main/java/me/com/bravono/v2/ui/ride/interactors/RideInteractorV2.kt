/*
 * Tracks one ride for the ride screens by polling the backend for ride details every 10 seconds
 * and for the taxi's position every 7 seconds, caching the latest results and forwarding them to
 * the registered listeners on the Android main thread. Each poll tick calls an endpoint whose
 * response updates the cached ride, addresses, payment info or taxi position before the matching
 * callback runs. Listeners should be set before polling starts, and stopAllPooling should be
 * called on teardown so later responses reach no listener. Standalone calls cover nearby taxis,
 * ride requests, cancellation reasons, feedback, wallet balance and the ride duration and distance
 * kept in AppPreferences.
 */
package me.com.bravono.v2.ui.ride.interactors

import com.google.android.gms.maps.model.LatLng
import com.github.davidmoten.geo.GeoHash
import distance.GeoDistance
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import mapper.RideModelMapper
import me.com.bravono.application.EasyApp
import me.com.bravono.models.Message
import me.com.bravono.infrastructure.network.response.ride.RideStatusResponse
import me.com.bravono.models.CancellationResponseV2
import me.com.bravono.models.TaxiPosition2
import me.com.bravono.models.TaxiPositionAround
import me.com.bravono.models.WalletDetailsV2
import me.com.bravono.models.WalletBalanceV2
import me.com.bravono.network.retrofit.api.ApiCallback
import me.com.bravono.network.retrofit.api.ApiResponseData
import me.com.bravono.network.retrofit.endpoints.RideEndpoints
import me.com.bravono.network.retrofit.endpoints.HistoryEndpoints
import app.dto.AroundMeDTO
import me.com.bravono.presentation.ride.dto.PositionDTO
import me.com.bravono.domain.managers.AreaManager
import me.com.bravono.domain.ride.model.RideModel
import me.com.bravono.domain.ride.model.RideData
import me.com.bravono.domain.ride.service.RideManager2
import me.com.bravono.v2.ui.ride.activities.RideRequestFlowCallbacks
import me.com.bravono.infrastructure.preferences.AppPreferences
import me.com.bravono.infrastructure.repository.CustomerRepositoryImpl
import me.com.bravono.infrastructure.service.utils.core.ErrorLogger
import me.com.bravono.ridehailing.utils.ResultCallback
import me.com.bravono.ridehailing.utils.ServiceCallback
import me.com.bravono.v2.common.model.AddressV2
import me.com.bravono.v2.common.model.Wallet
import me.com.bravono.v2.common.model.PositionV2LatLng
import me.com.bravono.v2.common.model.Ride.RideDriver
import okhttp3.ResponseBody
import ridemodel.RideDetails
import riderequest.RideRequest
import ride.model.RideDetails as RideDetailsResponse
import rideresponse.RidePaymentInfo

/**
 * The ride id is mutable so the same instance can follow a different ride after setRideId; every
 * poll and feedback call reads the current value.
 */
class RideInteractorV2(private var rideId: String) {

    /**
     * Both listeners are nullable and invoked with safe calls, so a response that arrives after
     * they are cleared is silently dropped.
     */
    private var rideDetailsCallBack: RideDetailsCallBack? = null
    private var taxiPositionCallBack: TaxiPositionCallBack? = null

    /**
     * A non-null subscription marks polling as running; the start methods check it to avoid a
     * second timer, and the stop methods null it so polling can be restarted.
     */
    private var rideDetailsPollSubscription: Disposable? = null
    private var taxiPositionPollSubscription: Disposable? = null

    var ride: RideDetails? = null
        private set
    private var taxiPosition: TaxiPosition2? = null

    /**
     * Written from each loaded ride's status and by setCurrentRideState.
     */
    private var currentActiveRideState: String? = null

    var pickupAddress: AddressV2? = null
        private set

    var destinationAddress: AddressV2? = null
        private set

    var ridePaymentInfo: RidePaymentInfo? = null
        private set

    interface RideInitiallyCallBack {
        fun onSuccess(ride: RideDetails?)
        fun onFailure(errorCode: Int)
    }

    interface RideDetailsCallBack {
        fun onRideUpdated(ride: RideDetails?)
        fun onRideCanceled(ride: RideDetails?, errorCode: Int)
        fun onRideError(ride: RideDetails?, errorCode: Int)
    }

    interface TaxiPositionCallBack {
        fun onTaxiPositionUpdated(taxiPosition: TaxiPosition2?)
        fun onTaxiPositionError(taxiPosition: TaxiPosition2?, errorCode: Int)
    }

    interface RequestRideAgainListener {
        fun onRetry()
        fun onRideRequested(ride: RideModel)
    }

    companion object {
        /**
         * Returned by getTaxiDistance when no taxi geohash is cached yet, so callers can tell
         * "unknown" apart from a real distance in meters.
         */
        const val INVALID_DISTANCE = -1f
        /**
         * Retry counts start at 0 and stop once they exceed this, so a failing wallet lookup is
         * sent at most four times (counts 0, 1, 2 and 3).
         */
        private const val MAX_RETRY_ATTEMPTS = 3
        /**
         * Locale.US keeps the formatted digits in ASCII whatever the device language is.
         */
        private const val DATE_PATTERN = "yyyy-MM-dd"
    }

    /**
     * Runs on each ride-details poll tick. A failure reports only the status code with a null
     * ride.
     */
    private fun loadRideDetails() {
        val ridesApi = RideEndpoints()
        ridesApi.fetchRideInvoice(rideId, object : ApiCallback<RideDetailsResponse?> {
            override fun onFailed(apiResponseData: ApiResponseData<out RideDetailsResponse?>) {
                rideDetailsCallBack?.onRideError(null, apiResponseData.statusCode)
            }

            override fun onSucceed(apiResponseData: ApiResponseData<out RideDetailsResponse?>) {
                // A null response body still produces an empty RideDetails, which replaces the
                // cached ride and addresses.
                val ride = RideDetails()
                val detailsResponse: RideDetailsResponse? = apiResponseData.model
                detailsResponse?.let { ride.set(it) }
                updateRideState(ride)
                dispatchRideDetails(ride, apiResponseData.statusCode)
            }
        })
    }

    /**
     * The status code of the successful response is passed through as the error code when the ride
     * turns out to be canceled.
     */
    private fun dispatchRideDetails(ride: RideDetails, errorCode: Int) {
        // Only the exact "CANCELED" status counts as canceled; any other value, including null, is
        // reported as an update.
        if (ride.status != "CANCELED") {
            rideDetailsCallBack?.onRideUpdated(ride)
        } else {
            rideDetailsCallBack?.onRideCanceled(ride, errorCode)
        }
    }

    /**
     * An empty or null status is treated the same as an explicit driver acceptance.
     */
    private fun isDriverAccepted(status: String?): Boolean {
        return status == "ACCEPTED_BY_DRIVER" || status.isNullOrEmpty()
    }

    /**
     * Overwrites every cached ride field together, so the getters never mix data from two
     * different responses.
     */
    private fun updateRideState(ride: RideDetails) {
        currentActiveRideState = ride.status
        this.ride = ride
        pickupAddress = ride.pickupAddress
        destinationAddress = ride.destinationAddress
        ridePaymentInfo = ride.ridePaymentInfo
    }

    /**
     * Returns the app-wide message list only once a ride has been loaded, and null before that.
     */
    fun getMessages(): ArrayList<Message>? {
        return if (ride != null) EasyApp.messages as ArrayList<Message> else null
    }


    /**
     * Each failure schedules the next attempt straight from the failure callback with no delay.
     * Once the limit is passed the method returns without informing the wallet, and a successful
     * response without a balance leaves the wallet unchanged.
     */
    private fun checkWalletBalance(walletBalanceAndValidation: Wallet, retryCount: Int) {
        if (retryCount > MAX_RETRY_ATTEMPTS) return
        // The same date is used as both range start and end, so the summary covers only the
        // current day in the device's default time zone.
        val date = SimpleDateFormat(DATE_PATTERN, Locale.US).format(Date())
        HistoryEndpoints().fetchDateRangeSummary(date, date, object : ApiCallback<WalletDetailsV2?> {
            override fun onSucceed(apiResponseData: ApiResponseData<out WalletDetailsV2?>) {
                val walletHistoryResponse = apiResponseData.model
                val walletSummary: WalletBalanceV2? = walletHistoryResponse?.balance

                walletSummary?.let {
                    walletBalanceAndValidation.setWalletBalance(it)
                }
            }

            override fun onFailed(apiResponseData: ApiResponseData<out WalletDetailsV2?>) {
                checkWalletBalance(walletBalanceAndValidation, retryCount + 1)
            }
        })
    }


    /**
     * Runs on each taxi-position poll tick and caches the position before notifying, so
     * getTaxiPosition and getTaxiDistance already see it inside the callback.
     */
    private fun loadTaxiPosition() {
        RideEndpoints().fetchRideTracking(rideId, object : ApiCallback<TaxiPosition2?> {
            override fun onFailed(apiResponseData: ApiResponseData<out TaxiPosition2?>) {
                taxiPositionCallBack?.onTaxiPositionError(null, apiResponseData.statusCode)
            }

            override fun onSucceed(apiResponseData: ApiResponseData<out TaxiPosition2?>) {
                taxiPosition = apiResponseData.model
                taxiPositionCallBack?.onTaxiPositionUpdated(apiResponseData.model)
            }
        })
    }

    fun getTaxiPosition(): TaxiPosition2? {
        return taxiPosition
    }

    /**
     * A failure is reported as a null result plus the status code; a success carries the model and
     * no code.
     */
    fun fetchNearbyTaxis(position: LatLng, radius: Float, selectedServiceType: String, callback: ServiceCallback<TaxiPositionAround>) {
        val nearbyApiCallback = object : ApiCallback<TaxiPositionAround?> {
            override fun onFailed(apiResponseData: ApiResponseData<out TaxiPositionAround?>) {
                callback.onResult(null, apiResponseData.statusCode)
            }

            override fun onSucceed(apiResponseData: ApiResponseData<out TaxiPositionAround?>) {
                callback.onResult(apiResponseData.model)
            }
        }

        RideEndpoints().fetchNearbyTaxis(
            AroundMeDTO(radius, position.latitude, position.longitude),
            nearbyApiCallback
        )
    }

    /**
     * A one-off fetch of the same invoice endpoint the poll uses, and it fills the same cache. It
     * reports to the given callback rather than the registered listener and does not check for
     * cancellation.
     */
    fun fetchRideInitially(rideInitiallyCallBack: RideInitiallyCallBack) {
        RideEndpoints().fetchRideInvoice(rideId, object : ApiCallback<RideDetailsResponse?> {
            override fun onFailed(apiResponseData: ApiResponseData<out RideDetailsResponse?>) {
                rideInitiallyCallBack.onFailure(apiResponseData.statusCode)
            }

            override fun onSucceed(apiResponseData: ApiResponseData<out RideDetailsResponse?>) {
                val ride = RideDetails()
                val detailsResponse: RideDetailsResponse? = apiResponseData.model
                detailsResponse?.let { ride.set(it) }
                updateRideState(ride)
                rideInitiallyCallBack.onSuccess(ride)
            }
        })
    }

    /**
     * The request also carries the current area code and the stored customer's id. Any failure is
     * reported as a null result, without a status code.
     */
    fun requestRide(voucherCode: String, pickup: PositionDTO, destination: PositionDTO?, selectedServiceType: String?, accessId: String?, creditCardType: String, cardID: String, callback: ResultCallback<RideModel>) {
        val rideRequest = RideRequest(
            AreaManager.getInstance().currentArea.code,
            CustomerRepositoryImpl.getInstance().get().id,
            voucherCode,
            selectedServiceType,
            accessId,
            creditCardType,
            cardID,
            pickup,
            destination
        )

        val rideApiCallback = object : ApiCallback<RideStatusResponse?> {
            override fun onFailed(apiResponseData: ApiResponseData<out RideStatusResponse?>) {
                callback.onResult(null)
            }

            override fun onSucceed(apiResponseData: ApiResponseData<out RideStatusResponse?>) {
                val rideRequestResponse = apiResponseData.model
                callback.onResult(RideModelMapper.map(rideRequestResponse))
            }
        }

        RideEndpoints().createRide(rideRequest.toFields(), callback = rideApiCallback)

    }

    /**
     * Hands the flow to RideManager2: choosing a ride returns a RideModel built from the new ride
     * id, and cancelling the flow asks the caller to retry.
     */
    fun requestRideAgain(requestRideAgainListener: RequestRideAgainListener) {
        RideManager2.getInstance().requestRide(object : RideRequestFlowCallbacks {
            override fun onSelected(rideData: RideData) {
                requestRideAgainListener.onRideRequested(RideModel(rideData.rideId))
            }

            override fun onCancel() {
                requestRideAgainListener.onRetry()
            }
        })
    }

    /**
     * Both callbacks are empty, so the result of sending the reason is ignored and the caller gets
     * no outcome.
     */
    fun cancelRide(rideId: String, cancelReason: String) {
        val apiCallback = object : ApiCallback<ResponseBody?> {
            override fun onFailed(apiResponseData: ApiResponseData<out ResponseBody?>) {}

            override fun onSucceed(apiResponseData: ApiResponseData<out ResponseBody?>) {}
        }

        CancellationReasonsInteractor().sendReason(rideId, cancelReason, apiCallback)
    }

    fun setCurrentRideState(currentActiveRideState: String) {
        this.currentActiveRideState = currentActiveRideState
    }

    fun setRideDetailsCallBack(rideDetailsCallBack: RideDetailsCallBack) {
        this.rideDetailsCallBack = rideDetailsCallBack
    }

    fun setTaxiPositionCallBack(taxiPositionCallBack: TaxiPositionCallBack) {
        this.taxiPositionCallBack = taxiPositionCallBack
    }

    /**
     * interval(0, 10 s) emits at once and then every 10 seconds, so the first details request goes
     * out immediately; observeOn makes each load and its callbacks start on the main thread.
     */
    fun startRideDetailsPooling() {
        if (rideDetailsPollSubscription == null) {
            rideDetailsPollSubscription = Observable.interval(0, 10, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ loadRideDetails() }, { ErrorLogger.log(it) })
        }
    }

    /**
     * Same pattern as the ride-details poll, on a 7-second period.
     */
    fun startTaxiPositionDetailsPooling() {
        if (taxiPositionPollSubscription == null) {
            taxiPositionPollSubscription = Observable.interval(0, 7, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ loadTaxiPosition() }, { ErrorLogger.log(it)})
        }
    }

    /**
     * Clears the position listener even when no poll is running.
     */
    fun stopTaxiPositionPooling() {
        if (taxiPositionPollSubscription != null && !taxiPositionPollSubscription!!.isDisposed) {
            taxiPositionPollSubscription!!.dispose()
            taxiPositionPollSubscription = null
        }
        taxiPositionCallBack = null

    }

    /**
     * Persists the duration only the first time the balance changes from not enough to enough, and
     * only while no duration is stored yet (0). A null on either side does not count as a change.
     */
    fun onWalletStateChanged(oldEnoughBalance: Boolean?, newEnoughBalance: Boolean?) {
        if (AppPreferences.getRideDuration(rideId) == 0L && oldEnoughBalance == false && newEnoughBalance == true) {
            // A stored ride duration of 0 falls back to the estimate. With no ride loaded,
            // ride?.duration is null rather than 0, so null is passed and 0 gets stored.
            val duration = if (ride?.duration == 0L) ride?.estimatedDuration else ride?.duration
            persistRideDuration(duration)
        }
    }

    /**
     * Needs a cached taxi position and pickup address whenever the stored accepted distance is
     * below 0.5. The distance is the meters between the pickup point and the decoded taxi geohash.
     */
    fun persistRideDuration(duration: Long?) {
        if (AppPreferences.getRideAcceptedDistance(rideId) < 0.5f) {
            val TaxiLatLng = GeoHash.decodeHash(taxiPosition!!.geohash)
            val distance = GeoDistance.distanceMeters(pickupAddress!!.latitude, pickupAddress!!.longitude, TaxiLatLng.lat, TaxiLatLng.lon)
            AppPreferences.setRideAcceptedDistance(distance, rideId)
        }
        // A null duration is stored as 0, which leaves onWalletStateChanged free to store a
        // duration again later.
        AppPreferences.setRideDuration(rideId, duration ?: 0)
    }

    fun setRideId(rideId: String) {
        this.rideId = rideId
    }

    /**
     * Submits the two feedback flags for the current ride. On success, any non-empty list of
     * cancel reasons replaces the app-wide list in place.
     */
    fun updateRideState(firstFlag: Boolean, secondFlag: Boolean, callBack: RideCallBack) {
        RideEndpoints().submitRideFeedback(rideId, firstFlag, secondFlag, object : ApiCallback<CancellationResponseV2?> {
            override fun onFailed(apiResponseData: ApiResponseData<out CancellationResponseV2?>) {
                // The id is read when the response arrives, so it follows any setRideId call made
                // in the meantime.
                callBack.onRideFailed(getRideId(), apiResponseData.statusCode)
            }

            override fun onSucceed(apiResponseData: ApiResponseData<out CancellationResponseV2?>) {
                val rideStatus: CancellationResponseV2? = apiResponseData.model
                if (rideStatus?.cancelReasons != null && rideStatus.cancelReasons.isNotEmpty()) {
                    val messages: MutableList<String> = EasyApp.getInstance().list
                    messages.clear()
                    messages.addAll(rideStatus.cancelReasons)
                }
                // Success is always reported with code 200, whatever status code the response
                // carried.
                callBack.onRideSucceeded(getRideId(), 200)
            }
        })
    }

    /**
     * Stops both polls and drops both listeners. A request already in flight can still update the
     * cached ride or position when it returns, but it notifies no one.
     */
    fun stopAllPooling() {
        stopRideDetailsPooling()
        if (taxiPositionPollSubscription != null && !taxiPositionPollSubscription!!.isDisposed) {
            taxiPositionPollSubscription!!.dispose()
            taxiPositionPollSubscription = null
        }

        rideDetailsCallBack = null
        taxiPositionCallBack = null
    }

    /**
     * Clears only the stored accepted distance for this ride; the stored duration is kept.
     */
    fun clearRideFromPreferences() {
        AppPreferences.clearRideAcceptedDistance(rideId)
    }

    fun stopRideDetailsPooling() {
        if (rideDetailsPollSubscription != null && !rideDetailsPollSubscription!!.isDisposed) {
            rideDetailsPollSubscription!!.dispose()
            rideDetailsPollSubscription = null
        }
    }

    fun clearSavedRide() {
        AppPreferences.clearRideRequest()
    }

    /**
     * Starts the wallet lookup with the retry count at 0.
     */
    fun validateWalletBalance(walletBalanceAndValidation: Wallet) {
        checkWalletBalance(walletBalanceAndValidation, 0)
    }

    interface RideCallBack {
        fun onRideSucceeded(rideId: String, code: Int)
        fun onRideFailed(rideId: String, code: Int)
    }

    fun getRideId(): String {
        return rideId
    }

    /**
     * Straight-line meters from the pickup address to the decoded taxi geohash; a pickup address
     * must already be loaded once a position with a geohash is cached.
     */
    fun getTaxiDistance(): Float {
        return if (taxiPosition != null && taxiPosition!!.geohash != null) {
            val taxiLatLng = GeoHash.decodeHash(taxiPosition!!.geohash)
            GeoDistance.distanceMeters(pickupAddress!!.latitude, pickupAddress!!.longitude, taxiLatLng.lat, taxiLatLng.lon)
        } else INVALID_DISTANCE
    }

    val currentRide: RideDetails?
        get() = ride

    val rideDriver: RideDriver?
        get() = ride?.driver

    /**
     * Uses non-null assertions, so read it only after a ride with an assigned driver has been
     * loaded.
     */
    val driverPosition: PositionV2LatLng?
        get() = ride!!.driver!!.location

    val rideStatusCode: String?
        get() = ride?.statusCode
}
