package me.com.bravono.v3.postacceptance.presentation.viewmodels

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dto.AroundMeDTO
import app.dto.VoucherDTO
import app.phone.ApiResult
import app.places.RestaurantDTO
import app.velverel.CancelReasonDTO
import app.velverel.CancelReasonsKeys
import app.velverel.RideData
import app.velverel.RideHailingRequest
import com.google.android.gms.maps.model.LatLng
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import me.com.bravono.v2.ui.ride.models.RideFareEstimateV2
import me.com.bravono.v2.ui.ride.models.LiveUpdates
import me.com.bravono.domain.service.LiveActivityService
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import me.com.bravono.infrastructure.firebase.remoteconfig.AppConfigKeys
import me.com.bravono.infrastructure.firebase.remoteconfig.RemoteConfigProvider
import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData
import me.com.bravono.models.Area
import me.com.bravono.domain.managers.AreaManager
import me.com.bravono.models.TaxiPosition2
import me.com.bravono.v2.common.model.AddressV2
import me.com.bravono.v2.common.model.Wallet
import me.com.bravono.v2.ui.chat.ChatV2Activity
import me.com.bravono.v3.postacceptance.data.models.AcceptanceState
import me.com.bravono.v3.postacceptance.data.models.BookingDetailItem
import me.com.bravono.v3.postacceptance.data.models.DriverDetail
import me.com.bravono.v3.postacceptance.data.models.DriverDetail.Companion.fromRide
import me.com.bravono.v3.postacceptance.data.models.PostAcceptanceAction
import me.com.bravono.v3.postacceptance.data.models.Result2
import me.com.bravono.v3.postacceptance.data.models.RideHeaderState
import me.com.bravono.v3.postacceptance.data.models.RideOutcome
import me.com.bravono.v3.postacceptance.data.models.RideShareState
import me.com.bravono.v3.postacceptance.data.models.CourtesyState
import me.com.bravono.v3.postacceptance.data.repositories.PostAcceptanceBannerRepository
import me.com.bravono.v3.postacceptance.data.repositories.PostAcceptanceRepository
import me.com.bravono.v3.postacceptance.presentation.ui.components.CtaSheet
import me.com.bravono.v3.postacceptance.presentation.ui.components.CtaState
import me.com.bravono.v3.postacceptance.presentation.ui.components.PickUpDropOffState
import me.com.bravono.v3.postacceptance.presentation.ui.components.Reasons
import me.com.raltatia.repos.TranslationManager
import me.com.synetra.models.BannerItem
import tripstatus.DriverCallHelper
import tripstatus.TripShareHelper
import tripstatus.TripStatusTextProvider
import tripstatus.ViewSnapshot

/**
 * State holder of the screen the user follows a ride on once a driver has accepted it: driver and
 * car, the driver's position, ETA and the ride states, cancelling with a reason, and the chat,
 * call and share actions. The screen sends everything it does through [onAction]; the ride itself
 * is polled from [repository] while the screen is shown.
 *
 * The flows are read by rememberPostAcceptanceState and rememberCancellationState, which decide
 * which part of the screen each one feeds.
 */
