/*
 * Supplies a ConstrainScope block that links a composable's top to the anchor's bottom and its
 * bottom to the parent's bottom.
 */
package me.com.bravono.walletrevamp.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstrainTopToAnchor(private val anchor: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        applyConstraints(scope)
    }

    fun applyConstraints(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(anchor.bottom)
        // With both vertical links and no height set, the composable is centered in the space
        // below the anchor.
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
    }
}
