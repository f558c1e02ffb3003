/*
 * Consumes each result of saving a favorite and updates the view model. On success, it stores any
 * returned addresses in RidePreferences, reloads them into the model, requests the current
 * location, refreshes landmarks with their current value and reports true to the optional
 * callback. On failure, it shows one of two messages, chosen by whether the error code is -1. It
 * then emits a DetailedError, and the callback is not called.
 */
package me.com.bravono.v3.landmark.presentation.viewmodel

import app.phone.ApiResult
import app.map.event.MapEvent
import kotlinx.coroutines.flow.FlowCollector
import me.com.bravono.R
import me.com.bravono.onboarding.utlis.DetailedError
import me.com.bravono.onboarding.utlis.SuccessState
import me.com.bravono.v2.common.model.AddressV2
import me.com.bravono.v2.common.model.AddressV2Response
import me.com.bravono.v2.ui.ride.utils.RidePreferences

class LandMarkViewModelSaveFavoriteCollector(
    private val model: LandMarkViewModel,
    private val onSuccess: ((Boolean) -> Unit)?
) : FlowCollector<ApiResult<Array<AddressV2Response>>> {
    override suspend fun emit(value: ApiResult<Array<AddressV2Response>>) {
        when (value) {
            is ApiResult.Success -> {
                model.uiStateFlow.value = SuccessState
                value.data?.let { responses ->
                    RidePreferences.saveFavorites(AddressV2.fromResponses(responses))
                }
                // Reading back from preferences gives the model the stored list even when data was
                // null; a null read becomes an empty list.
                val test = RidePreferences.getFavorites()
                model.setFavoriteAddresses(test?.toMutableList() ?: mutableListOf())
                model.sendEvent(MapEvent.RequestCurrentLocation)
                val xx = model.landMarksFlow.value
                // The landmarks are re-applied so they can reflect the updated favorites.
                model.refreshLandMarks(xx)
                onSuccess?.invoke(true)
            }

            is ApiResult.Failure -> {
                // Show error message
                val errorCode = value.readErrorCode()
                if (errorCode != -1) {
                    model.showMessage(R.string.failed_to_save_address)
                } else {
                    model.showMessage(R.string.failed_to_save_favorite_places)
                }
                when {
                    // An exception takes priority over the body; without one, the body's codeValue
                    // is passed along, or an empty string when the body is null.
                    value.readException() != null -> {
                        model.uiStateFlow.emit(
                            DetailedError(model.translate(value.readException()!!))
                        )
                    }

                    else -> {
                        // Error with response body
                        val errorBody = value.readErrorBody()
                        model.uiStateFlow.emit(
                            DetailedError(
                                model.formatError(errorBody, value.readErrorCode()),
                                errorBody?.codeValue ?: ""
                            )
                        )
                    }
                }
            }
        }

    }
}
