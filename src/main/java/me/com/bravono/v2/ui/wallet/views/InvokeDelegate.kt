/*
 * Wraps a lambda in a named class; invoking it simply runs action.
 */
package me.com.bravono.v2.ui.wallet.views

internal class InvokeDelegate(
    private val action: () -> Unit
) : () -> Unit {
    override fun invoke() = action()
}
