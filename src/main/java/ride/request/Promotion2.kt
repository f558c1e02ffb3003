/*
 * Describes a ride promotion for Gson, where the JSON "_id" and "voucher" keys each hold a nested
 * object with a single string.
 */
package ride.request

import com.google.gson.annotations.SerializedName

data class Promotion2(
    @SerializedName("charge_type")
    val chargeType: String?,
    @SerializedName("_id")
    val id: PromotionId?,
    @SerializedName("value")
    val value: String?,
    @SerializedName("voucher")
    val voucher: Voucher2?
) {
    data class PromotionId(
        @SerializedName("id")
        val id: String?
    ) {
        override fun toString(): String {
            return "Id(id=$id)"
        }
    }

    data class Voucher2(
        @SerializedName("code")
        val code: String?
    ) {
        override fun toString(): String {
            return "Voucher(code=$code)"
        }
    }

    /**
     * Nested values print through their own toString, so id shows as Id(id=...) and voucher as
     * Voucher(code=...).
     */
    override fun toString(): String {
        return "Promotion(chargeType=$chargeType, id=$id, value=$value, voucher=$voucher)"
    }
}
