package me.com.bravono.v3.helpcenter.presentation.viewmodels

import kotlinx.coroutines.flow.FlowCollector
import me.com.bravono.infrastructure.network.response.helpcenter.HelpCenterResponse

// Handles each emission from the help center use case flow
class HelpCenterResponseCollector(
    private val model: HelpCenterViewModel,
) : FlowCollector<HelpCenterResponse?> {
    override suspend fun emit(value: HelpCenterResponse?) {
        // A null emission stores a default response and clears loadingState.
        if (value == null) {
            model.helpCenterConfigsState.value = HelpCenterResponse(null, null, null)
            model.loadingState.value = false
            return
        }
        val response = value
        model.helpCenterConfigsState.value = response
        // Null listItems sets messageState to null, not an empty list.
        model.messageState.value =
            response.listItems?.let { model.filterVisibleItems(it) }
        model.loadingState.value = false
    }
}
