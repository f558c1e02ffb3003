/*
 * Holds a ride fare estimate whose amounts and route map from JSON keys through Gson, plus a
 * voucher and a final fare that are set locally. The total is the sum of the three amounts, and
 * applyVoucher writes the discounted total into finalFareValue. The parcel methods mirror each
 * other field by field, including a presence flag and a count for the route list.
 */
package me.com.bravono.v2.ui.ride.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import me.com.bravono.domain.ride.model.GeoLocation
import me.com.bravono.domain.ride.model.Voucher

data class RideFareEstimateV2(
    @SerializedName("estimated_amount")
    var estimatedAmount: Double = 0.0,
    
    @SerializedName("vat_amount")
    var vatAmount: Double = 0.0,
    
    @SerializedName("surcharge")
    var surcharge: Double = 0.0,
    
    @SerializedName("route_coordinates")
    var routeCoordinates: List<GeoLocation>? = null,
    
    var voucher: Voucher? = null,
    
    var finalFareValue: Double = 0.0
) : Parcelable {
    
    /**
     * Example: 20.0 estimated + 1.0 VAT + 0.5 surcharge gives 21.5.
     */
    fun getTotalAmount(): Double = estimatedAmount + vatAmount + surcharge
    
    /**
     * A null voucher leaves finalFareValue unchanged. The total goes through Float for
     * calculateDiscount, so the result has Float precision. The voucher passed in is not stored in
     * the voucher property.
     */
    fun applyVoucher(voucher: Voucher?) {
        voucher?.let {
            finalFareValue = it.calculateDiscount(getTotalAmount().toFloat()).toDouble()
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(estimatedAmount)
        dest.writeDouble(vatAmount)
        dest.writeDouble(surcharge)
        // The layout is a flag, then the size, then each item; the reader relies on this exact
        // order.
        if (routeCoordinates == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(routeCoordinates!!.size)
            for (item in routeCoordinates!!) {
                dest.writeParcelable(item, flags)
            }
        }
        // writeParcelable accepts null, and readParcelable on the reading side returns null for
        // it.
        dest.writeParcelable(voucher, flags)
        dest.writeDouble(finalFareValue)
    }

    override fun describeContents(): Int {
        return 0
    }

    class RideFareEstimateCreator : Parcelable.Creator<RideFareEstimateV2> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): RideFareEstimateV2 {
            // Starts from the defaults and overwrites each field in write order; run returns the
            // filled instance.
            return RideFareEstimateV2().run {
                estimatedAmount = parcel.readDouble()
                vatAmount = parcel.readDouble()
                surcharge = parcel.readDouble()
                if (parcel.readInt() == 0) {
                    routeCoordinates = null
                } else {
                    val size = parcel.readInt()
                    val routeList = ArrayList<GeoLocation?>(size)
                    for (i in 0 until size) {
                        // The class loader is what lets readParcelable find the GeoLocation class.
                        routeList.add(
                            parcel.readParcelable<GeoLocation>(
                                RideFareEstimateV2::class.java.classLoader
                            )
                        )
                    }
                    // The list was built with nullable elements because readParcelable can return
                    // null; the unchecked cast is why the suppression annotation is there.
                    routeCoordinates = routeList as List<GeoLocation>
                }
                voucher = parcel.readParcelable(RideFareEstimateV2::class.java.classLoader)
                finalFareValue = parcel.readDouble()
                this
            }
        }

        override fun newArray(size: Int): Array<RideFareEstimateV2?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RideFareEstimateV2> = RideFareEstimateCreator()
    }
}
