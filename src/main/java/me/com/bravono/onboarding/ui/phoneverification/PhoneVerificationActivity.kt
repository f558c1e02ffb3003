package me.com.bravono.onboarding.ui.phoneverification

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.dto.ZalneviaConnectOtpRequestV2
import app.dto.ZalneviaConnectVerifyOtpRequestV2
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import me.com.bravono.R
import me.com.bravono.infrastructure.preferences.PreferenceStore
import me.com.bravono.models.Customer
import me.com.bravono.network.retrofit.requests.SessionAction
import me.com.bravono.network.retrofit.requests.SessionChannel
import me.com.bravono.network.retrofit.requests.SessionType
import me.com.bravono.onboarding.ui.bottomsheet.SelectAccountBottomSheet
import me.com.bravono.onboarding.utlis.EmptyState
import me.com.bravono.onboarding.utlis.LoadingState
import me.com.bravono.onboarding.utlis.ParamMap

/**
 * Verifies a phone number with a one-time code: a temporary session is opened for the number,
 * the code is sent by SMS and checked, and the caller gets RESULT_OK once the number is verified
 * (or, for login and forgot-password, once the session is created).
 */
@AndroidEntryPoint
class PhoneVerificationActivity : PhoneVerificationBaseActivity() {

    public override val viewModel: PhoneVerificationViewModel by viewModels()

    override val screenName: String
        get() = PhoneVerificationActivity::class.java.name

    /** True while a request of this screen is running. */
    val loadingState = mutableStateOf(false)

    private val params: ParamMap by lazy {
        intent.extras?.let { extras -> extras.keySet().associateWith { extras.get(it) } } ?: emptyMap()
    }

    @Composable
    override fun InitUi() {
        SelectAccountBottomSheet(viewModel, params, InitUiEventHandler(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The launching intent decides the number, its region and the session action.
        viewModel.setPhoneNumber(intent.getStringExtra(EXTRA_PHONE))
        viewModel.setCustomerEmail(intent.getStringExtra(EXTRA_REGION_CODE).orEmpty())
        viewModel.setCountryCode(
            intent.getStringExtra(EXTRA_SESSION_ACTION) ?: SessionAction.PHONE_VERIFICATION.action
        )
        viewModel.customer = intent.getParcelableExtra(EXTRA_CUSTOMER)
        viewModel.socialToken = intent.getStringExtra(EXTRA_FACEBOOK_TOKEN)
        viewModel.setCustomerAccountCount(intent.getIntExtra(EXTRA_NUMBER_OF_ACCOUNTS, 0))
        val token = intent.getStringExtra(EXTRA_TOKEN)
        // A token from the caller is used as is; otherwise a temporary session is opened first
        // and the code goes out on event 13.
        if (token != null) {
            viewModel.temporaryToken = token
            sendCode(token)
        } else {
            viewModel.buildSessionRequest()?.let { viewModel.createTemporarySession(it) }
        }
    }

    override fun observeEvents() {
        super.observeEvents()
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { ObserveEventCollector(this@PhoneVerificationActivity).invoke() }
                launch { ObserveUiStatesCollector(this@PhoneVerificationActivity).invoke() }
                launch { ObserveCountEventCollector(this@PhoneVerificationActivity).invoke() }
                launch { ObserveCustomerModelCollector(this@PhoneVerificationActivity).invoke() }
                launch { ObserveConnectOtpCollector(this@PhoneVerificationActivity).invoke() }
                launch { viewModel.otpEnteredEvents.collect { verifyCode(it) } }
                launch { viewModel.apiErrorEvents.collect { error -> error?.let { showError(it.codeValue) } } }
            }
        }
    }

    internal suspend fun observeEvent() {
        viewModel.events.collect { event ->
            when (event) {
                13 -> viewModel.verificationToken?.let { sendCode(it) }
                14 -> showError(viewModel.remoteErrorCode)
                17 -> onCodeVerified()
                18 -> viewModel.otpError?.let { showError(it.codeValue) }
                19, 22 -> finishWithResult()
            }
        }
    }

    internal suspend fun observeUiStates() {
        viewModel.errorEvents.collect { state ->
            loadingState.value = state is EmptyState || state is LoadingState
        }
    }

    internal suspend fun observeCountEvent() {
        viewModel.countDownTickFlow.collect { event ->
            when (event) {
                is PhoneVerificationViewModel.CountdownEvent.TickEvent -> viewModel.setRemainingTime(event.timeValue)
                is PhoneVerificationViewModel.CountdownEvent.Finished -> viewModel.setRemainingTime("")
            }
        }
    }

    // A login session ends the verification for login and forgot-password.
    internal suspend fun observeCustomerModel() {
        viewModel.resendEventsFlow.collect { finishWithResult() }
    }

