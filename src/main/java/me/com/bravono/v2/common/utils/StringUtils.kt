package me.com.bravono.v2.common.utils

import android.text.Spanned
import android.util.Patterns
import android.webkit.URLUtil
import androidx.annotation.StringRes
import androidx.core.text.HtmlCompat
import java.text.NumberFormat
import java.util.Locale
import me.com.bravono.R

/**
 * Utility functions for string manipulation and formatting.
 */
object StringUtils {
    private const val maxInitials = 2
    const val startOffset = 0

    /**
     * Capitalizes the first letter of a string.
     *
     * @param text The input string to be capitalized.
     * @return The capitalized string.
     */
    @JvmStatic
    fun capitalize(text: String?): String {
        // uppercase() may return several characters, so "ßa" becomes "SSa".
        return text?.replaceFirstChar { it.uppercase() } ?: ""
    }

    /**
     * Formats a float value as a currency string with at least two decimal places.
     *
     * @param amount         The float value to be formatted.
     * @param currencySymbol The currency symbol to prepend to the formatted value.
     * @return The formatted currency string.
     */
    @JvmStatic
    fun formatFloatCurrency(amount: Float, currencySymbol: String): String {
        val format = NumberFormat.getInstance(Locale.getDefault())
        // Only the minimum is raised, so the default maximum of three fraction digits still
        // applies: 2.5 gives "2.50" and 1.125 gives "1.125".
        format.minimumFractionDigits = 2
        // The trim removes the leading space when currencySymbol is empty. Separators follow the
        // device locale.
        return "$currencySymbol ${format.format(amount)}".trim { it <= ' ' }
    }

    /**
     * Converts a HTML-formatted string into a [Spanned] object for styled text.
     *
     * @param htmlString The HTML-formatted string.
     * @return The resulting [Spanned] object.
     */
    @JvmStatic
    fun toSpanned(htmlString: String): Spanned {
        return HtmlCompat.fromHtml(htmlString, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    @JvmStatic
    fun getInitials(name: String?): String {
        // Blank or null input gives an empty string, since the single empty piece has no first
        // character. Example: "  ada  lovelace king" gives "AL".
        return name?.trim()
            ?.split("\\s+".toRegex())
            ?.mapNotNull { it.firstOrNull()?.uppercaseChar() }
            ?.take(maxInitials)
            ?.joinToString(separator = "") ?: ""
    }

    /**
     * Formats an amount as a signed currency string.
     * @param amount An amount which needs to be formatted
     * @param currencySymbol the currency symbol to prepend to the formatted value
     * @param isDebit if true will format value with minus else with plus.
     * @return The formatted currency string
     */
    @JvmStatic
    fun formatSignedCurrency(amount: Double, currencySymbol: String, isDebit: Boolean): String {
        val format = NumberFormat.getInstance(Locale.getDefault())
        format.minimumFractionDigits = 2
        val sign = if (isDebit) "-" else "+"
        // The sign sits between the symbol and the digits. Example with English locale: ("$",
        // 1234.5, true) gives "$ -1,234.50".
        return "$currencySymbol $sign${format.format(amount)}".trim { it <= ' ' }
    }

    /**
     * Checks if a string is blank, null or the literal text "null".
     *
     * @param text The input string to be checked.
     * @return `true` if the string is blank, null or "null", `false` otherwise.
     */
    @JvmStatic
    fun isBlankOrNull(text: String?): Boolean {
        // Trimming drops every character up to U+0020, control characters included. The literal
        // "null" is matched case-insensitively but untrimmed, so " null " counts as not blank.
        return text == null || text.trim { it <= ' ' }.isEmpty() || "null".equals(text, ignoreCase = true)
    }

    /**
     * Checks if a string is not blank or null.
     *
     * @param text The input string to be checked.
     * @return `true` if the string is not blank or null, `false` otherwise.
     */
    @JvmStatic
    fun isNotBlankOrNull(text: String?): Boolean {
        return !isBlankOrNull(text)
    }

    /**
     * Checks if a string is a valid web URL.
     *
     * @param url The input string to be checked.
     * @return `true` if the string is a valid web URL, `false` otherwise.
     */
    @JvmStatic
    fun isValidWebUrl(url: String): Boolean {
        // Both checks must pass, URLUtil first and then the full WEB_URL pattern.
        return URLUtil.isValidUrl(url) && Patterns.WEB_URL.matcher(url).matches()
    }

    @JvmStatic
    @StringRes
    fun getMonthNameRes(monthIndex: Int): Int {
        // The index is zero-based, January being 0. Values outside 0..11 throw.
        return when (monthIndex) {
            0 -> R.string.common_january
            1 -> R.string.common_february
            2 -> R.string.common_march
            3 -> R.string.common_april
            4 -> R.string.common_may
            5 -> R.string.common_june
            6 -> R.string.common_july
            7 -> R.string.common_august
            8 -> R.string.common_september
            9 -> R.string.common_october
            10 -> R.string.common_november
            11 -> R.string.common_december
            else -> throw IllegalArgumentException("Invalid month index ($monthIndex) passed.")
        }
    }


    /**
     * Formats a given amount as a currency string using English formatting.
     *
     * @param amount The monetary value to format.
     * @param currencySymbol The currency symbol to append (e.g., "$", "EUR").
     * @return Formatted currency string in English format with at least two decimal places.
     *
     * Example:
     * formatCurrencyEnglish(10150.50, "$") → "10,150.50 $"
     */
    @JvmStatic
    fun formatCurrencyEnglish(amount: Double, currencySymbol: String): String {
        // A fixed English locale keeps comma grouping and a dot decimal on every device. An empty
        // symbol leaves a trailing space.
        val format = NumberFormat.getInstance(Locale.ENGLISH)
        format.minimumFractionDigits = 2
        return "${format.format(amount)} $currencySymbol"
    }

    /**
     * Removes all whitespace characters from a string.
     *
     * @param str The input string.
     * @return String with all whitespace removed.
     *
     * Example:
     * removeWhitespace("Hello World  ") → "HelloWorld"
     */
    @JvmStatic
    fun removeWhitespace(str: String): String = str.replace("\\s".toRegex(), "")

    /**
     * Replaces underscores with spaces and capitalizes the first letter of each word.
     *
     * @param text The input string.
     * @return Formatted string with spaces and capitalized words.
     *
     * Example:
     * replaceScoreAndCapitalize("earth_moon") → "Earth Moon"
     */
    fun replaceScoreAndCapitalize(text: String?): String {
        // Underscores become spaces before splitting, and blanks are filtered, so "a__b" gives "A
        // B".
        return text?.trim()?.replace("_", " ")
            ?.split(" ") // Split on single spaces.
            ?.filter { it.isNotBlank() } // Remove any empty strings caused by extra spaces.
            ?.joinToString(" ") { it.replaceFirstChar { ch -> if (ch.isLowerCase()) ch.titlecase(Locale.getDefault()) else ch.toString() } }
            .orEmpty()
    }

}
