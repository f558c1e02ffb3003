package me.com.bravono.v3.postacceptance.presentation.viewmodels

import kotlinx.coroutines.flow.FlowCollector

internal class WaitingDriversCollector(
    private val model: PostAcceptanceViewModel
) : FlowCollector<String?> {
    private suspend fun onStatusChanged(status: String?) {
        // Null and WAITING_DRIVERS are ignored; any other status clears the cancel text before
        // requesting a refresh.
        if (status != null && status != "WAITING_DRIVERS") {
            model.cancelButtonText.value = null
            model.refreshEvents.emit(true)
        }
    }

    override suspend fun emit(value: String?) = onStatusChanged(value)
}
