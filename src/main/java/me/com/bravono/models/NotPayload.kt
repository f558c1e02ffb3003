/*
 * Gson model pairing a required title with a body string.
 */
package me.com.bravono.models

import com.google.gson.annotations.SerializedName

data class NotPayload(
    @SerializedName("title")
    val title: String,
    @SerializedName("body")
    val body: String
)
