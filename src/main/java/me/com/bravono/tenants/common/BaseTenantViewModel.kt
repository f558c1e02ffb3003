/*
 * Holds the payment state shared by tenant booking screens, loads the customer's saved cards and
 * starts card checkouts through the payment SDK. Construction configures the payment client and
 * gets its service. Later calls turn the service's flows into StateFlows with stateIn and collect
 * them on a private IO scope, which onCleared cancels. Results reach screens through LiveData and
 * StateFlows, and one-shot events (URLs to open, close requests, string-resource errors) go out
 * through SharedFlows. Subclasses supply payment details, the tenant name and booking actions, and
 * payByCard combines the chosen card, the stored currency and the customer id into one checkout
 * request.
 */
package me.com.bravono.tenants.common

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import app.booking2.BookingAction
import app.booking2.PaymentDetails
import client.PaymentClient
import com.google.gson.Gson
import app.di.AppComponent
import environment.PaymentEnvironment
import app.geo.paging.TenantHistoryItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.SupervisorJob
import java.util.Locale
import me.com.bravono.R
import me.com.bravono.application.EasyApp
import me.com.bravono.di.hilt.modules.mtls.CertificateStore
import me.com.bravono.infrastructure.firebase.remoteconfig.RemoteConfigProvider
import me.com.bravono.infrastructure.preferences.AppPreferences
import me.com.bravono.infrastructure.preferences.PreferenceStore
import me.com.bravono.infrastructure.repository.CustomerRepositoryImpl
import me.com.bravono.models.Customer
import me.com.bravono.tenants.common.data.model.TenantPaymentMethod
import me.com.bravono.tenants.limousine.data.model.BookingConfirmationResponse
import me.com.bravono.utils.AppConstants
import me.com.bravono.utils.BuildEnvironment
import me.com.bravono.v2.common.ActivityNavigationFlowAndLanding
import me.com.bravono.v2.common.utils.DateHelper
import me.com.bravono.v2.common.utils.TextUtils2
import me.com.bravono.v2.ui.wallet.activities.AddCardActivity
import me.com.veldanex.domain.model.CardDetail
import me.com.veldanex.domain.model.CreateCheckoutRequest
import me.com.veldanex.domain.model.VeldaNexError
import me.com.raltatia.repos.TranslationManager
import okhttp3.ResponseBody
import parser.ErrorBodyParser
import payment.VeldaNexService
import app.network.result.NetworkResult

/**
 * The open members (onPaymentDetailsReceived, isBookingFinished, toHistoryItem, onAction,
 * processPaymentMethods) are the hooks a tenant screen's subclass can override.
 */
