/*
 * Holds the state and logic of the onboarding screen where a new customer enters their name,
 * e-mail and birthday. The screen sends its actions to onAction, and a finish click validates the
 * fields and pushes error text into the two StateFlows and visibility into the two LiveData flags.
 * If both fields pass, the customer update runs through the base class's makeApiCall, and its
 * result flow is routed to a success or a failure handler. On success the customer is saved
 * locally, analytics are sent and a navigation event follows; on failure error states and a
 * tracking event are emitted.
 */
package me.com.bravono.onboarding.ui.enterinfo

import androidx.lifecycle.MutableLiveData
import app.dto.CustomerProperties
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData
import me.com.bravono.infrastructure.preferences.AppPreferences
import me.com.bravono.infrastructure.repository.CustomerRepositoryImpl
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker
import me.com.bravono.infrastructure.service.tracking.EventTracker
import me.com.bravono.infrastructure.service.tracking.TrackingEvent
import me.com.bravono.infrastructure.service.tracking.clevertap.CleverTapKeys
import me.com.bravono.models.Customer
import me.com.bravono.onboarding.domain.repository.EnterInfoRepository
import me.com.bravono.onboarding.ui.base.BaseViewModel
import me.com.bravono.onboarding.utlis.DetailedError
import me.com.bravono.onboarding.utlis.EmptyState
import me.com.bravono.onboarding.utlis.IdleState
import me.com.bravono.onboarding.utlis.SuccessState
import me.com.bravono.v3.onboarding.ProfileFormAction
import app.phone.ApiResult
import validation.InputValidator

