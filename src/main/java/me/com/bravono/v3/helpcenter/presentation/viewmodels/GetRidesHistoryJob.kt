/*
 * Requests the ride list with argument 0 and passes each result to GetRidesHistoryCollector,
 * cancelling a still-running handler when a newer result arrives.
 */
package me.com.bravono.v3.helpcenter.presentation.viewmodels

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class GetRidesHistoryJob(
    private val viewModel: HelpCenterViewModel
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.repository.getRidesHistory(0).collectLatest(
            GetRidesHistoryCollector(viewModel)::invoke
        )
    }
}
