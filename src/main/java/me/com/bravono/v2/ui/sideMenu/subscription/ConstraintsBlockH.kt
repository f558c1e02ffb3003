/*
 * Pins a composable to the parent's bottom edge and centers it horizontally between the parent's
 * start and end, with no margins.
 */
package me.com.bravono.v2.ui.sideMenu.subscription

import androidx.constraintlayout.compose.ConstrainScope

private object ConstraintsBlockH : (ConstrainScope) -> Unit {
    override fun invoke(receiver: ConstrainScope) {
        receiver.bottom.linkTo(receiver.parent.bottom)
        receiver.start.linkTo(receiver.parent.start)
        receiver.end.linkTo(receiver.parent.end)
    }
}
