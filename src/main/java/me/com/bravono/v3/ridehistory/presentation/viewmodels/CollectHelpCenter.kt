/*
 * Resets the cancel state to EmptyState, then collects help-center content through
 * HelpCenterCollector, which sets success on non-null responses.
 */
package me.com.bravono.v3.ridehistory.presentation.viewmodels

import me.com.bravono.onboarding.utlis.EmptyState

internal suspend fun RideHistoryViewModel.collectHelpCenter() {
    mutableCancelStateOf.value = EmptyState
    val flow = this.getHelpCenterUseCaseOf.invoke()
    flow.collect(HelpCenterCollector(viewModel = this))
}
