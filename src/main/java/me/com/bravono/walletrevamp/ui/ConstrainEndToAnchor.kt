/*
 * Supplies a ConstrainScope block that centers a composable horizontally in its parent and
 * vertically on the given anchor.
 */
package me.com.bravono.walletrevamp.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstrainEndToAnchor(private val anchor: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        applyConstraints(scope)
    }

    fun applyConstraints(constrainAs: ConstrainScope) {
        // Horizontal placement comes from centering on the parent, not from a link to the anchor.
        constrainAs.centerHorizontallyTo(constrainAs.parent)
        constrainAs.centerVerticallyTo(anchor)
    }
}
