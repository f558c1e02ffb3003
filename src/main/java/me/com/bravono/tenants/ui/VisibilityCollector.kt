/*
 * Calls the activity's getHelpCenter for each true value from the pending flow; false values are
 * ignored.
 */
package me.com.bravono.tenants.ui

import kotlinx.coroutines.flow.FlowCollector

internal class VisibilityCollector(
    private val activity: TenantActivity
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        handleVisible(value)
    }

    private fun handleVisible(value: Boolean) {
        if (value)
            activity.getHelpCenter()
    }

}
