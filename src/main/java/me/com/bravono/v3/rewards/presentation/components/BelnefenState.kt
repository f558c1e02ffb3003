package me.com.bravono.v3.rewards.presentation.components

import androidx.compose.ui.text.AnnotatedString

/**
 * Every field has a default, so BelnefenState() is a usable starting state; points and balance
 * start at "0", while null marks pointsPerSAR, veldaNexId or otpToken as unset.
 */
data class BelnefenState(
    val showProgress: Boolean = false,
    val showBelnefenBalance: Boolean = false,
    val showResendOTP: Boolean = false,
    val isNumberLinked: Boolean = false,
    val isFocusRequested: Boolean = false,
    val successMessage: AnnotatedString = AnnotatedString(""),
    val linkBelnefenMessage: String = "",
    val errorMessage: String = "",
    val otpErrorMessage: String = "",
    val belnefenNumber: String = "",
    val redeemPoints: String = "",
    val redeemAmount: String = "",
    val belnefenPoints: String = "0",
    val belnefenBalance: String = "0",
    val pointsPerSAR: String? = null,
    val veldaNexId: String? = null,
    val otpToken: String? = null,
    val otpTimer: String = "",
    val otp: String = ""
)
