/*
 * Describes the available payment methods and a default one, read from JSON by Gson. The keys
 * default and values map to renamed fields.
 */
package me.com.bravono.models

import com.google.gson.annotations.SerializedName

data class PaymentMethodList(
    @SerializedName("name")
    val name: String? = null,

    @SerializedName("txt")
    val txt: String? = null,

    @SerializedName("type")
    val type: String? = null,

    @SerializedName("default")
    val defaultPaymentMethod: String? = null,

    @SerializedName("values")
    val paymentMethods: List<PaymentMethod> = arrayListOf()
) {
    /**
     * One payment choice. The JSON key param fills type, and txt fills label.
     */
    data class PaymentMethod(
        @SerializedName("param")
        val type: String? = null,

        @SerializedName("txt")
        val label: String? = null
    )
}
