package me.com.bravono.onboarding.ui.enteremailorphone

import androidx.compose.runtime.State
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.compose.ui.unit.dp

/**
 * Network bar constraint for the login container.
 * Extracted from EmailOrPhoneScreen.kt LoginContainer composable.
 */
internal class LoginContainerNetworkBarConstraint(
    private val networkBar: ConstrainedLayoutReference,
    private val isNetworkConnectedState: State<Boolean>
) : (ConstrainScope) -> Unit {
    /**
     * The state is read each time this block runs, not at construction. Either anchor gets the
     * same 18 margin.
     */
    override fun invoke(it: ConstrainScope): Unit {
        // Anchored to the network bar while offline, otherwise to the parent.
        it.top.linkTo(
            if (!isNetworkConnectedState.value) {
                networkBar.bottom
            } else {
                it.parent.top
            },
            18.dp,
        )
        it.start.linkTo(it.parent.start)
        it.end.linkTo(it.parent.end)
        // The width is set the same way as in the header and bottom constraints.
        // LoginContainerEdgesConstraint leaves it unset.
        it.width = Dimension.fillToConstraints
    }
}
