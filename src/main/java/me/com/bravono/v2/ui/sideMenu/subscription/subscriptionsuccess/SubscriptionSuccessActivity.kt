/*
 * Shows the subscription success screen for a UserPackageResponse passed in the launching intent
 * under "user_package", and sends both of its buttons to the manage-subscription screen. InitUi
 * reads that extra and observes the view model's connectivity LiveData as Compose state. It
 * forwards button taps to the view model as integer events 0 and 999. observeEvents collects those
 * events while the activity is at least STARTED and opens ManageSubscriptionActivity for either
 * code.
 */
package me.com.bravono.v2.ui.sideMenu.subscription.subscriptionsuccess

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import javax.inject.Inject
import kotlinx.coroutines.launch
import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData
import me.com.bravono.onboarding.utlis.launchActivity
import me.com.bravono.presentation.shared.activity.observeNetworkConnection
import me.com.bravono.v2.ui.sideMenu.subscription.SubscriptionViewModel
import me.com.bravono.v2.ui.sideMenu.subscription.managesubscription.ManageSubscriptionActivity
import me.com.bravono.v2.ui.sideMenu.subscription.remotemodels.UserPackageResponse
import me.com.bravono.v3.extensions.setTransparentSystemBars

class SubscriptionSuccessActivity : SubscriptionSuccessBaseActivity<SubscriptionViewModel>() {

    override val viewModel: SubscriptionViewModel by viewModels()

    @Inject
    lateinit var networkConnectionObserver: ConnectivityLiveData

    override val screenName: String
        get() = SubscriptionSuccessActivity::class.java.name

    override fun onCreate(savedInstanceState: Bundle?) {
        setTransparentSystemBars()
        super.onCreate(savedInstanceState)
        observeNetworkConnection(networkConnectionObserver, null)
    }

    @Composable
    override fun InitUi() {
        // API 33 added the typed getParcelableExtra overload. Older versions use the deprecated
        // untyped call plus a safe cast, so an extra of another type gives null rather than
        // throwing.
        val userPackageResponse = if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra("user_package", UserPackageResponse::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>("user_package") as? UserPackageResponse
        }
        // With no usable extra, nothing is composed and the activity shows empty content.
        if (userPackageResponse != null) {
            // The initial value true treats the device as connected until the LiveData emits.
            val isConnected = viewModel.networkConnectionObserver
                .observeAsState(true)
                .value

            SubscriptionSuccessScreen(
                response = userPackageResponse,
                isConnected = isConnected,
                onExploreBenefits = { viewModel.sendEvent(0) },
                onDismiss = { viewModel.sendEvent(999) }
            )
        }
    }

    override fun observeEvents() {
        super.observeEvents()

        lifecycleScope.launch {
            // Collection is cancelled when the activity drops below STARTED and restarts when it
            // returns, so navigation is only launched while the activity is visible.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.events.collect {
                        // Both event codes lead to the manage-subscription screen.
                        when (it) {
                            0, 999 -> startManageSubscriptionActivity()
                        }
                    }
                }
            }
        }
    }

    private fun startManageSubscriptionActivity() {
        launchActivity(this, ManageSubscriptionActivity::class.java, true)
    }
}
