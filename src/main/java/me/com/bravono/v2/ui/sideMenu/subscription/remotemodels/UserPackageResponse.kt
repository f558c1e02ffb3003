/*
 * Holds a user's subscription record, parsed from JSON through the Gson field names, and lets it
 * pass between Android components as a Parcelable. writeToParcel writes the fields in a fixed
 * order, and CREATOR.createFromParcel reads them back in that same order, so the two must always
 * be changed together. Nullable numbers and nested objects are written with an int presence flag
 * before the value. The payments list is written as its count followed by each element, and each
 * nested type writes and reads its own contents.
 */
package me.com.bravono.v2.ui.sideMenu.subscription.remotemodels

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import me.com.bravono.infrastructure.network.response.config.Packages
import me.com.bravono.models.Balance

data class UserPackageResponse(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("subscribed_at")
    var subscribedAt: Long? = null,
    @SerializedName("last_renewed_at")
    var lastRenewedAt: Long? = null,
    @SerializedName("renewal_at")
    var renewalAt: Long? = null,
    @SerializedName("cancelled_at")
    var cancelledAt: Long? = null,
    @SerializedName("status")
    var status: String? = null,
    @SerializedName("total_savings")
    var totalSavings: Float? = null,
    @SerializedName("last_month_savings")
    var lastMonthSavings: Float? = null,
    @SerializedName("payments")
    var payments: ArrayList<Payments> = arrayListOf(),
    @SerializedName("package")
    var packages: Packages? = Packages(),
    @SerializedName("payment_method")
    var paymentMethod: PackagePaymentMethod? = PackagePaymentMethod(),
    @SerializedName("balance")
    var balance: Balance? = null
) : Parcelable {

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<UserPackageResponse> = object : Parcelable.Creator<UserPackageResponse> {
            override fun createFromParcel(parcel: Parcel): UserPackageResponse {
                // Arguments are positional and must match the write order; for example, if the
                // flag before subscribedAt is 0, that field becomes null and the next int read is
                // the flag for lastRenewedAt.
                return UserPackageResponse(
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readLong(),
                        if (parcel.readInt() == 0) null else parcel.readLong(),
                        if (parcel.readInt() == 0) null else parcel.readLong(),
                        if (parcel.readInt() == 0) null else parcel.readLong(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readFloat(),
                        if (parcel.readInt() == 0) null else parcel.readFloat(),
                        ArrayList<Payments>().apply {
                            // The element count comes first, so a count of 0 gives an empty list,
                            // never null.
                            repeat(parcel.readInt()) {
                                add(Payments.CREATOR.createFromParcel(parcel))
                            }
                        },
                        if (parcel.readInt() == 0) null else Packages.CREATOR.createFromParcel(parcel),
                        if (parcel.readInt() == 0) null else PackagePaymentMethod.CREATOR.createFromParcel(parcel),
                        if (parcel.readInt() == 0) null else Balance.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<UserPackageResponse?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents() = 0

    // Nullable values are preceded by a 0/1 presence flag
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // Parcel.writeString accepts null, so id and status need no presence flag, unlike the Long
        // and Float fields.
        writeString(id)
        if (subscribedAt == null) writeInt(0) else {
            writeInt(1)
            writeLong(subscribedAt!!)
        }
        if (lastRenewedAt == null) writeInt(0) else {
            writeInt(1)
            writeLong(lastRenewedAt!!)
        }
        if (renewalAt == null) writeInt(0) else {
            writeInt(1)
            writeLong(renewalAt!!)
        }
        if (cancelledAt == null) writeInt(0) else {
            writeInt(1)
            writeLong(cancelledAt!!)
        }
        writeString(status)
        if (totalSavings == null) writeInt(0) else {
            writeInt(1)
            writeFloat(totalSavings!!)
        }
        if (lastMonthSavings == null) writeInt(0) else {
            writeInt(1)
            writeFloat(lastMonthSavings!!)
        }
        // The size goes before the elements so the reader knows how many Payments to rebuild.
        writeInt(payments.size)
        payments.forEach { it ->
            it.writeToParcel(dest, flags)
        }
        // After the flag, the nested object writes its own fields into the same parcel, and its
        // CREATOR must read them in that order.
        if (packages == null) writeInt(0) else {
            writeInt(1)
            packages!!.writeToParcel(dest, flags)
        }
        if (paymentMethod == null) writeInt(0) else {
            writeInt(1)
            paymentMethod!!.writeToParcel(dest, flags)
        }
        if (balance == null) writeInt(0) else {
            writeInt(1)
            balance!!.writeToParcel(dest, flags)
        }
    }

}
