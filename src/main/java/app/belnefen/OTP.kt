/*
 * Maps otp_token and otp_token_expired_in_min; the expiry arrives as a nullable string, not a
 * number.
 */
package app.belnefen

import com.google.gson.annotations.SerializedName

data class OTP(
    @SerializedName("otp_token")
    val otpToken: String? = null,
    
    @SerializedName("otp_token_expired_in_min")
    val otpTokenExpiredInMin: String? = null
)
