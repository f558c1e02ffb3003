/*
 * Holds a temporary token and customer account count parsed from snake_case JSON keys.
 */
package session

import com.google.gson.annotations.SerializedName

data class JwtSessionModel(
    @SerializedName("temporary_token")
    var temporaryToken: String? = null,

    @SerializedName("customer_account_count")
    var customerAccountCount: Int? = null,
)
