package mapper

import me.com.bravono.domain.ride.model.Promotion
import me.com.bravono.domain.ride.model.Service
import me.com.bravono.domain.ride.model.Voucher
import me.com.bravono.models.PaymentMethod
import me.com.bravono.models.VoucherResponse

/**
 * Builds the ride's Voucher from the server's voucher answer.
 */
object VoucherMapper {

    /**
     * The service filter params become the voucher's service names (FareEstimate matches them
     * against the selected filter), the services become the allowed services. Lists are never
     * null in the result.
     */
    @JvmStatic
    fun toVoucher(response: VoucherResponse): Voucher {
        val paymentList = response.paymentMethods
        val paymentMethods = paymentList?.paymentMethods.orEmpty().map {
            PaymentMethod(paymentList?.type, null).apply {
                param = it.type
                text = it.label
            }
        }
        val detail = response.discountDetail
        val promotion = Promotion(
            null,
            response.message,
            response.discount,
            0.0,
            detail?.type,
            detail?.discountValue ?: 0f,
            detail?.maxDiscount ?: 0f
        )
        return Voucher(
            response.voucherCode,
            ArrayList(paymentMethods),
            promotion,
            ArrayList(response.services.orEmpty().map { Service(it) }),
            response.message,
            null,
            ArrayList(response.serviceFilter.orEmpty())
        )
    }
}
