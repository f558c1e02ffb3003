/*
 * Constrains a row to span the parent's width and sit in the vertical gap between the header's
 * bottom and the status row's top, keeping 15 dp above the status row.
 */
package me.com.bravono.v2.ui.sideMenu.subscription.managesubscription

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class PriceRowConstraints(
    val headerRef: ConstrainedLayoutReference,
    val statusRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            top.linkTo(headerRef.bottom)
            bottom.linkTo(statusRef.top, 15.dp)
            // fillToConstraints stretches the width to the start and end links, so the row spans
            // the parent instead of wrapping its content.
            width = Dimension.fillToConstraints
        }

    }

}
