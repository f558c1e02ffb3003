/*
 * Drives a phone-or-email sign-in screen: it builds the country list, holds the typed number and
 * its formatted form, and turns a submit into a session request or an e-mail account lookup. User
 * input arrives through onAction, which keeps the raw typed digits in dialCode and writes the
 * selected country's dial code plus those digits into _phoneNumberOrEmail. On submit,
 * onPhoneNumberChanged rewrites that value in E.164 form, and validation then decides whether
 * jwtSessionCall runs. Results leave through StateFlows for screen state, the base class's
 * errorEvents for loading and error states, integer codes passed to sendEvent for navigation, and
 * _sessionEvents for created sessions. Facebook login runs alongside: a successful LoginResult
 * starts a profile request and a social login call, and the stored Facebook id later marks the
 * session request as a Facebook login.
 */
package me.com.bravono.onboarding.ui.enteremailorphone

import account.AccountResponse
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.facebook.AccessToken
import com.facebook.GraphRequest
import com.facebook.login.LoginResult
import app.phone.ApiResult
import app.phone.SavedPhoneData
import events.GlobalSettingsUpdatedEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import me.com.bravono.domain.managers.SessionManager
import me.com.bravono.infrastructure.firebase.remoteconfig.RemoteConfigProvider
import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData
import me.com.bravono.infrastructure.network.response.customer.CustomerResponse
import me.com.bravono.infrastructure.network.response.customer.LoginResponse
import me.com.bravono.infrastructure.preferences.AppPreferences
import me.com.bravono.infrastructure.repository.CustomerRepositoryImpl
import me.com.bravono.infrastructure.service.tracking.EventTracker
import me.com.bravono.infrastructure.service.tracking.TrackingEvent
import me.com.bravono.infrastructure.service.tracking.clevertap.CleverTapKeys
import me.com.bravono.infrastructure.service.utils.CountryUtils
import me.com.bravono.infrastructure.service.utils.SessionValidator
import me.com.bravono.infrastructure.service.utils.core.NumberUtils
import me.com.bravono.models.CountryCode
import me.com.bravono.models.Customer
import me.com.bravono.network.retrofit.api.ApiError
import me.com.bravono.network.retrofit.requests.SessionAction
import me.com.bravono.onboarding.domain.repository.EmailOrPhoneRepository
import me.com.bravono.onboarding.ui.base.BaseViewModel
import me.com.bravono.onboarding.utlis.DetailedError
import me.com.bravono.onboarding.utlis.EmptyState
import me.com.bravono.onboarding.utlis.IdleState
import me.com.bravono.onboarding.utlis.SuccessState
import me.com.bravono.onboarding.utlis.UiState
import app.device.DeviceUtils
import me.com.bravono.v2.common.utils.PhoneUtils
import me.com.bravono.v2.ui.ride.utils.RidePreferences
import me.com.bravono.v2.ui.ride.viewmodel.UpdateArea
import me.com.bravono.v3.onboarding.PhoneEntryAction
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONException
import org.json.JSONObject
import app.dto.TemporarySession
import session.JwtSessionModel
import settings.GlobalSettingsProvider
import validation.InputValidator
import validation.PhoneNumberValidator

/**
 * The repository serves as the data source and also supplies the base class's dataManager.
 * networkConnectionObserver is only passed through as isNetworkConnected, and updateArea is only
 * run by updateLocation.
 */
