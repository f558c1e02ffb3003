/*
 * Holds a snapshot of the ride-history screen state. It carries flags, ride data, untyped paging
 * flows and tenant tabs. Because getValue returns the instance itself, the state can be read
 * through "by" delegation.
 */
package me.com.bravono.v3.ridehistory.presentation.ui.components

import kotlinx.coroutines.flow.Flow
import me.com.bravono.infrastructure.network.response.ride.RideHistoryResponse
import me.com.bravono.tenants.common.data.model.Tenant
import kotlin.reflect.KProperty

/**
 * The paging fields are Flow<*>, so readers must cast them to their element type.
 */
data class RideHistoryState(
    val shouldShowRideHistoryShimmer: Boolean,
    val ridesHistoryResponse: Boolean?,
    val goToRideDetails: Pair<Boolean, RideHistoryResponse>?,
    val rideRating: Int,
    val rideHistoryPagingItems: Flow<*>?,
    val tenantsHistoryPagingItems: Flow<*>?,
    val categoriesTabsItems: List<Tenant>,
    val isNetworkConnected: Boolean,
    val isRideSchedule: Boolean = false,
    val showScheduleRideTag: Boolean = false,
    val currencySymbol: String? = null,
) {
    // Lets the state be read through property delegation
    operator fun getValue(thisRef: Any?, property: KProperty<*>): RideHistoryState = this
}
