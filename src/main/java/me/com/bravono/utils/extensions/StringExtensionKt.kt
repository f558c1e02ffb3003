/*
 * Capitalizes the first lowercase letter of each space-separated word, leaving other characters as
 * they are.
 */
@file:JvmName("StringExtensionKt")

package me.com.bravono.utils.extensions

import java.util.Locale

fun String.toTitleCase(): String {
    // Empty pieces from repeated spaces rejoin unchanged, so "a  b" becomes "A  B".
    return if (isBlank()) this
    else split(" ").joinToString(" ") { word ->
        if (word.isBlank()) ""
        else word.replaceFirstChar { ch ->
            if (Character.isLowerCase(ch)) ch.titlecase(Locale.getDefault()) else ch.toString()
        }
    }
}
