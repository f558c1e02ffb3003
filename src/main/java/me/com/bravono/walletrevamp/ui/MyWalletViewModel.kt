package me.com.bravono.walletrevamp.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.phone.ApiResult
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData
import me.com.bravono.infrastructure.repository.CustomerRepositoryImpl
import me.com.bravono.infrastructure.service.tracking.EventTracker
import me.com.bravono.infrastructure.service.tracking.TrackingEvent
import me.com.bravono.infrastructure.service.tracking.clevertap.CleverTapEventTracker
import me.com.bravono.models.WalletBalance
import me.com.bravono.models.WalletDetailsV2
import me.com.bravono.models.WalletSection
import me.com.bravono.models.WalletTransactionV2
import me.com.bravono.onboarding.ui.base.BaseViewModel
import me.com.bravono.onboarding.utlis.EmptyState
import me.com.bravono.onboarding.utlis.SuccessState
import me.com.bravono.v2.common.utils.DateHelper
import me.com.bravono.walletrevamp.domain.MyWalletRepository
import me.com.raltatia.repos.TranslationManager

/**
 * View model of the wallet screen (MyWalletActivity / MyWalletScreen). The requests themselves
 * live in the extension files of this package (CustomerWalletHistoryLoader, BelnefenTransactionLoader,
 * BelnefenBalanceLoader, CountryConfigLoader, ValidateBelnefenNumber, UpdateWalletEnableOptionRequest)
 * and their collectors write back into the states below.
 */
