/*
 * A FlowCollector that passes each collected String message to showSnackbar on the activity.
 */
package me.com.bravono.v3.ridehistory.presentation.ui

import kotlinx.coroutines.flow.FlowCollector
import me.com.bravono.onboarding.utlis.showSnackbar

class StringToastCollector(
    private val activity: RideHistoryActivity
) : FlowCollector<String> {

    override suspend fun emit(it: String) {

        activity.showSnackbar(it)
    }
}
