package me.com.bravono.onboarding.ui.enteremailorphone

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.n_2
import androidx.constraintlayout.compose.r_2

/**
 * Bottom constraint for the login container.
 * Extracted from EmailOrPhoneScreen.kt LoginContainer composable.
 */
internal object LoginContainerBottomConstraint : (ConstrainScope) -> Unit {
    override fun invoke(it: ConstrainScope): Unit {
        r_2.a_2.a(it.j(), it.i().d(), 0f, 0f, 6, null)
        r_2.a_2.a(it.g(), it.i().b(), 0f, 0f, 6, null)
        // This links it.f() to the parent rather than it.k(), unlike the other constraints, so the
        // element is placed from the opposite edge.
        n_2.a_2.a(it.f(), it.i().a(), 0f, 0f, 6, null)
        it.p(Dimension.a.a())
    }
}
