/*
 * Passes each non-null invoice URL to the activity to enqueue a receipt download; null values are
 * skipped.
 */
package me.com.bravono.tenants.ui

import kotlinx.coroutines.flow.FlowCollector

internal class MessageCollector(
    private val activity: TenantActivity
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        handleMessage(value)
    }

    private fun handleMessage(value: String?) {
        value?.run { activity.enqueueReceiptDownload(this) }
    }
}
