/*
 * Backs the subscription screen: it loads offered packages, the user's current package and saved
 * payment cards, and it subscribes or edits a package, publishing results through state and shared
 * flows. Each network operation runs inside makeApiCall, whose block is a CoroutineScope, and
 * launches a helper object that receives this view model and that scope. The internal members and
 * the public setters are not called inside this class; they are left for other code in the module
 * to report results and errors. The payment choice lives in paymentMethod and selectedCard:
 * updatePaymentMethod writes them and trackPaymentMethod reads them.
 */
package me.com.bravono.v2.ui.sideMenu.subscription

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.dto.SubscribePackage
import app.ride.request.RideRequestHolder
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import me.com.bravono.domain.managers.AreaManager
import me.com.bravono.infrastructure.database.HyperPayCardRecord
import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData
import me.com.bravono.infrastructure.preferences.AppPreferences
import me.com.bravono.infrastructure.repository.CustomerRepository
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker
import me.com.bravono.infrastructure.service.tracking.EventTracker
import me.com.bravono.infrastructure.service.tracking.TrackingEvent
import me.com.bravono.models.WalletBalanceV2
import me.com.bravono.network.retrofit.api.ApiError
import me.com.bravono.onboarding.ui.base.BaseViewModel
import me.com.bravono.onboarding.utlis.UiState
import me.com.bravono.infrastructure.network.response.config.Packages
import me.com.bravono.v2.common.model.Wallet
import me.com.bravono.v2.ui.sideMenu.subscription.remotemodels.UserPackageResponse
import me.com.bravono.v2.ui.sideMenu.subscription.repositories.SubscriptionRepository

