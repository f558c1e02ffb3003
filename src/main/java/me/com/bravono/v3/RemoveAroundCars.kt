package me.com.bravono.v3

/**
 * Delegates entirely to hideTaxisAround with the same activity.
 */
internal suspend fun removeAroundCars(activity: MainActivity) {
    hideTaxisAround(activity)
}
