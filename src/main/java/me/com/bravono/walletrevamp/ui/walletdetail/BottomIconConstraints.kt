/*
 * Pins the composable's top and end edges to the parent, placing it in the top-end corner without
 * margins.
 */
package me.com.bravono.walletrevamp.ui.walletdetail

import androidx.constraintlayout.compose.ConstrainScope

internal object BottomIconConstraints : (ConstrainScope) -> Unit {
    override fun invoke(ref: ConstrainScope) {
        ref.top.linkTo(ref.parent.top)
        ref.end.linkTo(ref.parent.end)
    }
}
