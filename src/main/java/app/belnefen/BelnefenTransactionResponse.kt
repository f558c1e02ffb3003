/*
 * Maps a JSON reply with an integer status and mobile, earn_account and burn_account strings. Any
 * absent key leaves its property null, so reading code must handle null for every field.
 */
package app.belnefen

import com.google.gson.annotations.SerializedName

data class BelnefenTransactionResponse(
    @SerializedName("status")
    val status: Int? = null,
    
    @SerializedName("mobile")
    val mobile: String? = null,
    
    @SerializedName("earn_account")
    val earnAccount: String? = null,
    
    @SerializedName("burn_account")
    val burnAccount: String? = null
)
