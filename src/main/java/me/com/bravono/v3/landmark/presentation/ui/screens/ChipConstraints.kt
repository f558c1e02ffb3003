/*
 * Implements a ConstraintLayout constrain block as a callable object; the showFirst flag, fixed at
 * construction, picks the vertical anchoring on each call.
 */
package me.com.bravono.v3.landmark.presentation.ui.screens

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

// Places the element against the first reference, or against the second one and the parent.
internal class ChipConstraints(
    private val showFirst: Boolean,
    private val firstRef: ConstrainedLayoutReference,
    private val secondRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        // Both branches center the element horizontally.
        constrainScope.start.linkTo(constrainScope.parent.start)
        constrainScope.end.linkTo(constrainScope.parent.end)
        if (showFirst) {
            constrainScope.top.linkTo(firstRef.bottom)
        } else {
            constrainScope.top.linkTo(secondRef.bottom)
            // With both top and bottom linked, the element is centered vertically in that gap by
            // default.
            constrainScope.bottom.linkTo(constrainScope.parent.bottom)
        }
    }
}
