/*
 * Places a composable under the given reference, using the item top margin. It stretches the
 * composable across the parent, with each side inset by the horizontal margin token.
 */
package me.com.bravono.v3.landmark.presentation

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import me.com.synetra.theme.common.DimensionTokens

class ConstraintsFillWidth(
    private val reference: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(reference.bottom, DimensionTokens.itemTopMargin)
            end.linkTo(parent.end, DimensionTokens.horizontalMargin)
            start.linkTo(parent.start, DimensionTokens.horizontalMargin)
            // Without this, the width wraps the content, and the start and end links only center
            // it between the margins.
            width = Dimension.fillToConstraints
        }
    }
}
