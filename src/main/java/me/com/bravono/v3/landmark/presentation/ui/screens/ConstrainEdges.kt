package me.com.bravono.v3.landmark.presentation.ui.screens

import androidx.constraintlayout.compose.ConstrainScope

// Links two anchors of the scope to the parent's matching anchors and a third to the parent's opposite side.
object ConstrainEdges : (androidx.constraintlayout.compose.ConstrainScope) -> Unit {
    /**
     * Holds no state, so one shared instance serves every element it is applied to.
     */
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.start.linkTo(constrainScope.parent.start)
        constrainScope.end.linkTo(constrainScope.parent.end)
        constrainScope.bottom.linkTo(constrainScope.parent.bottom)
    }
}
