package me.com.bravono.orderdelivery.presentation.checkout.orderDetails

import android.os.Bundle
import me.com.bravono.orderdelivery.model.OrderDelivery

/** What the checkout's presenter tells its screen. */
interface OrderCheckoutView {
    /** The placed order (null with the error's text when it failed). */
    fun onOrderSubmitted(orderDelivery: OrderDelivery?, errorMessage: String?)

    /** The price after a voucher: a text, or "Free". */
    fun onFareEstimateUpdated(updatedFareEstimate: String)

    fun onNavigateToRideRequest(requestCode: Int, args: Bundle?)

    /** The estimated fare text, or the first-order voucher's id when delivery is free. */
    fun onEstimateOrPromoApplied(estimatedFareOrPromoId: String, isFreeDelivery: Boolean)
}
