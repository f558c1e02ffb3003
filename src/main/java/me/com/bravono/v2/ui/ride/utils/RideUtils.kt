package me.com.bravono.v2.ui.ride.utils

import me.com.bravono.models.AroundCar

/**
 * Ride state the map screen hands over as it changes: the guidance lines of the pickup door picked
 * on the map and the cars last found around the pin. Each call replaces the previous value.
 */
class RideUtils {
    companion object {
        private var doorGuidance: List<String>? = null
        private var taxisAround: List<AroundCar>? = null

        @JvmStatic
        fun setDoorGuidance(guidance: List<String>?) {
            doorGuidance = guidance
        }

        @JvmStatic
        fun setTaxisAround(cars: List<AroundCar>?) {
            taxisAround = cars
        }
    }
}
