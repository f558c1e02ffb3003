/*
 * Fixes a layout element's end to the parent's end and lines its top up with the top edge of the
 * anchor.
 */
package me.com.bravono.v3.onboarding.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class BottomConstraints(private val anchor: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.end.linkTo(scope.parent.end)
        scope.top.linkTo(anchor.top)
    }
}
