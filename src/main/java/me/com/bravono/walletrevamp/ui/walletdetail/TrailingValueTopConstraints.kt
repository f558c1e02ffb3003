/*
 * Butts the composable's top against the bottom of the sibling refs with no margin; this block
 * makes no horizontal link.
 */
package me.com.bravono.walletrevamp.ui.walletdetail

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class TrailingValueTopConstraints(
    private val refs: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(ref: ConstrainScope) {
        ref.top.linkTo(refs.bottom)
    }
}
