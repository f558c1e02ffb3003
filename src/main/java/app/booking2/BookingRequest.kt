/*
 * Holds one booking request as Gson's @SerializedName maps it to and from snake_case JSON keys;
 * Kotlin names may differ from keys, as veldaNexId reads zalnevia_pay_id.
 */
package app.booking2

import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so Kotlin also emits a no-argument constructor, and keys missing
 * from the JSON keep these defaults; only existingVeldaNexId and discount are declared nullable.
 */
data class BookingRequest(
    @SerializedName(value = "tenant_id")
    val tenantId: Long = 0,

    @SerializedName(value = "partner_id")
    val partnerId: Long = 0,

    @SerializedName(value = "booking_category")
    val bookingCategory: String = "",

    @SerializedName(value = "total")
    val total: Double = 0.0,

    @SerializedName(value = "payment_method")
    val paymentMethod: String = "",

    @SerializedName(value = "zalnevia_pay_id")
    val veldaNexId: String = "",

    @SerializedName(value = "action_type")
    val actionType: String = "",

    @SerializedName(value = "base_amount")
    val baseAmount: Double = 0.0,

    @SerializedName(value = "tax_amount")
    val taxAmount: Double = 0.0,

    @SerializedName(value = "tax_percentage")
    val taxPercentage: Double = 0.0,

    @SerializedName(value = "currency")
    val currency: String = "",

    @SerializedName(value = "partner_booking_id")
    val partnerBookingId: String = "",

    @SerializedName(value = "existing_zalnevia_pay_id")
    val existingVeldaNexId: String? = "",

    @SerializedName(value = "discount")
    val discount: Double? = 0.0
)
