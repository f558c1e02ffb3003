/*
 * Collects a new payment card in a Compose screen, asks the user to confirm it, and runs it
 * through a checkout with the payment SDK before reporting the result. Submitting validates the
 * form and shows a confirmation dialog. That dialog's result asks the presenter for a checkout id,
 * onCheckoutIdReceived requests checkout info, and checkoutInfoRequestSucceeded stores
 * resourcePath and submits the card transaction. transactionCompleted then either opens a web view
 * for the redirect or submits the payment resource at once. The presenter answers through
 * onPaymentStatus, which hands the balance to updateBalance, and activityFlow decides where the
 * screen goes when it finishes.
 */
package me.com.bravono.v2.ui.wallet.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.dto.CheckoutIdRequest
import app.startup.AppState
import app.startup.ConfigHolder
import com.zentero.mobile.connect.exception.PaymentError
import com.zentero.mobile.connect.exception.PaymentException
import com.zentero.mobile.connect.payment.CheckoutInfo
import com.zentero.mobile.connect.payment.card.CardPaymentParams
import com.zentero.mobile.connect.provider.Connect
import com.zentero.mobile.connect.provider.Transaction
import com.zentero.mobile.connect.provider.TransactionListener
import com.zentero.mobile.connect.provider.PaymentProvider
import event.AreaChangedEvent
import kotlinx.coroutines.launch
import me.com.bravono.application.EasyApp
import me.com.bravono.domain.managers.AreaManager
import me.com.bravono.infrastructure.database.CreditCardRecord
import me.com.bravono.infrastructure.database.HyperPayCardRecord
import me.com.raltatia.repos.TranslationManager
import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker
import me.com.bravono.infrastructure.service.tracking.uxcam.ScreenTags
import me.com.bravono.infrastructure.service.utils.CreditCardTextWatcher
import me.com.bravono.infrastructure.service.tracking.uxcam.UxCamTracker
import me.com.bravono.infrastructure.service.utils.AppUtils
import me.com.bravono.infrastructure.service.utils.FareFormatter
import me.com.bravono.infrastructure.service.utils.SessionValidator
import me.com.bravono.infrastructure.service.utils.core.DebugLog
import me.com.bravono.models.Area
import me.com.bravono.models.CheckoutIdResponse
import me.com.bravono.models.CreditCardTopUpConfigModel
import me.com.bravono.models.CreditCardRule
import me.com.bravono.models.PaymentRules
import me.com.bravono.models.PaymentStatusResponse
import me.com.bravono.models.Payment3DSecureUrlDataModel
import me.com.bravono.models.WalletBalanceV2
import me.com.bravono.network.retrofit.api.ApiCallback
import me.com.bravono.network.retrofit.api.ApiResponseData
import me.com.bravono.network.retrofit.endpoints.CustomerEndpoints
import me.com.bravono.network.retrofit.endpoints.TopUpConfigEndpoint
import me.com.bravono.presentation.account.wallet.topuptelco.selectTopupType.CreditCardTopUpConfig
import me.com.bravono.presentation.shared.activity.WebViewActivity
import me.com.bravono.utils.AppConstants
import me.com.bravono.utils.BuildEnvironment
import me.com.bravono.v2.common.ActivityNavigationFlowAndLanding
import me.com.bravono.v2.common.dialogs.AlertDialogFragment
import me.com.bravono.v2.common.model.Wallet
import me.com.bravono.v2.common.utils.CardBinChecker
import me.com.bravono.v2.common.utils.SnackbarUtils
import me.zalnevia.utilitysdk.util.CurrencyFormatter
import me.com.bravono.v2.ui.ride.utils.AddressRepository
import me.com.bravono.v2.ui.wallet.interactors.AddCreditCardInteractor
import me.com.bravono.v2.ui.wallet.presenters.AddCreditCardPresenter
import me.com.bravono.v2.ui.wallet.viewmodel.AddCardViewModel
import me.com.bravono.v2.ui.wallet.views.AddCardScreen
import me.com.bravono.v2.ui.wallet.views.AddCardView
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as PassengerTheme
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Date
import java.util.HashMap

/**
 * Acts as the view for AddCreditCardPresenter, as the SDK's TransactionListener for checkout-info
 * and transaction callbacks, and as the listener for every AlertDialogFragment it shows.
 */
class AddCardRevampedActivity : AddCardBaseActivity<AddCardViewModel>(), AddCardView, TransactionListener, AlertDialogFragment.DialogListener
{
    // Holds the form fields (cardNumber, holderName, expiryDate, cvv, cardType) and the top-up
    // amount that the payment steps below read.
    override val viewModel: AddCardViewModel by viewModels()

