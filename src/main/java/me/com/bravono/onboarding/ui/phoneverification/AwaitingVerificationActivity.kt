/*
 * Shows the screen where a user waits for phone verification. It is started with a temporary
 * token, a phone number and a social token passed as intent extras. InitUi copies those extras
 * into the shared PhoneVerificationViewModel and, once per saved state, asks it for an IVR call
 * before drawing AwaitingVerificationContainer. observeEvents then listens to the view model's
 * integer events, OTP values and navigation actions, and to a global notification holder. It turns
 * them into finishing with RESULT_OK, going back, resending the call or showing alerts, whose
 * codes return through onError.
 */
package me.com.bravono.onboarding.ui.phoneverification

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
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
import me.com.bravono.presentation.shared.activity.observeNetworkConnection
import me.com.bravono.utils.AppNavigator
import me.com.bravono.v3.onboarding.ui.OnboardingActivity
import app.dto.NotificationHolder

@AndroidEntryPoint
class AwaitingVerificationActivity : ComposeBaseActivity<PhoneVerificationViewModel>(), ErrorView {

    /**
     * Obtained through the activity's view-model store, so one instance survives configuration
     * changes and is shared by the container and every collector below.
     */
    protected override val viewModel: PhoneVerificationViewModel by viewModels()

    @Inject
    lateinit var translationManager: TranslationManager

    @Inject
    lateinit var networkConnectionObserver: NetworkConnectionObserver

    /**
     * Each extra is null when absent from the intent and is passed on to the view model unchanged.
     */
    private fun prefillFromIntent() {
        viewModel.SaveTempToken(intent.getStringExtra("token"))
        viewModel.setPhoneNumber(intent.getStringExtra("phone"))
        viewModel.socialToken = intent.getStringExtra("facebook_token")
    }

    @Composable
    override fun InitUi() {
        prefillFromIntent()
        AnalyticsTracker.getInstance().trackScreenShown()
        // Saved across recreation, so rotating the screen does not trigger a second IVR request;
        // it only becomes true once a token existed.
        var ivrRequested by rememberSaveable { mutableStateOf(false) }
        // Keyed on Unit, this runs once when InitUi enters composition; with no verification token
        // nothing is requested and the flag stays false.
        LaunchedEffect(Unit) {
            if (!ivrRequested) {
                viewModel.verificationToken?.let { token ->
                    ivrRequested = true
                    AnalyticsTracker.getInstance().trackVerificationCodeRequested()
                    viewModel.requestIvr(token)
                }
            }
        }
        AwaitingVerificationContainer(viewModel = viewModel)
    }

    /**
     * Yields the fully qualified class name, for example
     * me.com.bravono.onboarding.ui.phoneverification.AwaitingVerificationActivity.
     */
    override val screenName: String
        get() = AwaitingVerificationActivity::class.java.name

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeNetworkConnection(networkConnectionObserver, null)
    }

    override fun observeEvents() {
        super.observeEvents()
        lifecycleScope.launch {
            // Collectors run only while the activity is at least STARTED; they are cancelled on
            // stop and relaunched on the next start, so no event is handled while the screen is
            // stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.events.collect { event ->
                        when (event) {
                            // Event 0 reports success to the calling activity and closes this
                            // screen, while event 1 behaves like a back press.
                            0 -> {
                                setResult(Activity.RESULT_OK)
                                finish()
                            }
                            1 -> handleBackPressed()
                        }
                    }
                }
                launch {
                    // Event 20 is a resend request: it repeats the IVR call with the current token
                    // and does nothing when the token is null.
                    viewModel.events.collect { event ->
                        if (event == 20) {
                            AnalyticsTracker.getInstance().trackResendCodeClicked()
                            viewModel.verificationToken?.let { viewModel.requestIvr(it) }
                        }
                    }
                }
                launch {
                    // A code read from the SMS fills the code field.
                    viewModel.otpEnteredEvents.collect { token ->
                        AnalyticsTracker.getInstance().trackSmsTokenReceived()
                        viewModel.setOtpValue(token)
                    }
                }
                launch {
                    // Events 21 and 9 open alerts that pass their own code to onError; 21 uses
                    // translated backup text, and 9 shows the view model's error details, or an
                    // empty description when those are null.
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
                                    description = viewModel.errorDetails.orEmpty(),
                                    translationManager = translationManager,
                                    errorView = this@AwaitingVerificationActivity
                                )
                            }
                        }
                    }
                }
                launch {
                    // Any notification value containing jc_login_otp ends verification with
                    // RESULT_OK; the holder is reset before finishing so the value is not left in
                    // place for the next collection.
                    NotificationHolder.notificationFlow.collect { otpValue ->
                        if (otpValue.contains("jc_login_otp")) {
                            NotificationHolder.setNotificationData("")
                            setResult(Activity.RESULT_OK)
                            finish()
                        }
                    }
                }
                launch {
                    // The view model's one navigation event is 6, back (VerificationAction.GoBAck).
                    viewModel.navigationEvents.collect { action ->
                        if (action == 6) handleBackPressed()
                    }
                }
            }
        }
    }

    // The alerts' button reports their alert code here.
    override fun onError(code: String) {
        // A code that is not an integer parses to null and matches no branch. Code 9 opens login
        // as a new task, while 21 starts onboarding with FLAG_ACTIVITY_CLEAR_TOP and finishes this
        // screen.
        when (code.toIntOrNull()) {
            9 -> AppNavigator.navigateToLogin(this, isNewTask = true)
            21 -> {
                val intent = Intent(this, OnboardingActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
                finish()
            }
        }
    }
}
