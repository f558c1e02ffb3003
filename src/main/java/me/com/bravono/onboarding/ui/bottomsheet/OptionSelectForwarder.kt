/*
 * Function object that forwards each chosen LinkedAccount straight to the wrapped selection
 * callback, with no other behaviour.
 */
package me.com.bravono.onboarding.ui.bottomsheet

import account.LinkedAccount

internal class OptionSelectForwarder(
    private val onOptionSelected: (LinkedAccount) -> Unit,
) : (LinkedAccount) -> Unit {
    override fun invoke(model: LinkedAccount) = select(model)

    private fun select(model: LinkedAccount) {
        onOptionSelected(model)
    }
}
