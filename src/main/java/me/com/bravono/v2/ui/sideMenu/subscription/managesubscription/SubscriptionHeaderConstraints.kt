/*
 * Pins the header to the parent's top and links both side edges to the parent, which centers it
 * horizontally.
 */
package me.com.bravono.v2.ui.sideMenu.subscription.managesubscription

import androidx.constraintlayout.compose.ConstrainScope

internal object SubscriptionHeaderConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
    }
}
