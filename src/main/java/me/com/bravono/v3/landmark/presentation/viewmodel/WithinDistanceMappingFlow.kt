/*
 * Turns a flow of nullable destination coordinates into a flow of booleans, each reporting whether
 * that destination is within distance of the tracked current location as judged by
 * isWithinDistance.
 */
package me.com.bravono.v3.landmark.presentation.viewmodel

import geo.isWithinDistance
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import me.com.bravono.infrastructure.service.location.LocationTrackingService

class WithinDistanceMappingFlow(
    private val source: Flow<LatLng?>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect { destLag ->
            val items = destLag?.let {
                // The current location is read again for every destination, not once per
                // collection.
                it.isWithinDistance(LocationTrackingService.currentLatLng())
            }
            // A null destination emits false, so collectors never receive null.
            collector.emit(items ?: false)
        }
    }
}
