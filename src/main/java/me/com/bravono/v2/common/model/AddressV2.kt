/*
 * Holds one address (coordinates, display lines, street parts, favourite and landmark data) in a
 * form that Gson can map by its SerializedName keys and Android can pass as a Parcelable.
 * Companion factories build it from a LatLng, from either of two Address classes or from
 * AddressV2Response objects. They take the coordinates from stored latitude and longitude and fall
 * back to a geohash. writeToParcel and ParcelCreator.createFromParcel must handle the fields in
 * one shared order. Equality matches on coordinates or on the formatted lines, so the hash is a
 * constant.
 */
package me.com.bravono.v2.common.model

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName
import distance.GeoDistance
import com.github.davidmoten.geo.GeoHash
import me.com.bravono.domain.ride.model.Address
import me.com.bravono.domain.ride.model.Position
import me.com.bravono.v2.ui.ride.utils.AddressRepository
import me.com.bravono.v3.landmark.data.model.LandmarkParam

/**
 * Every constructor property has a default, so AddressV2() gives an empty address at (0.0, 0.0)
 * with landmarkType "pickup-and-dropoff". Only these constructor properties go through the parcel,
 * copy() and toString().
 */
data class AddressV2(

    @SerializedName("latitude")
    var latitude: Double = 0.0,

    @SerializedName("longitude")
    var longitude: Double = 0.0,

    @SerializedName("distance")
    var distance: Double = 0.0,

    @SerializedName("provider")
    var provider: String = "",

    @SerializedName("link")
    var link: String = "",

    @SerializedName("type")
    var type: String = "",

    @SerializedName("formattedAddressLine1")
    var formattedAddressLine1: String = "",

    @SerializedName("formattedAddressLine2")
    var formattedAddressLine2: String = "",

    @SerializedName("line_one")
    var lineOne: String = "",

    @SerializedName("line_two")
    var lineTwo: String = "",

    @SerializedName("number")
    var number: String = "",

    @SerializedName("reference")
    var reference: String = "",

    @SerializedName("name")
    var name: String = "",

    @SerializedName("street")
    var street: String = "",

    @SerializedName("neighborhood")
    var neighborhood: String = "",

    @SerializedName("city")
    var city: String = "",

    @SerializedName("state")
    var state: String = "",

    @SerializedName("country")
    var country: String = "",

    @SerializedName("countryCode")
    var countryCode: String = "",

    @SerializedName("favoriteId")
    var favoriteId: Long = 0,

    @SerializedName("isFav")
    var isFav: Boolean? = false,

    @SerializedName("isTempAddress")
    var isTempAddress: Boolean = false,

    var landMarkAddress: String? = null,

    var landmarkName: String? = null,

    var landmarkType: String? = "pickup-and-dropoff",

    var doorPointsVisible: Boolean? = null,

    var landmarkParam: LandmarkParam? = null
) : Parcelable {

    // Declared in the body, so it is read from JSON as confirm_address but is not written to the
    // parcel; an unparcelled copy has it back at false.
    @SerializedName("confirm_address")
    var confirmAddress: Boolean = false

    // Like confirmAddress, this is outside the constructor, so parcelling and copy() reset it to
    // 0.
    @SerializedName("frequent_count")
    var frequentCount: Int = 0

    // The row's favourite mark as the places list shows and toggles it; null when not known.
    var favorite: Boolean? = null

    // A new AddressRepository is created on each call and does the actual lookup; this object's
    // isFav field is not consulted.
    fun isFavorite() : Boolean {
        return AddressRepository().isFavorite(this)
    }

    // Encodes the current latitude and longitude, so changing either property changes the next
    // result.
    fun getGeohash() : String {
        return GeoHash.encodeHash(latitude, longitude)
    }

    // A null address is never close. The test is inclusive: two points 50 m apart with meters = 50
    // give true, and 51 m apart give false.
    fun isSameOrCloseTo(address: AddressV2?, meters: Int): Boolean {
        if (address == null) return false

        // This local shadows the distance property, which plays no part in the check.
        val distance: Double = GeoDistance.distanceMeters(
            latitude,
            longitude,
            address.latitude,
            address.longitude
        ).toDouble()
        return distance <= meters
    }

    fun isWhat3Words() : Boolean {
        // The provider match is exact and case-sensitive, and a blank countryCode makes the result
        // false even for that provider.
        return provider == "What3Words" && countryCode.isNotBlank()
    }

    fun getPosition() : Position {
        return Position(latitude, longitude)
    }

    fun getLatLng() : LatLng {
        return LatLng(this.latitude, this.longitude)
    }

    // The write order here is the read order in ParcelCreator.createFromParcel; adding, removing
    // or reordering a field in one place without the other shifts every later read.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
        parcel.writeDouble(distance)
        // These strings are non-null properties, which the reader relies on when it applies !! to
        // each readString().
        parcel.writeString(provider)
        parcel.writeString(link)
        parcel.writeString(type)
        parcel.writeString(formattedAddressLine1)
        parcel.writeString(formattedAddressLine2)
        parcel.writeString(lineOne)
        parcel.writeString(lineTwo)
        parcel.writeString(number)
        parcel.writeString(reference)
        parcel.writeString(name)
        parcel.writeString(street)
        parcel.writeString(neighborhood)
        parcel.writeString(city)
        parcel.writeString(state)
        parcel.writeString(country)
        parcel.writeString(countryCode)
        parcel.writeLong(favoriteId)
        // A nullable Boolean takes one int when null (0) and two ints when set: the flag 1, then
        // the value as 1 or 0. For example, isFav = false writes 1, 0.
        when (isFav) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                parcel.writeInt(if (isFav!!) 1 else 0)
            }
        }
        // isTempAddress cannot be null, so it takes a single int with no presence flag.
        parcel.writeInt(if (isTempAddress) 1 else 0)
        // These three nullable strings are written directly, and the reader takes them back
        // without !!, so null survives the round trip.
        parcel.writeString(landMarkAddress)
        parcel.writeString(landmarkName)
        parcel.writeString(landmarkType)
        // Uses the same flag-then-value layout as isFav.
        when (doorPointsVisible) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                parcel.writeInt(if (doorPointsVisible!!) 1 else 0)
            }
        }
        // A present LandmarkParam is written as the flag 1 followed by its own parcel data;
        // absent, only 0 is written, and the reader then skips createFromParcel.
        landmarkParam?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        // 0 declares that no file descriptors are among the written contents.
        return 0
    }

    // Equal when the coordinates match or both formatted address lines match.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A null or an object of another class is never equal.
        if (javaClass != other?.javaClass) return false

        other as AddressV2
        // && binds tighter than ||, so either the coordinates match or both formatted lines match.
        // Two addresses at the same point with different lines are equal, and so are two with
        // identical lines at different points.
        return latitude == other.latitude
                && longitude == other.longitude
                || formattedAddressLine1 == other.formattedAddressLine1
                && formattedAddressLine2 == other.formattedAddressLine2
    }

    // Two equal addresses may share only their coordinates or only their lines, so no field can
    // feed the hash without giving equal addresses different hashes.
    override fun hashCode(): Int {
        return 0
    }

    override fun toString(): String {
        // Lists only the constructor properties; confirmAddress, frequentCount and favorite are
        // left out.
        return "AddressV2(" +
                "latitude=$latitude, " +
                "longitude=$longitude, " +
                "distance=$distance, " +
                "provider=$provider, " +
                "link=$link, " +
                "type=$type, " +
                "formattedAddressLine1=" +
                "$formattedAddressLine1, " +
                "formattedAddressLine2=" +
                "$formattedAddressLine2, " +
                "lineOne=$lineOne, " +
                "lineTwo=$lineTwo, " +
                "number=$number, " +
                "reference=$reference, " +
                "name=$name, " +
                "street=$street, " +
                "neighborhood=$neighborhood, " +
                "city=$city, " +
                "state=$state, " +
                "country=$country, " +
                "countryCode=$countryCode, " +
                "favoriteId=$favoriteId, " +
                "isFav=$isFav, " +
                "isTempAddress=$isTempAddress, " +
                "landMarkAddress=$landMarkAddress, " +
                "landmarkName=$landmarkName, " +
                "landmarkType=$landmarkType, " +
                "doorPointsVisible=$doorPointsVisible, " +
                "landmarkParam=$landmarkParam" +
                ")"
    }

    companion object {
        @JvmStatic
        fun fromLatLng(latLng: LatLng, formattedAddressLine1: String): AddressV2 {
            val temp = AddressV2()
            temp.latitude = latLng.latitude
            temp.longitude = latLng.longitude
            temp.formattedAddressLine1 = formattedAddressLine1
            temp.isTempAddress = true
            return temp
        }

        @JvmStatic
        fun convertToAddressV2(address: Address): AddressV2 {
            // Coordinates come from the fallback chain in getLatLongFromAddress, so an address
            // with neither coordinates nor geohash comes out at (0.0, 0.0).
            val position = getLatLongFromAddress(address)
            // orEmpty() turns each nullable getter result into an empty string so that the
            // non-null properties can hold it. The landmark fields, isFav and isTempAddress keep
            // their defaults.
            return AddressV2(
                latitude = position.latitude,
                longitude = position.longitude,
                distance = address.getDistance(),
                provider = address.getProvider().orEmpty(),
                link = address.getLink().orEmpty(),
                type = address.getType().orEmpty(),
                formattedAddressLine1 = address.getLineOne(),
                formattedAddressLine2 = address.getLineTwo(),
                lineOne = address.getLineOne(),
                lineTwo = address.getLineOne(),
                number = address.getNumber().orEmpty(),
                reference = address.getReference().orEmpty(),
                name = address.getName().orEmpty(),
                street = address.getStreet().orEmpty(),
                neighborhood = address.getNeighborhood().orEmpty(),
                city = address.getCity().orEmpty(),
                state = address.getState().orEmpty(),
                country = address.getCountry().orEmpty(),
                countryCode = address.getCountryCode().orEmpty(),
                favoriteId = address.getFavoriteId()
            )
        }

        @JvmStatic
        fun convertToAddressV2(address: me.com.bravono.models.Address): AddressV2 {
            val position = getLatLongFromAddress(address)
            // This model has no link or favourite id, so link is empty and favoriteId is 0.
            // displayName fills the first formatted line and both raw lines, and localityLabel
            // fills the second formatted line.
            return AddressV2(
                latitude = position.latitude,
                longitude = position.longitude,
                distance = address.distance.toDouble(),
                provider = address.provider.orEmpty(),
                link = "",
                type = address.type.orEmpty(),
                formattedAddressLine1 = address.displayName,
                formattedAddressLine2 = address.localityLabel,
                lineOne = address.displayName,
                lineTwo = address.displayName,
                number = address.number.orEmpty(),
                reference = address.reference.orEmpty(),
                name = address.name.orEmpty(),
                street = address.street.orEmpty(),
                neighborhood = address.neighborhood.orEmpty(),
                city = address.city.orEmpty(),
                state = address.state.orEmpty(),
                country = address.country.orEmpty(),
                countryCode = address.countryCode.orEmpty(),
                favoriteId = 0
            )
        }

        @JvmStatic
        fun convertToAddressV2(addressV2Response: AddressV2Response?): AddressV2 {
            // A null response gives a default AddressV2 at (0.0, 0.0) with empty strings, not
            // null. Unlike the Address overloads, coordinates are copied as they are, with no
            // geohash fallback.
            return addressV2Response?.let {
                AddressV2(
                    latitude = it.latitude,
                    longitude = it.longitude,
                    distance = it.distance,
                    provider = it.provider,
                    link = it.link,
                    type = it.type.orEmpty(),
                    formattedAddressLine1 = it.formattedAddressLine1,
                    formattedAddressLine2 = it.formattedAddressLine2,
                    lineOne = it.lineOne,
                    lineTwo = it.lineTwo,
                    number = it.number.orEmpty(),
                    reference = it.reference.orEmpty(),
                    name = it.name,
                    street = it.street.orEmpty(),
                    neighborhood = it.neighborhood,
                    city = it.city,
                    state = it.state,
                    country = it.country,
                    countryCode = it.countryCode,
                    favoriteId = it.favoriteId
                )
            } ?: AddressV2()
        }

        @JvmStatic
        fun convertToAddressV2(addressV2Response: Array<AddressV2Response>): MutableList<AddressV2> {
            // Builds one result per element, in the array's order.
            return mutableListOf<AddressV2>().apply {
                addressV2Response.forEach {
                    add(convertToAddressV2(it))
                }
            }
        }

        // Items of any other type are skipped.
        @JvmStatic
        fun convertToAddressV2(addressV2Response: List<Any>): MutableList<AddressV2> {
            return mutableListOf<AddressV2>().apply {
                addressV2Response.forEach {
                    // The is checks pick which Address overload each item goes to; the output
                    // keeps the input order.
                    when (it) {
                        is Address -> add(convertToAddressV2(it))
                        is me.com.bravono.models.Address -> add(convertToAddressV2(it))
                    }
                }
            }
        }

        // Uses the stored coordinates, falling back to the geohash when both are zero.
        @JvmStatic
        fun getLatLongFromAddress(address: Address) : LatLng {
            var temp = LatLng(0.0, 0.0)

            // A point is treated as missing only when both values are exactly 0.0. A stored (0.0,
            // 12.5) is returned unchanged and never falls back.
            if (address.getPosition().getLatitude() == 0.0 && address.getPosition().getLongitude() == 0.0) {
                // With zero coordinates and a blank geohash, the result stays at (0.0, 0.0).
                if (address.getPosition().getGeohash().isNotBlank()) {
                    val pos = GeoHash.decodeHash(address.getPosition().getGeohash())
                    temp = LatLng(pos.lat, pos.lon)
                }
            } else {
                temp = LatLng(address.getPosition().getLatitude(), address.getPosition().getLongitude())
            }

            return temp
        }

        // Tries the address coordinates, then its position, then its geohash.
        @JvmStatic
        fun getLatLongFromAddress(address: me.com.bravono.models.Address) : LatLng {
            var temp = LatLng(0.0, 0.0)

            // Three sources are tried in turn: latitude and longitude, then toPosition(), then
            // geohash. Each step is reached only when the one before is exactly (0.0, 0.0).
            if (address.latitude == 0.0 && address.longitude == 0.0) {
                if (address.toPosition().latitude == 0.0 && address.toPosition().longitude == 0.0) {
                    // A blank geohash at this last step leaves the result at (0.0, 0.0).
                    if (address.geohash.isNotBlank()) {
                        val pos = GeoHash.decodeHash(address.geohash)
                        temp = LatLng(pos.lat, pos.lon)
                    }
                } else {
                    // toPosition() is called again here for each value, not reused from the check
                    // above.
                    temp = LatLng(address.toPosition()?.latitude!!, address.toPosition()?.longitude!!)
                }
            } else {
                temp = LatLng(address.latitude, address.longitude)
            }

            return temp
        }

        @JvmStatic
        fun isFavorite(addressV2: AddressV2) : Boolean {
            // Static form of the instance isFavorite, built for Java callers through @JvmStatic;
            // it also creates a new repository per call.
            return AddressRepository().isFavorite(addressV2)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<AddressV2> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<AddressV2> {
        override fun createFromParcel(parcel: Parcel): AddressV2 {
            // The arguments are positional and Kotlin evaluates them left to right, so the reads
            // run in the same order as writeToParcel. Each nullable Boolean reads its presence
            // flag first and reads a second int only when that flag is non-zero.
            return AddressV2(
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() != 0) LandmarkParam.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<AddressV2?> {
            // Only allocates the slots; each entry stays null until the caller fills it.
            return arrayOfNulls(size)
        }
    }
}
