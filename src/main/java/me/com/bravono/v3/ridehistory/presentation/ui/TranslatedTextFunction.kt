/*
 * A (String) -> String adapter over getRideHistoryText that forwards each input to the ViewModel
 * when invoked.
 */
package me.com.bravono.v3.ridehistory.presentation.ui

import me.com.bravono.v3.ridehistory.presentation.viewmodels.RideHistoryViewModel

private class TranslatedTextFunction(
    private val viewModel: RideHistoryViewModel
) : (String) -> String {
    override fun invoke(p1: String): String {
        return viewModel.getRideHistoryText(p1)
    }
}
