/*
 * Pairs a rule name with its list of prefixes, read by Gson from the JSON keys name and prefix.
 */
package me.com.bravono.models

import com.google.gson.annotations.SerializedName

data class CreditCardRule2(

    @JvmField
    @SerializedName("name")
    val ruleName: String? = null,

    @JvmField
    @SerializedName("prefix")
    val prefixes: List<String>? = null

) {
    override fun toString(): String {
        return "CreditCardsRule(name=" + ruleName + ", prefix=" + prefixes + ")"
    }
}
