package me.com.bravono.onboarding.ui.enterpassword

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.launch
import me.com.bravono.infrastructure.network.connectivity.NetworkConnectionObserver
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker
import me.com.bravono.onboarding.domain.repository.EnterPasswordRepository
import me.com.bravono.onboarding.ui.base.BaseViewModel
import me.com.bravono.onboarding.utlis.DismissLoaderEvent
import me.com.bravono.onboarding.utlis.ErrorMessageEvent
import me.com.bravono.onboarding.utlis.NetworkState
import me.com.bravono.onboarding.utlis.SuccessEvent
import result.Resource
import validation.InputValidator

class EnterPasswordViewModel(
    val repository: EnterPasswordRepository,
    val networkConnectionObserver: NetworkConnectionObserver
) : BaseViewModel(repository.baseRepository()) {

    /**
     * This stays null until setEmail is called, and verifyPassword then reports an empty email.
     */
    private var email: String? = null
    var password: String? = null
    private val mutableError = MutableLiveData<String>()
    val passwordInvalid = MutableLiveData<Boolean>(false)

    fun getEmail() = email
    val error: LiveData<String>
        get() = mutableError

    object Defaults {
        const val LOADING_STATE = 0
        const val SUCCESS_STATE = 1
        const val FAILURE_STATE = 2
        const val MAX_ATTEMPTS = 10
        const val EMAIL_KEY = "email"
        const val PASSWORD_KEY = "password"
        const val DEFAULT_CODE = 0
    }

    fun setEmail(email: String?) {
        this.email = email
    }

    // Returns true when the password is invalid and the error has been published.
    private fun validatePassword(password: String): Boolean {
        if (!InputValidator.isValidPassword(password)) {
            // A missing localized string publishes an empty message rather than null.
            mutableError.o(localizationProvider().strings().getString("login_invalid_password") ?: "")
            passwordInvalid.o(true)
            return true
        }
        return false
    }

    private fun buildCredentials(email: String, password: String) = hashMapOf(
        Defaults.EMAIL_KEY to email,
        Defaults.PASSWORD_KEY to password
    )

    fun verifyPassword(password: String) {

        // An invalid password has already published its error, so tracking, storing and the
        // request are all skipped.
        if (validatePassword(password))
            return

        AnalyticsTracker.getInstance().trackPasswordSubmitted()
        this.password = password

        launchInViewModelScope {
            launch {
                // A null email makes no request and only publishes the email_is_empty message.
                getEmail()?.let { email ->
                    uiEvents().emit(NetworkState)
                    repository.verifyPassword(buildCredentials(email, password)).collect {
                        // Every emission dismisses the loader before it is handled, including
                        // emissions that are skipped further down.
                        uiEvents().emit(DismissLoaderEvent)
                        when (it) {
                            is Resource.Success -> {
                                AnalyticsTracker.getInstance().trackEvent("Account Verified By Password Success")
                                uiEvents().emit(SuccessEvent)
                                // 1 matches Defaults.SUCCESS_STATE.
                                updateState(1)
                            }
                            is Resource.Failure -> {
                                AnalyticsTracker.getInstance().trackEvent("Account Verified By Password Failure")
                                // A failure with a message goes to handleError. Without one, an
                                // ErrorMessageEvent is built from the error and code, with an
                                // empty code string when no error is attached.
                                it.message?.let { message ->
                                    handleError(it.code, message)
                                } ?: run {
                                    uiEvents().emit(
                                        ErrorMessageEvent(
                                            errorMessage(it.error, it.code),
                                            it.error?.errorCode ?: ""
                                        )
                                    )
                                }
                            }
                            else -> {
                                // Any other Resource emission is skipped, and collection carries
                                // on with the next one.
                                return@collect
                            }
                        }
                    }
                } ?: run {
                    uiEvents().emit(ErrorMessageEvent(localizedString("email_is_empty")))
                }
            }
        }
    }

}
