/*
 * Turns each taxi-around-me API result into the view model's around-cars state. A success with
 * data is converted, its service filters are saved to preferences, and the result is published
 * paired with the service. Empty successes and failures publish null, and rejection failures also
 * signal the cancel flow first.
 */
package me.com.bravono.v3.postacceptance.presentation.viewmodels

import app.area.convert.TaxiPositionConverter
import kotlinx.coroutines.flow.FlowCollector
import me.com.bravono.infrastructure.network.response.driver.ServiceFiltersResponse
import me.com.bravono.v2.ui.ride.utils.RidePreferences
import app.navigation.DarbNavigation
import app.phone.ApiResult

internal class DriversAroundCollector(private val vm: PostAcceptanceViewModel, private val service:String) :
    FlowCollector<ApiResult<ServiceFiltersResponse?>> {
    override suspend fun emit(value: ApiResult<ServiceFiltersResponse?>) {
        if (value is ApiResult.Success) {
            // A null readData also counts as empty, since both safe calls then yield null.
            if (value.readData()?.carsAround == null && value.readData()?.serviceFilters == null) {
                vm.aroundCarsState.emit(null)
                return
            }
            val response=TaxiPositionConverter().converter(value.readData())
            //save the service filters to the preferences
            RidePreferences.saveServiceFilters(response.getServiceFilters())
            vm.aroundCarsState.emit(Pair(service, response))
        } else if (value is ApiResult.Failure) {
            val navigation: DarbNavigation = DarbNavigation
            val isRejection: Boolean =
                navigation.isDarbRejection(
                    value.readErrorCode(),
                    value.readErrorBody()?.codeValue
                )
            if (isRejection){
                // Emitted before the null state, so the cancel signal comes first on every
                // rejection.
                vm.cancelFlow.emit(Unit)
            }
            vm.aroundCarsState.emit(null)
        }
    }

}
