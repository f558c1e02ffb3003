/*
 * Holds the promo screen's immutable state; each field has a default, so PromoCodeState() builds a
 * blank starting value.
 */
package app.promo2

data class PromoCodeState(
    val selectedVoucher: String = "",
    val promoCode: String = "",
    val vouchers: List<VoucherUiItem> = emptyList(),
    val typedPromoError: String = "",
    val promoBottomSheetState: Boolean = false,
    val translations: PromoTranslations = PromoTranslations()
)
