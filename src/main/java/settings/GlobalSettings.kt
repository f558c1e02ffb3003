package settings

import com.google.gson.annotations.SerializedName
import me.com.bravono.models.EnabledCountry

/**
 * Global settings sent by the backend. services lists the countries the service runs in, each with
 * its OTP method; it stays null when the key is absent.
 */
data class GlobalSettings(
    @SerializedName("services")
    val services: List<EnabledCountry>? = null
)
