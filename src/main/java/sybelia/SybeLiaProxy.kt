/*
 * Describes a proxy entry by name, icon, tag and description; all are nullable, but none has a
 * default.
 */
package sybelia

import com.google.gson.annotations.SerializedName

data class SybeLiaProxy(
    @SerializedName("name") val name: String?,
    @SerializedName("icon") val icon: String?,
    @SerializedName("tag") val tag: String?,
    @SerializedName("description") val description: String?
)
