/*
 * Places a composable below faqButton and against the parent's start edge, each with a token
 * margin. It has no end link, so it stays start-aligned instead of centered.
 */
package me.com.bravono.v2.ui.sideMenu.subscription

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import me.com.synetra.theme.common.DimensionTokens

private class ConstraintsBlockD(
    private val faqButton: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(receiver: ConstrainScope) {
        receiver.top.linkTo(faqButton.bottom, DimensionTokens.topMargin())
        receiver.start.linkTo(receiver.parent.start, DimensionTokens.startMargin())
    }
}
