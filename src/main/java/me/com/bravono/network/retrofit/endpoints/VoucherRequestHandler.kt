/*
 * Sends a voucher check for a ride quote and, after stamping the submitted code onto the response
 * model, passes the result to the caller. submitVoucher turns a VoucherDTO and the current
 * navigation state into the arguments of the promotion call. It hands that call to the inherited
 * enqueue, wrapping the caller's callback so that successes and failures both carry voucherCode.
 */
package me.com.bravono.network.retrofit.endpoints

import api.PassengerApi
import app.dto.VoucherDTO
import app.navigation.DarbNavigation
import app.position.PositionDTO
import me.com.bravono.deepLink.model.NavigationModel
import me.com.bravono.models.VoucherResponse
import me.com.bravono.network.retrofit.api.ApiCallback
import me.com.bravono.network.retrofit.api.ApiCaller
import me.com.bravono.network.retrofit.api.ApiResponseData

class VoucherRequestHandler : ApiCaller() {

    /**
     * The callback is declared in VoucherResponse, so a callback typed for any supertype of
     * VoucherResponse is also accepted.
     */
    fun submitVoucher(voucher: VoucherDTO, callback: ApiCallback<in VoucherResponse>) {
        // Tags the response model with the submitted voucher code before passing it on
        val taggingCallback = object : ApiCallback<VoucherResponse> {
            override fun onSucceed(apiResponseData: ApiResponseData<out VoucherResponse>) {
                // A null model is skipped, and the response is forwarded either way.
                apiResponseData.model?.also { it.voucherCode = voucher.voucherCode }
                callback.onSucceed(apiResponseData)
            }

            override fun onFailed(apiResponseData: ApiResponseData<out VoucherResponse>) {
                apiResponseData.model?.also { it.voucherCode = voucher.voucherCode }
                // Only the failure path calls setValid, passing it the HTTP status code.
                apiResponseData.model?.also { it.setValid(apiResponseData.statusCode) }
                callback.onFailed(apiResponseData)
            }
        }
        val api: PassengerApi = accountApi
        val areaCode = voucher.areaCode
        val customerId = voucher.customerId
        val voucherCode = voucher.voucherCode
        val pickupPosition: PositionDTO? = voucher.pickup
        // Coordinates are joined as latitude,longitude, so 24.7 and 46.6 give 24.7,46.6; a missing
        // position gives null.
        val pickup: String? = pickupPosition?.run { "${latitude},${longitude}" }
        val destinationPosition: PositionDTO? = voucher.destination
        val destination: String? = destinationPosition?.run { "${latitude},${longitude}" }
        val paymentMethod = voucher.paymentMethod
        val service = voucher.serviceName
        val cardType = voucher.cardType
        val cardId = voucher.cardID
        val navigationModel: NavigationModel? = DarbNavigation.navigationModel
        // Both ids come from the shared DarbNavigation state, and both are null when it holds no
        // navigation model.
        val bookingRequestId: String? = navigationModel?.bookingRequestId
        val partnerId: String? = DarbNavigation.navigationModel?.partnerId
        val promotionCall = api.getVoucherCall(areaCode, customerId, voucherCode, pickup, destination, paymentMethod, service, cardType, cardId, bookingRequestId, partnerId)
        enqueue(promotionCall, taggingCallback)
    }
}
