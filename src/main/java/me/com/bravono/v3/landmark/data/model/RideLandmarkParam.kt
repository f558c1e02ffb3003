/*
 * Holds five required landmark strings and passes them across a Parcel in a fixed order. It also
 * turns a list of them into a JSON string by mapping each one to a key-value map and handing the
 * result to GsonUtils.
 */
package me.com.bravono.v3.landmark.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import me.com.bravono.infrastructure.service.utils.core.GsonUtils

data class RideLandmarkParam(
    @SerializedName("landmark_id")
    val landmarkId: String,

    @SerializedName("location_used_at")
    val locationUsedAt: String,

    @SerializedName("landmark_category_id")
    val landmarkCategoryId: String,

    @SerializedName("landmark_name")
    val landmarkName: String,

    @SerializedName("landmark_point_name")
    val landmarkPointName: String,
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The order here must match the five reads in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(landmarkId)
        dest.writeString(locationUsedAt)
        dest.writeString(landmarkCategoryId)
        dest.writeString(landmarkName)
        dest.writeString(landmarkPointName)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RideLandmarkParam> {
            override fun createFromParcel(parcel: Parcel): RideLandmarkParam {
                // Each read uses !!, so all five fields must have been non-null when they were
                // written.
                return RideLandmarkParam(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                )
            }

            override fun newArray(size: Int): Array<RideLandmarkParam?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun List<RideLandmarkParam>.toJsonString(): String {
            val landmarkParamListMap = map {
                mapOf(
                    "landmark_id" to it.landmarkId,
                    "location_used_at" to it.locationUsedAt,
                    "landmark_category_id" to it.landmarkCategoryId,
                    "landmark_name" to it.landmarkName,
                    "landmark_point_name" to it.landmarkPointName,
                )
            }
            return  GsonUtils.toJson(landmarkParamListMap)
        }
    }
}
