package me.com.bravono.v2.ui.ride.fragments

import androidx.compose.runtime.Composable

/**
 * Content of the service selection view inside [RideBookingFragment].
 */
class ServiceSelectionContent(
    private val fragment: RideBookingFragment,
) {

    @Composable
    fun composeContent() {
        // The selected filter and the afterPipSwap flag pass to the fragment unchanged. The
        // "estimate fare" link (no destination yet) only asks the fragment to close.
        ServiceSelectionScreen(
            viewModel = fragment.serviceSelectionViewModel,
            onServiceFilterClick = { filter, afterPipSwap ->
                fragment.onServiceFilterSelected(filter, afterPipSwap)
            },
            onFareEstimateClick = {
                fragment.closeServiceSelection()
            },
        )
    }
}
