/*
 * Gson model of a response body that carries one optional message string.
 */
package app.velverel

import com.google.gson.annotations.SerializedName

data class MessageResponse(
    @SerializedName("message") val message: String? = null
)
