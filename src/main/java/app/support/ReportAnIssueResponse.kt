/*
 * Gson model for a successful report reply, holding a mutable message string.
 */
package app.support

import com.google.gson.annotations.SerializedName

data class ReportAnIssueResponse(
    @SerializedName("message")
    var message: String
)
