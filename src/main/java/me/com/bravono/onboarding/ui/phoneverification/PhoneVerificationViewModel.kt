/*
 * Runs the OTP verification screen: it opens a temporary or login session, sends and checks
 * one-time codes, drives the resend countdown and the IVR call timer, and keeps the data the
 * screen needs. Each request runs in viewModelScope and reports back in two ways: state objects on
 * errorEvents (EmptyState, then SuccessState, then IdleState or DetailedError) and integer codes
 * passed to sendEvent, which the activity maps to screens and dialogs. Tokens, the customer and
 * the latest send-OTP response are held here and shared by the request methods and helper blocks.
 * The helpers (VerifyTwilioOtpBlock, RequestForIvr and others) take this instance and call back
 * into its internal handlers.
 */
package me.com.bravono.onboarding.ui.phoneverification

import account.LinkedAccount
import android.os.CountDownTimer
import android.text.format.DateUtils
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.device.DeviceUtils
import app.dto.ZalneviaConnectOtpRequestV2
import app.dto.ZalneviaConnectVerifyOtpRequestV2
import app.dto.ZalneviaTwilioDto
import app.phone.ApiResult
import app.dto.TemporarySession
import ivr.IVRConfigs
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import me.com.bravono.infrastructure.network.response.customer.LoginResponse
import me.com.bravono.infrastructure.network.response.customer.ZalneviaConnectSendOTPResponse
import me.com.bravono.infrastructure.network.response.customer.ZalneviaConnectVerifyOTPResponse
import me.com.bravono.infrastructure.repository.CustomerRepositoryImpl
import me.com.bravono.network.retrofit.api.ApiError
import me.com.bravono.network.retrofit.requests.SessionAction
import me.com.bravono.v3.onboarding.VerificationAction
import session.JwtSessionModel
import me.com.bravono.onboarding.ui.phoneverification.updateVerifiedPhone as updateVerifiedPhoneCall
import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData
import me.com.bravono.infrastructure.preferences.AppPreferences
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker
import me.com.bravono.models.Customer
import me.com.bravono.onboarding.domain.repository.PhoneVerificationRepository
import me.com.bravono.onboarding.ui.base.BaseViewModel
import me.com.bravono.onboarding.utlis.DetailedError
import me.com.bravono.onboarding.utlis.EmptyState
import me.com.bravono.onboarding.utlis.IdleState
import me.com.bravono.onboarding.utlis.SuccessState

/**
 * The repository's dataManager is passed to the base class, and this class later reads it to get a
 * Context for the device id.
 */
