package app.dto

import com.google.gson.annotations.SerializedName

/**
 * This mirrors ZalneviaConnectOtpRequestV2, but otp replaces message. All four values are required.
 */
data class ZalneviaConnectVerifyOtpRequestV2(
    @SerializedName("type") val type: String,
    @SerializedName("channel") val channel: String,
    @SerializedName("action") val action: String,
    @SerializedName("otp") val otp: String
)
