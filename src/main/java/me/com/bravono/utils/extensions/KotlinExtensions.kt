package me.com.bravono.utils.extensions

import android.os.SystemClock
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

// Emits the first value of each window of windowDuration milliseconds and drops the rest.
fun <T> Flow<T>.throttleFirst(windowDuration: Long): Flow<T> = flow {
    // Starting at 0 lets the first value through once uptime since boot exceeds windowDuration.
    var lastEmissionTime = 0L
    collect { value ->
        val currentTime = SystemClock.elapsedRealtime()
        if (currentTime - lastEmissionTime >= windowDuration) {
            lastEmissionTime = currentTime
            emit(value)
        }
    }
}
