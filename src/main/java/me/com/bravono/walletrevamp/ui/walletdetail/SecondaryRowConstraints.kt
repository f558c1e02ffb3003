/*
 * Holds the composable at the parent's top, inset 20dp from the end edge; no start link or width
 * is set.
 */
package me.com.bravono.walletrevamp.ui.walletdetail

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object SecondaryRowConstraints : (ConstrainScope) -> Unit {
    override fun invoke(ref: ConstrainScope) {
        ref.top.linkTo(ref.parent.top)
        ref.end.linkTo(ref.parent.end, 20.dp)
    }
}
