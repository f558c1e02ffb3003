package me.com.bravono.v2.ui.ride.fragments

import android.widget.FrameLayout
import android.widget.Toast
import kotlinx.coroutines.flow.FlowCollector
import me.com.bravono.utils.OnboardingLauncher
import me.com.bravono.v2.ui.ride.utils.fadeVisibilityOf
import app.promo2.PromoEvent

internal class PromoCodeEventCollector(
    private val fragment: RideBookingFragment) : FlowCollector<PromoEvent> {

    /**
     * Each event type maps to one fragment action. Errors shown in the sheet itself (a typed code's
     * or a listed voucher's) come through the state, so their events need nothing here.
     */
    override suspend fun emit(value: PromoEvent) {
        when (value) {
            PromoEvent.DismissProgress -> fragment.promoViewModel.hideLoading()
            PromoEvent.ShowProgress -> fragment.promoViewModel.showLoading()
            PromoEvent.RemoveAppliedPromo -> fragment.onPromoRemoved()
            is PromoEvent.ManageValidVoucher -> {
                // The expired-promotion banner fades out before the new promotion is applied.
                val promotionExpiredView: FrameLayout = fragment.binding.promotionExpiredView
                promotionExpiredView.fadeVisibilityOf(false)
                fragment.onPromoApplied(value.voucher)
            }
            PromoEvent.DeepLinkExpired -> fragment.binding.promotionExpiredView.fadeVisibilityOf(true)
            is PromoEvent.DisplayMessage -> fragment.showMessage(value.message)
            is PromoEvent.ShowToolTip -> fragment.showMessage(value.message)
            is PromoEvent.VoucherRevalidationFailedWith -> fragment.showMessage(value.message)
            is PromoEvent.ShowToast -> fragment.showMessage(fragment.getString(value.resourceId))
            PromoEvent.LaunchLoginScreen -> OnboardingLauncher.start(fragment.requireActivity())
            PromoEvent.OnNullPickUp, is PromoEvent.ValidationErrorOnVoucherBottomSheet -> Unit
        }
    }
}

/** A message of the promo check, shown as a toast. */
private fun RideBookingFragment.showMessage(message: String) =
    Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
