package me.com.bravono.v3.landmark.presentation.ui.screens

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

// Links the element to its parent and, depending on [expanded], below one of the two references.
class ConstraintsBlock(
    private val expanded: Boolean,
    private val expandedRef: ConstrainedLayoutReference,
    private val collapsedRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        // These two parent links apply in both states, so switching expanded changes only which
        // reference the element follows and whether one more parent link is added.
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)

        if (expanded) {
            scope.top.linkTo(expandedRef.bottom)
        } else {
            scope.top.linkTo(collapsedRef.bottom)
            // Only the collapsed state adds this further parent link; when expanded, the element
            // is tied to expandedRef alone.
            scope.bottom.linkTo(scope.parent.bottom)
        }
    }
}
