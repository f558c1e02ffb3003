package me.com.bravono.v2.ui.wallet.views

import kotlin.jvm.internal.Ref
import me.com.bravono.v2.ui.wallet.viewmodel.AddCardViewModel

/**
 * Dismisses both tooltips on a tap. lastClickTime is a shared Ref, so every holder of the same Ref
 * uses one 400 ms window.
 */
class DebouncedReset(
    private val lastClickTime: Ref.LongRef,
    private val viewModel: AddCardViewModel
) : () -> Unit {
    override fun invoke() {
        val now = System.currentTimeMillis()
        // Ignore taps that come within 400 ms of the last handled one
        if (now - lastClickTime.element < 400) return

        viewModel.expiryTooltipVisible.value = false
        viewModel.cvvTooltipVisible.value = false

        // Updated only after a handled tap, so ignored taps do not extend the window.
        lastClickTime.element = now
    }
}
