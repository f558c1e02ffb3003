/*
 * Holds the Compose state and event flows for a wallet top-up screen: the amount text, the
 * saved-card list and selection, and a bottom-sheet flag. Every amount edit (typing, the plus and
 * minus steps, clamping) writes amountText through amountUpdater and is checked against min and
 * max limits. Those limits come from the shared config, read afresh from ConfigHolder on every
 * access. Cards flow from loadCardsFromConfigFor, which replaces that config, stores the converted
 * records and then loads cards through the interactor into cardRecords. The chosen card is kept as
 * a registration ID in session preferences, while payments and belnefen work run as jobs on
 * viewModelScope.
 */
package me.com.bravono.walletrevamp.ui.wallettopup

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope
import checkout.CheckOutData
import app.dto.HyperPaymentRequest
import app.startup.ConfigHolder
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlin.math.ceil
import me.com.bravono.network.retrofit.endpoints.TopUpConfigEndpoint
import me.com.bravono.domain.managers.AreaManager
import me.com.bravono.infrastructure.database.HyperPayCardRecord
import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData
import me.com.bravono.infrastructure.preferences.SessionPreferences
import me.com.bravono.models.CreditCardTopUpConfigModel
import me.com.bravono.models.PriceAdjustment
import me.com.bravono.onboarding.ui.base.BaseViewModel
import me.com.bravono.onboarding.utlis.DetailedError
import me.com.bravono.onboarding.utlis.IdleState
import me.com.bravono.presentation.account.wallet.topuptelco.selectTopupType.CreditCardTopUpConfig
import me.com.bravono.utils.formatToOneDecimalText
import me.com.bravono.utils.sanitizeDecimalInput
import me.com.bravono.v2.ui.wallet.interactors.CardLoadInteractor
import me.com.bravono.walletrevamp.domain.WalletTopUpAmountRepository
import me.com.raltatia.repos.TranslationManager

/**
 * The base class is built from repository.dataManager. errorEvents and sendEvent, used below, are
 * not declared in this class.
 */
