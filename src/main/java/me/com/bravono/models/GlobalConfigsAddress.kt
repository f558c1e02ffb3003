/*
 * Describes one address read from JSON: its text parts, its coordinates, a geohash, a nested
 * Location2, a distance and a provider, each mapped to the key in its SerializedName annotation.
 */
package me.com.bravono.models

import com.google.gson.annotations.SerializedName

/**
 * The keys FormattedAddress and CountryCode are capitalised, unlike the other keys, so the JSON
 * must use that exact casing. mDistance is the only non-nullable property and defaults to 0L.
 * Every other property defaults to null.
 */
data class GlobalConfigsAddress(
    @SerializedName("name")
    val name: String? = null,

    @SerializedName("country")
    val country: String? = null,

    @SerializedName("street")
    val street: String? = null,

    @SerializedName("number")
    val number: String? = null,

    @SerializedName("political")
    val political: String? = null,

    @SerializedName("neighborhood")
    val neighborhood: String? = null,

    @SerializedName("FormattedAddress")
    val formattedAddress: String? = null,

    @SerializedName("latitude")
    val latitude: Double? = null,

    @SerializedName("longitude")
    val longitude: Double? = null,

    @SerializedName("city")
    val city: String? = null,

    @SerializedName("state")
    val state: String? = null,

    @SerializedName("reference")
    val reference: String? = null,

    @SerializedName("geohash")
    val geohash: String? = null,

    @SerializedName("type")
    val type: String? = null,

    @SerializedName("location")
    val location: Location2? = null,

    @SerializedName("distance")
    val mDistance: Long = 0L,

    @SerializedName("provider")
    val mProvider: String? = null,

    @SerializedName("CountryCode")
    val countryCode: String? = null
)
