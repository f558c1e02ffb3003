/*
 * Places a layout element to the end side of the anchor with a content-spacing gap between them.
 * Its top sits the same spacing below the parent's top.
 */
package me.com.bravono.v3.onboarding.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import me.com.synetra.theme.common.DimensionTokens

private class StartAlignedConstraints(private val anchor: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(anchor.end, DimensionTokens.contentSpacing)
        scope.top.linkTo(scope.parent.top, DimensionTokens.contentSpacing)
    }
}
