/*
 * Drives a screen that links a phone number to a points account, checks a number, shows its points
 * balance converted with a per-country rate, and submits an OTP to spend an amount. UI input
 * arrives through onAction, which either updates the BelnefenState held in _uiState or starts a
 * network call. Each call collects an ApiResult flow, clears showProgress, and writes data or
 * translated error text back into that state. One-off actions reach the screen through
 * actionEvents. The usual order is validateNumber, then the balance fetch, then validateOTP, which
 * reads the otpToken, veldaNexId and number stored by the earlier steps.
 */
package me.com.bravono.v3.belnefen.presentation.viewmodel

import android.os.CountDownTimer
import android.text.format.DateUtils
import androidx.lifecycle.viewModelScope
import app.belnefen.ValidateNumberRequest
import app.belnefen.ValidateOTPRequest
import app.number.usecase.ActiveSessionProvider
import app.number.usecase.CountryProvider
import app.number.usecase.LinkNumberLookup
import app.number.usecase.BelnefenNumberLookup
import app.number.usecase.NumberLookup
import app.number.usecase.NumberValidator
import app.number.usecase.OtpValidator
import app.phone.ApiResult
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import me.com.bravono.domain.managers.AreaManager
import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData
import me.com.bravono.infrastructure.repository.CustomerRepositoryImpl
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker
import me.com.bravono.infrastructure.service.utils.FareFormatter
import me.com.bravono.onboarding.ui.base.BaseViewModel
import me.com.bravono.v3.rewards.presentation.components.EnterPointsAction
import me.com.bravono.v3.rewards.presentation.components.BelnefenState
import me.com.raltatia.repos.TranslationManager
import java.util.Locale
import java.util.concurrent.TimeUnit

