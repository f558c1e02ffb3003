/*
 * Reflects connectivity in the UI. NetworkConnectionView always sets the status bar appearance and
 * draws NoInternetView only while offline. observeNetworkConnection instead passes each
 * connectivity value from the LiveData, together with the ComposeView and light-mode flag, to
 * NetworkConnectivityViewManager.
 */
package me.com.bravono.presentation.shared.activity

import androidx.activity.compose.LocalActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.core.view.WindowCompat

import me.com.bravono.R
import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData
import me.com.bravono.infrastructure.network.connectivity.NetworkConnectivityViewManager
import me.com.bravono.v2.ui.noInternet.NoInternetView

@Composable
fun NetworkConnectionView(modifier: Modifier = Modifier, isConnected: Boolean = true, lightStatusBar:Boolean = isConnected) {
    UpdateStatusBarAppearance(lightStatusBar)

    if (!isConnected) {
        NoInternetView(
            modifier = Modifier.then(modifier),
            title = stringResource(R.string.no_internet_title),
            description = stringResource(R.string.no_internet_message)
        )
    }
}

@Composable
fun UpdateStatusBarAppearance(lightMode: Boolean) {
    val window = LocalActivity.current?.window
    val insetsController = window?.let { WindowCompat.getInsetsController(it, it.decorView) }

    // Keyed on lightMode, so the flag is set on first composition and again only when lightMode
    // changes. Without an activity, the controller is null and nothing is set.
    LaunchedEffect(lightMode) {
        insetsController?.isAppearanceLightStatusBars = lightMode
    }
}

fun AppCompatActivity.observeNetworkConnection(networkConnectionObserver: ConnectivityLiveData, view: ComposeView?, lightMode:Boolean = true) {
    val update: (Boolean) -> Unit = { isConnected: Boolean ->
        updateConnectionView(this@observeNetworkConnection, view, isConnected, lightMode)
    }
    networkConnectionObserver.observe(this, update)
}

private fun updateConnectionView(activity: AppCompatActivity, view: ComposeView?, isConnected: Boolean, lightMode:Boolean) {
    NetworkConnectivityViewManager.onConnectivityChanged(
        activity, view, isConnected, lightMode
    )
}
