/*
 * Adds a drag delta to the sheet height, capped at mapHelper's value; without mapHelper nothing
 * changes.
 */
package me.com.bravono.v3.postacceptance.presentation.viewmodels

import androidx.compose.ui.unit.Dp

internal fun PostAcceptanceViewModel.applyOffsetDelta(delta: Float) {
    mapHelper?.let {
        sheetHeightState.value = Dp(
            (sheetHeightState.value.value + delta).coerceAtMost(
                it.value
            )
        )
    }
}
