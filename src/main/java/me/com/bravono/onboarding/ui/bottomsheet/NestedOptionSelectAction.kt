/*
 * Zero-argument click action that hands its account list, index and a NestedOptionSelectForwarder
 * wrapping the selection callback to selectOption.
 */
package me.com.bravono.onboarding.ui.bottomsheet

import account.LinkedAccount

internal class NestedOptionSelectAction(
    private val radioOptions: List<LinkedAccount>,
    private val index: Int,
    private val onOptionSelected: (LinkedAccount) -> Unit,
) : () -> Unit {
    override fun invoke() = select()

    private fun select() {
        selectOption(radioOptions, index, NestedOptionSelectForwarder(onOptionSelected))
    }
}
