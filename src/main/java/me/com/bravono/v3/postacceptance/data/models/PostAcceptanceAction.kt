/*
 * Defines a closed set of actions that describe screen, ride, polling and cancellation events,
 * plus the data each one carries. Actions without data are singleton objects, and actions with
 * data are data classes, so two instances with equal fields compare equal. The interface is
 * sealed, so a `when` over it can be exhaustive, and adding a subtype makes every exhaustive
 * `when` fail to compile until the new case is handled.
 */
package me.com.bravono.v3.postacceptance.data.models

import android.app.Activity
import android.content.Context
import androidx.compose.ui.unit.Dp
import app.velverel.CancelReasonDTO
import com.google.android.gms.maps.model.LatLng
import me.com.bravono.v3.postacceptance.presentation.ui.components.CtaState

sealed interface PostAcceptanceAction {
    object OnCloseClicked : PostAcceptanceAction
    object BookingDetailsDismissed : PostAcceptanceAction
    data class GetRideRestaurant(val rideId: String) : PostAcceptanceAction
    /**
     * The screen height is given in Dp, but SetMapHeight below carries a plain Int, so the sender
     * and the receiver must agree on the unit of the map height.
     */
    data class SetScreenHeight(val height: Dp) : PostAcceptanceAction
    data class SetMapHeight(val height: Int) : PostAcceptanceAction
    data class AdjustCardHold(val height: Dp) : PostAcceptanceAction
    data class GetRideDetailsInitially(val rideId: String) : PostAcceptanceAction
    data class SetRideId(val rideId: String) : PostAcceptanceAction
    /**
     * The phone is nullable, so the receiver must handle a missing number.
     */
    data class OnCallClicked(val phone: String?) : PostAcceptanceAction
    data class GetCancelReasons(val rideId: String) : PostAcceptanceAction
    data class VelveRel(val rideId: String, val cancelReasonDTO: CancelReasonDTO) : PostAcceptanceAction
    data class SetCancelReasonBottomSheetVisibility(val status: Boolean) : PostAcceptanceAction
    data class SetCancelRideBottomSheetVisibility(val status: Boolean) : PostAcceptanceAction
    data class OnPrimaryClicked(val ctaState: CtaState) : PostAcceptanceAction
    data class OnSecondaryClicked(val ctaState: CtaState) : PostAcceptanceAction
    data class OnTertiaryClicked(val ctaState: CtaState) : PostAcceptanceAction
    /**
     * This action holds an Android Context, so any reference kept to the action also keeps that
     * Context reachable.
     */
    data class OnWhatsAppClicked(
        val context: Context,
        val phone: String?
    ) : PostAcceptanceAction

    /**
     * The Activity is nullable, but the ride id is always present.
     */
    data class OnChatClicked(
        val activity: Activity?,
        val rideId: String
    ) : PostAcceptanceAction

    data class StartTaxiPositionPolling(val rideId: String) : PostAcceptanceAction
    data class StartRideDetailsPolling(val rideId: String) : PostAcceptanceAction
    object StopPolling : PostAcceptanceAction
    object OnScreenDisposed : PostAcceptanceAction
    data class SetFarLeft(val farLeft: LatLng) : PostAcceptanceAction
    data class SetChatReadState(val status: Boolean) : PostAcceptanceAction
    /**
     * A data object gets a generated toString that prints its name, unlike the plain objects
     * above.
     */
    data object LogCancellationReasonsScreenViewEvent : PostAcceptanceAction
    data class LogScreenEvent(val event: String) : PostAcceptanceAction
    data class OnCancellationReasonSelected(val reason: Pair<String, String>) : PostAcceptanceAction
    data class ShowLoader(val status: Boolean) : PostAcceptanceAction

    /**
     * The CTA state is nullable, so a dismissal can arrive without one.
     */
    data class OnCancelSheetDismiss(val ctaState: CtaState?) : PostAcceptanceAction
    data class OnCancelled(val rideId: String) : PostAcceptanceAction
    object StopAllPolling : PostAcceptanceAction
    data class OnBookingDetailItem(val item: BookingDetailItem) : PostAcceptanceAction
    data class UpdateLoopCountForSecondState(val count: Int) : PostAcceptanceAction

    object OnBackPressed : PostAcceptanceAction
    object OnRetryClicked : PostAcceptanceAction
    object OnDismissed : PostAcceptanceAction
    data class UpdateSheetPosition(val position: Int) : PostAcceptanceAction
    object SheetCollapsed : PostAcceptanceAction
    object SafetyButtonClicked : PostAcceptanceAction
}
