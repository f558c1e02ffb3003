/*
 * Puts a composable below the given reference, using the item top margin, and pins its end to the
 * parent's end. No start link is set, so the composable wraps its content against the end edge.
 */
package me.com.bravono.v3.landmark.presentation

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import me.com.synetra.theme.common.DimensionTokens

class ConstraintsStartEnd(
    private val reference: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(reference.bottom, DimensionTokens.itemTopMargin)
            end.linkTo(parent.end, DimensionTokens.horizontalMargin)
        }
    }
}
