/*
 * Lists the promo and voucher actions as a closed set, so a when over PromoAction can cover every
 * case without an else branch.
 */
package app.promo2

sealed interface PromoAction {
    /**
     * Defaults to true, so callers outside the voucher bottom sheet must pass false explicitly.
     */
    data class FetchVoucher(val isCalledFromVoucherBottomSheet: Boolean = true) : PromoAction
    data class OnPromoCodeUpdated(val promoCode: String) : PromoAction
    data class SetPromoBottomSheetState(val status: Boolean) : PromoAction
    data object ResetSelectedVoucher : PromoAction
    data class SetErrorForPromo(val error: String, val voucherCode: String) : PromoAction
    data class SetSelectedVoucher(val promoCode: String) : PromoAction
    data class OnVoucherClicked(val voucher: VoucherUiItem) : PromoAction
    data class RemoveAppliedPromo(val sendEvent: Boolean = true) : PromoAction
    data class SetRevalidationStatus(val status: Boolean) : PromoAction

}
