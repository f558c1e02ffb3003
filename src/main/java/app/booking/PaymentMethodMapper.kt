/*
 * Turns a payment method name into a component index, and a fare type into the drawable resource
 * id of its card icon.
 */
package app.booking

import androidx.annotation.DrawableRes
import me.com.synetra.theme.common.ComponentIndices
import me.com.bravono.R
import me.com.bravono.utils.AppConstants

/**
 * Maps payment methods to their int values and payment card types to icons.
 */
object PaymentMethodMapper {

    /**
     * Matching ignores case, so "CASH" and "cash" both give cashIcon(); any other method,
     * including an empty string, falls back to CARD_ICON.
     */
    fun getPaymentMethodIndex(method: String): Int {
        return when (method.lowercase()) {
            BookingConstants.PaymentKeys.CARD -> ComponentIndices.CARD_ICON
            BookingConstants.PaymentKeys.CASH -> ComponentIndices.cashIcon()
            else -> ComponentIndices.CARD_ICON
        }
    }

    @DrawableRes
    fun getPaymentCardIcon(cardType: AppConstants.FareType): Int {
        return when (cardType) {
            AppConstants.FareType.VISA -> R.drawable.visa_icon
            AppConstants.FareType.MADA -> R.drawable.mada_icon
            // MASTER and MASTERCARD share one icon; every other fare type shows the cash icon.
            AppConstants.FareType.MASTER,
            AppConstants.FareType.MASTERCARD -> R.drawable.mastercard_icon
            else -> R.drawable.cash_icon
        }
    }

}
