/*
 * Keeps an element at the parent's start edge, centred vertically in the parent.
 */
package me.com.bravono.v2.inviteAndEarnRevamp.ui

import androidx.constraintlayout.compose.ConstrainScope

internal object QrImageConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(
            scope.parent.start
        )
        scope.centerVerticallyTo(scope.parent)
    }
}
