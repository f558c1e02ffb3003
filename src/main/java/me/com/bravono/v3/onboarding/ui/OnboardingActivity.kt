/*
 * Runs the onboarding flow in a Compose navigation graph. A customer enters a phone number or
 * email, receives and verifies a one-time code, and is then signed in, sent to the general
 * information screen, or has a new phone number stored. onCreate reads the intent extras to choose
 * the start route and the session action. observeEvents then launches collectors on the three view
 * models' flows, and these call back into sendVerificationCode, submitOtp, sendOtp, handleApiError
 * and the other handlers. Shared state lives in verificationTarget, isEmailFlow, selectedCountry,
 * the companion flowType and phoneVerificationViewModel.countryCode, which holds a session action
 * string.
 */
package me.com.bravono.v3.onboarding.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.core.app.ActivityOptionsCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.i18n.phonenumbers.PhoneNumberUtil
import kotlinx.coroutines.launch
import app.dto.ZalneviaConnectOtpRequestV2
import app.dto.ZalneviaConnectVerifyOtpRequestV2
import app.dto.ZalneviaTwilioDto
import app.dto.TemporarySession
import java.util.Locale
import javax.inject.Inject
import me.com.bravono.R
import me.com.bravono.domain.managers.SessionManager
import me.com.bravono.infrastructure.firebase.remoteconfig.RemoteConfigProvider
import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData
import me.com.bravono.infrastructure.network.response.customer.CustomerResponse
import me.com.bravono.infrastructure.network.response.customer.ZalneviaConnectSendOTPResponse
import me.com.bravono.infrastructure.network.response.customer.LoginResponse
import me.com.bravono.infrastructure.preferences.AppPreferences
import me.com.bravono.infrastructure.repository.CustomerRepositoryImpl
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker
import me.com.bravono.infrastructure.service.tracking.EventTracker
import me.com.bravono.infrastructure.service.tracking.TrackingEvent
import me.com.bravono.infrastructure.service.tracking.clevertap.CleverTapKeys
import me.com.bravono.infrastructure.service.utils.CountryUtils
import me.com.bravono.infrastructure.service.utils.SessionValidator
import me.com.bravono.infrastructure.service.utils.core.ActionListener
import me.com.bravono.infrastructure.service.utils.core.DialogHelper
import me.com.bravono.infrastructure.service.utils.core.NumberUtils
import me.com.bravono.models.CountryCode
import me.com.bravono.models.Customer
import me.com.bravono.network.retrofit.api.ApiError
import me.com.bravono.network.retrofit.requests.SessionAction
import me.com.bravono.network.retrofit.requests.SessionChannel
import me.com.bravono.network.retrofit.requests.SessionType
import me.com.bravono.onboarding.ui.enteremailorphone.EmailOrPhoneViewModel
import me.com.bravono.onboarding.ui.enterinfo.EnterInfoViewModel
import me.com.bravono.onboarding.ui.phoneverification.PhoneVerificationViewModel
import me.com.bravono.onboarding.utlis.EmptyState
import me.com.bravono.onboarding.utlis.SuccessState
import me.com.bravono.otpautofill.OtpAutofill
import me.com.bravono.presentation.shared.activity.observeNetworkConnection
import me.com.bravono.utils.OnboardingLauncher
import me.com.bravono.v2.common.utils.AppKeyProvider
import me.com.bravono.v2.common.utils.PhoneUtils
import me.com.bravono.v2.common.utils.TextUtils2
import me.com.bravono.v2.ui.ride.activities.RideRequestFlowActivity
import me.com.bravono.v2.ui.ride.utils.RidePreferences
import me.com.bravono.v3.extensions.setTransparentSystemBars
import me.com.bravono.v3.onboarding.navigation.NavigationItem
import me.com.bravono.v3.onboarding.navigation.navigateToEnterPhoneNumber
import me.com.bravono.v3.onboarding.navigation.navigateWithFade
import me.com.bravono.v3.onboarding.navigation.navigateWithAnimation
import me.com.bravono.v3.onboarding.navigation.popToStart
import me.com.bravono.v3.userprofile.presentation.ui.UserProfileActivity
import me.com.raltatia.repos.TranslationManager

/**
 * The activity is also the ActionListener for its own error dialogs, because showErrorDialog
 * passes it to DialogHelper.showDialog as the listener.
 */
class OnboardingActivity : OnboardingBaseActivity<EmailOrPhoneViewModel>(), ActionListener {

