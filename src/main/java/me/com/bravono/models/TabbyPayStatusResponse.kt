/*
 * Maps a status reply with Arabic and English message text, a status flag and a token, all
 * nullable for Gson.
 */
package me.com.bravono.models

import com.google.gson.annotations.SerializedName

/**
 * Unlike the registration response, status here is a Boolean rather than a String.
 */
data class TabbyPayStatusResponse(
    @SerializedName("message_ar") val message_ar: String?,
    @SerializedName("message_en") val message_en: String?,
    @SerializedName("status") val status: Boolean?,
    @SerializedName("tabby_token") val tabby_token: String?
) {
    override fun toString(): String {
        return "TabbyPayStatusResponse(message_ar=$message_ar, message_en=$message_en, status=$status, tabby_token=$tabby_token)"
    }
}
