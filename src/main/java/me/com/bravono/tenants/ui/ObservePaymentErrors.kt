/*
 * Suspends while collecting error messages, showing each one through PaymentFailureCollector.
 */
package me.com.bravono.tenants.ui

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.observePaymentErrors(activity: TenantActivity) {
    activity.viewModel.errorFlow.collect(PaymentFailureCollector(activity))
}