    companion object {
        const val REQUEST_CODE_SMS_HINT = 1001
        /**
         * Keys for the extras that the launch helpers write. onCreate reads back the start
         * destination, email, session action, phone number, customer and user-profile flag.
         */
        const val EXTRA_CUSTOMER = "customer"
        const val EXTRA_PHONE = "phone"
        const val EXTRA_REGION_CODE = "regionCode"
        const val EXTRA_VERIFICATION_TYPE = "verificationType"
        const val EXTRA_HIDE_SKIP_VERIFICATION = "hideSkipVerification"
        const val EXTRA_ALLOW_BACK_BUTTON = "allowBackButton"
        const val EXTRA_PHONE_NUMBER = "phoneNumber"
        const val EXTRA_EMAIL = "email"
        const val EXTRA_START_DESTINATION = "startDestination"
        const val EXTRA_IS_FROM_USER_PROFILE = "is_from_user_profile"
        const val EXTRA_ZALNEVIA_SESSION_ACTION = "zalnevia_session_action"
        /**
         * Flow type values. sendOtp acts only on FLOW_TYPE_1, FLOW_TYPE_3 and FLOW_TYPE_4, and for
         * any other value it does nothing.
         */
        const val FLOW_TYPE_1 = 1
        const val FLOW_TYPE_3 = 3
        const val FLOW_TYPE_4 = 4
        const val FLOW_TYPE_6 = 6
        const val FLOW_TYPE_7 = 7
        const val FLOW_TYPE_8 = 8
        const val FLOW_TYPE_9 = 9
        const val FLOW_TYPE_13 = 13
        const val FLOW_TYPE_14 = 14
        const val FLOW_TYPE_15 = 15
        const val FLOW_TYPE_16 = 16
        const val FLOW_TYPE_17 = 17
        const val FLOW_TYPE_18 = 18
        const val FLOW_TYPE_19 = 19
        const val FLOW_TYPE_20 = 20

        /**
         * Used as the dialog status when an error has no numeric server code of its own, for
         * example in requestOtp's catch block and for the "4025" error.
         */
        const val RESULT_ERROR_BACKUP = 21
        const val RESULT_ERROR_ALTERNATE = 22
        const val RESULT_ERROR_OTHER = 23

        /**
         * Lives in the companion object, so one value is shared by every instance in the process.
         * The destination listener sets it to FLOW_TYPE_4 on the start screen and to 3 or 4 on the
         * phone entry screen, and sendOtp reads it after the code is verified.
         */
        var flowType: Int = FLOW_TYPE_4

        /**
         * Launches the OnboardingActivity to start a phone set flow.
         *
         * @param customer The current customer.
         * @param phoneNumber The phone number to be set.
         * @param regionCode The region code associated with the phone number.
         */
        fun startForPhoneUpdate(
            context: Context,
            customer: Customer,
            phoneNumber: String,
            regionCode: String,
            startDestination: String? = null,
            isFromUserProfile: Boolean? = false
        ) {

            // Call verification is switched off on the customer before it is parceled into the
            // intent, so the launched activity receives the customer with the flag already false.
            customer.apply {
                enableCallVerification = false
            }

            val intent = Intent(context, OnboardingActivity::class.java).apply {
                startDestination?.let { putExtra(EXTRA_START_DESTINATION, it) }
                putExtra(EXTRA_PHONE_NUMBER, phoneNumber)
                putExtra(EXTRA_CUSTOMER, customer)
                putExtra(EXTRA_PHONE, phoneNumber)
                putExtra(EXTRA_REGION_CODE, regionCode)
                putExtra(
                    EXTRA_VERIFICATION_TYPE,
                    3
                )
                putExtra(
                    EXTRA_HIDE_SKIP_VERIFICATION,
                    true
                )
                putExtra(
                    EXTRA_ALLOW_BACK_BUTTON,
                    true
                )
                // onCreate stores this action as phoneVerificationViewModel.countryCode, which
                // selects the UPDATE_PHONE_NUMBER branches in requestOtp and showError.
                putExtra(
                    EXTRA_ZALNEVIA_SESSION_ACTION,
                    SessionAction.UPDATE_PHONE_NUMBER.action
                )
                // onCreate reads this flag with getBoolean, and only a true value makes it take
                // the customer from the extras and switch to phone-update mode.
                putExtra(
                    EXTRA_IS_FROM_USER_PROFILE,
                    isFromUserProfile
                )
            }
            context.startActivity(
                intent,
                getAnimationOptions(context)
            )
        }

        /**
         * Without an email the new activity clears the task and starts a fresh one, so it becomes
         * the only screen. With a non-empty email the caller's task is kept, and onCreate enters
         * the email-update path when the start destination is the OTP route.
         */
        fun start(
            context: Context,
            startDestination: String? = null,
            phoneNumber: String? = null,
            email: String? = null
        ) {
            val intent = Intent(context, OnboardingActivity::class.java).apply {
                startDestination?.let { putExtra(EXTRA_START_DESTINATION, it) }
                phoneNumber?.let { putExtra(EXTRA_PHONE_NUMBER, it) }
                email?.let { putExtra(EXTRA_EMAIL, it) }
                if (email.isNullOrEmpty()) {
                    this.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                }
            }
            context.startActivity(intent, getAnimationOptions(context))
        }

        /**
         * Returns the default animation options for fade transitions.
         */
        private fun getAnimationOptions(context: Context): Bundle? {
            // Both launch helpers use these platform fade animations.
            return ActivityOptionsCompat.makeCustomAnimation(
                context,
                android.R.anim.fade_in,
                android.R.anim.fade_out
            ).toBundle()
        }
    }

    /**
     * Set by destinationListener on every route change and read by onBackPressed.
     */
    private var currentDestination: String? = null
    /**
     * Created in InitUi and fed results in onActivityResult, so InitUi must have run before any
     * activity result arrives.
     */
    private lateinit var callbackManager: CallbackManager
    var isEmailFlow = false
    var selectedCountry: CountryCode? = null
    /**
     * Counts the automatic retries after error "4004" in handleApiError. The values go 0, 1, 2, 3,
     * and the fourth such error, seen when the count is 3, shows a dialog instead of retrying.
     */
    private var retryCount = 0
    lateinit var easyValidateHelper: SessionValidator

    @Inject
    lateinit var translationManager: TranslationManager

    @Inject
    lateinit var networkConnectionObserver: ConnectivityLiveData

    /**
     * Created and started in onCreate, and stopped in onDestroy.
     */
    private lateinit var otpManager: OtpAutofill
    /**
     * The email, phone or temporary token that codes are sent and verified for. It is set from
     * verificationTargetEvents and replaced by resendOtp.
     */
    var verificationTarget: String? = null
    /**
     * Both flags are set only in completeNumberUpdate and are returned as result extras by
     * finishWithResult.
     */
    var isNumberVerified: Boolean = false
    var isNumberUpdated: Boolean = false

