/*
 * Distinguishes the two kinds of service the dashboard can show: a proxy area service or a tenant.
 */
package me.com.bravono.v2.ui.dashboard.composeViews

import me.com.bravono.models.Area
import me.com.bravono.tenants.common.data.model.Tenant

sealed class DashboardService {
    data class ProxyService(val model: Area.ProxyService) : DashboardService()
    data class TenantService(val tenant: Tenant) : DashboardService()
}
