package me.com.bravono.v2.ui.verification.view

import me.com.bravono.infrastructure.network.exception.ErrorResponse
import me.com.bravono.models.PhoneVerificationCallModel

interface PhoneVerificationView {
    fun onVerificationError(errorMessage: String)

    fun onSinchInitFailed(errorStringId: Int)

    fun showMessage(msgText: String)

    fun onCallStatusUpdated(statusModel: PhoneVerificationCallModel)

    fun onVerificationSucceeded()

    fun onAccountVerified()

    fun onResendCountdownStarted()

    fun showErrorRes(resId: Int)

    fun onCallStatusRefreshed(statusModel: PhoneVerificationCallModel)

    fun onVerificationFailedWithError(errorStringId: Int)

    fun onCodeIncorrect()

    fun onRequestFailed(errorStringId: Int)

    fun onCallStatusNotConnected(statusModel: PhoneVerificationCallModel)

    fun onCallStatusTimeout(statusModel: PhoneVerificationCallModel)

    fun onCallStatusNotVerified(statusModel: PhoneVerificationCallModel)

    fun onMessageError(errorMsg: String)

    fun onCallRequestError(errorBody: ErrorResponse)
}
