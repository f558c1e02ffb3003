/*
 * Maps a ride record from a JSON response through Gson field names and carries it between Android
 * components as a Parcel. writeToParcel and LastRideCreator.createFromParcel must walk the fields
 * in the same order with the same encoding, because a Parcel has no field names and each read
 * takes whatever the previous read left at the cursor. Nested objects are delegated to their own
 * CREATOR and writeToParcel, so their byte layout sits inside this one. The CREATOR in the
 * companion object is the entry point Android uses to rebuild instances.
 */
package me.com.bravono.infrastructure.network.response.helpcenter

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class LastRide(

        @SerializedName("accepted_by")          val acceptedBy: AcceptedBy?,
        @SerializedName("address")              val address: Address?,
        @SerializedName("created_at")           val createdAt: String?,
        @SerializedName("destination")          val destination: Destination?,
        @SerializedName("estimated_fare")       val estimatedFare: EstimatedFare?,
        @SerializedName("_id")                  val rideId: String?,
        @SerializedName("line_address")         val lineAddress: LineAddress?,
        @SerializedName("payment")              val payment: Payment?,
        @SerializedName("rating")               val rating: Rating?,
        @SerializedName("state")                val state: String?,
        @SerializedName("is_order")             val isOrder: Boolean
) : Parcelable {

    /**
     * Read-only alias that returns rideId, the value mapped from the "_id" key.
     */
    val id: String? get() = rideId

    /**
     * Read-only alias that returns state, so both names always give the same value.
     */
    val status: String? get() = state

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Replaces the data-class default, and prints the rideId field under the label "id".
     */
    override fun toString(): String {
        return "LastRide(acceptedBy=$acceptedBy, address=$address, createdAt=$createdAt, destination=$destination, estimatedFare=$estimatedFare, id=$rideId, lineAddress=$lineAddress, payment=$payment, rating=$rating, state=$state, isOrder=$isOrder)"
    }

    /**
     * Rebuilds a LastRide by reading values in exactly the order writeToParcel wrote them.
     */
    class LastRideCreator : Parcelable.Creator<LastRide> {
        // Each nullable parcelable is preceded by a presence flag (0 = null)
        override fun createFromParcel(source: Parcel): LastRide {
            // Kotlin evaluates constructor arguments left to right, so each readInt flag is
            // consumed just before the object it guards. Reordering these arguments would misalign
            // every later read.
            return LastRide(
                    if (source.readInt() != 0) AcceptedBy.CREATOR.createFromParcel(source) else null,
                    if (source.readInt() != 0) Address.CREATOR.createFromParcel(source) else null,
                    source.readString(),
                    if (source.readInt() != 0) Destination.CREATOR.createFromParcel(source) else null,
                    if (source.readInt() != 0) EstimatedFare.CREATOR.createFromParcel(source) else null,
                    source.readString(),
                    if (source.readInt() != 0) LineAddress.CREATOR.createFromParcel(source) else null,
                    if (source.readInt() != 0) Payment.CREATOR.createFromParcel(source) else null,
                    if (source.readInt() != 0) Rating.CREATOR.createFromParcel(source) else null,
                    source.readString(),
                    source.readInt() != 0)
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<LastRide?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Sets the wire layout that createFromParcel reads back. Example: acceptedBy null and address
     * present gives int 0, then int 1 followed by Address's own bytes, then createdAt.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (acceptedBy == null) {
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            acceptedBy.writeToParcel(dest, flags)
        }
        if (address == null) {
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            address.writeToParcel(dest, flags)
        }
        // Strings go in without a presence flag, since Parcel.writeString accepts null and
        // readString returns it.
        dest.writeString(createdAt)
        if (destination == null) {
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            destination.writeToParcel(dest, flags)
        }
        if (estimatedFare == null) {
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            estimatedFare.writeToParcel(dest, flags)
        }
        // Written in sixth position to match the sixth constructor argument, rideId.
        dest.writeString(rideId)
        if (lineAddress == null) {
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            lineAddress.writeToParcel(dest, flags)
        }
        if (payment == null) {
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            payment.writeToParcel(dest, flags)
        }
        if (rating == null) {
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            rating.writeToParcel(dest, flags)
        }
        dest.writeString(state)

        // The Boolean is stored as an int, 1 for true and 0 for false, and any non-zero value
        // reads back as true.
        dest.writeInt(if (isOrder) 1 else 0)

    }


    companion object {
        @JvmField
        val CREATOR = LastRideCreator()

    }
}
