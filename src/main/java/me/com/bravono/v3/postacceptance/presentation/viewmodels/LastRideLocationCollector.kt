/*
 * Converts each ride update into the last ride location of the driver position the view model
 * extracts, emitting null whenever no position is found or it carries no such location.
 */
package me.com.bravono.v3.postacceptance.presentation.viewmodels

import kotlinx.coroutines.flow.FlowCollector
import me.com.bravono.models.TaxiPosition2
import me.com.bravono.v3.postacceptance.data.models.Result2

internal class LastRideLocationCollector(
    private val downstream: FlowCollector<TaxiPosition2.Location2?>,
    private val viewModel: PostAcceptanceViewModel,
) : FlowCollector<Result2<*>> {
    override suspend fun emit(value: Result2<*>) {
        downstream.emit(viewModel.extractDriverPosition(value)?.lastRideLocation)
    }
}
