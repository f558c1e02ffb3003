/*
 * Backs the wallet top-up amount screen with Compose state and flows: it loads the customer's card
 * configuration, turns it into card records and submits recurring card payments. In
 * getCustomerCardConfigurations, the fetched config is stored in ConfigHolder, the saved default
 * card is preselected, the records are stored through the repository, and the interactor's
 * callback then publishes the list and a CardListRefreshEvent. Typed input, the plus and minus
 * buttons and adjustAmountToRange all write amountText through onTopUpAmountUpdate, and they clear
 * selectedLimitState whenever they write. Payment results go out as a balance on messages, or as
 * localized ShowMessageEvent errors on errorEvents.
 */
package me.com.bravono.walletrevamp.ui.wallettopup

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlin.math.ceil
import app.dto.HyperPaymentRequest
import app.phone.ApiResult
import app.startup.ConfigHolder
import me.com.bravono.domain.managers.AreaManager
import me.com.bravono.infrastructure.database.HyperPayCardRecord
import me.com.bravono.infrastructure.preferences.PreferencesRepositoryRevamp
import me.com.bravono.models.CreditCardTopUpConfigModel
import me.com.bravono.models.PriceAdjustment
import me.com.bravono.network.retrofit.endpoints.TopUpConfigEndpoint
import me.com.bravono.onboarding.ui.base.BaseViewModel
import me.com.bravono.onboarding.utlis.CardListRefreshEvent
import me.com.bravono.onboarding.utlis.LoadingEvent
import me.com.bravono.onboarding.utlis.ShowMessageEvent
import me.com.bravono.presentation.account.wallet.topuptelco.selectTopupType.CreditCardTopUpConfig
import me.com.bravono.utils.formatToOneDecimalText
import me.com.bravono.utils.sanitizeDecimalInput
import me.com.bravono.v2.ui.wallet.interactors.CardLoadInteractor
import me.com.bravono.walletrevamp.domain.WalletTopUpAmountRepository

/**
 * ViewModel for the wallet top-up amount screen.
 *
 * Manages:
 * - Card list and card selection state
 * - Amount input and range validation
 * - HyperPay recurring payment requests via [WalletTopUpAmountRepository]
 * - Customer card configuration loading
 * - Default card persistence via [PreferencesRepositoryRevamp]
 */
