/*
 * Places a layout element directly under the anchor, with its end edge lined up with the anchor's
 * end.
 */
package me.com.bravono.v3.onboarding.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class TopConstraints(private val anchor: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.end.linkTo(anchor.end)
        scope.top.linkTo(anchor.bottom)
    }
}
