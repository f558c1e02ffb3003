/*
 * Turns the checkout-in-progress LiveData into a flow and collects it with EnabledCollector until
 * cancelled.
 */
package me.com.bravono.tenants.ui

import androidx.lifecycle.asFlow
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.observeCheckout(activity: TenantActivity) {
    activity.viewModel.checkoutInProgress.asFlow().collect(EnabledCollector(activity))
}
