/*
 * Gson model of one cancel reason as a nullable key and value pair.
 */
package app.velverel

import com.google.gson.annotations.SerializedName

data class CancelReasonDTO(
    @SerializedName("key") val key: String? = null,
    @SerializedName("value") val value: String? = null
)
