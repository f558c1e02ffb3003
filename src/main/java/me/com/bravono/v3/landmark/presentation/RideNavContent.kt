/*
 * Composes a column that holds a system back handler and the ride navigation graph, with both
 * sharing one NavHostController and LandMarkViewModel. The graph sends its events through an
 * OnAction7Reference. Back presses go to handleBackPress, which reads the onboarding state, the
 * grace period and the current back-stack route before deciding whether handleBackAction runs with
 * an OnAction6Reference.
 */
package me.com.bravono.v3.landmark.presentation

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import me.com.bravono.onboarding.utlis.EmptyState
import me.com.bravono.v3.sybelia.presentation.viewmodel.SybeLiaViewModel
import me.com.bravono.v3.landmark.presentation.ui.navigation.NavigationItem
import me.com.bravono.v3.landmark.presentation.ui.navigation.RideNavGraphView
import me.com.bravono.v3.landmark.presentation.ui.navigation.handleBackAction
import me.com.bravono.v3.landmark.presentation.viewmodel.LandMarkViewModel
import me.com.bravono.v3.postacceptance.presentation.viewmodels.PostAcceptanceViewModel

class RideNavContent(
    private val onboardingState: State<*>,
    private val backStackState: State<NavBackStackEntry?>,
    private val navController: NavHostController,
    private val landMarkViewModel: LandMarkViewModel,
    private val startRoute: String,
    private val postAcceptanceViewModel: PostAcceptanceViewModel,
    private val sybeLiaViewModel: SybeLiaViewModel,
    private val rideRoute: String,
    private val gracePeriodState: MutableState<*>,
) {
    @Composable
    fun Content() {
        Column {
            // While this content is composed, system back presses are intercepted and sent to
            // handleBackPress instead of the default back dispatch.
            BackHandler(
                onBack = { handleBackPress() },
            )
            RideNavGraphView(
                startRoute = startRoute,
                landMarkViewModel = landMarkViewModel,
                postAcceptanceViewModel = postAcceptanceViewModel,
                sybeLiaViewModel = sybeLiaViewModel,
                navHostController = navController,
                rideRoute = rideRoute,
                onEvent = OnAction7Reference(landMarkViewModel),
            )
        }
    }

    /**
     * Applies the same guard as BackNavigationClick and then adds a route check. For example, if
     * the current route equals NavigationItem.PostAcceptance.route, the press is consumed and
     * nothing else happens.
     */
    private fun handleBackPress() {
        val state = readOnboardingState(onboardingState)
        if (state != EmptyState && isGracePeriodActive(gracePeriodState)) {
            // If the back-stack entry, its destination or its route is missing, currentRoute
            // becomes null rather than throwing.
            val currentRoute = backStackState.value
                ?.destination
                ?.route

            val isPostAcceptanceRide = (currentRoute ==
                NavigationItem.PostAcceptance.route)

            // No back action while the post-acceptance route is shown
            if (!isPostAcceptanceRide) {
                handleBackAction(
                    navController,
                    OnAction6Reference(landMarkViewModel),
                )
            }
        }
    }
}
