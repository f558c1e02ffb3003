package me.com.bravono.network.retrofit.endpoints

import api.AccountApi
import app.dto.VoucherDto
import navigation.NavigationStore
import app.position.PositionDTO
import me.com.bravono.deepLink.model.NavigationModel
import me.com.bravono.models.VoucherResponse
import me.com.bravono.network.retrofit.api.ApiCallback
import me.com.bravono.network.retrofit.api.ApiCaller
import me.com.bravono.network.retrofit.api.ApiResponseData

class VoucherRequestHandler : ApiCaller() {

    /**
     * Results go through the given callback, with the response model tagged with the submitted
     * voucher code on both success and failure.
     */
    fun submitVoucher(voucher: VoucherDto, callback: ApiCallback<in VoucherResponse>) {
        // Tags the response model with the submitted voucher code before passing it on
        val callback2 = object : ApiCallback<VoucherResponse> {
            override fun onSucceed(apiResponseData: ApiResponseData) {
                (apiResponseData.model as VoucherResponse?)?.also { it.voucherCode = voucher.getVoucherCode2() }
                callback.onSucceed(apiResponseData)
            }

            override fun onFailed(apiResponseData: ApiResponseData) {
                (apiResponseData.model as VoucherResponse?)?.also { it.voucherCode = voucher.getVoucherCode2() }
                (apiResponseData.model as VoucherResponse?)?.also { it.valid = apiResponseData.success }
                callback.onFailed(apiResponseData)
            }
        }
        val api: AccountApi = accountApi
        val areaCode = voucher.getAreaCode2()
        val customerId = voucher.getCustomerId2()
        val voucherCode = voucher.getVoucherCode2()
        val pickupPosition: PositionDTO? = voucher.pickup
        // Coordinates are joined as "lat,lng", so latitude 24.7 and longitude 46.6 give
        // "24.7,46.6". A missing position passes null.
        val pickup: String? = pickupPosition?.run { "${readLatitude()},${readLongitude()}" }
        val destinationPosition: PositionDTO? = voucher.destination
        val destination: String? = destinationPosition?.run { "${readLatitude()},${readLongitude()}" }
        val paymentMethod = voucher.paymentMethod
        val service = voucher.service
        val cardType = voucher.cardType
        val cardId = voucher.cardId
        val navigationModel: NavigationModel? = NavigationStore.getNavigationModel()
        // Both IDs are null when no navigation model is stored.
        val bookingRequestId: String? = navigationModel?.bookingRequestIdValue
        val partnerId: String? = NavigationStore.getNavigationModel()?.partnerIdValue
        val promotionCall = api.getVoucherPromotionCall(areaCode, customerId, voucherCode, pickup, destination, paymentMethod, service, cardType, cardId, bookingRequestId, partnerId)
        enqueue(promotionCall, callback2)
    }
}
