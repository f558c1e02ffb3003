/*
 * Collects a phone number for login by loading a shared view model from the launching intent's
 * extras and then reacting to that view model's events. InitUi passes the "from" extra to the view
 * model, branches on its flowType to copy the matching extras, and shows the country selection
 * sheet bound to phoneNumberFlow. While started, one collector handles back and submit events, and
 * a second takes the session result and opens PhoneVerificationActivity with the details the view
 * model holds.
 */
package me.com.bravono.onboarding.ui.enterphone

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import me.com.bravono.infrastructure.network.connectivity.NetworkConnectionObserver
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker
import me.com.bravono.infrastructure.service.utils.core.NumberUtils
import me.com.bravono.network.retrofit.requests.SessionAction
import me.com.bravono.onboarding.ui.base.ComposeBaseActivity
import me.com.bravono.onboarding.ui.bottomsheet.CountrySelectionBottomSheet
import me.com.bravono.onboarding.ui.enteremailorphone.EmailOrPhoneViewModel
import me.com.bravono.onboarding.ui.phoneverification.PhoneVerificationActivity
import me.com.bravono.presentation.shared.activity.observeNetworkConnection

class EnterPhoneActivity : ComposeBaseActivity<EmailOrPhoneViewModel>() {

    @Inject
    lateinit var networkConnectionObserver: NetworkConnectionObserver

    /**
     * The getter reads this delegate's value, so every access returns the same view model
     * instance.
     */
    private val viewModelLazy = viewModels<EmailOrPhoneViewModel>()
    override val viewModel: EmailOrPhoneViewModel get() = viewModelLazy.value

    override val screenName: String = EnterPhoneActivity::class.java.name

    /**
     * Starts empty and is handed to the country selection sheet, which shares it with the view
     * model.
     */
    private var phoneNumberFlow = MutableStateFlow<String>("")

    @Composable
    override fun InitUi() {
        // Without extras nothing is set here, and the view model keeps whatever state it already
        // holds.
        intent.extras?.let {
            viewModel.setFrom(it.getString("from"))
            when (viewModel.flowType()) {
                "forgotPassword" -> {
                    // A missing number becomes an empty string rather than null.
                    viewModel.setPhoneNumberOrEmail(it.getString("number_or_email") ?: "")
                    viewModel.setPassword(it.getString("password"))
                }

                "onboarding" -> viewModel.setPhoneNumberOrEmail(it.getString("number_or_email") ?: "")

                "facebook" -> {
                    viewModel.setFacebookToken(it.getString("token"))
                    viewModel.setEmailInput(it.getString("email"))
                    viewModel.setFacebookName(it.getString("name"))
                }

                else -> {
                    // Any other flow clears the Facebook token, the Facebook id and the password,
                    // so facebookToken() supplies no token in this branch.
                    viewModel.setFacebookToken(null)
                    viewModel.setFacebookId(null)
                    viewModel.setPassword(null)
                }
            }
        }
        CountrySelectionBottomSheet(
            phoneNumberFlow, viewModel, true
        )
        AnalyticsTracker.getInstance().trackEventName("Enter Number Screen Presented")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Starts watching connectivity once the base activity's own creation has run.
        observeNetworkConnection(networkConnectionObserver, null)
    }

    /** The next step of a submitted number: its login session, whose result opens code entry. */
    private fun navigateToNextStep() = viewModel.jwtSessionCall()

    override fun observeEvents() {
        super.observeEvents()
        lifecycleScope.launch {
            // Both collectors run only while the activity is at least STARTED; they are cancelled
            // on stop and relaunched on the next start.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each collector gets its own coroutine because collect suspends and would
                // otherwise block the other stream.
                launch {
                    // Event codes emitted by the view model: 1 back, 2 a valid number submitted
                    viewModel.events.collect { event ->
                        when (event) {
                            1 -> handleBackPressed()
                            2 -> {
                                // Clears any shown error before the session call that follows.
                                viewModel.clearError()
                                navigateToNextStep()
                            }
                        }
                    }
                }
                launch {
                    // Each emitted session result opens one verification screen.
                    viewModel.events2.collect { result ->
                        val intent = Intent(
                            context, PhoneVerificationActivity::class.java
                        )
                        intent.putExtra("phone", viewModel.getLoginPhoneNumber())
                        intent.putExtra("email", viewModel.getEmailInput())
                        intent.putExtra("name", viewModel.getFacebookName())
                        intent.putExtra("token", result.temporaryToken)
                        intent.putExtra("facebook_token", viewModel.facebookToken())
                        intent.putExtra("allowBackButton", true)
                        intent.putExtra("numberOfAccounts", result.customerAccountCount)
                        // The region code is derived from the same login number that is sent as
                        // "phone".
                        intent.putExtra("regionCode", NumberUtils.getRegionCode(viewModel.getLoginPhoneNumber()))
                        // The verification screen allows back navigation, has skip disabled and is
                        // told to run the login OTP session action.
                        intent.putExtra("skipEnabled", false)
                        intent.putExtra("zalnevia_session_action", SessionAction.LOGIN_OTP.action)
                        startActivity(intent)
                    }
                }
            }
        }
    }
}
