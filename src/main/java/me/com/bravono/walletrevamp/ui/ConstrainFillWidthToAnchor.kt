/*
 * Supplies a ConstrainScope block that stretches a composable from the parent's start edge to the
 * anchor's start edge, filling the space before the anchor.
 */
package me.com.bravono.walletrevamp.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ConstrainFillWidthToAnchor(private val anchor: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        applyConstraints(scope)
    }

    fun applyConstraints(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(anchor.start)
        // With fillToConstraints, the width equals the gap between the two links; without it, the
        // composable keeps its own width and is centered in that gap.
        constrainAs.width = Dimension.fillToConstraints
    }
}
