/*
 * Pins the composable's top and start edges to its ConstraintLayout parent, with no margins on
 * either edge.
 */
package me.com.bravono.walletrevamp.ui.walletdetail

import androidx.constraintlayout.compose.ConstrainScope

internal object BottomAlignedConstraints : (ConstrainScope) -> Unit {
    override fun invoke(ref: ConstrainScope) {
        ref.top.linkTo(ref.parent.top)
        ref.start.linkTo(ref.parent.start)
    }
}
