/*
 * Launches a coroutine in the receiver scope that builds an AroundMeDTO from the pickup position
 * and the optional drop-off. It then fetches drivers through the view model's taxiAroundMe and
 * hands each result to DriversAroundCollector.
 */
package me.com.bravono.v3.landmark.presentation.viewmodel

import app.dto.AroundMeDTO
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import app.phone.ApiResult
import me.com.bravono.infrastructure.network.response.driver.ServiceFiltersResponse
import me.com.bravono.v2.common.model.AddressV2
import me.com.bravono.v3.landmark.domain.manager.RCRCFlowManager

fun CoroutineScope.loadDriversAround(
    viewModel: LandMarkViewModel,
    radius: Float,
    position: AddressV2,
    dropOffAddress: AddressV2?,
    onSuccess: (() -> Unit)?
) {
    // The call returns at once and results arrive later in this coroutine, so callers see no state
    // change on return.
    launch {
        val aroundMe = AroundMeDTO(
            radius = radius,
            latitude = position.latitude,
            longitude = position.longitude,
            destinationLat = dropOffAddress?.latitude,
            destinationLng = dropOffAddress?.longitude,
            skipRCRCFlow = RCRCFlowManager.isDefaultFlow(),
            rcrcProxyServiceFlow = RCRCFlowManager.isFlowEnabled(),
            dynamicEta = true
        )
        (viewModel.taxiAroundMe.invoke(aroundMe) as Flow<ApiResult<ServiceFiltersResponse>>)
            .collect(DriversAroundCollector(viewModel, onSuccess))
    }
}
