/*
 * Gson-mapped pair of optional action and type strings, both null when absent.
 */
package me.com.bravono.models

import com.google.gson.annotations.SerializedName

data class ConnectDto(
    @SerializedName(value = "action")
    val action: String? = null,
    @SerializedName(value = "type")
    val type: String? = null
)
