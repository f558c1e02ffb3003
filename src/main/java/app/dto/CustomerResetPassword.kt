/*
 * Models a password reset body whose three nullable fields Gson maps to snake_case keys.
 */
package app.dto

import com.google.gson.annotations.SerializedName

data class CustomerResetPassword(
    @SerializedName("temporary_token") val temporaryToken: String? = null,
    @SerializedName("new_password") val newPassword: String? = null,
    @SerializedName("language") val language: String? = null,
)
