package me.com.bravono.v3

/**
 * Suspends for as long as collectRideState runs; code after the call waits until then.
 */
internal suspend fun MainActivity.observeRideState() {
    collectRideState()
}
