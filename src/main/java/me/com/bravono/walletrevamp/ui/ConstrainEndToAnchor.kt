package me.com.bravono.walletrevamp.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstrainEndToAnchor(private val anchor: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {

    override fun invoke(p1: ConstrainScope) {
        applyConstraints(p1)
    }

    /**
     * Horizontal position comes from the parent; vertical position comes from the anchor's center.
     */
    fun applyConstraints(constrainAs: ConstrainScope) {
        constrainAs.centerHorizontallyTo(constrainAs.parent)
        constrainAs.centerVerticallyTo(anchor)
    }
}
