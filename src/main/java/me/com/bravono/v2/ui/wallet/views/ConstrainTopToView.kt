/*
 * Layout rule placing an element fieldSpacing below ref and aligning its start with the parent's
 * start. Its end is left free, so it hugs the start edge.
 */
package me.com.bravono.v2.ui.wallet.views

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import me.com.synetra.theme.common.DimensionTokens

internal class ConstrainTopToView(
    private val ref: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(
        constrainAs: ConstrainScope
    ) {
        constrainAs.top.linkTo(ref.bottom, margin = DimensionTokens.fieldSpacing)
        constrainAs.start.linkTo(constrainAs.parent.start)
    }
}