class SubscriptionViewModel(
    val context: Context,
    val repository: SubscriptionRepository,
    val customer: CustomerRepository,
    val networkConnectionObserver: ConnectivityLiveData
) : BaseViewModel(repository.dataManager) {
    /** The package the user holds after a subscribe or an expired-package update; null until then. */
    private val _packageState = MutableStateFlow<UserPackageResponse?>(null)
    val packageState: StateFlow<UserPackageResponse?> = _packageState.asStateFlow()

    /**
     * Has no replay, so a value emitted while nothing collects is dropped rather than delivered
     * later.
     */
    private val _packageEvents = MutableSharedFlow<Int>()
    val packageEvents: SharedFlow<Int> = _packageEvents.asSharedFlow()

    var paymentMethodState = MutableStateFlow<Packages?>(null)

    /**
     * Evaluated once when the view model is built: the favorite card comes first, and the value is
     * null when no card record exists.
     */
    var selectedCard : HyperPayCardRecord? = HyperPayCardRecord.getAllWithFavoriteFirst().firstOrNull()
    /**
     * Holds "none", "wallet", "applepay" or "ccard", as set by updatePaymentMethod;
     * trackPaymentMethod compares against these exact strings.
     */
    var paymentMethod = "none"
    /**
     * Also has no replay, so a card list emitted before the screen collects is lost.
     */
    val mutableCreditCardsEvents = MutableSharedFlow<ArrayList<HyperPayCardRecord>>()

    val creditCards: SharedFlow<ArrayList<HyperPayCardRecord>> = mutableCreditCardsEvents.asSharedFlow()

    /** Packages offered in the area, emitted after each package list load; the last one is kept for a screen that collects later. */
    val mutablePackagesEvents = MutableSharedFlow<ArrayList<Packages>>(replay = 1)

    /** The package the user is subscribed to, emitted after each load of it; the last one is kept likewise. */
    val userPackageResponse = MutableSharedFlow<UserPackageResponse>(replay = 1)

    /** Loading and error states of the card and package list requests; the same stream as errorEvents. */
    val uiState: MutableSharedFlow<UiState> get() = errorEvents

    /**
     * Written only through setPackageResponse, so outside code can read it but not assign it
     * directly.
     */
    var packageResponse : UserPackageResponse? = null
        private set
    var errorMessage: String? = null
        private set

    private val _bottomSheetState = MutableStateFlow<Boolean>(false)
    val isBottomSheetVisibleFlow = _bottomSheetState.asStateFlow()

    /**
     * STATE_ values and the two error codes are the integers sent as events; the status strings
     * are compared with server status values.
     */
    object Constants {
        const val STATE_NONE = 0
        const val STATE_OPEN = 1
        const val STATE_CANCELLED = 2
        const val STATE_ACTIVATED = 3
        const val STATE_FAILED = 4

        const val CANCELLED_STATUS = "cancelled"
        const val INACTIVE_STATUS = "in_active"
        const val ACTIVE_STATUS = "active"
        const val EXPIRED_STATUS = "expired"

        const val EDIT_ACTION="EDIT"
        const val ERROR_CODE_1 = 40082
        const val ERROR_CODE_2 = 40083
    }

    /**
     * Reads the error description as JSON for a wallet balance and stores it in the Wallet.
     * runCatching swallows every failure: a null description makes Gson return null, and the !!
     * then throws, which is also caught, so the wallet is left untouched.
     */
    internal fun saveErrorFor(apiError: ApiError?) {
        runCatching {
            val gson = Gson()
            val errorStr = apiError?.errorValue?.descriptionValue
            val data = gson.fromJson(errorStr, WalletBalanceV2::class.java)
            val wallet = Wallet.getOrCreate(context)
            wallet.setWalletBalance(data!!)
        }
    }

    /**
     * launch starts a child coroutine of the makeApiCall scope; the action is run through its
     * invoke operator.
     */
    fun subscribeToPackage(subscribePackage: SubscribePackage) {
        makeApiCall {
            launch {
                SubscribePackageAction(this@SubscriptionViewModel, subscribePackage, this@makeApiCall)()
            }
        }
    }

    /**
     * Example: name "ccard" with a cardId that has no stored record gives selectedCard null and
     * paymentMethod "none". A null or unlisted name leaves both fields unchanged.
     */
    fun updatePaymentMethod(data: UserPackageResponse) {
        when (data.paymentMethod?.name) {
            "wallet" -> {
                paymentMethod = "wallet"
                selectedCard = null
            }
            "applepay" -> {
                paymentMethod = "applepay"
                selectedCard = null
            }
            "ccard" -> {
                selectedCard = findCardRecord(data.paymentMethod?.cardId)
                paymentMethod =
                    if (selectedCard == null) "none" else "ccard"
            }
        }
    }

    /**
     * When status is omitted, the change is treated as the EDIT action.
     */
    fun updateSubscriptionPackage(subscribePackage: SubscribePackage, status: String = Constants.EDIT_ACTION) {
        makeApiCall{
            launch {
                subscriptionPackageUpdate(this@SubscriptionViewModel, subscribePackage, status, this@makeApiCall)
            }
        }
    }

    /**
     * The value goes to a StateFlow, so emitting the value it already holds does not notify
     * collectors again.
     */
    fun changeBottomSheetState(state: Boolean) {
        viewModelScope.launch {
            _bottomSheetState.emit(state)
        }
    }
    
    /**
     * Returns null when there is no current area or that area has no subscription config; the
     * parameter lets callers pass a manager other than the shared instance.
     */
    fun getSubscriptionOptions(areaManager: AreaManager = AreaManager.getInstance()) =
        areaManager.currentArea?.subscription?.allowedPaymentMethods

    fun fetchCreditCardList(areaCode: String) {
        makeApiCall {
            launch {
                CreditCardListFetcher(this@SubscriptionViewModel, areaCode).fetch(this@makeApiCall)
            }
        }
    }

    /**
     * Falls back to an empty string when no area is selected.
     */
    val currencySymbol get() = AreaManager.getInstance().currentArea?.currencySymbol ?: ""

    fun loadPackages() {
        makeApiCall {
            launch {
                PackagesListFetcher(this@SubscriptionViewModel).fetch(this@makeApiCall)
            }
        }
    }

    val subscriptionConfig
        get() = AreaManager.getInstance().currentArea?.subscription

    fun loadUserSubscribedPackage() {
        makeApiCall {
            launch {
                UserSubscribedPackageAction(this@SubscriptionViewModel, this@makeApiCall)()
            }
        }
    }

    /** Changes the package the user already holds (edit, or reactivating a cancelled one). */
    fun handleSubscribePackage(subscribePackage: SubscribePackage) = updateSubscriptionPackage(subscribePackage)

    fun setErrorMessage(message: String?) {
        errorMessage = message
    }

    fun setPackageResponse(response: UserPackageResponse?) {
        packageResponse = response
    }

    internal fun getMutablePackageState() = _packageState

    // Only the two known subscription error codes are forwarded as events.
    fun handleErrorCode(errorCode: Int?) {
        // Example: 40082 or 40083 is passed to sendEvent; 500 or null sends nothing.
        errorCode
            ?.takeIf { it == Constants.ERROR_CODE_1 || it == Constants.ERROR_CODE_2 }
            ?.let(::sendEvent)
    }

    /**
     * The action runs in the caller's scope, not viewModelScope, so cancelling that scope also
     * stops the error handling.
     */
    internal fun handleExceptionFor(
        exception: String?,
        errorBody: ApiError?,
        errorCode: Int?,
        apiErrorCode: String?,
        scope: CoroutineScope,
        isPackageSubscribe: Boolean = false
    ) {
        scope.launch {
            HandleExceptionAction(exception, this@SubscriptionViewModel, errorCode, isPackageSubscribe, apiErrorCode, errorBody)()
        }
    }

    /**
     * Any status other than "cancelled", including "expired" or "in_active", is reported as
     * activated and opens the bottom sheet.
     */
    internal fun handleSubscriptionStatus(status: String) {
        if (status == Constants.CANCELLED_STATUS) {
            sendEvent(Constants.STATE_CANCELLED)
        } else {
            sendEvent(Constants.STATE_ACTIVATED)
            changeBottomSheetState(true)
        }
    }

    fun trackSubscriptionEvent(eventName: Set<String>, contentType: String) {
        val trackingEvent = TrackingEvent("subscription_landing", contentType)
        EventTracker.trackEvent(eventName, trackingEvent)
    }

    /**
     * "applepay" and "none" track nothing. For "ccard", the card is copied to the ride request
     * only when that request pays with "money" and a card is selected; its registration id is then
     * stored as the last used card.
     */
    fun trackPaymentMethod() {
        if (paymentMethod == "wallet") {
            AnalyticsTracker.getInstance().trackPlan("Wallet")
        } else if (paymentMethod == "ccard") {
            AnalyticsTracker.getInstance().trackPlan("Credit Card")
            val rideRequest = RideRequestHolder.initialize(context)
            if (rideRequest.getPaymentMethodType() == "money") {
                selectedCard?.let { card ->
                    AnalyticsTracker.getInstance()
                        .trackServiceSelected("ccard")
                    rideRequest.setPaymentCard(card)
                    AppPreferences.setLastPaymentHyperCcId(card.registrationID)
                }
            }
        }
    }
    /**
     * Changes the customer object returned by the repository in place and then saves it
     * asynchronously. A null payment method clears both detail fields.
     */
    internal fun updateCustomer(localResponse: UserPackageResponse) {
        val customer = this.customer.getCustomer()
        customer.apply {
            subscriptionPackageId = localResponse.id
            subscriptionStatus = localResponse.status
            subscriptionDetailOne = localResponse.paymentMethod?.name
            subscriptionDetailTwo = localResponse.paymentMethod?.cardType
        }
        this.customer.saveCustomerAsync(customer)
    }

    /**
     * Returns null for a null id, an empty id or an id with no stored record; the existence check
     * runs before the lookup, so findByRegistrationId is only called for a known id.
     */
    private fun findCardRecord(cardId: String?) =
        cardId
            ?.takeIf { it.isNotEmpty() && HyperPayCardRecord.existsByRegistrationId(it) }
            ?.let(HyperPayCardRecord::findByRegistrationId)
}
