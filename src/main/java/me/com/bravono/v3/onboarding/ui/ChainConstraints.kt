/*
 * Builds a constraint block that links an element's top, start, end and bottom to the same edges
 * of one reference, which centers the element over that reference.
 */
package me.com.bravono.v3.onboarding.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ChainConstraints(
    private val ref: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.applyConstraints()
    }

    private fun ConstrainScope.applyConstraints() {
        top.linkTo(ref.top)
        start.linkTo(ref.start)
        end.linkTo(ref.end)
        bottom.linkTo(ref.bottom)
    }
}
