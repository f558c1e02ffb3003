/*
 * Gson model holding a radius, origin and destination coordinates and three boolean flags under
 * the snake_case keys shown; every field defaults to null.
 */
package app.dto

import com.google.gson.annotations.SerializedName

data class AroundMeDTO(
    @JvmField @SerializedName("radius") val radius :Float? = null,
    @JvmField @SerializedName("latitude") val latitude :Double? = null,
    @JvmField @SerializedName("longitude") val longitude :Double? = null,
    @JvmField @SerializedName("destination_lat") val destinationLat :Double? = null,
    @JvmField @SerializedName("destination_lng") val destinationLng :Double? = null,
    @JvmField @SerializedName("skip_rcrc_flow") val skipRCRCFlow: Boolean? = null,
    @JvmField @SerializedName("rcrc_proxy_service_flow") val rcrcProxyServiceFlow: Boolean? = null,
    @JvmField @SerializedName("dynamic_eta") val dynamicEta: Boolean? = null
)
