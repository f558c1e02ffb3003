/*
 * Gson-decoded voucher check result carrying the message, error, payment methods, discount and
 * service lists. voucherCode is @Transient, so Gson neither reads nor writes it, and validity is
 * set apart from parsing, from a status code.
 */
package me.com.bravono.models

import com.google.gson.annotations.SerializedName

data class VoucherResponse (
    @SerializedName("message") val message: String? = null,
    @SerializedName("error") val error: PromotionError? = null,
    @SerializedName("payment_methods") val paymentMethods: PaymentMethodList? = null,
    @SerializedName("discount") val discount: String? = null,
    @SerializedName("service_filter") val serviceFilter: List<String>? = null,
    @SerializedName("services")  val services: List<String>? = null ,
    @SerializedName("discount_detail") val discountDetail: DiscountDetails? = null,
    @Transient var voucherCode: String? = null,
){
    private  val validCode = 403
    private  var valid = false
    fun isValid() = valid
    /**
     * valid becomes true only when code equals 403; for example setValid(200) leaves it false, and
     * isValid returns false until this is called.
     */
    fun setValid(code : Int){
        valid = code == validCode
    }

    override fun toString(): String {
        return "VoucherResponse(message=$message, error=$error, paymentsForVoucher=$paymentMethods, discount=$discount, serviceFilter=$serviceFilter, serviceNames=$services, discountDetails=$discountDetail, voucherCode=$voucherCode)"
    }
}
