package me.com.bravono.v3

private suspend fun MainActivity.observeBackgroundEventAwait() {
    // Suspends until awaitBackgroundEvent returns; its exceptions and cancellation pass through.
    awaitBackgroundEvent()
}
