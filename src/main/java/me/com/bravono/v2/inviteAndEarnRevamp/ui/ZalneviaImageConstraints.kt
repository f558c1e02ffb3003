/*
 * Keeps an element at the parent's end edge, centred vertically in the parent.
 */
package me.com.bravono.v2.inviteAndEarnRevamp.ui

import androidx.constraintlayout.compose.ConstrainScope

internal object ZalneviaImageConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.centerVerticallyTo(scope.parent)
        scope.end.linkTo(
            scope.parent.end
        )
    }
}
