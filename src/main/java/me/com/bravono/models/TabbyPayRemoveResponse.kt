/*
 * Maps a removal reply holding a message, an ApiError or both, and Gson leaves any absent key
 * null.
 */
package me.com.bravono.models

import com.google.gson.annotations.SerializedName

data class TabbyPayRemoveResponse(
    @SerializedName("message") val message: String?,
    @SerializedName("error") val error: ApiError?
) {
    override fun toString(): String {
        return "TabbyPayRemoveResponse(message=$message, error=$error)"
    }
}
