package me.com.bravono.infrastructure.service.utils.core

import android.text.Spanned
import androidx.core.text.HtmlCompat

object StringUtils {

    /**
     * True for null, for all characters at or below ' ' (control characters included), or for
     * "null" in any case; " null " is not blank since the untrimmed value is compared.
     */
    @JvmStatic
    fun isBlank(value: String?): Boolean {
        if (value != null) {
            var length = value.length
            var index = 0
            var startSearching = false
            var endIndex = length - 1
            // trims characters up to ' ' from both ends
            while (index <= endIndex) {
                val isWhiteSpace = value[if (!startSearching) index else endIndex].compareTo(' ') <= 0
                if (!startSearching) {
                    if (!isWhiteSpace) startSearching = true else index++
                } else {
                    if (!isWhiteSpace) break
                    endIndex--
                }
            }

            return value.subSequence(index, endIndex + 1).toString().isEmpty()
                    || "null".equals(value, ignoreCase = true)
        }

        return true
    }

    @JvmStatic
    fun isNotBlank(value: String?) = !isBlank(value)

    /** True for null or for no characters; unlike isBlank, whitespace and "null" are text. */
    @JvmStatic
    fun isEmpty(value: CharSequence?): Boolean = value == null || value.length == 0

    @JvmStatic
    fun isNotEmpty(value: CharSequence?): Boolean = !isEmpty(value)

    /**
     * A null first string gives false, even when the second is null too.
     */
    fun equalsIgnoreCase(firstString: String?, secondString: String?) = firstString?.equals(secondString, true)
            ?: false

    fun fromHtml(htmlString: String): Spanned = HtmlCompat.fromHtml(htmlString, 0)

    /**
     * Null gives ""; leading whitespace also gives "" because split yields an empty first element.
     */
    fun firstWord(line: String?) = line?.split("\\s+".toRegex())?.firstOrNull().orEmpty()

    /** A price with the currency symbol (the area's when none is given), in the area's fare format. */
    @JvmStatic
    fun formatPrice(context: android.content.Context?, currencySymbol: String?, price: Float): String {
        val formatter = me.com.bravono.infrastructure.service.utils.FareFormatter.getInstance()
        return formatter.formatWithLabel(price.toDouble(), currencySymbol ?: formatter.getCurrencySymbol())
    }

    /** The app's string of that resource name; throws Resources.NotFoundException when none. */
    @JvmStatic
    fun getStringByName(context: android.content.Context, name: String): String =
        context.getString(context.resources.getIdentifier(name, "string", context.packageName))
}
