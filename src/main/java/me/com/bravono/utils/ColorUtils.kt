package me.com.bravono.utils

import androidx.compose.ui.graphics.Color
import androidx.core.graphics.toColorInt

/**
 * Parse hex color or fallback to default
 */
fun parseColorOrDefault(hexCode: String, defaultColor: Int): Int = try {
    // Any parse exception, such as an unknown format, yields the default.
    hexCode.toColorInt()
} catch (e: Exception) {
    defaultColor
}

/**
 * Parse color or return null if invalid
 */
fun parseColorOrNull(hexCode: String): Color? = try {
    Color(hexCode.toColorInt())
} catch (e: Throwable) {
    null
}

/**
 * Parse color from hex (with or without #), or return null
 */
fun parseHexColorOrNull(hex: String?): Color? {
    // Inputs under six characters are rejected before parsing, so short forms like "#FFF" never
    // parse.
    if (hex.isNullOrEmpty() || hex.length < 6) return null

    val hexValue = if (hex.contains('#')) hex else "#$hex"

    return parseColorOrNull(hexValue)
}

/** parseHexColorOrNull under the name the ride details call it by. */
fun hexToColor(hex: String): Color? = parseHexColorOrNull(hex)

