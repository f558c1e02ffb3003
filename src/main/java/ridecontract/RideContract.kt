package ridecontract

import app.velverel.CancelRidePayload
import baseview.BaseView
import me.com.bravono.domain.ride.model.RideModel
import me.com.bravono.domain.ride.model.RideRequestResult
import me.com.bravono.models.AroundCar
import me.com.bravono.models.TaxiPosition2
import me.com.bravono.v2.common.model.AddressV2
import me.com.bravono.v2.common.model.PositionV2LatLng
import rideaddress.RideAddresses
import ridemodel.RideModelV2

/**
 * What the ride presenter tells the ride screen, one call per step of the ride.
 */
interface RideContract {

    interface RideView : BaseView {
        fun showLoading()
        fun hideLoadingState()
        fun onRideCreated(ride: RideModel)
        fun onRideRequestFailed()
        fun onRideAccepted(rideModelV2: RideModelV2)
        fun onPickupUpdated(
            address: AddressV2?,
            addresses: RideAddresses?,
            routeTitle: String?,
            discountFixed: String?,
            rideModelV2: RideModelV2,
            discountPercent: String?
        )
        fun showPickupMarker(address: AddressV2?, isPickingPickup: Boolean)
        fun showDropoffMarker(address: AddressV2?)
        fun showAroundCars(cars: List<AroundCar>, serviceParam: String?)
        fun onDriverArriving(ride: RideModelV2?, discountFixed: String?, discountPercent: String?)
        fun onDriverLocationChanged(coordinates: PositionV2LatLng?)
        fun onTaxiPositionUpdated(taxiPositionV2: TaxiPosition2)
        fun showDriverNearby(hasAnotherRide: Boolean?, position: TaxiPosition2.Location2?)
        fun showArrivalTime(seconds: Long?)
        fun onEtaTick(etaSeconds: Long)
        fun onDriverArrived(rideModelV2: RideModelV2, discountFixed: String?, discountPercent: String?)
        fun onRideStarted(rideModelV2: RideModelV2, discountFixed: String?, discountPercent: String?)
        fun onRideFinished(paymentRequired: Boolean)
        fun onRideDismissed()
        fun fitMapCamera()
        fun onChatRequested()
        fun showVelveRelDialog()
        fun showCancellationFineDialog(fineValue: String, isApplyCancellationCharges: Boolean)
        fun onCancelRideResult(cancelRidePayload: CancelRidePayload)
        fun onRideRefunded(result: RideRequestResult)
        fun showDriverCancelledDialog()
        fun onRideCancelledByDriver()
        fun showDriverCancelOnArrivalDialog()
        fun showSwitchToEconomyDialog()
    }
}
