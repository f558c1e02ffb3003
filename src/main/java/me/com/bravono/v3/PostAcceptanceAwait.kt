package me.com.bravono.v3

/**
 * Suspends the caller until awaitPostAcceptance returns, so run it in its own coroutine.
 */
internal suspend fun MainActivity.observePostAcceptanceAwait() {
    awaitPostAcceptance()
}
