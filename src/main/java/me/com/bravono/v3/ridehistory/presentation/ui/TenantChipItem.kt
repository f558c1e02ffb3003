/*
 * Renders one tenant filter chip and handles its click. The chip shows the tenant's localized name
 * and is marked selected when its index equals selectedIndex. A click records an analytics event
 * unless the tenant id is -111, reports the new index, and then sends a category-selected intent
 * carrying the tenant id.
 */
package me.com.bravono.v3.ridehistory.presentation.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import me.com.bravono.infrastructure.service.tracking.EventTracker
import me.com.bravono.infrastructure.service.tracking.TrackingEvent
import me.com.bravono.infrastructure.service.tracking.clevertap.CleverTapKeys
import me.com.bravono.tenants.common.data.model.Tenant
import me.com.bravono.v3.ridehistory.data.models.RideHistoryIntent
import me.com.synetra.components.ChipItem

class TenantChipItem(
    private val tenants: List<Tenant>,
    private val selectedIndex: Int,
    private val onIndexSelected: (Int) -> Unit,
    private val onCategorySelected: (RideHistoryIntent) -> Unit
) {

    @Composable
    fun LazyItemScope.renderChip(index: Int) {
        // The index must lie within tenants, or this lookup throws.
        val tenant = tenants[index]
        ChipItem(
            text = tenant.localizedName.orEmpty(),
            selected = index == selectedIndex,
            onClick = {
                onTenantClick(
                    tenants = tenants,
                    index = index,
                    onIndexSelected = onIndexSelected,
                    onCategorySelected = onCategorySelected
                )
            }
        )
    }

    private fun onTenantClick(
        tenants: List<Tenant>,
        index: Int,
        onIndexSelected: (Int) -> Unit,
        onCategorySelected: (RideHistoryIntent) -> Unit
    ) {
        val tenant = tenants[index]
        // A null id falls back to 0, so that tenant is tracked and sent as category 0.
        val tenantId = tenant.id ?: 0
        // Tenant id -111 skips only the tracking event; the selection and the intent below still
        // run.
        if (tenantId != -111) {
            EventTracker.trackEvent(
                CleverTapKeys.EventNames.myRides,
                TrackingEvent(
                    "MyRides_screen",
                    "tenant_category"
                )
            )
        }
        // The index callback runs before the intent is sent, so the chip selection updates first.
        onIndexSelected(index)
        onCategorySelected(RideHistoryIntent.OnCategorySelected(tenantId))
    }
}
