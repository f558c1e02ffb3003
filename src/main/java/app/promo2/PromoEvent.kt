/*
 * Lists the promo events as a closed set, so a when over PromoEvent must handle every case.
 */
package app.promo2

import me.com.bravono.domain.ride.model.Voucher

sealed interface PromoEvent {
    data object LaunchLoginScreen : PromoEvent
    data class DisplayMessage(val message: String) : PromoEvent
    data object RemoveAppliedPromo : PromoEvent
    /**
     * Carries the domain Voucher with a flag telling whether the bottom sheet triggered it.
     */
    data class ManageValidVoucher(
        val voucher: Voucher,
        val calledFromBottomSheet: Boolean
    ) : PromoEvent
    data object ShowProgress : PromoEvent
    /**
     * Takes an Int resource id instead of text, unlike DisplayMessage and ShowToolTip.
     */
    data class ShowToast(val resourceId: Int) : PromoEvent
    data object DismissProgress : PromoEvent
    data object OnNullPickUp : PromoEvent
    data object DeepLinkExpired : PromoEvent
    data class ShowToolTip(val message: String) : PromoEvent
    data class VoucherRevalidationFailedWith(val message: String) : PromoEvent
    data class ValidationErrorOnVoucherBottomSheet(val message: String) : PromoEvent
}
