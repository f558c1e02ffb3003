/*
 * Stateless rule that pins an element's bottom to the parent's bottom and sets nothing else.
 */
package me.com.bravono.v2.ui.wallet.views

import androidx.constraintlayout.compose.ConstrainScope

internal object ConstrainTopBar : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
    }
}
