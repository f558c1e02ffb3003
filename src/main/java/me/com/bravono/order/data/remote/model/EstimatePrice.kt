package me.com.bravono.order.data.remote.model

import com.google.gson.annotations.SerializedName
import org.json.JSONObject

/**
 * One purchase estimate that a delivery order may choose: the range of the purchase's price and
 * the limit sent with the order.
 */
class EstimatePrice(
    @SerializedName("min") val min: Double = 0.0,
    @SerializedName("max") val max: Double = 0.0,
    @SerializedName("purchase_limit") val purchaseLimit: String? = null
) {

    /** The range as the order sends it. */
    val purchaseRange: JSONObject
        get() = JSONObject().put("min", min).put("max", max)

    fun matches(other: EstimatePrice?): Boolean = other != null && other.min == min && other.max == max

    companion object {
        /** The estimate of a range saved on an order, or null when none was saved. */
        @JvmStatic
        fun fromPurchaseRange(range: JSONObject?): EstimatePrice? =
            range?.let { EstimatePrice(it.optDouble("min"), it.optDouble("max")) }
    }
}
