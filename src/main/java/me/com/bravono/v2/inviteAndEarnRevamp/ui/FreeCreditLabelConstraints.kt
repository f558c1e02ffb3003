/*
 * Places the credit label under a reference element, aligned to the parent's start with the value
 * text's start margin.
 */
package me.com.bravono.v2.inviteAndEarnRevamp.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import me.com.synetra.theme.common.DimensionTokens

internal class FreeCreditLabelConstraints(val ref: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(
            scope.parent.start,
            margin = DimensionTokens.textStartMargin
        )
        // The negative margin lifts the label's top 6dp above the reference's bottom edge.
        scope.top.linkTo(
            ref.bottom,
            margin = (-6).dp
        )
    }
}
