/*
 * Gson maps this message's content, content type and source from JSON fields of the same names.
 */
package chat

import com.google.gson.annotations.SerializedName

data class AutoMessage(
    @SerializedName("content")
    val content: String,
    @SerializedName("contentType")
    val contentType: String,
    @SerializedName("source")
    val source: String,
)
