package me.com.bravono.v3

internal suspend fun MainActivity.observeMapLoaded() {
    // Suspends until collectMapLoaded returns; its exceptions and cancellation pass through.
    collectMapLoaded()
}
