/*
 * Places a layout element under the first reference, offset by the anchor margin. It starts at the
 * second reference's start plus the align margin and stretches its bottom and end to the parent.
 */
package me.com.bravono.v3.onboarding.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import me.com.synetra.theme.common.DimensionTokens

private class CombinedConstraints(
    private val first: ConstrainedLayoutReference,
    private val second: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(
            first.bottom,
            DimensionTokens.anchorMargin,
        )
        scope.bottom.linkTo(scope.parent.bottom)
        scope.start.linkTo(second.start, DimensionTokens.alignMargin)
        scope.end.linkTo(scope.parent.end)
    }
}
