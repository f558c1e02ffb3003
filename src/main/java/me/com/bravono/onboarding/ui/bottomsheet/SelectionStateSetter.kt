package me.com.bravono.onboarding.ui.bottomsheet

import androidx.compose.runtime.MutableState

/**
 * Row selection action: writes the selected flag into the caller-owned [onSelectClick] state.
 */
class SelectionStateSetter(
    private val onSelectClick: MutableState<Boolean>,
) : (Boolean) -> Unit {
    override operator fun invoke(value: Boolean) {
        setSelected(value)
    }

    fun setSelected(value: Boolean) {
        // Unlike SelectAccountClickHandler, no account check happens here; any value is written
        // straight through.
        onSelectClick.value = value
    }
}
