/*
 * A stateless singleton ConstrainScope block that pins a composable to its parent's top-start
 * corner, so one instance can serve every caller.
 */
package me.com.bravono.walletrevamp.ui

import androidx.constraintlayout.compose.ConstrainScope

object ConstrainStartTopToParent : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        applyConstraints(scope)
    }

    fun applyConstraints(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.top.linkTo(constrainAs.parent.top)
    }
}
