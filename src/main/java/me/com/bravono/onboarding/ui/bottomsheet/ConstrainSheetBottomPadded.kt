package me.com.bravono.onboarding.ui.bottomsheet

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

/**
 * Pins the target 20 dp above the parent's bottom, constrained between the parent's start and end.
 */
object ConstrainSheetBottomPadded : (ConstrainScope) -> Unit {
    override fun invoke(target: ConstrainScope) {
        // The 20 dp margin keeps the target off the sheet's bottom edge; no top link is set.
        target.bottom.linkTo(target.parent.bottom, 20.dp)
        target.start.linkTo(target.parent.start)
        target.end.linkTo(target.parent.end)
    }
}
