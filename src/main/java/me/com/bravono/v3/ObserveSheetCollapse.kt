package me.com.bravono.v3

/**
 * Suspends the caller until collectSheetCollapse returns, so run it in its own coroutine.
 */
internal suspend fun MainActivity.observeSheetCollapse() {
    collectSheetCollapse()
}
