/*
 * Holds one saved payment card as parsed by Gson, mapping snake_case JSON keys such as card_brand
 * and cc_number onto nullable properties that default to null.
 */
package payment.card

import com.google.gson.annotations.SerializedName

data class HyperPayCard(
    @SerializedName("bin")
    val bin: String? = null,

    @SerializedName("expire")
    val expire: String?= null,

    @SerializedName("card_brand")
    val cardBrand: String?= null,

    @SerializedName("registration_id")
    val registrationId: String?= null,

    @SerializedName("cc_number")
    val ccNumber: String?= null,

    @SerializedName("cc_name")
    val ccName: String?= null,

    @SerializedName("favorite")
    val favorite: Boolean?= null
)
