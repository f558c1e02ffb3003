package me.com.bravono.v3

internal suspend fun MainActivity.observeDestinationAddress() {
    // Suspends until collectDestinationAddress returns; its exceptions and cancellation pass through.
    collectDestinationAddress()
}
