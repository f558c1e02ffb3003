package me.com.bravono.deepLink.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

/**
 * Data class representing navigation parameters for deep link handling.
 * Implements Parcelable.
 *
 * @property route the navigation route identifier
 * @property uri the deep link URI, if applicable
 * @property bookingRequestId optional booking request ID
 * @property partnerId optional partner ID
 */
data class NavigationModel(
    val route: String,
    val uri: Uri?,
    val bookingRequestId: String? = null,
    val partnerId: String? = null
) : Parcelable {

    /**
     * Checks if either bookingRequestId or partnerId is present and not blank.
     * @return true if either field is non-null and non-blank, false otherwise
     */
    fun hasBookingRequestOrPartnerId(): Boolean {
        // Blank strings count as absent, so "  " for both IDs returns false.
        return (bookingRequestId != null && bookingRequestId.isNotBlank()) ||
                (partnerId != null && partnerId.isNotBlank())
    }

    /**
     * A link carrying a pickup time books a scheduled ride, as a ride request with a pickup time is
     * a scheduled one.
     */
    val isScheduled: Boolean
        get() = !uri?.getQueryParameter("pickupTime").isNullOrBlank()

    /**
     * Zero means no file descriptors are carried in the parcel.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The write order here (route, uri, bookingRequestId, partnerId) must match the read order
        // in createFromParcel. Swapping either side silently mixes up the fields.
        dest.writeString(route)
        dest.writeParcelable(uri, flags)
        dest.writeString(bookingRequestId)
        dest.writeString(partnerId)
    }

    companion object {
        /**
         * Creator for instantiating NavigationModel from a Parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<NavigationModel> = NavigationModelCreator()
    }

    /**
     * Creator class for NavigationModel Parcelable support.
     */
    class NavigationModelCreator : Parcelable.Creator<NavigationModel> {
        /**
         * Creates a NavigationModel instance from a Parcel.
         * @param parcel the Parcel to read the NavigationModel from
         * @return a new NavigationModel instance
         */
        override fun createFromParcel(parcel: Parcel): NavigationModel {
            // The route is read with !!, so a parcel holding null in its first string throws
            // NullPointerException. writeToParcel always writes a non-null route.
            return NavigationModel(
                parcel.readString()!!,
                parcel.readParcelable(NavigationModel::class.java.classLoader),
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * Creates an array of NavigationModel instances.
         * @param size the size of the array
         * @return an array of NavigationModel instances
         */
        override fun newArray(size: Int): Array<NavigationModel?> {
            // Returns an array of nulls of the requested size, as the Creator contract expects.
            return arrayOfNulls(size)
        }
    }
}