class EnterInfoViewModel(
    val repository: EnterInfoRepository,
    val networkConnectionObserver: ConnectivityLiveData
) : BaseViewModel(repository.dataManager) {

    /**
     * Holds the e-mail field's error text; an empty string means no error is shown.
     */
    private val _errorMessage = MutableStateFlow("")

    val errorMessageFlow: StateFlow<String> = _errorMessage.asStateFlow()

    private val _nameError = MutableStateFlow("")

    val nameErrorFlow: StateFlow<String> = _nameError.asStateFlow()

    /**
     * These flags are set with value from UI actions but with postValue from validateEmail and
     * handleFailure, so they can also be updated off the main thread.
     */
    val emailErrorVisible: MutableLiveData<Boolean> = MutableLiveData(false)
    val nameErrorVisible: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * These are assigned by the caller; phoneNumber goes into the update request, where an empty
     * value is sent as null.
     */
    var phoneNumber: String = ""
    var referralCode: String = ""
    var city: String = ""

    // The name and e-mail that the older enter-info screen starts its fields with.
    var savedName: String = ""
    var savedEmail: String = ""

    /**
     * Passed to sendEvent: FLAG_SET on a back click and FLAG_NONE after a successful update.
     */
    object Constants {
        const val FLAG_NONE: Int = 0
        const val FLAG_SET: Int = 1
    }

    /**
     * Each empty string becomes null, so an empty birthday and the name "Ana" give birthday = null
     * and customerName = "Ana".
     */
    fun buildCustomerUpdate(email: String, name: String, birthday: String): CustomerProperties {
        return CustomerProperties(
            customerPhone = phoneNumber.ifEmpty { null },
            customerName = name.ifEmpty { null },
            customerEmail = email.ifEmpty { null },
            birthday = birthday.ifEmpty { null },
            customerGCMID = AppPreferences.getRegistrationId()!!.ifEmpty { null }
        )
    }

    /**
     * This short-circuits, so a bad e-mail leaves the name unchecked and its error unset.
     */
    fun validateInput(email: String, name: String): Boolean {
        return validateEmail(email) && validateName(name)
    }

    fun trackEvent(eventName: Set<String>, contentType: String) {
        EventTracker.trackEvent(
            eventName,
            TrackingEvent(
                "signup_screen",
                contentType
            )
        )
    }

    fun onAction(action: ProfileFormAction) {
        when (action) {
            is ProfileFormAction.OnFinishClick -> {
                // Both validators are called here so that both fields can show errors at once,
                // which validateInput alone would not do.
                validateName(action.name)
                validateEmail(action.email)
                updateCustomerAccount(action.email, action.name, action.selectedDate)
            }
            ProfileFormAction.OnBackClick -> {
                sendEvent(Constants.FLAG_SET)
            }
            is ProfileFormAction.OnEnterEmail -> {
                // Typing in a field clears only that field's error, leaving the other field's
                // message in place.
                emailErrorVisible.value = false
                _errorMessage.value = ""
            }
            is ProfileFormAction.OnEnterName -> {
                nameErrorVisible.value = false
                _nameError.value = ""
            }
            is ProfileFormAction.LogGeneralInfoScreenEvent -> {
                trackEvent(action.eventName, action.contentType)
            }
        }
    }

    fun setErrorMessage(errorMessage: String) {
        _errorMessage.value = errorMessage
    }

    fun setNameError(errorMessage: String) {
        _nameError.value = errorMessage
    }

    fun trackSignupSuccess(customer: Customer?, email: String, name: String) {
        val analyticsTracker = AnalyticsTracker.getInstance()
        analyticsTracker.trackProfileUpdated()
        analyticsTracker.onSignUp(customer)
        analyticsTracker.setLocale("User Onboarded Success")
        EventTracker.trackEvent(
            CleverTapKeys.EventNames.signupSuccess,
            TrackingEvent(
                "signup_screen",
                "SignupSuccess",
                actionResult = "Success"
            )
        )
    }

    fun updateCustomerAccount(
        email: String,
        name: String,
        birthday: String
    ) {
        // Invalid input stops here, and no request or error state is emitted.
        if (!validateInput(email, name)) return

        makeApiCall {
            launch {
                // EmptyState is emitted before the request, and SuccessState is emitted before
                // each collected result is handled.
                errorEvents.emit(EmptyState)
                val customerUpdate = buildCustomerUpdate(email, name, birthday)
                val updateAccountFlow = repository.updateCustomerAccount(customerUpdate)
                updateAccountFlow.collect { result ->
                    errorEvents.emit(SuccessState)
                    handleResult(result, email, name, birthday)
                }
            }
        }
    }

    private suspend fun handleResult(result: ApiResult<Customer?>, email: String, name: String, birthday: String) {
        when (result) {
            is ApiResult.Success -> {
                handleSuccess(result.data, email, name, birthday )
            }
            is ApiResult.Failure -> {
                handleFailure(result)
            }
        }
    }

    /**
     * The local save and tracking run before IdleState and the FLAG_NONE event, so they start
     * before the screen reacts.
     */
    private suspend fun handleSuccess(customer: Customer?, email: String, name: String, birthday: String) {
        saveCustomerLocally(email, name, birthday)
        trackSignupSuccess(customer, email, name)
        errorEvents.emit(IdleState)
        sendEvent(Constants.FLAG_NONE)
    }

    /**
     * The e-mail field error for this one error code is set in addition to, not instead of, the
     * general error emitted below.
     */
    internal suspend fun handleFailure(failure: ApiResult.Failure<Customer?>) {
        // Check for specific email error first
        failure.errorBody?.let { errorBody ->
            if (errorBody.codeValue == "40043") {
                emailErrorVisible.postValue(true)
                _errorMessage.value = translate("error_40043")
            }
        }

        // Handle general errors
        val exception = failure.exception
        // Without an exception, the message is built from the error body and code, and the body's
        // code value is carried along, or an empty string when there is no body.
        if (exception != null) {
            emitError(failure.errorCode, exception)
        } else {
            val errorMessage = formatError(failure.errorBody, failure.errorCode)
            val code = failure.errorBody?.codeValue ?: ""
            errorEvents.emit(DetailedError(errorMessage, code))
        }

        EventTracker.trackEvent(
            CleverTapKeys.EventNames.signupFail,
            TrackingEvent(
                "signup_screen",
                "SignupFailure",
                actionResult = "Failure"
            )
        )
    }

    fun validateEmail(email: String): Boolean {
        // An empty e-mail passes, because only non-empty, invalid input is rejected, so "" returns
        // true while "abc" sets the error and returns false.
        return if (!InputValidator.isValidEmail(email) && email.isNotEmpty()) {
            _errorMessage.value = translate("login_account_error_email_incorrect")
            emailErrorVisible.postValue(true)
            false
        } else {
            true
        }
    }

    fun validateName(name: String): Boolean {
        // The checks run in order and only the first failing one shows its message, so "J0hn!"
        // reports the digit error rather than the symbol error.
        return when {
            name.isEmpty() -> {
                showNameError("error_empty_name")
                false
            }
            InputValidator.containsDigit(name) -> {
                showNameError("error_name_contain_number")
                false
            }
            !InputValidator.isValidName(name) -> {
                showNameError("error_name_contain_symbol")
                false
            }
            else -> true
        }
    }

    private fun showNameError(key: String) {
        _nameError.value = translate(key)
        nameErrorVisible.value = true
    }

    private fun saveCustomerLocally(
        email: String,
        name: String,
        birthday: String
    ) {
        val customerRepository = CustomerRepositoryImpl.getInstance()
        // The stored customer is read, its e-mail, name and birthday are overwritten, and the
        // whole object is saved asynchronously.
        val customer = CustomerRepositoryImpl.getInstance().get()
        customer.email = email
        customer.name = name
        customer.birthday = birthday
        customerRepository.saveCustomerAsync(customer)
    }
}
