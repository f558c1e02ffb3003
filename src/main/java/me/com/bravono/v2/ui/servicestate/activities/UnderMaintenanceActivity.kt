package me.com.bravono.v2.ui.servicestate.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.ui.res.stringResource
import javax.inject.Inject
import me.com.bravono.R
import me.com.bravono.infrastructure.firebase.remoteconfig.ServiceStateChecker
import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData
import me.com.bravono.v2.ui.noInternet.NoInternetView

/**
 * Shown by ServiceStateChecker while the network is unavailable. Once the connection is back it
 * hands over to the splash screen and closes.
 */
class UnderMaintenanceActivity : UnderMaintenanceBaseActivity() {

    @Inject
    @JvmField
    var networkConnectionObserver: ConnectivityLiveData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            NoInternetView(
                title = stringResource(R.string.no_internet_title),
                description = stringResource(R.string.no_internet_message),
                useAppColors = true
            )
        }
        networkConnectionObserver?.observe(this) { isConnected ->
            if (isConnected == true) {
                ServiceStateChecker.navigateToSplashIfReady(this)
                finish()
            }
        }
    }

    companion object {
        fun launch(context: Context) {
            context.startActivity(
                Intent(context, UnderMaintenanceActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            )
        }
    }
}
