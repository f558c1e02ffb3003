/*
 * Shows a Compose password screen and turns the view model's integer events into navigation. While
 * composing, the email from the launching intent is handed to the view model, the container is
 * drawn and an analytics event is sent. observeEvents collects events in the activity's lifecycle
 * scope: 0 opens ForgotPasswordActivity with the email, 1 opens EnterPhoneActivity with the email
 * and password, and 2 closes the screen. onCreate also starts observing network connectivity.
 */
package me.com.bravono.onboarding.ui.enterpassword

import android.os.Bundle

import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.lifecycle.lifecycleScope

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.launch

import me.com.bravono.infrastructure.network.connectivity.NetworkConnectionObserver
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker
import me.com.bravono.onboarding.ui.enterphone.EnterPhoneActivity
import me.com.bravono.onboarding.utlis.startActivityWithOptions
import me.com.bravono.onboarding.ui.base.ComposeBaseActivity
import me.com.bravono.presentation.shared.activity.observeNetworkConnection
import me.com.bravono.v2.ui.account.activities.ForgotPasswordActivity

@AndroidEntryPoint
class EnterPasswordActivity :
    ComposeBaseActivity<EnterPasswordViewModel>() {
    override val viewModel: EnterPasswordViewModel by viewModels()

    @Inject
    lateinit var networkConnectionObserver: NetworkConnectionObserver

    private fun loadEmailFromIntent() {
        intent.extras?.let {
            viewModel.setEmail(
                email = it.getString("email", null),
            )
        }
    }

    override val screenName: String = EnterPasswordActivity::class.java.name

    @Composable
    override fun InitUi() {
        // Runs whenever this composable body runs, not only once, so the email is set again each
        // time. With no extras nothing is set, and a missing "email" key passes null.
        loadEmailFromIntent()
        EnterPasswordContainer(viewModel = viewModel)
        AnalyticsTracker.getInstance().trackEventName("Enter Password Screen Presented")
    }

    override fun observeEvents() {
        // The base class's own observation stays in place before this screen's handlers are added.
        super.observeEvents()
        lifecycleScope.launch {
            // The view model emits integer event codes
            viewModel.events.collect {
                // Any code other than 0, 1 or 2 is ignored.
                when (it) {
                    0 -> {
                        AnalyticsTracker.getInstance().trackForgotPasswordClicked()
                        // A null email is passed as an empty string.
                        ForgotPasswordActivity.launch(
                            this@EnterPasswordActivity,
                            viewModel.getEmail() ?: "",
                            // request code
                            10,
                        )
                    }

                    1 -> {
                        this@EnterPasswordActivity
                            .startActivityWithOptions(
                                this@EnterPasswordActivity,
                                EnterPhoneActivity::class.java,
                                bundle = Bundle().apply {
                                    // The "from" marker tells EnterPhoneActivity which flow opened
                                    // it, and the values are read from the view model when the
                                    // event arrives.
                                    putString("from", "forgotPassword")
                                    putString("number_or_email", viewModel.getEmail())
                                    putString("password", viewModel.password)
                                },
                            )
                    }

                    2 -> finish()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeNetworkConnection(networkConnectionObserver, null)
    }
}