    companion object {
        // Result key used by onSavedCardSelected to return the chosen card and read back by the
        // two getters below.
        const val EXTRA_CARD_RECORD = "cardRecord"
        private const val EXTRA_AMOUNT = "amount"
        private const val DIALOG_TAG = "dialog"
        private const val CARD_CONFIRMATION_TAG = "cardConfirmation"
        private const val MADA_CARD_ERROR_TAG = "madaCardError"
        const val EXTRA_ACTIVITY_FLOW = "activityFlow"
        // Request code handed to Handle3DSecureActivity in showPaymentMethod.
        private const val REQUEST_3DS_SECURE = 1

        // Reads the record stored under EXTRA_CARD_RECORD and casts it, so the caller must use it
        // only on a result that holds a CreditCardRecord.
        @JvmStatic
        fun getCreditCardRecord(result: Intent): CreditCardRecord {
            return result.getSerializableExtra(EXTRA_CARD_RECORD) as CreditCardRecord
        }

        // Reads the same key as getCreditCardRecord but casts to HyperPayCardRecord, so the caller
        // must pick the getter that matches the stored type.
        @JvmStatic
        fun getHyperPayCardRecord(result: Intent): HyperPayCardRecord {
            return result.getSerializableExtra(EXTRA_CARD_RECORD) as HyperPayCardRecord
        }

        // Puts no amount extra, so onCreate reads 0f and the save-card flag comes only from
        // configureFromArea.
        fun startForResult(activity: Activity, activityFlow: ActivityNavigationFlowAndLanding, requestCode: Int) {
            val intent = Intent(activity, AddCardRevampedActivity::class.java).putExtra(
                EXTRA_ACTIVITY_FLOW,
                activityFlow
            )
            activity.startActivityForResult(intent, requestCode)
        }

        fun startWithLauncher(activity: Activity, activityFlow: ActivityNavigationFlowAndLanding,onActivityResultLauncher:ActivityResultLauncher<Intent>) {
            val intent = Intent(activity, AddCardRevampedActivity::class.java).putExtra(
                EXTRA_ACTIVITY_FLOW,
                activityFlow
            )
            onActivityResultLauncher.launch(intent)
        }

        // Always opens in the wallet flow with an amount of 0f, so updateBalance later takes the
        // toast-and-finish branch.
        fun startFromFragment(fragment: Fragment, onActivityResultLauncher:ActivityResultLauncher<Intent>) {
            val intent = Intent(fragment.requireContext(), AddCardRevampedActivity::class.java).putExtra(
                EXTRA_ACTIVITY_FLOW,
                ActivityNavigationFlowAndLanding.wallet()
            ).putExtra(EXTRA_AMOUNT, 0f)
            onActivityResultLauncher.launch(intent)
        }

        // Uses startActivity rather than a result launcher, so callingActivity is null and
        // onSavedCardSelected opens My Cards instead of returning a result.
        @JvmStatic
        fun startWithLanding(context: Context,amount: Float,activityFlow:ActivityNavigationFlowAndLanding?) {
            val intent = Intent(context, AddCardRevampedActivity::class.java)
            intent.putExtra(EXTRA_ACTIVITY_FLOW, activityFlow)
            intent.putExtra(EXTRA_AMOUNT,amount)
            context.startActivity(intent)
        }
    }

    lateinit var translationManager : TranslationManager

    lateinit var networkConnectionStateObserver: ConnectivityLiveData

    // Stays null until configureFromArea creates it, so every payment call goes through ?. and is
    // skipped while it is null.
    private var paymentProvider: PaymentProvider? = null
    // Set in onCheckoutIdReceived and read again in checkoutInfoRequestSucceeded to submit the
    // transaction.
    private var checkoutId: String? = null
    // Taken from madaAgreementId and passed along to every submitPaymentResource call.
    private var registrationId: String? = null
    private lateinit var presenter: AddCreditCardPresenter
    // Filled by updateCardRules with one entry per card type named in the user's rules, then
    // flagged by enableAcceptedCards for the types the area accepts.
    private val acceptedCardTypes = HashMap<CreditCardRule.CardType, CardAcceptance>()
    // Makes sure the card-type map is filled only once, even when area changes call
    // updateCardRules again.
    private var cardsLoaded = false
    private var lastUpdateDate: Date? = null
    // Whole-number percentage taken off the amount in the top-up success message, e.g. 15 turns
    // 100 into 85.
    private var discountPercent = 0f
    private var activityFlow: ActivityNavigationFlowAndLanding? = null
    private lateinit var creditCardIconGetter : CardBinChecker
    private lateinit var creditCardConfig: CreditCardTopUpConfigModel
    // Compared with the hyperpay payment service name to decide whether checkout and config saving
    // run; it stays empty until configureFromArea sets it.
    private var paymentService: String = ""
    private lateinit var creditCardTextWatcher : CreditCardTextWatcher
    // Resource path from the checkout info, needed to submit the payment after a redirect; it is
    // saved in onSaveInstanceState so it survives recreation while the web view is open.
    private var resourcePath = ""
    // The last dialog shown; onDialogResult branches on its dialogTag, so each dialog must be
    // stored here after show().
    private var currentDialog: AlertDialogFragment? = null

    // Wires the screen's back and add-card actions to onBackPressed and submitCard.
    // creditCardIconGetter must be set before this runs, and onCreate sets it on both of its
    // branches.
    @Composable
    override fun InitUi() {
        PassengerTheme {
            AddCardScreen(viewModel, creditCardIconGetter, onBackClick = {
                onBackPressed()
            }, onAddCardClick = {
                submitCard()
            })
        }
    }

