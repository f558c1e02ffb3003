/*
 * Describes a voucher request whose JSON body holds only the payment, service, card, pickup and
 * destination fields, while three identifying strings stay on the object alone.
 */
package app.dto

import app.position.PositionDTO
import com.google.gson.annotations.SerializedName

data class VoucherDTO(
        // Kept out of the serialized body
        @Transient val areaCode: String,
        @Transient val customerId: String,
        @Transient val voucherCode: String,
        @JvmField @SerializedName("payment_method") val paymentMethod: String? = null,
        @JvmField @SerializedName("service") val serviceName: String? = null,
        @JvmField @SerializedName("card_type") val cardType: String? = null,
        @JvmField @SerializedName("card_id") val cardID: String? = null,
        @JvmField @SerializedName("pickup") val pickup: PositionDTO? = null,
        @JvmField @SerializedName("destination") val destination: PositionDTO? = null
)