class PostAcceptanceViewModel(
    val repository: PostAcceptanceRepository,
    val context: Context,
    val translations: TranslationManager,
    private val viewSnapshot: ViewSnapshot,
    private val tripShareHelper: TripShareHelper,
    private val driverCallHelper: DriverCallHelper,
    private val tripStatusTextProvider: TripStatusTextProvider,
    private val connectivity: ConnectivityLiveData,
) : ViewModel() {

    /** Answer of the confirmation dialog shown when a driver offers to take the ride again. */
    enum class ConfirmationAction { Confirm, Dismiss }

    // ---- ride being followed ----

    var rideId: String = ""
        private set

    /** Last ride details received; null until the first answer. */
    var driver: RideData? = null
        private set

    /** Ride request this ride was booked from; it also carries the restaurant near the pickup. */
    val rideInfo: RideHailingRequest = RideHailingRequest.load(false)

    val pickupAddress: AddressV2? get() = driver?.pickupAddress

    val pickupLatLng: LatLng?
        get() = pickupAddress?.let { LatLng(it.latitude, it.longitude) }

    val area: Area get() = AreaManager.getInstance().currentArea ?: Area()

    /** Fare estimate of the ride, whose voucher is applied once the voucher lookup answers. */
    val fareEstimate: RideFareEstimateV2? get() = driver?.fareDetails

    /** The job following the accepted ride's driver (position and ETA); null while none runs. */
    val activeRideJob: Job? get() = taxiPositionJob
    private var rideDetailsJob: Job? = null
    private var taxiPositionJob: Job? = null
    private var currentJob: Job? = null

    /** Largest height the bottom sheet may take, set by the screen. */
    var mapHelper: Dp? = null
        private set

    // ---- flows read by the screen (rememberPostAcceptanceState) ----

    private val _uiState = MutableStateFlow<AcceptanceState?>(null)
    val uiState: StateFlow<AcceptanceState?> = _uiState.asStateFlow()

    private val _paymentFlow = MutableStateFlow<RideHeaderState?>(null)
    val paymentFlow: StateFlow<RideHeaderState?> = _paymentFlow.asStateFlow()

    private val _uiEventFlow = MutableStateFlow<DriverDetail?>(null)
    val uiEventFlow: StateFlow<DriverDetail?> = _uiEventFlow.asStateFlow()

    private val _pickupDropOffAddresses = MutableStateFlow<PickUpDropOffState?>(null)
    val pickupDropOffAddresses: StateFlow<PickUpDropOffState?> = _pickupDropOffAddresses.asStateFlow()

    private val _bookingDetail = MutableStateFlow<Pair<String, List<BookingDetailItem>>?>(null)
    val bookingDetail: StateFlow<Pair<String, List<BookingDetailItem>>?> = _bookingDetail.asStateFlow()

    /** Text of the cancel button; null hides it. */
    val cancelButtonText = MutableStateFlow<String?>(null)

    private val _sosReportIssue = MutableStateFlow<Pair<String, List<BookingDetailItem>>?>(null)
    val sosReportIssue: StateFlow<Pair<String, List<BookingDetailItem>>?> = _sosReportIssue.asStateFlow()

    /** Whether the driver sent a chat message the user has not read. */
    private val _driversFlow = MutableStateFlow(false)
    val driversFlow: StateFlow<Boolean> = _driversFlow.asStateFlow()

    /** Card or Tabby hold message as (amount, text). */
    private val _bannerFlow = MutableStateFlow<Pair<String, String>?>(null)
    val bannerFlow: StateFlow<Pair<String, String>?> = _bannerFlow.asStateFlow()

    /** Banners shown before (index 0) and after (index 1) a driver is known. */
    private val _driverLocationState = MutableStateFlow<List<PostAcceptanceBannerRepository>>(emptyList())
    val driverLocationState: StateFlow<List<PostAcceptanceBannerRepository>> = _driverLocationState.asStateFlow()

    /** Restaurant near the pickup, found from the ride's comment. */
    val cancelReasonState = MutableStateFlow<RestaurantDTO?>(null)
    val addressFlow: StateFlow<RestaurantDTO?> = cancelReasonState.asStateFlow()

    /** True while the driver details are still loading. */
    private val _cancelEvents = MutableStateFlow(true)
    val cancelEvents: StateFlow<Boolean> = _cancelEvents.asStateFlow()

    // ---- flows read by the cancellation sheets (rememberCancellationState) ----

    private val _cancellationFlow = MutableStateFlow(false)
    val cancellationFlow: StateFlow<Boolean> = _cancellationFlow.asStateFlow()

    private val _etaTextState = MutableStateFlow(false)
    val etaTextState: StateFlow<Boolean> = _etaTextState.asStateFlow()

    private val _rideStatusState = MutableStateFlow<CtaSheet?>(null)
    val rideStatusState: StateFlow<CtaSheet?> = _rideStatusState.asStateFlow()
    /** Set when the driver cancels: the sheet that says so and offers to request again, shown at once. */
    val driverState = MutableStateFlow<CtaSheet?>(null)
    private var cancelledByPassenger = false

    private val _cancelButtonState = MutableStateFlow<Reasons?>(null)
    val cancelButtonState: StateFlow<Reasons?> = _cancelButtonState.asStateFlow()

    private val _messageEvents = MutableStateFlow<String?>(null)
    val messageEvents: StateFlow<String?> = _messageEvents.asStateFlow()

    private val _sharedEventsFlow = MutableStateFlow(false)
    val sharedEventsFlow: StateFlow<Boolean> = _sharedEventsFlow.asStateFlow()

    private val _sosEvents = MutableStateFlow(false)
    val sosEvents: StateFlow<Boolean> = _sosEvents.asStateFlow()

    // ---- flows read by the ride screen around the sheet ----

    private val _popupMessage = MutableStateFlow<String?>(null)
    val popupMessage: StateFlow<String?> = _popupMessage.asStateFlow()

    val sheetHeightState = MutableStateFlow(0.dp)
    val sheetHeight: StateFlow<Dp> = sheetHeightState.asStateFlow()

    /** Set by the home button; the screen collapses the sheet, reports SheetCollapsed and goes home. */
    val collapseSheet = MutableStateFlow(false)
    private var sheetPosition = 0

    /** Courtesy (waiting time) state of the driver at the pickup, shown on the post-acceptance screen. */
    val etaState = MutableStateFlow<CourtesyState>(CourtesyState.Hidden)
    val rideStatusFlow: StateFlow<CourtesyState> = etaState.asStateFlow()

    /** Raw state of the ride, e.g. "ACCEPTED_BY_DRIVER" or "IN_RIDE". */
    private val _rideState = MutableStateFlow("WAITING_DRIVERS")
    val rideState: Flow<String> = _rideState.asStateFlow()

    val isUpsellEligible = MutableStateFlow(false)
    val isUpsellEnabled: Boolean get() = false
    val upsellConfig: UpsellConfig? = null
    val isGuidanceEnabled: Boolean get() = false
    val landmarkInstructions: List<String>? get() = null
    private var showUpsellBanner = false
    private var showSubscriptionBanner = false

    val isSocketConnected: LiveData<Boolean> get() = connectivity

    val rideDetails = MutableStateFlow<RideData?>(null)
    val driverDetails = MutableStateFlow<DriverDetail?>(null)

    val waitText: String get() = translations.translate("driver_waiting_time")
    val driverWaitingMessage: String get() = translations.translate("driver_is_waiting")

    // ---- flows filled by the collectors of this package ----

    /** Last known position of the driver's car. */
    val currentRide = MutableStateFlow<TaxiPosition2?>(null)
    val driverEtas = MutableSharedFlow<Result2<TaxiPosition2>>(replay = 1)
    /** Where the driver is, as the geohash of each polled position (null when none came). */
    val driverGeohash: Flow<String?> = GeohashFlow(driverEtas, this)
    val pickupPassengerState = MutableSharedFlow<Result2<RideData>>(replay = 1)
    internal val rideOutcomes = MutableSharedFlow<Result2<RideOutcome>>(replay = 1)
    val loadingState = MutableStateFlow(false)
    val bannerStateFlow = MutableStateFlow(false)
    /** Belnefen points converted to SAR, shown in the banner. */
    val bannerState = MutableStateFlow<String?>(null)
    val aroundCarsState = MutableSharedFlow<Pair<String, Any>?>(replay = 1)
    val shareDialogState = MutableStateFlow(false)
    val sheetOpen = MutableStateFlow("")
    val confirmDialogState = MutableStateFlow("")
    val tipDialogState = MutableStateFlow("")
    val retryEvents = MutableSharedFlow<Boolean>()
    val refreshEvents = MutableSharedFlow<Boolean>()
    val cancelFlow = MutableSharedFlow<Unit>()
    val fareFlow = MutableSharedFlow<Boolean>()
    val driverEtaState = MutableStateFlow<RideData?>(null)
    val rideCancelledState = MutableStateFlow(false)
    /** True while Belnefen is on for this ride; once set, the ride screen resets its route. */
    private val _belnefenFlow = MutableStateFlow(false)
    val belnefenFlow: StateFlow<Boolean> = _belnefenFlow.asStateFlow()
    /** Emits when the ride's deep link has expired; the screen shows the expiry dialog. */
    internal val deepLinkExpired = MutableSharedFlow<Unit>()
    val shareChannel = Channel<RideShareState>(Channel.BUFFERED)
    val shareEvents: Flow<RideShareState> = shareChannel.receiveAsFlow()
    private var cancelEnabled = true
    private val flags = HashMap<String, String>()

    /** Each fare-flow value tells the booking screen whether to drop the estimated price. */
    fun getEstimatedPriceFlow(): Flow<Boolean>? = fareFlow

    fun deepLinkExpiredEvents(): Flow<Unit> = deepLinkExpired

    fun setBelnefenEnabled(enabled: Boolean) {
        _belnefenFlow.value = enabled
    }

    /** The driver's car was taken off the map: its position is no longer polled or kept. */
    fun onDriverRemovedFromMap() {
        taxiPositionJob?.cancel()
        taxiPositionJob = null
        currentRide.value = null
    }

    // ---- actions ----

    fun onAction(action: PostAcceptanceAction) {
        when (action) {
            is PostAcceptanceAction.SetRideId -> rideId = action.rideId
            is PostAcceptanceAction.GetRideDetailsInitially ->
                viewModelScope.launch { loadInitialRideDetails(action.rideId) }
            is PostAcceptanceAction.SetScreenHeight -> {
                mapHelper = action.height
                sheetHeightState.value = action.height
            }
            is PostAcceptanceAction.SetMapHeight -> Unit
            is PostAcceptanceAction.AdjustCardHold -> applyOffsetDelta(action.height.value)
            is PostAcceptanceAction.GetRideRestaurant -> loadNearbyRestaurant(action.rideId)
            is PostAcceptanceAction.GetCancelReasons -> {
                _sharedEventsFlow.value = true
                viewModelScope.launch { collectCancelReasons(action.rideId) }
            }
            is PostAcceptanceAction.VelveRel -> cancelRide(action.rideId, action.cancelReasonDTO)
            is PostAcceptanceAction.SetCancelReasonBottomSheetVisibility -> _etaTextState.value = action.status
            is PostAcceptanceAction.SetCancelRideBottomSheetVisibility -> _cancellationFlow.value = action.status
            is PostAcceptanceAction.OnCancellationReasonSelected ->
                _cancelButtonState.value = _cancelButtonState.value?.copy(selectedReason = action.reason)
            is PostAcceptanceAction.OnPrimaryClicked -> onCtaClicked(action.ctaState, primary = true)
            is PostAcceptanceAction.OnSecondaryClicked -> onCtaClicked(action.ctaState, primary = false)
            is PostAcceptanceAction.OnTertiaryClicked -> _rideStatusState.value = null
            is PostAcceptanceAction.OnCancelSheetDismiss -> _cancellationFlow.value = false
            is PostAcceptanceAction.OnCallClicked -> action.phone?.let { driverCallHelper.call(it) }
            is PostAcceptanceAction.OnWhatsAppClicked -> action.phone?.let { openWhatsApp(action.context, it) }
            is PostAcceptanceAction.OnChatClicked -> openChat(action.activity, action.rideId)
            is PostAcceptanceAction.SetChatReadState -> _driversFlow.value = action.status
            is PostAcceptanceAction.StartTaxiPositionPolling -> startTaxiPositionPolling(action.rideId)
            is PostAcceptanceAction.StartRideDetailsPolling -> startRideDetailsPolling(action.rideId)
            PostAcceptanceAction.StopPolling -> stopRideDetailsPolling()
            PostAcceptanceAction.StopAllPolling -> {
                stopRideDetailsPolling()
                cancelRideJobFromModel()
            }
            PostAcceptanceAction.OnScreenDisposed -> Unit
            is PostAcceptanceAction.SetFarLeft -> Unit
            PostAcceptanceAction.LogCancellationReasonsScreenViewEvent -> Unit
            is PostAcceptanceAction.LogScreenEvent -> Unit
            is PostAcceptanceAction.ShowLoader -> _sosEvents.value = action.status
            is PostAcceptanceAction.OnCancelled -> {
                _cancellationFlow.value = false
                _etaTextState.value = false
                _messageEvents.value = translations.translate("ride_cancelled")
            }
            is PostAcceptanceAction.OnBookingDetailItem -> Unit
            is PostAcceptanceAction.UpdateLoopCountForSecondState -> {
                val state = _paymentFlow.value
                if (state is RideHeaderState.SecondState) {
                    _paymentFlow.value = state.copy(consumedCount = action.count)
                }
            }
            PostAcceptanceAction.OnCloseClicked,
            PostAcceptanceAction.BookingDetailsDismissed,
            PostAcceptanceAction.OnDismissed -> _rideStatusState.value = null
            PostAcceptanceAction.OnBackPressed -> showCancelPrompt()
            PostAcceptanceAction.OnRetryClicked -> refreshRide()
            is PostAcceptanceAction.UpdateSheetPosition -> sheetPosition = action.position
            PostAcceptanceAction.SheetCollapsed -> collapseSheet.value = false
            PostAcceptanceAction.SafetyButtonClicked -> Unit
        }
    }

    private fun onCtaClicked(ctaState: CtaState, primary: Boolean) {
        // On the driver-cancelled sheet the primary button requests the ride again, the secondary
        // one gives up.
        if (_rideStatusState.value != null) {
            _cancellationFlow.value = false
            handlePostAcceptanceAction(if (primary) ConfirmationAction.Confirm else ConfirmationAction.Dismiss)
            return
        }
        // The primary button of the cancel prompt keeps the ride, the secondary one goes on to the
        // reasons.
        _cancellationFlow.value = false
        if (!primary && ctaState != CtaState.Disabled) {
            _etaTextState.value = true
            onAction(PostAcceptanceAction.GetCancelReasons(rideId))
        }
    }

    /** Shows the "cancel this ride?" sheet; a ride that has started can no longer be cancelled. */
    fun showCancelPrompt() {
        if (!cancelEnabled || driver?.rideId == "IN_RIDE") return
        _cancellationFlow.value = true
    }

    fun setCancelEnabled(enabled: Boolean) {
        cancelEnabled = enabled
    }

    private fun cancelRide(rideId: String, reason: CancelReasonDTO) {
        _sosEvents.value = true
        viewModelScope.launch {
            velveRelBody(collectResponse = true, rideId = rideId, cancelReasonDTO = reason) {
                cancelledByPassenger = true
                _sosEvents.value = false
                _etaTextState.value = false
                _cancellationFlow.value = false
                _messageEvents.value = translations.translate("ride_cancelled")
            }
            _sosEvents.value = false
        }
    }

    private fun openWhatsApp(context: Context, phone: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/" + phone.removePrefix("+")))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    private fun openChat(activity: Activity?, rideId: String) {
        val rideDriver = driver?.driver ?: return
        activity ?: return
        _driversFlow.value = false
        ChatV2Activity.start(activity, rideId, rideDriver, true)
    }

    // ---- polling ----

    private fun startRideDetailsPolling(rideId: String) {
        if (rideDetailsJob != null) return
        rideDetailsJob = viewModelScope.launch {
            pollLoop(null, { viewModelScope.launch { loadRideDetails(rideId) } }, RIDE_POLL_PERIOD_MS)
        }
    }

    private fun stopRideDetailsPolling() {
        rideDetailsJob?.cancel()
        rideDetailsJob = null
    }

    private fun startTaxiPositionPolling(rideId: String) {
        if (taxiPositionJob != null) return
        taxiPositionJob = viewModelScope.launch {
            pollLoop(null, { this@launch.launch { collectDriverTaxiPosition(rideId) } }, TAXI_POLL_PERIOD_MS)
        }
    }

    fun dispatch(action: PostAcceptanceAction) = onAction(action)

    fun refreshRide() {
        if (rideId.isNotEmpty()) viewModelScope.launch { loadRideDetails(rideId) }
    }

    fun cancelCurrentJob() {
        currentJob?.cancel()
        currentJob = null
        stopRideDetailsPolling()
    }

    fun cancelRideJobFromModel() {
        taxiPositionJob?.cancel()
        taxiPositionJob = null
        LocalBroadcastManager.getInstance(context)
            .sendBroadcast(Intent(LiveActivityService.Constants.ACTION_STOP_SERVICE))
    }

    /** The ride's live-activity notification (LiveActivityService) follows the driver on the way. */
    private fun updateLiveActivity(position: TaxiPosition2) {
        val ride = driver ?: return
        val car = ride.driver?.car
        val updates = LiveUpdates(position.arrived, position.eta, ride.driver?.photo, null, car?.model, car?.color, car?.brand, rideId)
        ContextCompat.startForegroundService(context, Intent(context, LiveActivityService::class.java)
            .setAction(LiveActivityService.Constants.ACTION_LIVE_UPDATES)
            .putExtra(LiveActivityService.Constants.EXTRA_RIDE, updates))
    }

    // ---- ride updates ----

    fun setRide(rideData: RideData) {
        driver = rideData
        rideDetails.value = rideData
        // RideData keeps the ride id in state and the ride status in rideId.
        rideData.state?.let { if (rideId.isEmpty()) rideId = it }
    }

    /**
     * Turns one ride update into the driver card and the ride state; route, booking details, cancel
     * text and hold message follow from [pickupPassengerState] (see the flows started in init).
     */
    fun applyRideUpdate(ride: RideData) {
        val detail = with(DriverDetail) { ride.fromRide(isWhatsAppEnabled(), translations) }
        _uiEventFlow.value = detail
        driverDetails.value = detail
        _cancelEvents.value = detail == null
        pickupPassengerState.tryEmit(Result2.Success(ride))
        ride.rideId?.let { status ->
            _rideState.value = status
            viewModelScope.launch { handleRideStatus(status) }
        }
        viewModelScope.launch { updateWaitingTimeState(ride) }
    }

    fun onRideUpdated(ride: RideData) {
        setRide(ride)
        handleRideUpdate(ride)
    }

    /** The ride held by a result, whether it succeeded or failed with a ride attached. */
    fun extractRide(value: Result2<*>): RideData? = when (value) {
        is Result2.Success -> value.data as? RideData
        is Result2.Error -> value.data as? RideData
        else -> null
    }

    /** The driver position held by a result of [driverEtas]. */
    fun extractDriverPosition(value: Result2<*>): TaxiPosition2? = when (value) {
        is Result2.Success -> value.data as? TaxiPosition2
        else -> null
    }

    /** Heading and sub heading of the current ride state. */
    fun resolveRideStages(ride: RideData): Pair<String, String>? {
        val status = ride.rideId ?: return null
        return Pair(tripStatusTextProvider.headline(status), tripStatusTextProvider.subHeadline(status))
    }

    fun createImageCard(description: String?, icon: String): BookingDetailItem =
        BookingDetailItem(leadingText = description, leadingIcon = icon)

    fun buildPaymentMethod(ride: RideData): BookingDetailItem? {
        val card = ride.creditCard ?: return null
        return BookingDetailItem(leadingText = card.lastDigits, leadingIcon = card.image ?: "", isCardPayment = true)
    }

    fun buildDriverCard(driverName: String?, price: String?, expectedFare: String?): BookingDetailItem? {
        if (driverName.isNullOrEmpty()) return null
        return BookingDetailItem(leadingText = driverName, trailingText = expectedFare ?: price, leadingIcon = "")
    }

    /** Moves the header to its third state (driver arrived / ride started) for [status]. */
    fun transitionToThirdState(status: String) {
        val headline = tripStatusTextProvider.headline(status)
        val subHeadline = tripStatusTextProvider.subHeadline(status)
        _uiState.value = when (status) {
            "ACCEPTED_BY_DRIVER" -> AcceptanceState.DriverOnWay(headline, subHeadline, time = etaText())
            "PICKUP_PASSENGER" -> AcceptanceState.DriverArrived(headline, subHeadline, icon = me.com.bravono.R.drawable.ic_car_placeholder)
            "IN_RIDE" -> AcceptanceState.RideStarted(headline, subHeadline, arrivalText = etaText(), time = etaText())
            else -> _uiState.value
        }
        // The post-acceptance ETA heads the sheet once it has a state; the pre-acceptance header goes.
        _paymentFlow.value = if (_uiState.value != null) null else RideHeaderState.ThirdState(headingText = headline, subHeadingText = subHeadline)
    }

    private fun etaText(): String {
        // The polled ETA once known: the ride's own stays 0 while the driver is on the way.
        val eta = currentRide.value?.eta?.takeIf { it > 0 } ?: driver?.eta ?: 0L
        return if (eta > 0) formatTimeLabel(System.currentTimeMillis() + eta * 1000) else ""
    }

    fun flagStore(key: String): String? = flags[key]

    fun setUpReRideOffer(ride: RideData) {
        _rideStatusState.value = CtaSheet.TwoCTASheet(
            headerIcon = 0,
            headerText = translations.translate("driver_cancelled_ride"),
            description = translations.translate("request_ride_again_description"),
            primaryButtonText = translations.translate("request_again"),
            secondaryButtonText = translations.translate("cancel"),
            ctaState = CtaState.Ready,
        )
        driverEtaState.value = ride
    }

    fun buildWaitingDialog(): CtaSheet = CtaSheet.SingleCTASheet(
        headerIcon = 0,
        headerText = translations.translate("driver_cancelled_ride"),
        description = translations.translate("round_trip_cancelled_description"),
        primaryButtonText = translations.translate("ok"),
        ctaState = CtaState.Ready,
    )

    /** Tells the user the driver cancelled and offers to request the ride again. */
    fun buildCancelledByDriverBanner(): CtaSheet = CtaSheet.TwoCTASheet(
        headerIcon = 0,
        headerText = translations.translate("driver_cancelled_ride"),
        description = translations.translate("request_ride_again_description"),
        primaryButtonText = translations.translate("request_again"),
        secondaryButtonText = translations.translate("cancel"),
        ctaState = CtaState.Ready,
    )

    fun resetFareState() {
        viewModelScope.launch { fareFlow.emit(false) }
    }

    fun handleConfirm() {
        _rideStatusState.value = null
        viewModelScope.launch { fareFlow.emit(true) }
    }

    fun handleDismiss() {
        _rideStatusState.value = null
        viewModelScope.launch { cancelFlow.emit(Unit) }
    }

    fun startPreEtaStateCollection() {
        if (_paymentFlow.value == null) {
            _paymentFlow.value = RideHeaderState.FirstState(
                headingText = translations.translate("finding_your_driver"),
                subHeadingText = translations.translate("please_wait"),
            )
        }
    }

    fun onDriverDataUpdated(keys: CancelReasonsKeys?) {
        _sharedEventsFlow.value = false
        _cancelButtonState.value = keys?.buildCancelReasonState(
            isRideScheduled = driver?.shared == true,
            translationManager = translations,
        )
    }

    fun showGenericError() {
        _sharedEventsFlow.value = false
        _messageEvents.value = translations.translate("generic_error")
    }

    fun handleState(failure: ApiResult.Failure<*>) {
        _messageEvents.value = failure.readErrorBody()?.errorValue?.descriptionValue ?: translations.translate("generic_error")
    }

    // ---- restaurant, wallet, drivers around ----

    fun checkBrowseMenuAllowed(): Boolean = RemoteConfigProvider.getBooleanConfig(AppConfigKeys.RIDE_BROWSE_MENU_ENABLED)

    fun loadNearbyRestaurant(placeId: String) {
        viewModelScope.launch { collectNearbyRestaurant(placeId) }
    }

    fun checkWalletBalance(wallet: Wallet?) {
        viewModelScope.launch { collectBalanceAndCache(wallet, 0) }
    }

    fun cacheWalletBalance(wallet: Wallet, retryCount: Int) {
        if (retryCount > MAX_WALLET_RETRIES) return
        viewModelScope.launch { collectBalanceAndCache(wallet, retryCount) }
    }

    fun walletBalanceCollector(wallet: Wallet?, retryCount: Int): suspend (ApiResult<me.com.bravono.models.WalletDetailsV2>) -> Unit = { result ->
        wallet?.let { handleWalletBalanceResult(result, it, retryCount) }
    }

    fun loadDriversAround(position: LatLng) {
        val service = driver?.serviceName ?: return
        viewModelScope.launch {
            repository.getTaxiPositionAroundMe(
                AroundMeDTO(DRIVERS_AROUND_RADIUS, position.latitude, position.longitude, null, null, false, false)
            ).collect(DriversAroundCollector(this@PostAcceptanceViewModel, service))
        }
    }

    fun loadVoucher(voucher: VoucherDTO) {
        viewModelScope.launch { repository.getVoucherDetails(voucher).collect { } }
    }

    // ---- banners ----

    fun onBannerClick(bannerItem: BannerItem) {
        val url = bannerItem.url ?: return
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    fun onBannerPresented(bannerItem: BannerItem) = Unit

    // ---- ads: the ad networks are not part of this build, so no ad slot is shown ----

    fun internalAdsEnabled(): Boolean = false
    fun admobEnabled(): Boolean = false
    fun internalAdsEnabledForRideRequest(): Boolean = false
    fun admobEnabledForRideRequest(): Boolean = false
    fun canShowAds(): Boolean = false
    fun adsReady(): Boolean = false

    // ---- ride screen ----

    fun setShowUpsellBanner(show: Boolean) {
        showUpsellBanner = show
    }

    fun setShowSubscriptionBanner(show: Boolean) {
        showSubscriptionBanner = show
    }

    fun onHomeClicked(state: String?) {
        trackRideStateHome(state ?: "")
        collapseSheet.value = true
    }

    /** The safety button shares the trip: the link is fetched and handed to the share sheet. */
    fun onSafetyButtonClicked(route: String, state: String, ride: RideData?, driverDetail: DriverDetail?) {
        val id = ride?.state ?: return
        sharedDriverName = driverDetail?.name
        viewModelScope.launch { loadRideShare(id) }
    }

    private var sharedDriverName: String? = null

    init {
        val rides: Flow<Result2<*>> = pickupPassengerState
        viewModelScope.launch {
            BookingDetailsFlow(rides, this@PostAcceptanceViewModel).collect { details ->
                _bookingDetail.value = details?.let { Pair(it.first ?: "", it.second) }
            }
        }
        viewModelScope.launch {
            CancelButtonTextFlow(rides, this@PostAcceptanceViewModel).collect { cancelButtonText.value = it }
        }
        viewModelScope.launch {
            PickUpDropOffStateFlow(rides, this@PostAcceptanceViewModel).collect { _pickupDropOffAddresses.value = it }
        }
        viewModelScope.launch {
            PaymentHoldAmountFlow(rides, this@PostAcceptanceViewModel).collect { _bannerFlow.value = it }
        }
        // RideData keeps the status in rideId, so this reports each status change.
        viewModelScope.launch {
            RideIdFlow(rides, this@PostAcceptanceViewModel).collect(WaitingDriversCollector(this@PostAcceptanceViewModel))
        }
        viewModelScope.launch {
            currentRide.collect { position -> position?.let { updateLiveActivity(it) } }
        }
        // Each polled ETA (seconds) becomes the arrival time shown while the driver is on the way.
        viewModelScope.launch {
            EtaFlow(driverEtas, this@PostAcceptanceViewModel).collect { eta ->
                val state = _uiState.value
                if (eta > 0 && state is AcceptanceState.DriverOnWay) {
                    _uiState.value = state.copy(time = formatTimeLabel(System.currentTimeMillis() + eta * 1000))
                }
            }
        }
        viewModelScope.launch {
            driverState.collect { sheet ->
                // The passenger's own cancellation is not announced as the driver's.
                if (sheet != null && !cancelledByPassenger) {
                    _rideStatusState.value = sheet
                    _cancellationFlow.value = true
                }
            }
        }
        viewModelScope.launch {
            shareEvents.collect { state ->
                if (state is RideShareState.RideShareSuccess) {
                    state.rideShare?.shareableLink?.let { tripShareHelper.share(it, sharedDriverName) }
                }
            }
        }
    }

    // ---- tracking ----

    fun trackPriceCheck() = Unit
    fun trackConfirmResponse(result: String) = Unit
    fun trackRideEvent(state: AcceptanceState) = Unit
    fun trackRideStatus(state: AcceptanceState) = Unit
    fun trackRideStateHome(state: String) = Unit

    fun formatTimeLabel(epochMillis: Long): String =
        SimpleDateFormat("hh:mm a", Locale.getDefault()).format(Date(epochMillis))

    private fun isWhatsAppEnabled(): Boolean = RemoteConfigProvider.getBooleanConfig(AppConfigKeys.WHATSAPP_ENABLE)

    override fun onCleared() {
        shareChannel.close()
        super.onCleared()
    }

    /** Text of the upsell banners shown on the ride screen. */
    class UpsellConfig(val bannerText: String?, val premiumBannerText: String?)

    private companion object {
        const val RIDE_POLL_PERIOD_MS = 5_000L
        const val TAXI_POLL_PERIOD_MS = 5_000L
        const val MAX_WALLET_RETRIES = 3
        const val DRIVERS_AROUND_RADIUS = 5f
    }
}

/** A rejected Darb booking ends the ride flow the same way a cancel request does. */
internal suspend fun handleDarbRejection(vm: PostAcceptanceViewModel) {
    vm.cancelFlow.emit(Unit)
}
