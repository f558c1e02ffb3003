/*
 * Places the status row Dimens.topMargin below the given header and Dimens.startMargin from the
 * parent's start; with no end or bottom link it stays at the start edge.
 */
package me.com.bravono.v2.ui.sideMenu.subscription.managesubscription

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import me.com.synetra.theme.common.Dimens

internal class StatusRowConstraints(
    val headerRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            top.linkTo(headerRef.bottom, Dimens.topMargin)
            start.linkTo(parent.start, Dimens.startMargin)
        }
    }
}