    override val screenName: String? get() = "AddCardRevampedActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Restores resourcePath saved by onSaveInstanceState, so a payment can still be submitted
        // when the web view returns after recreation.
        if (null != savedInstanceState) {
            resourcePath = savedInstanceState.getString("saveInstanceResourcePath", "")
        }
        activityFlow = intent?.getParcelableExtra(EXTRA_ACTIVITY_FLOW)

        // Only fetches when a current area exists. It runs before the presenter is created.
        fetchCreditCardConfig()
        viewModel.amount = intent.getFloatExtra(EXTRA_AMOUNT, 0f)

        // The VAT percentage is truncated, e.g. 15.7 becomes 15.0, and is stored as
        // discountPercent; it stays 0 when the config has no value.
        val amount = ConfigHolder.getConfig().topUpConfig?.vatPercentage
        if (null != amount) {
            discountPercent = amount.toInt().toFloat()
        }

        // The presenter must exist before configureFromArea runs, because that method calls
        // setSaveCard on it. discountPercent must be set before this line because it is
        // passed in here.
        presenter = AddCreditCardPresenter(this, AddCreditCardInteractor(), discountPercent)
        lastUpdateDate = viewModel.currentDate

        // With an area, card rules, accepted types, mada prefixes and the payment provider are all
        // set up; without one, only the icon getter and card rules are, so paymentProvider stays
        // null.
        val area =  AreaManager.getInstance().currentArea
        if (null != area) {
            configureFromArea(area)
        } else {
            creditCardIconGetter = CardBinChecker()
            updateCardRules()
        }

