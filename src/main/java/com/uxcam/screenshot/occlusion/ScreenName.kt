/*
 * Wraps a screen name so equality, hashing and printing ignore case and surrounding spaces.
 */
package com.uxcam.screenshot.occlusion

class ScreenName(
    private val raw: String,
) {
    /**
     * " Home " and "home" compare equal and both print as home.
     */
    private val normalized = raw.trim().lowercase()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ScreenName) return false
        return normalized == other.normalized
    }

    override fun hashCode(): Int = normalized.hashCode()

    override fun toString(): String = normalized
}
