/*
 * Places the composable 8dp in from the parent's start edge and centres it vertically between the
 * parent's top and bottom.
 */
package me.com.bravono.walletrevamp.ui.walletdetail

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

private object FooterConstraints : (ConstrainScope) -> Unit {
    override fun invoke(ref: ConstrainScope) {
        ref.start.linkTo(ref.parent.start, margin = 8.dp)
        ref.centerVerticallyTo(ref.parent)
    }
}
