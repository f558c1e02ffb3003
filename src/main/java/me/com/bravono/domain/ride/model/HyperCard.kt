/*
 * Carries one card's details as Gson maps them from snake_case JSON keys; every field is nullable
 * and defaults to null, so a key absent from the JSON leaves its field null.
 */
package me.com.bravono.domain.ride.model

import com.google.gson.annotations.SerializedName

data class HyperCard (
    @SerializedName("bin") var bin : String? = null,
    @SerializedName("expire") var expire : String? = null,
    @SerializedName("card_brand") var cardBrand : String? = null,
    @SerializedName("registration_id") var registrationId : String? = null,
    @SerializedName("cc_number") var ccNumber : String? = null,
    @SerializedName("cc_name") var ccName : String? = null,
    @SerializedName("favorite") var favorite : Boolean? = null
)
