package me.com.bravono.orderdelivery.presentation.checkout.orderDetails.presenter

import me.com.bravono.infrastructure.network.response.ride.fare.FareEstimateResponse
import me.com.bravono.infrastructure.service.utils.CurrencyFormatter
import me.com.bravono.network.retrofit.api.ApiCallback
import me.com.bravono.network.retrofit.api.ApiResponseData
import me.com.bravono.orderdelivery.model.OrderDelivery
import me.com.bravono.orderdelivery.model.OrderFareEstimate
import me.com.bravono.orderdelivery.model.OrderVoucher
import me.com.bravono.orderdelivery.presentation.checkout.orderDetails.OrderCheckoutView
import me.com.bravono.orderdelivery.presentation.checkout.orderDetails.data.OrderDetailsProvider

/** The checkout's estimate, voucher and order placing. */
class OrderCheckoutPresenter(
    private val view: OrderCheckoutView,
    private val orderDetailsProvider: OrderDetailsProvider,
) {
    private var estimate: OrderFareEstimate? = null

    /** The first fare range answers; one with a first-order voucher means free delivery. */
    fun requestFareEstimate(
        originLatitude: Double, originLongitude: Double, destinationLatitude: Double, destinationLongitude: Double,
        currencySymbol: String, areaCode: String,
    ) {
        orderDetailsProvider.estimateFare(originLatitude, originLongitude, destinationLatitude, destinationLongitude, areaCode,
            object : ApiCallback<List<FareEstimateResponse>> {
                override fun onSucceed(apiResponseData: ApiResponseData<out List<FareEstimateResponse>>) {
                    val fare = apiResponseData.model?.firstOrNull()?.let { OrderFareEstimate(it) } ?: return
                    estimate = fare
                    val voucher = fare.firstFreeOrderVoucher
                    if (voucher != null) view.onEstimateOrPromoApplied(voucher, true)
                    else view.onEstimateOrPromoApplied(fare.formatRange(currencySymbol), false)
                }
            })
    }

    /** The lower fare less the voucher: a percentage or an amount; nothing left is free. */
    fun applyVoucher(promoType: String?, discountValue: Long, currencySymbol: String) {
        val fare = estimate ?: return
        val discount = if (OrderVoucher.TYPE_PERCENT == promoType) fare.minimumFare * discountValue / 100 else discountValue.toDouble()
        val price = fare.minimumFare - discount
        view.onFareEstimateUpdated(if (price <= 0) "Free" else CurrencyFormatter.format(true, currencySymbol, price))
    }

    fun submitOrder(orderDelivery: OrderDelivery) {
        orderDetailsProvider.submitOrder(orderDelivery, object : ApiCallback<OrderDelivery> {
            override fun onSucceed(apiResponseData: ApiResponseData<out OrderDelivery>) {
                view.onOrderSubmitted(apiResponseData.model, null)
            }

            override fun onFailed(apiResponseData: ApiResponseData<out OrderDelivery>) {
                view.onOrderSubmitted(null, apiResponseData.error?.messageValue)
            }
        })
    }
}
