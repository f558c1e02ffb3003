/*
 * Wraps a flow of nullable landmark models and re-emits each value after converting it with
 * PolyGonUIState.LandMarkListMapper, so collectors receive mapped lists instead of models.
 */
package me.com.bravono.v3.landmark.presentation.viewmodel

import data.landmark.LandMarksModel
import app.map.event.PolyGonUIState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RecordsMappingFlow(
    private val source: Flow<LandMarksModel?>
) : Flow<List<*>?> {
    override suspend fun collect(collector: FlowCollector<List<*>?>) {
        source.collect { landMarksList ->
            val items = landMarksList?.let {
                PolyGonUIState.LandMarkListMapper.map(it)
            }
            // Each upstream value produces exactly one emission, in the same order.
            collector.emit(items)
        }
    }
}
