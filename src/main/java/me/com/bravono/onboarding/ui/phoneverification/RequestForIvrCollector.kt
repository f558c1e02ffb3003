/*
 * Maps each IVR request result to view-model effects. A success with a config stops verifying,
 * publishes the config and starts a countdown from its interval; failure code 4028 sends event 0,
 * and any other failure sets verifying, tracks an error popup and reports the exception or API
 * error.
 */
package me.com.bravono.onboarding.ui.phoneverification

import app.phone.ApiResult
import ivr.IVRConfigs
import kotlinx.coroutines.flow.FlowCollector
import me.com.bravono.infrastructure.service.tracking.EventTracker
import me.com.bravono.infrastructure.service.tracking.TrackingEvent
import me.com.bravono.infrastructure.service.tracking.clevertap.CleverTapKeys
import me.com.bravono.onboarding.utlis.DetailedError
import me.com.bravono.onboarding.utlis.IdleState
import me.com.bravono.onboarding.utlis.SuccessState

internal class RequestForIvrCollector(
    private val viewModel: PhoneVerificationViewModel
) : FlowCollector<ApiResult<IVRConfigs>> {

    override suspend fun emit(result: ApiResult<IVRConfigs>) {
        // Emitted for every result, whether it succeeded or failed.
        viewModel.errorEvents.emit(SuccessState)
        when (result) {
            is ApiResult.Success -> {
                val config = result.data
                if (config != null) {
                    viewModel.errorEvents.emit(IdleState)
                    viewModel.setVerifying(false)
                    viewModel.ivrEvents.emit(config)
                    // Returning here skips the generic error; a null interval falls through to it
                    // after the config was already published.
                    config.ivrTimeInterval?.let {
                        viewModel.startCountDown(it); return
                    }
                }
            }
            is ApiResult.Failure -> {
                // Compared as a string; a null error body doesn't match and takes the else branch.
                if (result.errorBody?.codeValue == "4028") {
                    viewModel.sendEvent(0); return
                } else {
                    viewModel.setVerifying(true)
                    EventTracker.trackEvent(CleverTapKeys.EventNames.ivrErrorPopup,
                        TrackingEvent("signup_screen", "IvrErrorPopup"))
                    result.exception?.let {
                        viewModel.emitError(result.errorCode, it); return
                    } ?: viewModel.showApiError(result.errorBody, result.errorCode); return
                }
            }
        }
        // No config or no countdown interval: show a generic error
        viewModel.errorEvents.emit(DetailedError(viewModel.translate("generic_server_error")))
    }
}