class WalletTopUpAmountRevampedViewModel(
    val repository: WalletTopUpAmountRepository,
    private val preferencesRepository: PreferencesRepositoryRevamp,
    private val walletCheckoutInteractor: CardLoadInteractor
) : BaseViewModel(repository.dataManager) {

    // --- Card list state ---
    val loadingState: MutableState<Boolean> =
        mutableStateOf(ConfigHolder.getConfig().isCardEnabled)

    val cardRecordsState: MutableState<List<HyperPayCardRecord>> = mutableStateOf(emptyList())

    /** Currently selected card; defaults to first card when card list loads. */
    val selectedCardState: MutableState<HyperPayCardRecord?> = mutableStateOf(null)

    // Bottom sheet
    private var bottomSheetStateFlow = MutableStateFlow(false)
    /**
     * Being a StateFlow, emitting a value equal to the current one does not notify collectors
     * again.
     */
    val bottomSheetState: StateFlow<Boolean> = bottomSheetStateFlow.asStateFlow()

    var bottomSheetOpen: Boolean = false

    /**
     * Captured from ConfigHolder at construction; the amount rules read their min and max limits
     * from this reference.
     */
    val creditCardConfig: CreditCardTopUpConfigModel = ConfigHolder.getConfig()

    // Amount input state
    val amountText: MutableState<String> = mutableStateOf("")
    /**
     * Every write to amountText in this class goes through this lambda.
     */
    val onTopUpAmountUpdate: (String) -> Unit = { amount -> amountText.value = amount }
    /**
     * Read by adjustAmountToRange; a value of 0 there means nothing was typed, and the field is
     * filled with the minimum.
     */
    var typedAmount: Float = 0f

    /** True when the amount was handed in without VAT, so the whole amount counts as added. */
    var vatExcluded = false

    var cardListVisible: MutableState<Boolean> = mutableStateOf(false)
    var cardSelectionEnabled = false
    var selectedLimitState: MutableState<PriceAdjustment?> = mutableStateOf(null)

    var topUpStatusState: MutableState<BottomSheetState> =
        mutableStateOf(BottomSheetState.Idle)
    /**
     * Looked up from AreaManager on each access, so it follows the current area.
     */
    val currencySymbol: String
        get() = AreaManager.getInstance().currentArea.currencySymbol

    var bottomSheetContentState: MutableState<BottomSheetState> =
        mutableStateOf(BottomSheetState.Idle)

    /**
     * Codes passed to sendEvent; the amount buttons here send only AMOUNT_BELOW_MIN and
     * AMOUNT_ABOVE_MAX.
     */
    object ScreenEvents {
        const val STATE_0 = 0
        const val STATE_2 = 2
        const val STATE_3 = 3
        const val STATE_4 = 4
        const val AMOUNT_BELOW_MIN = 5
        const val AMOUNT_ABOVE_MAX = 6
        const val STATE_7 = 7
    }


    fun getCardLimits(): ArrayList<PriceAdjustment>? {
        // Returns an empty list instead of null when there is no top-up config or no amount list.
        return if (ConfigHolder.getConfig().topUpConfig?.getWalletTopUpAmountList() == null) ArrayList()
        else ConfigHolder.getConfig().topUpConfig?.getWalletTopUpAmountList()
    }

    fun getCustomerCardConfigurations() {
        viewModelScope.launch {
            launch {
                // LoadingEvent is emitted before the request, so the screen can show progress
                // while the flow is collected.
                errorEvents.emit(LoadingEvent)
                val areaCode: String = AreaManager.getInstance().currentAreaCode
                repository.getCustomerCardConfigurations(areaCode).collect { result ->
                    when (result) {
                        is ApiResult.Success -> {
                            val config = result.data
                            // A success with no data is reported as a generic server error rather
                            // than being ignored.
                            if (config != null) applyCardConfig(config)
                            else errorEvents.emit(ShowMessageEvent(getLocalizedString("generic_server_error")))
                        }
                        is ApiResult.Failure -> {
                            // A failure's errorKey is used as a localization key; without one, the
                            // generic server error string is shown.
                            val msg = result.errorBody?.details?.errorKey
                            if (msg != null) errorEvents.emit(ShowMessageEvent(getLocalizedString(msg)))
                            else errorEvents.emit(ShowMessageEvent(getLocalizedString("generic_server_error")))
                        }
                        else -> Unit
                    }
                }
            }
        }
    }

    private fun applyCardConfig(config: CreditCardTopUpConfig) {
        // The converted config replaces the top-up config in ConfigHolder, so later reads such as
        // getCardLimits see it.
        val account = TopUpConfigEndpoint().toDomainConfig(config)
        ConfigHolder.setTopUpConfig(account)
        val savedId = getSavedRegistrationId()
        val cards = ArrayList<HyperPayCardRecord>()
        account.hyperPayActiveCards?.forEach { card ->
            val record = HyperPayCardRecord().also {
                it.cardNumber = card.ccNumber
                it.cardName = card.ccName
                it.cardBrand = card.cardBrand
                it.expiry = card.expire
                it.registrationID = card.registrationId
                it.bin = card.bin
                // A missing favorite flag is stored as false.
                it.favorite = card.favorite ?: false
            }
            cards.add(record)
            // Preselects the card that matches the saved default. This happens before
            // registerCardListener, so the callback's first-card fallback applies only when no
            // saved card matched.
            if (savedId != null && record.registrationID == savedId) selectedCardState.value = record
        }
        repository.storeHyperPayRecords(cards)
        // Runs after the records are stored, so the interactor loads the list that was just saved.
        registerCardListener()
    }

    private fun registerCardListener() {
        walletCheckoutInteractor.loadCards(object :
            CardLoadInteractor.CardsLoadedCallback {
            override fun onCardsLoaded(cardRecords: ArrayList<HyperPayCardRecord>) {
                // Keeps an existing selection; only an empty selection falls back to the first
                // card.
                if (selectedCardState.value == null && cardRecords.isNotEmpty()) {
                    selectedCardState.value = cardRecords[0]
                }
                emitCardRecordsList(cardRecords)
            }
        })
    }

    fun getNewHyperPayRecurring(
        selectedAmount: String,
        currency: String,
        paymentType: String,
        paymentMethod: String,
        cardType: String?,
        registrationId: String?
    ) {
        viewModelScope.launch {
            launch {
                // The amount is parsed in buildPaymentRequest after LoadingEvent is emitted, so
                // selectedAmount must be a valid Double string.
                errorEvents.emit(LoadingEvent)
                val request = buildPaymentRequest(
                    selectedAmount, currency, paymentType,
                    paymentMethod, cardType, registrationId
                )
                repository.getNewHyperPayRecurring(request).collect { result ->
                    when (result) {
                        is ApiResult.Success -> {
                            // A success without a balance value is shown as a generic server
                            // error.
                            val newBalance = result.data?.balance?.value
                            // The new balance goes to messages for the screen to show.
                            if (newBalance != null) messageFlow.emit(newBalance)
                            else errorEvents.emit(ShowMessageEvent(getLocalizedString("generic_server_error")))
                        }
                        is ApiResult.Failure -> {
                            val msg = result.message
                            // A null message is passed as an empty string, which makes
                            // handleCheckoutError fall back to errorCode.
                            if (msg != null) handleCheckoutError(msg, result.errorCode)
                            else handleCheckoutError("", result.errorCode)
                        }
                        else -> Unit
                    }
                }
            }
        }
    }

    private fun buildPaymentRequest(
        selectedAmount: String,
        currency: String,
        paymentType: String,
        paymentMethod: String,
        cardType: String?,
        registrationId: String?
    ) = HyperPaymentRequest(
        selectedAmount.toDouble(),
        cardType,
        registrationId,
        paymentMethod,
        currency,
        paymentType
    )

    /**
     * Maps a failure to a localized message in two steps. A non-empty message picks a code by
     * case-sensitive substring, and the first match wins; for example, "Expired Card on file"
     * gives 462, then invalid_expiry_date. An empty message uses errorCode, or 400 when that is
     * null. Codes 0, 464 and 465 can only come from errorCode; any code not listed in the second
     * step emits nothing.
     */
    private suspend fun handleCheckoutError(errorMessage: String?, errorCode: Int?) {
        val code = if (!errorMessage.isNullOrEmpty()) {
            when {
                errorMessage.contains("card number") -> 461
                errorMessage.contains("Expired Card") || errorMessage.contains("expiry") -> 462
                errorMessage.contains("CVV") -> 463
                errorMessage.contains("payment failed") ||
                    errorMessage.contains("Something went wrong") -> 400
                else -> 500
            }
        } else {
            errorCode ?: 400
        }
        when (code) {
            461 -> emitMessage(getLocalizedString("invalid_card_number"))
            462 -> emitMessage(getLocalizedString("invalid_expiry_date"))
            463 -> emitMessage(getLocalizedString("invalid_cvv"))
            0 -> emitMessage(getLocalizedString("error_conection"))
            464, 465 -> emitMessage(getLocalizedString("checkout_generic_error"))
            400, 500 -> emitMessage(getLocalizedString("wallet_top_up_generic_message"))
        }
    }

    // --- Amount validation
    fun onAmountTextChanged(newValue: TextFieldValue) {
        // Typing clears any preset limit the user picked, so a chosen preset and the typed text
        // never disagree.
        selectedLimitState.value = null
        val minAmount = creditCardConfig.topUpConfig?.minLimit
        val maxAmount = creditCardConfig.topUpConfig?.maxLimit
        // Leading zeros are stripped before sanitizing, e.g. "0012." becomes "12."; a lone "0"
        // becomes "".
        val newText = newValue.text.trimStart('0')
        val validated = sanitizeDecimalInput(newText)
        // When sanitizeDecimalInput returns null, nothing is written and the field keeps its
        // previous text.
        validated?.let { applyTypedAmount(minAmount, maxAmount, it) }
    }

    /**
     * A non-numeric string clears the field. A number above the configured maximum is ignored and
     * the previous text stays, e.g. with min 10 and max 500, typing "600" leaves the field
     * unchanged. A number below the minimum is kept while typing and refused on payment (the
     * activity's submitTopUpRequest).
     */
    private fun applyTypedAmount(minAmount: Int?, maxAmount: Int?, amountString: String) {
        val amount = amountString.toDoubleOrNull()
        if (amount == null) {
            onTopUpAmountUpdate("")
            return
        }
        when {
            // With both limits set, only the maximum is checked here; the minimum is left to
            // adjustAmountToRange and payment.
            minAmount != null && maxAmount != null ->
                if (amount <= maxAmount) onTopUpAmountUpdate(amountString)
            minAmount != null -> onTopUpAmountUpdate(amountString)
            maxAmount != null -> if (amount <= maxAmount) onTopUpAmountUpdate(amountString)
            else -> onTopUpAmountUpdate(amountString)
        }
    }

    /**
     * Snaps typedAmount into the configured range and rounds it up. With min 10 and max 500: 0 or
     * 5 gives "10", 600 gives "500", and 12.3 gives "13". With no limits, only the rounding
     * applies.
     */
    fun adjustAmountToRange() {
        if (typedAmount == 0f) { fillMinAmount(); return }
        val minAmount = creditCardConfig.topUpConfig?.minLimit
        val maxAmount = creditCardConfig.topUpConfig?.maxLimit
        when {
            minAmount == null && maxAmount == null -> fillDefaultAmount()
            minAmount != null && maxAmount == null ->
                if (typedAmount < minAmount) fillMinAmount() else fillDefaultAmount()
            minAmount == null && maxAmount != null ->
                if (typedAmount > maxAmount) fillMaxAmount() else fillDefaultAmount()
            else -> applyAmountRange(minAmount, maxAmount)
        }
    }

    private fun applyAmountRange(minAmount: Int?, maxAmount: Int?) {
        if (minAmount != null && maxAmount != null) {
            when {
                typedAmount < minAmount -> fillMinAmount()
                typedAmount > maxAmount -> fillMaxAmount()
                // Covers the remaining case; with both bounds checked above, any ordinary number
                // lands here.
                typedAmount in minAmount.toFloat()..maxAmount.toFloat() -> fillDefaultAmount()
            }
        }
    }

    private fun fillMinAmount() {
        // Does nothing, not even clearing the preset, when no minimum is configured.
        creditCardConfig.topUpConfig?.minLimit?.let { min ->
            selectedLimitState.value = null
            onTopUpAmountUpdate(min.toString())
        }
    }

    private fun fillMaxAmount() {
        // Does nothing when no maximum is configured.
        creditCardConfig.topUpConfig?.maxLimit?.let { max ->
            selectedLimitState.value = null
            onTopUpAmountUpdate(max.toString())
        }
    }

    private fun fillDefaultAmount() {
        selectedLimitState.value = null
        // Rounds up to a whole number, e.g. 7.01 becomes "8".
        onTopUpAmountUpdate(ceil(typedAmount).toInt().toString())
    }

    /**
     * Lowers the amount by 1. With min 10 and text "10.5", 9.5 would fall below the minimum, so
     * AMOUNT_BELOW_MIN is sent and 10.5 is written back unchanged. Without a minimum, the amount
     * stops at 0, e.g. "0.5" becomes 0.0. Empty or non-numeric text is left alone.
     */
    fun decrementAmount() {
        val min = creditCardConfig.topUpConfig?.minLimit
        var currentAmount = amountText.value.toDoubleOrNull()
        if (min != null && currentAmount != null) {
            // Going below the minimum keeps the current amount and notifies the screen
            if (currentAmount - 1 < min) sendEvent(ScreenEvents.AMOUNT_BELOW_MIN)
            else currentAmount -= 1
        } else if (currentAmount != null) {
            currentAmount = if (currentAmount - 1 <= 0.0) 0.0 else currentAmount - 1
        }
        currentAmount?.let {
            selectedLimitState.value = null
            // Runs even when the event blocked the step, so the text is rewritten through
            // formatToOneDecimalText and the preset is cleared.
            onTopUpAmountUpdate(formatToOneDecimalText(it))
        }
    }

    /**
     * Raises the amount by 1. With max 500 and text "499.5", 500.5 would exceed the maximum, so
     * AMOUNT_ABOVE_MAX is sent and the value is kept. An empty field becomes "1".
     */
    fun incrementAmount() {
        val max = creditCardConfig.topUpConfig?.maxLimit
        // Non-empty text that does not parse leaves the field untouched.
        if (amountText.value.isNotEmpty()) {
            var currentAmount = amountText.value.toDoubleOrNull()
            if (max != null && currentAmount != null) {
                // Going above the maximum keeps the current amount and notifies the screen
                if (currentAmount + 1 > max) sendEvent(ScreenEvents.AMOUNT_ABOVE_MAX)
                else currentAmount += 1
            } else if (currentAmount != null) {
                currentAmount += 1
            }
            currentAmount?.let { amount ->
                selectedLimitState.value = null
                onTopUpAmountUpdate(formatToOneDecimalText(amount))
            }
        }
        // Checked after the first branch has written, so it fires only for a field that started
        // empty.
        if (amountText.value.isEmpty()) {
            selectedLimitState.value = null
            onTopUpAmountUpdate("1")
        }
    }

    // --- Card management ---
    private var messageFlow = MutableSharedFlow<String>()
    val messages: SharedFlow<String> = messageFlow.asSharedFlow()

    private fun getSavedRegistrationId(): String? =
        preferencesRepository.getSelectedCardRegistrationId()

    /**
     * With no saved default, index 0 counts as selected. Otherwise the card at the index must
     * match the saved registration id; an index outside the list throws IndexOutOfBoundsException.
     */
    fun isCardSelected(index: Int): Boolean {
        val registrationId = getSavedRegistrationId()
        return if (registrationId == null) index == 0
        else cardRecordsState.value.get(index).registrationID == registrationId
    }

    fun setDefaultCard(index: Int) {
        // Only persists the choice; selectedCardState and cardRecordsState are not changed here.
        preferencesRepository.setSelectedCardRegistrationId(cardRecordsState.value.get(index).registrationID)
    }

    private fun emitCardRecordsList(cardRecords: ArrayList<HyperPayCardRecord>) {
        // The list is set before CardListRefreshEvent is emitted, so whatever handles the event
        // reads the new list.
        viewModelScope.launch {
            cardRecordsState.value = cardRecords
            errorEvents.emit(CardListRefreshEvent)
        }
    }

    private suspend fun emitMessage(message: String) =
        errorEvents.emit(ShowMessageEvent(message))

    fun changeBottomSheetStat(state: Boolean) {
        viewModelScope.launch {
            bottomSheetStateFlow.emit(state)
        }
    }

}
