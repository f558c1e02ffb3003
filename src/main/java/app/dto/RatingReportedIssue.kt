/*
 * Carries a user's rating of a reported issue, serialized by Gson under snake_case keys.
 */
package app.dto

import com.google.gson.annotations.SerializedName

/**
 * Only reasons is nullable and can be left out.
 */
data class RatingReportedIssue(
    @SerializedName("user_id")
    val userID: String,
    @SerializedName("issue_id")
    val issueID: String,
    @SerializedName("rating")
    val rating: Int,
    @SerializedName("rating_reason")
    val reasons: String? = null

)
