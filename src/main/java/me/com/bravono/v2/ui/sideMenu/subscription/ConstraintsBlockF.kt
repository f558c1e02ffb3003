/*
 * Fits a composable into the vertical band between pagerBottom's bottom edge and cta's top edge,
 * spanning the parent's width. Its height stays wrap-content, so it is centered within that band.
 */
package me.com.bravono.v2.ui.sideMenu.subscription

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class ConstraintsBlockF(
    private val pagerBottom: ConstrainedLayoutReference,
    private val cta: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(receiver: ConstrainScope) {
        receiver.top.linkTo(pagerBottom.bottom)
        receiver.start.linkTo(receiver.parent.start)
        receiver.end.linkTo(receiver.parent.end)
        receiver.bottom.linkTo(cta.top)
        // fillToConstraints sizes the width to the start-to-end span instead of the content, so
        // the composable reaches both parent edges.
        receiver.width = Dimension.fillToConstraints
    }
}
