package me.com.bravono.v3

internal suspend fun MainActivity.observeSheetHeight() {
    // Suspends until collectSheetHeight returns; its exceptions and cancellation pass through.
    collectSheetHeight()
}
