/*
 * When the checkout-in-progress flow emits true, the activity shows its receipt contact view;
 * false is ignored.
 */
package me.com.bravono.tenants.ui

import kotlinx.coroutines.flow.FlowCollector

internal class EnabledCollector(
    private val activity: TenantActivity
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        handleEnabled(value)
    }

    private fun handleEnabled(value: Boolean) {
        if (value)
            activity.showReceiptContactView()
    }
}
