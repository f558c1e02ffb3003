package me.com.bravono.v3.ridehistory.presentation.viewmodels

import android.content.Context
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData
import me.com.bravono.infrastructure.network.response.helpcenter.Items
import me.com.bravono.infrastructure.network.response.ride.RideHistoryResponse
import me.com.bravono.models.RideHistory
import me.com.bravono.onboarding.ui.base.BaseViewModel
import me.com.bravono.onboarding.utlis.EmptyState
import me.com.bravono.onboarding.utlis.UiState
import me.com.bravono.tenants.common.data.model.Tenant
import me.com.bravono.tenants.limousine.data.TenantApiHelperImp
import app.geo.paging.TenantHistoryItem
import me.com.bravono.v3.helpcenter.domain.usecases.GetHelpCenter
import me.com.bravono.v3.postacceptance.presentation.ui.components.CtaSheet
import me.com.bravono.v3.postacceptance.presentation.ui.components.Reasons
import me.com.bravono.v3.ridehistory.data.models.RideHistoryIntent
import me.com.bravono.v3.ridehistory.data.models.RideHistoryPagingSource
import me.com.bravono.v3.ridehistory.data.repositories.RideHistoryRepository
import me.com.raltatia.repos.TranslationManager

/** What the ride history screen shows: the ride picked for details, if any. */
data class RideHistoryUiState(
    val rideDetails: Pair<Boolean, RideHistoryResponse?>? = null
)

/**
 * Ride history list, ride details and cancelling a scheduled ride. The cancel flows are driven by
 * the collectors in this package (CancelReasonsCollector, CancelRideCollector, HelpCenterCollector).
 */
@OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
class RideHistoryViewModel(
    val repository: RideHistoryRepository,
    val context: Context,
    val getHelpCenterUseCaseOf: GetHelpCenter,
    val translationManager: TranslationManager,
    val connectivityObserver: ConnectivityLiveData
) : BaseViewModel(repository.dataManager) {

    // ---- one-off events and screen state ----
    private val uiEventsChannel = Channel<RideHistoryUiEvent>(Channel.BUFFERED)
    val uiEvents: Flow<RideHistoryUiEvent> = uiEventsChannel.receiveAsFlow()

    private val mutableUiState = MutableStateFlow(RideHistoryUiState())
    val uiState: StateFlow<RideHistoryUiState> = mutableUiState.asStateFlow()

    // ---- list state ----
    val mutableLoadingOf = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = mutableLoadingOf.asStateFlow()

    private val refreshingOf = MutableStateFlow(false)
    val refreshing: StateFlow<Boolean> = refreshingOf.asStateFlow()

    private val loadingMoreOf = MutableStateFlow(false)
    val loadingMoreFlow: StateFlow<Boolean> = loadingMoreOf.asStateFlow()

    private val mutableRideDetailOf = MutableStateFlow<Pair<Boolean, RideHistoryResponse?>?>(null)
    val rideDetailFlow: StateFlow<Pair<Boolean, RideHistoryResponse?>?> = mutableRideDetailOf.asStateFlow()

    /** True hides the help centre entry. */
    private val hideHelpCenterOf = MutableStateFlow(false)
    val helpCenterFlow: StateFlow<Boolean> = hideHelpCenterOf.asStateFlow()

    val tenantsListOf: MutableList<Tenant> = mutableListOf()
    val tenantsList: List<Tenant> get() = tenantsListOf
    val tenants: List<Tenant> get() = tenantsListOf

    /** Rides changed on this screen (rating, cancel), by id, laid over the loaded pages. */
    private val updatedRides = MutableStateFlow<Map<String, RideHistoryResponse>>(emptyMap())

    val specialFlow: Flow<PagingData<RideHistoryResponse>> =
        Pager(
            config = PagingConfig(pageSize = 10, prefetchDistance = 2, enablePlaceholders = false),
            pagingSourceFactory = { RideHistoryPagingSource(repository, true, translationManager.getTranslation("upcoming")) }
        ).flow
            .cachedIn(viewModelScope)
            .combine(updatedRides) { data, updates -> RideHistoryPagingTransform().invoke(data, updates) }

    private val selectedCategoryOf = MutableStateFlow<Int?>(null)

    /** Bookings of the selected tenant category; empty until a category is chosen. */
    val specialPagingFlow: Flow<PagingData<TenantHistoryItem>> =
        selectedCategoryOf
            .filterNotNull()
            .transformLatest(TenantsFlatMapLatest(this))
            .cachedIn(viewModelScope)

    // ---- cancel flows ----
    val mutableCancelStateOf = MutableStateFlow<UiState>(EmptyState)
    val cancelEventsOf = MutableSharedFlow<List<Items?>?>()

    val mutableCancelLoadingOf = MutableStateFlow(false)
    val cancelLoadingState: StateFlow<Boolean> = mutableCancelLoadingOf.asStateFlow()
    val cancelLoadingFlow: StateFlow<Boolean> = mutableCancelLoadingOf.asStateFlow()

    /** Shimmer over the cancel reasons while they load. */
    val mutableCancelVisibleOf = MutableStateFlow(false)
    val cancelVisibleFlow: StateFlow<Boolean> = mutableCancelVisibleOf.asStateFlow()

    val mutableCancelReasonStateOf = MutableStateFlow<Reasons?>(null)
    val cancelPopupStateFlow: StateFlow<Reasons?> = mutableCancelReasonStateOf.asStateFlow()

    /** The cancel ride sheet. */
    private val showHelpOf = MutableStateFlow(false)
    val showHelpFlow: StateFlow<Boolean> = showHelpOf.asStateFlow()

    /** The cancel reasons sheet. */
    val submittingOf = MutableStateFlow(false)
    val submittingFlow: StateFlow<Boolean> = submittingOf.asStateFlow()

    private val cancelRideStateOf = MutableStateFlow<CtaSheet?>(null)
    val cancelRideStateFlow: StateFlow<CtaSheet?> = cancelRideStateOf.asStateFlow()

    /** True while the current ride is a scheduled one; the cancel reasons are built for it. */
    private val scheduleRideOf = MutableStateFlow(false)
    val hasErrorFlow: StateFlow<Boolean> = scheduleRideOf.asStateFlow()

    private val popupEvents = MutableSharedFlow<String>()
    val cancelRefreshFlow: StateFlow<String?> = popupEvents.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    private var isScheduledRideView = false
    private var selectedReason: Pair<String, String>? = null
    private var countryCode: String = ""
    private var areaCode: String? = null
    private var rating: Int = 0

    /** The rating given on this screen; 0 until the driver is rated. */
    val rideRating: Int get() = rating

    init {
        // The help centre items loaded for the current ride open the report-an-issue screen.
        viewModelScope.launch {
            cancelEventsOf.collect { uiEventsChannel.send(RideHistoryUiEvent.OnHelpCenterItemsLoaded(it)) }
        }
    }

    fun getRideHistoryText(key: String): String = translationManager.getTranslation(key)

    fun setScheduleRide(isScheduleRide: Boolean) {
        scheduleRideOf.value = isScheduleRide
    }

    fun setScheduledRideView(isScheduleRide: Boolean) {
        isScheduledRideView = isScheduleRide
    }

    /** The area's partner services become the list's tabs (handleTenantsResult). */
    fun setAreaDetails(countryCode: String, areaCode: String?) {
        this.countryCode = countryCode
        this.areaCode = areaCode
        val tenantApi = TenantApiHelperImp(repository.dataManager)
        viewModelScope.launch { tenantApi.events.collect { handleTenantsResult(it) } }
        tenantApi.fetchTenantServices(countryCode, areaCode.orEmpty())
    }

    /** Keeps the rating of the ride in details, and lays it over that ride in the list. */
    fun updateRating(rating: Int) {
        this.rating = rating
        val ride = mutableRideDetailOf.value?.second ?: return
        ride.rating?.stars = rating
        val id = ride.id ?: return
        updatedRides.update { it + (id to ride) }
    }

    fun fetchRideDetails(rideId: String, callback: (RideHistoryResponse?) -> Unit) {
        viewModelScope.launch {
            uiEventsChannel.send(RideHistoryUiEvent.ShowProgress)
            collectRideHistory(rideId) { response ->
                mutableUiState.update { it.copy(rideDetails = Pair(true, response)) }
                callback(response)
            }
            uiEventsChannel.send(RideHistoryUiEvent.HideProgress)
        }
    }

    fun showErrorMessage(text: String?) {
        viewModelScope.launch(block = ShowErrorAction(text, this))
    }

    /** A failed cancel: the spinner stops and the error code is shown translated. */
    fun showError(code: String?) {
        mutableCancelLoadingOf.value = false
        showErrorMessage(translationManager.getErrorMessage(null, code, null))
    }

    /** The scheduled ride is cancelled: both sheets close and the screen is left. */
    fun submitCancelFee(cancellationFine: Double?) {
        mutableCancelLoadingOf.value = false
        showHelpOf.value = false
        submittingOf.value = false
        val ride = mutableRideDetailOf.value?.second
        if (ride != null && cancellationFine != null) {
            ride.cancellationFine = cancellationFine
        }
        sendUiEvent(RideHistoryUiEvent.Close)
    }

    fun onAction(action: RideHistoryIntent) {
        when (action) {
            RideHistoryIntent.OnBackClicked -> sendUiEvent(RideHistoryUiEvent.Close)
            RideHistoryIntent.OnHomeClicked,
            RideHistoryIntent.OnRequestRideClicked -> sendUiEvent(RideHistoryUiEvent.OpenRideRequest)
            RideHistoryIntent.OnCallSupportClicked -> viewModelScope.launch(block = CallSupportAction())
            RideHistoryIntent.GetHelpCenter,
            RideHistoryIntent.OnReportAnIssueClicked -> viewModelScope.launch { collectHelpCenter() }
            RideHistoryIntent.OnRateDriverClicked,
            RideHistoryIntent.ShowDriverRating,
            RideHistoryIntent.OnShowPostAcceptanceRideActions -> sendUiEvent(RideHistoryUiEvent.ShowRatingDialog)
            is RideHistoryIntent.OnRideDetailsClicked -> {
                mutableRideDetailOf.value = Pair(true, action.rideHistoryResponse)
                mutableUiState.update { it.copy(rideDetails = Pair(true, action.rideHistoryResponse)) }
            }
            is RideHistoryIntent.OpenScheduledRide -> {
                scheduleRideOf.value = true
                mutableRideDetailOf.value = Pair(true, action.rideHistoryResponse)
                mutableUiState.update { it.copy(rideDetails = Pair(true, action.rideHistoryResponse)) }
            }
            is RideHistoryIntent.OnGoToInRide -> sendUiEvent(RideHistoryUiEvent.OpenRideRequest)
            is RideHistoryIntent.OnRideRebookClicked -> {
                val rideHistory = action.rideHistoryResponse?.let { runCatching { RideHistory(it) }.getOrNull() }
                sendUiEvent(
                    if (action.isReverse) RideHistoryUiEvent.OnReverseClicked(rideHistory)
                    else RideHistoryUiEvent.OnRebookClicked(rideHistory)
                )
            }
            RideHistoryIntent.OnCancelRideClicked -> showHelpOf.value = true
            is RideHistoryIntent.SetCancelRideBottomSheetVisibility -> showHelpOf.value = action.status
            is RideHistoryIntent.SetCancelReasonBottomSheetVisibility -> {
                submittingOf.value = action.status
                val rideId = mutableRideDetailOf.value?.second?.id
                if (action.status && rideId != null) {
                    // The shimmer shows until CancelReasonsCollector receives the reasons.
                    mutableCancelVisibleOf.value = true
                    viewModelScope.launch { collectCancelReasons(rideId) }
                }
            }
            is RideHistoryIntent.OnCancellationReasonSelected -> {
                selectedReason = action.reason
                mutableCancelReasonStateOf.update { it?.copy(selectedReason = action.reason) }
            }
            is RideHistoryIntent.VelveRel ->
                viewModelScope.launch { cancelRideRequest(action.rideId, action.cancelReasonDTO) }
            is RideHistoryIntent.UpdateScheduleRide -> submitCancelFee(action.cancellationFine)
            RideHistoryIntent.ResetCancelRideState -> {
                cancelRideStateOf.value = null
                mutableCancelLoadingOf.value = false
            }
            RideHistoryIntent.ResetReasons -> {
                selectedReason = null
                mutableCancelReasonStateOf.value = null
            }
            is RideHistoryIntent.OnCategorySelected -> selectedCategoryOf.value = action.categoryId
            // A partner booking opens on the partner's manage-order page.
            is RideHistoryIntent.OnTenantItemClicked -> action.tenant?.let {
                TenantApiHelperImp(repository.dataManager).openWebView(context, it, action.bookingId, action.tenantHistoryItem)
            }
            is RideHistoryIntent.OnSecondaryClicked,
            is RideHistoryIntent.LogRideHistoryEvent,
            is RideHistoryIntent.OnEventTracking,
            is RideHistoryIntent.BookAgain -> Unit
        }
    }

    private fun sendUiEvent(event: RideHistoryUiEvent) {
        viewModelScope.launch { uiEventsChannel.send(event) }
    }

    /** The messages the screen shows as a snackbar (a failed cancel's error). */
    fun snackbarMessageFlow(): kotlinx.coroutines.flow.SharedFlow<String> = popupEvents

    companion object {
        @JvmStatic
        fun popupEventsOf(viewModel: RideHistoryViewModel): MutableSharedFlow<String> = viewModel.popupEvents
    }
}
