package session

import com.google.gson.annotations.SerializedName

/**
 * Reply of the temporary session request; the token stays null when its key is absent.
 */
data class TemporarySessionResponse(
    @SerializedName("temporary_token")
    var temporaryToken: String? = null,
)
