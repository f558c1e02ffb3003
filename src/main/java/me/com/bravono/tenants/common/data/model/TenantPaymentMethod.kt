/*
 * Holds one payment method entry for a tenant, read from JSON by Gson and converted to a Parcel.
 * Tenant writes each list entry through writeToParcel and rebuilds it through CREATOR, so the read
 * order here must match the write order.
 */
package me.com.bravono.tenants.common.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TenantPaymentMethod (
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("method")
    val method: String? = null,
) : Parcelable {
    /**
     * Reads the id flag, then the id only when the flag is nonzero, then the method string.
     */
    private constructor(`in`: Parcel) : this(
            if (`in`.readInt() == 0) null else `in`.readInt(),
            `in`.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null id writes one 0; otherwise 1 and then the id.
        id?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)

        dest.writeString(method)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TenantPaymentMethod> = object : Parcelable.Creator<TenantPaymentMethod> {
            override fun createFromParcel(payload: Parcel): TenantPaymentMethod {
                return TenantPaymentMethod(payload)
            }

            override fun newArray(size: Int): Array<TenantPaymentMethod?> {
                return arrayOfNulls(size)
            }
        }
    }
}