    public override val viewModel: EmailOrPhoneViewModel by viewModels()
    /**
     * Another name for the same instance as viewModel.
     */
    val emailOrPhoneViewModel: EmailOrPhoneViewModel get() = viewModel
    val phoneVerificationViewModel: PhoneVerificationViewModel by viewModels()
    lateinit var navController: NavHostController
    val enterInfoViewModel: EnterInfoViewModel by viewModels()

    /**
     * Stays null until onCreate picks the route, and InitUi shows a loader while it is null.
     */
    private val startDestinationState = mutableStateOf<String?>(null)

    internal val facebookPermissions = listOf("public_profile", "email")

    override val screenName: String get() = OnboardingActivity::class.java.name

    override fun attachBaseContext(newBase: Context?) {
        // Force 100% scaling
        newBase?.resources?.configuration?.apply {
            fontScale = 1f
        }
        super.attachBaseContext(newBase)
    }

    /**
     * 400 relaunches onboarding through OnboardingLauncher, 409 picks its message by session
     * action, and any other code is looked up as "error_<code>", so 500 uses the key "error_500".
     */
    internal fun showError(code: Int) {
        val errorKey = "error_$code"
        when (code) {
            400 -> {
                OnboardingLauncher.start(this, true)
            }
            409 -> {
                // countryCode holds the session action set in onCreate. The 409 text therefore
                // depends on whether the flow updates a phone, resets a password or updates an
                // email, and for any other action the message is empty.
                val arg = if (phoneVerificationViewModel.countryCode == SessionAction.UPDATE_PHONE_NUMBER.action) {
                    phoneVerificationViewModel.translate("zalnevia_connect_number_already_registered")
                } else if (phoneVerificationViewModel.countryCode == SessionAction.FORGOT_PASSWORD.action) {
                    phoneVerificationViewModel.translate("error_404")
                } else if (phoneVerificationViewModel.countryCode == SessionAction.UPDATE_EMAIL_OTP.action) {
                    phoneVerificationViewModel.translate("edit_profile_update_email_already_registered")
                } else {
                    ""
                }
                showErrorDialog(arg, code)
            }
            else -> {
                showErrorDialog(
                    translationManager.translate(errorKey),
                    code
                )
            }
        }
    }

    /**
     * The status is ignored. This calls the NavController extension, not the activity's
     * navigateToEnterPhoneNumber, so the updating-phone and call-verification flags are left as
     * they are.
     */
    override fun onAction(status: Int) {
        if (phoneVerificationViewModel.countryCode == SessionAction.UPDATE_EMAIL_OTP.action) {
            finish()
        } else {
            navController.navigateToEnterPhoneNumber()
        }
    }

    /**
     * Records the route and resets per-screen state each time a destination is entered. Entering
     * the OTP screen is also what triggers the first code request.
     */
    private val destinationListener =
        NavController.OnDestinationChangedListener { _, destination, _ ->
            currentDestination = destination.route
            when (destination.route) {
                // Returning to the start screen restores the saved phone number into the input,
                // leaves update mode, re-enables call verification, clears the error, stops IVR
                // polling and resets flowType to FLOW_TYPE_4.
                NavigationItem.LetsGetStarted.path -> {
                    val phoneNumber = emailOrPhoneViewModel.savedPhoneNumber.value
                    emailOrPhoneViewModel.setPhoneNumberOrEmail(
                        phoneNumber?.phoneNumber ?: ""
                    )
                    emailOrPhoneViewModel.setDialCode(phoneNumber?.normalizePhoneNumber() ?: "")
                    emailOrPhoneViewModel.setUpdatingPhoneValue(false)
                    phoneVerificationViewModel.setCallVerificationDisabled(false)
                    emailOrPhoneViewModel.setErrorMessage("")
                    phoneVerificationViewModel.cancelIvrPolling()
                    flowType = FLOW_TYPE_4
                }

                // Polling restarts with whatever IVR configs the view model currently holds.
                NavigationItem.Ivr.path -> {
                    val configs = phoneVerificationViewModel.ivrConfigsFlow.value
                    phoneVerificationViewModel.restartIvrPolling(configs)
                }

                // Clears the timer, error and typed code, and disables input, before any new code
                // is requested.
                NavigationItem.EnterOtp.path -> {
                    phoneVerificationViewModel.cancelIvrPolling()
                    phoneVerificationViewModel.setOtpInputEnabled(false)
                    phoneVerificationViewModel.setRemainingTime("")
                    phoneVerificationViewModel.setErrorMessage("")
                    phoneVerificationViewModel.setOtpValue("")
                    // In the email-update flow the email kept in customerName is shown in the
                    // input. Otherwise the entered number and its region are copied into the
                    // verification view model.
                    if (phoneVerificationViewModel.countryCode == SessionAction.UPDATE_EMAIL_OTP.action) {
                        emailOrPhoneViewModel.setPhoneInput(phoneVerificationViewModel.customerName)
                    } else {
                        phoneVerificationViewModel.setPhoneNumber(emailOrPhoneViewModel.resolvedPhoneInput)
                        // customerEmail receives the region code of the entered number, and
                        // requestOtp later passes it to PhoneNumberUtil.parse as the default
                        // region.
                        phoneVerificationViewModel.setCustomerEmail(
                            NumberUtils.getRegionCode(emailOrPhoneViewModel.resolvedPhoneInput)
                        )
                        phoneVerificationViewModel.setVerificationInProgress(
                            CountryUtils.containsRegionCode(
                                phoneVerificationViewModel.customerEmail,
                                phoneVerificationViewModel.isPakistanGcc
                            )
                        )
                    }
                    // A code is requested only while OTP input is not enabled. With a
                    // verificationTarget from the phone screen, sendVerificationCode sends it
                    // directly; with none, requestOtp first creates a temporary session.
                    if (phoneVerificationViewModel.otpInputEnabledFlow.value != true) {
                        phoneVerificationViewModel.stopCountDown()
                        if (verificationTarget != null) sendVerificationCode()
                        else requestOtp()
                    }
                }

                NavigationItem.EnterPhoneNumber.path -> {
                    // For example, a flow opened from the user profile has updating-phone set in
                    // onCreate, so this yields FLOW_TYPE_3 and sendOtp later sends a phone update
                    // instead of logging in.
                    flowType = if (emailOrPhoneViewModel.getUpdatingPhone() == true) FLOW_TYPE_3 else FLOW_TYPE_4
                }
            }
        }

