/*
 * Loads the customer's wallet history one page at a time, groups the transactions into sections by
 * day, and publishes those sections and the balance to the UI. getCustomerWalletHistory reads
 * `page` and sends each result through handleResult to parseData. parseData emits the balance,
 * then either replaces the sections (first page) or appends and merges them (later pages). Only
 * transactionGroups is changed in place; transactionGroupsState only receives copies of it.
 * Changing the wallet setting goes through updateIsCustomerWalletEnableOption, which saves the
 * flag on success and emits the opposite value on failure.
 */
package me.com.bravono.walletrevamp.ui

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope

import app.phone.ApiResult

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

import me.com.bravono.domain.managers.AreaManager
import me.com.bravono.infrastructure.repository.CustomerRepository
import me.com.bravono.infrastructure.service.tracking.clevertap.CleverTapEventTracker
import me.com.bravono.models.WalletBalance
import me.com.bravono.models.WalletSection
import me.com.bravono.models.WalletDetailsV2
import me.com.bravono.models.WalletTransactionV2
import me.com.bravono.onboarding.ui.base.BaseViewModel
import me.com.bravono.onboarding.utlis.CardListRefreshEvent
import me.com.bravono.onboarding.utlis.LoadingEvent
import me.com.bravono.onboarding.utlis.ShowMessageEvent
import me.com.bravono.v2.common.utils.DateHelper
import me.com.bravono.walletrevamp.domain.MyWalletRepository

