/*
 * Repeats an action while the calling coroutine scope stays active, pausing between runs.
 */
package me.com.bravono.v3.postacceptance.presentation.viewmodels

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal suspend fun CoroutineScope.pollLoop(initialDelay: Long?, action: () -> Unit, period: Long) {
    while (isActive) {
        // A non-null initialDelay is waited before every action, so each cycle after the first
        // waits period plus initialDelay.
        initialDelay?.let { delay(it) }

        action()

        delay(period)
    }

}
