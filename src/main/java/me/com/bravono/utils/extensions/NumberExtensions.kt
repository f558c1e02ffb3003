package me.com.bravono.utils.extensions

import java.util.Locale

fun String.isIntegerString(): Boolean = this.toIntOrNull() != null

infix fun Double.roundTo(decimals: Int): Double {
    val formatString = "%.${decimals}f"
    return String.format(Locale.ENGLISH, formatString, this).toDouble()
}

/** The number with the given count of decimals, e.g. 12.5.formatToDecimal(2) gives "12.50". */
fun Double.formatToDecimal(decimals: Int): String = String.format(Locale.US, "%.${decimals}f", this)

