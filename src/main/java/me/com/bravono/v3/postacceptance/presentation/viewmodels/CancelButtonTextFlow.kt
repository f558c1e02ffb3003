/*
 * Maps each upstream Result2 to a translated cancel-button label, or null. collect wraps the
 * downstream collector in Collector and collects upstream, so each collection reruns upstream and
 * every value yields one emission.
 */
package me.com.bravono.v3.postacceptance.presentation.viewmodels

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import me.com.bravono.v3.postacceptance.data.models.Result2

class CancelButtonTextFlow(
    private val upstream: Flow<Result2<*>>,
    private val viewModel: PostAcceptanceViewModel
) : Flow<String?> {

    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(Collector(collector, viewModel))
    }

    class Collector(
        private val collector: FlowCollector<String?>,
        private val viewModel: PostAcceptanceViewModel
    ) : FlowCollector<Result2<*>> {
        override suspend fun emit(value: Result2<*>) {
            val driver = viewModel.extractRide(value)
            // Shared rides use cancel_order; false or no ride falls back to cancel_ride.
            val key = if (driver?.shared == true) "cancel_order" else "cancel_ride"
            // No cancel text once the ride is in progress
            val text = if (viewModel.extractRide(value)?.rideId != "IN_RIDE") {
                viewModel.translations.translate(key)
            } else {
                null
            }
            collector.emit(text)
        }
    }
}
