/*
 * Works as a (Boolean) -> Unit callback that opens the search-pickup screen when given true and
 * does nothing when given false.
 */
package me.com.bravono.v3.landmark.presentation.ui.screens

import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import me.com.bravono.v3.landmark.presentation.ui.navigation.NavigationItem
import me.com.bravono.v3.landmark.presentation.ui.navigation.navigateToRoute

internal class HeaderSearchNavigation(
    private val navController: NavHostController
) : (Boolean) -> Unit {

    override fun invoke(shouldNavigate: Boolean) {
        if (shouldNavigate) {
            // Launched on Dispatchers.Main so the navigation runs on the main thread, whichever
            // thread invokes the callback.
            CoroutineScope(Dispatchers.Main).launch {
                navController.navigateToRoute(NavigationItem.SearchPickup.route)
            }
        }
    }
}
