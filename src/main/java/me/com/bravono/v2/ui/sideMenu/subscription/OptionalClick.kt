/*
 * Turns a nullable callback into a lambda that does nothing when the callback is null.
 */
package me.com.bravono.v2.ui.sideMenu.subscription

private class OptionalClick(
    private val onItemClick: (() -> Unit)?,
) : (() -> Unit) {
    override fun invoke() {
        onItemClick?.invoke()
    }
}
