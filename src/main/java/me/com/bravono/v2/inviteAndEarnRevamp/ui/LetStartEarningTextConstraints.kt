/*
 * Lays out a title from the parent's top-start corner to a reference element's start, leaving
 * contentGap before the reference. With width set to fillToConstraints, the title takes exactly
 * that span and wraps within it.
 */
package me.com.bravono.v2.inviteAndEarnRevamp.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import me.com.synetra.theme.common.DimensionTokens

internal class LetStartEarningTextConstraints(val ref: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(
            scope.parent.start
        )
        scope.top.linkTo(
            scope.parent.top
        )
        scope.end.linkTo(
            ref.start,
            margin = DimensionTokens.contentGap
        )
        scope.width = Dimension.fillToConstraints
    }
}
