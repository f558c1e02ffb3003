package me.com.bravono.onboarding.ui.enteremailorphone

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Header constraint for the login container.
 * Extracted from EmailOrPhoneScreen.kt LoginContainer composable.
 */
internal class LoginContainerHeaderConstraint(
    private val header: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(it: ConstrainScope): Unit {
        // This is anchored to header.bottom instead of the parent, so its position depends on where
        // header is laid out. The sides still follow the parent.
        it.top.linkTo(header.bottom)
        it.start.linkTo(it.parent.start)
        it.end.linkTo(it.parent.end)
        it.width = Dimension.fillToConstraints
    }
}
