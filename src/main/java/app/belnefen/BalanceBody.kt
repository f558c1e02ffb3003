/*
 * Holds the availableBalance string that Gson reads from JSON; it stays null when the key is
 * absent.
 */
package app.belnefen

import com.google.gson.annotations.SerializedName

data class BalanceBody(
    @SerializedName("availableBalance")
    val availableBalance: String? = null
)
