package me.com.bravono.utils.extensions

import java.util.Locale

fun String.isIntegerString(): Boolean = this.toIntOrNull() != null

infix fun Double.roundTo(decimals: Int): Double {
    val formatString = "%.${decimals}f"
    return String.format(Locale.ENGLISH, formatString, this).toDouble()
}
