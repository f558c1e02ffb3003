/*
 * Gson model for a reply whose body carries one message string.
 */
package helpcenter

import com.google.gson.annotations.SerializedName

data class RatingTicketResponse(
    @SerializedName("message")
    val message: String
)
