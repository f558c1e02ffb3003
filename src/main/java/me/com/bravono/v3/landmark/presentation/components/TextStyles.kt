package me.com.bravono.v3.landmark.presentation.components

/**
 * Trailing icon state of a pickup/drop-off row: pickup pin, destination pin or a plain dot.
 */
sealed interface TextStyles {
    object Style1 : TextStyles
    object Style2 : TextStyles
    object Style3 : TextStyles

    companion object {
        val Default: TextStyles = Style3
    }
}
