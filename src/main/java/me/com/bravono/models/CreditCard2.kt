/*
 * Holds one card record as Gson reads it from JSON, binding each property to a snake_case key
 * through @SerializedName and exposing it to Java as a plain field through @JvmField.
 */
package me.com.bravono.models

import com.google.gson.annotations.SerializedName

data class CreditCard2(

    @JvmField
    @SerializedName("id")
    val cardId: String? = null,

    @JvmField
    @SerializedName("cc_flag")
    val cardFlag: String? = null,

    @JvmField
    @SerializedName("cc_number")
    val cardNumber: String? = null,

    @JvmField
    @SerializedName("cc_name")
    val cardholderName: String? = null,

    @JvmField
    @SerializedName("image")
    val cardImage: String? = null,

    @JvmField
    @SerializedName("favorite")
    val favorite: Boolean = false

) {
    /**
     * Replaces the generated toString; string concatenation renders each null property as the text
     * null.
     */
    override fun toString(): String {
        return "CreditCards(id=" + cardId + ", flag=" + cardFlag + ", number=" + cardNumber +
                ", name=" + cardholderName + ", image=" + cardImage + ", favorite=" + favorite + ")"
    }
}
