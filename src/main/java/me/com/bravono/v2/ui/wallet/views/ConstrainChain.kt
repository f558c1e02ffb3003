/*
 * Layout rule that sits an element above ref rather than below it.
 */
package me.com.bravono.v2.ui.wallet.views

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import me.com.synetra.theme.common.DimensionTokens

internal class ConstrainChain(
    private val ref: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(
        constrainAs: ConstrainScope
    ) {
        // The bottom is linked to ref's top with sectionSpacing. Start and end are both tied to
        // the parent, so the element is centred horizontally.
        constrainAs.bottom.linkTo(ref.top, margin = DimensionTokens.sectionSpacing)

        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
    }
}
