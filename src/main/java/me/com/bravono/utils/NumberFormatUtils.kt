package me.com.bravono.utils

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Formats a number to one decimal place as String
 */
fun formatToOneDecimal(value: Double): String =
    DecimalFormat("#.#", DecimalFormatSymbols(Locale.US)).format(value)


/**
 * Sanitizes user input into a valid decimal format (max 2 decimal places).
 *
 * Example:
 *  "12" → "12"
 *  "12." → "12."
 *  "12.3" → "12.3"
 *  "12.345" → null
 */
fun sanitizeDecimalInput(input: String): String? {
    // Optional minus, digits, an optional dot and up to two decimals; an empty string also
    // matches.
    val regex = Regex("^-?\\d*\\.?\\d{0,2}$")

    // Try matching full input
    var match = regex.find(input)

    // If not valid, try again without the first character
    if (match == null) {
        // Retries without the first character, e.g. "a12.5" gives "12.5"; "12.345" still returns
        // null.
        val firstFiltered = input.drop(1)
        match = regex.find(firstFiltered)
    }

    return match?.value
}

fun formatToOneDecimalText(value: Double): String =
   formatToOneDecimal(value)
