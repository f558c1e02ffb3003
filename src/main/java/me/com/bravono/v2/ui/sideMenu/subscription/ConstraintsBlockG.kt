/*
 * Anchors a composable's bottom edge to pagerTop's top edge so it sits directly above that
 * reference. It is horizontally centered between the parent's edges.
 */
package me.com.bravono.v2.ui.sideMenu.subscription

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class ConstraintsBlockG(
    private val pagerTop: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(receiver: ConstrainScope) {
        receiver.bottom.linkTo(pagerTop.top)
        receiver.start.linkTo(receiver.parent.start)
        receiver.end.linkTo(receiver.parent.end)
    }
}
