/*
 * Wraps a single nullable token that Gson reads from the JSON key "token".
 */
package me.com.bravono.models

import com.google.gson.annotations.SerializedName

data class TabbyPayCardConfigs(
    @SerializedName("token")
    val token: String?
)
