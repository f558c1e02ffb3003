/*
 * Supplies the About destination's content: inside the app theme, it feeds the view model's
 * localized text and network status to AboutScreen, and maps back to popping the nav stack and
 * home to finishing the activity.
 */
package me.com.bravono.v3.helpcenter.presentation.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.navigation.NavBackStackEntry
import me.com.bravono.v3.about.presentation.ui.AboutScreen
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme

fun HelpCenterAboutNavContent(activity: HelpCenterV3Activity): @Composable (NavBackStackEntry) -> Unit = {
    AppTheme {
        val viewModel = activity.viewModel
        // Reads true until the LiveData first emits, so the screen starts as connected.
        val isNetworkAvailable by viewModel.networkConnectionObserver.observeAsState(true)

        AboutScreen(
            aboutText = viewModel::getLocalizedText,
            onBackPressed = { activity.navController.popBackStack() },
            onHomeClicked = { if (!activity.isFinishing) activity.finish() },
            isNetworkConnected = isNetworkAvailable
        )
    }
}