class MyWalletViewModel(
    private val context: Context,
    val repository: MyWalletRepository,
    val translations: TranslationManager,
    val connectivityObserver: ConnectivityLiveData
) : BaseViewModel(repository.dataManager) {

    /** Page of the wallet history requested next; 1 is the first page. */
    var loadMode: Int = FIRST_PAGE

    /** False once a page came back empty, so no further page is requested. */
    var hasTransactions: Boolean = false

    /** The first Belnefen result only marks the initial load as done; later ones emit events. */
    var initialLoadDone: Boolean = false

    /* ---------------- Wallet balance and history ---------------- */

    /** Wallet balance as "0.00" text, filled by MyWalletActivity from balanceFlow. */
    val balance: MutableState<String> = mutableStateOf("")

    /** Currency text of the wallet balance, filled together with balance. */
    val currency: MutableState<String> = mutableStateOf("")

    val transactionGroupsState: MutableState<List<WalletSection>> = mutableStateOf(emptyList())
    private val transactionGroups = arrayListOf<WalletSection>()

    val isProcessing: MutableState<Boolean> = mutableStateOf(false)
    val isRefreshingState: MutableState<Boolean> = mutableStateOf(false)

    /** Add funds is offered only while the wallet is allowed for the customer. */
    val showAddFunds: MutableState<Boolean> = mutableStateOf(true)

    /** State of the "preferred method" check box: whether rides are paid from the wallet. */
    val countryConfigState: MutableState<Boolean> =
        mutableStateOf(CustomerRepositoryImpl.getInstance()?.customer?.isWallet ?: false)

    /* ---------------- Belnefen ---------------- */

    /** Points per SAR of the country config, as text; the divisor for redeemAmount. */
    val balanceState: MutableState<String> = mutableStateOf("")
    val belnefenNumber: MutableState<String> = mutableStateOf("")
    val redeemAmount: MutableState<String> = mutableStateOf("")
    val redeemStatus: MutableState<String> = mutableStateOf("")
    val redeemAmountError: MutableState<String> = mutableStateOf("")
    val belnefenInput: MutableState<String> = mutableStateOf("")

    /* ---------------- One-off events ---------------- */

    private val balanceEvents = MutableSharedFlow<WalletBalance>()
    val balanceFlow: SharedFlow<WalletBalance> = balanceEvents.asSharedFlow()

    /** Emits the value the check box goes back to when the wallet option could not be saved. */
    val belnefenBalanceEvents = MutableSharedFlow<Boolean>()
    val belnefenBalanceFlow: SharedFlow<Boolean> = belnefenBalanceEvents.asSharedFlow()

    /** Emits the points to redeem once the Belnefen number checked out. */
    val redeemEvents = MutableSharedFlow<Int>()
    val redeemFlow: SharedFlow<Int> = redeemEvents.asSharedFlow()

    /** 1 = back pressed, 2 = load the next page of transactions. */
    private val screenActionEvents = MutableSharedFlow<Int>()
    val screenActionFlow: SharedFlow<Int> = screenActionEvents.asSharedFlow()

    private val addMoneyEvents = MutableSharedFlow<Float>()
    val addMoneyFlow: SharedFlow<Float> = addMoneyEvents.asSharedFlow()

    private val walletEnabledEvents = MutableSharedFlow<Boolean>()
    val walletEnabledFlow: SharedFlow<Boolean> = walletEnabledEvents.asSharedFlow()

    private val itemClickEvents = MutableSharedFlow<WalletTransactionV2>()
    val itemClickFlow: SharedFlow<WalletTransactionV2> = itemClickEvents.asSharedFlow()

    /* ---------------- Loading ---------------- */

    fun loadTransactions(isFromPullToRefresh: Boolean = false) {
        viewModelScope.launch { loadCustomerWalletHistory(isFromPullToRefresh) }
    }

    /** Pull to refresh: reloads the history from the first page. */
    fun onRefresh() {
        isRefreshingState.value = true
        loadMode = FIRST_PAGE
        loadTransactions(true)
    }

    /** The full-screen loader is shown only for a first page that is not a pull to refresh. */
    suspend fun emitInitialLoad(isFromPullToRefresh: Boolean) {
        if (loadMode == FIRST_PAGE && !isFromPullToRefresh) {
            errorEvents.emit(EmptyState)
        }
    }

    suspend fun handleWalletHistory(result: ApiResult<WalletDetailsV2>) {
        when (result) {
            is ApiResult.Success -> {
                val details = result.readData()
                details?.balance?.let {
                    balanceEvents.emit(WalletBalance(it.value, it.currency))
                }
                val sections = groupTransactionsByDate(details?.transactions)
                if (loadMode == FIRST_PAGE) {
                    transactionGroups.clear()
                    transactionGroups.addAll(sections)
                } else if (sections.isNotEmpty()) {
                    // A page that starts on the last loaded date continues that section.
                    val last = transactionGroups.lastOrNull()
                    if (last != null && last.date == sections[0].date) {
                        last.transactions?.addAll(sections[0].transactions.orEmpty())
                        transactionGroups.addAll(sections.drop(1))
                    } else {
                        transactionGroups.addAll(sections)
                    }
                }
                transactionGroupsState.value = transactionGroups.map { it.copy(transactions = it.transactions?.let { t -> ArrayList(t) }) }
                clearProcessing()
                isRefreshingState.value = false
                errorEvents.emit(SuccessState)
            }

            is ApiResult.Failure -> {
                clearProcessing()
                isRefreshingState.value = false
                emitError(result.readErrorCode(), result.readException() ?: result.readMessage())
            }
        }
    }

    /** Groups consecutive transactions that share a header date. */
    private fun groupTransactionsByDate(transactions: List<WalletTransactionV2>?): List<WalletSection> {
        if (transactions.isNullOrEmpty()) {
            hasTransactions = false
            return emptyList()
        }
        hasTransactions = true
        val sections = arrayListOf<WalletSection>()
        transactions.forEach { transaction ->
            val header = DateHelper.formatRelativeDay(transaction.createdAt)
            val last = sections.lastOrNull()
            if (last != null && last.date == header) {
                last.transactions?.add(transaction)
            } else {
                sections.add(WalletSection(header, arrayListOf(transaction)))
            }
        }
        return sections
    }

    fun setProcessing() {
        isProcessing.value = true
    }

    fun clearProcessing() {
        isProcessing.value = false
    }

    @JvmName("markInitialLoadDone")
    fun setInitialLoadDone(done: Boolean) {
        initialLoadDone = done
    }

    fun loadCountryConfig(countryCode: String) {
        viewModelScope.launch {
            repository.getCountryConfig(countryCode).collect(CountryConfigCollector(this@MyWalletViewModel))
        }
    }

    fun loadBelnefenTransactions() {
        viewModelScope.launch { collectBelnefenTransactions(this) }
    }

    fun loadBelnefenBalance(belnefenNumber: String) {
        viewModelScope.launch { collectBelnefenBalance(this, belnefenNumber) }
    }

    /**
     * Checks the Belnefen number first; its collector then emits the points on redeemFlow. Without
     * a number the points go straight to redeemFlow, which opens the Belnefen registration.
     * forcePoints marks a deep-link redeem.
     */
    fun redeemBelnefen(points: Int, forcePoints: Boolean = false) {
        if (belnefenNumber.value.isEmpty()) {
            viewModelScope.launch { validateBelnefenBalance(points) }
        } else {
            validateBelnefenNumber(viewModelScope, belnefenNumber.value, forcePoints, points)
        }
    }

    /* ---------------- Wallet option ---------------- */

    fun updateIsCustomerWalletEnableOption(useWallet: Boolean, customerRepository: CustomerRepositoryImpl) {
        viewModelScope.launch { updateWalletEnableOptionRequest(useWallet, customerRepository) }
    }

    /** The server receives the flag as "1" or "0". */
    fun getWalletParams(useWallet: Boolean): HashMap<String, String> {
        return hashMapOf(USE_WALLET_KEY to if (useWallet) "1" else "0")
    }

    /** Stores the accepted wallet option on the customer and tracks the change. */
    fun invokeSetTrackingEnabled(useWallet: Boolean, customerRepository: CustomerRepositoryImpl) {
        val customer = customerRepository.customer
        customer.isWallet = useWallet
        if (useWallet) {
            CleverTapEventTracker.instance.trackWalletEnabled()
        } else {
            CleverTapEventTracker.instance.trackWalletDisabled()
        }
        customerRepository.saveCustomerAsync(customer)
    }

    /* ---------------- Screen actions ---------------- */

    fun onAction(action: Int) {
        viewModelScope.launch { screenActionEvents.emit(action) }
    }

    fun onAddFundsClick(balance: Float) {
        viewModelScope.launch { addMoneyEvents.emit(balance) }
    }

    fun onRedeemClick(points: Int) {
        redeemBelnefen(points)
    }

    fun onPreferenceChanged(enabled: Boolean) {
        viewModelScope.launch { walletEnabledEvents.emit(enabled) }
    }

    fun onTransactionClicked(transaction: WalletTransactionV2) {
        viewModelScope.launch { itemClickEvents.emit(transaction) }
    }

    fun trackEvent(eventName: Set<String>, contentType: String, value: String? = null) {
        EventTracker.trackEvent(eventName, TrackingEvent("home_screen", contentType, value = value))
    }

    companion object {
        const val FIRST_PAGE = 1
        const val USE_WALLET_KEY = "use_wallet"
    }
}
