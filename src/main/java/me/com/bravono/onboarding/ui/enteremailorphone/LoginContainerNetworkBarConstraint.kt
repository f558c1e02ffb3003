package me.com.bravono.onboarding.ui.enteremailorphone

import androidx.compose.runtime.v2_2
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.c_2
import androidx.constraintlayout.compose.n_2
import androidx.constraintlayout.compose.r_2
import w1.h_2

/**
 * Network bar constraint for the login container.
 * Extracted from EmailOrPhoneScreen.kt LoginContainer composable.
 */
internal class LoginContainerNetworkBarConstraint(
    private val networkBar: c_2,
    private val isNetworkConnectedState: v2_2<Boolean>
) : (ConstrainScope) -> Unit {
    /**
     * The state is read each time this block runs, not at construction. Either anchor gets the
     * same 18 margin.
     */
    override fun invoke(it: ConstrainScope): Unit {
        // Anchored to the network bar while offline, otherwise to the parent.
        n_2.a_2.a(
            it.k(),
            if (!readNetworkConnected(isNetworkConnectedState)) {
                networkBar.a()
            } else {
                it.i().e()
            },
            h_2.p(18),
            0f, 4, null
        )
        r_2.a_2.a(it.j(), it.i().d(), 0f, 0f, 6, null)
        r_2.a_2.a(it.g(), it.i().b(), 0f, 0f, 6, null)
        // The width is set the same way as in the header and bottom constraints.
        // LoginContainerEdgesConstraint leaves it unset.
        it.p(Dimension.a.a())
    }
}
