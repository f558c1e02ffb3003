package me.com.bravono.v2.common.model.Ride

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * 차량 정보
 *
 * @property model 차량 모델명
 * @property licensePlate 차량 번호
 * @property year 차량 연식
 * @property brand 차량 브랜드
 * @property colorHex 차량 색상 헥스 코드
 * @property color 차량 색상 이름
 */
data class RideDriverVehicle(

    /**
     * model (String)
     * 차량 모델
     */
    @SerializedName("model")
    var model: String? = null,

    // region 차량 번호
    /**
     * license_plate (String)
     * 차량 번호
     */
    @SerializedName("license_plate")
    var licensePlate: String? = null,
    // endregion

    /**
     * year (String)
     * 차량 연식
     */
    @SerializedName("year")
    var year: String? = null,

    /**
     * brand (String)
     * 차량 브랜드
     */
    @SerializedName("brand")
    var brand: String? = null,

    /**
     * color_hex (String)
     * 차량 색상 헥스 코드
     */
    @SerializedName("color_hex")
    var colorHex: String? = null,


    /**
     * color (String)
     * 차량 색상 이름
     */
    @SerializedName("color")
    var color: String? = null

): Parcelable {
    override fun toString(): String {
        return "RideDriverVehicle(model=$model, licensePlate=$licensePlate, year=$year, brand=$brand, carColorHex=$colorHex, color=$color)"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Six strings in a fixed order. writeString accepts null, so no presence flags are needed.
     * RideDriver embeds these bytes inline, so any change here shifts the fields it reads
     * afterward.
     */
    override fun writeToParcel(dest: Parcel, i: Int) {
        dest.writeString(model)
        dest.writeString(licensePlate)
        dest.writeString(year)
        dest.writeString(brand)
        dest.writeString(colorHex)
        dest.writeString(color)
    }

    companion object {
        class RideDriverVehicleCreator : Parcelable.Creator<RideDriverVehicle> {
            override fun createFromParcel(parcel: Parcel): RideDriverVehicle {
                // The reads must match the write order. Swapping two of them would silently
                // exchange values, because every field is a String.
                return RideDriverVehicle(
                    model = parcel.readString(),
                    licensePlate = parcel.readString(),
                    year = parcel.readString(),
                    brand = parcel.readString(),
                    colorHex = parcel.readString(),
                    color = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<RideDriverVehicle?> {
                return arrayOfNulls(size)
            }

        }

        @JvmField
        val CREATOR: Parcelable.Creator<RideDriverVehicle> = RideDriverVehicleCreator()
    }
}
