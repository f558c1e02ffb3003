package me.com.bravono.v2.common.utils

import android.text.Spanned
import android.util.Patterns
import android.webkit.URLUtil
import androidx.annotation.StringRes
import androidx.core.text.HtmlCompat
import chat.AutoMessage
import com.google.gson.Gson
import me.com.bravono.R
import java.text.NumberFormat
import java.util.Locale

object TextUtils2 {
    private const val MIN_FRACTION_DIGITS = 2
    const val BASE_INDEX = 0

    @JvmStatic
    fun formatSignedCurrency(amount: Double, currencySymbol: String, negative: Boolean): String {
        // The sign comes only from negative, never from amount. For example (5.0, "$", true) gives
        // "$ -5.00" in an English locale.
        val formatter = NumberFormat.getInstance(Locale.getDefault()).apply { minimumFractionDigits = MIN_FRACTION_DIGITS }
        val sign = if (negative) '-' else '+'
        // Trimming drops the leading space when currencySymbol is empty.
        return "$currencySymbol $sign${formatter.format(amount)}".trim { it <= ' ' }
    }

    @JvmStatic
    fun formatCurrency(amount: Float, currencySymbol: String): String {
        // Separators follow the device locale. At least two decimals are shown, so 1234.5 becomes
        // "1,234.50" in English.
        val formatter = NumberFormat.getInstance(Locale.getDefault()).apply { minimumFractionDigits = MIN_FRACTION_DIGITS }
        return "$currencySymbol ${formatter.format(amount)}".trim { it <= ' ' }
    }

    /**
     * Formats a numeric [amount] with English number formatting and appends the [currencySymbol].
     * The [amount] is placed before the [currencySymbol], separated by a space.
     *
     * @param amount The numeric value to be formatted.
     * @param currencySymbol The currency symbol or code (e.g., "$", "EUR") to display alongside the amount.
     * @return A formatted string combining the amount and currency, e.g., "123.45 $" or "1,234.56 ¥".
     */
    @JvmStatic
    fun formatAmountSuffix(amount: Double, currencySymbol: String) =
        NumberFormat.getInstance(Locale.ENGLISH).apply { minimumFractionDigits = MIN_FRACTION_DIGITS }.format(amount) + " " + currencySymbol

    @JvmStatic
    fun removeWhitespace(str: String): String = str.replace("\\s".toRegex(), "")

    /**
     * Everything after the first character is lowercased, so "hELLO World" becomes "Hello world".
     */
    fun toSentenceCase(input: String): String {
        val lower = input.lowercase()

        return lower.replaceFirstChar { it.uppercaseChar() }
    }

    /**
     * Converts a [String] to SpannedHtml
     *
     * **Note:** Only supports minimum HTML like `<b></b> <br>` and etc.
     *
     * @param htmlString [String]
     *
     * @return [Spanned] HTML [String] parsed into [Spanned]
     */
    @JvmStatic
    fun toSpannedHtml(htmlString: String): Spanned = HtmlCompat.fromHtml(htmlString, HtmlCompat.FROM_HTML_MODE_LEGACY)

    /**
     * Malformed JSON or a missing contentText gives null instead of throwing.
     */
    fun fromJsonText(json: String): String? = runCatching {
        Gson().fromJson(json, AutoMessage::class.java).content
    }.getOrNull()


    fun extractCode(text: String?): String? {
        if (text == null) return null

        // 1. Look for pattern: 4 letters, dash, then 4-digit number
        val dashRegex = Regex("""\b[a-zA-Z]{4}-(\d{4})\b""")
        // Only the four digits after the dash are returned, so "ABCD-1234" yields "1234". Word
        // boundaries stop the pattern matching inside longer words.
        val dashMatch = dashRegex.find(text)
        if (dashMatch != null) {
            return dashMatch.groupValues[1] // return the 4-digit part
        }

        // 2. Fallback: look for a 6-character alphanumeric word
        val sixAlnumRegex = Regex("""\b[a-zA-Z0-9]{6}\b""")
        // The first six-character alphanumeric word wins, digits only or letters only included.
        val sixAlnumMatch = sixAlnumRegex.find(text)
        if (sixAlnumMatch != null) {
            return sixAlnumMatch.value
        }

        // 3. Nothing found
        return null
    }

