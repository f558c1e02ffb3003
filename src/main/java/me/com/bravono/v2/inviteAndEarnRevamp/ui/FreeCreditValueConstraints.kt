/*
 * Pins the credit value to the parent's top-start corner, offset by textStartMargin and
 * textSpacing. The currency and label elements are positioned relative to it.
 */
package me.com.bravono.v2.inviteAndEarnRevamp.ui

import androidx.constraintlayout.compose.ConstrainScope
import me.com.synetra.theme.common.DimensionTokens

internal object FreeCreditValueConstraints :
    (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(
            scope.parent.start,
            margin = DimensionTokens.textStartMargin
        )
        scope.top.linkTo(
            scope.parent.top,
            margin = DimensionTokens.textSpacing
        )
    }
}
