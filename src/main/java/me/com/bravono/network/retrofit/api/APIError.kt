package me.com.bravono.network.retrofit.api

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and defaults to null, so any key absent from the error JSON stays null.
 */
data class APIError(
    @SerializedName(value = "error")
    val error: Error? = null,
    @SerializedName(value = "code")
    val code: String? = null,
    @SerializedName(value = "message")
    val message: String? = null,
    @SerializedName(value = "additional_data")
    val additionalData: AdditionalData? = null

) {
    /**
     * The nested message is read from error.messages.message and is separate from the top-level
     * message.
     */
    data class Error(
        @SerializedName("description")
        val description: String? = null,
        @SerializedName("messages")
        val messages: Messages? = null
    ){
        data class Messages(
            @SerializedName("message")
            val message: String? = null
        )
    }
    data class AdditionalData(
        @SerializedName("remaining_exhaust_time")
        val remainingExhaustTime: Int? = null
    )
}
