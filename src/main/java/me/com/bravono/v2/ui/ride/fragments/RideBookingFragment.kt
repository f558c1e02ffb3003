package me.com.bravono.v2.ui.ride.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.TextButton
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import me.com.synetra.components.CtaLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import me.com.bravono.v2.ui.ride.dialogs.PaymentMethodDialog
import app.promo2.PromoAction
import me.com.bravono.domain.ride.model.Voucher
import me.com.bravono.infrastructure.service.tracking.EventTracker
import me.com.bravono.infrastructure.service.tracking.TrackingEvent
import me.com.bravono.infrastructure.service.tracking.clevertap.CleverTapKeys
import me.com.bravono.v3.promo.ui.viewmodel.PromoCodeViewmodel
import me.com.synetra.components.ZalneviaText
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import app.ride.request.RideRequestHolder
import kotlinx.coroutines.launch
import me.com.bravono.databinding.FragmentRideBookingBinding
import me.com.bravono.domain.managers.AreaManager
import me.com.bravono.models.FareEstimate
import me.com.bravono.models.ServiceFilter
import me.com.bravono.v3.MainActivity
import me.com.bravono.v3.landmark.presentation.viewmodel.LandMarkViewModel
import me.com.bravono.v3.landmark.presentation.ui.navigation.NavigationItem
import app.map.event.MapEvent
import data.landmark.PickupDropOffPoints
import me.com.bravono.v3.postacceptance.presentation.viewmodels.PostAcceptanceViewModel
import me.com.raltatia.repos.TranslationManager
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme
import providers.TranslationProvider
import android.widget.Toast
import me.com.bravono.domain.ride.model.RideData
import me.com.bravono.infrastructure.preferences.AppPreferences
import me.com.bravono.v2.RecentAddressStore
import me.com.bravono.v2.common.model.Wallet
import me.com.bravono.v2.ui.ride.interactors.RideBillingInteractor
import me.com.bravono.v2.ui.ride.presenters.RideRequestPresenter
import me.com.bravono.v2.ui.tabbyPay.interactors.TabbyPayRegistrationInteractor
import me.com.bravono.v2.ui.tabbyPay.presenters.TabbyPayRegistrationPresenter

/**
 * Ride booking step of the request flow (service selection, promo code and schedule time). The
 * companion answers, from a service's fulfillment types, whether it can or must be scheduled.
 * The booking screen that hosts it hands it the navigation, its view models and its listeners;
 * its sheet lists the services of the area around the pickup, each with its fare for the trip.
 */
@OptIn(ExperimentalMaterial3Api::class)
class RideBookingFragment : HiltRideBookingFragment(), PaymentMethodDialog.OnPaymentOptionChangeListener {

    /** Set by the members injector. */
    lateinit var translationRepo: TranslationManager

    val translationManager: TranslationManager get() = translationRepo

    /** The services offered for this booking, each with its fare estimate once known. */
    var serviceFilters: ArrayList<ServiceFilter> = arrayListOf()

    lateinit var binding: FragmentRideBookingBinding

