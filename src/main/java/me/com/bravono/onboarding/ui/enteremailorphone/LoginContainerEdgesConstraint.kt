package me.com.bravono.onboarding.ui.enteremailorphone

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.n_2
import androidx.constraintlayout.compose.r_2

/**
 * Links the element's edges to the parent.
 * Extracted from EmailOrPhoneScreen.kt LoginContainer composable.
 */
internal object LoginContainerEdgesConstraint : (ConstrainScope) -> Unit {
    override fun invoke(it: ConstrainScope): Unit {
        // Three edges link to the matching parent edges with no margin. The fourth stays free,
        // unlike LoginContainerBottomConstraint, which links it.
        n_2.a_2.a(it.k(), it.i().e(), 0f, 0f, 6, null)
        r_2.a_2.a(it.j(), it.i().d(), 0f, 0f, 6, null)
        r_2.a_2.a(it.g(), it.i().b(), 0f, 0f, 6, null)
    }
}
