/*
 * Gson mapping of customer profile fields, each a nullable String that defaults to null, including
 * the flags and the birthday.
 */
package app.dto

import com.google.gson.annotations.SerializedName

/**
 * Property names differ from the JSON keys; "is_pv" and "phone_verified" map to separate
 * properties, so the two keys are read independently.
 */
data class CustomerProperties(
    @SerializedName("name") val customerName: String? = null,
    @SerializedName("phone") val customerPhone: String? = null,
    @SerializedName("birthday") val birthday: String? = null,
    @SerializedName("country") val customerCountryCode: String? = null,
    @SerializedName("is_pv") val customerIsPhoneVerified: String? = null,
    @SerializedName("hash") val customerHash: String? = null,
    @SerializedName("advertising_id") val customerAdvertisingID: String? = null,
    @SerializedName("gcm_id") val customerGCMID: String? = null,
    @SerializedName("phone_verified") val customerPhoneVerified: String? = null,
    @SerializedName("password") val customerPassword: String? = null,
    @SerializedName("email") val customerEmail: String? = null,
)
