package me.com.bravono.onboarding.ui.enteremailorphone

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.c_2
import androidx.constraintlayout.compose.n_2
import androidx.constraintlayout.compose.r_2

/**
 * Header constraint for the login container.
 * Extracted from EmailOrPhoneScreen.kt LoginContainer composable.
 */
internal class LoginContainerHeaderConstraint(
    private val header: c_2
) : (ConstrainScope) -> Unit {
    override fun invoke(it: ConstrainScope): Unit {
        // This is anchored to header.a() instead of the parent, so its position depends on where
        // header is laid out. The sides still follow the parent.
        n_2.a_2.a(it.k(), header.a(), 0f, 0f, 6, null)
        r_2.a_2.a(it.j(), it.i().d(), 0f, 0f, 6, null)
        r_2.a_2.a(it.g(), it.i().b(), 0f, 0f, 6, null)
        it.p(Dimension.a.a())
    }
}
