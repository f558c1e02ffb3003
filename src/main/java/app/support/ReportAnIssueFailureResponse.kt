/*
 * Gson model for a failed report, whose body carries only an error.
 */
package app.support

import com.google.gson.annotations.SerializedName

data class ReportAnIssueFailureResponse(
    @SerializedName("error") val error: ApiError
)
