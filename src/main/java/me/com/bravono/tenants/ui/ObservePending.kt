/*
 * Collects the pending flow, where each true value calls getHelpCenter.
 */
package me.com.bravono.tenants.ui

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.observePending(activity: TenantActivity) {
    activity.viewModel.pendingFlow.collect(VisibilityCollector(activity))
}
