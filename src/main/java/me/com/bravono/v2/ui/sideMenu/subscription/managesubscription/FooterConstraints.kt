/*
 * Pins a ConstraintLayout child to the parent's bottom, offset by Dimens.bottomMargin, and links
 * both side edges to the parent so it is centered horizontally.
 */
package me.com.bravono.v2.ui.sideMenu.subscription.managesubscription

import androidx.constraintlayout.compose.ConstrainScope
import me.com.synetra.theme.common.Dimens

internal object FooterConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            bottom.linkTo(parent.bottom, Dimens.bottomMargin)
        }

    }

}
