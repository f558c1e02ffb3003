package me.com.bravono.infrastructure.service.utils

/** The fare texts of the service list, through [AppUtils]'s price formats. */
fun formatPrice(isWholeNumber: Boolean, currency: String?, amount: Float): String =
    AppUtils.formatPrice(isWholeNumber, currency, amount.toDouble())

fun formatAmount(isWholeNumber: Boolean, currency: String?, amount: Double): String =
    AppUtils.formatPrice(isWholeNumber, currency, amount)

fun formatPriceRange(isRange: Boolean, currency: String?, min: Number, max: Number): String =
    AppUtils.formatTripAmount(isRange, currency, min.toDouble(), max.toDouble())
