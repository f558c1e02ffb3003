/*
 * Latitude and longitude, nullable, defaulting to 0.0 when the JSON omits them.
 */
package me.com.bravono.infrastructure.network.response.config

import com.google.gson.annotations.SerializedName

data class MapCenter(
    @SerializedName("lat")
    val lat: Double? = 0.0,
    @SerializedName("lng")
    val lng: Double? = 0.0
)
