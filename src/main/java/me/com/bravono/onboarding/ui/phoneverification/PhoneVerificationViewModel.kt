package me.com.bravono.onboarding.ui.phoneverification

import android.os.CountDownTimer
import androidx.lifecycle.viewModelScope
import app.phone.ApiResult
import app.dto.TemporarySession
import kotlinx.coroutines.launch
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

class PhoneVerificationViewModel(
    val repository: PhoneVerificationRepository,
    val networkConnectionObserver: ConnectivityLiveData
) : BaseViewModel(repository.dataManager) {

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
                        // A Success carrying no data is reported as a generic server error, not
                        // treated as success.
                        if (data == null) {
                            val error = DetailedError(translate("generic_server_error"))
                            errorEvents.emit(error)
                        } else {
                            errorEvents.emit(IdleState)
                            // The temporary token is saved before event 13 is sent, so anything
                            // reacting to that event finds it stored.
                            SaveTempToken(data.temporaryToken)
                            sendEvent(13)
                        }
                    }
                    is ApiResult.Failure -> {
                        val error = result.exception
                        // Without an exception, the failure's errorCode feeds the
                        // remaining-attempts count before event 14 is sent.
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
                        busy.value = false
                        val data = result.data
                        if (data == null) {
                            errorEvents.emit(DetailedError(translate("generic_server_error")))
                        } else {
                            // Tokens are persisted and login tracked before the session data is
                            // emitted to loginSessionResend.
                            AppPreferences.saveAuthTokens(data)
                            AnalyticsTracker.getInstance().trackLoginComplete()
                            errorEvents.emit(IdleState)
                            loginSessionResend.emit(data)
                            // Copy session details onto the customer before exposing it.
                            customer = Customer(
                                data.customer?.apply {
                                    // Skipped when data.customer is null, in which case Customer
                                    // is built from null.
                                    packageId = data.packageId
                                    status = data.status
                                    zone = data.subscription?.type?.name
                                    displayName = data.subscription?.type?.copy
                                    partner = data.partner
                                }
                            )
                        }
                    }
                    is ApiResult.Failure -> {
                        val error = result.exception
                        // Without an exception, the raw errorBody and errorCode go to
                        // updateUserAndRefresh instead.
                        if (error != null)
                            emitError(result.errorCode, error)
                        else updateUserAndRefresh(result.errorBody, result.errorCode)
                    }
                }
            }
        }
    }

    /**
     * Only completion invokes the callback; intermediate ticks do nothing.
     */
    class CountdownTicker(millisInFuture: Long, countDownInterval: Long, private val callback: () -> Unit) : CountDownTimer(millisInFuture, countDownInterval) {
        override fun onFinish() {
            callback()
        }

        override fun onTick(millisUntilFinished: Long) {
        }
    }
}
