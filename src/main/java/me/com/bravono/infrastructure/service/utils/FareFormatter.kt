/*
 * Formats and rounds fare amounts by the payment rules of the current area. When no area is
 * configured, it falls back to a fixed two-decimal format that uses ',' as the decimal separator.
 * Callers share one instance from getInstance() and call configure(area) to install area
 * formatters, which every later format or rounding call reads. Rounding formats the value to the
 * target precision and parses the text back. When parsing fails, the arithmetic roundFare(Boolean,
 * Double) is used instead. Currency symbol and code are read from the current area on each call.
 */
package me.com.bravono.infrastructure.service.utils

import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.text.ParseException
import java.util.Locale

import me.com.bravono.R
import me.com.bravono.application.EasyApp
import me.com.bravono.domain.managers.AreaManager
import me.com.bravono.infrastructure.service.utils.core.CrashReporter
import me.com.bravono.infrastructure.service.utils.core.StringUtils
import me.com.bravono.models.Area

class FareFormatter {
    private val defaultFormat: DecimalFormat
    /**
     * Stays null until configure() receives an area. It is used for displayed amounts and labels.
     */
    private var fareFormat: DecimalFormat? = null
    /**
     * Stays null until configure(). It sets the precision used by toRoundedFloat.
     */
    private var finalFormat: DecimalFormat? = null

    private val integerFormat: DecimalFormat
    /**
     * These copies of the area rules feed roundDouble and roundFare. configure(null) returns
     * early, so they keep their previous values.
     */
    private var decimalEnabled: Boolean = true
    private var finalValueDecimal: Boolean = true
    private var roundingMode: String? = ROUNDING_MODE_UP
    private var roundFareEstimate: Boolean? = null

    init {
        val localeSymbols = DecimalFormatSymbols()
        localeSymbols.groupingSeparator = '.'
        localeSymbols.decimalSeparator = ','

        var fmt = DecimalFormat()
        fmt.isGroupingUsed = true
        fmt.decimalFormatSymbols = localeSymbols
        fmt.roundingMode = parseRoundingMode(ROUNDING_MODE_UP)
        // The pattern turns grouping on and the next line turns it off again. So 1234.567 under UP
        // formats as "1234,57", not "1.234,57".
        fmt.applyPattern("#,##0.00")
        fmt.isGroupingUsed = false
        defaultFormat = fmt

        fmt = DecimalFormat()
        fmt.decimalFormatSymbols = localeSymbols
        // This integer-only pattern is used for quantities.
        fmt.applyPattern("####")
        integerFormat = fmt
    }

    /**
     * Maps a mode name, ignoring case, to HALF_UP, UP or DOWN. Null or any other text gives UP.
     */
    private fun parseRoundingMode(modeString: String?): RoundingMode {
        if (modeString == null) {
            return RoundingMode.UP
        }
        if (modeString.equals("HALF_UP", ignoreCase = true)) {
            return RoundingMode.HALF_UP
        }
        if (modeString.equals(ROUNDING_MODE_UP, ignoreCase = true)) {
            return RoundingMode.UP
        }

        if (modeString.equals("DOWN", ignoreCase = true)) {
            return RoundingMode.DOWN
        }
        return RoundingMode.UP
    }

    /**
     * Each separator uses only the first character of the configured string. A blank separator
     * keeps the symbol from the default-locale DecimalFormatSymbols.
     */
    fun configure(area: Area?) {
        if (area == null) {
            fareFormat = null
            finalFormat = null
            return
        }

        fareFormat = DecimalFormat()
        finalFormat = DecimalFormat()

        val localeSymbols = DecimalFormatSymbols()
        if (StringUtils.isNotBlank(area.paymentRules.thousandSeparator)) {
            fareFormat?.isGroupingUsed = true
            finalFormat?.isGroupingUsed = true
            localeSymbols.groupingSeparator = area.paymentRules.thousandSeparator[0]
        }

        if (StringUtils.isNotBlank(area.paymentRules.decimalSeparator)) {
            localeSymbols.decimalSeparator = area.paymentRules.decimalSeparator[0]
        }

        fareFormat?.decimalFormatSymbols = localeSymbols
        // Without decimals, "#,###" drops the fraction, so 12.1 under UP formats as "13".
        fareFormat?.applyPattern(if (area.paymentRules.decimalEnabled) "#,##0.00" else "#,###")
        fareFormat?.roundingMode = parseRoundingMode(area.paymentRules.roundingMode)

        finalFormat?.decimalFormatSymbols = localeSymbols
        finalFormat?.applyPattern(if (area.paymentRules.finalValueDecimal) "#,##0.00" else "#,###")
        finalFormat?.roundingMode = parseRoundingMode(area.paymentRules.roundingMode)

        decimalEnabled = area.paymentRules.decimalEnabled
        finalValueDecimal = area.paymentRules.finalValueDecimal
        roundingMode = area.paymentRules.roundingMode
        roundFareEstimate = area.paymentRules.roundFareEstimate
    }

    /**
     * Going through the float's shortest decimal string turns 0.1f into 0.1 instead of
     * 0.10000000149011612.
     */
    fun floatToDouble(value: Float): Double {
        return java.lang.Double.parseDouble(java.lang.Float.toString(value))
    }

    fun formatAmount(amount: Float, showCurrency: Boolean): String {
        var result = (fareFormat ?: defaultFormat).format(floatToDouble(amount))
        if (showCurrency) {
            // Arabic and Urdu locales put the symbol after the amount; all other locales put it
            // before.
            val lang = Locale.getDefault().isO3Language
            result = if ("ara".equals(lang, ignoreCase = true) || "urd".equals(lang, ignoreCase = true)) {
                "$result ${getCurrencySymbol()}"
            } else {
                "${getCurrencySymbol()} $result"
            }
        }
        return result
    }

