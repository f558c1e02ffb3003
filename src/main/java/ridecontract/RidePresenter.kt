package ridecontract

import androidx.databinding.ObservableField
import app.velverel.CancelRidePayload
import com.google.android.gms.maps.model.LatLng
import distance.GeoDistance
import me.com.bravono.domain.ride.model.RideModel
import me.com.bravono.models.Area
import me.com.bravono.models.CancellationFine
import me.com.bravono.models.Message
import me.com.bravono.models.TaxiPosition2
import me.com.bravono.models.TaxiPositionAround
import me.com.bravono.network.retrofit.api.ApiCallback
import me.com.bravono.network.retrofit.api.ApiResponseData
import me.com.bravono.network.retrofit.endpoints.RideEndpoints
import me.com.bravono.ridehailing.utils.ServiceCallback
import me.com.bravono.v2.common.model.AddressV2
import me.com.bravono.v2.common.model.Ride.RideDriver
import me.com.bravono.v2.common.model.Wallet
import me.com.bravono.v2.ui.ride.interactors.RideInteractorV2
import me.com.bravono.v2.ui.ride.managers.RideHailingDataManagerV2
import rideaddress.RideAddresses
import ridemodel.RideDetails
import ridemodel.RideModelV2

/**
 * The presenter of the v2 ride screen (RideActivityV2): polls the ride through [interactor] and
 * tells the view each change of the ride's status, and cancels or re-requests the ride.
 */
