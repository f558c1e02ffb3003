package me.com.bravono.v3

/**
 * Delegates entirely to forwardRefreshState with the same activity.
 */
internal suspend fun removeAroundCars(activity: MainActivity) {
    forwardRefreshState(activity)
}
