/*
 * Drives a tenant booking payment: it sets up the payment client, loads the customer's saved
 * cards, opens a checkout for the chosen card, and then books with the tenant API using the
 * checkout's payment id. The host must call setPaymentDetails first, because payNow reads the
 * amount and currency from it. createCheckout runs on an IO scope and reports back through a
 * PaymentCallback, and submitPayment then builds the booking request and stores the confirmation.
 * Results reach the UI through LiveData, StateFlow and no-replay SharedFlow channels for errors,
 * invoice URLs and help-center requests. A failed booking keeps the checkout id so the next
 * attempt sends it as the existing payment id.
 */
package me.com.bravono.tenants.ui

import android.app.Activity
import android.content.Intent
import android.net.http.SslError
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson

import parser.ErrorBodyParser

import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlin.math.roundToInt

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

import me.com.bravono.R
import me.com.bravono.domain.managers.AreaManager
import me.com.bravono.infrastructure.firebase.remoteconfig.RemoteConfigProvider
import me.com.bravono.infrastructure.preferences.AppPreferences
import me.com.bravono.infrastructure.preferences.PreferenceStore
import me.com.bravono.infrastructure.repository.CustomerRepository
import me.com.bravono.tenants.limousine.data.TenantApi
import me.com.bravono.tenants.limousine.data.model.BookingConfirmationResponse
import me.com.bravono.tenants.limousine.data.toBearerHeader
import me.com.bravono.tenants.data.model.TenantPaymentMethod
import me.com.bravono.utils.AppConstants
import me.com.bravono.utils.BuildEnvironment
import me.com.bravono.v2.common.ActivityNavigationFlowAndLanding
import me.com.bravono.v2.common.utils.DateHelper
import me.com.bravono.v2.common.utils.TextUtils2
import me.com.bravono.v2.ui.wallet.activities.AddCardActivity
import app.booking2.BookingAction
import app.booking2.BookingRequest
import app.booking2.PaymentDetails
import app.geo.paging.TenantHistoryItem
import app.network.result.NetworkResult
import client.PaymentClient
import environment.PaymentEnvironment
import me.com.bravono.application.EasyApp
import me.com.bravono.di.hilt.modules.mtls.CertificateStore
import payment.VeldaNexService
import me.com.veldanex.domain.model.CardDetail
import me.com.veldanex.domain.model.CreateCheckoutRequest
import me.com.veldanex.domain.model.VeldaNexError
import me.com.raltatia.repos.TranslationManager

import okhttp3.ResponseBody


/**
 * translationManager supplies every user-facing error text here, and tenantService is called only
 * for the booking in submitPayment.
 */
