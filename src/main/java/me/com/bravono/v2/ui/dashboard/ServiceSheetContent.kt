package me.com.bravono.v2.ui.dashboard

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import me.com.bravono.models.Area
import me.com.bravono.v2.ui.dashboard.composeViews.ServiceBottomSheetContent

/**
 * Tenant and proxy clicks go to the view. onDismiss is passed through unchanged, so the caller
 * decides how the sheet closes.
 */
internal class ServiceSheetContent(
    private val view: OrderOptionsSheetHelperView,
    private val services: List<Area.ProxyServiceModel>,
    private val onDismiss: () -> Unit
) : @Composable ColumnScope.() -> Unit {

    @Composable
    override fun invoke(p1: ColumnScope) {
        ServiceBottomSheetContent(
            viewModel = view.deliveryViewModel,
            services = services,
            serviceVariant = view.serviceVariant,
            onTenantSelected = { tenant -> view.handleTenantClick(tenant) },
            onDismiss = onDismiss,
            onProxySelected = { service -> view.navigationCTA(service) }
        )
    }
}
