/*
 * Holds one booking's ride details, as parsed from JSON by Gson field names, and lets them pass
 * between Android components as a Parcelable. writeToParcel writes each field in declaration order
 * and writes the pickup and dropoff LocationDetails inline. CREATOR reads the fields back in
 * exactly the same order, so the two lists must always change together.
 */
package me.com.bravono.tenants.limousine.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class BookingRideDetails(
    @SerializedName("tenant_booking_id") val tenantBookingId: Int,
    @SerializedName("duration") val duration: Double,
    @SerializedName("notes") val notes: String,
    @SerializedName("status") val status: String,
    @SerializedName("drop_off_contact_person_name") val dropOffContactPersonName: String?,
    @SerializedName("drop_off_contact_person_number") val dropOffContactPersonNumber: String?,
    @SerializedName("payment_id") val paymentId: String?,
    @SerializedName("pickup") val pickup: LocationDetails,
    @SerializedName("dropoff") val dropoff: LocationDetails,
    @SerializedName("date") val date: String,
    @SerializedName("booking_type") val bookingType: String,
    @SerializedName("service_type") val serviceType: String,
    @SerializedName("price_details") val priceDetails: String?,
    @SerializedName("pickup_sign_url") val pickupSignUrl: String?,
    @SerializedName("vehicle_details") val vehicleDetails: String?,
    @SerializedName("driver_details") val driverDetails: String?,
    @SerializedName("distance_in_km") val distanceInKm: String?
) : Parcelable {

    /**
     * This order is the wire format. A Parcel carries no field names, so each write must match the
     * read at the same position in createFromParcel. Adding a field in only one place shifts every
     * later value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(tenantBookingId)
        parcel.writeDouble(duration)
        parcel.writeString(notes)
        parcel.writeString(status)
        parcel.writeString(dropOffContactPersonName)
        parcel.writeString(dropOffContactPersonNumber)
        parcel.writeString(paymentId)
        // Nested locations are written inline, without a class name header
        pickup.writeToParcel(parcel, flags)
        dropoff.writeToParcel(parcel, flags)
        parcel.writeString(date)
        parcel.writeString(bookingType)
        parcel.writeString(serviceType)
        parcel.writeString(priceDetails)
        parcel.writeString(pickupSignUrl)
        parcel.writeString(vehicleDetails)
        parcel.writeString(driverDetails)
        parcel.writeString(distanceInKm)
    }

    /**
     * Zero means no special contents, such as file descriptors, are flagged.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<BookingRideDetails> =
            object : Parcelable.Creator<BookingRideDetails> {
                // Fields are read by position. The !! calls throw NullPointerException if notes,
                // status, date, bookingType or serviceType was written as null, while the other
                // strings may stay null. Both locations are read through LocationDetails.CREATOR
                // directly, because they were written without a class header.
                override fun createFromParcel(parcel: Parcel): BookingRideDetails =
                    BookingRideDetails(
                        parcel.readInt(),
                        parcel.readDouble(),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        LocationDetails.CREATOR.createFromParcel(parcel),
                        LocationDetails.CREATOR.createFromParcel(parcel),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString()
                    )

                // Supplies the empty arrays that the framework fills when unparcelling typed
                // arrays.
                override fun newArray(size: Int): Array<BookingRideDetails?> =
                    arrayOfNulls(size)
            }
    }
}
