/*
 * Holds three display strings, one for having no locations and a title and description asking to
 * enable location services, with a shared built-in default.
 */
package me.com.bravono.v3.landmark.presentation.components

data class EmptyOrEnableLocation (
    val noLocationText: String ,
    val enableLocationTitle: String,
    val enableLocationDescription: String,
) {
    companion object {
        /**
         * Same instance on every read.
         */
        val default: EmptyOrEnableLocation
            get() = defaultEmptyLocation

        private val defaultEmptyLocation = EmptyOrEnableLocation(
            noLocationText = "No Locations",
            enableLocationTitle = "Enable Location Service",
            enableLocationDescription = "Please enable location services to obtain your precise location for a smooth and hassle-free ride experience.",
        )
    }
}
