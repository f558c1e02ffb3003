package me.com.bravono.infrastructure.network.response.helpcenter

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/** The driver who accepted the ride, with the car. */
data class AcceptedBy(
    @SerializedName("name") val name: String?,
    @SerializedName("photo_url") val photoUrl: String?,
    @SerializedName("rating") val rating: String?,
    @SerializedName("car") val car: Car?
) : Parcelable {

    constructor(source: Parcel) : this(
        source.readString(),
        source.readString(),
        source.readString(),
        if (source.readInt() != 0) Car.CREATOR.createFromParcel(source) else null
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(photoUrl)
        dest.writeString(rating)
        // The car is preceded by a presence flag, 0 for null.
        if (car == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            car.writeToParcel(dest, flags)
        }
    }

    data class Car(
        @SerializedName("model") val model: String?,
        @SerializedName("plate_number") val plateNumber: String?,
        @SerializedName("color") val color: String?
    ) : Parcelable {

        constructor(source: Parcel) : this(source.readString(), source.readString(), source.readString())

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(model)
            dest.writeString(plateNumber)
            dest.writeString(color)
        }

        class CarCreator : Parcelable.Creator<Car> {
            override fun createFromParcel(parcel: Parcel): Car = Car(parcel)

            override fun newArray(size: Int): Array<Car?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Car> = CarCreator()
        }
    }

    class AcceptedByCreator : Parcelable.Creator<AcceptedBy> {
        override fun createFromParcel(parcel: Parcel): AcceptedBy = AcceptedBy(parcel)

        override fun newArray(size: Int): Array<AcceptedBy?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AcceptedBy> = AcceptedByCreator()
    }
}
