/*
 * Shows ride detail for each non-null value from rideDetail; null emissions trigger nothing.
 */
package me.com.bravono.v3.ridehistory.presentation.ui

import kotlinx.coroutines.flow.collectLatest

private suspend fun RideHistoryActivity.observeRideDetailRequested() =
    viewModel.rideDetail.collectLatest {
        it?.let { rideHistoryResponse -> showRideDetail(rideHistoryResponse) }
    }
