/*
 * Holds one booking's payment breakdown and builds it from the query parameters of a Uri. The
 * companion's fromUri reads each field by its snake_case query key and passes the values to the
 * constructor in declaration order.
 */
package app.booking2

import android.net.Uri

data class PaymentDetails(
    @get:JvmName("getPartnerId")
    val partnerId: Long = 0,
    @get:JvmName("getServiceId")
    val serviceId: Long = 0,
    @get:JvmName("getBookingId")
    val bookingId: String = "",
    @get:JvmName("getBaseAmount")
    val baseAmount: Double = 0.0,
    @get:JvmName("getTaxAmount")
    val taxAmount: Double = 0.0,
    @get:JvmName("getTaxPercentage")
    val taxPercentage: Double = 0.0,
    @get:JvmName("getTotal")
    val total: Double = 0.0,
    @get:JvmName("getDiscount")
    val discount: Double? = 0.0,
    @get:JvmName("getCurrency")
    val currency: String? = null,
) {
    companion object {
        fun fromUri(uri: Uri): PaymentDetails {
            val partnerId = uri.getQueryParameter("partner_id").toString().toLong()
            val serviceId = uri.getQueryParameter("service_id").toString().toLong()
            val bookingId = uri.getQueryParameter("booking_id").toString()
            val baseAmount = uri.getQueryParameter("base_amount").toString().toDouble()
            val taxAmount = uri.getQueryParameter("tax_amount").toString().toDouble()
            val taxPercentage = uri.getQueryParameter("tax_percentage").toString().toDouble()
            // Discount is parsed as a non-null Double, so a missing discount throws here even
            // though the field itself is nullable.
            val discount = uri.getQueryParameter("discount").toString().toDouble()
            val total = uri.getQueryParameter("total").toString().toDouble()
            // Currency is taken without conversion, so it stays null when the key is absent.
            val currency = uri.getQueryParameter("currency")
            return PaymentDetails(
                partnerId, serviceId, bookingId,
                baseAmount, taxAmount, taxPercentage,
                total, discount, currency
            )
        }
    }
}
