/*
 * Holds the promo-code screen state for a ride booking and turns user actions and voucher-service
 * results into state changes and one-shot events. Inbox entities stream in through
 * PromosCollector, and loadPromos filters them into the voucher list. handleAction routes UI
 * actions, several of which call fetchVoucher. fetchVoucher asks VoucherService to apply a code
 * and gives it a VoucherFetchCallback, which calls back into onVoucherFetched, onVoucherResult,
 * onSearchError, showConnectionError or showError. Those handlers dismiss the progress shown at
 * the start, consume the one-shot isConnectionError flag, and update the error and selection
 * fields of the shared PromoCodeState.
 */
package me.com.bravono.v3.promo.ui.viewmodel

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.landmark.LandmarkSupplier
import app.position.PositionDTO
import app.promo2.PromoAction
import app.promo2.PromoCodeState
import app.promo2.PromoEvent
import app.promo2.PromoTranslations
import app.promo2.VoucherUiItem
import app.ride.request.RideRequestHolder
import app.velverel.RideHailingRequest
import com.google.android.gms.maps.model.LatLng
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import me.com.bravono.R
import me.com.bravono.domain.managers.VoucherService
import me.com.bravono.domain.ride.model.Voucher
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker
import me.com.bravono.infrastructure.service.utils.core.CrashReporter
import me.com.bravono.models.ServiceFilter
import me.com.bravono.onboarding.ui.base.BaseViewModel
import me.com.bravono.v2.ui.inbox.database.InboxEntity
import me.com.bravono.v2.ui.inbox.database.InboxEntityRepository

/**
 * The context is kept as appContext and is used to obtain the booking request holder and the inbox
 * repository. The supplier is invoked once, to build the base data manager.
 */
