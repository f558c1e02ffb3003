/*
 * Models a request body with two required strings, action and type.
 */
package app.dto

import com.google.gson.annotations.SerializedName

data class ZalneviaConnectRequestForIVR(
    @SerializedName("action") val action: String,
    @SerializedName("type") val type: String
)
