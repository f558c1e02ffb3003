/*
 * Suspends while collecting the invoice URL flow, sending each value through MessageCollector.
 */
package me.com.bravono.tenants.ui

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.observeMessages(activity: TenantActivity) {
    activity.viewModel.invoiceUrlFlow.collect(MessageCollector(activity))
}