class PromoCodeViewmodel(
    context: Context,
    getDataManager: LandmarkSupplier,
) : BaseViewModel(getDataManager.invoke()) {

    /**
     * The single source of truth: internal code reads _uiState.value directly, while the UI
     * collects state.
     */
    private val _uiState = MutableStateFlow(PromoCodeState())
    /**
     * Mirrors _uiState only while collected, and stays active for 5 seconds after the last
     * collector leaves, so a quick configuration change keeps the upstream subscription.
     */
    val state: StateFlow<PromoCodeState> = _uiState.stateIn(
        viewModelScope,
        started = SharingStarted.WhileSubscribed(5_000),
        initialValue = PromoCodeState(),
    )


    /**
     * No replay and no buffer: an event emitted while nothing collects is dropped, and emit
     * suspends until the current collectors take it.
     */
    private val eventsFlow = MutableSharedFlow<PromoEvent>()
    val promoEvents: SharedFlow<PromoEvent> = eventsFlow.asSharedFlow()

    // Set through SetRevalidationStatus; cleared by the next voucher result.
    private var isConnectionError: Boolean = false

    /**
     * Set by showLoading and hideLoading, and exposed read-only through getLoading.
     */
    private val loading = MutableStateFlow(false)
    private val isLoading: StateFlow<Boolean> = loading.asStateFlow()
    fun getLoading(): StateFlow<Boolean> = isLoading

    private val bookingData: RideHailingRequest = RideRequestHolder.initialize(context)

    private val inboxRepository: InboxEntityRepository = InboxEntityRepository.getInstance(context)

    /**
     * Built from the booking's dropOffAddress; null when that address is unset.
     */
    val pickupLatLng: LatLng?
        get() = bookingData.dropOffAddress?.run {
            LatLng(
                latitude, longitude
            )
        }

    val pickupLocation: PositionDTO?
        get() = pickupLatLng?.let { latLng ->
            PositionDTO().apply {
                latitude = latLng.latitude
                longitude = latLng.longitude
            }
        }

    /**
     * Built from the booking's pickupAddress; null when that address is unset.
     */
    val dropoffLatLng: LatLng?
        get() = bookingData.pickupAddress?.run {
            LatLng(
                latitude, longitude
            )
        }

    /**
     * fetchVoucher needs this to be non-null and passes it as the first position to applyVoucher.
     */
    val dropoffLocation: PositionDTO?
        get() = dropoffLatLng?.let { latLng ->
            PositionDTO().apply {
                latitude = latLng.latitude
                longitude = latLng.longitude
            }
        }

    val appContext: Context = context

    /**
     * The inbox collection runs on Dispatchers.Default, so loadPromos and its state write run off
     * the main thread. update keeps that write atomic against writes from the main thread.
     */
    init {
        viewModelScope.launch(Dispatchers.Default) {
            inboxRepository.entitiesFlow.collect(PromosCollector(this@PromoCodeViewmodel))
        }
        loadLabels()
    }

    /**
     * Returns the error currently stored for a code in the voucher list, or an empty string if the
     * code is absent. loadPromos uses it to keep errors across inbox refreshes.
     */
    fun lookupVoucherValue(voucherCode: String) =
        _uiState.value.vouchers.firstOrNull { it.voucherCode == voucherCode }
            ?.error
            .orEmpty()

    /**
     * Falls back to translated default text when the entity's body is blank; getVoucherTitle does
     * the same for the title.
     */
    fun getVoucherMessage(voucher: InboxEntity): String =
        voucher.getVoucherBody()
            .ifBlank { translate("default_promo_message") }

    fun getVoucherTitle(voucher: InboxEntity): String =
        voucher.getVoucherTitle()
            .ifBlank { translate("default_promo_title") }


    fun hideLoading() {
        loading.value = false
    }

    fun showLoading() {
        loading.value = true
    }

    /** Whether the booking step's wallet-balance sheet shows. */
    private val balanceSheet = MutableStateFlow(false)
    fun balanceSheetVisibility(): StateFlow<Boolean> = balanceSheet
    fun showBalanceSheet() { balanceSheet.value = true }
    fun hideBalanceSheet() { balanceSheet.value = false }

    /**
     * Fills translated labels into state; init calls it once.
     */
    fun loadLabels() {
        val labels = PromoTranslations(
            promoTitle = translate("promo_code_title"),
            promoDescription = translate("one_click_promo_subtitle"),
            availablePromoTitle = translate("available_promos"),
            promoHint = translate("one_click_promo_input_placeholder"),
            applyPromo = translate("promo_button_title")
        )
        _uiState.update {
            it.copy(translations = labels)
        }
    }

    fun emitDeepLinkExpired() {
        viewModelScope.launch {
            eventsFlow.emit(PromoEvent.DeepLinkExpired)
        }
    }

    /**
     * serviceFilter defaults to the booking's filter as it is at call time. ShowProgress is sent
     * before any check, and the callback's handlers send the matching DismissProgress.
     */
    fun fetchVoucher(
        voucherCode: String?,
        isCalledFromVoucherBottomSheet: Boolean,
        isTypedVoucher: Boolean = false,
        serviceFilter: ServiceFilter? = bookingData.serviceFilter,
        onSuccess: () -> Unit = {},
    ) {
        sendEvent(PromoEvent.ShowProgress)
        makeApiCall {
            launch {
                val dropoff = dropoffLocation
                // Without a dropoff position or a service filter, nothing is sent to the service;
                // OnNullPickUp is sent instead.
                if (dropoff == null || serviceFilter == null) {
                    sendEvent(PromoEvent.OnNullPickUp)
                    return@launch
                }

                // The callback captures this request's flags, code and onSuccess, so a late reply
                // is handled with the values of the request that triggered it.
                val voucherService = VoucherService.getInstance(dataManager.getTranslationManager())
                voucherService.applyVoucher(
                    voucherCode,
                    bookingData.getPaymentMethodType(),
                    serviceFilter.param,
                    dropoff,
                    pickupLocation,
                    VoucherFetchCallback(
                        viewmodel = this@PromoCodeViewmodel,
                        isCalledFromVoucherBottomSheet = isCalledFromVoucherBottomSheet,
                        onSuccess = onSuccess,
                        isTypedVoucher = isTypedVoucher,
                        voucherCode = voucherCode
                    )
                )
            }
        }
    }

    /**
     * Keeps entities that have a non-blank code, visibility "1" and an updatedAt later than the
     * current time in millis, so updatedAt acts as an expiry. distinctBy keeps the first entity
     * for each code: with two entries for "A", the first one's title and body are shown. Errors
     * already shown for a code carry over through lookupVoucherValue.
     */
    fun loadPromos(promos: List<InboxEntity>) {
        val now = Calendar.getInstance().timeInMillis
        val promoCard = promos.asSequence()
            .filter {
                !it.voucherCode.isNullOrBlank() &&
                        it.visibility == "1" &&
                        it.updatedAt > now
            }
            .distinctBy { it.voucherCode }
            .map { promo ->
                VoucherUiItem(
                    voucherCode = promo.voucherCode.orEmpty(),
                    title = getVoucherTitle(promo),
                    description = getVoucherMessage(promo),
                    error = lookupVoucherValue(promo.voucherCode.orEmpty())
                )
            }
            .toList()
        _uiState.update {
            it.copy(vouchers = promoCard)
        }
    }

    fun handleAction(action: PromoAction) {
        when (action) {
            is PromoAction.OnVoucherClicked -> {
                // Blank codes, and a click on the voucher that is already selected, are ignored.
                if (action.voucher.voucherCode.isNullOrBlank() ||
                    action.voucher.voucherCode == _uiState.value.selectedVoucher
                ) return

                // A voucher that already shows an error is not fetched again. On success, the
                // clicked voucher becomes the selected one.
                if (action.voucher.error.isNullOrBlank()) {
                    fetchVoucher(
                        action.voucher.voucherCode,
                        true,
                        onSuccess = {
                            selectVoucher(action.voucher.voucherCode.orEmpty())
                        }
                    )
                }
            }

            is PromoAction.OnPromoCodeUpdated -> {
                _uiState.update { it.copy(promoCode = action.promoCode) }
            }

            is PromoAction.SetSelectedVoucher -> {
                _uiState.update {
                    it.copy(
                        selectedVoucher = action.promoCode,
                        promoCode = action.promoCode
                    )
                }
            }

            PromoAction.ResetSelectedVoucher -> {
                _uiState.update {
                    it.copy(selectedVoucher = "")
                }
            }

            is PromoAction.FetchVoucher -> {
                // Validates the typed code. On success, the code is selected as it stands in state
                // when the callback runs.
                fetchVoucher(
                    _uiState.value.promoCode,
                    action.isCalledFromVoucherBottomSheet,
                    isTypedVoucher = true,
                    onSuccess = {
                        selectVoucher(_uiState.value.promoCode.orEmpty())
                    }
                )
            }

            is PromoAction.RemoveAppliedPromo -> {
                // Clears every voucher error and the typed error, then empties the typed code and
                // the selection by reusing the other actions.
                _uiState.update { current ->
                    current.copy(
                        vouchers = current.vouchers.map { it.copy(error = "") },
                        typedPromoError = ""
                    )
                }
                handleAction(PromoAction.OnPromoCodeUpdated(""))
                handleAction(PromoAction.OnVoucherClicked(VoucherUiItem()))
                handleAction(PromoAction.ResetSelectedVoucher)

                // With sendEvent false, callers can reset state without notifying the UI.
                if (action.sendEvent) {
                    sendEvent(PromoEvent.RemoveAppliedPromo)
                }
            }

            is PromoAction.SetPromoBottomSheetState -> {
                _uiState.update {
                    it.copy(
                        promoBottomSheetState = action.status
                    )
                }
            }

            is PromoAction.SetErrorForPromo -> {
                // Unselects, marks the given code with the error and clears the errors on the
                // other vouchers; does nothing for a null error.
                updateVoucherSelection(
                    action.error,
                    action.voucherCode,
                    true
                )
            }

            is PromoAction.SetRevalidationStatus -> {
                // Arms the one-shot flag that the next result handler reads.
                isConnectionError = action.status
            }
        }
    }

    /**
     * Consumes the flag: shows a connection-error message when it was set, and a generic toast
     * otherwise.
     */
    fun showConnectionError() {
        sendEvent(PromoEvent.DismissProgress)
        if (isConnectionError) {
            isConnectionError = false
            val msg = translate("call_taxi_connection_error")
            sendEvent(PromoEvent.DisplayMessage(msg))
        } else {
            sendEvent(PromoEvent.ShowToast(R.string.alertError))
        }
    }

    /**
     * Dismisses progress, shows a cancelled toast and asks the UI to open the login screen.
     */
    fun showError() {
        sendEvent(PromoEvent.DismissProgress)
        sendEvent(PromoEvent.ShowToast(R.string.Cancelled))
        sendEvent(PromoEvent.LaunchLoginScreen)
    }

    /**
     * A null message is shown as "invalid", but updateVoucherSelection receives the raw message,
     * so a null leaves the voucher list untouched.
     */
    fun onVoucherResult(
        message: String?,
        isTypedVoucher: Boolean,
        isCalledFromBottomSheet: Boolean,
        voucherCode: String?
    ) {
        AnalyticsTracker.getInstance().trackPromoView(message)
        val result = message ?: "invalid"

        sendEvent(PromoEvent.DismissProgress)

        // During revalidation, the failure is reported through its own event and no state changes.
        if (isConnectionError) {
            isConnectionError = false
            sendEvent(PromoEvent.VoucherRevalidationFailedWith(result))
            return
        }

        if (isTypedVoucher) {
            _uiState.update {
                it.copy(
                    typedPromoError = result
                )
            }
        }

        if (isCalledFromBottomSheet) {
            updateVoucherSelection(message, voucherCode)
            sendEvent(PromoEvent.ValidationErrorOnVoucherBottomSheet(result))
        } else {
            sendEvent(PromoEvent.ShowToolTip(result))
        }
    }

    /**
     * Reports the failed lookup together with its code, then picks the message the same way
     * showConnectionError does.
     */
    fun onSearchError(voucherCode: String?) {
        sendEvent(PromoEvent.DismissProgress)
        CrashReporter.createMessageReport("Couldn't search for voucher")
            .setKey("voucherCode", voucherCode)
            .send()
        if (isConnectionError) {
            isConnectionError = false
            val msg = translate("call_taxi_connection_error")
            sendEvent(PromoEvent.DisplayMessage(msg))
        } else {
            sendEvent(PromoEvent.ShowToast(R.string.error_message_one_click_voucher))
        }
    }

    fun onVoucherFetched(
        voucher: Voucher,
        isCalledFromBottomSheet: Boolean,
        onSuccess: () -> Unit
    ) {
        sendEvent(PromoEvent.DismissProgress)

        // Clearing the flag here keeps a later failure from being treated as a revalidation.
        if (isConnectionError) {
            isConnectionError = false
        }

        sendEvent(PromoEvent.ManageValidVoucher(voucher, isCalledFromBottomSheet))

        _uiState.update {
            it.copy(
                typedPromoError = ""
            )
        }

        // Runs after the typed error is cleared; handleAction passes a selectVoucher call here.
        onSuccess()
        AnalyticsTracker.getInstance().onPromoCodeApplied(voucher.code)
    }

    /**
     * Emits in a launched coroutine, so callers, including the service callback, never suspend.
     */
    fun sendEvent(event: PromoEvent) {
        viewModelScope.launch {
            eventsFlow.emit(event)
        }
    }

    /**
     * Acts only when message is non-null. With isUnselect false, the selection stays and only the
     * matching voucher gets the message. With true, the selection is cleared and the other
     * vouchers lose their errors. Example: A and B both show errors; SetErrorForPromo("x", "A")
     * leaves A with error "x", B with error "", and the selection "".
     */
    fun updateVoucherSelection(
        message: String?,
        voucherCode: String?,
        isUnselect: Boolean = false
    ) {
        if (message != null) {
            _uiState.update { current ->
                current.copy(
                    selectedVoucher = if (!isUnselect) current.selectedVoucher else "",
                    vouchers = current.vouchers.map {
                        when {
                            it.voucherCode == voucherCode -> it.copy(error = message)
                            isUnselect -> it.copy(error = "")
                            else -> it
                        }
                    }
                )
            }
        }
    }


    /**
     * Marks the code as selected and clears its error; other vouchers keep theirs.
     */
    fun selectVoucher(voucherCode: String) {
        _uiState.update { current ->
            current.copy(
                selectedVoucher = voucherCode,
                vouchers = current.vouchers.map {
                    if (it.voucherCode == voucherCode)
                        it.copy(error = "")
                    else
                        it
                }
            )
        }
    }
}
