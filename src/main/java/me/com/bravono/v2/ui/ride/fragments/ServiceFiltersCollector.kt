package me.com.bravono.v2.ui.ride.fragments

import me.com.bravono.models.TaxiPositionAround

internal class ServiceFiltersCollector(private val fragment: RideBookingFragment) {

    suspend fun invokeSuspend(around: TaxiPositionAround?) {
        // A null position or filter list leaves the current filters and content unchanged.
        around?.serviceFilters?.let {
            // The filters are copied into a new list that the fragment owns.
            fragment.serviceFilters = ArrayList(it)
            fragment.refreshContent()
        }
    }
}
