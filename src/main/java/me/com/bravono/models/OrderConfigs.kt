/*
 * Gson model of order timers, purchase limits and a set of estimated price ranges. Because one
 * property is an array, the data-class equals, hashCode and toString are overridden to work on the
 * array's contents. Without that, two configs parsed from identical JSON would compare unequal.
 */
package me.com.bravono.models

import com.google.gson.annotations.SerializedName

data class OrderConfigs(
    @SerializedName("bid_timer_seconds")
    val bidTimerSeconds: Int,
    @SerializedName("acceptance_timer_seconds")
    val acceptanceTimerSeconds: Int,
    @SerializedName("customer_cancellation_timer_seconds")
    val customerCancellationTimerSeconds: Int,
    @SerializedName("purchase_limit_min")
    val purchaseLimitMin: Int,
    @SerializedName("purchase_limit_max")
    val purchaseLimitMax: Int,
    @SerializedName("purchase_limit_step")
    val purchaseLimitStep: Int,
    @SerializedName("order_estimated_prices")
    val order_estimated_prices: Array<OrderEstimatedPrice>
) {

    // Arrays are compared by content rather than by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares runtime classes, so null or any other type returns false before the cast below.
        if (javaClass != other?.javaClass) return false

        other as OrderConfigs

        if (bidTimerSeconds != other.bidTimerSeconds) return false
        if (acceptanceTimerSeconds != other.acceptanceTimerSeconds) return false
        if (customerCancellationTimerSeconds != other.customerCancellationTimerSeconds) return false
        if (purchaseLimitMin != other.purchaseLimitMin) return false
        if (purchaseLimitMax != other.purchaseLimitMax) return false
        if (purchaseLimitStep != other.purchaseLimitStep) return false
        // Compares element by element, using OrderEstimatedPrice's data-class equals for each
        // pair.
        if (!order_estimated_prices.contentEquals(other.order_estimated_prices)) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the fields in with multiplier 31, in the same order as equals. For example, a bid
        // timer of 30 and an acceptance timer of 60 give 31*30+60=990 after the first step.
        var result = bidTimerSeconds
        result = 31 * result + acceptanceTimerSeconds
        result = 31 * result + customerCancellationTimerSeconds
        result = 31 * result + purchaseLimitMin
        result = 31 * result + purchaseLimitMax
        result = 31 * result + purchaseLimitStep
        // contentHashCode matches contentEquals, so configs that compare equal also land in the
        // same hash bucket.
        result = 31 * result + order_estimated_prices.contentHashCode()
        return result
    }

    override fun toString(): String {
        // Prints the array's elements instead of its identity. The label orderEstimatedPrices
        // differs from the property name.
        return "OrderConfigs(bidTimerSeconds=$bidTimerSeconds, acceptanceTimerSeconds=$acceptanceTimerSeconds, " +
            "customerCancellationTimerSeconds=$customerCancellationTimerSeconds, purchaseLimitMin=$purchaseLimitMin, " +
            "purchaseLimitMax=$purchaseLimitMax, purchaseLimitStep=$purchaseLimitStep, " +
            "orderEstimatedPrices=${order_estimated_prices.contentToString()})"
    }
}
