/*
 * Holds a coordinate pair read from the lat and lng keys. Both are nullable, so a missing
 * coordinate stays null rather than 0.0. toString prints the pair under the name Location.
 */
package me.com.bravono.models

import com.google.gson.annotations.SerializedName

data class Location2(@SerializedName("lat") @JvmField val latitude: Double? = null, // nullable
                     @SerializedName("lng") @JvmField val longitude: Double? = null // nullable
                     
                     ) {
    override fun toString(): String {
        return "Location(latitude=$latitude, longitude=$longitude)"
    }
}
