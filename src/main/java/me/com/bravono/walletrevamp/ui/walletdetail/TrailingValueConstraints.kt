/*
 * Places the composable directly under the sibling refs with zero gap, because the top link to the
 * bottom of refs carries no margin.
 */
package me.com.bravono.walletrevamp.ui.walletdetail

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class TrailingValueConstraints(
    private val refs: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(ref: ConstrainScope) {
        ref.top.linkTo(refs.bottom)
    }
}
