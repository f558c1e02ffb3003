/*
 * Gson model of an error response body; every field is nullable with a null default, so keys
 * missing from the JSON stay null and callers must null-check each level of nesting.
 */
package me.com.bravono.network.retrofit.api

import com.google.gson.annotations.SerializedName

data class ApiError(
    @SerializedName(value = "error")
    val errorValue: Error? = null,
    @SerializedName(value = "code")
    val codeValue: String? = null,
    @SerializedName(value = "message")
    val messageValue: String? = null,
    @SerializedName(value = "additional_data")
    val additionalData: AdditionalData? = null,
    @SerializedName(value = "details")
    val details: Details? = null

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
    /**
     * Holds a machine-readable key and, separately, user-facing text nested under
     * display_error.text.
     */
    data class Details(
        @SerializedName("error_key")
        val errorKey: String? = null,
        @SerializedName("display_error")
        val displayError: DisplayError? = null
    ) {
        data class DisplayError(
            @SerializedName("text")
            val text: String? = null
        )
    }
    /**
     * Holds remaining_exhaust_time as a nullable Int, null when the key is absent.
     */
    data class AdditionalData(
        @SerializedName("remaining_exhaust_time")
        val remainingExhaustTime: Int? = null
    )
}
