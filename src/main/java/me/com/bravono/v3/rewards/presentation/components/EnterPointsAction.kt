/*
 * Defines the closed set of user events that the rewards points screens send to one handler.
 * Object variants are plain taps; class variants carry the text the user typed, such as the phone
 * number, OTP or amount.
 */
package me.com.bravono.v3.rewards.presentation.components

sealed interface EnterPointsAction {
    data object OnEarnBannerClick : EnterPointsAction
    data object OnBurnBannerClick : EnterPointsAction
    data object OnBookRideClick : EnterPointsAction
    data object OnBackClick : EnterPointsAction
    data class OnEditClick(val number: String) : EnterPointsAction
    /**
     * EnterPointsView sends this on every edit of the amount field, before it checks the new
     * value.
     */
    data object OnHideError : EnterPointsAction
    data class OnSubmitNumber(val number: String) : EnterPointsAction
    data class OnEditNumber(val number: String) : EnterPointsAction
    data class OnEditOTP(val otp: String) : EnterPointsAction
    data class OnLinkNumber(val number: String) : EnterPointsAction
    data class OnSubmitOTP(val amount: String, val otp: String) : EnterPointsAction
    /**
     * EnterPointsView sends the amount as digits only, with no leading zeros and at most 7
     * characters.
     */
    data class OnEditAmount(val amount: String) : EnterPointsAction
}
