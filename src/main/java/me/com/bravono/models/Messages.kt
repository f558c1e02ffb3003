/*
 * Gson model with one optional message string, exposed to Java as a field.
 */
package me.com.bravono.models

import com.google.gson.annotations.SerializedName

data class Messages(
    @JvmField
    @SerializedName("message")
    val message: String? = null
)
