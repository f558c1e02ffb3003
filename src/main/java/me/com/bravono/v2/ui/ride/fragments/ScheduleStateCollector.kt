/*
 * Turns each booking state emitted by the landmark view model into the fragment's sheet content:
 * three error states each become a dialog built through fragment.createComponent and shown with
 * setComposeContent, while Hidden hides the sheet. Each dialog's confirm and dismiss callbacks
 * call clearLandmarkSelection on the landmark view model. BottomSheetStateObserver hands this
 * collector to the flow, so emit runs once per state, in emission order, on the collecting
 * coroutine.
 */
package me.com.bravono.v2.ui.ride.fragments

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import kotlinx.coroutines.flow.FlowCollector
import me.com.synetra.components.CtaLayout

internal class ScheduleStateCollector(
    private val fragment: RideBookingFragment
) : FlowCollector<BookingState> {
    override suspend fun emit(value: BookingState) =
        handleScheduleState(value)

    private suspend fun handleScheduleState(state: BookingState) {
        when (state) {
            is BookingState.PreBookError -> {
                val title = fragment.translationManager.translate("unable_to_schedule_your_ride")
                val message = fragment.translationManager.translate("unable_to_schedule_your_ride_description_2")
                // The only call-to-action is rendered by a ChangeTimeButtonContent, created anew
                // each time this lambda composes.
                val actionComposable: @Composable (Modifier) -> Unit = { modifier ->
                    ChangeTimeButtonContent(fragment).composeContent(modifier)
                }
                val component = fragment.createComponent(
                    title = title,
                    message = message,
                    ctaLayout = CtaLayout.OneCTA(actionComposable),
                    actionConfirmClick = { onFirstDialogConfirm(fragment) }
                )

                // The trailing lambda runs on dismissal and clears the landmark selection, the
                // same as confirm.
                fragment.setComposeContent(component) {
                    onFirstDialogDismiss(fragment)
                }
            }
            is BookingState.LimitExceededError -> {
                val title = fragment.translationManager.translate("schedule_ride_limit_exceeds")
                // Unlike the other errors, the message text comes from the state itself rather
                // than from a translation key.
                val details = state.rideLimitDescription
                val actionComposable: @Composable (Modifier) -> Unit = { modifier ->
                    ReturnHomeButtonContent(fragment).composeContent(modifier)
                }
                val component = fragment.createComponent(
                    title = title,
                    message = details,
                    ctaLayout = CtaLayout.OneCTA(actionComposable),
                    actionConfirmClick = { onLimitDialogConfirm(fragment) }
                )

                fragment.setComposeContent(component) {
                    onLimitDialogDismiss(fragment)
                }
            }
            is BookingState.PostBookError -> {
                val title = fragment.translationManager.translate("unable_to_schedule_your_ride")
                val message = fragment.translationManager.translate("unable_to_schedule_your_ride_description_1")
                // Two stacked actions: the return-home button fills the first slot of
                // TwoCTAVertical and retry the second; both clear the landmark selection when
                // tapped, and return-home also calls the fragment's returnToHome.
                val actionConfirm: @Composable (Modifier) -> Unit = { modifier ->
                    ReturnHomeButtonContent2(fragment)(modifier)
                }
                val actionCancel: @Composable (Modifier) -> Unit = { modifier ->
                    RetryButtonContent(fragment)(modifier)
                }
                // ScheduleFailureContent casts the state to PostBookError, which always holds
                // inside this branch.
                val photoComposable: @Composable () -> Unit = {
                    ScheduleFailureContent(state)()
                }
                // The trip summary goes in middleContent, which only this branch supplies.
                val component = fragment.createComponent(
                    title = title,
                    message = message,
                    ctaLayout = CtaLayout.TwoCTAVertical(actionConfirm, actionCancel),
                    middleContent = photoComposable,
                    actionConfirmClick = { onErrorDialogConfirm(fragment) }
                )

                fragment.setComposeContent(component) {
                    onErrorDialogDismiss(fragment)
                }
            }
            is BookingState.Hidden -> {
                // Hidden builds no dialog; it only asks the landmark view model to hide the sheet,
                // and does nothing if that view model is absent.
                fragment.getLandMarkViewModel()?.updateSheetVisibility(false)
            }
        }
    }
    /**
     * The six handlers below are identical; each is a no-op when the fragment has no landmark view
     * model.
     */
    private fun onFirstDialogConfirm(fragment: RideBookingFragment) {
        fragment.getLandMarkViewModel()?.clearLandmarkSelection()
    }

    private fun onFirstDialogDismiss(fragment: RideBookingFragment) {
        fragment.getLandMarkViewModel()?.clearLandmarkSelection()
    }

    private fun onLimitDialogConfirm(fragment: RideBookingFragment) {
        fragment.getLandMarkViewModel()?.clearLandmarkSelection()
    }

    private fun onLimitDialogDismiss(fragment: RideBookingFragment) {
        fragment.getLandMarkViewModel()?.clearLandmarkSelection()
    }

    private fun onErrorDialogConfirm(fragment: RideBookingFragment) {
        fragment.getLandMarkViewModel()?.clearLandmarkSelection()
    }

    private fun onErrorDialogDismiss(fragment: RideBookingFragment) {
        fragment.getLandMarkViewModel()?.clearLandmarkSelection()
    }
}
