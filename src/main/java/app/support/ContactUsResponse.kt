/*
 * Gson model of a contact-us reply: nullable data holding a heading, an upload flag and a message,
 * plus an error entry.
 */
package app.support

import com.google.gson.annotations.SerializedName

data class ContactUsResponse(
    @SerializedName("data")   val data: Data?,
    @SerializedName("error")  val error: ApiError,
) {
    data class Data(
        @SerializedName("heading")        val heading: String?,
        @SerializedName("image_uploaded") val imageUploaded: Boolean?,
        @SerializedName("message")        val message: String?,
    )
}
