package app.belnefen

import com.google.gson.annotations.SerializedName

/**
 * The redeemed points are nested under "body"; either level may be null.
 */
data class ValidateOTPResponse(
    @SerializedName("body")
    val body: OTPBody? = null
)
