/*
 * Models an OTP request body of four required strings: type, channel, action and message.
 */
package app.dto

import com.google.gson.annotations.SerializedName

data class ZalneviaConnectOtpRequestV2(
    @SerializedName("type") val type: String,
    @SerializedName("channel") val channel: String,
    @SerializedName("action") val action: String,
    @SerializedName("message") val message: String
)
