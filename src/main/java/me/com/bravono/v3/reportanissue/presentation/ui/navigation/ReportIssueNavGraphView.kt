/*
 * Hosts the three report-an-issue screens in one Compose navigation graph, with a single viewmodel
 * shared by all of them and each screen sending its actions to viewmodel::onAction. The first
 * screen gets its state from the top-level state holder. The descriptive screen decodes screen
 * details from its route argument, hands them to the viewmodel, and builds its own state from
 * them. The submit screen takes no argument and reads viewmodel.screenDetails instead.
 */
package me.com.bravono.v3.reportanissue.presentation.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.google.gson.Gson
import me.com.bravono.infrastructure.network.response.helpcenter.ScreenDetails
import me.com.bravono.v3.reportanissue.presentation.components.ReportIssueAction
import me.com.bravono.v3.reportanissue.presentation.components.ReportIssueNavItems
import me.com.bravono.v3.reportanissue.presentation.components.rememberDescriptiveScreenState
import me.com.bravono.v3.reportanissue.presentation.components.rememberReportAnIssueState
import me.com.bravono.v3.reportanissue.presentation.components.rememberSubmitIssueState
import me.com.bravono.v3.reportanissue.presentation.ui.screens.DescriptiveScreen
import me.com.bravono.v3.reportanissue.presentation.ui.screens.ReportAnIssueScreen
import me.com.bravono.v3.reportanissue.presentation.ui.screens.SubmitIssueScreen
import me.com.bravono.v3.reportanissue.presentation.ui.viewmodel.ReportAnIssueViewmodel
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme

@Composable
fun ReportAnIssueNavGraphView(
    modifier: Modifier = Modifier,
    viewmodel: ReportAnIssueViewmodel,
    navController: NavHostController
) {
    // Read through a delegate at the graph level, so the start screen sees each new value of this
    // state on recomposition.
    val state by rememberReportAnIssueState(viewmodel)

    NavHost(
        navController = navController,
        startDestination = ReportIssueNavItems.ReportAnIssue.route,
        modifier = modifier
    ) {
        composable(route = ReportIssueNavItems.ReportAnIssue.route) {
            AppTheme {
                ReportAnIssueScreen(
                    modifier = Modifier,
                    state = state,
                    navController = navController,
                    onAction = viewmodel::onAction
                )
            }
        }

        // The route template holds a placeholder named screenDetails, and the argument and the
        // getString key below must use that same name.
        composable(
            route = ReportIssueNavItems.DescriptiveScreen.buildTemplateRoute(
                "screenDetails"
            ),
            arguments = listOf(
                navArgument(
                    name = "screenDetails"
                ) {
                    type = NavType.StringType
                    // If the route carries no screenDetails value, the argument reads as an empty
                    // string rather than null.
                    defaultValue = ""
                }
            )
        ) { backStackEntry ->
            // The screen details arrive as a JSON string in the route argument.
            val json = backStackEntry.arguments?.getString(
                /* key = */ "screenDetails"
            )

            // Decoded with a new Gson each time this block composes.
            val screenDetails = Gson().fromJson(json, ScreenDetails::class.java)
            // This sits in the composable body, so it runs on every recomposition of this
            // destination, not only on the first navigation to it.
            viewmodel.onAction(action = ReportIssueAction.SetScreenDetails(details = screenDetails))
            val descriptiveState by
                rememberDescriptiveScreenState(
                    details = screenDetails,
                    viewmodel = viewmodel
                )

            AppTheme {
                DescriptiveScreen(
                    modifier = Modifier,
                    state = descriptiveState,
                    navController = navController,
                    onAction = viewmodel::onAction
                )
            }
        }

        // With no route argument here, the details come from the viewmodel's screenDetails
        // property.
        composable(route = ReportIssueNavItems.SubmitIssueScreen.route) {
            val submitIssueState by rememberSubmitIssueState(
                viewmodel = viewmodel,
                details = viewmodel.screenDetails
            )
            AppTheme {
                SubmitIssueScreen(
                    state = submitIssueState,
                    navController = navController,
                    onAction = viewmodel::onAction
                )
            }
        }
    }
}
