/*
 * Pins a composable to the parent's top edge and centers it horizontally between the parent's
 * start and end.
 */
package me.com.bravono.v2.ui.sideMenu.subscription

import androidx.constraintlayout.compose.ConstrainScope

private object ConstraintsBlockC : (ConstrainScope) -> Unit {
    override fun invoke(receiver: ConstrainScope) {
        receiver.top.linkTo(receiver.parent.top)
        receiver.start.linkTo(receiver.parent.start)
        receiver.end.linkTo(receiver.parent.end)
    }
}