    /**
     * Runs when phoneUpdatedEvents emits. It marks the customer's phone as verified with the new
     * number, stores that number for autofill, and closes the loader.
     */
    internal fun completeNumberUpdate() {
        phoneVerificationViewModel.customer?.isPhoneVerifiedFlag = true
        phoneVerificationViewModel.customer?.phone = phoneVerificationViewModel.phoneNumber ?: ""
        isNumberVerified = true
        isNumberUpdated = true
        emailOrPhoneViewModel.savePhoneNumberForAutofill(
            phoneVerificationViewModel.phoneNumber ?: "", selectedCountry
        )
        dismissLoader()
        // With the revamped-profile config the customer is saved and the profile screen opened
        // while this activity stays open. Otherwise the activity finishes with the number flags as
        // its result.
        if (RemoteConfigProvider.getBooleanConfig("is_user_profile_revamped")) {
            CustomerRepositoryImpl.getInstance()
                .saveCustomerAsync(phoneVerificationViewModel.customer)
            UserProfileActivity.start(this)
        } else finishWithResult()
    }

    internal fun sendOtp() {
        // A session started from the phone screen (not by requestOtp) leaves no verification token;
        // its temporary token is the verification target (mended: the update was sent with an empty token).
        val token = (phoneVerificationViewModel.verificationToken ?: verificationTarget)?.trim().orEmpty()

        // Runs after a code is verified, through trackAndSendOtp. FLOW_TYPE_1 signs the customer
        // in locally with the new number before sending the update, FLOW_TYPE_3 only sends the
        // update, and FLOW_TYPE_4 logs in.
        when (flowType) {
            FLOW_TYPE_1 -> {
                phoneVerificationViewModel.customer?.apply {
                    phone =
                        phoneVerificationViewModel.phoneNumber
                    SessionManager.getInstance().onCustomerLoggedIn(this@OnboardingActivity, this)
                    phoneVerificationViewModel.updateVerifiedPhone(token, phone)
                }
            }

            FLOW_TYPE_3 -> {
                phoneVerificationViewModel.updateVerifiedPhone(
                    token,
                    phoneVerificationViewModel.phoneNumber.orEmpty()
                )
            }

            FLOW_TYPE_4 -> {
                // The count comes from the view model, not from this activity's retryCount. Null
                // or 1 still creates a login session, and 2 or more fetches the linked account.
                val attempts = phoneVerificationViewModel.retryCount ?: 0
                if (attempts > 1) {
                    phoneVerificationViewModel.fetchLinkedAccount(verificationTarget.toString())
                } else {
                    phoneVerificationViewModel.createLoginSession(verificationTarget.toString())
                }
            }
        }
    }

    /**
     * Starts the resend countdown with the interval from a send-code response, and ignores a null
     * response.
     */
    private fun updateUserId(customerResponse: ZalneviaConnectSendOTPResponse?) {
        customerResponse?.apply {
            phoneVerificationViewModel.startCountDown(timeInterval)
        }
    }

    /**
     * Clears the typed code and sends again to the same target. Unlike resendOtp, it keeps
     * verificationTarget as it is.
     */
    internal fun retryOtp() {
        phoneVerificationViewModel.setOtpValue("")
        sendVerificationCode()
    }

    private fun sendVerificationCode() {
        when {
            // The email-update action is checked before isEmailFlow, so that action always uses
            // the Zalnevia Connect email channel, whatever isEmailFlow says.
            phoneVerificationViewModel.countryCode == SessionAction.UPDATE_EMAIL_OTP.action -> {
                val userId = ZalneviaConnectOtpRequestV2(
                    SessionType.CUSTOMER.type,
                    SessionChannel.EMAIL.channel,
                    SessionAction.UPDATE_EMAIL_OTP.action,
                    getString(R.string.customer_country_code)
                )
                // A null target is sent as an empty string after trimming.
                phoneVerificationViewModel.sendZalneviaConnectOtp(verificationTarget?.trim().orEmpty(), userId)
            }

            // The email flow goes through ZalneviaTwilioDto and sendTwilioOtp, carrying the
            // session action held in countryCode.
            isEmailFlow -> {
                val userId = ZalneviaTwilioDto(
                    SessionType.CUSTOMER.type,
                    phoneVerificationViewModel.countryCode
                )
                phoneVerificationViewModel.sendTwilioOtp(verificationTarget?.trim().orEmpty(), userId)
            }

            else -> {
                // The default SMS path sends the current session action together with the app's
                // customer_country_code string resource.
                val userId = ZalneviaConnectOtpRequestV2(
                    SessionType.CUSTOMER.type,
                    SessionChannel.SMS.channel,
                    phoneVerificationViewModel.countryCode,
                    getString(R.string.customer_country_code)
                )
                phoneVerificationViewModel.sendZalneviaConnectOtp(verificationTarget?.trim().orEmpty(), userId)
            }
        }
    }

    /**
     * An empty title is replaced by the translated "title_error". The status is passed to
     * DialogHelper along with the activity as its listener.
     */
    fun showErrorDialog(err: String, status: Int, title: String = "") {
        DialogHelper.showDialog(
            this, status,
            if (title.isEmpty()) emailOrPhoneViewModel.translate("title_error") else title, err, this
        )
    }

