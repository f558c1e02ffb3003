/*
 * Starts ten concurrent coroutines in the receiver scope, one for each observeEventsPart function
 * of the activity, so each suspends on its own without holding up the others.
 */
package me.com.bravono.v3.ridehistory.presentation.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Returns as soon as all ten are launched, and cancelling this scope cancels them all.
 */
private fun CoroutineScope.observeEvents(activity: RideHistoryActivity) {
    launch { activity.observeEventsPart1() }
    launch { activity.observeEventsPart2() }
    launch { activity.observeEventsPart3() }
    launch { activity.observeEventsPart4() }
    launch { activity.observeEventsPart5() }
    launch { activity.observeEventsPart6() }
    launch { activity.observeEventsPart7() }
    launch { activity.observeEventsPart8() }
    launch { activity.observeEventsPart9() }
    launch { activity.observeEventsPart10() }
}
