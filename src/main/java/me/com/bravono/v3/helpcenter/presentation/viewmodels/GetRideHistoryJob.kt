/*
 * Requests ride history for one ride id and hands each result to GetRideHistoryCollector;
 * collectLatest cancels an unfinished handler when a newer result arrives.
 */
package me.com.bravono.v3.helpcenter.presentation.viewmodels

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class GetRideHistoryJob(
    private val viewModel: HelpCenterViewModel,
    private val rideId: String
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.repository.getRideHistory(rideId).collectLatest(
            GetRideHistoryCollector(viewModel, rideId)::invoke
        )
    }
}
