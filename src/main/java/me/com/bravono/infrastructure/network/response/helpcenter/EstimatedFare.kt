/*
 * Defines a fare-estimate response that Gson fills from JSON using the SerializedName keys, and
 * that can be passed between Android components as a Parcelable. EstimatedFare holds amounts,
 * distance, time and a position, plus two nullable lists of nested Maneuver objects (each holding
 * a GeoLocation) and RouteCoordinate objects. Each nullable number or nested object is written as
 * a presence int (0 absent, 1 present), followed by the value only when it is present; strings go
 * straight through writeString. Each CREATOR must read fields in exactly the order writeToParcel
 * wrote them, so any added, removed or reordered field has to change on both sides together.
 */
package me.com.bravono.infrastructure.network.response.helpcenter

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * baseFare and driverPrice default to null, so callers can build an instance from the first ten
 * arguments alone; both are still parceled after vatAmount.
 */
data class EstimatedFare(
    @SerializedName("estimated_amount")
    val estimatedAmount: Double?,
    @SerializedName("estimated_travel_distance")
    val estimatedTravelDistance: Int?,
    @SerializedName("estimated_travel_time")
    val estimatedTravelTime: Int?,
    @SerializedName("geohash")
    val geohash: String?,
    @SerializedName("lat")
    val lat: Double?,
    @SerializedName("lng")
    val lng: Double?,
    @SerializedName("maneuver")
    val maneuver: List<Maneuver?>?,
    @SerializedName("route_coordinates")
    val routeCoordinates: List<RouteCoordinate?>?,
    @SerializedName("surcharge")
    val surcharge: Int?,
    @SerializedName("vat_amount")
    val vatAmount: Double?,
    @SerializedName("base_fare")
    val baseFare: Double? = null,
    @SerializedName("driver_price")
    val driverPrice: String? = null
) : Parcelable {
    /**
     * Returns 0 because no field holds a file descriptor, which is the only content flag
     * Parcelable defines.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            // Presence-flag pattern: estimatedAmount = 12.5 writes int 1 then double 12.5, while
            // null writes only int 0. The reader checks the flag before reading a value, because a
            // missing value leaves nothing to skip.
            if (estimatedAmount == null) writeInt(0) else {
                writeInt(1)
                writeDouble(estimatedAmount)
            }
            if (estimatedTravelDistance == null) writeInt(0) else {
                writeInt(1)
                writeInt(estimatedTravelDistance)
            }
            if (estimatedTravelTime == null) writeInt(0) else {
                writeInt(1)
                writeInt(estimatedTravelTime)
            }
            // No flag is written here because writeString accepts null itself, and readString on
            // the read side returns that null.
            writeString(geohash)
            if (lat == null) writeInt(0) else {
                writeInt(1)
                writeDouble(lat)
            }
            if (lng == null) writeInt(0) else {
                writeInt(1)
                writeDouble(lng)
            }
            // List layout is flag, size, then a flag and body for each element. For example, [m1,
            // null] becomes 1, 2, 1, <m1's fields>, 0, so null entries survive the trip and keep
            // their positions.
            if (maneuver == null) writeInt(0) else {
                writeInt(1)
                writeInt(maneuver.size)
                maneuver.forEach { if (it == null) writeInt(0) else {
                    writeInt(1)
                    // The element writes its fields inline into this same parcel with no length
                    // prefix, so the reader has to consume exactly what Maneuver.writeToParcel
                    // wrote or every later field shifts.
                    it.writeToParcel(this, flags)
                } }
            }
            if (routeCoordinates == null) writeInt(0) else {
                writeInt(1)
                writeInt(routeCoordinates.size)
                routeCoordinates.forEach { if (it == null) writeInt(0) else {
                    writeInt(1)
                    it.writeToParcel(this, flags)
                } }
            }
            if (surcharge == null) writeInt(0) else {
                writeInt(1)
                writeInt(surcharge)
            }
            if (vatAmount == null) writeInt(0) else {
                writeInt(1)
                writeDouble(vatAmount)
            }

            // baseFare and driverPrice come last in both writeToParcel and createFromParcel; any
            // new field must go in the same slot on both sides.
            if (baseFare == null) writeInt(0) else {
                writeInt(1)
                writeDouble(baseFare)
            }
            writeString(driverPrice)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EstimatedFare> = object : Parcelable.Creator<EstimatedFare> {
            // Rebuilds an instance by reading the stream in writeToParcel's order into locals,
            // then passing them to the constructor.
            override fun createFromParcel(parcel: Parcel): EstimatedFare {
                return parcel.run {
                    val aEstimatedAmount = if (readInt() == 0) null else readDouble()
                    val aEstimatedTravelDistance = if (readInt() == 0) null else readInt()
                    val aEstimatedTravelTime = if (readInt() == 0) null else readInt()
                    val aGeohash = readString()
                    val aLat = if (readInt() == 0) null else readDouble()
                    val aLng = if (readInt() == 0) null else readDouble()
                    // The range end readInt() is evaluated once, when the range is built, so the
                    // list size is read before any element flag. After it, each pass reads one
                    // element flag and, on 1, hands the same parcel to Maneuver.CREATOR, which
                    // advances its read position.
                    val aManeuver = if (readInt() == 0) null else ArrayList<Maneuver?>().apply {
                        for (i: Int in 0 until readInt()) add(
                            if (readInt() == 0) null else Maneuver.CREATOR.createFromParcel(parcel)
                        )
                    }
                    // Same flag, size and element-flag layout as the maneuver list, delegating
                    // each present element to RouteCoordinate.CREATOR.
                    val aRouteCoordinates = if (readInt() == 0) null else ArrayList<RouteCoordinate?>().apply {
                        for (i: Int in 0 until readInt()) add(
                            if (readInt() == 0) null else RouteCoordinate.CREATOR.createFromParcel(parcel)
                        )
                    }

                    val aSurcharge = if (readInt() == 0) null else readInt()
                    val aVatAmount = if (readInt() == 0) null else readDouble()

                    val aBaseFare = if (readInt() == 0) null else readDouble()
                    val aDriverPrice = readString()

                    // The arguments are positional and must follow the declaration order of the
                    // primary constructor, not the read order; here the two orders happen to
                    // match.
                    EstimatedFare(
                        aEstimatedAmount,
                        aEstimatedTravelDistance,
                        aEstimatedTravelTime,
                        aGeohash,
                        aLat,
                        aLng,
                        aManeuver,
                        aRouteCoordinates,
                        aSurcharge,
                        aVatAmount,
                        aBaseFare,
                        aDriverPrice)
                }
            }

            // Parcelable needs this for typed array creation; slots start null and are filled by
            // the framework.
            override fun newArray(size: Int): Array<EstimatedFare?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * Nested step of the route, with an optional location, length and travel time, each parceled
     * with its own presence flag.
     */
    data class Maneuver(
        @SerializedName("geo_location")
        val geoLocation: GeoLocation?,
        @SerializedName("length")
        val length: Int?,
        @SerializedName("travel_time")
        val travelTime: Int?
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.apply {
                if (geoLocation == null) writeInt(0) else {
                    writeInt(1)
                    // GeoLocation writes its two flagged doubles inline after this 1, so the
                    // parcel carries no separate marker for the nested object.
                    geoLocation.writeToParcel(this, flags)
                }
                if (length == null) writeInt(0) else {
                    writeInt(1)
                    writeInt(length)
                }
                if (travelTime == null) writeInt(0) else {
                    writeInt(1)
                    writeInt(travelTime)
                }
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Maneuver> = object : Parcelable.Creator<Maneuver> {
                override fun createFromParcel(parcel: Parcel): Maneuver {
                    return parcel.run {
                        // A flag of 1 means GeoLocation.CREATOR must read its two flag/double
                        // pairs before length can be read.
                        val aGeoLocation = if (readInt() == 0) null else GeoLocation.CREATOR.createFromParcel(
                            parcel)
                        val aLength = if (readInt() == 0) null else readInt()
                        val aTravelTime = if (readInt() == 0) null else readInt()

                        Maneuver(
                            aGeoLocation,
                            aLength,
                            aTravelTime)
                    }
                }

                override fun newArray(size: Int): Array<Maneuver?> {
                    return arrayOfNulls(size)
                }
            }

        }

        /**
         * Optional coordinate pair. An absent GeoLocation is a single 0 in the parent's stream,
         * while a present one with both coordinates null is 1, 0, 0, so the two cases stay
         * distinct after a round trip.
         */
        data class GeoLocation(
            @SerializedName("lat")
            val lat: Double?,
            @SerializedName("lng")
            val lng: Double?
        ) : Parcelable {
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.apply {
                    if (lat == null) writeInt(0) else {
                        writeInt(1)
                        writeDouble(lat)
                    }
                    if (lng == null) writeInt(0) else {
                        writeInt(1)
                        writeDouble(lng)
                    }
                }
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<GeoLocation> =
                    object : Parcelable.Creator<GeoLocation> {
                        // Reads lat and then lng, matching the write order in writeToParcel.
                        override fun createFromParcel(parcel: Parcel): GeoLocation {
                            return parcel.run {
                                val aLat = if (readInt() == 0) null else readDouble()
                                val aLng = if (readInt() == 0) null else readDouble()

                                GeoLocation(
                                    aLat,
                                    aLng)
                            }
                        }

                        override fun newArray(size: Int): Array<GeoLocation?> {
                            return arrayOfNulls(size)
                        }
                    }

            }
        }
    }

    /**
     * The alternate names let Gson fill latitude and longitude from either "lat"/"lng" or
     * "latitude"/"longitude" keys; the other four keys must match the property names exactly.
     */
    data class RouteCoordinate(
        @SerializedName(value = "lat", alternate = ["latitude"])
        val latitude: Double?,
        @SerializedName(value = "lng", alternate = ["longitude"])
        val longitude: Double?,
        @SerializedName(value = "mBearing")
        val mBearing: Int?,
        @SerializedName(value = "mDistance")
        val mDistance: Int?,
        @SerializedName(value = "mSpeed")
        val mSpeed: Int?,
        @SerializedName(value = "mUpdateAt")
        val mUpdateAt: Int?
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * All six fields use the flag-then-value layout, so a fully populated coordinate takes six
         * flags, two doubles and four ints.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.apply {
                if (latitude == null) writeInt(0) else {
                    writeInt(1)
                    writeDouble(latitude)
                }
                if (longitude == null) writeInt(0) else {
                    writeInt(1)
                    writeDouble(longitude)
                }
                if (mBearing == null) writeInt(0) else {
                    writeInt(1)
                    writeInt(mBearing)
                }
                if (mDistance == null) writeInt(0) else {
                    writeInt(1)
                    writeInt(mDistance)
                }
                if (mSpeed == null) writeInt(0) else {
                    writeInt(1)
                    writeInt(mSpeed)
                }
                if (mUpdateAt == null) writeInt(0) else {
                    writeInt(1)
                    writeInt(mUpdateAt)
                }
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<RouteCoordinate> =
                object : Parcelable.Creator<RouteCoordinate> {
                    override fun createFromParcel(parcel: Parcel): RouteCoordinate {
                        return parcel.run {
                            // Each readInt() flag here pairs with the matching writeInt(0 or 1) in
                            // writeToParcel, in the same field order.
                            val aLatitude = if (readInt() == 0) null else readDouble()
                            val aLongitude = if (readInt() == 0) null else readDouble()
                            // The locals drop the m prefix, but positional passing below still
                            // maps them to mBearing, mDistance, mSpeed and mUpdateAt in that
                            // order.
                            val aBearing = if (readInt() == 0) null else readInt()
                            val aDistance = if (readInt() == 0) null else readInt()
                            val aSpeed = if (readInt() == 0) null else readInt()
                            val aUpdateAt = if (readInt() == 0) null else readInt()

                            RouteCoordinate(
                                aLatitude,
                                aLongitude,
                                aBearing,
                                aDistance,
                                aSpeed,
                                aUpdateAt)
                        }
                    }

                    // Typed array factory required by Parcelable.Creator; it returns an array of
                    // nulls of the requested size.
                    override fun newArray(size: Int): Array<RouteCoordinate?> {
                        return arrayOfNulls(size)
                    }
                }

        }
    }
}