    /**
     * Called only from handleCustomerUpdate. It wraps the response's customer in a Customer model
     * for the analytics login.
     */
    private fun trackOnboarding(customerResponse: LoginResponse) {
        AnalyticsTracker.getInstance().apply {
            trackLoginComplete()
            onLogin(Customer(customerResponse.customer))
            setLocale("User Onboarded Success")
        }
    }

    internal fun submitOtp(otpValue: String) {
        // The code is trimmed and passed through TextUtils2.toLatinDigits before it is sent.
        val normalizedOtp = TextUtils2.toLatinDigits(otpValue.trim())
        // The branches mirror sendVerificationCode's order, so a code is verified on the same
        // channel and DTO type it was sent with.
        when {
            phoneVerificationViewModel.countryCode == SessionAction.UPDATE_EMAIL_OTP.action -> {
                val userId = ZalneviaConnectVerifyOtpRequestV2(
                    SessionType.CUSTOMER.type,
                    SessionChannel.EMAIL.channel,
                    SessionAction.UPDATE_EMAIL_OTP.action,
                    normalizedOtp
                )
                phoneVerificationViewModel.verifyZalneviaConnectOtp(verificationTarget?.trim().orEmpty(), userId)
            }

            isEmailFlow -> {
                val twilioDto = ZalneviaTwilioDto(
                    SessionType.CUSTOMER.type,
                    phoneVerificationViewModel.countryCode,
                    normalizedOtp
                )
                phoneVerificationViewModel.verifyTwilioOtp(verificationTarget?.trim().orEmpty(), twilioDto)
            }

            else -> {
                val userId = ZalneviaConnectVerifyOtpRequestV2(
                    SessionType.CUSTOMER.type,
                    SessionChannel.SMS.channel,
                    phoneVerificationViewModel.countryCode,
                    normalizedOtp
                )
                phoneVerificationViewModel.verifyZalneviaConnectOtp(verificationTarget?.trim().orEmpty(), userId)
            }
        }
    }

    /**
     * Clears the typed code and shows the translation of "error_<code>". Only a code containing
     * "4006", ignoring case, also sends the incorrect-OTP tracking event.
     */
    internal fun trackOtpIncorrect(error: ApiError) {
        val key = "error_${error.codeValue}"
        phoneVerificationViewModel.setOtpValue("")
        phoneVerificationViewModel.setErrorMessage(phoneVerificationViewModel.translate(key))
        if (error.codeValue?.contains("4006", true) == true) {
            EventTracker.trackEvent(
                CleverTapKeys.EventNames.otpIncorrectScreen,
                TrackingEvent(
                    screenName = "signup_screen",
                    name = "OtpIncorrect"
                )
            )
        }
    }

    /**
     * Any failure while building the session, such as a missing push registration id or an
     * unparsable number, is printed and shown in an error dialog, and no session is requested.
     */
    private fun requestOtp() {
        try {
            val deviceId = AppKeyProvider.getDeviceUniqueId(this@OnboardingActivity)
            val registrationId = AppPreferences.getRegistrationId()

            // The email-update session carries the email kept in customerName. Every other action
            // builds a phone session.
            val sessionData = when (phoneVerificationViewModel.countryCode) {
                SessionAction.UPDATE_EMAIL_OTP.action ->
                    TemporarySession(
                        imei = deviceId,
                        pushNotificationToken = registrationId!!,
                        os = "android",
                        action = SessionAction.UPDATE_EMAIL_OTP.action,
                        email = phoneVerificationViewModel.customerName
                    )

                else -> {
                    // The entered number is parsed with customerEmail as the default region, and
                    // its country calling code is mapped back to a region. An input starting with
                    // +44, for example, gives calling code 44 and region "GB".
                    val phoneUtil = PhoneNumberUtil.getInstance()
                    val regionCode = phoneUtil.getRegionCodeForCountryCode(
                        phoneUtil.parse(
                            emailOrPhoneViewModel.resolvedPhoneInput,
                            phoneVerificationViewModel.customerEmail
                        ).countryCode
                    )

                    // For a phone update, phoneNumber is the customer's current phone and newPhone
                    // is the entered one. For every other action the entered number is phoneNumber
                    // and newPhone is null.
                    val resolvedPhone = when (phoneVerificationViewModel.countryCode) {
                        SessionAction.UPDATE_PHONE_NUMBER.action -> phoneVerificationViewModel.customer?.phone.toString()
                        else -> emailOrPhoneViewModel.resolvedPhoneInput
                    }
                    TemporarySession(
                        imei = deviceId,
                        phoneNumber = resolvedPhone,
                        regionCode = regionCode,
                        pushNotificationToken = registrationId!!,
                        os = "android",
                        newPhone = if (phoneVerificationViewModel.countryCode == SessionAction.UPDATE_PHONE_NUMBER.action) emailOrPhoneViewModel.resolvedPhoneInput else null,
                        action = phoneVerificationViewModel.countryCode,
                    )
                }
            }
            // The session response is handled by the view-model collectors launched in
            // observeEvents, not here.
            phoneVerificationViewModel.createTemporarySession(sessionData)
        } catch (e: Exception) {
            e.printStackTrace()
            showErrorDialog(
                phoneVerificationViewModel.translate("zalnevia_connect_try_again"),
                RESULT_ERROR_OTHER
            )
        }
    }