    // Each send response starts the resend countdown it announces.
    internal suspend fun observeConnectOtp() {
        viewModel.customerResponseFlow.collect { response ->
            response?.takeIf { it.timeInterval > 0 }?.let { viewModel.startCountDown(it.timeInterval) }
        }
    }

    fun showMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    /** Sends the code again. */
    fun resendCode() {
        viewModel.setOtpValue("")
        viewModel.verificationToken?.let { sendCode(it) }
    }

    /** Asks for a verification call, unless the attempts are used up. */
    fun requestVerificationCall() {
        if (viewModel.isMaxAttemptReached) {
            showMessage(viewModel.translate("error_4015"))
        } else {
            viewModel.verificationToken?.let { viewModel.requestIvr(it) }
        }
    }

    private fun sendCode(token: String) {
        viewModel.sendZalneviaConnectOtp(
            token,
            ZalneviaConnectOtpRequestV2(
                SessionType.CUSTOMER.type,
                SessionChannel.SMS.channel,
                viewModel.countryCode,
                getString(R.string.customer_country_code)
            )
        )
    }

    private fun verifyCode(otp: String) {
        val token = viewModel.verificationToken ?: return
        viewModel.verifyZalneviaConnectOtp(
            token,
            ZalneviaConnectVerifyOtpRequestV2(
                SessionType.CUSTOMER.type,
                SessionChannel.SMS.channel,
                viewModel.countryCode,
                otp.trim()
            )
        )
    }

    // A verified code updates the number for verification and number changes; login and
    // forgot-password go on with a login session.
    private fun onCodeVerified() {
        val token = viewModel.verificationToken ?: return
        when (viewModel.countryCode) {
            SessionAction.PHONE_VERIFICATION.action, SessionAction.UPDATE_PHONE_NUMBER.action ->
                viewModel.updateVerifiedPhone(token, viewModel.phoneNumber.orEmpty())
            else -> viewModel.createLoginSession(token)
        }
    }

    private fun showError(code: String?) {
        val key = "error_${code ?: "0000"}"
        showMessage(viewModel.translate(key))
    }

    // The caller reads "isForget", "isNumberUpdated" and "isNumberVerified"; a forgotten password
    // leaves its token for the reset screen.
    private fun finishWithResult() {
        val isForget = viewModel.countryCode == SessionAction.FORGOT_PASSWORD.action
        if (isForget) {
            PreferenceStore.saveValue(PreferenceStore.PrefKeys.temporaryTokenKey, viewModel.verificationToken)
        }
        val isNumberChecked = viewModel.countryCode == SessionAction.PHONE_VERIFICATION.action ||
            viewModel.countryCode == SessionAction.UPDATE_PHONE_NUMBER.action
        setResult(
            Activity.RESULT_OK,
            Intent()
                .putExtra(EXTRA_PHONE, viewModel.phoneNumber)
                .putExtra("isForget", isForget)
                .putExtra("isNumberUpdated", viewModel.countryCode == SessionAction.UPDATE_PHONE_NUMBER.action)
                .putExtra("isNumberVerified", isNumberChecked)
        )
        finish()
    }

    object Launcher {
        /** Verifies a new number of the signed-in customer; the result comes to resultLauncher. */
        fun start(
            activity: Activity,
            customer: Customer,
            phone: String,
            regionCode: String,
            resultLauncher: ActivityResultLauncher<Intent>
        ) {
            resultLauncher.launch(
                Intent(activity, PhoneVerificationActivity::class.java)
                    .putExtra(EXTRA_CUSTOMER, customer)
                    .putExtra(EXTRA_PHONE, phone)
                    .putExtra(EXTRA_REGION_CODE, regionCode)
                    .putExtra(EXTRA_SESSION_ACTION, SessionAction.UPDATE_PHONE_NUMBER.action)
            )
        }

        /** Verifies the number of a forgotten password; the result comes back under requestCode. */
        fun launchForgotPassword(context: Activity, phone: String, countryCode: String, requestCode: Int) {
            context.startActivityForResult(
                Intent(context, PhoneVerificationActivity::class.java)
                    .putExtra(EXTRA_PHONE, phone)
                    .putExtra(EXTRA_REGION_CODE, countryCode)
                    .putExtra(EXTRA_SESSION_ACTION, SessionAction.FORGOT_PASSWORD.action),
                requestCode
            )
        }
    }

    companion object {
        const val EXTRA_PHONE = "phone"
        const val EXTRA_TOKEN = "token"
        const val EXTRA_FACEBOOK_TOKEN = "facebook_token"
        const val EXTRA_NUMBER_OF_ACCOUNTS = "numberOfAccounts"
        const val EXTRA_REGION_CODE = "regionCode"
        const val EXTRA_CUSTOMER = "customer"
        const val EXTRA_SESSION_ACTION = "zalnevia_session_action"

        @JvmField
        val LAUNCHER = Launcher
    }
}
