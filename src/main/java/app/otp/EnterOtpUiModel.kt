/*
 * Holds the state of a one-time-password entry screen in one immutable value: connectivity and
 * loading flags, the send-OTP response, resend and timer settings, the phone number and country,
 * linked accounts to pick from, display texts and the entered code. Because it is a data class, a
 * changed state can be produced with copy().
 */
package app.otp

import account.LinkedAccount
import me.com.bravono.infrastructure.network.response.customer.ZalneviaConnectSendOTPResponse
import me.com.bravono.models.CountryCode

/**
 * Every field has a default, so EnterOtpUiModel() is a valid starting state. Network access starts
 * true, other flags false, texts empty, the response and country null, and the account list empty.
 * Equality compares all fields.
 */
data class EnterOtpUiModel(
    val hasNetworkAccess: Boolean = true,
    val isGccAvailable: Boolean = false,
    val isLoading: Boolean = false,
    val jcOtpResponse: ZalneviaConnectSendOTPResponse? = null,
    val resendText: String = "",
    val resendIconId: Int = 0,
    val phoneNumber: String = "",
    val timerEnabled: Boolean = false,
    val isAccountSelected: Boolean = false,
    val isCallFlowEnabled: Boolean = false,
    val showOTPViews: Boolean = false,
    val clearOTP: Boolean = false,
    val backFromIvr: Boolean = false,
    val isAccountsBottomSheetVisible: Boolean = false,
    val verificationErrorMessage: String = "",
    val linkedAccounts: List<LinkedAccount> = emptyList(),

    val otpVerification: String = "",
    val enterTheCode: String = "",
    val enterOtpDescription: String = "",
    val editPhoneNumber: String = "",
    val multipleAccountLabel: String = "",
    val multipleAccountDescription: String = "",
    val lastLoginLabel: String = "",
    val confirmText: String = "",
    val otpValue: String = "",
    val country: CountryCode? = null,
    val isUpdateEmailFlow: Boolean = false,
    val isResendEnabled: Boolean = false,
    val isResendAvailable: Boolean = false
)
