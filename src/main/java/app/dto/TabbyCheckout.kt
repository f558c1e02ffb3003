/*
 * Wraps one nullable lang value, serialized by Gson as the JSON key lang.
 */
package app.dto

import com.google.gson.annotations.SerializedName

data class TabbyCheckout(
    @SerializedName("lang")
    val lang: String? = null
)
