/*
 * Centres the composable horizontally within the parent and pins its top edge flush to the
 * parent's top.
 */
package me.com.bravono.walletrevamp.ui.walletdetail

import androidx.constraintlayout.compose.ConstrainScope

private object ChainedRowConstraints : (ConstrainScope) -> Unit {
    override fun invoke(ref: ConstrainScope) {
        ref.centerHorizontallyTo(ref.parent)
        ref.top.linkTo(ref.parent.top)
    }
}