    fun toJsonMessage(content: String, type: String): String {
        // The type field is always "text"; the type argument is stored as enumKey instead.
        val autoMessage = AutoMessage(
            content = content,
            contentType = "text",
            source = type
        )
        return Gson().toJson(autoMessage)
    }

    /**
     * Converts a single word to capitalized form and returns it
     *
     * @return Capitalized word
     */
    @JvmStatic
    private fun capitalizeWord(word: String): CharSequence {
        if (word.isEmpty()) return word
        // The rest of the word is not lowercased, so "AIRPORT" stays "AIRPORT".
        val first = if (word[0].isLowerCase()) word[0].titlecase(Locale.getDefault()) else word[0].toString()
        return first + word.substring(1)
    }

    /**
     * Converts a string to title case.
     * Replaces underscores with spaces and capitalizes the first letter of each word.
     *
     * Example:
     *    "AIRPORT_TAXI" -> "AIRPORT TAXI"
     *    "airport taxi" -> "Airport Taxi"
     *
     * @return A title-cased string
     */
    fun toTitleCase(str: String?): String {
        if (str == null) return ""
        // Blank pieces from repeated spaces or underscores are dropped, so "a__b" becomes "A B".
        return str.trim()
            .replace("_", " ")
            .split(" ")
            .filter { it.isNotBlank() }
            .joinToString(" ") { capitalizeWord(it) }
    }

    /**
     * Converts a unicode arabic number to en_us decimal `String`
     *
     * If [input] is an empty `''` or blank `'    '` returns it unchanged
     *
     */
    @JvmStatic
    fun toLatinDigits(input: String): String {
        if (input.isEmpty()) return input

        return buildString(input.length) {
            input.forEach { char ->
                append(
                    when (char) {
                        in '\u0660'..'\u0669' -> '0' + (char - '\u0660') // Arabic digits: ٠-٩ to 0-9
                        else -> char // keep all other characters unchanged
                    }
                )
            }
        }
    }

    @JvmStatic
    fun String?.capitalize(): String = if (this.isNullOrEmpty()) ""
    else substring(BASE_INDEX, 1).uppercase(Locale.ROOT) + substring(1)


    @JvmStatic
    fun String?.getInitials(): String {
        // At most two initials are kept, so "ana maria lopez" gives "AM". A blank string gives "".
        if (this == null) return ""
        return trim()
            .split("\\s+".toRegex())
            .mapNotNull { word -> word.firstOrNull()?.uppercaseChar() }
            .take(2)
            .joinToString("")
    }

    /**
     * The literal text "null" in any case counts as empty. The "null" check uses the untrimmed
     * string, so " null " does not count as empty.
     */
    @JvmStatic
    val String?.isEmptyOrNullString: Boolean
        get() = this == null || trim { it <= ' ' }.isEmpty() || "null".equals(this, ignoreCase = true)

    @JvmStatic
    val String?.isNotEmptyOrNullString: Boolean
        get() = !isEmptyOrNullString

    /**
     * Checks to see if the [url] is a valid URL
     * where [URLUtil.isValidUrl] checks to see if its
     * formatted correctly and [Patterns.WEB_URL] validates
     * if its web URL
     *
     * @return Is Valid URL indicator as [Boolean]
     *
     * @see [URLUtil.isValidUrl]
     */
    @JvmStatic
    fun isValidWebUrl(url: String): Boolean = URLUtil.isValidUrl(url) &&
            Patterns.WEB_URL.matcher(url).matches()

    /**
     * Returns the [String] resource ID for the full month name
     * corresponding to [monthIdx].
     *
     * @param monthIdx The zero-based index of the month (0 = January, ..., 11 = December).
     * @return The resource ID of the month name as a [StringRes].
     * @throws IllegalArgumentException if [monthIdx] is not between 0 and 11 inclusive.
     */
    @JvmStatic
    @StringRes
    fun getMonthNameRes(monthIdx: Int) = when(monthIdx){
        0 -> R.string.january
        1 -> R.string.february
        2 -> R.string.march
        3 -> R.string.april
        4 -> R.string.may
        5 -> R.string.june
        6 -> R.string.july
        7 -> R.string.august
        8 -> R.string.september
        9 -> R.string.october
        10 -> R.string.november
        11 -> R.string.december
        else -> throw IllegalArgumentException("Invalid month index ($monthIdx) passed.")
    }
}
