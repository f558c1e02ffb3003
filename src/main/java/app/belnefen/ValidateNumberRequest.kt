/*
 * Bundles the mobile, currency and lang strings; @SerializedName ties each to its JSON key when
 * Gson reads or writes it.
 */
package app.belnefen

import com.google.gson.annotations.SerializedName

data class ValidateNumberRequest(
    @SerializedName("mobile")
    val mobile: String? = null,
    
    @SerializedName("currency")
    val currency: String? = null,
    
    @SerializedName("lang")
    val lang: String? = null
)
