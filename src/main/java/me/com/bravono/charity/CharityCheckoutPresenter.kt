package me.com.bravono.charity

import me.com.bravono.network.retrofit.api.ApiCallback
import me.com.bravono.network.retrofit.api.ApiResponseData
import me.com.bravono.orderdelivery.model.OrderDelivery
import me.com.bravono.orderdelivery.presentation.checkout.orderDetails.data.OrderDetailsProvider

/** Places the donation as a delivery order to the charity's branch. */
class CharityCheckoutPresenter(
    private val view: CharityCheckoutView,
    private val orderDetailsProvider: OrderDetailsProvider,
) {
    fun submitOrder(orderDelivery: OrderDelivery) {
        orderDetailsProvider.submitOrder(orderDelivery, object : ApiCallback<OrderDelivery> {
            override fun onSucceed(apiResponseData: ApiResponseData<out OrderDelivery>) {
                apiResponseData.model?.let { view.onOrderReceived(it) } ?: view.onConnectionError()
            }

            override fun onFailed(apiResponseData: ApiResponseData<out OrderDelivery>) {
                view.onConnectionError()
            }
        })
    }
}
