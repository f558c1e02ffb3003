package me.com.bravono.v2.ui.verification.presenter

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import me.com.bravono.R
import me.com.bravono.models.Customer
import me.com.bravono.models.PhoneVerificationCallModel
import me.com.bravono.models.PhoneVerificationCallStatus
import me.com.bravono.models.PhoneVerificationStatus
import me.com.bravono.v2.ui.verification.interactor.PhoneVerificationInteractor
import me.com.bravono.v2.ui.verification.view.PhoneVerificationView
import java.util.Locale
import java.util.concurrent.TimeUnit

/** Sends and checks the phone's SMS code or verification call and tells the view the outcome. */
class PhoneVerificationPresenter(
    private val view: PhoneVerificationView,
    private val interactor: PhoneVerificationInteractor
) {
    private val scope = MainScope()

    fun sendVerificationCode(phone: String?) {
        if (phone == null) return
        scope.launch {
            val response = interactor.sendCode(phone)
            when {
                response == null -> view.onRequestFailed(R.string.common_connection_error)
                response.isSuccessful -> view.onResendCountdownStarted()
                else -> view.onRequestFailed(R.string.phone_verify_phone_number_invalid)
            }
        }
    }

    fun verifyCode(code: String) {
        val token = interactor.temporaryToken ?: return view.onCodeIncorrect()
        scope.launch {
            val response = interactor.verifyCode(token, code.trim())
            when {
                response == null -> view.onVerificationFailedWithError(R.string.common_connection_error)
                response.isSuccessful -> view.onVerificationSucceeded()
                else -> view.onCodeIncorrect()
            }
        }
    }

    /** Asks the server to record the verified phone as [customer]'s; the view hears onAccountVerified. */
    fun confirmVerification(customer: Customer) {
        val token = interactor.temporaryToken ?: return
        scope.launch {
            val response = interactor.confirmPhone(token, customer.phone)
            when {
                response == null -> view.onVerificationFailedWithError(R.string.common_connection_error)
                response.isSuccessful -> view.onAccountVerified()
                else -> view.onVerificationError(response.message())
            }
        }
    }

    /**
     * [type] "call" asks for a verification call to the session's phone, "status" asks whether the
     * answered call verified it; both report the call's state to onCallStatusUpdated.
     */
    fun requestCallVerification(countryCode: String?, type: String, verificationId: String?, phone: String?) {
        val token = interactor.temporaryToken ?: return
        scope.launch {
            if (type == "call") {
                val response = interactor.requestCall(token)
                if (response != null && response.isSuccessful) {
                    view.onCallStatusUpdated(
                        PhoneVerificationCallModel(token, PhoneVerificationCallStatus.PENDING.value, PhoneVerificationStatus.PENDING.value)
                    )
                } else {
                    view.onVerificationFailedWithError(R.string.common_connection_error)
                }
            } else {
                val response = interactor.isCallVerified(token) ?: return@launch
                val verified = response.isSuccessful
                view.onCallStatusUpdated(
                    PhoneVerificationCallModel(
                        verificationId,
                        if (verified) PhoneVerificationCallStatus.CONNECTED.value else PhoneVerificationCallStatus.PENDING.value,
                        if (verified) PhoneVerificationStatus.VERIFIED.value else PhoneVerificationStatus.PENDING.value
                    )
                )
            }
        }
    }

    /** The time left as minutes and seconds, e.g. "01:05". */
    fun formatCountdown(millisUntilFinished: Long): String {
        val seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60)
    }
}
