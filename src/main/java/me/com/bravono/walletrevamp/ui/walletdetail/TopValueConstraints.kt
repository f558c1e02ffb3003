/*
 * Stacks the composable 24dp beneath the sibling refs: its top edge links to the bottom of refs,
 * and that vertical link is the only one set here.
 */
package me.com.bravono.walletrevamp.ui.walletdetail

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class TopValueConstraints(
    private val refs: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(ref: ConstrainScope) {
        ref.top.linkTo(refs.bottom, margin = 24.dp)
    }
}
