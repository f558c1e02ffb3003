/*
 * Hosts the account-info entry screen. The activity copies phone, email and name from its launch
 * intent into the view model, shows the Compose container, and reacts to integer events from the
 * view model: 0 opens the ride request flow and 1 closes the screen. Network connectivity is
 * observed from onCreate.
 */
package me.com.bravono.onboarding.ui.enterinfo

import android.os.Bundle

import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import javax.inject.Inject

import kotlinx.coroutines.launch

import me.com.bravono.infrastructure.network.connectivity.NetworkConnectionObserver
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker
import me.com.bravono.onboarding.ui.base.ComposeBaseActivity
import me.com.bravono.presentation.shared.activity.observeNetworkConnection
import me.com.bravono.v2.ui.ride.activities.RideRequestFlowActivity

class EnterInfoActivity : ComposeBaseActivity<EnterInfoViewModel>() {

    /**
     * Must be injected before onCreate passes it to observeNetworkConnection, or reading it throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var networkConnectionObserver: NetworkConnectionObserver

    override val screenName: String
        get() = EnterInfoActivity::class.java.getName()

    override val viewModel: EnterInfoViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeNetworkConnection(
            networkConnectionObserver,
            null,
        )
    }

    @Composable
    override fun InitUi() {
        loadIntentExtras()
        EnterYourInfoContainer(viewModel = viewModel)

        // Back presses are swallowed on this screen
        onBackPressedDispatcher.addCallback {}

        AnalyticsTracker.getInstance().trackEventName("Enter Account Info Screen Presented")
    }

    private fun loadIntentExtras() {
        // With no extras the view model fields stay unchanged; a missing key gives an empty
        // string.
        intent.extras?.let {
            viewModel.phoneNumber = it.getString("phone", "")
            viewModel.savedEmail = it.getString("email", "")
            viewModel.savedName = it.getString("name", "")
        }
    }

    override fun observeEvents() {
        super.observeEvents()
        lifecycleScope.launch {
            // Collection stops while the activity is below STARTED and resumes on return, so
            // events are not handled while it is stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events
                    .collect { event ->
                        when (event) {
                            // The when has no else branch, so event values other than 0 and 1 are
                            // ignored.
                            0 -> RideRequestFlowActivity.start(this@EnterInfoActivity)

                            1 -> finish()
                        }
                    }
            }
        }
    }

}
