package me.com.bravono.v2.ui.ride.fragments

import kotlinx.coroutines.flow.collectLatest

internal class ServiceFiltersLauncher(private val fragment: RideBookingFragment) {

    suspend fun invokeSuspend() {
        val models = fragment.landMarkViewModel ?: return
        val flow = models.taxisAround
        if (flow != null) {
            // A newer answer of the services around cancels an unfinished filter refresh.
            flow.collectLatest { value ->
                ServiceFiltersCollector(fragment).invokeSuspend(value)
            }
        }
    }
}
