/*
 * Type and action are required, while otp is nullable and defaults to null.
 */
package app.dto

import com.google.gson.annotations.SerializedName

data class ZalneviaTwilioDto(
    @SerializedName(value = "type") val type: String,
    @SerializedName(value = "action") val action: String,
    @SerializedName(value = "otp") val otp: String? = null
)
