/*
 * Layout rule placing an element a caller-chosen offset below ref.
 */
package me.com.bravono.v2.ui.wallet.views

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import me.com.synetra.theme.common.DimensionTokens

internal class ConstrainStartWithOffset(
    private val ref: ConstrainedLayoutReference,
    private val offset: Dp
) : (ConstrainScope) -> Unit {
    override fun invoke(
        constrainAs: ConstrainScope
    ) {
        constrainAs.top.linkTo(ref.bottom, margin = offset)
        // The end is pinned to the parent with endMargin and start is left free, so the element
        // hugs the end edge.
        constrainAs.end.linkTo(constrainAs.parent.end, margin = DimensionTokens.endMargin)
    }
}
