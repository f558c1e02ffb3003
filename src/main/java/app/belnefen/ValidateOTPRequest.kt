package app.belnefen

import com.google.gson.annotations.SerializedName

/**
 * Body of the Belnefen OTP check. The number goes with its country prefix; the amount is the
 * points amount as typed.
 */
data class ValidateOTPRequest(
    @SerializedName("mobile")
    val mobile: String? = null,

    @SerializedName("amount")
    val amount: String? = null,

    @SerializedName("otp")
    val otp: String? = null,

    @SerializedName("otp_token")
    val otpToken: String? = null,

    @SerializedName("currency")
    val currencyCode: String? = null,

    @SerializedName("type")
    val type: String? = null,

    @SerializedName("veldaNexId")
    val veldaNexId: String? = null,

    @SerializedName("lang")
    val language: String? = null
)
