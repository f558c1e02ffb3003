package me.com.bravono.v3.landmark.presentation.ui.screens

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.c_2
import androidx.constraintlayout.compose.m_2
import androidx.constraintlayout.compose.q_2

// Links the element to its parent and, depending on [expanded], below one of the two references.
class ConstraintsBlock(
    private val expanded: Boolean,
    private val expandedRef: c_2,
    private val collapsedRef: c_2,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        // These two parent links apply in both states, so switching expanded changes only which
        // reference the element follows and whether one more parent link is added.
        q_2.a_2.a(scope.j(), scope.i().d(), 0.0f, 0.0f, 6, null)
        q_2.a_2.a(scope.g(), scope.i().b(), 0.0f, 0.0f, 6, null)

        if (expanded) {
            m_2.a_2.a(scope.k(), expandedRef.a(), 0.0f, 0.0f, 6, null)
        } else {
            m_2.a_2.a(scope.k(), collapsedRef.a(), 0.0f, 0.0f, 6, null)
            // Only the collapsed state adds this further parent link; when expanded, the element
            // is tied to expandedRef alone.
            m_2.a_2.a(scope.f(), scope.i().a(), 0.0f, 0.0f, 6, null)
        }
    }
}
