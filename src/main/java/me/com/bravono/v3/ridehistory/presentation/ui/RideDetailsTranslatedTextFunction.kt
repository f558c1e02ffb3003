/*
 * Adapts getRideHistoryText to a (String) -> String function and forwards each input string when
 * invoked.
 */
package me.com.bravono.v3.ridehistory.presentation.ui

import me.com.bravono.v3.ridehistory.presentation.viewmodels.RideHistoryViewModel

private class RideDetailsTranslatedTextFunction(
    private val viewModel: RideHistoryViewModel
) : (String) -> String {
    override fun invoke(p1: String): String {
        return viewModel.getRideHistoryText(p1)
    }
}
