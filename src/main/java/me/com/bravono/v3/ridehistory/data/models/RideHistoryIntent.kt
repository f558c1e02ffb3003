package me.com.bravono.v3.ridehistory.data.models

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable
import app.velverel.CancelReasonDTO
import app.geo.paging.TenantHistoryItem
import kotlin.Pair
import me.com.bravono.infrastructure.network.response.ride.RideHistoryResponse
import me.com.bravono.tenants.common.data.model.Tenant
import me.com.bravono.v3.postacceptance.presentation.ui.components.CtaState

/**
 * Intents that can be sent from the UI to trigger state changes.
 */
sealed interface RideHistoryIntent {
    /**
     * Data objects are singletons, so every click yields the same instance, equal to the one
     * before.
     */
    @Stable
    data object OnHomeClicked : RideHistoryIntent

    @Stable
    data object OnCallSupportClicked : RideHistoryIntent

    @Stable
    data object OnRequestRideClicked : RideHistoryIntent

    @Stable
    data object GetHelpCenter : RideHistoryIntent

    @Stable
    data class VelveRel(val rideId: String, val cancelReasonDTO: CancelReasonDTO) : RideHistoryIntent

    @Stable
    data object OnBackClicked : RideHistoryIntent

    @Stable
    @Immutable
    data class OnTenantItemClicked(val tenant: Tenant?, val bookingId: String?, val tenantHistoryItem: TenantHistoryItem? = null) : RideHistoryIntent

    /**
     * Handles a click on the secondary action button.
     * @param ctaState The state defining the action to be performed.
     */
    @Stable
    @Immutable
    data class OnSecondaryClicked(val ctaState: CtaState) : RideHistoryIntent

    @Stable
    data object OnCancelRideClicked : RideHistoryIntent

    @Stable
    @Immutable
    data class OnRideDetailsClicked(val rideHistoryResponse: RideHistoryResponse?) : RideHistoryIntent

    /**
     * Handles a click on the rebook button.
     */
    @Stable
    @Immutable
    data class OnRideRebookClicked(val rideHistoryResponse: RideHistoryResponse?, val isReverse: Boolean = false) : RideHistoryIntent

    @Stable
    @Immutable
    data class OnGoToInRide( val rideHistoryResponse: RideHistoryResponse?): RideHistoryIntent

    @Stable
    data object OnRateDriverClicked : RideHistoryIntent

    @Stable
    data class SetCancelRideBottomSheetVisibility(val status: Boolean) : RideHistoryIntent

    @Stable
    data class SetCancelReasonBottomSheetVisibility(val status: Boolean) : RideHistoryIntent

    @Stable
    data class OnCancellationReasonSelected(val reason: Pair<String, String>) : RideHistoryIntent

    @Stable
    data class UpdateScheduleRide(val cancellationFine: Double) : RideHistoryIntent

    @Stable
    data object ResetCancelRideState : RideHistoryIntent

    /**
     * Resets the ui state for a reason selection
     */
    @Stable
    data object ResetReasons : RideHistoryIntent
    /**
     * eventName is a Set, so a name repeated in one intent is kept once, and two intents with the
     * same names in a different order compare equal.
     */
    @Stable
    data class LogRideHistoryEvent(val eventName: Set<String>,
                                   val contentType: String,
                                   val interactedFrom: String) : RideHistoryIntent

    @Stable
    data class OnEventTracking(val event: String) : RideHistoryIntent

    @Stable
    data class OnCategorySelected(val categoryId: Int) : RideHistoryIntent

    @Stable
    data object ShowDriverRating : RideHistoryIntent

    @Stable
    data object OnReportAnIssueClicked : RideHistoryIntent

    @Stable
    data object OnShowPostAcceptanceRideActions : RideHistoryIntent

    /** A scheduled ride opened from the list, shown as its ride details. */
    @Stable
    data class OpenScheduledRide(val rideHistoryResponse: RideHistoryResponse?) : RideHistoryIntent

    /** Books a tenant ride again with the same vehicle category. */
    @Stable
    data class BookAgain(val tenant: Tenant?, val vehicleCategory: String?, val rideId: String?) : RideHistoryIntent

}