    /**
     * A response without a name goes to the general information screen. Otherwise, for FLOW_TYPE_3
     * or FLOW_TYPE_4 the number is saved for autofill, the login is tracked and the ride flow
     * opens without finishing this activity.
     */
    internal fun handleSignInResponse(customerResponse: CustomerResponse) {
        if (customerResponse.name.isNullOrEmpty()) {
            navController.navigateWithFade(NavigationItem.GeneralInformation.path)
        } else {
            if (listOf(FLOW_TYPE_4, FLOW_TYPE_3).contains(flowType)) {
                emailOrPhoneViewModel.savePhoneNumberForAutofill(
                    phoneVerificationViewModel.phoneNumber.orEmpty(), selectedCountry
                )
            }
            AnalyticsTracker.getInstance().apply {
                trackLoginComplete()
                onLogin(Customer(customerResponse))
                setLocale("User Onboarded Success")
            }
            RideRequestFlowActivity.start(this)
        }
    }

    /**
     * Always returns RESULT_OK, with the extras "isForget", "isNumberUpdated" and
     * "isNumberVerified" for the caller to read.
     */
    internal fun finishWithResult(isForgetPasswordFlow: Boolean = false) {
        val resultIntent = Intent().apply {
            putExtra("isForget", isForgetPasswordFlow)
            putExtra("isNumberUpdated", isNumberUpdated)
            putExtra("isNumberVerified", isNumberVerified)
        }
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    /**
     * Tries three sources in order. First the saved phone's country, if its dial code is in the
     * loaded list; then the loaded entry whose code matches the device's ISO country, ignoring
     * case; then the local-list entry with dial code "+966". Returns null when none match or the
     * lists are not loaded.
     */
    internal fun detectCountry(ctx: Context): CountryCode? {
        val countryCodeIso = PhoneUtils.getCountryIso3(ctx).uppercase(Locale.getDefault())
        val saved = RidePreferences.getSavedPhoneData()
        val countries = emailOrPhoneViewModel.countries.value
        val fallbackCountries = emailOrPhoneViewModel.localCountries.value

        // The saved CountryCode object itself is returned, not the matching entry from the loaded
        // list.
        saved?.countryCode?.takeIf { code ->
            countries?.any { it.dialCode == code.dialCode } == true
        }?.let { return it }

        return countries?.firstOrNull { countryCodeIso.equals(it.code ?: "", ignoreCase = true) }
            ?: fallbackCountries?.firstOrNull { it.dialCode == "+966" }
    }

    /**
     * Triggered by otpVerifiedEvents. It tracks the check-in before sendOtp acts on the verified
     * code.
     */
    private fun trackAndSendOtp() {
        AnalyticsTracker.getInstance().trackCheckIn()
        sendOtp()
    }

    /**
     * Called by observeCustomerModel after the customer is saved. Like handleSignInResponse, it
     * sends a nameless customer to general information and otherwise tracks the login and opens
     * the ride flow.
     */
    private fun handleCustomerUpdate(result: LoginResponse) {
        if (result.customer.name.isNullOrEmpty()) {
            navController.navigateWithFade(NavigationItem.GeneralInformation.path)
        } else {
            if (listOf(FLOW_TYPE_4, FLOW_TYPE_3).contains(flowType)) {
                emailOrPhoneViewModel.savePhoneNumberForAutofill(
                    phoneVerificationViewModel.phoneNumber.orEmpty(), selectedCountry
                )
            }
            trackHomescreenDashboard()
            trackOnboarding(result)
            RideRequestFlowActivity.start(this)
        }
    }

    internal fun resendOtp() {
        // Later sends and verifications are addressed to the session's temporary token instead of
        // the entered phone or email, because submitOtp and sendOtp read this same field.
        verificationTarget = phoneVerificationViewModel.temporaryToken.toString()
        sendVerificationCode()
    }

    internal fun handleApiError(error: ApiError?) {
        // "4004" retries, "4025" shows the backup dialog, and "4015" and "4031" either show a
        // dialog or re-enable input. A null error matches none of these codes and does nothing.
        when (error?.codeValue) {
            "4004", "4015", "4025", "4031" -> {
                when (error?.codeValue) {
                    "4004" -> {
                        if (retryCount == 3) {
                            error?.let { showErrorDialog(
                                phoneVerificationViewModel.translate("zalnevia_connect_try_again"),
                                it.codeValue!!.toInt()) }
                        } else {
                            retryCount++
                            if (phoneVerificationViewModel.verificationToken != null) sendVerificationCode()
                            else requestOtp()
                        }
                    }

                    "4025" -> showErrorDialog(
                        emailOrPhoneViewModel.translate("error_4025_backup"),
                        RESULT_ERROR_BACKUP
                    )

                    else -> {
                        // The dialog appears only when the view model reports the retry limit and
                        // call verification is disabled. In any other case the user may keep
                        // typing a code.
                        if (phoneVerificationViewModel.isRetryLimitReached() == true &&
                            phoneVerificationViewModel.getCallVerificationDisabled()
                        ) {
                            showErrorDialog(
                                emailOrPhoneViewModel.translate("error_4015"),
                                RESULT_ERROR_BACKUP
                            )
                        } else {
                            phoneVerificationViewModel.setOtpInputEnabled(true)
                        }
                    }
                }
            }

            else -> {
                error?.let {
                    val errorCode = "error_${it.codeValue}"
                    val errorMessage =
                        phoneVerificationViewModel.translate(errorCode).takeUnless { it == errorCode }
                    var errorMsg = errorMessage ?: it.messageValue ?: ""
                    errorMsg += "\nCode: ${it.codeValue ?: "0000"}"
                    it.codeValue?.toIntOrNull()?.let { errorCode -> showErrorDialog(errorMsg, errorCode)
                    }
                }
            }
        }
    }

    /**
     * The event's active flag is "New" or "Old", depending on the passenger_dashboard_revamp
     * remote config.
     */
    private fun trackHomescreenDashboard() {
        val eventName = if (RemoteConfigProvider.getBooleanConfig("passenger_dashboard_revamp")) "New" else "Old"
        EventTracker.trackEvent(
            CleverTapKeys.EventNames.homescreenDashboard,
            TrackingEvent(
                screenName = "otp_verification_screen",
                name = "HomescreenDashboard",
                activeFlag = eventName
            )
        )
    }

    /**
     * Leaves update mode and re-enables call verification before navigating. The isInitialized
     * check guards calls made before InitUi has assigned navController.
     */
    internal fun navigateToEnterPhoneNumber() {
        emailOrPhoneViewModel.setUpdatingPhone(false)
        phoneVerificationViewModel.setCallVerificationDisabled(false)
        if (::navController.isInitialized) {
            navController.navigateWithAnimation(NavigationItem.EnterPhoneNumber.path)
        }
    }

    /**
     * Entering the IVR route restarts polling through destinationListener. A call is requested
     * only when verificationTarget is set.
     */
    internal fun navigateToIvr() {
        navController.navigateWithFade(NavigationItem.Ivr.path)
        verificationTarget?.let { phone -> phoneVerificationViewModel.requestIvr(phone) }
    }

    /**
     * Suspends for as long as its scope lives. Each tick updates the remaining-time text, and the
     * finished event changes nothing.
     */
    internal suspend fun observeCountEvent() {
        phoneVerificationViewModel.countDownTickFlow.collect { event ->
            when (event) {
                is PhoneVerificationViewModel.CountdownEvent.TickEvent -> {
                    phoneVerificationViewModel.setRemainingTime(event.timeValue)
                }

                is PhoneVerificationViewModel.CountdownEvent.Finished -> {
                }
            }
        }
    }

    internal suspend fun observeCustomerModel() {
        // Each login response marks the profile as updated before the customer is stored and
        // routed.
        phoneVerificationViewModel.resendEventsFlow.collect {
            phoneVerificationViewModel.setProfileUpdated(true)
            // The signed-in customer is stored before the next screen opens (LoginResponseCollector's step).
            emailOrPhoneViewModel.onCustomerSaved(it.customer, this, easyValidateHelper)
            handleCustomerUpdate(it)
        }
    }

    /**
     * Maps EmptyState to showing the loader and SuccessState to hiding it, and ignores other
     * events. The phone-entry and general-info observers below do the same for their own view
     * models.
     */
    internal suspend fun observeEnterOTPUIStates() {
        phoneVerificationViewModel.errorEvents.collect {
            when (it) {
                is EmptyState -> showLoader()
                is SuccessState -> dismissLoader()
                else -> Unit
            }
        }
    }

    internal suspend fun observeEnterPhoneUIStates() {
        emailOrPhoneViewModel.errorEvents.collect {
            when (it) {
                is EmptyState -> showLoader()
                is SuccessState -> dismissLoader()
                else -> Unit
            }
        }
    }

    internal suspend fun observeGeneralInfoUIStates() {
        enterInfoViewModel.errorEvents.collect {
            when (it) {
                is EmptyState -> showLoader()
                is SuccessState -> dismissLoader()
                else -> Unit
            }
        }
    }

    /**
     * Each send-code response is tracked and then starts the countdown through updateUserId.
     */
    internal suspend fun observeZalneviaConnectOTP() {
        phoneVerificationViewModel.customerResponseFlow.collect {
            AnalyticsTracker.getInstance().trackOnlineStatus()
            updateUserId(it)
        }
    }

    /**
     * From the general information screen, back finishes the activity instead of returning to the
     * OTP screen.
     */
    override fun onBackPressed() {
        if (currentDestination == NavigationItem.GeneralInformation.path) {
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun observeEvents() {
        super.observeEvents()
        // Every collector runs as a child of lifecycleScope, so all of them are cancelled when the
        // activity is destroyed.
        lifecycleScope.launch {
            launch { onObserveEnterPhoneUiStates() }
            launch { onObserveEnterOtpUiStates() }
            launch { onObserveGeneralInfoUiStates() }
            launch { StepObserver(this@OnboardingActivity).observe() }
            launch {
                emailOrPhoneViewModel.countries.collect {
                    // A country is detected only while none is selected, so later list emissions
                    // do not replace the user's choice.
                    if (selectedCountry == null) {
                        selectedCountry = detectCountry(this@OnboardingActivity)
                        emailOrPhoneViewModel.setSelectedCountry(selectedCountry)
                    }
                }
            }
            launch {
                // Each target event sets the email flag and the target first, because the EnterOtp
                // entry in destinationListener reads them to send the code.
                emailOrPhoneViewModel.verificationTargetEvents.collect { target ->
                    isEmailFlow = target.isEmail
                    verificationTarget = target.value
                    navController.navigateWithFade(NavigationItem.EnterOtp.path)
                }
            }
            launch { onObserveEvents() }
            launch { onObserveLoginResponses() }
            launch { emailOrPhoneViewModel.errorCodeEvents.collect { showError(it) } }
            launch { ConnectOtpObserver(this@OnboardingActivity).observe() }
            launch { onObserveCustomer() }
            launch { onObserveCountEvent() }
            launch { phoneVerificationViewModel.apiErrorEvents.collect { handleApiError(it) } }
            launch { phoneVerificationViewModel.incorrectOtpEvents.collect { trackOtpIncorrect(it) } }
            // The verification chain runs in this order: a typed code goes to submitOtp, a
            // verified code to sendOtp through trackAndSendOtp, and a stored phone to
            // completeNumberUpdate.
            launch { phoneVerificationViewModel.otpEnteredEvents.collect { submitOtp(it) } }
            launch { phoneVerificationViewModel.otpVerifiedEvents.collect { trackAndSendOtp() } }
            launch { phoneVerificationViewModel.phoneUpdatedEvents.collect { completeNumberUpdate() } }
            launch { observePhoneVerificationNavigation() }
            launch { onObserveSavedPhoneNumber() }
            launch { observeCountriesLoading() }
            launch { observeNotifications() }
            launch { observeSelectedCountry() }
            launch { SessionObserver(this@OnboardingActivity).observe() }
            launch { StateObserver(this@OnboardingActivity).observe() }
            launch {
                // Each action from the OTP screen is mapped to one handler: resend, retry, IVR
                // call or changing the number.
                phoneVerificationViewModel.actionEvents.collect { action ->
                    when (action) {
                        PhoneVerificationViewModel.Action.RESEND -> resendOtp()
                        PhoneVerificationViewModel.Action.RETRY -> retryOtp()
                        PhoneVerificationViewModel.Action.CALL_ME -> navigateToIvr()
                        PhoneVerificationViewModel.Action.CHANGE_NUMBER -> navigateToEnterPhoneNumber()
                    }
                }
            }
        }
    }


    @Composable
    override fun InitUi() {
        // Facebook login results are forwarded to the email-or-phone view model, and
        // onActivityResult must hand activity results to this manager.
        callbackManager = CallbackManager.Factory.create()
        LoginManager.getInstance().registerCallback(callbackManager, object :
            FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) {
                emailOrPhoneViewModel.onFacebookLoginSuccess(result)
            }

            override fun onCancel() {
                emailOrPhoneViewModel.onFacebookLoginCancelled()
            }

            override fun onError(error: FacebookException) {
                emailOrPhoneViewModel.onFacebookLoginError(error.message ?: "Unknown error")
            }
        })
        navController = rememberNavController()
        // The listener is added while the composition holds this controller and removed on
        // dispose, or when a different controller replaces it.
        DisposableEffect(navController) {
            navController.addOnDestinationChangedListener(destinationListener)
            onDispose { navController.removeOnDestinationChangedListener(destinationListener) }
        }

        // The loader shows until onCreate has set the start route. After that, the navigation
        // screen is built with that route as its start.
        when (startDestinationState.value) {
            null -> showLoader()
            else -> {
                dismissLoader()
                startDestinationState.value?.let { destination ->
                    OnboardingScreen(
                        viewModel = emailOrPhoneViewModel,
                        verificationViewModel = phoneVerificationViewModel,
                        navController = navController,
                        startFrom = destination,
                        generalInformationViewModel = enterInfoViewModel
                    )
                }
            }
        }
        observeNetworkConnection(networkConnectionObserver, null)
    }

    /**
     * Every result is handed to the Facebook callback manager. Only request code 200 with
     * RESULT_OK also fills the OTP field with the four digits extracted from the SMS message
     * extra.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        callbackManager.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            phoneVerificationViewModel.setOtpValue(
                PhoneUtils.extractFourDigits(
                    data?.getStringExtra(
                        "com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE"
                    )
                )
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setTransparentSystemBars()
        super.onCreate(savedInstanceState)
        // Without a start destination extra, the start screen is used with its "focus" placeholder
        // filled in.
        val sourceDestination = intent.getStringExtra(EXTRA_START_DESTINATION) ?:
        NavigationItem.LetsGetStarted.withPlaceholders("focus")

        val targetDestination = NavigationItem.GeneralInformation
        val navigationRoute = if (sourceDestination == targetDestination.path) {
            targetDestination.path
        } else {
            intent.getStringExtra(EXTRA_START_DESTINATION) ?: NavigationItem.LetsGetStarted.withPlaceholders("focus")
        }
        startDestinationState.value = navigationRoute
        val email = intent.getStringExtra(EXTRA_EMAIL)

        // Opening the OTP route with an email starts the email-update flow: the action is set, the
        // email is kept in customerName and the input, and call verification is disabled.
        if (startDestinationState.value == NavigationItem.EnterOtp.path && !email.isNullOrEmpty()) {
            phoneVerificationViewModel.setCountryCode(SessionAction.UPDATE_EMAIL_OTP.action)
            phoneVerificationViewModel.setCustomerName(email)
            emailOrPhoneViewModel.setPhoneNumberOrEmail(email)
            phoneVerificationViewModel.setCallVerificationDisabled(true)
        } else {
            phoneVerificationViewModel.setCountryCode((intent.getStringExtra(EXTRA_ZALNEVIA_SESSION_ACTION) as String?).toString())
        }
        enterInfoViewModel.phoneNumber = (intent.getStringExtra(EXTRA_PHONE_NUMBER) as String?).toString()
        // Loading the countries triggers the collector in observeEvents that runs detectCountry.
        emailOrPhoneViewModel.loadCountries()
        emailOrPhoneViewModel.loadSavedPhoneNumber()
        intent.extras?.let {
            val isFromProfile = it.getBoolean(EXTRA_IS_FROM_USER_PROFILE, false)
            // Only a launch from the user profile takes the parceled customer and turns on
            // phone-update mode without call verification, which makes the phone entry screen
            // choose FLOW_TYPE_3.
            if (isFromProfile) {
                // The customer that startForPhoneUpdate hands over gets the verified number.
                phoneVerificationViewModel.customer = it.getParcelable(EXTRA_CUSTOMER)
                emailOrPhoneViewModel.setUpdatingPhone(true)
                phoneVerificationViewModel.setCallVerificationDisabled(true)
            }
        }
        otpManager = OtpAutofill(this)
        // Autofilled codes may arrive off the main thread, so they are posted to the UI thread
        // before they are written into the OTP field.
        otpManager.startListening { otp ->
            runOnUiThread { phoneVerificationViewModel.setOtpValue(otp) }
        }
    }

    override fun onDestroy() {
        otpManager.stopListening()
        super.onDestroy()
    }
}
