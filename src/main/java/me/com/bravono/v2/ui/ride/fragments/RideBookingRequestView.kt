package me.com.bravono.v2.ui.ride.fragments

import app.ride.ui.RideView2
import app.velverel.PaymentMethodTooltipConfigsData
import me.com.bravono.domain.managers.AreaManager
import me.com.bravono.domain.ride.model.RideData
import me.com.bravono.domain.ride.model.Voucher
import me.com.bravono.models.ServiceFilter
import me.com.bravono.models.TabbyPayRegistrationResponse
import me.com.bravono.v2.ui.tabbyPay.views.TabbyPayRegistrationView
import me.zalnevia.utilitysdk.util.CurrencyFormatter

/**
 * The booking step as the view of [me.com.bravono.v2.ui.ride.presenters.RideRequestPresenter]:
 * a taken request opens the ride, a refused one says why and frees the request button; the
 * chosen payment method and the wallet's debt show on the step. The step shows no voucher or
 * wallet-warning views of the presenter's, so those calls change nothing here.
 */
class RideBookingRequestView(private val fragment: RideBookingFragment) : RideView2, TabbyPayRegistrationView {

    private fun amount(value: Float) = CurrencyFormatter.format(value, AreaManager.getInstance().getCurrentArea().currencySymbol)

    private fun refused(message: String?) = fragment.onRequestRefused(message)

    override fun showRideOptions(ride: RideData) = fragment.onRideRequested(ride)
    override fun showMessage(message: String) = refused(message)
    override fun showStatus(status: Int) = refused(fragment.getString(status))
    override fun showPickupName(address: String) = refused(address)
    /** A wallet payment short of the fare: the shortfall is shown. */
    override fun showRating(rating: Float) = refused(fragment.translationRepo.translate("you_dont_have_enough_balance") + " " + amount(rating))
    /** A card payment with the wallet in debt: the debt is shown, to be paid or paid another way. */
    override fun showSurcharge(value: Float) {
        refused(null)
        fragment.showBalanceSheet(value)
    }
    override fun showCancelled() = refused(fragment.translationRepo.translate("you_dont_have_enough_balance"))
    override fun showRetry() = refused(null)
    override fun hideEta() = refused(null)
    override fun hideCancelReason() = refused(null)
    override fun hideRideDetails() = refused(null)
    override fun hideEmptyRide() = refused(null)
    /** A ride for later refused by the backend: the flow's "unable to schedule" sheet offers another time. */
    override fun onScheduleRideException(silent: Boolean) {
        refused(null)
        if (!silent) fragment.landMarkViewModel?.setScheduleErrorVisible(true)
    }
    override fun dismissProgress() = refused(null)
    override fun setLoadingVisible(visible: Boolean) { fragment.binding.requestRide.isEnabled = !visible }
    override fun setButtonEnabled(enable: Boolean) { fragment.binding.requestRide.isEnabled = enable }

    override fun showFare(fare: Float) {}
    override fun showDriverName(name: String?) {}
    override fun showDestination(address: String) {}
    override fun showDriverArrived() {}
    override fun showPromo(promo: String) {}
    override fun showNoCars() {}
    /** The wallet is not in debt (or the payment doesn't include it): no debt sheet. */
    override fun showSearching() = fragment.promoViewModel.hideBalanceSheet()
    override fun hideNoDriver() {}
    override fun showDriverCount(count: Int) {}
    override fun showServiceFilters(filters: List<ServiceFilter>?) {}
    override fun showCancelReason(reason: String?) {}
    override fun showPriceUpdated() {}
    override fun showVoucher(voucher: Voucher, show: Boolean) {}
    override fun showAddressPicker(tooltipConfig: PaymentMethodTooltipConfigsData) {}
    override fun showEta() {}
    /** The wallet's debt, included in a cash fare. */
    override fun showDistance(distance: Float) = fragment.showBalanceSheet(null)
    override fun showEstimate(fare: Float, type: String) {}
    override fun showEmptyRide() {}
    override fun showRideRange(min: Int, max: Int) = fragment.showRideCard(min, fragment.getString(max), null)
    override fun showRideCard(cardState: Int, amount: String, paymentMethod: String?) = fragment.showRideCard(cardState, amount, paymentMethod)
    override fun showRideError(errorCode: Int, message: String) = refused(message)

    // Tabby registration, started instead of a request when the customer has no Tabby token.
    override fun showProgress() = setLoadingVisible(true)
    override fun onNotLoggedIn() {}
    override fun onSuccess(response: TabbyPayRegistrationResponse?) {}
    override fun onFail(message: String?) = refused(message)
}
