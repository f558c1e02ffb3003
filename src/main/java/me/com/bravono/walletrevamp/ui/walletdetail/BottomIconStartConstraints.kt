/*
 * Anchors the composable to the parent's top-end corner; neither the top link nor the end link has
 * a margin.
 */
package me.com.bravono.walletrevamp.ui.walletdetail

import androidx.constraintlayout.compose.ConstrainScope

internal object BottomIconStartConstraints : (ConstrainScope) -> Unit {
    override fun invoke(ref: ConstrainScope) {
        ref.top.linkTo(ref.parent.top)
        ref.end.linkTo(ref.parent.end)
    }
}
