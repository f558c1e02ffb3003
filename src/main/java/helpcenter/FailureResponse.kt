/*
 * Gson model holding the error object of a failed call's body.
 */
package helpcenter

import com.google.gson.annotations.SerializedName
import app.support.ApiError as Error

data class FailureResponse(
    @SerializedName("error")
    val error: Error
)
