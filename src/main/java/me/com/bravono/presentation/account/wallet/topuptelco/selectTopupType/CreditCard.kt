/*
 * Holds one card as Gson maps it to and from JSON keys such as card_number. Every property is
 * mutable and starts as null or false. Serializable lets the object go through Java serialization.
 */
package me.com.bravono.presentation.account.wallet.topuptelco.selectTopupType

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class CreditCard : Serializable {

    @SerializedName("card_name")
    var cardName: String? = null

    @SerializedName("card_number")
    var cardNumber: String? = null

    @SerializedName("card_id")
    var cardId: String? = null

    @SerializedName("selected_amount")
    var selectedAmount: String? = null

    @SerializedName("date")
    var date: String? = null

    @SerializedName("save")
    var save: Boolean = false

    @SerializedName("cvv")
    var cvv: String? = null

    @SerializedName("favorite")
    var favorite: Boolean = false

    /**
     * Bound to the JSON key flag, not vendor, so renaming the property leaves the JSON format
     * unchanged.
     */
    @SerializedName("flag")
    var vendor: String? = null
}
