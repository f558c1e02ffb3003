/*
 * Carries a landmark choice as a Parcelable that Gson can also read, with optional pickup,
 * destination, door and push text fields. A parcel holds no field names, so writeToParcel and
 * CREATOR must write and read the thirteen fields in the same order.
 */
package me.com.bravono.v3.landmark.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Only the first five fields carry SerializedName keys; the rest have no explicit JSON key.
 */
data class LandmarkParam(
    @SerializedName("landmark_id")
    val landmarkId: String,

    @SerializedName("location_used_at")
    val locationUsedAt: String,

    @SerializedName("landmark_category_id")
    val landmarkCategoryId: String,

    @SerializedName("landmark_point_name")
    val landmarkPointName: String? = null,

    @SerializedName("landmark_name")
    var landmarkName: String? = null,

    var pickupLandmarkName: String? = null,

    var pickupLandMarkAddress: String? = null,

    var destinationLandmarkName: String? = null,

    var destinationLandMarkAddress: String? = null,

    var doorVisible: Boolean? = true,

    var landmarkAddress: String? = null,

    var landmarkPushTitle: String? = null,

    var landmarkPushBody: String? = null,
    ) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(landmarkId)
        dest.writeString(locationUsedAt)
        dest.writeString(landmarkCategoryId)
        dest.writeString(landmarkPointName)
        dest.writeString(landmarkName)
        dest.writeString(pickupLandmarkName)
        dest.writeString(pickupLandMarkAddress)
        dest.writeString(destinationLandmarkName)
        dest.writeString(destinationLandMarkAddress)
        // Presence marker, then the value
        doorVisible?.let {
            dest.writeInt(1)
        }
        // A null doorVisible writes only this 0, which the reader takes as null. True writes 1
        // then 1, and false writes 1 then 0, so the reader's second int gives the value.
        dest.writeInt(if (doorVisible == true) 1 else 0)
        dest.writeString(landmarkAddress)
        dest.writeString(landmarkPushTitle)
        dest.writeString(landmarkPushBody)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LandmarkParam> {
            override fun createFromParcel(parcel: Parcel): LandmarkParam {
                // The first three strings are read with !!, so a parcel holding null in any of
                // those slots throws here.
                return LandmarkParam(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                )
            }

            // Each array slot starts as null for the framework to fill.
            override fun newArray(size: Int): Array<LandmarkParam?> {
                return arrayOfNulls(size)
            }
        }
    }
}
