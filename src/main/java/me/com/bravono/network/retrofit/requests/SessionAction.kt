/*
 * Pairs each session action constant with a fixed lowercase string, exposed through action rather
 * than the enum name.
 */
package me.com.bravono.network.retrofit.requests

enum class SessionAction(val action: String) {
    PHONE_VERIFICATION("phone_verification_otp"),
    FORGOT_PASSWORD("forgot_password_otp"),
    UPDATE_PHONE_NUMBER("update_phone_otp"),
    LOGIN_OTP("login_otp"),
    USER_PREFERENCES("user_preferences"),
    UPDATE_EMAIL_OTP("update_email_otp")
}
