/*
 * Holds points_per_1_sar as a string and allowed_payment_methods as a list of strings; each stays
 * null when its key is absent.
 */
package app.belnefen

import com.google.gson.annotations.SerializedName

data class Earn(
    @SerializedName("points_per_1_sar")
    val pointsPerSAR: String? = null,
    
    @SerializedName("allowed_payment_methods")
    val allowedPaymentMethods: ArrayList<String>? = null
)
