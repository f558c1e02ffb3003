package textutils

import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Writes the Latin digits 0-9 of this text with the digits of the default locale, e.g. Arabic-Indic
 * digits for Arabic. Other characters are kept; with a Latin-digit locale the text is unchanged.
 */
fun String.localizeDigits(): String {
    val zeroDigit = DecimalFormatSymbols.getInstance(Locale.getDefault()).zeroDigit
    if (zeroDigit == '0') return this
    return map { if (it in '0'..'9') zeroDigit + (it - '0') else it }.joinToString("")
}
