package me.com.bravono.onboarding.ui.enteremailorphone

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

/**
 * Bottom constraint for the login container.
 * Extracted from EmailOrPhoneScreen.kt LoginContainer composable.
 */
internal object LoginContainerBottomConstraint : (ConstrainScope) -> Unit {
    override fun invoke(it: ConstrainScope): Unit {
        it.start.linkTo(it.parent.start)
        it.end.linkTo(it.parent.end)
        // This links it.bottom to the parent rather than it.top, unlike the other constraints, so the
        // element is placed from the opposite edge.
        it.bottom.linkTo(it.parent.bottom)
        it.width = Dimension.fillToConstraints
    }
}
