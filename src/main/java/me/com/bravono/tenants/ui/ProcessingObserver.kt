/*
 * Suspends while collecting processing, so each true value clears the activity's web data.
 */
package me.com.bravono.tenants.ui

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.observeProcessing(activity: TenantActivity) {
    activity.viewModel.processing.collect(ClearWebDataCollector(activity))
}
