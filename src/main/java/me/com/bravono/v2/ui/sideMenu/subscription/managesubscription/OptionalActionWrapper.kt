/*
 * Calls the wrapped action only when it is non-null, otherwise does nothing.
 */
package me.com.bravono.v2.ui.sideMenu.subscription.managesubscription

internal class OptionalActionWrapper(
    val action: (() -> Unit)?,
) : () -> Unit {
    override fun invoke() {
        action?.invoke()
    }
}
