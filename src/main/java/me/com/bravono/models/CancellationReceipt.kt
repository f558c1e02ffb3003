/*
 * Carries three optional fine amounts that Gson reads from JSON, and passes them between Android
 * components as a Parcelable. writeToParcel and CREATOR.createFromParcel must handle the fields in
 * the same order: fine, vatOnFine, then totalFineWithTax. Each field is guarded by a presence flag
 * so that nulls survive the round trip. The amounts are only stored, and nothing here computes the
 * total from the other two.
 */
package me.com.bravono.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CancellationReceipt(
    @SerializedName("fine")
    var fine: Double? = null,

    @SerializedName("vatOnFine")
    var vatOnFine: Double? = null,

    @SerializedName("totalFineWithTax")
    var totalFineWithTax: Double? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CancellationReceipt> = object : Parcelable.Creator<CancellationReceipt> {
            override fun createFromParcel(parcel: Parcel): CancellationReceipt {
                // Arguments are read by position, so a flag of 0 yields null and skips the double.
                // For example, the sequence 1, 12.5, 0, 1, 12.5 gives fine 12.5, vatOnFine null
                // and totalFineWithTax 12.5.
                return CancellationReceipt(
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    if (parcel.readInt() == 0) null else parcel.readDouble()
                )
            }

            override fun newArray(size: Int): Array<CancellationReceipt?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "CancellationReceipt(fine=$fine, vatOnFine=$vatOnFine, totalFineWithTax=$totalFineWithTax)"
    }

    // Each value is preceded by a flag telling whether it is present (1) or null (0).
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (fine == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(fine!!)
        }

        if (vatOnFine == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(vatOnFine!!)
        }

        if (totalFineWithTax == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(totalFineWithTax!!)
        }
    }
}
