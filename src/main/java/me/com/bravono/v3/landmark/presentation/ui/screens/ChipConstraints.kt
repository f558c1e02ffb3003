package me.com.bravono.v3.landmark.presentation.ui.screens

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.c_2

// Places the element against the first reference, or against the second one and the parent.
internal class ChipConstraints(
    private val showFirst: Boolean,
    private val firstRef: c_2,
    private val secondRef: c_2
) : (ConstrainScope) -> Unit {
    /**
     * The first two links apply whether or not showFirst is set.
     */
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.j().a(constrainScope.i().d())
        constrainScope.g().a(constrainScope.i().b())
        // Only the second branch adds the parent link, so with showFirst true that anchor stays
        // unlinked.
        if (showFirst) {
            constrainScope.k().a(firstRef.a())
        } else {
            constrainScope.k().a(secondRef.a())
            constrainScope.f().a(constrainScope.i().a())
        }
    }
}