class RidePresenter(
    private val view: RideContract.RideView,
    private val interactor: RideInteractorV2,
    private val area: Area?,
    private val dataManager: RideHailingDataManagerV2
) : RideInteractorV2.RideDetailsCallBack, RideInteractorV2.TaxiPositionCallBack {

    /** The ride as the screen last showed it; null until the first details arrive. */
    val currentRide = ObservableField<RideModelV2>()

    /** The chat's predefined messages, once a ride is loaded. */
    val predefinedMessages: ArrayList<Message>
        get() = interactor.getMessages() ?: arrayListOf()

    private var state: String? = null
    private var arrived = false
    private var rideRequested = false
    private var cancelTimeElapsed = false

    init {
        interactor.setRideDetailsCallBack(this)
        interactor.setTaxiPositionCallBack(this)
    }

    fun currentState(): String? = state

    fun driver(): RideDriver? = interactor.rideDriver

    fun setRideRequested(requested: Boolean) {
        rideRequested = requested
    }

    /** Set once the ride's one-minute cancel countdown has run out. */
    fun setCancelTimeElapsed(elapsed: Boolean) {
        cancelTimeElapsed = elapsed
    }

    /**
     * Keeps the ride's details coming; the next poll shows the ride's current step. The screen
     * calls it once its map is ready (camera idle), so the markers have a map to go on.
     */
    fun showProgress() {
        interactor.startRideDetailsPooling()
    }

    /** A ride accepted under another id (re-offer): the screen follows that ride from now on. */
    fun setRide(ride: RideModelV2) {
        currentRide.set(ride)
        ride.id?.let { interactor.setRideId(it) }
        restart()
    }

    /** Forgets the shown step, so the next details are shown from the start. */
    fun restart() {
        state = null
        arrived = false
        interactor.stopTaxiPositionPooling()
        interactor.setRideDetailsCallBack(this)
        interactor.setTaxiPositionCallBack(this)
        interactor.startRideDetailsPooling()
    }

    /** Asks whether cancelling now costs a fine, and shows the matching confirmation. */
    fun requestCancel() {
        view.showLoading()
        RideEndpoints().fetchRideStatus(interactor.getRideId(), object : ApiCallback<CancellationFine?> {
            override fun onSucceed(apiResponseData: ApiResponseData<out CancellationFine?>) {
                view.hideLoadingState()
                val fine = apiResponseData.model?.cancellationFine ?: 0f
                if (fine > 0f) {
                    view.showCancellationFineDialog(fine.toString(), true)
                } else {
                    view.showVelveRelDialog()
                }
            }

            override fun onFailed(apiResponseData: ApiResponseData<out CancellationFine?>) {
                view.hideLoadingState()
                view.showVelveRelDialog()
            }
        })
    }

    fun cancelRide(
        applyCharges: Boolean,
        wallet: Wallet,
        requestAgain: Boolean = false,
        switchToEconomyFlow: Boolean = false
    ) {
        view.showLoading()
        interactor.updateRideState(applyCharges, false, object : RideInteractorV2.RideCallBack {
            override fun onRideSucceeded(rideId: String, code: Int) {
                view.hideLoadingState()
                state = "CANCELED"
                interactor.stopAllPooling()
                interactor.clearRideFromPreferences()
                // A fine may have been charged: the wallet's balance is read again.
                interactor.validateWalletBalance(wallet)
                view.onCancelRideResult(CancelRidePayload(true, rideId, requestAgain, switchToEconomyFlow))
            }

            override fun onRideFailed(rideId: String, code: Int) {
                view.hideLoadingState()
                view.onCancelRideResult(CancelRidePayload(false, rideId, requestAgain, switchToEconomyFlow))
            }
        })
    }

    /** Sends [note] as the cancelled ride's reason and requests the same ride again. */
    fun requestRideAgain(rideId: String, note: String) {
        interactor.cancelRide(rideId, note)
        rideRequested = true
        interactor.requestRideAgain(object : RideInteractorV2.RequestRideAgainListener {
            override fun onRetry() {
                view.onRideRequestFailed()
            }

            override fun onRideRequested(ride: RideModel) {
                interactor.setRideId(ride.id)
                view.onRideCreated(ride)
            }
        })
    }

    /** Shows the taxis of the selected service around [latLng], as far as [currentLocation]. */
    fun requestRouteToDriver(latLng: LatLng, currentLocation: LatLng, title: String?) {
        val service = dataManager.selectedServiceFilter?.param ?: return
        val radius = GeoDistance.distanceMeters(latLng.latitude, latLng.longitude, currentLocation.latitude, currentLocation.longitude)
        interactor.fetchNearbyTaxis(latLng, maxOf(radius, MIN_RADIUS_METERS), service, ServiceCallback { result, _ ->
            result?.aroundCars?.let { view.showAroundCars(it, service) }
        })
    }

    /** The economy service was chosen for a request that is still searching: its taxis are shown. */
    fun updateEta(rideRequestId: String?, paymentMethod: String?, serviceParam: String) {
        val pickup = interactor.pickupAddress?.getLatLng() ?: return
        interactor.fetchNearbyTaxis(pickup, MIN_RADIUS_METERS, serviceParam, ServiceCallback { result, _ ->
            result?.aroundCars?.let { view.showAroundCars(it, serviceParam) }
        })
    }

    fun onPendingChat() {
        view.onChatRequested()
    }

    fun onDestroy() {
        interactor.stopAllPooling()
    }

    override fun onRideUpdated(ride: RideDetails?) {
        ride ?: return
        val model = toModel(ride)
        currentRide.set(model)
        val status = ride.status
        val changed = status != state || ride.isArrived != arrived
        state = status
        arrived = ride.isArrived
        if (!changed) return
        view.hideLoadingState()
        when (status) {
            "ACCEPTED_BY_DRIVER" -> {
                interactor.startTaxiPositionDetailsPooling()
                view.showPickupMarker(ride.pickupAddress, false)
                view.showDropoffMarker(ride.destinationAddress)
                if (ride.isArrived) view.onDriverArrived(model, null, null) else view.onDriverArriving(model, null, null)
            }
            "IN_RIDE" -> {
                interactor.startTaxiPositionDetailsPooling()
                view.showDropoffMarker(ride.destinationAddress)
                view.onRideStarted(model, null, null)
            }
            "FINISHED" -> {
                interactor.stopAllPooling()
                view.onRideFinished(false)
            }
            else -> {
                view.showPickupMarker(ride.pickupAddress, true)
                view.showDropoffMarker(ride.destinationAddress)
                view.onPickupUpdated(ride.pickupAddress, model.addresses, null, null, model, null)
            }
        }
    }

    override fun onRideCanceled(ride: RideDetails?, errorCode: Int) {
        if (state == "CANCELED") return
        state = "CANCELED"
        interactor.stopAllPooling()
        // Cancelled while the customer still waited on the ride: the driver cancelled it.
        if (!rideRequested) view.showDriverCancelledDialog()
    }

    override fun onRideError(ride: RideDetails?, errorCode: Int) {
        view.hideLoadingState()
    }

    override fun onTaxiPositionUpdated(taxiPosition: TaxiPosition2?) {
        taxiPosition ?: return
        if (taxiPosition.geohash != null) view.onTaxiPositionUpdated(taxiPosition)
        view.showDriverNearby(taxiPosition.headingToNewPassenger, taxiPosition.lastRideLocation)
        if (state == "ACCEPTED_BY_DRIVER" && !arrived && taxiPosition.eta > 0) view.onEtaTick(taxiPosition.eta)
    }

    override fun onTaxiPositionError(taxiPosition: TaxiPosition2?, errorCode: Int) {}

    private fun toModel(ride: RideDetails): RideModelV2 {
        val payment = ride.ridePaymentInfo
        return RideModelV2(
            id = ride.id,
            isOrder = ride.isOrder,
            fare = ride.fare,
            addresses = RideAddresses(place(ride.pickupAddress), place(ride.destinationAddress)),
            dropoffAddress = ride.destinationAddress,
            service = RideModelV2.Service(ride.serviceName, ride.serviceIcon),
            paymentMethod = payment?.paymentMethod,
            cardBrand = payment?.cardFlag,
            cardLastDigits = payment?.cardNumber?.takeLast(4),
            driver = ride.driver,
            arrivalTime = ride.arrivalTime,
            previousRideId = ride.reofferId,
            isRequestedAgain = ride.isReoffer
        )
    }

    private fun place(address: AddressV2?): RideAddresses.Place? =
        address?.let { RideAddresses.Place(it.name, it.street) }

    companion object {
        private const val MIN_RADIUS_METERS = 3000f
    }
}
