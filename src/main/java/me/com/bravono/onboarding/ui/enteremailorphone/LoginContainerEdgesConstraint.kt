package me.com.bravono.onboarding.ui.enteremailorphone

import androidx.constraintlayout.compose.ConstrainScope

/**
 * Links the element's edges to the parent.
 * Extracted from EmailOrPhoneScreen.kt LoginContainer composable.
 */
internal object LoginContainerEdgesConstraint : (ConstrainScope) -> Unit {
    override fun invoke(it: ConstrainScope): Unit {
        // Three edges link to the matching parent edges with no margin. The fourth stays free,
        // unlike LoginContainerBottomConstraint, which links it.
        it.top.linkTo(it.parent.top)
        it.start.linkTo(it.parent.start)
        it.end.linkTo(it.parent.end)
    }
}
