package app.belnefen

import com.google.gson.annotations.SerializedName

/**
 * Answer to validating or linking a Belnefen number. resendTimeout arrives as text (seconds), so
 * callers parse it; otp carries the token the OTP check sends back.
 */
data class BelnefenNumberResponse(
    @SerializedName("otp")
    val otp: OTP? = null,

    @SerializedName("resendTimeout")
    val resendTimeout: String? = null,

    @SerializedName("veldaNexId")
    val veldaNexId: String? = null
)
