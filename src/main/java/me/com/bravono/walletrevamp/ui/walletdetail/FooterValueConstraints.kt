/*
 * Places a composable just after a sibling: its start edge sits 8dp past the end of refs, and the
 * composable stays vertically centred in the parent.
 */
package me.com.bravono.walletrevamp.ui.walletdetail

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class FooterValueConstraints(
    private val refs: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(ref: ConstrainScope) {
        ref.start.linkTo(refs.end, margin = 8.dp)
        ref.centerVerticallyTo(ref.parent)
    }
}
