/*
 * Stretches a top-aligned header across the space between the parent's start edge and the start of
 * the sibling refs.
 */
package me.com.bravono.walletrevamp.ui.walletdetail

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class HeaderRowConstraints(
    private val refs: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(ref: ConstrainScope) {
        ref.top.linkTo(ref.parent.top)
        ref.start.linkTo(ref.parent.start, 20.dp)
        ref.end.linkTo(refs.start, margin = 49.dp)
        // fillToConstraints makes the width follow the two horizontal links. For example, with
        // refs starting at 300dp, the width is 300 − 49 − 20 = 231dp.
        ref.width = Dimension.fillToConstraints
    }
}