open class BaseTenantViewModel(
    val translationManager: TranslationManager,
    protected val dataManager: AppComponent
): ViewModel() {

    /**
     * Assigned by initPaymentSdk, which init calls, so it is set before any method can use it; a
     * later call to initPaymentSdk replaces it with whatever getInstance returns then.
     */
    lateinit var veldaNexUseCases: VeldaNexService
    var bookingConfirmation: BookingConfirmationResponse? = null
    /**
     * This runs on Dispatchers.IO and is separate from viewModelScope, so code collecting here
     * must use postValue or StateFlow values rather than LiveData setValue. SupervisorJob keeps
     * one failed child from cancelling the others.
     */
    protected val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Holds the current card collector, so a new fetch can cancel the previous one before
     * starting.
     */
    private var cardsJob: Job? = null

    /* ---------------- Live Data ---------------- */

    val requestCode: Int = 1
    protected val paymentDetails = MutableLiveData<PaymentDetails>()
    /**
     * Holds the payment total as text, filled by onPaymentDetailsReceived.
     */
    protected val paymentTitle = MutableLiveData<String?>()
    protected val cardsList: MutableStateFlow<List<CardDetail>> =
        MutableStateFlow(ArrayList())
    val cards: StateFlow<List<CardDetail>> = cardsList.asStateFlow()
    private val selectedCard =
        MutableStateFlow<CardDetail?>(null)
    val errorMessage = MutableLiveData<String?>()
    /**
     * The error messages as a flow, for screens that show each one in a dialog.
     */
    val cardAddedEvents: Flow<String?> = errorMessage.asFlow()

    /**
     * Starts true, so screens see processing until hideLoading or resetState clears it; exposed as
     * addCardResult.
     */
    protected val processing = MutableLiveData(true)
    val addCardResult: LiveData<Boolean> = processing
    protected val checkoutInProgress = MutableStateFlow(false)
    val checkoutInProgressFlow: StateFlow<Boolean> = checkoutInProgress

    protected val tenantNameLiveData = MutableLiveData<String?>()
    val toastMessage = MutableLiveData<String?>()
    protected val paymentUrl = MutableLiveData<String?>()

    /**
     * Starts false; payByCard raises it while a checkout runs and lowers it on failure, and
     * setCashEnabled can set it directly.
     */
    protected val cashEnabled = MutableLiveData(false)
    val paymentMethodResult: LiveData<Boolean> = cashEnabled
    /**
     * Starts true and drops to false on the first non-Loading card result.
     */
    protected val loadingFlow = MutableStateFlow(true)
    val loadingStateFlow: StateFlow<Boolean> = loadingFlow

    protected val bookingRequests = MutableSharedFlow<String>()
    val bookingRequestFlow: SharedFlow<String> = bookingRequests.asSharedFlow()

    protected val saving = MutableStateFlow(false)
    val progressFlow: StateFlow<Boolean> = saving.asStateFlow()

    /**
     * SharedFlows built with no arguments have no replay or buffer, so a value emitted while no
     * screen is collecting is lost rather than delivered later.
     */
    protected val urlRequests = MutableSharedFlow<String>()
    val navigationEvents: SharedFlow<String> = urlRequests.asSharedFlow()

    protected val closeRequests = MutableSharedFlow<Boolean>()
    val paymentResultFlow: SharedFlow<Boolean> = closeRequests.asSharedFlow()

    /**
     * Carries string resource ids, not text, so the screen resolves the message itself.
     */
    private val messageEvents = MutableSharedFlow<Int>()
    val paymentErrors: SharedFlow<Int> = messageEvents.asSharedFlow()

    protected val pendingAction = MutableLiveData<BookingAction?>()
    /**
     * Despite its name, this holds the currency from onPaymentDetailsReceived, and payByCard sends
     * it as the checkout currency.
     */
    protected val paymentStatus = MutableLiveData<String?>()

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this runs after
     * every property above exists. veldaNexUseCases is therefore assigned before any caller
     * outside the constructor can reach it.
     */
    init {
        initPaymentSdk()
    }

    override fun onCleared() {
        // Cancelling scope stops the card collector and any checkout still waiting. viewModelScope
        // is cancelled separately by the framework.
        scope.cancel()
        super.onCleared()
    }

    val paymentTitleLiveData: LiveData<String?>
        get() = paymentTitle

    val errorLiveData: LiveData<String?>
        get() = errorMessage

    val paymentUrlLiveData: LiveData<String?>
        get() = paymentUrl

    val pendingActionLiveData: LiveData<BookingAction?>
        get() = pendingAction

    val paymentStatusLiveData: LiveData<String?>
        get() = paymentStatus

    fun setLoading(loading: Boolean) {
        loadingFlow.value = loading
    }

    fun setCashEnabled(enabled: Boolean) {
        cashEnabled.setValue(enabled)
    }

    fun setSaving(isSaving: Boolean) {
        saving.value = isSaving
    }

    fun getSelectedCard(): CardDetail? {
        return selectedCard.value
    }

    fun setSelectedCard(cardDetail: CardDetail) {
        selectedCard.value = cardDetail
    }

    protected fun getCurrentBooking(): BookingConfirmationResponse? {
        return bookingConfirmation
    }

    protected fun setCurrentBooking(bookingConfirmationResponse: BookingConfirmationResponse?) {
        bookingConfirmation = bookingConfirmationResponse
    }


    /**
     * All three setValue calls need the main thread. Total is stored with toString, so a total of
     * 12.5 shows as "12.5".
     */
    open fun onPaymentDetailsReceived(paymentDetails: PaymentDetails) {
        this.paymentDetails.setValue(paymentDetails)
        paymentTitle.setValue(paymentDetails.total.toString())
        paymentStatus.setValue(paymentDetails.currency)
    }

    fun readUrlFromIntent(intent: Intent) {
        val stringExtra = intent.getStringExtra("me.com.bravono.extra.URL")
        // A missing extra falls back to a fixed default URL, so paymentUrl is never set to null
        // here.
        paymentUrl.setValue(stringExtra ?: "http://www.ridehail.example/")
    }

    open fun isBookingFinished(date: String, state: String): Boolean {
        // All three conditions must hold: the remote flag is on, the date, parsed with the given
        // pattern, is within the last three days, and the state is a finished one.
        if (RemoteConfigProvider.getBooleanConfig("is_talk_to_zalnevia_enabled") && DateHelper.isWithinLastThreeDays(
                date,
                "yyyy-MM-dd'T'HH:mm:ss.SSSX"
            )
        ) {
            // The match ignores case, so "completed" or "Cancelled" counts as finished, and any
            // other state returns false.
            for (finishedState in listOf("COMPLETED", "CANCELLED")) {
                if (finishedState.equals(state, ignoreCase = true)) return true
            }
        }
        return false
    }

    /* ---------------- Actions ---------------- */
    fun resetState() {
        hideLoading()
        // After this, processing is false and checkoutInProgress is true.
        setCheckoutInProgress()
    }

    fun showProcessing() {
        processing.setValue(true)
    }

    fun setCheckoutInProgress() {
        checkoutInProgress.value = true
    }

    fun openAddCard(activity: Activity) {
        val navigationFlowAndLanding: ActivityNavigationFlowAndLanding = ActivityNavigationFlowAndLanding(ActivityNavigationFlowAndLanding.NONE)
        // requestCode (1) is passed so the caller can match the add-card result against it.
        AddCardActivity.launchFromActivity(activity, navigationFlowAndLanding, this.requestCode)
    }

    fun hideLoading() {
        processing.setValue(false)
    }

    /**
     * A null list gives an empty result, and entries whose method is null are skipped; for methods
     * A, null and B the result is [A, B].
     */
    fun toPaymentMethodNames(list: List<TenantPaymentMethod>?): ArrayList<String> {
        val arrayList: ArrayList<String> = ArrayList<String>()
        if (list != null) {
            for (tenantPaymentMethod in list) {
                val type: String? = tenantPaymentMethod.method
                if (type != null) arrayList.add(type)
            }
        }
        return ArrayList(arrayList)
    }

    open fun toHistoryItem(bookingConfirmationResponse: BookingConfirmationResponse): TenantHistoryItem {
        // Fields not passed here keep the item's defaults
        return TenantHistoryItem(
            bookingCategory = bookingConfirmationResponse.bookingCategory,
            id = bookingConfirmationResponse.id,
            partnerBookingId = bookingConfirmationResponse.partnerBookingId,
            partnerId = bookingConfirmationResponse.partnerId,
            tenantId = bookingConfirmationResponse.tenantId
        )
    }

    open fun onAction(action: BookingAction) {
        when (action) {
            is BookingAction.DownloadTenantReceipt -> {
                // A null or blank override falls back to the default base. The path is appended
                // directly, so any base must end with a slash.
                val baseUrl: String =
                    PreferenceStore.getStringValue("OVERRIDED_TENANT_URL")
                        ?.takeIf { !it.isBlank() } ?: "https://tenants.ridehail.example/"

                // With bookingId "42" the result is base + "api/tenant/booking/invoice/42"; the
                // replace matches case-sensitively.
                val fullUrl = baseUrl + "api/tenant/booking/invoice/{booking_id}".replace(
                    "{booking_id}",
                    action.bookingId,
                    false
                )
                // A URL that fails validation is dropped silently, with no event and no error.
                if (TextUtils2.isValidWebUrl(fullUrl)) {
                    viewModelScope.launch {
                        urlRequests.emit(fullUrl)
                    }
                }
            }

            is BookingAction.GoToHelpCenter -> {
                viewModelScope.launch {
                    // Emits true on closeRequests, which screens see as paymentResultFlow.
                    closeRequests.emit(true)
                }
            }
        }
    }

    fun fetchVeldaNexCards(driverId: String) {
        // Cancels only the collector. The stateIn sharing coroutine lives in scope and stops once
        // it has had no subscriber for 5000 ms.
        cardsJob?.cancel()
        cardsJob = scope.launch {
            val fetchStatus = veldaNexUseCases.fetchStatus(driverId)
            // Loading is the initial value and falls into the empty else branch. StateFlow skips a
            // value equal to the current one, so a repeated identical result is not handled twice.
            val cardsState =
                fetchStatus.stateIn(
                    scope,
                    SharingStarted.WhileSubscribed(5000L),
                    NetworkResult.Loading("Loading...")
                )
            // Collecting a StateFlow never completes, so this coroutine stays active for as long
            // as scope does. Each call to fetchVeldaNexCards cancels the previous collector.
            cardsState.collect { result ->
                when (result) {
                    is NetworkResult.Success -> {
                        setLoading(false)
                        val list = result.data
                        if (list != null) {
                            // A Success with null data stops the loading state but keeps the
                            // previous card list.
                            cardsList.value = list
                        }
                    }

                    is NetworkResult.Failure -> {
                        setLoading(false)
                        // handleError posts its message, which is needed because this collector
                        // runs on an IO thread.
                        handleError(result.errorBody)
                    }

                    is NetworkResult.NetworkError -> {
                        setLoading(false)
                        errorMessage.postValue(translationManager.translate("Network error"))
                    }

                    else -> {}
                }
            }
        }
    }

    open fun processPaymentMethods(paymentMethods: List<String>) {
        for (paymentType in paymentMethods) {
            // Matches each entry's type exactly; a string with no matching option gives null.
            val orNullTenantPaymentType: AppConstants.TenantPaymentOption? =
                AppConstants.TenantPaymentOption.entries.firstOrNull { it.type == paymentType }
            if (orNullTenantPaymentType === AppConstants.TenantPaymentOption.CARD) {
                toastMessage.setValue(orNullTenantPaymentType.toString())
                // The card list is fetched for the stored customer. A second CARD entry restarts
                // the fetch through fetchVeldaNexCards' cancel.
                val id = CustomerRepositoryImpl.getInstance().get().id
                fetchVeldaNexCards(id)
            } else if (orNullTenantPaymentType === AppConstants.TenantPaymentOption.CASH || orNullTenantPaymentType === AppConstants.TenantPaymentOption.APPLE_PAY || orNullTenantPaymentType === AppConstants.TenantPaymentOption.TABBY || orNullTenantPaymentType === AppConstants.TenantPaymentOption.WALLET || orNullTenantPaymentType === AppConstants.TenantPaymentOption.MADA || orNullTenantPaymentType == null) {
                viewModelScope.launch {
                    messageEvents.emit(R.string.error_no_payment)
                }
            }
        }
    }

    fun getTenantName(): String {
        return tenantNameLiveData.value ?: "TENANT"
    }

    fun setTenantName(tenantName: String?) {
        tenantNameLiveData.setValue(tenantName)
    }

    fun handleError(exception: ResponseBody?) {
        try {
            // The parsed error's message is used when present. A null parse result or null message
            // falls back to the translation for the fixed key.
            errorMessage.postValue(
                Gson().fromJson(ErrorBodyParser.readBody(exception), VeldaNexError::class.java)
                    ?.message ?: translationManager.getTranslation(
                    "2131954378"
                )
            )
        } catch (e: Exception) {
            // Any exception while reading or parsing the body, such as malformed JSON, falls back
            // to the same translation.
            errorMessage.postValue(translationManager.getTranslation("2131954378"))
        }
    }

    fun initPaymentSdk() {
        val hashMap: HashMap<String, String> = HashMap<String, String>()
        val customer: Customer = CustomerRepositoryImpl.getInstance().get()
        val locusToken = AppPreferences.getLocusToken()
        // The Authorization header is added only when a token is stored; otherwise the headers map
        // stays empty.
        if (locusToken != null) hashMap.put("Authorization", locusToken)
        val createSslSocketFactory =
            CertificateStore.createSslSocketFactory(
                EasyApp.getInstance()
            )

        // Production and UAT use the fixed base URL with their own environment types. Any other
        // build reads its base URL from preferences.
        val create = if (BuildEnvironment.isProd) PaymentEnvironment.LiveEnvironment(
            "https://pay.ridehail.example/api/v1/"
        ) else if (BuildEnvironment.isUat) PaymentEnvironment.UatEnvironment("https://pay.ridehail.example/api/v1/") else PaymentEnvironment.CustomEnvironment(
            AppPreferences.getPaySdkBaseUrl()
        )

        // createSslSocketFactory returns a pair, and both halves are passed on as the client's TLS
        // settings.
        PaymentClient().initialize(customer.id, hashMap, create, createSslSocketFactory.first, createSslSocketFactory.second)
        // The service is fetched only after initialize has run.
        veldaNexUseCases = VeldaNexService.getInstance()
    }

    fun createCheckout(createCheckoutRequest: CreateCheckoutRequest, callback: PaymentCallback) {
        scope.launch {
            val createCheckout = veldaNexUseCases.createCheckout(createCheckoutRequest)
            // WhileSubscribed(5000) starts the upstream when first collects and stops it 5000 ms
            // after collection ends. Loading is the starting value.
            val checkoutState =
                createCheckout.stateIn(
                    scope,
                    SharingStarted.WhileSubscribed(5000L),
                    NetworkResult.Loading("Loading...")
                )

            // Collection stops at the first result that is not Loading, so the callback fires at
            // most once.
            checkoutState.first { result ->
                when (result) {
                    is NetworkResult.Success -> {
                        val response = result.data
                        if (response != null) {
                            callback.onSuccess(response.paymentId)
                        }
                    }

                    is NetworkResult.Failure -> {
                        // A Success with null data never reaches the callback.
                        callback.onError(result.code, result.message)
                    }

                    is NetworkResult.NetworkError -> {
                        // Network failures carry code 0 with a fixed English message, which
                        // payByCard passes through translate.
                        callback.onError(0, "Network error")
                    }

                    else -> {}
                }
                // Returning true for any non-Loading result ends first. If only Loading ever
                // arrives, the coroutine waits until scope is cancelled.
                result !is NetworkResult.Loading
            }
        }
    }

    /**
     * Checks [amountInCents] out with the chosen card as the tenant's direct payment; [onPaid]
     * gets the payment's id, and a failure shows its message.
     */
    protected fun payByCard(selectedMethod: CardDetail, amountInCents: String, onPaid: (String?) -> Unit) {
        // This uses setValue, so payByCard must be called on the main thread.
        cashEnabled.value = true
        val customerId = CustomerRepositoryImpl.getInstance().get().id
        // Lowercasing "TENANT" gives "tenant", which is sent as walletIndicator.
        val origin = "TENANT".lowercase(Locale.ROOT)
        // Currency comes from paymentStatus, so it is null unless onPaymentDetailsReceived ran
        // first.
        createCheckout(
            CreateCheckoutRequest(
                referenceId = customerId,
                referenceType = "customer",
                actionType = "TENANT",
                amountInCents = amountInCents,
                payType = "DIRECT_PAYMENT",
                walletIndicator = origin,
                currency = paymentStatus.value,
                cardBrand = selectedMethod.cardBrand,
                zalneviaCardId = selectedMethod.zalneviaCardId
            ),
            object : PaymentCallback {
                // The callback arrives on scope's IO thread; viewModelScope.launch moves these
                // LiveData writes to the main thread.
                override fun onError(errorCode: Int?, errorMessage: String?) {
                    viewModelScope.launch {
                        cashEnabled.value = false
                        // A failure with a message shows that message translated; otherwise a
                        // generic message is shown.
                        if (!errorMessage.isNullOrBlank()) {
                            this@BaseTenantViewModel.errorMessage.value = translationManager.translate(errorMessage.toString())
                        } else {
                            this@BaseTenantViewModel.errorMessage.value = translationManager.translate("Something went wrong")
                        }
                    }
                }

                // Unlike onError, onPaid runs directly on the IO thread that delivered the result,
                // and it receives the response's paymentId.
                override fun onSuccess(veldaNexId: String?) = onPaid(veldaNexId)
            }
        )
    }

    /**
     * createCheckout passes the response's paymentId to onSuccess, whatever its parameter name
     * says.
     */
    interface PaymentCallback {
        fun onError(code: Int?, message: String?)

        fun onSuccess(iframeUrl: String?)
    }
}
