/*
 * Describes one booking entry as Gson decodes it from JSON, pairing each property with a
 * snake_case key through SerializedName.
 */
package app.geo.paging

import com.google.gson.annotations.SerializedName

/**
 * Only address lacks an annotation, so Gson reads it under its own property name; bookingCategory,
 * id, partnerBookingId, partnerId and tenantId have no defaults, while all other fields default to
 * null.
 */
data class TenantHistoryItem(
    val address: Address? = null,
    @SerializedName("booking_category")
    val bookingCategory: String,
    @SerializedName("currency")
    val currency: String? = null,
    @SerializedName("date")
    val date: String? = null,
    @SerializedName("id")
    val id: Int,
    @SerializedName("partner_booking_id")
    val partnerBookingId: String,
    @SerializedName("partner_id")
    val partnerId: Int,
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("tenant_id")
    val tenantId: Int,
    @SerializedName("total")
    val total: Double? = null,
    @SerializedName("booking_type")
    val bookingType: String? = null,
    @SerializedName("service_type")
    val serviceType: String? = null,
    @SerializedName("zalnevia_pay_id")
    val veldaNexId: String? = null,
    @SerializedName("booking_status")
    val bookingStatus: String? = null,
    @SerializedName("payload")
    val payload: String? = null,
)
