package me.com.bravono.onboarding.ui.bottomsheet

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Anchors the middle content slot below [header] and above [footer], constrained between the parent's
 * start and end, with the given [height].
 */
class SheetContentConstraints(
    private val header: ConstrainedLayoutReference,
    private val footer: ConstrainedLayoutReference,
    private val height: Dimension,
) : (ConstrainScope) -> Unit {
    override fun invoke(target: ConstrainScope) {
        target.top.linkTo(header.bottom)
        target.bottom.linkTo(footer.top)

        target.start.linkTo(target.parent.start)
        target.end.linkTo(target.parent.end)

        // Top and bottom are both linked, so a Dimension like fillToConstraints makes the slot
        // span exactly the gap between header and footer.
        target.height = height
    }
}
