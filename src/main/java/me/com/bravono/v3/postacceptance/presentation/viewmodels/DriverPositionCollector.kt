/*
 * Publishes taxi position results to the view model. A success stores the position in currentRide
 * and emits it on driverEtas. A failure emits an error on driverEtas carrying the error body's
 * code, or null when there is none.
 */
package me.com.bravono.v3.postacceptance.presentation.viewmodels

import app.phone.ApiResult
import kotlinx.coroutines.flow.FlowCollector
import me.com.bravono.models.TaxiPosition2
import me.com.bravono.v3.postacceptance.data.models.Result2

internal class DriverPositionCollector(
    private val viewModel: PostAcceptanceViewModel,
) : FlowCollector<ApiResult<TaxiPosition2>> {

    override suspend fun emit(value: ApiResult<TaxiPosition2>) = onDriverPositionResult(value)

    private suspend fun onDriverPositionResult(value: ApiResult<TaxiPosition2>) {
        when (value) {
            is ApiResult.Success -> {
                viewModel.currentRide.value = value.data
                // currentRide is set before this emit, so it already holds the new position when
                // driverEtas receives it.
                viewModel.driverEtas.emit(Result2.Success(value.data))
            }
            is ApiResult.Failure -> {
                viewModel.driverEtas.emit(Result2.Error(null, value.readErrorBody()?.codeValue))
            }
        }
    }
}
