/*
 * Layout rule placing an element fieldSpacing below ref.
 */
package me.com.bravono.v2.ui.wallet.views

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import me.com.synetra.theme.common.DimensionTokens

internal class ConstrainCardNumberField(
    private val ref: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(
        constrainAs: ConstrainScope
    ) {
        constrainAs.top.linkTo(ref.bottom, margin = DimensionTokens.fieldSpacing)
        // Linking both start and end to the parent centres the element horizontally under
        // ConstraintLayout's default bias, unless its width fills the constraints.
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
    }
}
