package session

import com.google.gson.annotations.SerializedName

/**
 * Token pair returned by the token endpoints; both stay null when their keys are absent.
 */
data class SessionTokens(
    @SerializedName("auth_token")
    var authToken: String? = null,
    @SerializedName("refresh_token")
    var refreshToken: String? = null,
)