    fun toRoundedFloat(value: Double): Float {
        // The value goes through a format-then-parse round trip. For example, 12.346 with two
        // decimals and UP gives 12.35. On a parse failure the error is reported, and the value is
        // rounded with finalValueDecimal instead.
        val format: NumberFormat = finalFormat ?: defaultFormat
        var returnedValue: Float
        try {
            returnedValue = format.parse(format.format(value)).toFloat()
        } catch (e: ParseException) {
            CrashReporter.createExceptionReport(e).send()
            returnedValue = roundFare(finalValueDecimal, value).toFloat()
        }

        return returnedValue
    }

    /**
     * A label follows the same placement rule as the currency symbol. A null label becomes empty,
     * which leaves a leading or trailing space.
     */
    fun formatWithLabel(value: Double, label: String?): String {
        var label = label
        val ret = (fareFormat ?: defaultFormat).format(value)
        val lang = Locale.getDefault().isO3Language
        if ("ara".equals(lang, ignoreCase = true) || "urd".equals(lang, ignoreCase = true)) {
            if (label == null) label = ""
            return "$ret $label"
        }
        if (label == null) label = ""
        return "$label $ret"
    }

    fun roundDouble(fare: Double): Double {
        var returnedValue: Double
        try {

            // A new format is built on every call with default-locale symbols. Its precision and
            // mode follow the stored area rules, but the area separators are not used. For
            // example, 7.896 with decimals and DOWN gives 7.89.
            val format = DecimalFormat()
            format.applyPattern(if (decimalEnabled) "###0.00" else "####")
            format.roundingMode = parseRoundingMode(roundingMode)
            returnedValue = format.parse(format.format(fare)).toDouble()
        } catch (e: Exception) {
            CrashReporter.createExceptionReport(e).send()
            returnedValue = roundFare(decimalEnabled, fare).toDouble()
        }

        return returnedValue
    }

    /** Screens pass the ride's own currency code as the label. */
    fun formatCurrency(value: Double, currencyCode: String?): String = formatWithLabel(value, currencyCode)

    /**
     * roundFare(Double) and convertAmount round through finalFormat, while convertPrice and
     * roundAmount use roundDouble with decimalEnabled.
     */
    fun roundFare(value: Double): Float = toRoundedFloat(value)

    fun convertPrice(price: Double): Double = roundDouble(price)

    fun convertAmount(amount: Float): Float = toRoundedFloat(floatToDouble(amount))

    /**
     * The amount is narrowed to Float before formatting, so doubles beyond float precision lose
     * digits.
     */
    fun formatAmount(amount: Double, showCurrency: Boolean): String = formatAmount(amount.toFloat(), showCurrency)

    fun roundAmount(amount: Double): Double = roundDouble(amount)

    /** "2" and the separator, e.g. "2 * ". */
    fun formatQuantity(quantity: Int, separator: String): String = integerFormat.format(quantity) + separator

    /**
     * currency and symbol both return the currency symbol.
     */
    val currency: String
        get() = getCurrencySymbol()

    val symbol: String
        get() = getCurrencySymbol()

    @get:JvmName("currencyCodeValue")
    val currencyCode: String
        get() = getCurrencyCode()

    fun getFareFormat(): DecimalFormat? {
        return fareFormat
    }


    /**
     * Falls back to the currency_code string resource when no area is current or its code is
     * blank.
     */
    fun getCurrencyCode(): String {
        val area = AreaManager.getInstance().currentArea
        if (area == null || StringUtils.isBlank(area.currencyCode)) {
            return EasyApp.getInstance().getString(R.string.currency_code)
        }
        return area.currencyCode
    }

    /**
     * The fallback is the same currency_code resource that the code lookup uses.
     */
    fun getCurrencySymbol(): String {
        val area = AreaManager.getInstance().currentArea
        return if (area == null || StringUtils.isBlank(area.currencySymbol)) {
            EasyApp.getInstance().getString(R.string.currency_code)
        } else area.currencySymbol
    }


    /**
     * With decimals, the value is scaled by 100 before Math.round and divided back afterwards.
     * Without decimals, DOWN floors, UP ceils and unknown modes ceil: 12.1 gives 12 or 13.
     */
    fun roundFare(decimalEnabled: Boolean, value: Double): Double {
        var fare: Double
        return if (decimalEnabled) {
            // This branch ignores roundingMode, so even DOWN turns 12.346 into 1234.6, then 1235,
            // then 12.35.
            fare = Math.round(value * 100) / 100.0;
            fare
        } else {
            // This local shadows the String field. HALF_UP uses Math.round, so 12.5 gives 13 and
            // -12.5 gives -12.
            val roundingMode = parseRoundingMode(roundingMode)
            val outputValue: Double
            when (roundingMode) {
                RoundingMode.DOWN -> {
                    outputValue = Math.floor(value);
                }
                RoundingMode.HALF_UP -> {
                    outputValue = Math.round(value).toDouble();
                }
                RoundingMode.UP -> {
                    outputValue = Math.ceil(value);
                }
                else -> {
                    outputValue = Math.ceil(value);
                }
            }
            outputValue
        }
    }

    companion object {

        const val ROUNDING_MODE_UP = "UP"

        /**
         * The instance is created lazily on first request, with no synchronization.
         */
        private var instance: FareFormatter? = null

        @JvmStatic
        fun getInstance(): FareFormatter {
            if (instance == null) {
                instance = FareFormatter()
            }
            return instance!!
        }

        /**
         * Both methods return the shared instance. Their nullable types never actually yield null.
         */
        @JvmStatic
        fun current(): FareFormatter? = getInstance()

        @JvmStatic
        fun getSharedInstance(): FareFormatter? = getInstance()
    }
}