class BelnefenViewModel(
    val translationManager: TranslationManager,
    getDataManager: ActiveSessionProvider,
    val validateNumber: NumberValidator,
    val linkNumber: LinkNumberLookup,
    val getCountryConfig: NumberLookup,
    val getBelnefenBalance: BelnefenNumberLookup,
    val getBelnefenTransaction: CountryProvider,
    val validateOTP: OtpValidator,
    val networkConnectionObserver: ConnectivityLiveData
    ) : BaseViewModel(getDataManager.invoke()) {


    /**
     * Holds the running resend countdown so that a new startTimer call or onCleared can cancel it.
     * It is null until the first startTimer call.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Single source of screen state. Every update goes through update { copy(...) }, so each
     * change replaces the whole BelnefenState value instead of mutating it.
     */
    private val _uiState = MutableStateFlow(BelnefenState())
    val uiState: StateFlow<BelnefenState> = _uiState

    /**
     * Has no replay and no buffer, so emit suspends until collectors take the value. When nothing
     * is collecting, the action is dropped rather than queued for a later collector.
     */
    private val _events = MutableSharedFlow<EnterPointsAction>()
    val actionEvents = _events.asSharedFlow()

    /**
     * Seconds before an OTP can be resent. It starts at 30 and is replaced only when the
     * validate-number response carries a resendTimeout that parses as an Int.
     */
    private var _resendTimeout = 30

    val resendTimeout: Int
        get() = _resendTimeout

    init {
        // When no current area or country is set, the acronym is null and no config call is made.
        // pointsPerSAR then keeps its default, and getBelnefenBalance falls back to a balance of
        // "0".
        val acronym = AreaManager.getInstance().getCurrentArea()?.country?.acronym
        if(acronym != null) {
            getCountryConfig(acronym)
        }

    }

    fun getCountryConfig(countryCode:String) {
        makeApiCall {
            launch {
                getCountryConfig.invoke(countryCode).collect { result ->
                    when (result) {
                        is ApiResult.Success -> {
                            // Only pointsPerSAR is taken from the config. A Failure leaves the
                            // previous rate in place.
                            _uiState.update { state -> state.copy(pointsPerSAR = result.data?.belnefenConfig?.burn?.pointsPerSAR) }

                        }
                        is ApiResult.Failure -> {}
                    }
                }
            }
        }
    }

    fun getBelnefenBalance(number:String) {
        makeApiCall {
            launch {
                // Numbers are kept in state without the +966 prefix, so the prefix is added back
                // before every request.
                getBelnefenBalance.invoke("+966"+number).collect { result ->
                    when (result) {
                        is ApiResult.Success -> {
                            _uiState.update { state -> state.copy(showProgress = false) }
                            result.data?.body?.availableBalance?.toIntOrNull()?.let { balanceSAR ->
                                // Converts the available points into SAR using the configured rate
                                val  pointsPerSAR = _uiState.value.pointsPerSAR?.toIntOrNull()
                               // Integer division converts points to the displayed amount. For
                               // example, an availableBalance of "2550" with pointsPerSAR "100"
                               // gives 2550 / 100 = 25, shown as "25". A rate of null, "0" or a
                               // negative value gives "0". A non-numeric availableBalance skips
                               // this block, so the balance fields stay unchanged.
                               val balance = when (pointsPerSAR) {
                                   null -> "0"
                                   else -> {
                                       when {
                                           pointsPerSAR > 0 -> {
                                               val result = balanceSAR / pointsPerSAR
                                               result.toString()

                                           }
                                           else -> "0"
                                       }
                                   }
                               }
                               // balance is always "0" or a number here, never empty, so
                               // showBelnefenBalance always ends up true on this path.
                               _uiState.update { state -> state.copy(showBelnefenBalance = balance.isNotEmpty() , redeemAmount = balance, belnefenBalance = balance) }
                            }

                            // OnSubmitNumber is emitted on both success and failure, so the screen
                            // moves on whether or not a balance was found. It goes to
                            // actionEvents, not back into onAction.
                            emitEvent(EnterPointsAction.OnSubmitNumber(number))
                        }
                        is ApiResult.Failure -> {
                            // On failure the balance is hidden and the redeem amount is emptied,
                            // while belnefenBalance is set to "0" so later reads still get a
                            // number.
                            _uiState.update { state -> state.copy(showProgress = false, showBelnefenBalance = false, redeemAmount = "", belnefenBalance = "0") }
                            emitEvent(EnterPointsAction.OnSubmitNumber(number))
                        }
                    }
                }
            }
        }
    }


    fun getBelnefenTransaction() {

        // Progress is turned on before the call starts, so the loader shows at once. Every branch
        // below turns it off again.
        _uiState.update { state ->
            state.copy(showProgress = true)
        }

        makeApiCall {
            launch {
                getBelnefenTransaction.invoke().collect { result ->
                    val customer = CustomerRepositoryImpl.getInstance()?.customer
                    when (result) {
                        is ApiResult.Success -> {

                            _uiState.update { state -> state.copy(showProgress = false) }

                            result.data?.earnAccount?.let { earnAccount ->

                                customer?.verificationCode = earnAccount

                                // Only a number that starts with +966 is shown, with the prefix
                                // stripped. For example, "+966123" becomes "123", while any other
                                // format shows an empty field.
                                val belnefenNumber = when {
                                    earnAccount.startsWith("+966") -> earnAccount.replace("+966", "")
                                    else -> ""
                                }
                                _uiState.update { state ->
                                    state.copy(isNumberLinked = true, belnefenNumber = belnefenNumber)
                                }
                                // An earn account without a burn account stores an empty
                                // verificationId, so trackRegistration reports the burn side as
                                // "Not Registered".
                                if(result.data?.burnAccount != null) {
                                    customer?.verificationId = result.data?.burnAccount
                                } else {
                                    customer?.verificationId = ""
                                }
                            } ?: run {
                                customer?.verificationCode = ""

                                val number = result.data?.burnAccount?.let { burnAccount ->
                                    customer?.verificationId = burnAccount
                                    burnAccount
                                } ?: run  {
                                    customer?.verificationId = ""
                                    customer?.phone ?: ""
                                }
                                val belnefenNumber = when {
                                    number.startsWith("+966") -> number.replace("+966", "")
                                    else -> ""
                                }
                                _uiState.update { state ->
                                    state.copy(isFocusRequested = true, belnefenNumber = belnefenNumber)
                                }
                            }

                            // This runs after the customer fields above have been written, so the
                            // analytics event reflects the response just received.
                            trackRegistration()

                        }
                        is ApiResult.Failure -> {

                            trackRegistration()
                            // On failure, the customer fields are left untouched and the field is
                            // pre-filled from the stored phone only.
                            val customerNumber = customer?.phone ?: ""
                            val  belnefenNumber = when {
                                customerNumber.startsWith("+966") -> customerNumber.replace("+966", "")
                                else -> ""
                            }

                            _uiState.update { state ->
                                state.copy(showProgress = false, isFocusRequested = true , belnefenNumber = belnefenNumber)
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * setResendTimeout and updateResendTimeout both write the same field. Neither one restarts the
     * timer.
     */
    fun setResendTimeout(resendTimeout:Int) {
        this._resendTimeout = resendTimeout
    }

    fun updateResendTimeout(timeout : Int) {
        this._resendTimeout = timeout
    }

    /**
     * Clears link status and both error texts. OnHideError uses it to dismiss an error, and it
     * also resets isNumberLinked.
     */
    fun resetState() {
        _uiState.update { state ->
            state.copy(isNumberLinked = false, errorMessage =  "", otpErrorMessage =  "")
        }
    }

    fun linkNumber(number:String) {

        _uiState.update { state ->
            state.copy(showProgress = true)
        }
        makeApiCall {
            launch {
                val fullBelnefenNumber = "+966"+number

                // The request sends only the mobile field. validateNumber builds the same request
                // type with currency and language as well.
                linkNumber.invoke(ValidateNumberRequest(mobile = fullBelnefenNumber)).collect { result ->
                    when (result) {
                        is ApiResult.Success -> {
                            AnalyticsTracker.getInstance().trackBanner(fullBelnefenNumber)
                            AnalyticsTracker.getInstance().trackPair("Earn Registration", "Success")
                            // A successful link marks the customer as registered for earning,
                            // which trackRegistration reads as "Registered".
                            CustomerRepositoryImpl.getInstance().customer.verificationCode = fullBelnefenNumber
                            _uiState.update { state ->
                                state.copy(showProgress = false, isNumberLinked = true, linkBelnefenMessage = translationManager.translate("belnefen_account_updated"))
                            }
                        }
                        is ApiResult.Failure -> {
                            AnalyticsTracker.getInstance().trackPair("Earn Registration", "Failure")
                            // A missing error body or message gives an empty errorMessage, which
                            // the screen may treat as no error.
                            val errorMessage = result.errorBody?.messageValue ?: ""
                            _uiState.update { state ->
                                state.copy(showProgress = false, errorMessage = errorMessage)
                            }
                        }
                    }
                }
            }
        }
    }

    fun onAction(action: EnterPointsAction) {
        when(action) {

            // Back and edit clicks are tracked and then passed to the screen unchanged. Actions
            // that do not match any case below are forwarded without tracking.
            EnterPointsAction.OnBackClick, is EnterPointsAction.OnEditClick ->  {

                AnalyticsTracker.getInstance().trackCurrency("Burn Wallet")

                emitEvent(action)

            }

            is EnterPointsAction.OnEditOTP -> setOtp(action.otp)
            is EnterPointsAction.OnEditAmount -> setAmount(action.amount)
            is EnterPointsAction.OnEditNumber -> setBelnefenNumber(action.number)
            EnterPointsAction.OnHideError -> resetState()
            is EnterPointsAction.OnSubmitNumber -> {
                // The number is stored first because validateOTP later builds its request from
                // state.belnefenNumber.
                setBelnefenNumber(action.number)
                validateNumber(action.number)
            }
            is EnterPointsAction.OnLinkNumber -> {
                // The number is stored before the call, so the field keeps showing what was
                // submitted while the link request runs.
                setBelnefenNumber(action.number)
                linkNumber(action.number)
            }

            is EnterPointsAction.OnSubmitOTP -> {

                AnalyticsTracker.getInstance().setUserAttribute("Burn Wallet", action.amount)
                // The amount is stored first so the UI keeps showing it. validateOTP still
                // receives it directly as an argument.
                setAmount(action.amount)
                validateOTP(action.amount, action.otp)
            }

            else -> emitEvent(action)
        }
    }

    private fun emitEvent(action: EnterPointsAction) {
        // Launched in viewModelScope, so events stop being emitted once the ViewModel is cleared.
        viewModelScope.launch {
            _events.emit(action)
        }
    }

    fun onFinished() {
        viewModelScope.launch {
            _uiState.update { state -> state.copy(showResendOTP = true) }
        }
    }

    fun onTicks(millisUntilFinished: Long) {

        // Milliseconds are truncated to whole seconds and formatted as elapsed time. For example,
        // 65000 ms gives 65 s, shown as "01:05". Each tick also hides the resend option until
        // onFinished shows it again.
        val durationInSeconds = millisUntilFinished / 1000
        viewModelScope.launch {
            _uiState.update { state -> state.copy(showResendOTP = false, otpTimer = DateUtils.formatElapsedTime(durationInSeconds)) }
        }
    }


    fun startTimer(seconds: Long) {
        // Cancelling the old timer first stops two countdowns from writing otpTimer alternately.
        countDownTimer?.cancel()
        val millis = TimeUnit.SECONDS.toMillis(seconds)
        // Ticks fire about once per second. For example, startTimer(30) counts down from 30000 ms
        // and then calls onFinished.
        countDownTimer = object : CountDownTimer(millis, 1000) {
            override fun onFinish() {
                onFinished()
            }
            override fun onTick(millisUntilFinished: Long) {
                onTicks(millisUntilFinished)
            }
        }.start()
    }

    override fun onCleared() {
        // The timer is cancelled so its callbacks no longer reach this ViewModel after it is
        // cleared.
        countDownTimer?.cancel()
        countDownTimer = null
        super.onCleared()
    }

    fun trackRegistration() {
        val customer = CustomerRepositoryImpl.getInstance()?.customer
        val otp = customer?.verificationCode ?: ""
        val burn = customer?.verificationId ?: ""
        // Reports two flags: whether verificationCode (earn) is non-empty and whether
        // verificationId (burn) is non-empty. Null and empty values both count as "Not
        // Registered".
        AnalyticsTracker.getInstance().trackTriple("Earn Registration", if(otp.isNotEmpty()) "Registered" else "Not Registered"  , if(burn.isNotEmpty()) "Registered" else "Not Registered" )
    }

    fun setLoading(isLoading:Boolean) {
        _uiState.update { state -> state.copy(showProgress = isLoading) }
    }

    fun setVeldaNexId(veldaNexId: String) {
        _uiState.update { state -> state.copy(veldaNexId = veldaNexId) }
    }

    fun setMessage(message: String) {
        _uiState.update { state -> state.copy(linkBelnefenMessage = message) }
    }

    fun setBelnefenBalance(belnefenBalance: String) {
        // An empty value hides the balance. Any non-empty value shows it and also pre-fills the
        // redeem amount.
        _uiState.update { state -> state.copy(showBelnefenBalance = belnefenBalance.isNotEmpty(), redeemAmount = belnefenBalance, belnefenBalance = belnefenBalance) }
    }

    fun setBelnefenNumber(belnefenNumber: String) {
        _uiState.update { state -> state.copy(belnefenNumber = belnefenNumber) }
    }

    fun setOtp(otp: String) {
        _uiState.update { state -> state.copy(otp = otp) }
    }

    fun setOtpToken(otpToken: String) {
        _uiState.update { state -> state.copy(otpToken = otpToken) }
    }

    fun setPointsPerSar(pointsPerSAR: String) {
        _uiState.update { state -> state.copy(pointsPerSAR = pointsPerSAR) }
    }

    fun setAmount(amount: String) {
        _uiState.update { state -> state.copy(redeemAmount = amount) }
    }

    fun validateNumber(number:String) {
        _uiState.update { state -> state.copy(showProgress = true) }
        makeApiCall {
            launch {
                // The request is built positionally: the prefixed number, then the currency code
                // (which can be null when FareFormatter has no instance), then the device
                // language.
                val request = ValidateNumberRequest("+966" + number, FareFormatter.getInstance()?.getCurrencyCode() , Locale.getDefault().language)
                validateNumber.invoke(request).collect { result ->
                    when (result) {
                        is ApiResult.Success -> {
                            AnalyticsTracker.getInstance().trackSimple("Success")
                            // A resendTimeout that is missing or not a whole number leaves the
                            // previous value in place.
                            result.data?.resendTimeout?.toIntOrNull()?.let { setResendTimeout(resendTimeout = it) }
                            _uiState.update { state ->
                                state.copy(veldaNexId = result.data?.veldaNexId, otpToken = result.data?.otp?.otpToken ?: "")
                            }
                            // The balance fetch is chained here, so OnSubmitNumber is emitted only
                            // after validation has completed.
                            getBelnefenBalance(number)
                        }
                        is ApiResult.Failure -> {
                            AnalyticsTracker.getInstance().trackSimple("Failure")
                            // Three specific error codes are mapped to translated messages. Any
                            // other code falls back to the server's message, or to an empty string
                            // when there is none.
                            val msg = if(result.errorBody?.codeValue == "40399") {
                                translationManager.translate("this_number_is_not_registered")
                            } else if(result.errorBody?.codeValue == "40400") {
                                translationManager.translate("last_generated_otp")
                            } else if(result.errorBody?.codeValue == "40405") {
                                translationManager.translate("your_belnefen_balance_insufficient")
                            } else ""
                            _uiState.update { state ->
                                state.copy(showProgress = false, errorMessage =  if(msg.isEmpty())result.errorBody?.messageValue ?: "" else msg)
                            }
                        }
                    }
                }
            }
        }
    }
    fun validateOTP(amount: String, otp:String) {
        _uiState.update { state -> state.copy(showProgress = true) }
        makeApiCall {
            launch {
                // State is read when the coroutine runs, not when the action arrives.
                // belnefenNumber is stored without the country prefix, so +966 is added back here.
                val state = uiState.value
                // For example, a stored belnefenNumber of "123" is sent as "+966123".
                val belnefenNumber = "+966"+state.belnefenNumber
                val request = ValidateOTPRequest (
                    belnefenNumber,  amount  , otp,
                    otpToken = state.otpToken,
                    currencyCode = FareFormatter.getInstance()?.getCurrencyCode(),
                    type= "WALLET_TOP_UP",
                    veldaNexId = state.veldaNexId, language = Locale.getDefault().language
                )
                validateOTP.invoke(request).collect { result ->
                    when (result) {
                        is ApiResult.Success -> {
                           AnalyticsTracker.getInstance().trackTag(belnefenNumber)
                           // Minus signs are removed from the reported points. For example, "-250"
                           // is tracked as "250".
                           val converted = result.data?.body?.pointsAmount?.replace("-","")
                           AnalyticsTracker.getInstance().trackFourPart("Burn Wallet", "Success", amount, converted)

                            // A successful spend records the number as the burn account on the
                            // customer.
                            CustomerRepositoryImpl.getInstance().customer.verificationId = belnefenNumber

                            val earnCode =  CustomerRepositoryImpl.getInstance().customer.verificationCode

                            // The earn account is set only when none exists, so an account linked
                            // earlier is kept.
                            if(earnCode == null || earnCode.isEmpty()) {
                                CustomerRepositoryImpl.getInstance().customer.verificationCode = belnefenNumber
                            }

                            _uiState.update { state -> state.copy(showProgress = false) }
                            // Success is passed to the screen as an OnSubmitOTP event carrying the
                            // same amount and otp.
                            emitEvent(EnterPointsAction.OnSubmitOTP(amount, otp))

                        }
                        is ApiResult.Failure -> {

                            _uiState.update { state -> state.copy(showProgress = false) }

                            // OTP errors go to otpErrorMessage and a low balance goes to
                            // errorMessage. return@collect ends handling of this result only,
                            // which skips the generic Failure tracking and message below.
                            when (result.errorBody?.codeValue) {

                                "40403", "40404" -> {

                                    AnalyticsTracker.getInstance().trackFourPart("Burn Wallet", "Invalid OTP", amount, null)

                                    _uiState.update { state ->
                                        state.copy(otpErrorMessage = translationManager.translate("incorrect_code"))
                                    }

                                    return@collect
                                }

                                "40402" -> {

                                    AnalyticsTracker.getInstance().trackFourPart("Burn Wallet", "Insufficient Balance", amount, null)

                                    _uiState.update { state ->
                                        state.copy(errorMessage = translationManager.translate("you_dont_have_enough_balance"))
                                    }

                                    return@collect

                                }

                            }

                            // Reached only for error codes not handled above. It shows the server
                            // message, or an empty string when there is none.
                            AnalyticsTracker.getInstance().trackFourPart("Burn Wallet", "Failure", amount, null)

                            val errorMessage = result.errorBody?.messageValue ?: ""
                            _uiState.update { state ->
                                state.copy(errorMessage = errorMessage)
                            }
                        }
                    }
                }
            }
        }
    }
}
