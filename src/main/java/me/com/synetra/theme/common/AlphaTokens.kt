package me.com.synetra.theme.common

/**
 * Opacity multipliers from 0 to 1.
 */
object AlphaTokens {
    val disabledAlpha: Float = 0.25f
    val controlBackgroundAlpha: Float = 0.5f
}
