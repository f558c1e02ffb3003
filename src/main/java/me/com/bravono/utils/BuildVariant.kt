/*
 * String extension checks that match a build variant name exactly and case-sensitively, or, for
 * gms and hms, by case-insensitive substring.
 */
package me.com.bravono.utils

/**
 * Extension properties for variant checks.
 */
val String.isProdDebug: Boolean
    get() = this == "prodDebug"

val String.isProdRelease: Boolean
    get() = this == "prodRelease"

val String.isUatDebug: Boolean
    get() = this == "uatDebug"

val String.isUatRelease: Boolean
    get() = this == "uatRelease"

val String.isQaDebug: Boolean
    get() = this == "qaDebug"

val String.isQaRelease: Boolean
    get() = this == "qaRelease"

val String.isGms: Boolean
    get() = contains("gms", ignoreCase = true)

val String.isHms: Boolean
    get() = contains("hms", ignoreCase = true)

/**
 * True only for "qaDebug" or "qaRelease", so "QaDebug" fails.
 */
val String.isQa: Boolean
    get() = this.isQaDebug || this.isQaRelease
