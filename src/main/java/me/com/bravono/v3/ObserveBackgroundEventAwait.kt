package me.com.bravono.v3

internal suspend fun MainActivity.observeBackgroundEventAwait() {
    // Suspends until awaitBackgroundEvent returns; its exceptions and cancellation pass through.
    awaitBackgroundEvent()
}
