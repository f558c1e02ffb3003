/*
 * Builds the pick-up and drop-off display state for each upstream Result2. Collector takes the
 * ride from extractRide and passes its requestDetails, with the view model's translations, to
 * buildRouteInfo; each collection reruns upstream.
 */
package me.com.bravono.v3.postacceptance.presentation.viewmodels

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import me.com.bravono.v3.postacceptance.data.models.Result2
import me.com.bravono.v3.postacceptance.presentation.ui.components.PickUpDropOffState

class PickUpDropOffStateFlow(
    private val upstream: Flow<Result2<*>>,
    private val viewModel: PostAcceptanceViewModel
) : Flow<PickUpDropOffState?> {

    override suspend fun collect(collector: FlowCollector<PickUpDropOffState?>) {
        upstream.collect(Collector(collector, viewModel))
    }

    class Collector(
        private val collector: FlowCollector<PickUpDropOffState?>,
        private val viewModel: PostAcceptanceViewModel
    ) : FlowCollector<Result2<*>> {
        override suspend fun emit(value: Result2<*>) {
            val driver = viewModel.extractRide(value)
            // With no ride, buildRouteInfo receives null addresses; its result, possibly null, is
            // emitted as is.
            val routeInfo = buildRouteInfo(
                addresses = driver?.requestDetails,
                translationManager = viewModel.translations
            )
            collector.emit(routeInfo)
        }
    }
}
