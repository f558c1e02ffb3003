package me.com.bravono.onboarding.ui.bottomsheet

import androidx.constraintlayout.compose.ConstrainScope

/**
 * Pins the target to the parent's top, constrained between the parent's start and end.
 */
object ConstrainToSheetEdges : (ConstrainScope) -> Unit {
    override fun invoke(target: ConstrainScope) {
        // Only the top is linked, so the target's height comes from its own content.
        target.top.linkTo(target.parent.top)
        target.start.linkTo(target.parent.start)
        target.end.linkTo(target.parent.end)
    }
}