class EmailOrPhoneViewModel constructor(
    val repository: EmailOrPhoneRepository,
    val networkConnectionObserver: ConnectivityLiveData,
    private val updateArea: UpdateArea
) : BaseViewModel(repository.dataManager) {

    /**
     * Orders the country that equals selectedCode before all others. Every other pair compares
     * equal, so it keeps the order that a stable sort gives it, or the order a wrapping comparator
     * such as CountryNameTiebreakComparator sets.
     */
    class SelectedCountryFirstComparator(private val selectedCode: CountryCode) :
        Comparator<CountryCode> {
        override fun compare(first: CountryCode, second: CountryCode): Int {
            // needsSelection is false only for the selected entry, and compareValues puts false
            // before true. With X selected, compare(X, Y) is negative, so X sorts first. Matching
            // uses CountryCode's equals.
            val firstNeedsSelection = first != selectedCode
            val secondNeedsSelection = second != selectedCode

            return compareValues(firstNeedsSelection, secondNeedsSelection)
        }
    }

    /**
     * Adds an ordering by name to any comparator. Wrapped around SelectedCountryFirstComparator it
     * orders like sortCountries, except that sortCountries matches the selection by code rather
     * than by equals.
     */
    class CountryNameTiebreakComparator(private val baseComparator: Comparator<CountryCode>) :
        Comparator<CountryCode> {

        override fun compare(first: CountryCode, second: CountryCode): Int {
            val result = this.baseComparator.compare(first, second)
            return if (result == 0) {
                // This runs only when the base comparator reports a tie. compareValues puts a null
                // name before any non-null one.
                compareValues(first.name, second.name)
            } else {
                result
            }
        }
    }


    /**
     * SOCIAL_TOKEN_KEY, SOCIAL_TYPE_KEY and the two id keys are the map keys that
     * buildFacebookParams fills. The ACTION_CODE values are the integers passed to sendEvent: 8
     * after a country list is set, 7 for the Facebook button, 9 and 10 for the two get-started
     * taps, and 3, 4 and 5 for the outcomes of the e-mail account lookup. 1 and 2 are also the
     * thresholds that handleAccountResponse applies to the response code.
     */
    companion object Constants {
        const val SOCIAL_TOKEN_KEY = "social_token"
        const val SOCIAL_TYPE_KEY = "social_type"
        const val GCM_ID_KEY = "gcm_id"
        const val ADVERTISING_ID_KEY = "advertising_id"

        const val ACTION_CODE_1 = 1
        const val ACTION_CODE_2 = 2
        const val ACTION_CODE_3 = 3
        const val ACTION_CODE_4 = 4
        const val ACTION_CODE_5 = 5
        const val ACTION_CODE_6 = 6
        const val ACTION_CODE_7 = 7
        const val ACTION_CODE_8 = 8
        const val ACTION_CODE_9 = 9
        const val ACTION_CODE_10 = 10
    }

    /**
     * True between register and unregister. onGlobalSettingsUpdated and onCleared check it so that
     * unregister only runs on a registered subscriber.
     */
    private var isRegistered = false

    private val _countries = MutableStateFlow<List<CountryCode>>(emptyList())
    val countries: StateFlow<List<CountryCode>> = _countries.asStateFlow()

    /**
     * Holds the unfiltered list: all default countries on the local path, or all mapped countries
     * on the dynamic path. _countries holds the list the picker shows.
     */
    private val _localCountries = MutableStateFlow<List<CountryCode>>(emptyList())
    val localCountries: StateFlow<List<CountryCode>> = _localCountries

    /**
     * Despite its name, this holds the digits the user typed without the country dial code, set by
     * OnEnterNumber. onCountrySelected clears it to an empty string when the saved number no
     * longer fits the new country.
     */
    private var dialCode: String? = null
    /**
     * Set from the formatted field in onPhoneNumberChanged, from the account lookup, or by
     * setPhoneInput. getLoginPhoneNumber and resolveLoginInput both read it.
     */
    private var phoneInput: String? = null
    private var emailInput: String? = null
    /**
     * Nullable, but only true counts as a phone update in onAction and buildSessionRequest, so
     * null and false behave the same.
     */
    private var isUpdatingPhone: Boolean? = false
    private var savedPhone: String? = null
    private var savedCountryCode: String? = null
    /**
     * resolveLoginInput returns this when loginType is facebook. Here it is set only through
     * setSocialId.
     */
    private var socialId: String? = null
    /**
     * Picks the error text in showEmailOrPhoneError. It is copied into each VerificationTarget
     * when a session arrives, so the value at that moment is the one used.
     */
    var isEmailMode: Boolean = false
    private val _errorMessage = MutableStateFlow<String>("")
    /**
     * Starts as an empty string. It becomes null when onPhoneNumberChanged runs with no selected
     * country.
     */
    private val _phoneNumberOrEmail = MutableStateFlow<String?>("")
    /**
     * Only resolveLoginInput reads this field. buildSessionRequest derives its own login type from
     * facebookId.
     */
    private var loginType: String? = null
    /**
     * Set from the Facebook user id on login. While it is non-null, buildSessionRequest sends it
     * and marks the session's login type as facebook.
     */
    private var facebookId: String? = null
    /**
     * requestFacebookProfile fills these two fields asynchronously, and nothing here waits for
     * them.
     */
    private var facebookName: String? = null
    private var facebookEmail: String? = null

    val errorMessage: StateFlow<String> = _errorMessage.asStateFlow()
    val phoneNumberOrEmail: StateFlow<String?> = _phoneNumberOrEmail.asStateFlow()

    /**
     * Starts with a default CountryCode rather than null, so dial-code reads see that object's
     * values until a country is picked. It is exposed as a SharedFlow that replays the current
     * value to new collectors.
     */
    private val _selectedCountry = MutableStateFlow<CountryCode?>(CountryCode())
    val selectedCountry: SharedFlow<CountryCode?> = _selectedCountry.asSharedFlow()

    /**
     * internal, so other code in this module can emit social login results here.
     * signInResponseEvents picks out the LoginResponse values.
     */
    internal val _socialLoginEvents = MutableSharedFlow<Any>()
    val socialLoginEvents: SharedFlow<Any> = _socialLoginEvents.asSharedFlow()

    /**
     * Starts as an empty ApiError. errorCodeEvents emits its codeValue whenever that value parses
     * as an Int.
     */
    internal val _session = MutableStateFlow<ApiError>(ApiError())
    val session: StateFlow<ApiError> = _session.asStateFlow()

    /**
     * Starts true and changes only through setLoading.
     */
    private val _isLoading = MutableStateFlow(true)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    /**
     * OnFlagClicked toggles this, picking a country resets it to false, and it is read back as
     * countryBottomSheetVisible, so it tracks the country sheet. setSubmitEnabled writes it
     * directly.
     */
    private val _submitEnabled = MutableStateFlow(false)
    val submitEnabled: StateFlow<Boolean> = _submitEnabled.asStateFlow()

    private val _facebookInProgress = MutableStateFlow(false)
    val facebookInProgress: StateFlow<Boolean> = _facebookInProgress.asStateFlow()

    /**
     * loadSavedPhoneNumber sets this only for a stored number that passes validation.
     * onCountrySelected clears it when the new country has a different number format.
     */
    private val _savedPhoneNumber = MutableStateFlow<SavedPhoneData?>(null)
    val savedPhoneNumber: StateFlow<SavedPhoneData?> = _savedPhoneNumber.asStateFlow()

    /**
     * Stops loadCountries from starting a second load. It is set inside the launched coroutine and
     * cleared by whichever country path finishes.
     */
    private val _countriesLoading = MutableStateFlow(false)
    val countriesLoading: StateFlow<Boolean> = _countriesLoading.asStateFlow()

    /**
     * Posted true when an input error is shown, and false when the input changes or the error is
     * cleared. postValue allows it to be set from any thread.
     */
    val progressLiveData = MutableLiveData<Boolean>(false)

    // Session events for navigation/actions
    private val _sessionEvents = MutableSharedFlow<Any>()
    /**
     * Only jwtSessionCall emits here, and only for a 200 response with a body. Consumers filter
     * the stream for JwtSessionModel.
     */
    val sessionEvents: SharedFlow<Any> = _sessionEvents.asSharedFlow()

    // Facebook integration
    private var _accessToken = MutableLiveData<String>()
    /**
     * Holds the Facebook user id from the login result, not the token string, unless
     * setFacebookToken writes another value. facebookToken reads it back.
     */
    val accessTokenLiveData: LiveData<String> get() = _accessToken

    private val _facebookResult = MutableStateFlow<LoginResult?>(null)
    val facebookResult: StateFlow<LoginResult?> = _facebookResult.asStateFlow()

    private val _facebookError = MutableStateFlow<String?>(null)
    val facebookError: StateFlow<String?> = _facebookError.asStateFlow()


    /** Where the login code goes: the temporary token of the session, for a phone or an e-mail. */
    data class VerificationTarget(val value: String?, val isEmail: Boolean)

    // A created session sends the user on to code entry.
    val verificationTargetEvents: Flow<VerificationTarget> = sessionEvents
        .filterIsInstance<JwtSessionModel>()
        .map { VerificationTarget(it.temporaryToken, isEmailMode) }

    // The created sessions themselves.
    val events2: Flow<JwtSessionModel> = sessionEvents.filterIsInstance<JwtSessionModel>()

    /**
     * events comes from the base class. This stream passes only ACTION_CODE_7, the code the
     * Facebook button sends.
     */
    val facebookLoginEvents: Flow<Int> = events.filter { it == ACTION_CODE_7 }

    /**
     * Keeps only LoginResponse values from social login and drops any that have no customer.
     */
    val signInResponseEvents: Flow<CustomerResponse> = socialLoginEvents
        .filterIsInstance<LoginResponse>()
        .mapNotNull { it.customer }

    // Error codes of a failed social login, shown as "error_<code>".
    val errorCodeEvents: Flow<Int> = session.mapNotNull { it.codeValue?.toIntOrNull() }

    // The flag toggles the country sheet and picking a country closes it.
    val countryBottomSheetVisible: StateFlow<Boolean> = submitEnabled

    /** The number as typed, before it is formatted; null until the user types. */
    val phoneNumberValue: String? get() = dialCode

    /**
     * The current value of the combined field, which is in E.164 form after a submit.
     */
    val phoneNumberLabel: String? get() = phoneNumberOrEmail.value

    /** The phone number of the current login, see getLoginPhoneNumber. */
    val resolvedPhoneInput: String get() = getLoginPhoneNumber()

    /**
     * Sets the selection without the saved-number check that onCountrySelected applies.
     */
    fun setSelectedCountry(country: CountryCode?) {
        _selectedCountry.value = country
    }

    /**
     * Runs on construction, so the subscriber is registered and the first country load has started
     * before any screen calls in.
     */
    init {
        registerEventBus()
        loadCountries()
    }

    /**
     * Returns at once while a load is running. The remote-config switch picks the path. Only the
     * local path needs the flag cleared here, because handleDynamicCountries clears it itself.
     */
    fun loadCountries() {
        if (_countriesLoading.value) return
        viewModelScope.launch {
            // gccEnabledCountries is read once and handed to either path, where it filters the
            // local list, directly or through the fallback.
            val gccList = RemoteConfigProvider.gccEnabledCountries
            _countriesLoading.value = true

            if (RemoteConfigProvider.isDynamicCountryListEnabled) {
                handleDynamicCountries(gccList)
            } else {
                handleLocalCountries(gccList)
                _countriesLoading.value = false
            }
        }
    }

    /**
     * Keeps the services whose country code is shorter than three characters, including those with
     * no code, since null counts as length 0. For example, AE and SA are kept while KWT is
     * dropped. With no settings or no such services it falls back to handleLocalCountries. Entries
     * that CountryUtils cannot map are skipped. Every path clears _countriesLoading.
     */
    internal suspend fun handleDynamicCountries(gccList: List<String>) {
        // Only entries with a country code shorter than three characters are used
        val enabledCountries = GlobalSettingsProvider.getGlobalSettings()?.services?.filter {
            (it.countryCode?.length ?: 0) < 3
        }

        // Covers both a null settings object and an empty filtered list.
        if (enabledCountries.isNullOrEmpty()) {
            handleLocalCountries(gccList)
            _countriesLoading.value = false
            return
        }

        val countries = mutableListOf<CountryCode>()
        for (country in enabledCountries) {
            val dto = CountryUtils.mapCountryCodeToModel(country)
            dto?.let { countries.add(it) }
        }

        // Unlike the local path, _localCountries gets only the mapped dynamic countries here, and
        // no gcc filter applies.
        _localCountries.value = countries

        // When no service maps to a country, the picker list stays as it was and no ACTION_CODE_8
        // is sent.
        if (countries.isNotEmpty()) {
            setCountries(countries)
            sendEvent(ACTION_CODE_8)
        }
        _countriesLoading.value = false
    }

    /**
     * Does not clear _countriesLoading; each caller does that after it returns. Example: with
     * default codes AE, SA and IN and a gccList of AE and SA, _localCountries gets all three and
     * the picker gets AE and SA.
     */
    internal suspend fun handleLocalCountries(gccList: List<String>) {
        val filteredCountries = CountryUtils.loadDefaultCountryCodes()
        _localCountries.value = filteredCountries

        val enabledCountries = filteredCountries.filter { it.code in gccList }

        // When no default country is in the gcc list, _countries stays unchanged and no event is
        // sent.
        if (enabledCountries.isNotEmpty()) {
            setCountries(enabledCountries)
            sendEvent(ACTION_CODE_8)
        }
    }


    fun setCountries(value: List<CountryCode>) {
        _countries.value = value
    }


    /**
     * Reads the stored number in a coroutine and publishes it only when it has both a number and a
     * country code. A stored number that fails the validity check is also deleted from
     * preferences.
     */
    fun loadSavedPhoneNumber() {
        viewModelScope.launch {
            val savedData = RidePreferences.getSavedPhoneData()
            val phoneNumber = savedData?.phoneNumber ?: ""
            val countryCode = savedData?.countryCode

            if (phoneNumber.isNotBlank() && countryCode != null) {
                if (isValidEmailOrPhone(phoneNumber)) {
                    _savedPhoneNumber.value = SavedPhoneData(phoneNumber, countryCode)
                } else {
                    // Clear invalid saved data
                    RidePreferences.clearSavedPhoneData()
                    _savedPhoneNumber.value = null
                }
            } else {
                _savedPhoneNumber.value = null
            }
        }
    }

    /**
     * Writes from a coroutine. savePhoneNumberForAutofill makes the same write directly on the
     * calling thread and takes a non-null number.
     */
    fun savePhoneNumberForAutofillCoroutine(phoneNumber: String? = null, countryCode: CountryCode? = null) {
        viewModelScope.launch {
            RidePreferences.savePhoneData(SavedPhoneData(phoneNumber, countryCode))
        }
    }

    fun getSavedPhone() = savedPhone

    /**
     * Despite its name, only the phone check runs. Null input becomes an empty string, and any
     * Throwable from the validator yields false.
     */
    fun isValidEmailOrPhone(input: String? = null): Boolean {
        return try {
            PhoneNumberValidator.isValidPhoneNumber(input ?: "")
        } catch (e: Throwable) {
            false
        }
    }

    fun setErrorMessage(message: String) {
        _errorMessage.value = message
    }

    /**
     * Phone mode reports an invalid phone number and e-mail mode an invalid e-mail. The general
     * message appears only when the input passes the check for the current mode.
     */
    private fun showEmailOrPhoneError(input: String) {
        val errorResId = when {
            !isEmailMode && !PhoneNumberValidator.isValidPhoneNumber(input) ->
                translate("edit_profile_invalid_phone_number")

            isEmailMode && !InputValidator.isValidEmail(input) ->
                translate("invalid_email_error")

            else -> translate("login_invalid_email_or_phone_number")
        }
        setErrorMessage(errorResId)
    }

    /**
     * Entry point for screen actions. Each branch updates the field state, and the submit branch
     * also validates the input and starts the session call.
     */
    fun onAction(action: PhoneEntryAction) {
        when (action) {
            is PhoneEntryAction.SelectCountry -> {
                EventTracker.trackEvent(
                    CleverTapKeys.EventNames.signupCountrySelect,
                    TrackingEvent("signup_screen", "SignupCountrySelect")
                )
                // onCountrySelected may clear the typed digits first, in which case the rebuilt
                // field holds only the new dial code. Example: dial code +971 and typed 501234567
                // give +971501234567.
                onCountrySelected(action.country)
                setPhoneNumberOrEmail(_selectedCountry.value?.dialCode + dialCode.orEmpty())
                setErrorMessage("")
                // Closes the country sheet, because this flag is read as
                // countryBottomSheetVisible.
                _submitEnabled.value = false
            }

            PhoneEntryAction.OnSendOTPClicked -> {
                EventTracker.trackEvent(
                    CleverTapKeys.EventNames.signupContinue,
                    TrackingEvent(
                        "signup_screen",
                        "SignupContinue",
                        phone = _phoneNumberOrEmail.value.toString(),
                        isValidPhone = if (isValidPhoneOrEmail(_phoneNumberOrEmail.value.toString())) "Yes" else "No"
                    )
                )

                // Resets the error flag before validation may set it again.
                progressLiveData.postValue(false)

                // Reformats the field to E.164 and sets an error for invalid input. The checks
                // below then run on the formatted value, not on the typed one.
                onPhoneNumberChanged(_phoneNumberOrEmail.value.toString())

                // Invalid input stops here, and the error from onPhoneNumberChanged is already
                // showing.
                if (isValidPhoneOrEmail(_phoneNumberOrEmail.value.toString())) {
                    // During a phone update, submitting the customer's current number stops here
                    // with an error and makes no session call.
                    if (isUpdatingPhone == true && (PhoneNumberValidator.isSamePhoneNumber(getCustomer().phone, _phoneNumberOrEmail.value))) {
                        _errorMessage.value = translate("error_same_number")
                        progressLiveData.postValue(true)
                    } else {
                        jwtSessionCall()
                    }
                }
            }

            is PhoneEntryAction.OnEnterNumber -> {
                progressLiveData.postValue(false)
                // Stores the raw digits, which rebuild the combined field when the country changes
                // or back is pressed.
                dialCode = action.phoneNumber
                _errorMessage.value = ""
                setPhoneNumberOrEmail(_selectedCountry.value?.dialCode + action.phoneNumber)
            }

            PhoneEntryAction.OnFlagClicked -> {
                EventTracker.trackEvent(
                    CleverTapKeys.EventNames.signupCountryFlag,
                    TrackingEvent("signup_screen", "SignupCountryFlag")
                )
                // Toggles the country sheet open or closed.
                _submitEnabled.value = !submitEnabled.value
            }

            PhoneEntryAction.OnBackPressed -> {
                setPhoneNumberOrEmail(_selectedCountry.value?.dialCode + dialCode.orEmpty())
                setErrorMessage("")
            }

            PhoneEntryAction.OnFacebookButtonClicked -> {
                EventTracker.trackEvent(
                    CleverTapKeys.EventNames.continueFacebook,
                    TrackingEvent("app_open", "ContinueFacebook")
                )
                // The screen reacts through facebookLoginEvents, which passes only this code.
                sendEvent(ACTION_CODE_7)
            }

            PhoneEntryAction.LetsGetStartedFlagClicked -> sendEvent(ACTION_CODE_9)
            PhoneEntryAction.LetsGetStartedEnterNumberClicked -> sendEvent(ACTION_CODE_10)
        }
    }

    private fun registerEventBus() {
        // isRegistered keeps the EventBus calls paired. register runs at most once, and unregister runs only after register.
        if (!isRegistered) {
            EventBus.getDefault().register(this)
            isRegistered = true
        }
    }

    /**
     * Handles a single settings update. It unregisters first, so later updates are ignored, then
     * rebuilds the list from global settings even when the remote-config switch selects the local
     * path. It does not check _countriesLoading.
     */
    @Subscribe
    fun onGlobalSettingsUpdated(event: GlobalSettingsUpdatedEvent) {
        if (isRegistered) {
            EventBus.getDefault().unregister(this)
            isRegistered = false
        }
        viewModelScope.launch {
            handleDynamicCountries(RemoteConfigProvider.gccEnabledCountries)
            _countriesLoading.value = false
        }
    }

    /**
     * Unregisters the subscriber if no settings update has arrived yet. EventBus holds a reference
     * to each registered subscriber until it is unregistered.
     */
    override fun onCleared() {
        if (isRegistered) {
            EventBus.getDefault().unregister(this)
            isRegistered = false
        }
        super.onCleared()
    }


    /**
     * Creates the temporary session for the current input. Each emitted result first sends
     * SuccessState, then one of: a DetailedError built from the error body, emitError for an
     * exception, a generic server error for an empty body, or IdleState. The session itself is
     * forwarded only when the response code is 200, so a success with another code ends in
     * IdleState with no navigation.
     */
    fun jwtSessionCall() {
        makeApiCall {
            errorEvents.emit(EmptyState)

            // buildSessionRequest runs when this block runs, so it reads the phone input, the
            // update flag and the Facebook id as they stand at that moment.
            repository.createJWTSession(buildSessionRequest())
                .collect {
                    errorEvents.emit(SuccessState)

                    when (it) {
                        is ApiResult.Failure -> {
                            val exception = it.readException()
                            // With no exception, the failure carries an error status from the
                            // server. The detail is the body's code value, or an empty string.
                            if (exception == null) {
                                val errorString = formatError(
                                    apiError = it.readErrorBody(),
                                    statusCode = it.readErrorCode()
                                )

                                errorEvents.emit(
                                    DetailedError(
                                        error = errorString,
                                        detail = it.readErrorBody()?.codeValue.orEmpty()
                                    )
                                )

                            } else {
                                emitError(
                                    errorCode = it.readErrorCode(),
                                    error = exception
                                )
                            }
                        }

                        is ApiResult.Success -> {

                            val response = it.readData()

                            if (response == null) {
                                errorEvents.emit(
                                    DetailedError(
                                        error = translate("generic_server_error")
                                    )
                                )
                            } else {
                                errorEvents.emit(IdleState)

                                if (it.readResponseCode() == 200) {
                                    _sessionEvents.emit(response)
                                }
                            }
                        }
                    }
                }
        }
    }

    /**
     * Looks up the account for the current field value. A 404 sends ACTION_CODE_5, the same code
     * as a response code of 2 or more, and sends no error state for that result. Other failures
     * are handled as in jwtSessionCall, and a success goes to handleAccountResponse.
     */
    fun findAccountByEmail() {
        makeApiCall {

            errorEvents.emit(EmptyState)

            repository.findAccountByEmail(
                email = phoneNumberOrEmail.value
            ).collect {

                errorEvents.emit(SuccessState)

                when (it) {
                    is ApiResult.Failure -> {
                        val exception = it.readException()
                        if (exception == null) {

                            if (it.readErrorCode() == 404) {
                                // No account is registered for this email
                                sendEvent(ACTION_CODE_5)
                                // return@collect ends the handling of this one emission; the
                                // collection itself keeps running.
                                return@collect
                            }


                            val errorString = formatError(
                                apiError = it.readErrorBody(),
                                statusCode = it.readErrorCode()
                            )

                            errorEvents.emit(
                                DetailedError(
                                    error = errorString,
                                    detail = it.readErrorBody()?.codeValue.orEmpty()
                                )
                            )

                        } else {
                            emitError(
                                errorCode = it.readErrorCode(),
                                error = exception
                            )
                        }
                    }

                    is ApiResult.Success -> {
                        errorEvents.emit(IdleState)

                        handleAccountResponse(it)
                    }
                }
            }
        }
    }

    /**
     * A missing body or code counts as 0. Code 1 keeps the returned phone number, if there is one,
     * and sends ACTION_CODE_4. Code 2 or more sends ACTION_CODE_5. Code 0 or below stores the
     * current field value as phoneInput and sends ACTION_CODE_3.
     */
    private fun handleAccountResponse(response: ApiResult.Success<AccountResponse?>) {
        val responseCode = response.data?.responseCode ?: 0
        when (responseCode) {
            ACTION_CODE_1 -> {
                response.data?.phoneNumber?.let { savePhoneInput(it) }
                sendEvent(ACTION_CODE_4)
            }
            in ACTION_CODE_2..Int.MAX_VALUE -> sendEvent(ACTION_CODE_5)
            else -> {
                phoneInput = _phoneNumberOrEmail.value
                sendEvent(ACTION_CODE_3)
            }
        }
    }

    private fun savePhoneInput(input: String) {
        phoneInput = input
    }



    fun setPhoneNumberOrEmail(value: String) {
        _phoneNumberOrEmail.value = value
    }

    /**
     * Accepts input that passes either the phone check or the e-mail check.
     */
    fun isValidPhoneOrEmail(value: String): Boolean {
        return PhoneNumberValidator.isValidPhoneNumber(value) || InputValidator.isValidEmail(value)
    }

    /**
     * Strips the plus sign from the selected dial code and parses the rest with toInt, which
     * throws unless only digits remain. For example, +971 gives 971 for formatToE164. With no
     * country selected, the field becomes null. The validity check and the error message use the
     * unformatted value passed in.
     */
    fun onPhoneNumberChanged(value: String) {
        val dialCode = _selectedCountry.value?.dialCode?.replace("+", "")
        val phoneNumber = if (dialCode != null) {
            PhoneUtils.formatToE164(value, dialCode.toInt())
        } else {
            null
        }
        _phoneNumberOrEmail.value = phoneNumber
        phoneInput = _phoneNumberOrEmail.value
        if (!isValidPhoneOrEmail(value)) {
            progressLiveData.postValue(true)
            showEmailOrPhoneError(value)
        }
    }

    /**
     * Detaches the validator's listener before handing the customer to SessionManager's login
     * handling.
     */
    fun onCustomerSaved(
        customer: CustomerResponse,
        context: Context,
        easyValidateHelper: SessionValidator
    ) {
        clearEasyValidateHelper(easyValidateHelper)
        saveCustomer(Customer(customer), context)
    }

    private fun clearEasyValidateHelper(easyValidateHelper: SessionValidator) {
        easyValidateHelper.setListener(null)
    }

    private fun saveCustomer(customer: Customer, context: Context) {
        SessionManager.getInstance().onCustomerLoggedIn(context, customer)
    }

    /**
     * Reads the stored customer, whose phone is compared with the new number during a phone
     * update.
     */
    fun getCustomer(): Customer {
        return CustomerRepositoryImpl.getInstance().get()
    }

    fun updateLocation(geoHash: String) {
        updateArea.execute(geoHash, viewModelScope)
    }

    /**
     * Records the result and stores the Facebook user id in both the LiveData and facebookId, then
     * starts the profile request and the social login.
     */
    fun onFacebookLoginSuccess(result: LoginResult) {
        _facebookResult.value = result
        _accessToken.value = result.accessToken.userId

        this.facebookId = result.accessToken.userId

        startSocialLogin(result.accessToken)
    }

    fun onFacebookLoginError(errorMessage: String) {
        _facebookError.value = errorMessage
    }

    /**
     * Reports a cancellation through the same flow as a failure, with a fixed English message.
     */
    fun onFacebookLoginCancelled() {
        // Handle cancellation
        _facebookError.value = "Login cancelled by user"
    }

    /**
     * Clears both outcomes so that a later attempt starts empty. facebookId and the profile fields
     * are kept.
     */
    fun resetFacebookLogin() {
        _facebookResult.value = null
        _facebookError.value = null
    }

    /**
     * The Graph profile request runs asynchronously and the social login call does not wait for
     * it, so facebookName and facebookEmail may still be unset while that call runs.
     * SocialLoginBlock receives this view model and the token.
     */
    fun startSocialLogin(accessToken: AccessToken) {
        requestFacebookProfile(accessToken)

        _accessToken.value = accessToken.userId
        makeApiCall {
            SocialLoginBlock(this@EmailOrPhoneViewModel, accessToken).invoke(this)
        }
    }


    /**
     * Builds the request map for a Facebook login from the given token plus the stored
     * registration and advertising ids.
     */
    internal fun buildFacebookParams(accessToken: String): HashMap<String, String> {
        val params = HashMap<String, String>()
        params[SOCIAL_TOKEN_KEY] = accessToken
        params[SOCIAL_TYPE_KEY] = "facebook"
        params[GCM_ID_KEY] = AppPreferences.getRegistrationId()
        params[ADVERTISING_ID_KEY] = AppPreferences.getAdvertisingId()
        return params
    }

    /**
     * getString throws JSONException for a missing field, so a profile without an email keeps the
     * new name but leaves facebookEmail unchanged. A null object changes nothing.
     */
    private fun requestFacebookProfile(accessToken: AccessToken) {
        val request = GraphRequest.newMeRequest(accessToken) {
                jsonObject: JSONObject?, _ ->

            try {
                if (jsonObject != null) {
                    facebookName = jsonObject.getString("name")
                    facebookEmail = jsonObject.getString("email")
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            } catch (e: NullPointerException) {
                e.printStackTrace()
            }
        }

        val parameters = Bundle()
        // Asks Graph for these fields, though only name and email are read.
        parameters.putString("fields", "id, name, email, gender, birthday")
        request.parameters = parameters
        request.executeAsync()
    }

    // Phone input, or the current field value when the input is missing or an e-mail
    fun getLoginPhoneNumber(): String {
        val input = phoneInput
        return if (input == null || InputValidator.isValidEmail(input.trim())) {
            _phoneNumberOrEmail.value.toString()
        } else {
            input
        }
    }

    /**
     * Works in two modes. For a phone update, the app id is the customer's current phone, the
     * phone number is the new input, and the action is UPDATE_PHONE_NUMBER. Otherwise the input is
     * the app id, no phone number is sent, and the action is LOGIN_OTP. The TemporarySession
     * arguments are positional, so their order must match its constructor.
     */
    fun buildSessionRequest(): TemporarySession {
        val context = dataManager.getResourceProvider().context

        val loginInput = getLoginPhoneNumber()

        // Check if update phone is in progress
        val isUpdPh = (isUpdatingPhone == true)

        val currentPhone = CustomerRepositoryImpl.getInstance().get().phone

        // Prepare parameters
        val deviceId = DeviceUtils.getDeviceId(context)
        val appId = if (isUpdPh) currentPhone else loginInput
        val regionCode = NumberUtils.getRegionCode(loginInput)
        val googlePlayToken: String = AppPreferences.getRegistrationId()
        val deviceType = "android"
        val phoneNumber = if (isUpdPh) loginInput else null
        val action = if (isUpdPh) SessionAction.UPDATE_PHONE_NUMBER.action else SessionAction.LOGIN_OTP.action
        val facebookId = this.facebookId
        // Derived from facebookId rather than from the loginType field that resolveLoginInput
        // checks; this local shadows that field.
        val loginType = if (facebookId != null) "facebook" else null
        val adid = AppPreferences.getAdvertisingId()
        val emailAddress = emailInput ?: ""
        // Passed as the gmailLogin argument.
        val gmailLogin = resolveLoginInput()

        return TemporarySession(
            deviceId,
            appId,
            regionCode,
            googlePlayToken,
            deviceType,
            phoneNumber,
            action,
            gmailLogin,
            emailAddress,
            facebookId,
            loginType,
            adid
        )

    }



    /**
     * A facebook loginType returns the social id. Otherwise, and only when phoneInput is set, it
     * returns the first e-mail found in phoneInput and then in the field, and then savedPhone.
     * When phoneInput is null the result is an empty string, even if the field holds an e-mail.
     */
    fun resolveLoginInput(): String {
        // Handle Facebook login
        if (loginType == "facebook") {
            return socialId.toString()
        }

        // Handle email input
        phoneInput?.let { phone ->
            if (InputValidator.isValidEmail(phone.trim())) {
                return phone
            }
            if (InputValidator.isValidEmail(_phoneNumberOrEmail.value.toString())) {
                return _phoneNumberOrEmail.value.toString()
            }
            savedPhone?.let { return it }
        }

        return ""
    }

    /**
     * Clears the typed digits, the field and the error only when a saved number exists and its
     * country's number format differs from the new country's. When no number is saved, the typed
     * digits are kept.
     */
    fun onCountrySelected(country: CountryCode?) {
        _selectedCountry.value = country
        // Reset phone number if country changes
        val currentSaved = _savedPhoneNumber.value

        if (currentSaved != null && (country?.numberFormat != currentSaved.countryCode?.numberFormat)) {
            _savedPhoneNumber.value = null
            dialCode = ""
            setPhoneNumberOrEmail("")
            setErrorMessage("")
        }
    }

    /**
     * Emits on errorEvents from a coroutine. A null message becomes empty error text.
     */
    fun onFacebookException(exception: Exception) {
        viewModelScope.launch {
            errorEvents.emit(DetailedError(exception.message ?: ""))
        }
    }

    fun clearError() {
        _errorMessage.value = ""
        progressLiveData.postValue(false)
    }

    /**
     * Puts the country whose code equals the selected one first, then sorts by name, with null
     * names first. With no selection, every entry compares false and the list is ordered by name
     * alone.
     */
    fun sortCountries(countries: List<CountryCode>, selectedCountry: CountryCode?): List<CountryCode> {
        return countries.sortedWith(
            compareByDescending<CountryCode> { it.code == selectedCountry?.code }
                .thenBy { it.name }
        )
    }

    fun setLoading(value: Boolean) {
        _isLoading.value = value
    }

    fun setSubmitEnabled(value: Boolean) {
        _submitEnabled.value = value
    }

    fun setFacebookResult(value: LoginResult?) {
        _facebookResult.value = value
    }

    fun getUpdatingPhone(): Boolean? = isUpdatingPhone

    /**
     * The default is false, so a call with no argument ends a phone update.
     */
    fun setUpdatingPhone(value: Boolean? = false) {
        isUpdatingPhone = value
    }

    fun setSavedPhone(value: String?) {
        savedPhone = value
    }

    fun getDialCode() = dialCode

    fun setDialCode(value: String?) {
        dialCode = value
    }

    fun getLoginType() = loginType

    fun setLoginType(value: String?) {
        loginType = value
    }

    fun getFacebookId() = facebookId

    fun setFacebookId(value: String?) {
        facebookId = value
    }

    fun getSocialId() = socialId

    fun setSocialId(value: String?) {
        socialId = value
    }

    fun getSavedCountryCode() = savedCountryCode

    fun setSavedCountryCode(value: String?) {
        savedCountryCode = value
    }

    fun getEmailInput() = emailInput

    fun setEmailInput(value: String?) {
        emailInput = value
    }

    fun getPhoneInput() = phoneInput

    fun setPhoneInput(value: String?) {
        phoneInput = value
    }

    /**
     * The same write as setUpdatingPhone, but without its default of false.
     */
    fun setUpdatingPhoneValue(value: Boolean?) {
        isUpdatingPhone = value
    }

    fun getFacebookEmail() = facebookEmail

    fun setFacebookEmail(value: String?) {
        facebookEmail = value
    }

    fun getFacebookName() = facebookName

    fun setFacebookName(value: String?) {
        facebookName = value
    }

    /**
     * Synchronous counterpart of savePhoneNumberForAutofillCoroutine.
     */
    fun savePhoneNumberForAutofill(
        phoneNumber: String,
        countryCode: CountryCode?
    ) {
        val saveData = SavedPhoneData(
            phoneNumber = phoneNumber,
            countryCode = countryCode,
        )

        RidePreferences.savePhoneData(saveData)
    }

    // --- What the older sign-in screens (EnterPhoneActivity, LoginContainer) read and set ---

    /** The screens' states and events, as the base activity collects them. */
    val uiState: SharedFlow<UiState> get() = errorEvents
    /**
     * Exposes the constructor's connectivity LiveData unchanged.
     */
    val isNetworkConnected: LiveData<Boolean> get() = networkConnectionObserver

    // The enable-location sheet shows while this is false.
    private val _locationState = MutableStateFlow(true)
    /**
     * Starts true, so the sheet stays hidden until setUnSaveBottomSheetHidden(false) is called.
     */
    val locationState: StateFlow<Boolean> = _locationState.asStateFlow()

    fun setUnSaveBottomSheetHidden(hidden: Boolean) {
        _locationState.value = hidden
    }

    /** 1: back, 2: a valid number or e-mail submitted (the codes that OnboardingActivity reads). */
    fun selectMode(mode: Int) = sendEvent(mode)

    // Where the phone screen was opened from, and what that screen handed on.
    private var from: String? = null
    private var password: String? = null

    fun setFrom(value: String?) {
        from = value
    }

    /**
     * Returns the value last given to setFrom.
     */
    fun flowType() = from

    fun setPassword(value: String?) {
        password = value
    }

    /**
     * Overwrites the value that onFacebookLoginSuccess and startSocialLogin store.
     */
    fun setFacebookToken(value: String?) {
        _accessToken.value = value
    }

    /**
     * Reads the LiveData's current value, which is null before any login or setFacebookToken call.
     */
    fun facebookToken(): String? = accessTokenLiveData.value
}
