package me.com.bravono.walletrevamp.ui.wallettopup

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope
import checkout.CheckOutData
import app.startup.ConfigHolder
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlin.math.ceil
import mapper.CreditCardTopUpConfigMapper
import me.com.bravono.domain.managers.AreaManager
import me.com.bravono.infrastructure.database.HyperPayCardRecord
import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData
import me.com.bravono.infrastructure.preferences.SessionPreferences
import me.com.bravono.models.CreditCardTopUpConfigModel
import me.com.bravono.models.TopUpAmountOption
import me.com.bravono.onboarding.ui.base.BaseViewModel
import me.com.bravono.onboarding.utlis.DetailedError
import me.com.bravono.onboarding.utlis.IdleState
import me.com.bravono.presentation.account.wallet.topuptelco.selectTopupType.CreditCardTopUpConfig
import me.com.bravono.utils.NumberFormatUtils
import me.com.bravono.v2.ui.wallet.interactors.CardLoadInteractor
import me.com.bravono.walletrevamp.domain.WalletTopUpAmountRepository
import me.com.raltatia.repos.TranslationManager

internal class WalletTopUpAmountViewModel(
    val repository: WalletTopUpAmountRepository,
    private val preferencesRepository: SessionPreferences,
    private val walletCheckoutInteractor: CardLoadInteractor,
    private val translationManager: TranslationManager,
    val networkConnectionObserver: ConnectivityLiveData
) : BaseViewModel(repository.dataManager) {

    /**
     * 1) Card availability state
     */
    val isCardEnabled = mutableStateOf(ConfigHolder.config.isCardEnabled)

    /**
     * 2) Card list + selection state
     */
    val cardRecords: MutableState<List<HyperPayCardRecord>> =
        mutableStateOf(emptyList())

    val selectedCardState: MutableState<HyperPayCardRecord?> =
        mutableStateOf(null)

    /**
     * Read from preferences on every access, so a saved selection applies immediately.
     */
    private val selectedRegistrationId: String?
        get() = preferencesRepository.getSelectedCardRegistrationId()

    /**
     * 3) Bottom sheet state (open/close) + simple boolean flags
     */
    private var _bottomSheetState = MutableStateFlow(false)
    val bottomSheetState: StateFlow<Boolean> = _bottomSheetState.asStateFlow()

    var isEnabled: Boolean = false
    var isBottomSheetOpen: Boolean = false

    /**
     * Navigation events
     */
    private var _navigationEvents = MutableSharedFlow<Any>()
    /**
     * With no replay or buffer, an event emitted while nothing collects is lost, and emit suspends
     * until every current collector has taken it.
     */
    val navigationEvents: SharedFlow<Any> = _navigationEvents.asSharedFlow()

    /**
     * App config shortcut
     */
    val appConfig: CreditCardTopUpConfigModel = ConfigHolder.config

    /**
     * 4) Top-up screen state
     */
    val enteredAmount: MutableState<String> = mutableStateOf("")
    val onAmountChange: (String) -> Unit = { amount ->
        enteredAmount.value = amount
    }

    var isChecked = mutableStateOf(false)

    var errorMessage = mutableStateOf<String?>(null)
    val transactionsText = mutableStateOf("")
    val belnefenBalanceText = mutableStateOf("")
    val belnefenTransactionText = mutableStateOf("")
    val belnefenNumberText = mutableStateOf("")
    val belnefenCardNumberText = mutableStateOf("")
    val belnefenCvvText = mutableStateOf("")

    var selectedTopUpTypeState = mutableStateOf<WalletTopUpAmountEvent>(WalletTopUpAmountEvent.Submit)
    var selectedPaymentTypeState = mutableStateOf<WalletTopUpAmountEvent>(WalletTopUpAmountEvent.Submit)

    private var _cardActionEvents = MutableSharedFlow<Any>()
    val cardActionEvents: SharedFlow<Any> = _cardActionEvents.asSharedFlow()

    var currentAmount: Float = 0f

    /**
     * 5A) Card selection logic
     */
    fun isSelectedCard(index: Int): Boolean {
        // With no saved registration id, the first card counts as selected.
        val registrationId = selectedRegistrationId
        return if (registrationId == null) {
            index == 0
        } else {
            // The index must be within cardRecords, otherwise this throws.
            cardRecords.value[index].registrationID == registrationId
        }
    }

    fun saveSelectedCard(index: Int) {
        preferencesRepository.saveSelectedCardRegistrationId(cardRecords.value[index].registrationID)
    }

    /**
     * 5B) Bottom sheet control
     */
    fun changeBottomSheetStat(state: Boolean) {
        // A StateFlow does not notify collectors when the same value is emitted again.
        viewModelScope.launch {
            _bottomSheetState.emit(state)
        }
    }

    /**
     * 5C) Country config and card loading
     */
    fun getCountryConfig(countryCode: String) {
        makeApiCall {
            launch {
                val config = repository.getCreditCardTopUpConfig(countryCode)
                if (config != null) {
                    createCardList(config)
                } else {
                    // A missing config is reported with the generic top-up message.
                    handleServerError(null, null)
                }
            }
        }
    }

    private fun getCardList() {
        walletCheckoutInteractor.getCardList(
            object : CardLoadInteractor.CardsLoadedCallback {
                override fun cardsLoaded(cardRecords: ArrayList<HyperPayCardRecord>) {
                    // This keeps a selection already restored from preferences in createCardList.
                    if (selectedCardState.value == null && cardRecords.isNotEmpty()) {
                        selectedCardState.value = cardRecords[0]
                    }

                    emitCardRecordsList(cardRecords)
                }
            })
    }

    private fun emitCardRecordsList(cardRecords: ArrayList<HyperPayCardRecord>) {
        viewModelScope.launch {
            // The callback parameter shadows the property, so the qualified receiver is needed to
            // write the state.
            this@WalletTopUpAmountViewModel.cardRecords.value = cardRecords
            errorEvents.emit(IdleState)
        }
    }

    private fun openCheckout(amount: String, currencyCode: String, paymentType: String, merchantTransactionId: String, threeDSecurity: String, integrity: String): CheckOutData {
        return CheckOutData(amount.toDouble(), threeDSecurity, integrity, merchantTransactionId, currencyCode, paymentType)
    }

    private suspend fun showErrorMessage(message: String) {
        errorEvents.emit(DetailedError(message))
    }

    /**
     * Maps a server error message, or else its code, to a translated error message.
     */
    private suspend fun handleServerError(errorMessage: String?, errorCode: Int?) {
        // A non-empty message takes precedence over the code and is matched by case-sensitive
        // substring. "card number" maps to 461, "Expired Card" or "expiry" to 462, "CVV" to 463,
        // "payment failed" or "Something went wrong" to 400, and any other text to 500.
        val code = if (!errorMessage.isNullOrEmpty()) {
            when {
                errorMessage.contains("card number") -> 461
                errorMessage.contains("Expired Card") || errorMessage.contains("expiry") -> 462
                errorMessage.contains("CVV") -> 463
                errorMessage.contains("payment failed") || errorMessage.contains("Something went wrong") -> 400
                else -> 500
            }
        } else {
            // With no message and no code the generic message (400) is shown. A code outside the
            // list below shows nothing.
            errorCode ?: 400
        }
        when (code) {
            0 -> showErrorMessage(translate("error_conection"))
            400 -> showErrorMessage(translate("wallet_top_up_generic_message"))
            500 -> showErrorMessage(translate("wallet_top_up_generic_message"))
            461 -> showErrorMessage(translate("invalid_card_number"))
            462 -> showErrorMessage(translate("invalid_expiry_date"))
            463 -> showErrorMessage(translate("invalid_cvv"))
            464 -> showErrorMessage(translate("checkout_generic_error"))
            465 -> showErrorMessage(translate("checkout_generic_error"))
        }
    }

    /**
     * 5D) Top-up amount validation
     */
    fun decrementAmount() {
        // With a minimum, a step that would go below it keeps the value and sends FIVE. For
        // example, with a minimum of 10, "10.5" stays "10.5". Without a minimum, the value stops
        // at 0. Non-numeric text is left unchanged.
        val minAmount = appConfig.topUpConfig?.minLimitValue
        val current = enteredAmount.value.toDoubleOrNull()
        val newValue = if (minAmount != null) {
            when {
                current == null -> null
                (current - 1) < minAmount -> {
                    sendEvent(TopUpCodes.FIVE)
                    current
                }
                else -> current - 1
            }
        } else {
            current?.minus(1)?.coerceAtLeast(0.0)
        }
        newValue?.let {
            errorMessage.value = null
            onAmountChange(NumberFormatUtils.formatToOneDecimalText(it))
        }
    }

    fun incrementAmount() {
        val maxAmount = appConfig.topUpConfig?.maxLimitValue

        var newValue: Double? = null
        // With a maximum of 100, "99.5" would become 100.5, so the value stays "99.5" and SIX is
        // sent. Non-numeric text is left unchanged.
        if (enteredAmount.value.length > 0) {
            val current = enteredAmount.value.toDoubleOrNull()
            newValue = if (maxAmount != null && current != null) {
                if ((current + 1) > maxAmount) {
                    sendEvent(TopUpCodes.SIX)
                    current
                } else {
                    current + 1
                }
            } else {
                current?.plus(1)
            }
            newValue?.let {
                errorMessage.value = null
                onAmountChange(NumberFormatUtils.formatToOneDecimalText(it))
            }
        }
        // An empty field becomes "1" whatever the configured limits are.
        if (enteredAmount.value.isEmpty()) {
            errorMessage.value = null
            onAmountChange(1.toString())
        }
    }

    fun onAmountValueChange(newValue: TextFieldValue) {
        errorMessage.value = null
        val minAmount = appConfig.topUpConfig?.minLimitValue
        val maxAmount = appConfig.topUpConfig?.maxLimitValue
        // Leading zeros and a trailing dot are stripped before sanitizing, so "007." becomes "7".
        val amount = NumberFormatUtils.sanitizeAmount(newValue.text.trimStart('0').trimEnd('.'))
        if (amount != null) {
            updateAmountIfInRange(minAmount, maxAmount, amount)
        }
    }

    /**
     * An out-of-range value is ignored, so the field keeps its previous text. A value that does
     * not parse as a number clears the field.
     */
    private fun updateAmountIfInRange(minAmount: Int?, maxAmount: Int?, amount: String) {
        val value = amount.toDoubleOrNull()
        if (value != null) {
            if (minAmount != null) {
                if (maxAmount != null) {
                    if (value >= minAmount && value <= maxAmount) {
                        onAmountChange(amount)
                    }
                } else if (value >= minAmount) {
                    onAmountChange(amount)
                }
            } else if (maxAmount != null) {
                if (value <= maxAmount) {
                    onAmountChange(amount)
                }
            } else {
                onAmountChange(amount)
            }
        } else {
            onAmountChange("")
        }
    }

    fun clampAmount() {
        // This works on currentAmount, not on the text field. Zero is replaced by the minimum, and
        // if no minimum is configured nothing changes.
        if (currentAmount == 0f) {
            setMinimumAmount()
            return
        }

        val minAmount = appConfig.topUpConfig?.minLimitValue
        val maxAmount = appConfig.topUpConfig?.maxLimitValue

        if (minAmount == null && maxAmount == null) {
            roundUpAmount()
            return
        }

        if (minAmount != null && maxAmount == null) {
            if (currentAmount < minAmount) {
                setMinimumAmount()
            } else {
                roundUpAmount()
            }
            return
        }

        if (minAmount == null && maxAmount != null) {
            if (currentAmount > maxAmount) {
                setMaximumAmount()
            } else {
                roundUpAmount()
            }
            return
        }

        // Both limits are non-null at this point.
        clampToLimits(minAmount, maxAmount)
    }

    private fun clampToLimits(minAmount: Int?, maxAmount: Int?) {
        if (minAmount != null && maxAmount != null) {
            if (currentAmount < minAmount) {
                setMinimumAmount()
            } else if (currentAmount > maxAmount) {
                setMaximumAmount()
            } else if (currentAmount >= minAmount && currentAmount <= maxAmount) {
                roundUpAmount()
            }
        }
    }

    private fun setMaximumAmount() {
        val maxAmount = appConfig.topUpConfig?.maxLimitValue
        if (maxAmount != null) {
            errorMessage.value = null
            onAmountChange(maxAmount.toString())
        }
    }

    private fun setMinimumAmount() {
        val minAmount = appConfig.topUpConfig?.minLimitValue
        if (minAmount != null) {
            errorMessage.value = null
            onAmountChange(minAmount.toString())
        }
    }

    private fun roundUpAmount() {
        errorMessage.value = null
        // Rounds up to a whole number, so 12.1 becomes "13".
        onAmountChange(ceil(currentAmount).toInt().toString())
    }

    fun getCurrencyText(): String {
        return AreaManager.getInstance().getCurrentArea().currencySymbol
    }

    fun getTopUpAmountOptions(): ArrayList<TopUpAmountOption>? {
        // Returns an empty list instead of null when no amount options are configured.
        return if (ConfigHolder.config.topUpConfig?.amountOptions == null) {
            ArrayList()
        } else {
            ConfigHolder.config.topUpConfig?.amountOptions
        }
    }

    fun getCustomerCardConfigurations() {
        makeApiCall {
            launch {
                val configurations = repository.getCustomerCardConfigurations()
                if (configurations != null) {
                    _cardActionEvents.emit(configurations)
                } else {
                    handleServerError(null, null)
                }
            }
        }
    }

    fun validateBelnefenNumber(belnefenNumber: String, cardBin: Int) {
        makeApiCall {
            val response = repository.validateBelnefenNumber(belnefenNumber, cardBin)
            if (response != null) {
                _navigationEvents.emit(response)
            } else {
                handleServerError(null, null)
            }
        }
    }

    fun getBelnefenBalance(belnefenNumber: String) {
        makeApiCall {
            launch {
                val balance = repository.getBelnefenBalance(belnefenNumber)
                if (balance != null) {
                    _navigationEvents.emit(balance)
                } else {
                    handleServerError(null, null)
                }
            }
        }
    }

    fun getBelnefenTransaction() {
        makeApiCall {
            launch {
                val transaction = repository.getBelnefenTransaction()
                if (transaction != null) {
                    _navigationEvents.emit(transaction)
                } else {
                    handleServerError(null, null)
                }
            }
        }
    }

    fun getNewHyperPayRecurring(
        selectedAmount: String,
        currency: String,
        paymentType: String,
        paymentMethod: String,
        cardType: String?,
        registrationId: String?
    ) {
        makeApiCall {
            launch {
                val response = repository.getNewHyperPayRecurring(
                    selectedAmount,
                    currency,
                    paymentType,
                    paymentMethod,
                    cardType,
                    registrationId
                )
                if (response != null) {
                    _navigationEvents.emit(response)
                } else {
                    handleServerError(null, null)
                }
            }
        }
    }

    private fun createCardList(transactions: CreditCardTopUpConfig) {
        val topUpConfigModel = CreditCardTopUpConfigMapper.map(transactions)
        // This replaces the shared config, but appConfig still refers to the model read when this
        // view model was built. Only ConfigHolder.config readers see this one.
        ConfigHolder.config = topUpConfigModel
        val selectedRegId = selectedRegistrationId
        val records: MutableList<HyperPayCardRecord> = ArrayList<HyperPayCardRecord>()
        val activeCards = topUpConfigModel.hyperPayActiveCards
        if (activeCards != null) {
            for (transaction in activeCards) {
                val record = HyperPayCardRecord()
                record.cardNumber = transaction.ccNumberValue
                record.cardName = transaction.ccNameValue
                record.cardBrand = transaction.cardBrandName
                record.expiry = transaction.expireDate
                record.registrationID = transaction.registrationIdValue
                record.bin = transaction.binCode
                // A null favourite flag is stored as false.
                record.favorite = if (transaction.favoriteFlag == null) false else transaction.favoriteFlag
                records.add(record)
                // Restores the card saved in preferences. If no card matches, the selection is
                // left as it was, and cardsLoaded falls back to the first card only while nothing
                // is selected.
                if (selectedRegId != null && record.registrationID == selectedRegId) {
                    selectedCardState.value = record
                }
            }
        }
        repository.insertCardRecords(records)
        getCardList()
    }

    object TopUpCodes {
        const val ZERO: Int = 0
        const val TWO: Int = 2
        const val THREE: Int = 3
        const val FOUR: Int = 4
        const val FIVE: Int = 5
        const val SIX: Int = 6
        const val SEVEN: Int = 7
    }
}
