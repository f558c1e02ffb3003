/*
 * Puts the composable at the parent's top with a small 4dp inset from the parent's start edge; it
 * makes no end link.
 */
package me.com.bravono.walletrevamp.ui.walletdetail

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object TopAlignedConstraints : (ConstrainScope) -> Unit {
    override fun invoke(ref: ConstrainScope) {
        ref.start.linkTo(ref.parent.start, margin = 4.dp)
        ref.top.linkTo(ref.parent.top)
    }
}
