/*
 * Holds a booking confirmation that Gson reads from snake_case keys. Every field is nullable and
 * defaults to null, and Parcelize lets it be passed between Android components.
 */
package me.com.bravono.tenants.bookme.data

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class BookingConfirmationResponse(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("tenant_id") val tenantId: Int? = null,
    @SerializedName("partner_id") val partnerId: Int? = null,
    @SerializedName("booking_category") val bookingCategory: String? = null,
    @SerializedName("user_id") val userId: String? = null,
): Parcelable