class PhoneVerificationViewModel(
    val repository: PhoneVerificationRepository,
    val networkConnectionObserver: ConnectivityLiveData
) : BaseViewModel(repository.dataManager) {

    /**
     * On success with data, the token is saved and event 13 is raised. A failure that carries only
     * an error code stores that code and raises event 14 instead.
     */
    fun createTemporarySession(temporarySession: TemporarySession) {
        viewModelScope.launch {
            // Reset the error stream before the request starts; each result then emits
            // SuccessState before branching, so loading ends on both success and failure.
            errorEvents.emit(EmptyState)
            repository.createTemporarySession(temporarySession).collect { result ->
                errorEvents.emit(SuccessState)
                when (result) {
                    is ApiResult.Success -> {
                        val data = result.data
                        // A success without a body is treated as a server error and shown with the
                        // translated generic message.
                        if (data == null) {
                            val error = DetailedError(translate("generic_server_error"))
                            errorEvents.emit(error)
                        } else {
                            errorEvents.emit(IdleState)
                            // SaveTempToken fills verificationToken. The public temporaryToken
                            // property is a separate field and is not changed here.
                            SaveTempToken(data.temporaryToken)
                            sendEvent(13)
                        }
                    }
                    is ApiResult.Failure -> {
                        // Failures that carry an exception are routed to emitError, so neither
                        // remoteErrorCode nor event 14 is touched on that path.
                        val error = result.exception
                        if (error != null)
                            emitError(result.errorCode, error)
                        else {
                            setRemainingAttempts(result.errorCode)
                            sendEvent(14)
                        }
                    }
                }
            }
        }
    }

    /**
     * token is stored under TEMPORARY_TOKEN_KEY. For example, with socialToken "s1" the body holds
     * temporary_token, gcm_id, advertising_id, social_token=s1 and social_type=facebook. Without a
     * social token it holds only the first three keys.
     */
    fun createLoginSession(token: String) {
        viewModelScope.launch {
            errorEvents.emit(EmptyState)
            // Social login params take precedence; plain token params are the fallback.
            repository.createLoginSession(
                tempSocialToken
                    ?.let { token.buildSocialParamsFrom(it) }
                    ?: token.buildTokenParamsFrom()
            ).collect { result ->
                errorEvents.emit(SuccessState)
                when (result) {
                    is ApiResult.Success -> {
                        // busy is cleared here and in updateUserAndRefresh. The exception path of
                        // a failure leaves it unchanged.
                        busy.value = false
                        val data = result.data
                        if (data == null) {
                            errorEvents.emit(DetailedError(translate("generic_server_error")))
                        } else {
                            // Tokens are saved before the response is emitted, so any collector of
                            // loginSessionResend already finds them stored.
                            AppPreferences.saveAuthTokens(data)
                            AnalyticsTracker.getInstance().trackLoginComplete()
                            errorEvents.emit(IdleState)
                            // loginSessionResend has no replay or buffer: emit waits for current
                            // collectors, and with no collector the response is simply not
                            // delivered.
                            loginSessionResend.emit(data)
                            // Copy session details onto the customer before exposing it.
                            customer = Customer(
                                data.customer?.apply {
                                    packageId = data.subscriptionPackageId
                                    status = data.subscriptionStatus
                                    partner = data.partner
                                }
                            )
                        }
                    }
                    is ApiResult.Failure -> {
                        val error = result.exception
                        if (error != null)
                            emitError(result.errorCode, error)
                        else updateUserAndRefresh(result.errorBody, result.errorCode)
                    }
                }
            }
        }
    }

    /** Buttons of the OTP screen, handed to the activity through [actionEvents]. */
    enum class Action { RESEND, RETRY, CALL_ME, CHANGE_NUMBER }

    /** Countdown ticks carry the remaining time already formatted, e.g. "01:15". */
    sealed class CountdownEvent {
        data class TickEvent(val timeValue: String) : CountdownEvent()
        data object Finished : CountdownEvent()
    }

    // Session state. countryCode holds the Zalnevia session action, customerName the e-mail being
    // verified and customerEmail the region code of the typed phone.
    private var sessionActionValue: String = ""
    /**
     * countryCode and sessionAction read the same backing field, so setCountryCode and
     * setSessionAction overwrite each other.
     */
    val countryCode: String get() = sessionActionValue
    val sessionAction: String get() = sessionActionValue
    private var emailValue: String? = null
    val customerName: String? get() = emailValue
    private var regionCodeValue: String = ""
    val customerEmail: String get() = regionCodeValue
    private var phoneValue: String? = null
    val phoneNumber: String? get() = phoneValue
    /**
     * Returns the same value as phoneNumber.
     */
    val emailOrPhone: String? get() = phoneNumber
    var isPakistanGcc: Boolean = false
    var customer: Customer? = null
    var temporaryToken: String? = null
    private var tempToken: String? = null
    /**
     * Holds the token saved from a successful temporary session.
     */
    val verificationToken: String? get() = tempToken
    var socialToken: String? = null
    /**
     * When non-null, createLoginSession sends the social parameter set instead of the plain token
     * set.
     */
    private val tempSocialToken: String? get() = socialToken
    var verificationCode: String = ""
    private var refreshToken: String = ""
    private var customerAccountCount: Int? = null
    /**
     * Returns whatever setCustomerAccountCount last stored, and null before that.
     */
    val retryCount: Int? get() = customerAccountCount
    private var profileUpdated = false
    private var callVerificationDisabled = false
    /**
     * Set by AccountSelected, cleared when the bottom sheet is dismissed, and read by
     * MarkDormantClick.
     */
    private var selectedAccount: LinkedAccount? = null
    var isLoading: Boolean = false

    // Error details of the last failed request, read by the activity on events 9, 14 and 18.
    var apiError: ApiError? = null
        /**
         * Only this class writes these fields: apiError and errorDetails in updateUserAndRefresh,
         * remoteErrorCode in setRemainingAttempts, otpError in handleErrorBody.
         */
        private set
    var errorDetails: String? = null
        private set
    var remoteErrorCode: String? = null
        private set
    var otpError: ApiError? = null
        private set

    /**
     * Public and mutable, so other code may set it. submittingFlow is the read-only view of the
     * same flow.
     */
    val busy = MutableStateFlow(false)
    val submittingFlow: StateFlow<Boolean> = busy
    val loginSessionResend = MutableSharedFlow<LoginResponse>()
    val resendEventsFlow: Flow<LoginResponse> = loginSessionResend
    val sessionEvents = MutableSharedFlow<JwtSessionModel>()
    val navigationEvents = MutableSharedFlow<Int>()
    /**
     * Latest send-OTP response, null until the first one. remainingAttemptsFlow, resendAllowedFlow
     * and isRetryLimitReached all derive from it.
     */
    val customerResponseState = MutableStateFlow<ZalneviaConnectSendOTPResponse?>(null)
    val customerResponseFlow: StateFlow<ZalneviaConnectSendOTPResponse?> = customerResponseState
    val accountErrorEvents = MutableSharedFlow<ApiError?>()
    val apiErrorEvents: Flow<ApiError?> = accountErrorEvents
    /**
     * accountsFlow and linkedMobileNumberList expose this same list under two names.
     */
    val accountsState = MutableStateFlow<ArrayList<LinkedAccount>>(arrayListOf())
    val accountsFlow: Flow<List<LinkedAccount>> = accountsState
    val linkedMobileNumberList: Flow<List<LinkedAccount>> = accountsState
    val callVerifiedState = MutableSharedFlow<Unit>()
    val ivrEvents = MutableSharedFlow<IVRConfigs>()
    private val ivrConfigs = MutableStateFlow<IVRConfigs?>(null)
    val ivrConfigsFlow: StateFlow<IVRConfigs?> = ivrConfigs
    val ivrInProgress = MutableStateFlow(false)
    val loadingFlow: Flow<Boolean?> = ivrInProgress
    private val verifying = MutableStateFlow(false)
    val verifyingFlow: Flow<Boolean> = verifying
    val countDownTickState = MutableSharedFlow<CountdownEvent>()
    val countDownTickFlow: Flow<CountdownEvent> = countDownTickState
    val inputEnabled = MutableStateFlow(true)
    private val otpInputEnabled = MutableStateFlow(false)
    val otpInputEnabledFlow: StateFlow<Boolean> = otpInputEnabled
    private val resendAvailable = MutableStateFlow(false)
    val resendAvailableFlow: StateFlow<Boolean> = resendAvailable
    private val gccAvailable = MutableStateFlow(false)
    val gccAvailableFlow: StateFlow<Boolean> = gccAvailable
    /**
     * Reads the same flow that setVerificationInProgress writes.
     */
    val isVerificationPending: Boolean get() = gccAvailable.value
    private val numberVerified = MutableStateFlow(false)
    val numberVerifiedFlow: StateFlow<Boolean> = numberVerified
    private val otpValue = MutableStateFlow("")
    val otpValueFlow: StateFlow<String> = otpValue
    val otpInput: StateFlow<String> = otpValue
    private val apiErrorMessage = MutableStateFlow("")
    val apiErrorFlow: StateFlow<String> = apiErrorMessage
    private val remainingTime = MutableStateFlow("")
    val remainingTimeFlow: Flow<String> = remainingTime
    private val remainingSeconds = MutableStateFlow(0)
    val remainingSecondsFlow: Flow<Int> = remainingSeconds
    private val timerEnabled = MutableStateFlow(false)
    val timerEnabledFlow: StateFlow<Boolean> = timerEnabled
    // -1 until a send-OTP response tells the remaining attempts.
    val remainingAttemptsFlow: StateFlow<Int> = customerResponseState
        .map { it?.remainingAttempts ?: -1 }
        .stateIn(viewModelScope, SharingStarted.Eagerly, -1)
    /**
     * False only when remainingAttempts is exactly 0. For example, a null response or
     * remainingAttempts 3 both give true.
     */
    val resendAllowedFlow: Flow<Boolean> = customerResponseState.map { it?.remainingAttempts != 0 }
    val resendCountTextState: MutableState<String> = mutableStateOf("")
    val accountEvents = MutableSharedFlow<Unit>()
    val otpVerifiedEvents: Flow<Unit> = accountEvents
    val incorrectOtpEvents = MutableSharedFlow<ApiError>()
    val otpEnteredEvents = MutableSharedFlow<String>()
    /**
     * Passes through only code 19 from the base class's event stream.
     */
    val phoneUpdatedEvents: Flow<Int> = events.filter { it == 19 }
    val actionEvents = MutableSharedFlow<Action>()
    /**
     * A null from isRetryLimitReached, meaning no response yet, counts as false.
     */
    val isMaxAttemptReached: Boolean get() = isRetryLimitReached() == true

    /**
     * Each start method cancels its previous job first, so at most one job of each kind runs at a
     * time.
     */
    private var countDownJob: Job? = null
    private var ivrTimerJob: Job? = null
    private var ivrPollingJob: Job? = null

    /**
     * Writes the session action field, exactly as setSessionAction does.
     */
    fun setCountryCode(value: String) {
        sessionActionValue = value
    }

    fun setSessionAction(value: String) {
        sessionActionValue = value
    }

    fun setCustomerName(value: String?) {
        emailValue = value
    }

    /**
     * The stored value becomes regionCode in buildSessionRequest for phone sessions.
     */
    fun setCustomerEmail(value: String) {
        regionCodeValue = value
    }

    fun setPhoneNumber(value: String?) {
        phoneValue = value
    }

    fun setCustomerAccountCount(value: Int?) {
        customerAccountCount = value
    }

    fun setRefreshToken(value: String) {
        refreshToken = value
    }

    fun setNumberVerified(value: Boolean) {
        numberVerified.value = value
    }

    fun setProfileUpdated(value: Boolean) {
        profileUpdated = value
    }

    fun setCallVerificationDisabled(value: Boolean) {
        callVerificationDisabled = value
    }

    fun getCallVerificationDisabled(): Boolean = callVerificationDisabled

    /**
     * Backs gccAvailableFlow and isVerificationPending.
     */
    fun setVerificationInProgress(value: Boolean) {
        gccAvailable.value = value
    }

    fun setVerifying(value: Boolean) {
        verifying.value = value
    }

    fun setResendAvailable(value: Boolean) {
        resendAvailable.value = value
    }

    fun setOtpInputEnabled(value: Boolean) {
        otpInputEnabled.value = value
    }

    fun setOtpValue(value: String) {
        otpValue.value = value
    }

    fun setErrorMessage(message: String) {
        apiErrorMessage.value = message
    }

    fun setRemainingTime(value: String) {
        remainingTime.value = value
    }

    // Failure codes of the temporary session are kept as text for event 14.
    private fun setRemainingAttempts(errorCode: Int?) {
        // A null code leaves remoteErrorCode null. Code 429, for example, becomes "429".
        remoteErrorCode = errorCode?.toString()
    }

    fun SaveTempToken(token: String?) {
        tempToken = token
    }

    /** True once a send-OTP response reports no attempts left; null before any response. */
    fun isRetryLimitReached(): Boolean? = customerResponseState.value?.let { it.remainingAttempts == 0 }

    /**
     * Each branch runs in a coroutine because the emits suspend. Events sent while no collector is
     * active are lost, since these shared flows have no replay.
     */
    fun onAction(action: VerificationAction) {
        viewModelScope.launch {
            when (action) {
                is VerificationAction.OnOtpComplete -> otpEnteredEvents.emit(action.it)
                VerificationAction.OnResendCodeClick -> actionEvents.emit(Action.RESEND)
                VerificationAction.OnEditNumberClick -> actionEvents.emit(Action.CHANGE_NUMBER)
                VerificationAction.RetryIVR -> actionEvents.emit(Action.CALL_ME)
                // Does nothing while no account is selected or the account has no id.
                VerificationAction.MarkDormantClick ->
                    selectedAccount?.id?.let { MarkDormantAccounts(this@PhoneVerificationViewModel, it).invoke() }
                // Code 6 goes to navigationEvents rather than to sendEvent.
                VerificationAction.GoBAck -> navigationEvents.emit(6)
                VerificationAction.OnBottomSheetDismissed -> selectedAccount = null
                // Reuses the configs last stored by updateUi. If none were stored, the call only
                // cancels the running IVR jobs.
                VerificationAction.StartIVRPolling -> restartIvrPolling(ivrConfigs.value)
                is VerificationAction.AccountSelected -> selectedAccount = action.account
                VerificationAction.IVRBackClick -> cancelIvrPolling()
            }
        }
    }

    /** The account chosen on the linked-accounts sheet keeps the login; the others go dormant. */
    fun onMessageReceived(accountId: String) {
        viewModelScope.launch { MarkDormantAccounts(this@PhoneVerificationViewModel, accountId).invoke() }
    }

    fun onResultCode(code: Int) {
        sendEvent(code)
    }

    /**
     * For example, with the timer on and waitingTime "00:45", the translated resend_otp_in text
     * has {s} replaced by "00:45". With the timer off, remainingAttempts 0 and no GCC, the label
     * is empty. With -1 (no response yet), the plain resend label shows.
     */
    fun updateResendLabel(
        isTimerEnabled: Boolean,
        waitingTime: String,
        remainingAttempts: Int,
        isGccAvailable: Boolean
    ) {
        // While the timer runs the label counts down; afterwards it offers a resend as long as
        // attempts are left (or none were reported, for GCC numbers).
        resendCountTextState.value = when {
            isTimerEnabled -> translate("resend_otp_in").replace("{s}", waitingTime)
            remainingAttempts != 0 || isGccAvailable -> translate("resend_otp")
            else -> ""
        }
    }

    fun states(): Flow<IVRConfigs> = ivrEvents

    /**
     * The configs stored here are what StartIVRPolling later passes to restartIvrPolling.
     */
    fun updateUi(state: IVRConfigs) {
        ivrConfigs.value = state
    }

    fun logState(state: IVRConfigs) {
        Log.d("PhoneVerification", "IVR state: $state")
    }

    /**
     * For example, seconds = 75 emits ticks "01:15" down to "00:01", one per second, and then
     * Finished. With seconds 0 or less, the loop is skipped and Finished is emitted at once.
     */
    fun startCountDown(seconds: Int) {
        countDownJob?.cancel()
        countDownJob = viewModelScope.launch {
            timerEnabled.value = true
            // Each tick is emitted before the one-second delay, so the first value appears
            // immediately and Finished follows the last tick by one second.
            for (left in seconds downTo 1) {
                remainingSeconds.value = left
                countDownTickState.emit(CountdownEvent.TickEvent(DateUtils.formatElapsedTime(left.toLong())))
                delay(1000L)
            }
            // These lines are reached only when the loop completes. A cancelled job skips them,
            // which is why stopCountDown resets the state itself.
            remainingSeconds.value = 0
            timerEnabled.value = false
            countDownTickState.emit(CountdownEvent.Finished)
        }
    }

    /**
     * Emits no Finished event, so collectors see the timer stop only through timerEnabledFlow and
     * remainingSecondsFlow.
     */
    fun stopCountDown() {
        countDownJob?.cancel()
        timerEnabled.value = false
        remainingSeconds.value = 0
    }

    /**
     * Ticks go through emitCountDownTick. When the timer ends, Finished is emitted on the same
     * countDownTickState as the OTP countdown, so collectors receive one kind of Finished event
     * from both timers.
     */
    internal fun startIvrTimer(seconds: Long) {
        ivrTimerJob?.cancel()
        ivrTimerJob = viewModelScope.launch {
            for (left in seconds downTo 1) {
                emitCountDownTick(left)
                delay(1000L)
            }
            ivrInProgress.value = false
            countDownTickState.emit(CountdownEvent.Finished)
        }
    }

    /**
     * Both IVR jobs are cancelled even when configs is null, so a null request simply stops
     * polling.
     */
    fun restartIvrPolling(configs: IVRConfigs?) {
        cancelIvrPolling()
        if (configs == null) return
        ivrPollingJob = viewModelScope.launch { pollIvr(configs) }
    }

    /**
     * Clears ivrInProgress directly, because a cancelled startIvrTimer job never reaches its own
     * reset.
     */
    fun cancelIvrPolling() {
        ivrPollingJob?.cancel()
        ivrTimerJob?.cancel()
        ivrInProgress.value = false
    }

    /**
     * Suspends in the caller's coroutine instead of launching a new one, so the caller waits for
     * the check to finish.
     */
    internal suspend fun checkCallVerified(token: String) {
        CallVerifiedLambda(this, token).invoke()
    }

    /**
     * Only forwards the code to sendEvent.
     */
    fun sendGoalToChurnZero(event: Int) {
        sendEvent(event)
    }

    /**
     * This and the following launchers start their work in viewModelScope, so it is cancelled when
     * the ViewModel is cleared.
     */
    fun requestIvr(token: String) {
        viewModelScope.launch { RequestForIvr(this@PhoneVerificationViewModel, token).invoke() }
    }

    fun fetchLinkedAccount(token: String) {
        viewModelScope.launch { LinkedAccountLambda(this@PhoneVerificationViewModel, token).invoke() }
    }

    fun sendZalneviaConnectOtp(token: String, otpRequestV2: ZalneviaConnectOtpRequestV2) {
        viewModelScope.launch { submitZalneviaConnectOtp(token, otpRequestV2) }
    }

    fun sendTwilioOtp(token: String, twilioDTO: ZalneviaTwilioDto) {
        viewModelScope.launch { submitTwilioOtp(token, twilioDTO) }
    }

    fun verifyZalneviaConnectOtp(temporaryToken: String, otpRequest: ZalneviaConnectVerifyOtpRequestV2) {
        viewModelScope.launch {
            VerifyZalneviaConnectOtpBlock(this@PhoneVerificationViewModel, temporaryToken, otpRequest).invoke()
        }
    }

    fun verifyTwilioOtp(token: String, twilioDto: ZalneviaTwilioDto) {
        viewModelScope.launch { VerifyTwilioOtpBlock(this@PhoneVerificationViewModel, token, twilioDto).invoke() }
    }

    fun updateVerifiedPhone(temporaryToken: String, phoneNumber: String) {
        // Calls the top-level function imported under an alias. A plain call to
        // updateVerifiedPhone here would resolve to this member and recurse.
        viewModelScope.launch { updateVerifiedPhoneCall(temporaryToken, phoneNumber) }
    }

    /** Session request for the current action, or null while no phone or e-mail is known. */
    fun buildSessionRequest(): TemporarySession? {
        val isEmail = countryCode == SessionAction.UPDATE_EMAIL_OTP.action
        val target = (if (isEmail) customerName else phoneNumber) ?: return null
        // The Context from the data manager is needed only to read the device id.
        val context = dataManager.getResourceProvider().context
        return TemporarySession(
            imei = DeviceUtils.getDeviceId(context),
            phoneNumber = if (isEmail) null else target,
            regionCode = if (isEmail) null else customerEmail,
            pushNotificationToken = AppPreferences.getRegistrationId(),
            action = countryCode,
            email = if (isEmail) target else null,
            socialToken = socialToken,
            advertisingId = AppPreferences.getAdvertisingId()
        )
    }

    /**
     * Extension on the temporary token string. This is the base map that createLoginSession uses
     * directly or extends with social fields.
     */
    internal fun String.buildTokenParamsFrom(): HashMap<String, String> = hashMapOf(
        TEMPORARY_TOKEN_KEY to this,
        GCM_ID_KEY to AppPreferences.getRegistrationId(),
        ADVERTISING_ID_KEY to AppPreferences.getAdvertisingId()
    )

    /**
     * Adds the social token with the type fixed to "facebook", whatever provider produced it.
     */
    internal fun String.buildSocialParamsFrom(social: String): HashMap<String, String> =
        buildTokenParamsFrom().apply {
            put(SOCIAL_TOKEN_KEY, social)
            put(SOCIAL_TYPE_KEY, "facebook")
        }

    /**
     * Holds only the token. buildLinkParamsFrom adds the account and social fields to it.
     */
    fun buildTokenOnlyParamsFrom(token: String): HashMap<String, String> =
        hashMapOf(TEMPORARY_TOKEN_KEY to token)

    internal suspend fun handleApiError(errorBody: ApiError?, errorCode: Int?) {
        // When errorBody is null the error code sent is an empty string, and the message comes
        // from formatError with the HTTP code alone.
        errorEvents.emit(DetailedError(formatError(errorBody, errorCode), errorBody?.codeValue.orEmpty()))
    }

    internal suspend fun showApiError(errorBody: ApiError?, errorCode: Int?) {
        handleApiError(errorBody, errorCode)
    }

    // A failed login session keeps its error for the dialog shown on event 9.
    private fun updateUserAndRefresh(errorBody: ApiError?, errorCode: Int?) {
        // Clears busy before raising event 9, so the dialog does not open over a spinner.
        busy.value = false
        apiError = errorBody
        errorDetails = formatError(errorBody, errorCode)
        sendEvent(9)
    }

    internal suspend fun handleErrorBody(errorBody: ApiError?) {
        // otpError is overwritten even with null, but only a non-null body is emitted on
        // incorrectOtpEvents.
        otpError = errorBody
        errorBody?.let { incorrectOtpEvents.emit(it) }
    }

    /**
     * Storing the response updates remainingAttemptsFlow and resendAllowedFlow before event 15 is
     * raised.
     */
    internal suspend fun handleTwilioSuccess(result: ApiResult.Success<ZalneviaConnectSendOTPResponse>) {
        val res = result.readData()
        if (res == null) {
            errorEvents.emit(DetailedError(translate("generic_server_error")))
            return
        }
        errorEvents.emit(IdleState)
        customerResponseState.emit(res)
        sendEvent(15)
    }

    /**
     * With an exception, this reports it and returns early. Otherwise the error body goes to
     * accountErrorEvents, a fixed response replaces the stored one, and event 16 follows.
     */
    internal suspend fun handleTwilioError(result: ApiResult.Failure<ZalneviaConnectSendOTPResponse>) {
        result.readException()?.let {
            emitError(result.readErrorCode(), it)
            return
        }
        accountErrorEvents.emit(result.readErrorBody())
        customerResponseState.emit(ZalneviaConnectSendOTPResponse(null, null, 0, -1))
        sendEvent(16)
    }

    internal suspend fun handleVerifySuccess(
        result: ApiResult.Success<ZalneviaConnectVerifyOTPResponse>,
        isTwilio: Boolean
    ) {
        // A success without a body becomes a generic server error, and no verification events are
        // sent.
        if (result.readData() == null) {
            errorEvents.emit(DetailedError(translate("generic_server_error")))
            return
        }
        // otpVerifiedEvents collectors are notified before IdleState and event 17.
        accountEvents.emit(Unit)
        errorEvents.emit(IdleState)
        sendEvent(17)
    }

    internal suspend fun handleVerifyFailure(
        result: ApiResult.Failure<ZalneviaConnectVerifyOTPResponse>,
        isTwilio: Boolean
    ) {
        // With an exception, the error is reported through emitError and event 18 is skipped.
        // Otherwise otpError is stored before event 18, so the activity can read it.
        val message = result.readException()
        if (message != null) {
            emitError(result.readErrorCode(), message)
        } else {
            handleErrorBody(result.readErrorBody())
            sendEvent(18)
        }
    }

    // Keeps the customer of this verification as the stored profile.
    internal fun saveCustomerProfileFrom() {
        // Does nothing when no customer was built by a successful login session.
        customer?.let { CustomerRepositoryImpl.getInstance().saveCustomerAsync(it) }
    }

    /**
     * Keys of the request bodies built by the parameter helpers above and by buildLinkParamsFrom.
     */
    companion object {
        const val TEMPORARY_TOKEN_KEY = "temporary_token"
        const val SOCIAL_TOKEN_KEY = "social_token"
        const val SOCIAL_TYPE_KEY = "social_type"
        const val GCM_ID_KEY = "gcm_id"
        const val ADVERTISING_ID_KEY = "advertising_id"
        const val ACCOUNT_ID_KEY = "account_id"
    }

    /**
     * Only the end of the countdown matters here: onFinish invokes the callback and ticks are
     * ignored. As with any CountDownTimer, nothing runs until start is called.
     */
    class CountdownTicker(millisInFuture: Long, countDownInterval: Long, private val callback: () -> Unit) : CountDownTimer(millisInFuture, countDownInterval) {
        override fun onFinish() {
            callback()
        }

        override fun onTick(millisUntilFinished: Long) {
        }
    }
}

/** Body marking the other linked accounts dormant; a social token is sent with its provider. */
internal fun buildLinkParamsFrom(
    viewModel: PhoneVerificationViewModel,
    token: String,
    accountId: String,
    socialToken: String? = null,
    socialType: String? = null
): HashMap<String, String> = viewModel.buildTokenOnlyParamsFrom(token).apply {
    // Null social values are left out of the map. For example, a call with only token and
    // accountId yields temporary_token and account_id.
    put(PhoneVerificationViewModel.ACCOUNT_ID_KEY, accountId)
    socialToken?.let { put(PhoneVerificationViewModel.SOCIAL_TOKEN_KEY, it) }
    socialType?.let { put(PhoneVerificationViewModel.SOCIAL_TYPE_KEY, it) }
}
