/*
 * Layout rule for the card-name field. It places the field's top fieldSpacing below ref and pins
 * its end to the parent's end, leaving start unconstrained so the field hugs the end edge.
 */
package me.com.bravono.v2.ui.wallet.views

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import me.com.synetra.theme.common.DimensionTokens

internal class ConstrainCardNameField(
    private val ref: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(
        constrainAs: ConstrainScope
    ) {
        constrainAs.top.linkTo(ref.bottom, margin = DimensionTokens.fieldSpacing)
        constrainAs.end.linkTo(constrainAs.parent.end)
    }
}
