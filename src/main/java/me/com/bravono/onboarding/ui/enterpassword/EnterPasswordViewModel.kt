/*
 * Handles the password step of onboarding: it checks the password locally, then sends the stored
 * email and the password to the repository and turns each result into events on the shared UI
 * flow. setEmail must be called before verifyPassword, because without an email no request is made
 * and only an email-empty error is emitted. Local validation errors go out through the error and
 * passwordIncorrect LiveData, while network outcomes go out through uiState.
 */
package me.com.bravono.onboarding.ui.enterpassword

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.phone.ApiResult
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import me.com.bravono.infrastructure.network.connectivity.NetworkConnectionObserver
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker
import me.com.bravono.onboarding.domain.repository.EnterPasswordRepository
import me.com.bravono.onboarding.ui.base.BaseViewModel
import me.com.bravono.onboarding.utlis.DismissLoaderEvent
import me.com.bravono.onboarding.utlis.ErrorMessageEvent
import me.com.bravono.onboarding.utlis.NetworkState
import me.com.bravono.onboarding.utlis.SuccessEvent
import me.com.bravono.onboarding.utlis.UiState
import validation.InputValidator

@HiltViewModel
class EnterPasswordViewModel @Inject constructor(
    val repository: EnterPasswordRepository,
    val networkConnectionObserver: NetworkConnectionObserver
) : BaseViewModel(repository.dataManager) {

    private var email: String? = null
    /**
     * Assigned only in verifyPassword, after the password passes local validation.
     */
    var password: String? = null
    private val mutableError = MutableLiveData<String>()
    /**
     * Set to true when validation fails; nothing in this class sets it back to false.
     */
    val passwordIncorrect = MutableLiveData<Boolean>(false)
    val isNetworkConnected: LiveData<Boolean> get() = networkConnectionObserver

    /** The screen's events and states, seen by the screen and by the base activity's collector. */
    val uiState: SharedFlow<UiState> get() = errorEvents
    /**
     * Same flow as uiState, typed as mutable so this class can emit into it.
     */
    private fun uiEvents(): MutableSharedFlow<UiState> = errorEvents

    /** The screen's navigation: 0 forgot password, 1 on to phone entry, 2 back. */
    fun navigate(event: Int) = sendEvent(event)
    /**
     * Uses the same sendEvent channel as navigate, so updateState(1) sends the same value as
     * navigate(1).
     */
    private fun updateState(state: Int) = sendEvent(state)
    fun getString(key: String): String = translate(key)

    fun getEmail() = email
    val error: LiveData<String>
        get() = mutableError

    object Defaults {
        const val LOADING_STATE = 0
        const val SUCCESS_STATE = 1
        const val FAILURE_STATE = 2
        const val MAX_ATTEMPTS = 10
        /**
         * EMAIL_KEY and PASSWORD_KEY are the map keys that buildCredentials sends to the
         * repository.
         */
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
            mutableError.postValue(translate("login_invalid_password"))
            passwordIncorrect.postValue(true)
            return true
        }
        return false
    }

    private fun buildCredentials(email: String, password: String) = hashMapOf(
        Defaults.EMAIL_KEY to email,
        Defaults.PASSWORD_KEY to password
    )

    fun verifyPassword(password: String) {

        // An invalid password returns here, before analytics, before the password is stored and
        // before any request.
        if (validatePassword(password))
            return

        AnalyticsTracker.getInstance().trackPasswordSubmitted()
        this.password = password

        viewModelScope.launch {
            launch {
                // A null email skips the request and falls through to the email-empty error.
                getEmail()?.let { email ->
                    uiEvents().emit(NetworkState)
                    // The lambda runs once for each result the repository flow emits.
                    repository.verifyPassword(buildCredentials(email, password)).collect {
                        // Emitted before the result is examined, so the loader that NetworkState
                        // started closes whether the result is a success, a failure or anything
                        // else.
                        uiEvents().emit(DismissLoaderEvent)
                        when (it) {
                            is ApiResult.Success -> {
                                AnalyticsTracker.getInstance().trackEventName("Account Verified By Password Success")
                                uiEvents().emit(SuccessEvent)
                                // 1 equals SUCCESS_STATE and, by the navigate doc comment, moves
                                // on to phone entry.
                                updateState(1)
                            }
                            is ApiResult.Failure -> {
                                AnalyticsTracker.getInstance().trackEventName("Account Verified By Password Failure")
                                // A failure with a message goes to emitError. Without one, an
                                // ErrorMessageEvent is built from the error and code, with an
                                // empty code string when no error is attached.
                                it.message?.let { message ->
                                    emitError(it.errorCode, message)
                                } ?: run {
                                    uiEvents().emit(
                                        ErrorMessageEvent(
                                            formatError(it.errorBody, it.errorCode),
                                            it.errorBody?.codeValue ?: ""
                                        )
                                    )
                                }
                            }
                            else -> {
                                // Ignores any other result kind; returning from collect ends only
                                // this call of the lambda, and collection continues with the next
                                // emission.
                                return@collect
                            }
                        }
                    }
                } ?: run {
                    // No NetworkState was emitted on this path, so no loader needs dismissing.
                    uiEvents().emit(ErrorMessageEvent(localizedString("email_is_empty")))
                }
            }
        }
    }

}
