/*
 * Groups five promo display strings; each one defaults to empty.
 */
package app.promo2

data class PromoTranslations(
    val promoTitle: String = "",
    val promoDescription: String = "",
    val availablePromoTitle: String = "",
    val promoHint: String = "",
    val applyPromo: String = ""
)