class MyWalletRevampedViewModel(val repository: MyWalletRepository) :
    BaseViewModel(repository.dataManager) {

    /**
     * parseData compares `page` with FIRST_PAGE to choose replacing or appending, and
     * buildWalletParams uses USE_WALLET_KEY as the request key.
     */
    object WalletConstants {
        const val FIRST_PAGE = 1
        const val NEXT_PAGE = 2
        const val NO_PAGE = 0
        const val USE_WALLET_KEY = "use_wallet"
    }

    /**
     * The working list that the paging methods change in place; the UI reads
     * transactionGroupsState instead.
     */
    val transactionGroups = arrayListOf<WalletSection>()
    /**
     * These MutableSharedFlow instances have no replay, so a value emitted while nothing collects
     * is dropped.
     */
    private var balanceEvents = MutableSharedFlow<WalletBalance>()
    val balanceFlow = balanceEvents.asSharedFlow()
    private var walletUpdateEvents = MutableSharedFlow<Boolean>()
    val walletUpdateFlow = walletUpdateEvents.asSharedFlow()


    /**
     * The synchronized block only covers starting the coroutine; the request and its collection
     * run later, outside the lock.
     */
    private val lock = Any()

    /**
     * groupTransactionsByDate sets this from whether the latest response had any transactions, and
     * refreshWallet resets it to false.
     */
    var hasTransactions: Boolean = false
    /**
     * getCustomerWalletHistory reads this once when it sends the request and again when each
     * result arrives, so changing it in between affects whether that result is used.
     */
    var page: Int = WalletConstants.FIRST_PAGE

    val title = mutableStateOf("")
    val subtitle = mutableStateOf("")

    val transactionGroupsState =
        mutableStateOf<List<WalletSection>>(listOf())
    /**
     * This is read once from the stored customer when the view model is created.
     */
    val walletEnabled = mutableStateOf(CustomerRepository.getInstance().get().isWallet)
    // No app setting restricts the wallet, so the switch is always offered (as showAddFunds of
    // MyWalletViewModel).
    val walletAllowed = mutableStateOf(true)
    /**
     * refreshWallet does nothing while this is true.
     */
    val updatingWallet = mutableStateOf(false)

    val loading = mutableStateOf(false)

    /**
     * The response's currency, when present, replaces the current area's symbol. No balance is
     * emitted when the value is missing. For example, a value of 12.5 with no currency emits
     * WalletBalance(12.5f, area symbol).
     */
    private suspend fun emitBalance(response: WalletDetailsV2) {
        var currencySymbol = AreaManager.getInstance().currentArea.currencySymbol
        response.balance?.currency?.let {
            currencySymbol = it
        }
        response.balance?.value?.let {
            val float = it.toFloat()
            balanceEvents.emit(
                WalletBalance(
                    float,
                    currencySymbol
                )
            )
        }
    }

    private fun publishWalletSections() {
        // Each section is copied, so a later merge into the last section is not seen in the
        // published list and the next publish differs from it.
        transactionGroupsState.value = transactionGroups.map { it.copy(transactions = it.transactions?.let { t -> ArrayList(t) }) }
    }

    private fun replaceFirstPage(response: WalletDetailsV2) {
        // Clearing first means a first-page result always replaces whatever was loaded before,
        // including the sections kept from before a refresh.
        transactionGroups.clear()
        transactionGroups.addAll(groupTransactionsByDate(response))
        publishWalletSections()
    }

    // The first group of the new page shares its date with the last loaded group, so its transactions are appended there.
    private fun mergeFirstGroup(grouped: ArrayList<WalletSection>) {
        // appendPage only calls this when both lists are non-empty, so index 0 and size - 1 are
        // valid. The old and new transactions are gathered into `data` before the clear, because
        // clearing first would lose the old ones.
        grouped[0].transactions?.let { newTransaction ->
            val data = arrayListOf<WalletTransactionV2>()
            transactionGroups[transactionGroups.size - 1].transactions?.let {
                data.addAll(it)
            }
            newTransaction.forEach {
                data.add(it)
            }
            transactionGroups[transactionGroups.size - 1].transactions?.clear()
            transactionGroups[transactionGroups.size - 1].transactions?.addAll(data)
        }
        // The merged group is removed so that it is not added a second time as its own section.
        grouped.removeAt(0)
        transactionGroups.addAll(grouped)
    }

    private fun appendPage(response: WalletDetailsV2) {
        val grouped = groupTransactionsByDate(response)
        if (grouped.isNotEmpty()) {
            // For example, if the last loaded section is day D with 3 transactions and the new
            // page groups into [D(2), E(4)], section D ends with 5 transactions and E is appended
            // after it.
            if (transactionGroups.isNotEmpty() &&
                transactionGroups[transactionGroups.size - 1].date == grouped[0].date
            ) {
                mergeFirstGroup(grouped)
            } else {
                transactionGroups.addAll(grouped)
            }
        }
        // This publishes even when the page was empty, so the state always matches
        // transactionGroups after each response.
        publishWalletSections()
    }

    private suspend fun parseData(response: WalletDetailsV2) {
        emitBalance(response)
        if (page == WalletConstants.FIRST_PAGE) {
            replaceFirstPage(response)
        } else {
            appendPage(response)
        }
    }

    /**
     * Only consecutive transactions with the same formatted day are grouped together, so the
     * response must already be ordered by date. For example, days A, A, B, A give [A(2), B(1),
     * A(1)].
     */
    private fun groupTransactionsByDate(response: WalletDetailsV2): ArrayList<WalletSection> {
        val groupedTransactions = arrayListOf<WalletSection>()
        // Both null and empty give an empty list, so appendPage adds nothing and replaceFirstPage
        // leaves the sections empty.
        if (response.transactions.isNullOrEmpty()) {
            updateHasTransactions(false)
            return groupedTransactions
        }
        updateHasTransactions(true)

        var transactionsForDate = arrayListOf<WalletTransactionV2>()
        var listDate = DateHelper.formatRelativeDay(response.transactions!![0].createdAt)

        // Index 0 was used to set listDate, so it simply starts the first group. Each change of
        // day closes the current group and starts a fresh list, so closed sections never share a
        // list.
        response.transactions?.forEachIndexed { index, transaction ->
            if (index > 0) {
                val header = DateHelper.formatRelativeDay(transaction.createdAt)
                if (listDate == header) {
                    transactionsForDate.add(transaction)
                } else {
                    groupedTransactions.add(
                        WalletSection(
                            listDate,
                            transactionsForDate
                        )
                    )
                    transactionsForDate = arrayListOf()
                    transactionsForDate.add(transaction)
                    listDate = header
                }
            } else {
                transactionsForDate.add(transaction)
            }
        }

        // The loop only closes a group when the day changes, so the last group is added here.
        groupedTransactions.add(
            WalletSection(
                listDate,
                transactionsForDate
            )
        )
        return groupedTransactions
    }


    /**
     * For example, true gives {"use_wallet": "1"} and false gives {"use_wallet": "0"}.
     */
    private fun buildWalletParams(useWallet: Boolean): HashMap<String, String> {
        val params = HashMap<String, String>()
        if (useWallet) {
            params[WalletConstants.USE_WALLET_KEY] = "1"
        } else {
            params[WalletConstants.USE_WALLET_KEY] = "0"
        }
        return params
    }

    private suspend fun handleResult(result: ApiResult<WalletDetailsV2>) {
        // A success with data is only parsed when the response code is 200, but
        // CardListRefreshEvent is emitted for any code. A success without data shows the generic
        // server error.
        if (result is ApiResult.Success) {
            result.data?.let { response ->
                if (result.responseCode == 200) {
                    parseData(response)
                }
                errorEvents.emit(CardListRefreshEvent)
            } ?: run {
                errorEvents.emit(ShowMessageEvent(getLocalizedString("generic_server_error")))
            }
        } else if (result is ApiResult.Failure) {
            // The localized error key takes priority. Without one, the title comes from
            // formatError and the description falls back to empty text.
            result.errorBody?.details?.errorKey?.let {
                errorEvents.emit(ShowMessageEvent(getLocalizedString(it)))
            } ?: run {
                val errorTitle = formatError(
                    result.errorBody,
                    result.errorCode
                )
                val content = result.errorBody?.errorValue?.descriptionValue ?: ""
                errorEvents.emit(ShowMessageEvent(errorTitle, content))
            }
        }
    }

    private suspend fun emitLoadingIfFirstPage(isFromPullToRefresh: Boolean) {
        // refreshWallet passes loading.value, which it has just set to true, so a refresh never
        // emits LoadingEvent here. Only a plain first-page load does.
        if (page == WalletConstants.FIRST_PAGE && !isFromPullToRefresh) {
            errorEvents.emit(LoadingEvent)
        }
    }

    private fun updateHasTransactions(hasTransactions: Boolean) {
        this.hasTransactions = hasTransactions
    }

    fun getCustomerWalletHistory(isFromPullToRefresh: Boolean = false) {
        synchronized(lock) {
            viewModelScope.launch {
                launch {
                    emitLoadingIfFirstPage(isFromPullToRefresh)
                    // The page is captured when the coroutine runs, not when this method is
                    // called.
                    val requestedPage = page
                    repository.getCustomerWalletHistory(requestedPage).collect {
                        // A next page answered after a refresh went back to the first page is
                        // dropped; an earlier next page still appends while a later one is asked.
                        if ((requestedPage == WalletConstants.FIRST_PAGE) == (page == WalletConstants.FIRST_PAGE)) {
                            handleResult(it)
                        }
                    }
                }
            }
        }
    }

    fun beginWalletUpdate() {
        updatingWallet.value = true
    }

    fun endWalletUpdate() {
        updatingWallet.value = false
    }


    private fun updateCustomerWalletFlag(useWallet: Boolean, customerRepository: CustomerRepository) {
        // The customer is read, changed, tracked and then saved back through the same repository.
        val customer = customerRepository.get()
        customer.isWallet = useWallet
        if (useWallet) {
            CleverTapEventTracker.instance.trackWalletEnabled()
        } else {
            CleverTapEventTracker.instance.trackWalletDisabled()
        }
        customerRepository.save(customer)
    }


    fun updateIsCustomerWalletEnableOption(
        useWallet: Boolean,
        customerRepository: CustomerRepository
    ) {
        viewModelScope.launch {
            launch {
                // LoadingEvent is emitted before every update request, whether or not the request
                // succeeds.
                errorEvents.emit(LoadingEvent)
                repository.updateIsCustomerWalletEnableOption(buildWalletParams(useWallet))
                    .collect { result ->
                        if (result is ApiResult.Success) {
                            updateCustomerWalletFlag(useWallet, customerRepository)
                            errorEvents.emit(CardListRefreshEvent)
                        } else if (result is ApiResult.Failure) {
                            // Emitting the opposite of the requested value lets the observer put
                            // the switch back. Success emits nothing on walletUpdateFlow.
                            walletUpdateEvents.emit(!useWallet)
                            result.errorBody?.details?.errorKey?.let {
                                errorEvents.emit(ShowMessageEvent(getLocalizedString(it)))
                            } ?: run {
                                errorEvents.emit(ShowMessageEvent(getLocalizedString("generic_server_error")))
                            }
                        }
                    }
            }
        }
    }

    private val pageEventsFlow = MutableSharedFlow<Int>()
    /** 1 clears the list, 2 asks for the next page; MyWalletRevampedActivity acts on them. */
    val pageEvents = pageEventsFlow.asSharedFlow()

    fun emitPageEvent(type: Int) {
        // emit suspends, so it runs in viewModelScope to allow calls from non-suspending code. The
        // same applies to the emitters below.
        viewModelScope.launch { pageEventsFlow.emit(type) }
    }

    /**
     * isFromPullToRefresh takes its default of false, so a first-page load through here emits
     * LoadingEvent.
     */
    fun load() = getCustomerWalletHistory()

    private var balanceAddEvents = MutableSharedFlow<Float>()
    val balanceAddFlow = balanceAddEvents.asSharedFlow()

    fun emitOnAddMoneyClick(balance: Float) {
        viewModelScope.launch {
            balanceAddEvents.emit(balance)
        }
    }

    private var walletEnabledEvents = MutableSharedFlow<Boolean>()
    val walletEnabledFlow = walletEnabledEvents.asSharedFlow()

    fun emitOnWalletEnabledUpdated(isWalletEnabled: Boolean) {
        viewModelScope.launch {
            walletEnabledEvents.emit(isWalletEnabled)
        }
    }

    private var itemClickEvents = MutableSharedFlow<WalletTransactionV2>()
    val itemClickFlow = itemClickEvents.asSharedFlow()

    fun emitOnItemClick(walletTransactionV2: WalletTransactionV2) {
        viewModelScope.launch {
            itemClickEvents.emit(walletTransactionV2)
        }
    }

    // Reloads the history from the first page unless a wallet update is in progress.
    fun refreshWallet() {
        if (!updatingWallet.value) {
            // hasTransactions and page are reset before the request, so the result takes the
            // first-page path in parseData and replaces the sections.
            loading.value = true
            hasTransactions = false
            page = WalletConstants.FIRST_PAGE
            getCustomerWalletHistory(loading.value)
        }
    }
}
