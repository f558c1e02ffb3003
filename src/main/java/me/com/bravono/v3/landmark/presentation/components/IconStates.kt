/*
 * Pairs a leading-icon intent with a trailing-icon style for a single row.
 */
package me.com.bravono.v3.landmark.presentation.components

import androidx.compose.runtime.Immutable

sealed class IconStates(
    val leadingIconState: LandmarkIntent,
    val trailingIconState: TextStyles
) {
    /**
     * The constructor only forwards both values to the sealed base class.
     */
    @Immutable
    class IconStatesImpl(
        leadingIconState: LandmarkIntent,
        trailingIconState: TextStyles
    ) : IconStates(leadingIconState, trailingIconState)
}
