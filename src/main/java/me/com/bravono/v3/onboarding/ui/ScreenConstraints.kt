/*
 * Pins an element below the parent's top with a top margin and links both its start and end to the
 * parent with the same horizontal margin, which centers it horizontally.
 */
package me.com.bravono.v3.onboarding.ui

import androidx.constraintlayout.compose.ConstrainScope
import me.com.synetra.theme.common.DimensionTokens

internal object ScreenConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.applyConstraints()
    }

    private fun ConstrainScope.applyConstraints() {
        val parentTop = parent.top
        top.linkTo(parentTop, DimensionTokens.iconTopMargin)
        start.linkTo(parent.start, DimensionTokens.iconHorizontalMargin)
        end.linkTo(parent.end, DimensionTokens.iconHorizontalMargin)
    }
}
