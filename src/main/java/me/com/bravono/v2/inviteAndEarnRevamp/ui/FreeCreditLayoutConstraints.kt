/*
 * Stretches an element across the space between a reference's end, plus contentGap, and the
 * parent's end. Vertically it spans from the parent's top to its bottom, and each parent edge is
 * inset by innerPadding. Both dimensions use fillToConstraints, so the element's size comes from
 * these links rather than from its content.
 */
package me.com.bravono.v2.inviteAndEarnRevamp.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import me.com.synetra.theme.common.DimensionTokens

internal class FreeCreditLayoutConstraints(val ref: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(
            ref.end,
            margin = DimensionTokens.contentGap
        )
        scope.end.linkTo(
            scope.parent.end,
            margin = DimensionTokens.innerPadding
        )
        scope.top.linkTo(
            scope.parent.top,
            margin = DimensionTokens.innerPadding
        )
        scope.bottom.linkTo(
            scope.parent.bottom,
            margin = DimensionTokens.innerPadding
        )
        scope.height = Dimension.fillToConstraints
        scope.width = Dimension.fillToConstraints
    }
}
