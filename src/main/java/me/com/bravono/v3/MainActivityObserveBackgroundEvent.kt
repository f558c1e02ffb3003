package me.com.bravono.v3

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Each background observer runs in its own child coroutine of the scope.
internal fun CoroutineScope.observeBackgroundEvent(activity: MainActivity) {
    // launch returns at once, so a collector that never ends won't hold up the others.
    launch { activity.observeDestinationAddress() }
    launch { activity.observeRoutePositions() }
    launch { activity.observeSheetHeight() }
    launch { activity.observeMapLoaded() }
}
