/*
 * Immutable snapshot of the help center screen: a shimmer flag, connectivity, and nullable
 * response, quick-access and config data.
 */
package me.com.bravono.v3.helpcenter.presentation.ui.components

import kotlin.reflect.KProperty
import me.com.bravono.infrastructure.network.response.helpcenter.HelpCenterResponse
import me.com.bravono.infrastructure.network.response.helpcenter.Items
import me.com.bravono.infrastructure.network.response.ride.RideListResponse
import me.com.bravono.v3.helpcenter.data.models.HelpCenterConfigs

data class HelpCenterState(
    val shouldShowHelpCenterShimmer: Boolean,
    val helpCenterResponse: HelpCenterResponse?,
    val quickAccessItems: List<Items>?,
    val rideHistoryResponse: RideListResponse?,
    val helpCenterConfigs: HelpCenterConfigs?,
    val isNetworkConnected: Boolean
) {
    /**
     * Delegate operator that returns this same instance, so `val s by state` yields the snapshot
     * whatever the property.
     */
    operator fun getValue(thisRef: Any?, property: KProperty<*>): HelpCenterState = this
}
