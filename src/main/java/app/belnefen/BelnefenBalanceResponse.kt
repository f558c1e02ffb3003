/*
 * Wraps the JSON body object, which Gson maps into a BalanceBody; it stays null if that object is
 * missing.
 */
package app.belnefen

import com.google.gson.annotations.SerializedName

data class BelnefenBalanceResponse(
    @SerializedName("body")
    val body: BalanceBody? = null
)
