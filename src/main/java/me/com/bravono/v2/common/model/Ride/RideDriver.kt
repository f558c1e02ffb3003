/*
 * Holds a driver's details for a ride, with Gson field names for JSON and hand-written Parcelable
 * support so it can pass between Android components. writeToParcel writes the fields in a fixed
 * order, and RideDriverCreator reads them back in that same order, so both sides must change
 * together. Nullable numbers and nested objects each get an int flag first, 0 for null and 1 for
 * present, while strings rely on the Parcel's own null handling. The nested vehicle and location
 * are written inline through their own writeToParcel and read back through their CREATORs.
 */
package me.com.bravono.v2.common.model.Ride

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import me.com.bravono.v2.common.model.PositionV2LatLng

/**
 * 기사님 데이터
 *
 * @property rideId 탑승 정보 식별 키
 * @property photo 기사님 프로파일 사진
 * @property rating 기사님 평점
 * @property car 차량 정보
 * @property requestGeohash 요청 위치 geohash
 * @property requestLatitude 요청 위치 위도
 * @property requestLongitude 요청 위치 경도
 * @property location 차량 현재 위치
 */
data class RideDriver(

    /**
     * name (String)
     * 기사님 이름
     */
    var name: String? = null,

    /**
     * phone (String)
     * 기사님 전화번호
     */
    var phone: String? = null,

    /**
     * hasSocket (Boolean)
     * 소켓 연결 여부
     */
    var hasSocket: Boolean? = false,

    /**
     * 탑승 정보 식별 키
     */
    @SerializedName("ride_id")
    var rideId: String? = null,

    /**
     * 기사님 프로파일 사진
     */
    var photo: String? = null,

    /**
     * 기사님 평점
     */
    var rating: Double? = null,

    /**
     * 차량 정보
     */
    var car: RideDriverVehicle? = null,

    /**
     * 요청 위치 geohash
     */
    @SerializedName("requestGeohash")
    var requestGeohash: String? = null,

    /**
     * 요청 위치 위도
     */
    @SerializedName("requestLatitude")
    var requestLatitude: Double? = null,

    /**
     * 요청 위치 경도
     */
    @SerializedName("requestLongitude")
    var requestLongitude: Double? = null,

    /**
     * 차량 현재 위치
     */
    @SerializedName("location")
    var location: PositionV2LatLng? = null

    ) : Parcelable {

    /**
     * Lists every property, but hasSocket is labelled isDriverHasSocket and requestGeohash is
     * labelled requestGeoHash, so the labels do not match the property names.
     */
    override fun toString(): String {
        return "RideDriver(name=$name, phone=$phone, isDriverHasSocket=$hasSocket, rideId=$rideId, photo=$photo, rating=$rating, car=$car, requestGeoHash=$requestGeohash, requestLatitude=$requestLatitude, requestLongitude=$requestLongitude, location=$location)"
    }

    /**
     * Write order is name, phone, hasSocket, rideId, photo, rating, car, requestGeohash,
     * requestLatitude, requestLongitude, location, and createFromParcel must read in exactly this
     * order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(phone)

        // A null hasSocket becomes the single int 0, true becomes 1 then 1, and false becomes 1
        // then 0, so all three states survive the round trip.
        if (hasSocket == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (hasSocket!!) 1 else 0)
        }

        dest.writeString(rideId)
        dest.writeString(photo)

        if (rating == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(rating!!)
        }

        // The vehicle's strings follow the flag directly with no class name, so the reader must
        // know to use RideDriverVehicle.CREATOR.
        if (car == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            car!!.writeToParcel(dest, flags)
        }

        dest.writeString(requestGeohash)

        if (requestLatitude == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(requestLatitude!!)
        }

        if (requestLongitude == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(requestLongitude!!)
        }

        if (location == null){
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            location!!.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        class RideDriverCreator() : Parcelable.Creator<RideDriver> {
            override fun createFromParcel(parcel: Parcel): RideDriver {
                // Each flag is read first. For hasSocket, a second readInt runs only when the flag
                // is non-zero, which matches the flag-then-value layout written above.
                val rideDriver = RideDriver(
                    name = parcel.readString(),
                    phone = parcel.readString(),
                    hasSocket = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    rideId = parcel.readString(),
                    photo = parcel.readString(),
                    rating = if (parcel.readInt() == 0) null else parcel.readDouble(),
                    car = if (parcel.readInt() == 0) null else RideDriverVehicle.CREATOR.createFromParcel(parcel),
                    requestGeohash = parcel.readString(),
                    requestLatitude = if (parcel.readInt() == 0) null else parcel.readDouble(),
                    requestLongitude = if (parcel.readInt() == 0) null else parcel.readDouble()
                )

                // location is read after the constructor call, still last in the stream, which
                // matches its position at the end of writeToParcel.
                rideDriver.location = if (parcel.readInt() == 0) null else PositionV2LatLng.CREATOR.createFromParcel(parcel)
                return rideDriver
            }

            override fun newArray(size: Int): Array<RideDriver?> {
                return arrayOfNulls(size)
            }


        }

        @JvmField
        val CREATOR: Parcelable.Creator<RideDriver> = RideDriverCreator()
    }
}
