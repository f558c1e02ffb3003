package me.com.bravono.network.retrofit.api

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and defaults to null, so any key absent from the error JSON stays null.
 */
data class ApiError(
    @SerializedName(value = "error")
    val errorValue: Error? = null,
    @SerializedName(value = "code")
    val codeValue: String? = null,
    @SerializedName(value = "message")
    val messageValue: String? = null,
    @SerializedName(value = "additional_data")
    val additionalData: AdditionalData? = null

) {
    /**
     * The nested message is read from errorValue.messagesValue.messageValue and is separate from the top-level
     * message.
     */
    data class Error(
        @SerializedName("description")
        val descriptionValue: String? = null,
        @SerializedName("messages")
        val messagesValue: Messages? = null
    ){
        data class Messages(
            @SerializedName("message")
            val messageValue: String? = null
        )
    }
    data class AdditionalData(
        @SerializedName("remaining_exhaust_time")
        val remainingExhaustTime: Int? = null
    )
}
