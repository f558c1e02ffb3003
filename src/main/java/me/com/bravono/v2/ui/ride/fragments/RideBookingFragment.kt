package me.com.bravono.v2.ui.ride.fragments

import androidx.navigation.NavController
import me.com.bravono.models.FareEstimate
import me.com.bravono.models.ServiceFilter
import me.com.bravono.v3.MainActivity
import me.com.bravono.v3.landmark.presentation.viewmodel.LandMarkViewModel
import me.com.bravono.v3.postacceptance.presentation.viewmodels.PostAcceptanceViewModel
import me.com.raltatia.repos.TranslationManager

/**
 * Ride booking step of the request flow (service selection, promo code and schedule time). The
 * companion answers, from a service's fulfillment types, whether it can or must be scheduled.
 * The booking screen that hosts it hands it the navigation, its view models and its listeners.
 */
class RideBookingFragment : HiltRideBookingFragment() {

    /** Set by the members injector. */
    lateinit var translationRepo: TranslationManager

    /** The services offered for this booking, each with its fare estimate once known. */
    var serviceFilters: ArrayList<ServiceFilter> = arrayListOf()

    var landMarkViewModel: LandMarkViewModel? = null
        private set

    var postAcceptanceViewModel: PostAcceptanceViewModel? = null
        private set

    private var navControllerRef: NavController? = null
    private var executeActionRef: (() -> Unit)? = null
    private var etaUpdateListenerRef: MainActivity? = null
    private var rideIdListenerRef: MainActivity? = null

    fun setNavController(navController: NavController) {
        navControllerRef = navController
    }

    fun setLandmarkViewModel(viewModel: LandMarkViewModel) {
        landMarkViewModel = viewModel
    }

    fun setPostAcceptanceViewModel(viewModel: PostAcceptanceViewModel) {
        postAcceptanceViewModel = viewModel
    }

    /** Run when the booking starts, before the request is sent. */
    fun setExecuteAction(action: () -> Unit) {
        executeActionRef = action
    }

    fun setEtaUpdateListener(listener: MainActivity) {
        etaUpdateListenerRef = listener
    }

    fun setRideIdListener(listener: MainActivity) {
        rideIdListenerRef = listener
    }

    /** Gives each offered service the estimate for its param; a service without one keeps none. */
    fun applyFareEstimates(fareEstimates: List<FareEstimate>) {
        serviceFilters.forEach { filter ->
            filter.fareEstimate = fareEstimates.firstOrNull { it.serviceFilter == filter.param }
        }
    }

    companion object {
        /** The service can be booked for a later time. */
        @JvmStatic
        fun isSchedulable(filter: ServiceFilter): Boolean =
            filter.fulfillmentType?.contains(FulfillmentType.SCHEDULE.value) == true

        /** The service can only be booked for a later time, never on demand. */
        @JvmStatic
        fun isScheduleOnly(filter: ServiceFilter): Boolean =
            isSchedulable(filter) && filter.fulfillmentType?.contains(FulfillmentType.ON_DEMAND.value) != true

        /** A ride with this service is sent as a scheduled ride. */
        @JvmStatic
        fun isScheduledService(filter: ServiceFilter): Boolean = isSchedulable(filter)
    }
}
