/*
 * Maps the JSON "token" field of a tenant authentication response.
 */
package app.booking2

import com.google.gson.annotations.SerializedName

data class TenantAuthResponse(
    @SerializedName("token")
    @get:JvmName("getToken")
    val token: String
)
