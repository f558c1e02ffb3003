package me.com.bravono.charity

import me.com.bravono.orderdelivery.model.OrderDelivery

/** What the charity checkout's presenter tells its screen. */
interface CharityCheckoutView {
    /** The donation as the order service placed it. */
    fun onOrderReceived(orderRequestFromApi: OrderDelivery)

    /** The order could not be placed. */
    fun onConnectionError()
}
