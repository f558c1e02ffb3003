package me.com.bravono.onboarding.ui.phoneverification

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import me.com.bravono.infrastructure.firebase.TranslationManager
import me.com.bravono.infrastructure.network.connectivity.NetworkConnectionObserver
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker
import me.com.bravono.infrastructure.service.utils.core.AlertHelper
import me.com.bravono.infrastructure.service.utils.core.ErrorView
import me.com.bravono.onboarding.ui.base.ComposeBaseActivity
import me.com.bravono.onboarding.ui.enteremailorphone.EmailOrPhoneActivity
import me.com.bravono.presentation.shared.activity.observeNetwork
import me.com.bravono.utils.AppNavigator
import otp.OtpLinkBus

@AndroidEntryPoint
class AwaitingVerificationActivity : ComposeBaseActivity<PhoneVerificationViewModel>(), ErrorView {

    /**
     * Scoped to this activity, so the view model and its state survive configuration changes.
     */
    protected override val viewModel: PhoneVerificationViewModel by viewModels()

    @Inject
    lateinit var translationManager: TranslationManager

    @Inject
    lateinit var networkConnectionObserver: NetworkConnectionObserver

    private fun prefillFromIntent() {
        // Missing extras arrive as null and are passed through unchanged.
        viewModel.setToken(intent.getStringExtra("token"))
        viewModel.setPhone(intent.getStringExtra("phone"))
        viewModel.setFacebookToken(intent.getStringExtra("facebook_token"))
    }

    @Composable
    override fun InitUi() {
        // Must run before getVerificationToken so the token from the launching intent is already
        // in the view model.
        prefillFromIntent()
        AnalyticsTracker.instance.trackScreenShown()
        // Verification starts only when a token is present; a null token skips tracking and the
        // start call.
        viewModel.getVerificationToken()?.let { token ->
            AnalyticsTracker.instance.trackVerificationStarted()
            viewModel.startVerification(token)
        }
        AwaitingVerificationContainer(viewModel = viewModel)
    }

    override val screenName: String
        get() = AwaitingVerificationActivity::class.java.name

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeNetwork(networkConnectionObserver, null)
    }

    override fun observeEvents() {
        super.observeEvents()
        lifecycleScope.launch {
            // Collectors run only while the activity is at least STARTED; they are cancelled on
            // stop and launched again on each return to STARTED.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.events.collect { event ->
                        when (event) {
                            0 -> {
                                // RESULT_OK tells the caller that verification completed, whether
                                // through this event or the login link.
                                setResult(Activity.RESULT_OK)
                                finish()
                            }
                            1 -> handleBaseEvent()
                        }
                    }
                }
                launch {
                    viewModel.events.collect { event ->
                        if (event == 20) {
                            AnalyticsTracker.instance.trackCodeResent()
                            viewModel.resendCode()
                        }
                    }
                }
                launch {
                    viewModel.smsEvents.collect { smsEvent ->
                        AnalyticsTracker.instance.trackSmsTokenReceived()
                        // SMS events without a token are tracked but otherwise ignored.
                        smsEvent.token?.let { token -> viewModel.setSmsToken(token) }
                    }
                }
                launch {
                    viewModel.events.collect { errorCode ->
                        when (errorCode) {
                            21 -> {
                                AlertHelper.showAlert(
                                    activity = this@AwaitingVerificationActivity,
                                    alertCode = 21,
                                    title = viewModel.translate("error_4025_header"),
                                    description = viewModel.translate("error_4025_backup"),
                                    translationManager = translationManager,
                                    errorView = this@AwaitingVerificationActivity
                                )
                            }
                            9 -> {
                                AlertHelper.showAlert(
                                    activity = this@AwaitingVerificationActivity,
                                    alertCode = 9,
                                    title = viewModel.translate("title_error"),
                                    description = viewModel.formatMessage(
                                        viewModel.getCountryCode(),
                                        viewModel.getPhoneNumber()
                                    ),
                                    translationManager = translationManager,
                                    errorView = this@AwaitingVerificationActivity
                                )
                            }
                        }
                    }
                }
                launch {
                    OtpLinkBus.observe().collect { otpValue ->
                        if (otpValue.contains("jc_login_otp")) {
                            // Cleared before finishing so the consumed value no longer carries the
                            // login marker for later observers.
                            OtpLinkBus.update("")
                            setResult(Activity.RESULT_OK)
                            finish()
                        }
                    }
                }
                launch {
                    viewModel.navigationEvents.collect { action ->
                        viewModel.handleEvent(action)
                    }
                }
                launch {
                    viewModel.events.collect { event ->
                        if (event == 20) {
                            AnalyticsTracker.instance.trackCodeResent()
                            viewModel.resendCode()
                        }
                    }
                }
            }
        }
    }

    override fun handleErrorCode(code: Int) {
        when (code) {
            // These codes match the alertCode values given to AlertHelper in observeEvents.
            9 -> AppNavigator.restart(this)
            21 -> {
                val intent = Intent(this, EmailOrPhoneActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
                finish()
            }
        }
    }
}
