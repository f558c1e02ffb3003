package me.com.bravono.utils.extensions

import java.util.Locale

fun String.removeTrailingZeros(): String {
    // A ".00" is removed only where no digit follows it. For example, "10.00" becomes "10",
    // while "10.005" and "1.005,00" stay as they are.
    return this.replace(Regex("\\.00(?!\\d)"), "")
}

fun String.capitalizeFirst(): String {
    // Validate if this String is Blank
    if (this.isBlank()) return this

    // Lowercase everything, then title-case the first character
    var result = this.lowercase()
    // The blank check above guarantees at least one character, so first() cannot throw.
    val firstChar = result.first()
    if (result.isNotEmpty()) result = buildString {
        append(
            firstChar.takeIf { !it.isLowerCase() }
                ?.toString()
                ?: firstChar.titlecase(
                    Locale.getDefault()
                )
        )

        // Appending suffix String
        append(result.substring(1))
    }
    return result
}

fun String.ellipsizeMiddle(
    maxChars: Int,
    ellipsisLength: Int
): String {

    if (this.length <= maxChars) return this

    // For example, length 20, maxChars 10 and ellipsisLength 3 give 3 characters on each side. The
    // inserted "..." is always three characters.
    val visibleEachSide = (maxChars - ellipsisLength) / 2

    return if (visibleEachSide > 0) {
        take(visibleEachSide) + "..." + takeLast(visibleEachSide)
    } else {
        "..." // fallback for very small maxChars
    }
}
