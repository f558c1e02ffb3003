/*
 * Asks the repository for taxis within a radius of a position and hands every emitted result to a
 * DriversAroundCollector tagged with the service.
 */
package me.com.bravono.v3.postacceptance.presentation.viewmodels

import app.dto.AroundMeDTO
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import me.com.bravono.v2.common.model.AddressV2
import me.com.bravono.v3.landmark.domain.manager.RCRCFlowManager

/*get the drivers around the user*/
private suspend fun loadAroundCars(vm: PostAcceptanceViewModel, radius:Float, position: AddressV2, service:String) {
        // Pickup coordinates are sent as null when no pickup address is set.
        vm.repository.getTaxiPositionAroundMe(
            AroundMeDTO(
                radius,
                position.latitude,
                position.longitude,
                vm.pickupAddress?.latitude, vm.pickupAddress?.longitude,
                RCRCFlowManager.isDefaultFlow(),
                RCRCFlowManager.isFlowEnabled()
            )
        ).collect(DriversAroundCollector(vm, service))
    }
    private fun CoroutineScope.startLoadDriversAround(vm: PostAcceptanceViewModel, radius:Float, position:AddressV2, service:String) {
    // Runs the load in a new coroutine so the caller does not wait for the flow.
    launch { loadAroundCars(vm, radius, position, service) }
}
