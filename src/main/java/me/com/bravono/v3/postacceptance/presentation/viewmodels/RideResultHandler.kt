/*
 * Turns a ride fetch result into view-model effects: successful data with a non-blank state goes
 * to onRideUpdated, and an error emits true on fareFlow.
 */
package me.com.bravono.v3.postacceptance.presentation.viewmodels

import androidx.lifecycle.viewModelScope
import app.velverel.RideData
import kotlinx.coroutines.launch
import me.com.bravono.infrastructure.service.utils.core.StringUtils
import me.com.bravono.v3.postacceptance.data.models.Result2

fun PostAcceptanceViewModel.handleRideResult(
    result: Result2<RideData?>,
) {
    when (result) {
        is Result2.Success -> {
            result.data?.let {
                if (StringUtils.isNotBlank(
                        it.state
                    )
                ) {
                    onRideUpdated(it)
                }
            }
        }
        is Result2.Error -> {
            // The emit runs in a viewModelScope coroutine because this function is not suspending;
            // any other result kind is ignored.
            viewModelScope.launch {
                fareFlow.emit(true)
            }
        }
        else -> {}
    }
}
