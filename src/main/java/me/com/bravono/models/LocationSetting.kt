/*
 * Immutable location-enabled flag, true by default, paired with an accompanying message.
 */
package me.com.bravono.models

data class LocationSetting(
    val isLocationEnabled: Boolean = true,
    val message: String = ""
) {

    override fun toString(): String {
        return "LocationSetting(isLocationEnabled=$isLocationEnabled, message=$message)"
    }
}
