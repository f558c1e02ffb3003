package me.zalnevia.utilitysdk.util

import java.text.NumberFormat
import java.util.Locale

/**
 * Formats amounts as currency text with two decimals and the device locale's grouping, e.g.
 * "SAR 1,234.50". In Arabic the currency follows the amount. A null amount is shown as zero and a
 * null or blank currency leaves just the number.
 */
class CurrencyFormatter {

    companion object {
        private const val FRACTION_DIGITS = 2

        @JvmStatic
        @JvmOverloads
        fun format(amount: Float?, currencyCode: String?, isArLanguage: Boolean = false): String {
            return build(amount?.toDouble(), currencyCode, isArLanguage, Locale.getDefault())
        }

        @JvmStatic
        @JvmOverloads
        fun format(amount: Double?, currencyCode: String?, isArLanguage: Boolean = false): String {
            return build(amount, currencyCode, isArLanguage, Locale.getDefault())
        }

        /** The locale gives both the digits and, for Arabic, the currency position. */
        @JvmStatic
        fun format(amount: Double?, currencyCode: String?, locale: Locale): String {
            return build(amount, currencyCode, locale.language == "ar", locale)
        }

        @JvmStatic
        fun format(amount: Number?, currency: String?): String {
            return build(amount?.toDouble(), currency, false, Locale.getDefault())
        }

        @JvmStatic
        fun formatDouble(value: Float?, symbol: String?, isArLanguage: Boolean): String {
            return format(value, symbol, isArLanguage)
        }

        @JvmStatic
        fun formatCurrency(amount: Float, currency: String?): String {
            return format(amount, currency)
        }

        @JvmStatic
        fun formatAmount(userAmount: Number?, currency: String?): String {
            return format(userAmount, currency)
        }

        @JvmStatic
        fun formatAmountToString(amount: Number?, currencySymbol: String?): String {
            return format(amount, currencySymbol)
        }

        @JvmStatic
        fun formatWithLocale(amount: Float?, currency: String?, locale: Locale): String {
            return format(amount?.toDouble(), currency, locale)
        }

        /** price is the amount as text; text that is not a number is shown as zero. */
        @JvmStatic
        fun formatPrice(price: String?, areaCurrency: String?): String {
            return format(price?.toDoubleOrNull(), areaCurrency)
        }

        private fun build(amount: Double?, currency: String?, currencyAfter: Boolean, locale: Locale): String {
            val formatter = NumberFormat.getInstance(locale).apply {
                minimumFractionDigits = FRACTION_DIGITS
                maximumFractionDigits = FRACTION_DIGITS
            }
            val number = formatter.format(amount ?: 0.0)
            if (currency.isNullOrBlank()) return number
            return if (currencyAfter) "$number $currency" else "$currency $number"
        }
    }
}
