/*
 * Supplies a ConstrainScope block that places a composable between the anchor's end and the
 * parent's end, centered vertically in the parent.
 */
package me.com.bravono.walletrevamp.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstrainStartToAnchorEndToParent(private val anchor: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        applyConstraints(scope)
    }

    fun applyConstraints(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(anchor.end)
        // With links on both sides and no width set, the composable keeps its own width and is
        // centered in that gap.
        constrainAs.end.linkTo(constrainAs.parent.end)
        constrainAs.centerVerticallyTo(constrainAs.parent)
    }
}