    val serviceSelectionViewModel: ServiceSelectionViewModel by lazy {
        ViewModelProvider(this)[ServiceSelectionViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentRideBookingBinding.inflate(inflater, container, false)
        binding.requestRide.text = translationRepo.translate("request_ride")
        binding.requestRide.setOnClickListener { requestRide() }
        binding.bookingSheet.setContent {
            TranslationProvider.ProvideTranslationManager {
                AppTheme {
                    Column {
                        ServiceSelectionContent(this@RideBookingFragment).composeContent()
                        PromoCodeEntry()
                        PaymentMethodEntry()
                        RideBookingSheetContent(this@RideBookingFragment).Content()
                        val owed = outstandingBalance
                        if (owed != null) ProceedWithBookingContent(owed, this@RideBookingFragment).composeContent()
                        else FareInfoContent(this@RideBookingFragment).composeContent()
                        stateSheet?.let { (sheet, onDismiss) ->
                            ModalBottomSheet(onDismissRequest = { stateSheet = null; onDismiss() }) { sheet.composeContent() }
                        }
                    }
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch { PromoCodeEventsLauncher(this@RideBookingFragment).invokeSuspend() }
        requestPresenter.retryBalanceCheck(balanceAndValidation = selectedRideData)
        return binding.root
    }

    /** Shows the offered services, sorted with the schedule-only ones last, each with its fare. */
    fun refreshContent() {
        val request = RideRequestHolder.initialize(requireContext())
        val filters = serviceFilters.sortedWith(ServiceFilterComparator<ServiceFilter>())
        val selected = filters.indexOfFirst { it.param == request.serviceFilter?.param }.coerceAtLeast(0)
        request.serviceFilter = filters.getOrNull(selected)
        serviceSelectionViewModel.updateRideContext(AreaManager.getInstance().getCurrentArea(), request)
        serviceSelectionViewModel.setServiceFilters(filters, isScheduleMode, selected)
    }

    /** The user picked a service: the ride is requested with it. */
    fun onServiceFilterSelected(filter: ServiceFilter?, afterPipSwap: Boolean) {
        RideRequestHolder.initialize(requireContext()).serviceFilter = filter
    }

    /** Leaves the booking step for the step before it. */
    fun closeServiceSelection() {
        navControllerRef?.popBackStack()
    }

    var landMarkViewModel: LandMarkViewModel? = null
        @JvmName("landMarkViewModelRef") get
        private set

    var postAcceptanceViewModel: PostAcceptanceViewModel? = null
        @JvmName("postAcceptanceViewModelRef") get
        private set

    fun getLandMarkViewModel(): LandMarkViewModel? = landMarkViewModel

    fun getPostAcceptanceViewModel(): PostAcceptanceViewModel? = postAcceptanceViewModel

    private var navControllerRef: NavController? = null
    private var executeActionRef: (() -> Unit)? = null
    private var etaUpdateListenerRef: MainActivity? = null
    private var rideIdListenerRef: MainActivity? = null

    fun setNavController(navController: NavController) {
        navControllerRef = navController
    }

    /** The first time, the sheet starts following the services offered around the pickup. */
    fun setLandmarkViewModel(viewModel: LandMarkViewModel) {
        if (landMarkViewModel === viewModel) return
        landMarkViewModel = viewModel
        lifecycleScope.launch { ServiceFiltersLauncher(this@RideBookingFragment).invokeSuspend() }
        lifecycleScope.launch { ScheduleTimeEventsLauncher(viewModel, this@RideBookingFragment).invokeSuspend() }
        lifecycleScope.launch { ObserveLandmarkEventsOuter(this@RideBookingFragment).invokeSuspend() }
        lifecycleScope.launch { BottomSheetStateObserver(this@RideBookingFragment).observe() }
    }

    /** The first time, the step starts following "request again" (CancelEventObserver). */
    fun setPostAcceptanceViewModel(viewModel: PostAcceptanceViewModel) {
        if (postAcceptanceViewModel === viewModel) return
        postAcceptanceViewModel = viewModel
        lifecycleScope.launch { CancelEventObserver(this@RideBookingFragment).observe() }
    }

    /** "Request again" after the driver's cancel: the flow goes back to this step, its request
     *  button usable, and the kept request's services and fares are fetched again. */
    fun handleCancelEvent() {
        binding.requestRide.isEnabled = true
        landMarkViewModel?.onAction(MapEvent.CallFareEstimate())
        val nav = navControllerRef ?: return
        if (nav.currentDestination?.route != NavigationItem.RideBookingScreen.route) {
            nav.popBackStack(NavigationItem.RideBookingScreen.route, false)
        }
    }

    /** The pickup's landmark (its station doors) as [doors]; null resets it. */
    fun handleLandmark(vm: LandMarkViewModel, doors: List<PickupDropOffPoints>?) {
        vm.showStationDoors(doors, null, null, null)
    }

    /** The booking-state sheet shown over the step (ScheduleStateCollector), with its dismiss action; null: none. */
    private var stateSheet by mutableStateOf<Pair<BottomSheetContent, () -> Unit>?>(null)

    /** A booking-state sheet: [title], [message], [middleContent] and its buttons; its cross closes it and runs [actionConfirmClick]. */
    fun createComponent(title: String, message: String, ctaLayout: CtaLayout, middleContent: @Composable () -> Unit = {},
                        actionConfirmClick: () -> Unit): BottomSheetContent =
        BottomSheetContent({ stateSheet = null; actionConfirmClick() }, title, message, middleContent, ctaLayout)

    /** Shows [component] over the step; [onDismiss] runs when it is swiped or tapped away. */
    fun setComposeContent(component: BottomSheetContent, onDismiss: () -> Unit) {
        stateSheet = component to onDismiss
    }

    /** The ride flow goes back to its first screen. */
    fun returnToHome() {
        stateSheet = null
        (activity as? MainActivity)?.let { MainActivity.forwardResetRoute(it) }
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
        if (isAdded) refreshContent()
    }

    // ---- The ride request, checked and sent by RideRequestPresenter (wallet and Tabby checks,
    // recent places), with this step as its view.

    private val requestPresenter by lazy {
        RideRequestPresenter(RideBookingRequestView(this), RideBillingInteractor(), translationRepo, RecentAddressStore(),
            RideRequestHolder.initialize(requireContext()),
            TabbyPayRegistrationPresenter(RideBookingRequestView(this), TabbyPayRegistrationInteractor()), serviceFilters, promoViewModel)
    }

    /** The request button: the chosen service is requested with the chosen payment method. */
    fun requestRide() {
        binding.requestRide.isEnabled = false
        val fare = RideRequestHolder.initialize(requireContext()).serviceFilter?.fareEstimate?.fareValue ?: 0f
        executeActionRef?.invoke()
        requestPresenter.requestRide(fare, 0f, 0f, Wallet.getOrCreate(requireContext()), AppPreferences.getTabbyPayToken())
    }

    /** The request was taken: the ride flow opens on the ride, waiting for a driver; a ride booked
     *  for later is fetched and opens as a scheduled ride's details. */
    fun onRideRequested(rideData: RideData) {
        if (rideData.ride.pickupTime != null) landMarkViewModel?.getScheduleRideDetail(rideData.rideId)
        else rideIdListenerRef?.let { MainActivity.startWithRideId(it, rideData.rideId) }
    }

    /** The request did not go: the button is usable again and the reason, if any, is shown. */
    fun onRequestRefused(message: String?) {
        binding.requestRide.isEnabled = true
        // Ends the loader that the action run before the request showed.
        landMarkViewModel?.onAction(MapEvent.ShowLoader(false))
        if (!message.isNullOrEmpty()) Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
    }

    /** The promo code sheet's state and the code's checks; the flow's, so a reloaded sheet keeps them. */
    val promoViewModel: PromoCodeViewmodel by lazy {
        ViewModelProvider(requireActivity())[PromoCodeViewmodel::class.java]
    }

    /** Hides the promo sheet; set by the sheet's content with its own scope and sheet state. */
    var onCompleted: (() -> Unit)? = null

    /** Run when the promo sheet is closed or dismissed: the sheet is hidden. */
    val initCallback: (() -> Unit)?
        get() = onCompleted

    /** The promo tap of the price check, which opens the promo sheet. */
    @Composable
    private fun PromoCodeEntry() {
        val state by promoViewModel.state.collectAsState()
        TextButton(onClick = {
            EventTracker.trackEvent(CleverTapKeys.EventNames.priceCheckPromo, TrackingEvent(screenName = "pickup_location_screen", eventName = "PriceCheckPromo"))
            promoViewModel.handleAction(PromoAction.SetPromoBottomSheetState(true))
        }) { ZalneviaText(text = state.selectedVoucher.ifBlank { state.translations.promoTitle }) }
    }

    /** A valid code: the ride is requested with its voucher, the fares show it, the sheet closes. */
    fun onPromoApplied(voucher: Voucher) {
        RideRequestHolder.initialize(requireContext()).voucher = voucher
        serviceSelectionViewModel.applyVoucherChangeOnServiceFilters()
        onCompleted?.invoke()
    }

    /** The applied promo is dropped from the request and the fares. */
    fun onPromoRemoved() {
        RideRequestHolder.initialize(requireContext()).clearVoucher()
        serviceSelectionViewModel.applyVoucherChangeOnServiceFilters()
    }

    // ---- The payment method: the row shows the chosen one and opens the picker (PaymentMethodDialog,
    // with this step as its listener). The wallet's balance, fetched when the step opens, shows in
    // the picker and in the balance sheets.

    /** The wallet, with the balance the step fetched. */
    val selectedRideData: Wallet get() = Wallet.getOrCreate(requireContext())

    /** The chosen payment method as the picker or the presenter shows it; before that, the row's title. */
    private var paymentLabel by mutableStateOf<String?>(null)

    /** What a card payment owes first (the low-balance sheet); null: the sheet telling of the debt a cash fare includes. */
    private var outstandingBalance by mutableStateOf<Float?>(null)

    @Composable
    private fun PaymentMethodEntry() {
        TextButton(onClick = { continueBooking() }) { ZalneviaText(text = paymentLabel ?: translationRepo.translate("payment_methods")) }
    }

    /** Opens the payment method picker with the wallet's balance; the booking goes on with the method picked. */
    fun continueBooking() {
        val balance = selectedRideData.getWalletBalance() ?: return
        PaymentMethodDialog.newInstance(balance, this).show(parentFragmentManager, null)
    }

    /** The wallet balance sheet: what a card payment owes first, or (null) the debt that a cash fare includes. */
    fun showBalanceSheet(owed: Float?) {
        outstandingBalance = owed
        promoViewModel.showBalanceSheet()
    }

    override fun showRideCard(drawable: Int, text: String, type: String?) {
        paymentLabel = text
    }

    override fun promoCodeValidation(isProgress: Boolean) {
        if (isProgress) requestPresenter.applyVoucher()
    }

    override fun onPaymentCommitted() {}

    override fun onRefreshRequested() {
        if (isAdded) refreshContent()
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

    /** The booking is for later: the services show as scheduled, and the booking button books for later. */
    var isScheduleMode = false
        private set

    var isScheduleButton = false
        private set

    fun updateScheduleViews(isScheduled: Boolean, vm: LandMarkViewModel) {
        isScheduleMode = isScheduled
        if (isAdded) refreshContent()
    }

    fun updateScheduleButton(isScheduled: Boolean) {
        isScheduleButton = isScheduled
    }

    /** The chosen date and time go with the request as its pickup time (UTC, the server's form); none books now. */
    fun applyScheduleTime(vm: LandMarkViewModel, value: String?) {
        RideRequestHolder.initialize(requireContext()).pickupTime = if (value.isNullOrEmpty()) null else
            java.time.LocalDateTime.of(vm.selectedDate.value, vm.selectedTime.value).atZone(java.time.ZoneId.systemDefault())
                .withZoneSameInstant(java.time.ZoneOffset.UTC)
                .format(java.time.format.DateTimeFormatter.ofPattern(me.com.bravono.v2.common.utils.DateHelper.SERVER_DATE_TIME_PATTERN, java.util.Locale.ENGLISH))
    }
}
