/*
 * Groups the burn and earn JSON objects; each stays null when its key is absent.
 */
package app.belnefen

import com.google.gson.annotations.SerializedName

data class BelnefenConfig(
    @SerializedName("burn")
    val burn: Burn? = null,
    
    @SerializedName("earn")
    val earn: Earn? = null
)
