/*
 * Gson model for the earn_account, burn_account, estimated_points and enabled keys. Any absent key
 * leaves its default: null strings or false.
 */
package me.com.bravono.models

import com.google.gson.annotations.SerializedName

data class Belnefen(
    @SerializedName("earn_account")
    var earnAccount: String? = null,
    @SerializedName("burn_account")
    var burnAccount: String? = null,
    @SerializedName("estimated_points")
    var estimatedPoints: String? = null,
    @SerializedName("enabled")
    var enabled: Boolean = false
)