        // Runs after configureFromArea, so a positive amount turns saving back on even for flows
        // that set it to false there.
        if (viewModel.amount > 0f) {
            presenter.setSaveCard(true)
        }
    }

    // The collector lives in lifecycleScope, so it is cancelled when the activity is destroyed.
    override fun observeEvents() {
        super.observeEvents()
        lifecycleScope.launch {
            launch {
                // An event value of 1 asks to submit the entered card
                viewModel.events.collect { event ->
                    if (event == 1) {
                        submitCard()
                    }
                }
            }
        }
    }

    // Called from onCreate and again on every AreaChangedEvent, so each call replaces the icon
    // getter and the payment provider.
    private fun configureFromArea(area: Area) {
        creditCardConfig = ConfigHolder.getConfig()
        ConfigHolder.getPaymentService().let { paymentService = it }
        creditCardIconGetter = CardBinChecker()

        // updateCardRules must run first: enableAcceptedCards only flags types that already have
        // an entry in acceptedCardTypes.
        updateCardRules()
        enableAcceptedCards(area.paymentRules)

        // These four flows start with saving turned off; any other flow keeps the presenter's own
        // setting.
        if (activityFlow?.initiator == ActivityNavigationFlowAndLanding.wallet().initiator ||
                        activityFlow?.initiator == ActivityNavigationFlowAndLanding.rideRequest().initiator ||
                        activityFlow?.initiator == ActivityNavigationFlowAndLanding.scheduledRide().initiator ||
                        activityFlow?.initiator == ActivityNavigationFlowAndLanding.flowSix().initiator)
        {
            presenter.setSaveCard(false)
        }
        // Adds the configured mada BINs to the new icon getter, so mada cards can be recognised
        // from their prefix.
        creditCardIconGetter.addMadaPrefixes(creditCardConfig.madaCardBins)

        try {
            // Production builds use the LIVE mode and every other build uses TEST.
            val provider = if (BuildEnvironment.isProd) {
                PaymentProvider(this, Connect.ProviderMode.LIVE)
            } else {
                PaymentProvider(this, Connect.ProviderMode.TEST)
            }
            paymentProvider = provider
            provider.setThreeDSWorkflowListener { this }
        } catch (e: PaymentException) {
           showError(e.error.errorMessage, e.error.errorCode.code)
           DebugLog.logDebug("HyperPayServiceConnectionError", e.message)
        }
    }

    // Received only between onStart and onStop, because the activity registers with EventBus
    // there.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: AreaChangedEvent) {
        val area = AreaManager.getInstance().currentArea
        if (null != area) {
            configureFromArea(area)
        } else {
            // Without an area, only the text watcher's rules are refreshed; the map is not rebuilt
            // once cardsLoaded is true.
            updateCardRules()
        }
    }

    private fun fetchCreditCardConfig()
    {
        val syncManager = SessionValidator(
            this,
            CustomerEndpoints(),
            TopUpConfigEndpoint(),
            AddressRepository()
        )
        // Skipped when there is no current area.
        if (AreaManager.getInstance().currentArea != null) {
            syncManager.fetchConfig(null)
        }
    }

    // Names other than the six listed are ignored, and a name whose type has no entry in
    // acceptedCardTypes changes nothing because of ?.; flags are only ever set to true here, never
    // reset.
    private fun enableAcceptedCards(rules: PaymentRules)
    {
        val enabledCards = rules.acceptedCreditCards
        // Walks the list from its last element to its first; the order does not change the result.
        var i = enabledCards.size - 1
        while (i >= 0) {
            when (enabledCards[i--]) {
                "master" -> acceptedCardTypes[CreditCardRule.CardType.MASTERCARD]?.accepted = true
                "visa" -> acceptedCardTypes[CreditCardRule.CardType.VISA]?.accepted = true
                "mada" -> acceptedCardTypes[CreditCardRule.CardType.MADA]?.accepted = true
                "amex" -> acceptedCardTypes[CreditCardRule.CardType.AMEX]?.accepted = true
                "diners" -> acceptedCardTypes[CreditCardRule.CardType.DINERS]?.accepted = true
                "elo" -> acceptedCardTypes[CreditCardRule.CardType.ELO]?.accepted = true
            }
        }
    }

    // Synchronized so that concurrent callers cannot both fill the map before cardsLoaded is set.
    @Synchronized
    private fun updateCardRules() {
        val rules = AppState.currentUser
        // The text watcher is lateinit and is not assigned here, so it gets the rules only once it
        // has been initialized.
        if (::creditCardTextWatcher.isInitialized)
        {
            creditCardTextWatcher.applyCardRules(rules)
        }
        val cardRules = rules?.creditCardRules
        if (null != cardRules && !cardsLoaded)
        {
            cardsLoaded = true
            for (cardRule in cardRules)
            {
                for (cardType in CreditCardRule.CardType.values())
                {
                    // Matches rule names to enum names without regard to case, e.g. a rule named
                    // "visa" adds an entry for VISA that starts with accepted = false.
                    if (cardRule.name.equals(cardType.name, ignoreCase = true))
                    {
                        acceptedCardTypes[cardType] = CardAcceptance()
                    }
                }
            }
        }
    }

    // Called from onPaymentStatus with the balance as text; when the balance is null that text is
    // "null", toFloatOrNull returns null, and the stored balance is left unchanged.
    override fun updateBalance(currentBalance: String) {
        val walletBalanceHolder = Wallet.getOrCreate(this)
        val balanceValue = currentBalance.toFloatOrNull()
        // The new balance is posted before the network check, so WalletBalanceHolder gets it even
        // when no success message is shown. A response without a balance leaves it unchanged.
        if (balanceValue != null) {
            walletBalanceHolder.setWalletBalance(
                WalletBalanceV2(
                    balanceValue,
                    "credit",
                    FareFormatter.getInstance()?.getCurrencyCode())
            )
        }
        // When offline, it shows the connection snackbar and returns, so no toast, dialog or
        // result is produced.
        if (!AppUtils.isNetworkConnected(this)) {

            val connectionError: String? = translationManager.translate("call_taxi_connection_error")
            connectionError?.let {
                SnackbarUtils.show(
                    getWindow().getDecorView().getRootView(),
                    it
                )
            }
            return
        }

        // Only a top-up, where the save-card flag is true, is tracked as a wallet top-up.
        if (presenter.isSaveCard()) {
            AnalyticsTracker.get().trackWalletTopUp()
        }
        // The add-card flow shows a toast and finishes at once. Other flows show a
        // non-cancelable dialog, and onDialogResult handles its dismissal under DIALOG_TAG.
        if (activityFlow?.initiator == ActivityNavigationFlowAndLanding.wallet().initiator)
        {
            Toast.makeText(applicationContext, me.com.bravono.R.string.add_card_card_added, Toast.LENGTH_LONG).show()
            setResult(Activity.RESULT_OK)
            finish()
        }
        else
        {
            // Starts from the generic card-added message, which payment, ride-pay and visa flows
            // keep.
            var successMessage = translationManager.translate("add_card_visa_checkout_success") as String

            val isPaymentFlow = activityFlow?.initiator == ActivityNavigationFlowAndLanding.rideRequest().initiator
            val isRidePay = activityFlow?.initiator ==  ActivityNavigationFlowAndLanding.scheduledRide().initiator
            val isVisaFlow = activityFlow?.initiator == ActivityNavigationFlowAndLanding.flowSix().initiator

            // Only flows other than payment, ride-pay and visa, and responses with a balance, get
            // the top-up message with the charged amount and the new balance.
            if (!isPaymentFlow && !isRidePay && !isVisaFlow && balanceValue != null)
            {
                // Charged amount after the discount, e.g. amount 100 and discountPercent 15 give
                // 100 - 100 * 15 / 100 = 85, formatted in the current currency; it is null when
                // there is no currency code.
                val currency = FareFormatter.getInstance()?.getCurrencyCode()?.let {
                    CurrencyFormatter.formatCurrency(
                        viewModel.amount - viewModel.amount * discountPercent / 100,
                        it
                    )
                }

                val balance = FareFormatter.getInstance()?.getCurrencyCode()?.let {
                    CurrencyFormatter.formatCurrency(balanceValue, it)
                }
                successMessage = getString(me.com.bravono.R.string.select_top_up_amount_success, currency, balance)
            }
            // Non-cancelable, so the user must press dismiss, which reaches onDialogResult under
            // DIALOG_TAG.
            val dialogFragment = AlertDialogFragment.create(successMessage, buttonId = me.com.bravono.R.string.common_dismiss, isCancelable = false)
            dialogFragment.dialogTag = DIALOG_TAG
            dialogFragment.show(supportFragmentManager, DIALOG_TAG)
            currentDialog = dialogFragment
        }
    }

    // Delegates to showError.
    override fun showCode(error: String, errorCode: Int) {
        showError(error, errorCode)
    }

    // Maps an error to one snackbar message. Non-empty text decides the code and errorCode is then
    // ignored: "Invalid card number" gives 461, text with "expiry" gives 462 and "CVV" gives 463.
    // Text with "payment failed" gives 400, and any other text gives 500. Empty text uses
    // errorCode, or 400 when it is null.
    override fun showError(error: String, errorCode: Int?) {
        dismissProgress()
        val code = if (error.isNotEmpty()) {
            // Checks run in this order, so text naming both the card number and the CVV counts as
            // a card-number error.
            if (error.contains("card number")) {
                461
            } else if (error.contains("Expired Card") || error.contains("expiry")) {
                462
            } else if (error.contains("CVV")) {
                463
            } else if (!error.contains("payment failed") && !error.contains("Something went wrong")) {
                500
            } else {
                400
            }
        } else {
            errorCode ?: 400
        }
        // Codes 0, 400, 500 and 461 to 465 show a translated message; any other code, such as an
        // SDK error code passed with empty text, shows nothing but is still tracked.
        when (code) {
            0 -> {
                val connectionError: String? = translationManager.translate("error_conection")
                connectionError?.let { SnackbarUtils.show(getWindow().getDecorView().getRootView(), it) }
            }
            400, 500 -> {
                val genericMessage: String? = translationManager.translate("wallet_top_up_generic_message")
                genericMessage?.let { SnackbarUtils.show(getWindow().getDecorView().getRootView(), it) }
            }
            461 -> {
                val cardNumberError: String? = translationManager.translate("invalid_card_number")
                cardNumberError?.let { SnackbarUtils.show(getWindow().getDecorView().getRootView(), it) }
            }
            462 -> {
                val expiryError: String? = translationManager.translate("invalid_expiry_date")
                expiryError?.let { SnackbarUtils.show(getWindow().getDecorView().getRootView(), it) }
            }
            463 -> {
                val cvvError: String? = translationManager.translate("invalid_cvv")
                cvvError?.let { SnackbarUtils.show(getWindow().getDecorView().getRootView(), it) }
            }
            464, 465 -> {
                val checkoutError: String? = translationManager.translate("checkout_generic_error")
                checkoutError?.let { SnackbarUtils.show(getWindow().getDecorView().getRootView(), it) }
            }
        }
        // Tracks the errorCode as passed in, not the code worked out above.
        AnalyticsTracker.get().trackAddCardError(errorCode)
    }

    // The SDK reports a failed transaction here, and its message and code go through the same
    // mapping as other errors.
    override fun transactionFailed(p0: Transaction, p1: PaymentError) {
        showError(p1.errorMessage,p1.errorCode.code)
    }

    // The second step of checkout, after the confirmation dialog's request. It asks the provider
    // for checkout info, which comes back in checkoutInfoRequestSucceeded or
    // checkoutInfoRequestFailed.
    override fun onCheckoutIdReceived(checkoutIDResponse: CheckoutIdResponse) {
        checkoutId = checkoutIDResponse.checkoutId
        registrationId = checkoutIDResponse.madaAgreementId
        // registrationId is kept for submitPaymentResource. Nothing starts when the response has no
        // checkoutId or when paymentProvider is null.
        checkoutId?.let {
            try {
                paymentProvider?.requestCheckoutInfo(it, this)
            } catch (e: PaymentException) {
                showError(e.error.errorMessage, e.error.errorCode.code)
            }
        }
    }

    // Stores the config globally and replaces the saved card list with its active cards. An absent
    // list still saves an empty one, and the config's mada BINs are added to the icon getter.
    override fun onCreditCardConfig(config: CreditCardTopUpConfigModel) {
        ConfigHolder.setConfig(config)
        val records: ArrayList<CreditCardRecord> = ArrayList<CreditCardRecord>()
        val creditCards = config.activeCard
        if (null != creditCards) {
            for (i in creditCards)
            {
                val hyperPayCardRecord = CreditCardRecord()
                hyperPayCardRecord.cardId = i.cardId
                hyperPayCardRecord.lastDigits = i.cardNumber
                hyperPayCardRecord.name = i.cardName
                hyperPayCardRecord.flag = i.vendor
                hyperPayCardRecord.favorite = i.favorite
                // Every record gets the fixed image value "img".
                hyperPayCardRecord.image = "img"
                records.add(hyperPayCardRecord)
            }
        }
        CreditCardRecord.saveAll(records)
        creditCardIconGetter.addMadaPrefixes(config.madaCardBins)
    }

    // Registered as a field so that it exists before the activity starts. It handles the return
    // from WebViewActivity and acts only on RESULT_OK with a "rideapp" scheme, which matches the
    // shopper result URL set in submitTransaction.
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            val data = result.data
            if(data?.scheme == "rideapp") {
                // An empty resourcePath means checkout info was never received or saved, so only
                // the generic message is shown.
                if (resourcePath.isNotEmpty()) {
                    showLoader()
                    showProgress()
                    // A save-card request is submitted as a wallet top-up and any other request as
                    // a registration, together with the stored registrationId.
                    presenter.submitPaymentResource(
                        resourcePath, viewModel.cardType.lowercase(),
                        if (presenter.isSaveCard()) AppConstants.PaymentMethod.WALLET_TOPUP.nameLowerCase()
                        else AppConstants.PaymentMethod.REGISTRATION.nameLowerCase(),registrationId
                    )
                } else {
                    val genericMessage: String? = translationManager.translate("wallet_top_up_generic_message")
                    genericMessage?.let {
                        SnackbarUtils.show(getWindow().getDecorView().getRootView(), it)
                    }
                }
            }
        }
    }

    // A null message becomes empty text, so showError then chooses its code from errorCode.
    override fun showMessage(error: String?, errorCode: Int?) {
        showTitle(error ?: "", errorCode)
    }

    // Before showing the error, it refetches the area's card config so that the saved HyperPay
    // cards reflect the failed attempt; the error is shown whether that fetch succeeds or fails.
    // When offline, it only shows the connection snackbar.
    override fun showTitle(error: String, errorCode: Int?) {
        if (!AppUtils.isNetworkConnected(this)) {
            dismissProgress()
            val connectionError: String? = translationManager.translate("call_taxi_connection_error")
            connectionError?.let { SnackbarUtils.show(getWindow().getDecorView().getRootView(), it) }
            return
        }
        TopUpConfigEndpoint().getCardConfigs(AreaManager.getInstance().currentAreaCode, object : ApiCallback<CreditCardTopUpConfig> {
            override fun onSucceed(apiResponseData: ApiResponseData<out CreditCardTopUpConfig>) {
                val cardTopUpConfig = apiResponseData.model as CreditCardTopUpConfig?
                val config = if (null != cardTopUpConfig)
                    TopUpConfigEndpoint().toDomainConfig(cardTopUpConfig) else null
                // The config is saved only when the payment service is hyperpay and the response
                // converted to a config.
                if (paymentService == AppConstants.PaymentService.HYPERPAY.nameLowerCase() && null != config) {
                    saveConfig(config)
                }
                showError(error, errorCode)
            }

            override fun onFailed(apiResponseData: ApiResponseData<out CreditCardTopUpConfig>) {
                super.onFailed(apiResponseData)
                showError(error, errorCode)
            }
        })
    }

    // Stores the config globally and replaces all saved HyperPay cards with its active ones; a
    // missing list replaces them with none.
    private fun saveConfig(config: CreditCardTopUpConfigModel) {
        ConfigHolder.setConfig(config)
        val records: ArrayList<HyperPayCardRecord> = ArrayList<HyperPayCardRecord>()
        val hyperPayCards = config.hyperPayActiveCards
        if (null != hyperPayCards) {
            for (i in hyperPayCards)
            {
                val hyperPayCardRecord = HyperPayCardRecord()
                hyperPayCardRecord.cardNumber = i.ccNumber
                hyperPayCardRecord.cardName = i.ccName
                hyperPayCardRecord.bin = i.bin
                hyperPayCardRecord.cardBrand = i.cardBrand
                hyperPayCardRecord.registrationID = i.registrationId
                hyperPayCardRecord.expiry = i.expire
                // A missing favorite flag is saved as false.
                hyperPayCardRecord.favorite = i.favorite ?: false
                records.add(hyperPayCardRecord)
            }
        }
        HyperPayCardRecord.replaceAll(records)
    }

    private fun openWebView(url: String) {
        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra("me.com.bravono.extra.URL", url)
        intent.putExtra("me.com.bravono.extra.TITLE", title)
        // The result comes back in resultLauncher. Progress is dismissed right after the launch,
        // and resultLauncher shows it again before submitting.
        resultLauncher.launch(intent)
        dismissProgress()
    }

    private fun navigateToMyCards() {
        MyCardsActivity.start(this)
        finish()
    }

    // Handles every AlertDialogFragment result by the tag of currentDialog: the mada error dialog
    // is just dismissed, and the success dialog finishes or continues the flow. A dialog with any
    // other tag, such as the card confirmation, starts the checkout. A null currentDialog ignores
    // the result.
    override fun onDialogResult(result: Bundle?) {
        currentDialog ?: return
        if (currentDialog?.dialogTag.equals(MADA_CARD_ERROR_TAG)) {
            currentDialog?.dismiss()
        } else if (currentDialog?.dialogTag.equals(DIALOG_TAG)) {
            currentDialog?.dismissAllowingStateLoss()
            if (activityFlow?.initiator == ActivityNavigationFlowAndLanding.cards().initiator ||
                    activityFlow?.initiator == ActivityNavigationFlowAndLanding.rideRequest().initiator ||
                    activityFlow?.initiator == ActivityNavigationFlowAndLanding.scheduledRide().initiator ||
                    activityFlow?.initiator == ActivityNavigationFlowAndLanding.flowSix().initiator
            ) {
                setResult(Activity.RESULT_OK)
                finish()
            } else if (activityFlow?.initiator == ActivityNavigationFlowAndLanding.flowSeven().initiator) {
                activityFlow?.launchFlow(this)
            }
        } else {
            // Checkout runs only for the hyperpay payment service; any other service gets the
            // generic message.
            currentDialog?.dismissAllowingStateLoss()
            if (paymentService == AppConstants.PaymentService.HYPERPAY.nameLowerCase()) {

                if (!presenter.isSaveCard()) {
                    AnalyticsTracker.get().trackHyperPayRegistration()
                }

                val currencyCode = FareFormatter.getInstance()?.getCurrencyCode()
                // A save-card request charges the entered amount as a wallet top-up with type
                // "DB". A registration charges a fixed fee with type "PA".
                if (presenter.isSaveCard()) {
                    presenter.requestCheckoutId(CheckoutIdRequest(FareFormatter.getInstance()?.floatToDouble(viewModel.amount), AppConstants.PaymentMethod.WALLET_TOPUP.nameLowerCase(), currencyCode, true, "DB", viewModel.cardType))

                } else {
                    // The fee is 0.1 when the currency code is JOD and 1.0 for any other code,
                    // including a null one.
                    val registrationFee = if (currencyCode.equals("JOD")) 0.1 else 1.0
                    presenter.requestCheckoutId(CheckoutIdRequest(registrationFee, AppConstants.PaymentMethod.REGISTRATION.nameLowerCase(), currencyCode, true, "PA", viewModel.cardType))
                }
                showProgress()
            } else {
                val genericMessage: String? = translationManager.translate("wallet_top_up_generic_message")
                genericMessage?.let { SnackbarUtils.show(getWindow().getDecorView().getRootView(), it) }
            }
        }
    }

    // The last SDK step: it builds card parameters from the form and submits them. The outcome
    // arrives in transactionCompleted or transactionFailed, and nothing is submitted when
    // paymentProvider is null.
    private fun submitTransaction(checkoutId: String) {
        val transaction: Transaction
        try {
            // Holds the uppercased card type, not the card number.
            val cardNumber = viewModel.cardType.uppercase()
            // Keeps the part after the last "/", e.g. "08/27" gives "27".
            val yearMonth = viewModel.expiryDate.value.split("/").last()
            val expiry = presenter.formatExpiryDate(viewModel.expiryDate.value)
            val paymentParams = CardPaymentParams(
                checkoutId,
                cardNumber,
                viewModel.cardNumber.value,
                viewModel.holderName.value,
                yearMonth,
                expiry,
                viewModel.cvv.value
            )

            // The "rideapp" scheme is what resultLauncher checks for when the redirect returns.
            paymentParams.setShopperResultUrl("rideapp://result")
            transaction = Transaction(paymentParams)
            paymentProvider?.submitTransaction(transaction, this)
        } catch (e: PaymentException) {
            showError(e.error.errorMessage,e.error.errorCode.code)
        }

    }

    override fun showProgress() {
        showLoader()
    }

    override fun dismissProgress() {
        dismissLoader()
    }

    override fun showResultCode(resourceId: Int) {
        SnackbarUtils.show(getWindow().getDecorView().getRootView(), getString(resourceId))
    }

    override fun showLabel(resourceId: Int) {
        SnackbarUtils.show(getWindow().getDecorView().getRootView(), getString(resourceId))
    }

    // An ASYNC transaction needs the user to finish in the web view at its redirect URL, and a
    // missing URL does nothing. Any other transaction type submits the payment resource right
    // away.
    override fun transactionCompleted(p0: Transaction) {
        if (p0.transactionType.name == "ASYNC") {
            val redirectUrl: String? = p0.redirectUrl
            if (redirectUrl != null) {
                openWebView(redirectUrl)
            }
        } else {
            if (resourcePath.isNotEmpty()) {
                presenter.submitPaymentResource(
                    resourcePath, viewModel.cardType.lowercase(),
                    if (presenter.isSaveCard()) AppConstants.PaymentMethod.WALLET_TOPUP.nameLowerCase() else AppConstants.PaymentMethod.REGISTRATION.nameLowerCase(),
                    registrationId
                )
            } else {
                val genericMessage = translationManager.translate("wallet_top_up_generic_message")
                genericMessage?.let {
                    SnackbarUtils.show(getWindow().getDecorView().getRootView(), it)
                }
                // Progress is dismissed only on this path; the submit path leaves it up until the
                // presenter responds.
                dismissProgress()
            }
        }
    }

    override fun checkoutInfoRequestSucceeded(p0: CheckoutInfo) {
        // A null resource path is stored as empty, which later paths treat as missing checkout
        // info.
        resourcePath = p0.resourcePath.orEmpty()
        // Submits the transaction only when onCheckoutIdReceived stored a checkout id.
        checkoutId?.let{
            submitTransaction(it)
        }
    }

    override fun checkoutInfoRequestFailed(p0: PaymentError) {
        showError(p0.errorMessage,p0.errorCode.code)
        DebugLog.logDebug(p0.errorMessage)
    }

    // Entry point from the add button and from event 1. It checks the network and the form, then
    // asks for confirmation, and the payment itself starts only from onDialogResult.
    private fun submitCard() {
        if (!AppUtils.isNetworkConnected(this)) {
            val connectionError: String? = translationManager.translate("error_conection")
            connectionError?.let { SnackbarUtils.show(getWindow().getDecorView().getRootView(), it) }
            return
        }

        // validateAndSubmit returning false stops here; the view model is left to report what is
        // wrong.
        if (!viewModel.validateAndSubmit()) return

        val cardNumber = viewModel.cardNumber.value.replace(" ", "")
        AnalyticsTracker.get().trackCardSubmit(viewModel.cardType)
        showCardConfirmationDialog(cardNumber)
    }

    /**
     * Shows a dialog asking the user to confirm the card ending in the last four digits.
     *
     * @param formattedCardNumber card number without spaces
     */
    private fun showCardConfirmationDialog(formattedCardNumber: String?) {
        // Takes the last four characters, e.g. "4111111111111111" gives "1111".
        val lastDigits = formattedCardNumber?.substring(formattedCardNumber.length -4)
        val bundle = Bundle().apply {
            putString(
                "title_text",
                resources.getString(me.com.bravono.R.string.credit_card_confirmation_message, lastDigits)
            )
            putString("message_text", "")
            putInt("button_one_id", me.com.bravono.R.string.common_yes)
            putInt("button_one_background_color", me.com.bravono.R.color.defaultPinkColor)
            putInt("button_one_text_color", me.com.bravono.R.color.white)
            putInt("button_two_id", me.com.bravono.R.string.common_cancel)
            putInt("button_two_background_color", me.com.bravono.R.color.secondaryLightColor)
            putInt("button_two_text_color", me.com.bravono.R.color.defaultPinkColor)
            putBoolean("is_cancelable", false)
        }
        // Stored in currentDialog under CARD_CONFIRMATION_TAG, so its result reaches the checkout
        // branch of onDialogResult.
        val dialogFragment = AlertDialogFragment.newInstance(bundle)
        dialogFragment.dialogTag = CARD_CONFIRMATION_TAG
        dialogFragment.show(supportFragmentManager, CARD_CONFIRMATION_TAG)
        currentDialog = dialogFragment
    }

    override fun threeDSChallengeFinished() {}

    // EventBus registration is paired with the unregister in onStop, so AreaChangedEvent arrives
    // only while the screen is started.
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
        UxCamTracker.tagScreen(ScreenTags.ADD_CARD_SCREEN)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun showPaymentMethod(configs: Payment3DSecureUrlDataModel) {
        Handle3DSecureActivity.startForResult(this, REQUEST_3DS_SECURE, configs)
    }

    // Mutable flag per card type; it starts false and only enableAcceptedCards sets it.
    private inner class CardAcceptance {
        var accepted = false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    // When started without a result request, such as by startWithLanding, it shows a message and
    // opens My Cards. Otherwise it returns the chosen record under EXTRA_CARD_RECORD.
    override fun onSavedCardSelected(cardRecord: CreditCardRecord) {
        if (callingActivity == null) {
            val genericMessage: String? = translationManager.translate("add_card_visa_checkout_success")
            genericMessage?.let {
                SnackbarUtils.show(
                    getWindow().getDecorView().getRootView(),
                    it)
            }
            navigateToMyCards()
        } else {
            val intent = Intent().putExtra(EXTRA_CARD_RECORD, cardRecord)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back in onCreate under the same key.
        outState.putString("saveInstanceResourcePath", resourcePath)
    }

    // Looks the dialog up by tag, so it can still be found after recreation even when
    // currentDialog no longer points to it.
    override fun dismissCardConfirmation() {
        val confirmation = supportFragmentManager.findFragmentByTag(CARD_CONFIRMATION_TAG)
        (confirmation as? DialogFragment)?.dismissAllowingStateLoss()
    }

    // The presenter's final answer after submitPaymentResource. The returned card is saved with a
    // missing favorite flag set to false, then the balance goes to updateBalance.
    override fun onPaymentStatus(paymentStatusResponse: PaymentStatusResponse) {
        dismissProgress()
        paymentStatusResponse.card?.let {
            it.favorite = it.favorite?:false
            HyperPayCardRecord.saveRecord(it)
        }
        updateBalance(paymentStatusResponse.balance?.value.toString())
    }

    // Shows the formatted amount and balance in a success dialog under DIALOG_TAG. Unlike the one
    // in updateBalance, this dialog does not ask to be non-cancelable; the currency is null when
    // the balance has no currency code.
    override fun onWalletBalance(walletBalanceV2: WalletBalanceV2, amount: Float) {
        val currency = walletBalanceV2.getCurrencyCode()?.let { CurrencyFormatter.formatCurrency(amount, it) }

        val successMessage = getString(
            me.com.bravono.R.string.select_top_up_amount_success,
            currency, walletBalanceV2.formatAmount()
        )
        val dialogFragment = AlertDialogFragment.create(
            successMessage,
            buttonId = me.com.bravono.R.string.common_dismiss
        )
        // The tag and currentDialog must both be set so that onDialogResult takes the success
        // branch.
        dialogFragment.dialogTag = DIALOG_TAG
        dialogFragment.show(supportFragmentManager, DIALOG_TAG)
        currentDialog = dialogFragment
    }
}