class TenantViewModel(
    private val translationManager: TranslationManager,
    private val tenantService: TenantApi
) : ViewModel() {

    /**
     * This holds the checkout id from a failed booking attempt. submitPayment sets it whenever the
     * booking call fails or throws, sends it as existingVeldaNexId on the next attempt, and
     * setVeldaNexId can overwrite it.
     */
    private var paymentReference: String? = null
    private lateinit var veldaNexUseCases: VeldaNexService
    internal var bookingConfirmation: BookingConfirmationResponse? = null

    /**
     * The SupervisorJob keeps one failing checkout or card coroutine from cancelling the others.
     * onCleared cancels the whole scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * fetchVeldaNexCards keeps this job so it can cancel the previous card collector, which means
     * only one card collection runs at a time.
     */
    private var cardsJob: Job? = null

    override fun onCleared() {
        // This stops the card collector and any checkout still running in scope. viewModelScope is
        // cancelled by ViewModel itself.
        scope.cancel()
        super.onCleared()
    }

    private val requestCode = 1

    /**
     * Only setPaymentDetails sets this. payNow, submitPayment and currencyCode all read it, so it
     * must be set before payNow is called.
     */
    private val paymentDetails = MutableLiveData<PaymentDetails>()

    private val amount = MutableLiveData<Double>()
    /**
     * The list starts empty, and only a successful fetch with non-null data replaces it.
     */
    private val _cards = MutableStateFlow<List<CardDetail>>(arrayListOf())
    private val cards: StateFlow<List<CardDetail>> = _cards.asStateFlow()
    private val _selectedCard = MutableStateFlow<CardDetail?>(null)
    private val _errorText = MutableLiveData<String>()
    /**
     * This starts true and turns false only through hideLoading, which onPaymentSuccess calls.
     */
    private val _loading = MutableLiveData(true)
    private val loading: LiveData<Boolean> = _loading
    private val _processing = MutableStateFlow(false)
    val processing: StateFlow<Boolean> = _processing
    private val _paymentMethodName = MutableLiveData<String?>()
    private val _selectedPaymentMethod = MutableLiveData<String>()
    private val _returnUrl = MutableLiveData<String>()
    /**
     * The value is written with .value, so callers must be on the main thread. payNow sets it
     * true, and both the checkout failure callback and each path of submitPayment set it back to
     * false.
     */
    private val _checkoutInProgress = MutableLiveData(false)
    internal val checkoutInProgress: LiveData<Boolean> = _checkoutInProgress

    /**
     * This starts true, so the card list shows as loading until the first result that is not
     * Loading arrives.
     */
    private val _cardsLoading = MutableStateFlow(true)

    private val cardsLoading: StateFlow<Boolean> = _cardsLoading

    /**
     * The flow has no replay and no buffer, so an emit with no collector is dropped. The screen
     * must already be collecting before errors are emitted.
     */
    private val _errorFlow = MutableSharedFlow<String>()
    internal val errorFlow: SharedFlow<String> = _errorFlow

    private val _invoiceUrlFlow = MutableSharedFlow<String>()
    internal val invoiceUrlFlow: SharedFlow<String> = _invoiceUrlFlow.asSharedFlow()

    private val _pendingFlow = MutableSharedFlow<Boolean>()
    internal val pendingFlow: SharedFlow<Boolean> = _pendingFlow.asSharedFlow()

    internal val sslError = MutableLiveData<SslError>()
    private val orderId = MutableLiveData<String?>()

    /** The currency of the payment the partner page handed over; PaymentMethodsBottomSheetScreen shows it. */
    val currencyCode: LiveData<String?> = paymentDetails.map { it.currency }

    /**
     * Properties declared after this block, such as _processingFlag, are not yet initialized while
     * setupEnvironment runs. setupEnvironment only reads singletons and sets veldaNexUseCases.
     */
    init {
        setupEnvironment()
    }

    fun setupEnvironment() {
        val hashMap = HashMap<String, String>()
        val customer = CustomerRepository.getInstance().get()

        // The token goes into the Authorization header value unchanged. When the token is null,
        // the header map stays empty.
        val veldaNexApiKey = AppPreferences.getLocusToken()

        if (veldaNexApiKey != null) {
            hashMap["Authorization"] = veldaNexApiKey
        }

        // Production and UAT use the same fixed base URL but different environment types. Any
        // other build takes its base URL from preferences.
        val environment =
            if (BuildEnvironment.isProd) PaymentEnvironment.LiveEnvironment("https://pay.ridehail.example/api/v1/")
            else if (BuildEnvironment.isUat) PaymentEnvironment.UatEnvironment("https://pay.ridehail.example/api/v1/")
            else PaymentEnvironment.CustomEnvironment(AppPreferences.getPaySdkBaseUrl())
        // The two parts of the returned pair are passed to initialize as its last two arguments,
        // in the same order.
        val ssl = CertificateStore.createSslSocketFactory(EasyApp.getInstance())

        PaymentClient().initialize(
            customer.id,
            hashMap,
            environment,
            ssl.first,
            ssl.second
        )

        // The use cases are created after JeenyPaySetup is initialized. veldaNexUseCases is
        // lateinit and is always set here during construction.
        setVeldaNexUseCases(VeldaNexService.getInstance())
    }

    /**
     * This copies total into amount and bookingId into orderId, so observers of those LiveData see
     * the same order. It uses .value, so it must be called on the main thread.
     */
    fun setPaymentDetails(paymentDetails: PaymentDetails) {
        this.paymentDetails.value = paymentDetails
        amount.value = paymentDetails.total
        orderId.value = paymentDetails.bookingId
    }

    fun setBookingConfirmation(r: BookingConfirmationResponse?) {
        bookingConfirmation = r
    }

    fun getBookingConfirmation(): BookingConfirmationResponse? {
        return bookingConfirmation
    }

    fun handlePaymentMethods(paymentMethods: List<String>) {
        paymentMethods.forEach { method ->
            when(AppConstants.TenantPaymentOption.entries.firstOrNull { it.type == method }) {
                AppConstants.TenantPaymentOption.CASH -> Log.d("TenantViewModel", "CASH payment method is selected")
                AppConstants.TenantPaymentOption.CARD -> {
                    // CARD is the only option that changes state: it records the selection and
                    // starts a card fetch for the current customer. A second CARD entry cancels
                    // the first fetch.
                    _selectedPaymentMethod.value = AppConstants.TenantPaymentOption.CARD.toString()
                    fetchVeldaNexCards(
                        CustomerRepository.getInstance().get().id
                    )
                }
                AppConstants.TenantPaymentOption.APPLE_PAY -> Log.d("TenantViewModel", "APPLE_PAY payment method is selected")
                AppConstants.TenantPaymentOption.TABBY -> Log.d("TenantViewModel", "TABBY payment method is selected")
                AppConstants.TenantPaymentOption.WALLET -> Log.d("TenantViewModel", "WALLET payment method is selected")
                AppConstants.TenantPaymentOption.MADA -> Log.d("TenantViewModel", "MADA payment method is selected")
                null -> println("Unknown payment method: $method")
            }
        }
    }

    /**
     * A null input gives an empty ArrayList rather than null.
     */
    fun mapPaymentMethods(tenantPaymentMethods: List<TenantPaymentMethod>?): ArrayList<String> {
        return ArrayList(tenantPaymentMethods?.map { it.method } ?: emptyList())
    }

    fun payNow(selectedMethod: CardDetail) {
        // The busy flag is raised before the request. The failure callback or submitPayment clears
        // it.
        setCheckoutInProgress(true)

        val customer = CustomerRepository.getInstance().get()
        // Rounded after scaling, so 19.99 (1998.9999… once scaled) is 1999 cents. If amount was
        // never set, this is null.
        val amountInCents = amount.value?.times(100)?.roundToInt()
        // referenceId is the customer id, not the booking. The booking id is only sent later, as
        // partnerBookingId in submitPayment.
        val createCheckoutRequest = CreateCheckoutRequest(
            referenceId = customer.id,
            referenceType = "customer",
            actionType = "TENANT",
            amountInCents = amountInCents.toString(),
            payType = "DIRECT_PAYMENT",
            walletIndicator = "TENANT".lowercase(),
            currency = paymentDetails.value?.currency,
            cardBrand = selectedMethod.cardBrand,
            zalneviaCardId = selectedMethod.zalneviaCardId
        )
        createCheckout(createCheckoutRequest, object : PaymentCallback {
            override fun onSuccess(veldaNexId: String?) {
                // createCheckout calls back on an IO thread, and this switches to the main thread
                // because submitPayment sets LiveData with .value. This scope is separate from
                // scope and viewModelScope, so onCleared does not cancel it.
                CoroutineScope(Dispatchers.Main).launch {
                    submitPayment(
                        veldaNexId.toString(),
                        _selectedPaymentMethod.value.toString(),
                        getPaymentMethodName()
                    )
                }
            }

            override fun onFailure(errorCode: Int?, errorMessage: String?) {
                viewModelScope.launch {
                    setCheckoutInProgress(false)

                    // Code 0 comes either from createCheckout's network-error branch, with the key
                    // network_error, or from a server failure whose code is 0; both show their
                    // translated message. Any other code, including null, shows the generic text.
                    if (errorCode == 0) {
                        _errorFlow.emit(translationManager.translate(errorMessage.toString()))
                    } else {
                        _errorFlow.emit(translationManager.translate("Something went wrong"))
                    }
                }
            }
        })
    }

    /**
     * This is called after a checkout succeeds. If paymentDetails was never set, response is null
     * and the else branch treats that as a failure. A successful HTTP response becomes the booking
     * confirmation and moves the screen from loading to processing.
     */
    suspend fun submitPayment(veldaNexId: String, selectedPaymentMethod: String, cardIdentifier: String) {
        try {
            val response = paymentDetails.value?.let {
                // existingVeldaNexId is the id kept from the last failed attempt, or null on a
                // first attempt.
                var paymentDetailsNeo = BookingRequest(
                    tenantId = it.serviceId,
                    partnerId = it.partnerId,
                    bookingCategory = cardIdentifier,
                    total = it.total,
                    paymentMethod = selectedPaymentMethod,
                    veldaNexId = veldaNexId,
                    actionType = "TENANT",
                    baseAmount = it.baseAmount,
                    taxAmount = it.taxAmount,
                    taxPercentage = it.taxPercentage,
                    currency = it.currency.orEmpty(),
                    partnerBookingId = it.bookingId,
                    existingVeldaNexId = paymentReference,
                    discount = it.discount
                )

                // A missing auth token becomes an empty string, so the bearer header is still
                // built and the request is still sent.
                val str_token =
                    AppPreferences.getAuthToken() ?: ""

                val token = str_token.toBearerHeader()

                val countryIso2 = AreaManager.getInstance().getCurrentArea().country.acronym
                val lang = AreaManager.getInstance().getCurrentAreaCode()

                tenantService.createBooking(
                    token,
                    countryIso2,
                    lang,
                    paymentDetailsNeo
                )
            }

            // The busy flag is cleared before the response is checked, so it ends on both success
            // and failure.
            setCheckoutInProgress(false)

            if (response != null && response.isSuccessful) {
                setBookingConfirmation(response.body())
                onPaymentSuccess()
            } else {
                paymentReference = veldaNexId
                _errorFlow.emit(translationManager.translate("Something went wrong"))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            setCheckoutInProgress(false)
            paymentReference = veldaNexId
            _errorFlow.emit(translationManager.translate("Something went wrong"))
        }
    }

    fun createCheckout(createCheckoutRequest: CreateCheckoutRequest, callback: PaymentCallback) {
        scope.launch {

            // stateIn starts from Loading, so first sees that initial value, logs it and keeps
            // waiting for a real result.
            val flow = getVeldaNexUseCases().createCheckout(createCheckoutRequest)
            val utilities =
                flow.stateIn(
                    scope,
                    SharingStarted.WhileSubscribed(5000),
                    NetworkResult.Loading("Loading...")
                )
            // Collection stops at the first result that is not Loading, so the callback fires at
            // most once.
            utilities.first { result ->
                when (result) {
                    is NetworkResult.Success -> {
                        // A Success with null data ends collection without calling either
                        // callback.
                        result.data?.let { callback.onSuccess(it.paymentId) }
                    }

                    is NetworkResult.Failure -> {
                        callback.onFailure(result.code, result.message)
                    }

                    is NetworkResult.NetworkError -> {
                        result.exception
                        // A network error is reported as code 0 with the key network_error, which
                        // payNow's failure handler translates and shows.
                        callback.onFailure(0, "network_error")
                    }

                    is NetworkResult.Loading -> {
                        Log.d("Veldanex", "Loading received from createCheckout")
                    }
                }
                result !is NetworkResult.Loading
            }
        }
    }

    /**
     * handlePaymentMethods passes the current customer's id here.
     */
    fun fetchVeldaNexCards(driverId: String) {
        // Cancelling the previous job stops its collector, and its stateIn sharing then stops five
        // seconds later.
        cardsJob?.cancel()
        cardsJob = scope.launch {
            val flow = getVeldaNexUseCases().fetchStatus(driverId)
            val utilities =
                flow.stateIn(
                    scope,
                    SharingStarted.WhileSubscribed(5000),
                    NetworkResult.Loading("Loading...")
                )
            // Collecting a StateFlow never completes on its own, so this job runs until the next
            // fetch or onCleared cancels it.
            utilities.collect { result ->
                when (result) {
                    is NetworkResult.Success -> {
                        // The loading flag clears on success, error and network error. Loading
                        // leaves it unchanged.
                        setCardsLoading(false)
                        // A Success with null data keeps the previous card list.
                        result.data?.let { cards ->
                            _cards.value = cards
                        }
                    }

                    is NetworkResult.Failure -> {
                        setCardsLoading(false)
                        // postValue is used because this collector runs on an IO thread.
                        handleError(result.errorBody)
                    }

                    is NetworkResult.NetworkError -> {
                        setCardsLoading(false)
                        _errorText.postValue(translationManager.translate("network_error"))
                    }

                    is NetworkResult.Loading -> {
                    }
                }
            }
        }
    }

    fun handleError(errorBody: ResponseBody?) {

        try {
            // The error body is parsed as a VeldaNexError. A missing message, a read failure or a
            // parse failure all fall back to the same translated key.
            val response = Gson().fromJson(ErrorBodyParser.readBody(errorBody), VeldaNexError::class.java)
            val errorMessage = response?.message ?: translationManager.translate("2131954331")
            _errorText.postValue(errorMessage)

        } catch (e: Exception) {
            _errorText.postValue(translationManager.translate("2131954331"))
        }
    }

    /**
     * This returns false whenever the remote flag is off or the date (in the pattern) is not within
     * the last three days, as BaseTenantViewModel.isBookingFinished, whatever the state is. The state match ignores case, so "completed" counts.
     */
    fun isTerminalStatus(date: String, state: String): Boolean {
            // With the flag on and a date two days old, the state "Cancelled" gives true and
            // "PENDING" gives false. A date four days old gives false whatever the state.
            return if (RemoteConfigProvider.getBooleanConfig("is_talk_to_zalnevia_enabled") && DateHelper.isWithinLastThreeDays(
                    date, "yyyy-MM-dd'T'HH:mm:ss.SSSX"
                )
            ) {
                listOf("COMPLETED", "CANCELLED").any { it.equals(state, ignoreCase = true) }
            } else false
    }

    fun setPaymentMethodName(re: String?) {
        _paymentMethodName.value = re
    }

    /**
     * TENANT is the default when setPaymentMethodName was never called or was given null.
     * submitPayment sends this value as bookingCategory.
     */
    fun getPaymentMethodName(): String { return _paymentMethodName.value ?: "TENANT" }

    fun setCardsLoading(value: Boolean) {
        _cardsLoading.value = value
    }

    /**
     * This writes _processingFlag, which getCheckoutInProgress exposes. It is separate from
     * _processing, which showProcessing sets.
     */
    fun setProcessing(value: Boolean) {
        _processingFlag.value  = value
    }

    fun showProcessing() {
        _processing.value  = true
    }

    /**
     * submitPayment calls this on a successful booking. It ends the loading state and raises
     * processing, which this class never sets back to false.
     */
    fun onPaymentSuccess() {
        hideLoading()
        showProcessing()
    }

    fun setCheckoutInProgress(value: Boolean) {
        _checkoutInProgress.value = value
    }

    fun setVeldaNexUseCases(veldaNexUseCases: VeldaNexService) {
        this.veldaNexUseCases = veldaNexUseCases
    }

    fun getVeldaNexUseCases(): VeldaNexService {
        return veldaNexUseCases
    }

    fun setVeldaNexId(veldaNexId: String?) {
        paymentReference = veldaNexId
    }

    fun getVeldaNexId(): String? {
        return paymentReference
    }

    fun getTranslationManager(): TranslationManager = translationManager

    fun getRequestCode(): Int {
        return requestCode
    }

    fun getReturnUrl(): LiveData<String> {
        return _returnUrl
    }

    fun getErrorText(): LiveData<String> {
        return _errorText
    }

    fun getMutableErrorText(): MutableLiveData<String> {
        return _errorText
    }

    fun getAmount(): LiveData<Double> {
        return amount
    }

    fun getSelectedMethod(): MutableLiveData<String> = _selectedPaymentMethod

    fun getCards(): StateFlow<List<CardDetail>> {
        return cards
    }

    fun getCardsLoadingFlow(): StateFlow<Boolean> {
        return cardsLoading
    }

    fun getLoading(): LiveData<Boolean> = loading

    fun getSslError(): LiveData<SslError> {
        return sslError
    }

    /**
     * This returns the flag that setProcessing writes, not checkoutInProgress. The state that
     * payNow drives is read through getCheckoutInProgressLive.
     */
    fun getCheckoutInProgress(): StateFlow<Boolean> {
        return processingFlag
    }

    fun getCheckoutInProgressLive(): LiveData<Boolean> {
        return checkoutInProgress
    }

    /**
     * This is the backing state for setProcessing and getCheckoutInProgress, and it starts false.
     */
    private val _processingFlag = MutableStateFlow(false)

    fun getPendingFlow(): SharedFlow<Boolean> {
        return pendingFlow
    }

    fun getInvoiceUrl(): SharedFlow<String> {
        return invoiceUrlFlow
    }

    fun getErrorFlow(): SharedFlow<String> {
        return errorFlow
    }

    fun getOrderId(): LiveData<String?> {
        return orderId
    }

    fun showLoading(){
        _loading.value = true
    }

    fun hideLoading() {
        _loading.value = false
    }

    fun getSelectedCard(): CardDetail? = _selectedCard.value

    fun setSelectedCard(cardDetail: CardDetail) {
        _selectedCard.value = cardDetail
    }

    /**
     * The match ignores case. Any value other than card or cash also gets the card icon.
     */
    fun getPaymentMethodIcon(method: String): Int {
        when (method.lowercase()){
            "card" -> return R.drawable.ic_card
            "cash" -> return R.drawable.cash_icon
        }
        return R.drawable.ic_card
    }

    /**
     * MASTER and MASTERCARD share one icon, and any type not listed falls back to the wallet icon.
     */
    fun getCardIcon(cardType: AppConstants.FareType): Int = when (cardType) {
        AppConstants.FareType.MASTER,
        AppConstants.FareType.MASTERCARD -> R.drawable.ic_mastercard_new
        AppConstants.FareType.VISA -> R.drawable.ic_visa_card
        AppConstants.FareType.MADA -> R.drawable.ic_mada_new
        else -> R.drawable.ic_wallet_zalnevia
    }

    /**
     * Properties initialize in declaration order, so _processingFlag already exists when this
     * wraps it.
     */
    private val processingFlag: StateFlow<Boolean> = _processingFlag.asStateFlow()


    fun toBookingDetails(bookingConfirmationResponse: BookingConfirmationResponse): TenantHistoryItem {

        return TenantHistoryItem(
            bookingCategory = bookingConfirmationResponse.bookingCategory,
            id = bookingConfirmationResponse.id,
            partnerBookingId = bookingConfirmationResponse.partnerBookingId,
            partnerId = bookingConfirmationResponse.partnerId,
            tenantId = bookingConfirmationResponse.tenantId,
            date = bookingConfirmationResponse.bookingRideDetails?.date,
            bookingStatus = bookingConfirmationResponse.bookingRideDetails?.status,
            veldaNexId = bookingConfirmationResponse.paymentRecord?.firstOrNull()?.veldaNexId
        )
    }


    /**
     * Instant.parse needs an ISO-8601 instant with Z or an offset and throws
     * DateTimeParseException otherwise. Both parts are in UTC, not the device zone, and the month
     * name follows the default locale. LocalTime.toString leaves out seconds when the seconds and
     * fraction are zero, giving HH:mm; otherwise it gives HH:mm:ss plus any fraction.
     */
    fun formatTimestamp(timeStamp: String): Pair<String, String> {
        val formatter = DateTimeFormatter.ofPattern("dd MMM, yyyy", Locale.getDefault())
        val instant = Instant.parse(timeStamp)
        val zonedDateTime = instant.atZone(ZoneId.of("UTC"))
        val datePart = zonedDateTime.format(formatter)
        val timePart = zonedDateTime.toLocalTime().toString()
        return Pair(datePart, timePart)
    }

    fun readReturnUrl(intent: Intent) {
        // If the extra is missing, the fixed default URL is used.
        _returnUrl.value = intent.getStringExtra("me.com.bravono.extra.URL") ?: "http://www.service.example/"
    }

    fun openAddCard(activity: Activity) {
        // The launch uses requestCode, the same value getRequestCode returns, so the caller can
        // match the result.
        AddCardActivity.launchFromActivity(activity, ActivityNavigationFlowAndLanding(ActivityNavigationFlowAndLanding.NONE), requestCode)
    }

    fun onAction(action: BookingAction) {
        when (action) {
            is BookingAction.DownloadTenantReceipt -> {
                val overriddedTenantUrl = PreferenceStore.getStringValue("OVERRIDED_TENANT_URL")
                // A missing override, an empty one or one made only of whitespace falls back to
                // the default tenant host. An override must end with a slash, because the path is
                // appended without one.
                val tenantUrl = if (overriddedTenantUrl.isNullOrEmpty() || overriddedTenantUrl.trim().isEmpty()) {
                    "https://tenants.service.example/"
                } else overriddedTenantUrl

                // The booking id is inserted as given, with no encoding. The joined URL must pass
                // isValidWebUrl, or nothing is emitted.
                val urlPath = "api/tenant/booking/invoice/{booking_id}"
                    .replace("{booking_id}", action.bookingId)

                val finalurl = tenantUrl + urlPath

                val isValid = TextUtils2.isValidWebUrl(finalurl)
                if (isValid) {
                    // The flow has no replay, so the URL is lost if nothing is collecting when it
                    // is emitted.
                    viewModelScope.launch {
                        _invoiceUrlFlow.emit(finalurl)
                    }
                }
            }
            is BookingAction.GoToHelpCenter -> {
                viewModelScope.launch {
                    // This only signals the screen; true is the only value ever emitted on this
                    // flow.
                    _pendingFlow.emit(true)
                }
            }
        }
    }

    /**
     * createCheckout calls these from its IO coroutine, so implementations must switch to the main
     * thread before setting LiveData with .value.
     */
    interface PaymentCallback {
        fun onSuccess(veldaNexId: String?)
        fun onFailure(errorCode: Int?, errorMessage: String?)
    }
}
