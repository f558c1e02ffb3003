/*
 * Pairs a payment method's id with its method name from JSON and parcels the two as an int
 * followed by a string. Tenant writes and reads one of these for each entry in its paymentMethods
 * list.
 */
package me.com.bravono.tenants.data.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class TenantPaymentMethod(
    @SerializedName("id") val id: Int,
    @SerializedName("method") val method: String
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TenantPaymentMethod> = TenantPaymentMethodCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(method)
    }

    class TenantPaymentMethodCreator : Parcelable.Creator<TenantPaymentMethod> {
        override fun createFromParcel(parcel: Parcel): TenantPaymentMethod {
            // The arguments are read left to right, so the int is taken before the string,
            // matching writeToParcel. A null string throws NullPointerException.
            return TenantPaymentMethod(parcel.readInt(), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<TenantPaymentMethod?> {
            return arrayOfNulls(size)
        }
    }
}
