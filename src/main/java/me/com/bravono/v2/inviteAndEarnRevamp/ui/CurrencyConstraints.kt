/*
 * Places an element just after a reference element, separated by the text spacing token, and
 * vertically aligned with that reference.
 */
package me.com.bravono.v2.inviteAndEarnRevamp.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import me.com.synetra.theme.common.DimensionTokens

internal class CurrencyConstraints(val ref: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(
            ref.end,
            margin = DimensionTokens.textSpacing
        )
        // Tying both top and bottom to the reference centres this element on the reference's
        // height.
        scope.top.linkTo(
            ref.top
        )
        scope.bottom.linkTo(
            ref.bottom
        )
    }
}
