package me.com.bravono.orderdelivery.presentation.checkout.orderDetails.data

import me.com.bravono.infrastructure.network.response.ride.fare.FareEstimateResponse
import me.com.bravono.network.retrofit.api.ApiCallback
import me.com.bravono.network.retrofit.api.ApiCaller
import me.com.bravono.orderdelivery.model.OrderDelivery
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

/** The order service's calls for a checkout: the trip's fare ranges and placing the order. */
class OrderDetailsProvider : ApiCaller() {

    fun estimateFare(
        originLatitude: Double, originLongitude: Double, destinationLatitude: Double, destinationLongitude: Double,
        areaCode: String?, callback: ApiCallback<List<FareEstimateResponse>>,
    ) {
        enqueue(accountApi.estimateOrderFareCall(originLatitude, originLongitude, destinationLatitude, destinationLongitude, areaCode), callback)
    }

    /** The order goes as its own request JSON (OrderDelivery.toJsonString); the answer is the placed order. */
    fun submitOrder(order: OrderDelivery, callback: ApiCallback<OrderDelivery>) {
        enqueue(accountApi.createOrderCall(order.toJsonString().toRequestBody("application/json".toMediaType())), callback)
    }
}
