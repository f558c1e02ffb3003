package me.com.bravono.v2.ui.ride.fragments

import kotlinx.coroutines.flow.collectLatest

internal class ServiceFiltersLauncher(private val fragment: RideBookingFragment) {

    suspend fun invokeSuspend() {
        val models = fragment.postAcceptanceViewModel ?: return
        val flow = models.acceptedEvents
        if (flow != null) {
            // A newer accepted event cancels an unfinished filter refresh.
            flow.collectLatest { value ->
                ServiceFiltersCollector(fragment).invokeSuspend(value)
            }
        }
    }
}
