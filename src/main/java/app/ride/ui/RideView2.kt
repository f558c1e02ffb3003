/*
 * Declares the display operations for the ride screen, from fare, distance and estimate figures
 * through driver status, cancellation, vouchers, ride cards and ride errors. It holds no state,
 * and inputs such as status, cardState and errorCode arrive as raw Int codes with no enum in this
 * contract.
 */
package app.ride.ui

import app.velverel.PaymentMethodTooltipConfigsData
import me.com.bravono.domain.ride.model.RideData
import me.com.bravono.domain.ride.model.Voucher
import me.com.bravono.models.ServiceFilter

interface RideView2 {

    fun showFare(fare: Float)
    fun showDriverName(name: String?)
    fun showDestination(address: String)
    fun showPickupName(address: String)
    fun showStatus(status: Int)
    fun showDriverArrived()
    fun showPromo(promo: String)
    fun showNoCars()
    fun showSearching()
    fun showCancelled()
    fun hideNoDriver()
    fun showDriverCount(count: Int)
    fun showServiceFilters(filters: List<ServiceFilter>?)
    fun showCancelReason(reason: String?)
    fun hideCancelReason()
    fun hideRideDetails()
    fun showMessage(message: String)
    fun showPriceUpdated()
    fun showRating(rating: Float)
    fun showVoucher(voucher: Voucher, show: Boolean)
    fun showAddressPicker(tooltipConfig: PaymentMethodTooltipConfigsData)
    fun showRideOptions(ride: RideData)
    fun showEta()
    fun hideEta()
    fun showDistance(distance: Float)
    fun showEstimate(fare: Float, type: String)
    fun showEmptyRide()
    fun hideEmptyRide()
    fun showRideRange(min: Int, max: Int)
    fun showSurcharge(value: Float)
    fun setButtonEnabled(enable: Boolean)
    fun dismissProgress()
    /**
     * paymentMethod is nullable while amount is not, so implementations must render a card with no
     * payment method.
     */
    fun showRideCard(cardState: Int, amount: String, paymentMethod: String?)

    fun showRideError(errorCode: Int, message: String)
    fun showRetry()
    /**
     * Callers that omit silent pass false; overriding implementations inherit that default and
     * cannot declare their own.
     */
    fun onScheduleRideException(silent: Boolean = false)
    // Set loading visibility
    fun setLoadingVisible(visible: Boolean)
}