class WalletTopUpAmountViewModel(
    val repository: WalletTopUpAmountRepository,
    private val preferencesRepository: SessionPreferences,
    private val walletCheckoutInteractor: CardLoadInteractor,
    val translationManager: TranslationManager,
    val networkConnectionObserver: ConnectivityLiveData
) : BaseViewModel(repository.dataManager) {

    /**
     * 1) Card availability state
     */
    val balanceState = mutableStateOf(ConfigHolder.getConfig().isCardEnabled)

    /**
     * 2) Card list + selection state
     */
    val cardRecords: MutableState<List<HyperPayCardRecord>> =
        mutableStateOf(emptyList())

    /**
     * Set in two places: to the record whose registration ID matches the stored one while
     * loadCardsFromConfigFor builds records, and to the first loaded card when still null.
     * isSelectedCard does not read it; it checks preferences instead.
     */
    val selectedCard: MutableState<HyperPayCardRecord?> =
        mutableStateOf(null)

    /**
     * Read from preferences on every access, so a saveSelectedCard call is seen at once. Null
     * means no card has been chosen yet.
     */
    private val selectedRegistrationId: String?
        get() = preferencesRepository.getSelectedCardRegistrationId()

    /**
     * 3) Bottom sheet state (open/close) + simple boolean flags
     */
    private var _bottomSheetState = MutableStateFlow(false)
    /**
     * Read-only view of the bottom-sheet flag. As a StateFlow it skips a value equal to the
     * current one, so emitting the same visibility twice notifies collectors only once.
     */
    val bottomSheetFlow: StateFlow<Boolean> = _bottomSheetState.asStateFlow()

    var isCardSelectionEnabled: Boolean = false
    var isBottomSheetVisible: Boolean = false

    /**
     * Navigation events
     */
    var navigationEventsMutable = MutableSharedFlow<Any>()
    /**
     * A MutableSharedFlow with default settings has no replay, so an event emitted while nothing
     * collects is lost.
     */
    val navigationEvents: SharedFlow<Any> = navigationEventsMutable.asSharedFlow()

    /**
     * App config shortcut
     */
    val configuration: CreditCardTopUpConfigModel
        get() = ConfigHolder.getConfig()

    /**
     * 4) Top-up screen state
     */
    val amountText: MutableState<String> = mutableStateOf("")
    /**
     * The single write path for the amount text; every amount function below goes through it.
     */
    val amountUpdater: (String) -> Unit = { amount ->
        amountText.value = amount
    }

    var checkedState = mutableStateOf(false)

    var errorMessage = mutableStateOf<PriceAdjustment?>(null)
    val transactionsText = mutableStateOf("")
    val belnefenBalanceText = mutableStateOf("")
    val belnefenTransactionText = mutableStateOf("")
    val belnefenNumberText = mutableStateOf("")
    val belnefenCardNumberText = mutableStateOf("")
    val belnefenCvvText = mutableStateOf("")

    var selectedTopUpType = mutableStateOf<WalletTopUpAmountEvent>(WalletTopUpAmountEvent.Submit)
    var selectedPaymentType = mutableStateOf<WalletTopUpAmountEvent>(WalletTopUpAmountEvent.Submit)

    val cardActionEvents = MutableSharedFlow<String>()
    val cardActionFlow: SharedFlow<String> = cardActionEvents.asSharedFlow()

    /**
     * Public and set from outside; none of the text handlers in this class write it, yet
     * clampAmount and roundUpAmount read only this value.
     */
    var amountValue: Float = 0f

    /**
     * 5A) Card selection logic
     */
    fun isSelectedCard(index: Int): Boolean {
        // Read once so both branches see the same preference value.
        val registrationId = selectedRegistrationId
        // With no stored choice the first card counts as selected. For example, index 0 gives true
        // and index 2 gives false.
        return if (registrationId == null) {
            index == 0
        } else {
            // Here index must be within cardRecords.value, or the list access throws.
            cardRecords.value[index].registrationID == registrationId
        }
    }

    fun saveSelectedCard(index: Int) {
        // Only persists the registration ID; selectedCard is not changed here.
        preferencesRepository.setSelectedCardRegistrationId(cardRecords.value[index].registrationID)
    }

    /**
     * 5B) Bottom sheet control
     */
    fun changeBottomSheetState(visible: Boolean) {
        viewModelScope.launch {
            // Emitting to a StateFlow does not suspend; the launch only lets a non-suspend caller
            // use emit.
            _bottomSheetState.emit(visible)
        }
    }

    /**
     * 5C) Country config and card loading
     */
    fun getCountryConfig(countryCode: String) {
        viewModelScope.launch {
            // Runs in viewModelScope, so the work is cancelled when the view model is cleared.
            loadCountryConfig(countryCode)
        }
    }

    private fun getCardList() {
        walletCheckoutInteractor.loadCards(
            object : CardLoadInteractor.CardsLoadedCallback {
                override fun onCardsLoaded(cardRecords: ArrayList<HyperPayCardRecord>) {
                    // Falls back to the first card only when nothing is selected, so a match found
                    // by loadCardsFromConfigFor is kept.
                    if (selectedCard.value == null && cardRecords.isNotEmpty()) {
                        selectedCard.value = cardRecords[0]
                    }

                    emitCardRecordsList(cardRecords)
                }
            })
    }

    private fun emitCardRecordsList(cardRecords: ArrayList<HyperPayCardRecord>) {
        viewModelScope.launch {
            // Written inside the launched coroutine, after which IdleState is emitted to
            // errorEvents.
            this@WalletTopUpAmountViewModel.cardRecords.value = cardRecords
            errorEvents.emit(IdleState)
        }
    }

    private fun openCheckout(amount: String, currencyCode: String, paymentType: String, merchantTransactionId: String, threeDSecurity: String, integrity: String): CheckOutData {
        // CheckOutData takes its arguments in a different order from this method's parameters, so
        // swapping them silently mismatches fields. A non-numeric amount throws
        // NumberFormatException.
        return CheckOutData(amount.toDouble(), threeDSecurity, integrity, merchantTransactionId, currencyCode, paymentType)
    }

    private suspend fun showErrorMessage(message: String) {
        errorEvents.emit(DetailedError(message))
    }

    /**
     * Maps a server error message, or else its code, to a translated error message.
     */
    suspend fun showCheckoutErrorFor(errorMessage: String?, errorCode: Int?) {
        // A non-empty message wins over errorCode. Matches are case-sensitive substrings tried in
        // order, so the first hit decides. For example, "Invalid card number" gives 461, "Expired
        // Card" gives 462, and any other text gives 500.
        val code = if (!errorMessage.isNullOrEmpty()) {
            when {
                errorMessage.contains("card number") -> 461
                errorMessage.contains("Expired Card") || errorMessage.contains("expiry") -> 462
                errorMessage.contains("CVV") -> 463
                errorMessage.contains("payment failed") || errorMessage.contains("Something went wrong") -> 400
                else -> 500
            }
        } else {
            // With no usable message, a null code is treated as 400.
            errorCode ?: 400
        }
        // Codes not listed here, such as 401, show no message at all.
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
        // Reads the limit through configuration, so it always uses the latest stored config.
        val minAmount = configuration.topUpConfig?.minLimit
        val current = amountText.value.toDoubleOrNull()
        val newValue = if (minAmount != null) {
            when {
                // Empty or non-numeric text leaves the field unchanged.
                current == null -> null
                (current - 1) < minAmount -> {
                    // The step is refused and the current value kept. For example, with a minimum
                    // of 10, "10.5" would become 9.5, so FIVE is sent and the text is rewritten as
                    // formatToOneDecimalText(10.5).
                    sendEvent(TopUpCodes.FIVE)
                    current
                }
                else -> current - 1
            }
        } else {
            // With no minimum the value stops at zero, so "0.4" becomes 0.0 rather than -0.6.
            current?.minus(1)?.coerceAtLeast(0.0)
        }
        // Any non-null result clears the error and rewrites the text, even when the value did not
        // change.
        newValue?.let {
            errorMessage.value = null
            amountUpdater(formatToOneDecimalText(it))
        }
    }

    fun incrementAmount() {
        val maxAmount = configuration.topUpConfig?.maxLimit

        var newValue: Double? = null
        // The plus step on a non-empty field; empty text is handled after this block.
        if (amountText.value.length > 0) {
            val current = amountText.value.toDoubleOrNull()
            newValue = if (maxAmount != null && current != null) {
                // A result equal to the maximum is allowed. With a maximum of 100, "99" becomes
                // 100, while "99.5" sends SIX and keeps 99.5.
                if ((current + 1) > maxAmount) {
                    sendEvent(TopUpCodes.SIX)
                    current
                } else {
                    current + 1
                }
            } else {
                // Non-numeric text gives null here, so nothing is written.
                current?.plus(1)
            }
            newValue?.let {
                errorMessage.value = null
                amountUpdater(formatToOneDecimalText(it))
            }
        }
        // An empty field starts at "1" whatever the limits are.
        if (amountText.value.isEmpty()) {
            errorMessage.value = null
            amountUpdater(1.toString())
        }
    }

    fun onAmountChanged(newValue: TextFieldValue) {
        // Each keystroke clears any shown error first.
        errorMessage.value = null
        val minAmount = configuration.topUpConfig?.minLimit
        val maxAmount = configuration.topUpConfig?.maxLimit
        // Leading zeros are stripped before sanitizing, so "007." becomes "7.".
        val amount = sanitizeDecimalInput(newValue.text.trimStart('0'))
        // A null sanitize result means the keystroke is dropped and the field keeps its old text.
        if (amount != null) {
            updateAmountIfInRange(minAmount, maxAmount, amount)
        }
    }

    /**
     * A value above the maximum is ignored, so the field keeps its previous text; a value below
     * the minimum is kept while typing and refused on payment (the activity's submitCardPayment).
     * A value that does not parse as a number clears the field.
     */
    private fun updateAmountIfInRange(minAmount: Int?, maxAmount: Int?, amount: String) {
        // minAmount only picks the branch and is never compared with value. For example, with a
        // maximum of 500, "450" is accepted, "500" is accepted and "600" is dropped.
        val value = amount.toDoubleOrNull()
        if (value != null) {
            if (minAmount != null) {
                if (maxAmount != null) {
                    if (value <= maxAmount) {
                        amountUpdater(amount)
                    }
                } else {
                    amountUpdater(amount)
                }
            } else if (maxAmount != null) {
                if (value <= maxAmount) {
                    amountUpdater(amount)
                }
            } else {
                amountUpdater(amount)
            }
        } else {
            amountUpdater("")
        }
    }

    fun clampAmount() {
        // This works on amountValue, not on the text field. Zero is replaced by the minimum, and
        // if no minimum is configured nothing changes.
        if (amountValue == 0f) {
            setMinimumAmount()
            return
        }

        val minAmount = configuration.topUpConfig?.minLimit
        val maxAmount = configuration.topUpConfig?.maxLimit

        // With no limits the value is only rounded up, so 12.3 becomes "13".
        if (minAmount == null && maxAmount == null) {
            roundUpAmount()
            return
        }

        // Only a minimum is set, so values at or above it are rounded up.
        if (minAmount != null && maxAmount == null) {
            if (amountValue < minAmount) {
                setMinimumAmount()
            } else {
                roundUpAmount()
            }
            return
        }

        // Only a maximum is set, so values at or below it are rounded up.
        if (minAmount == null && maxAmount != null) {
            if (amountValue > maxAmount) {
                setMaximumAmount()
            } else {
                roundUpAmount()
            }
            return
        }

        // Both limits are non-null by now, because every other case returned above.
        clampToLimits(minAmount, maxAmount)
    }

    /**
     * With limits of 10 and 500, 7.2 becomes "10", 620 becomes "500" and 42.1 becomes "43". Since
     * the limits are whole numbers, rounding a value inside them up cannot pass the maximum.
     */
    private fun clampToLimits(minAmount: Int?, maxAmount: Int?) {
        if (minAmount != null && maxAmount != null) {
            if (amountValue < minAmount) {
                setMinimumAmount()
            } else if (amountValue > maxAmount) {
                setMaximumAmount()
            } else if (amountValue >= minAmount && amountValue <= maxAmount) {
                roundUpAmount()
            }
        }
    }

    private fun setMaximumAmount() {
        // The limit is read again from config; if it is now absent, nothing is written.
        val maxAmount = configuration.topUpConfig?.maxLimit
        if (maxAmount != null) {
            errorMessage.value = null
            amountUpdater(maxAmount.toString())
        }
    }

    private fun setMinimumAmount() {
        // If no minimum is configured, neither the text nor the error changes.
        val minAmount = configuration.topUpConfig?.minLimit
        if (minAmount != null) {
            errorMessage.value = null
            amountUpdater(minAmount.toString())
        }
    }

    private fun roundUpAmount() {
        errorMessage.value = null
        // Rounds up to a whole number, so 7.01 gives "8" and 7.0 stays "7".
        amountUpdater(ceil(amountValue).toInt().toString())
    }

    /**
     * Looked up on every access from the current area of the AreaManager instance.
     */
    val currencySymbol: String
        get() = AreaManager.getInstance().getCurrentArea().currencySymbol

    val topUpOptions: ArrayList<PriceAdjustment>?
        get() {
        // A missing amount list is turned into an empty list.
        return if (ConfigHolder.getConfig().topUpConfig?.getWalletTopUpAmountList() == null) {
            ArrayList()
        } else {
            ConfigHolder.getConfig().topUpConfig?.getWalletTopUpAmountList()
        }
    }

    fun getCustomerCardConfigurations() {
        viewModelScope.launch {
            loadCustomerCardConfigurations()
        }
    }

    fun validateBelnefenNumber(otp: String, balance: Int) {
        // Delegates to a viewModelScope extension, passing this view model so it can update its
        // state.
        viewModelScope.validateBelnefenNumber(this, otp, balance)
    }

    fun loadBelnefenBalance(belnefenNumber: String) {
        viewModelScope.launch {
            loadBelnefenBalance(this@WalletTopUpAmountViewModel, belnefenNumber)
        }
    }

    fun loadBelnefenTransactions() {
        viewModelScope.launch {
            // The job receives this view model and runs inside the launched coroutine.
            GetBelnefenTransactionJob(this@WalletTopUpAmountViewModel).run()
        }
    }

    fun createHyperPayRecurringPayment(
        amount: String,
        currency: String,
        paymentType: String,
        paymentMethod: String,
        cardBrand: String?,
        registrationId: String?
    ) {
        viewModelScope.launch {
            // A null card brand or registration ID is passed on as an empty string.
            NewHyperPayRecurringJob(
                this@WalletTopUpAmountViewModel,
                amount,
                currency,
                paymentType,
                paymentMethod,
                cardBrand ?: "",
                registrationId ?: ""
            ).run()
        }
    }

    /** The request for a recurring payment with a saved card; the amount text is read as a number. */
    fun createCheckoutDataFor(
        selectedAmount: String,
        currency: String,
        paymentType: String,
        paymentMethod: String,
        cardType: String,
        registrationId: String
    ): HyperPaymentRequest {
        return HyperPaymentRequest(
            amount = selectedAmount.toDouble(),
            cardType = cardType,
            registrationId = registrationId,
            paymentMethod = paymentMethod,
            currency = currency,
            paymentType = paymentType
        )
    }

    fun loadCardsFromConfigFor(transactions: CreditCardTopUpConfig) {
        // Converts the endpoint response into the domain config model.
        val topUpConfigModel = TopUpConfigEndpoint().toDomainConfig(transactions)
        // This replaces the shared config, which configuration reads on every access.
        ConfigHolder.setConfig(topUpConfigModel)
        // Read once before the loop, so every record is compared with the same stored ID.
        val selectedRegId = selectedRegistrationId
        val records: MutableList<HyperPayCardRecord> = ArrayList<HyperPayCardRecord>()
        val activeCards = topUpConfigModel.hyperPayActiveCards
        if (activeCards != null) {
            for (transaction in activeCards) {
                val record = HyperPayCardRecord()
                record.cardNumber = transaction.ccNumber
                record.cardName = transaction.ccName
                record.cardBrand = transaction.cardBrand
                record.expiry = transaction.expire
                record.registrationID = transaction.registrationId
                record.bin = transaction.bin
                // A missing favorite flag is stored as false.
                record.favorite = if (transaction.favorite == null) false else transaction.favorite
                records.add(record)
                // If no record matches, selectedCard keeps its earlier value, and getCardList may
                // later fill it with the first card.
                if (selectedRegId != null && record.registrationID == selectedRegId) {
                    selectedCard.value = record
                }
            }
        }
        // The records are stored before getCardList asks the interactor for cards.
        repository.storeHyperPayRecords(records)
        getCardList()
    }

    /**
     * Codes passed to sendEvent. FIVE is sent when a minus step would go below the minimum, and
     * SIX when a plus step would exceed the maximum.
     */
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
