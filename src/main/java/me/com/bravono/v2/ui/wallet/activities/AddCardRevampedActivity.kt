package me.com.bravono.v2.ui.wallet.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import checkout.CheckoutRequest
import com.zentero.mobile.connect.exception.PaymentError
import com.zentero.mobile.connect.exception.PaymentException
import com.zentero.mobile.connect.payment.CheckoutInfo
import com.zentero.mobile.connect.payment.card.CardPaymentParams
import com.zentero.mobile.connect.provider.Connect
import com.zentero.mobile.connect.provider.Transaction
import com.zentero.mobile.connect.provider.TransactionListener
import com.zentero.mobile.connect.provider.PaymentProvider
import events.AreaConfigChangedEvent
import kotlinx.coroutines.launch
import me.com.bravono.application.EasyApp
import me.com.bravono.domain.managers.AreaManager
import me.com.bravono.infrastructure.database.CreditCardRecord
import me.com.bravono.infrastructure.database.HyperPayCardRecord
import me.com.bravono.infrastructure.firebase.TranslationManager
import me.com.bravono.infrastructure.network.connectivity.NetworkConnectionObserver
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker
import me.com.bravono.infrastructure.service.tracking.uxcam.ScreenTags
import me.com.bravono.infrastructure.service.utils.CreditCardTextWatcher
import me.com.bravono.infrastructure.service.utils.DeviceInfo
import me.com.bravono.infrastructure.service.utils.UserSession
import me.com.bravono.infrastructure.service.utils.WalletSyncManager
import me.com.bravono.infrastructure.service.utils.core.ErrorReporter
import me.com.bravono.models.Area
import me.com.bravono.models.CheckoutIdResponse
import me.com.bravono.models.CreditCardConfig
import me.com.bravono.models.CreditCardRule
import me.com.bravono.models.PaymentRules
import me.com.bravono.models.PaymentStatusResponse
import me.com.bravono.models.ThreeDSecureConfigs
import me.com.bravono.models.WalletBalanceV2
import me.com.bravono.network.retrofit.api.ApiCallback
import me.com.bravono.network.retrofit.api.ApiResponse
import me.com.bravono.network.retrofit.endpoints.CreditCardEndpoints
import me.com.bravono.network.retrofit.endpoints.WalletEndpoints
import me.com.bravono.presentation.account.wallet.topuptelco.selectTopupType.CreditCardTopUpConfig
import me.com.bravono.presentation.shared.activity.WebViewActivity
import me.com.bravono.utils.AppConstants
import me.com.bravono.utils.EnvironmentUtils
import me.com.bravono.v2.common.ActivityNavigationFlowAndLanding
import me.com.bravono.v2.common.dialogs.AlertDialogFragment
import me.com.bravono.v2.common.model.WalletBalanceHolder
import me.com.bravono.v2.common.utils.CreditCardIconGetter
import me.com.bravono.v2.common.utils.SnackbarUtils
import me.com.bravono.v2.common.utils.StringUtils
import me.com.bravono.v2.ui.ride.utils.RideUtils
import me.com.bravono.v2.ui.wallet.interactors.CreditCardInteractor
import me.com.bravono.v2.ui.wallet.presenters.AddCreditCardPresenter
import me.com.bravono.v2.ui.wallet.viewmodel.AddCardViewModel
import me.com.bravono.v2.ui.wallet.views.AddCardScreen
import me.com.bravono.v2.ui.wallet.views.AddCardView
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as PassengerTheme
import screentracking.ScreenTracker
import vr.c_2
import vr.l_2
import java.util.Date
import java.util.HashMap

class AddCardRevampedActivity : BaseWalletActivity<AddCardViewModel>(), AddCardView, TransactionListener
{
    override val viewModel: AddCardViewModel by viewModels()

    companion object {
        const val EXTRA_CARD_RECORD = "cardRecord"
        private const val EXTRA_AMOUNT = "amount"
        private const val DIALOG_TAG = "dialog"
        private const val CARD_CONFIRMATION_TAG = "cardConfirmation"
        private const val MADA_CARD_ERROR_TAG = "madaCardError"
        const val EXTRA_ACTIVITY_FLOW = "activityFlow"
        private const val REQUEST_3DS_SECURE = 1

        // Both getters read the same extra, so the caller must pick the one that matches the
        // record type stored there. A missing extra or a different type throws on the cast.
        @JvmStatic
        fun getCreditCardRecord(result: Intent): CreditCardRecord {
            return result.getSerializableExtra(EXTRA_CARD_RECORD) as CreditCardRecord
        }

        @JvmStatic
        fun getHyperPayCardRecord(result: Intent): HyperPayCardRecord {
            return result.getSerializableExtra(EXTRA_CARD_RECORD) as HyperPayCardRecord
        }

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

        // The amount is 0, so a screen opened this way never turns on top-up mode in onCreate.
        fun startFromFragment(fragment: Fragment, onActivityResultLauncher:ActivityResultLauncher<Intent>) {
            val intent = Intent(fragment.requireContext(), AddCardRevampedActivity::class.java).putExtra(
                EXTRA_ACTIVITY_FLOW,
                ActivityNavigationFlowAndLanding.addCardFlow()
            ).putExtra(EXTRA_AMOUNT, 0f)
            onActivityResultLauncher.launch(intent)
        }

        @JvmStatic
        fun startWithLanding(context: Context,amount: Float,activityFlow:ActivityNavigationFlowAndLanding?) {
            val intent = Intent(context, AddCardRevampedActivity::class.java)
            intent.putExtra(EXTRA_ACTIVITY_FLOW, activityFlow)
            intent.putExtra(EXTRA_AMOUNT,amount)
            context.startActivity(intent)
        }
    }

    lateinit var translationManager : TranslationManager

    lateinit var networkConnectionStateObserver: NetworkConnectionObserver

    private var paymentProvider: PaymentProvider? = null
    private var checkoutId: String? = null
    private var registrationId: String? = null
    private lateinit var presenter: AddCreditCardPresenter
    private val acceptedCardTypes = HashMap<CreditCardRule.CardType, CardAcceptance>()
    private var cardsLoaded = false
    private var lastUpdateDate: Date? = null
    private var discountPercent = 0f
    private var activityFlow: ActivityNavigationFlowAndLanding? = null
    private lateinit var creditCardIconGetter : CreditCardIconGetter
    private lateinit var creditCardConfig: CreditCardConfig
    private var paymentService: String = ""
    private lateinit var creditCardTextWatcher : CreditCardTextWatcher
    private var resourcePath = ""
    private var currentDialog: AlertDialogFragment? = null

    @Composable
    override fun InitUi() {
        PassengerTheme {
            AddCardScreen(viewModel, creditCardIconGetter,back = {
                onBackPressed()
            }, submitCard = {
                submitCard()
            })
        }
    }

    override fun getScreenName(): String = "AddCardRevampedActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // resourcePath is restored after recreation (see onSaveInstanceState). A result that comes
        // back from the web view after the activity was rebuilt can then still submit the payment.
        if (null != savedInstanceState) {
            resourcePath = savedInstanceState.getString("saveInstanceResourcePath", "")
        }
        activityFlow = intent?.getParcelableExtra(EXTRA_ACTIVITY_FLOW)

        fetchCreditCardConfig()
        viewModel.setAmount(intent.getFloatExtra(EXTRA_AMOUNT, 0f))

        val app = EasyApp.instance()
        val balance = app?.creditCardTopUpConfig?.balance
        val amount = balance?.amount
        if (null != amount) {
            // The discount is cut to a whole percent, so 12.7 becomes 12.0.
            discountPercent = amount.toInt().toFloat()
        }

        // The presenter must exist before configureFromArea runs, because that method calls
        // setWalletTopUpMode on it. discountPercent must be set before this line because it is
        // passed in here.
        presenter = AddCreditCardPresenter(this, CreditCardInteractor(), discountPercent)
        lastUpdateDate = viewModel.currentDate

        val area =  AreaManager.get().currentArea
        configureFromArea(area)

        // This runs after configureFromArea, so a positive amount turns top-up mode back on, even
        // for the add-card, payment, ride-pay and visa flows that configureFromArea switched off.
        if (viewModel.getAmount() > 0f) {
            presenter.setWalletTopUpMode(true)
        }
    }

    override fun observeEvents() {
        super.observeEvents()
        lifecycleScope.launch {
            launch {
                // An event value of 1 asks to submit the entered card
                viewModel.getEvents().collect { event ->
                    if (event == 1) {
                        submitCard()
                    }
                }
            }
        }
    }

    // This also runs on every AreaConfigChangedEvent, and each call builds a new icon getter and a
    // new provider.
    private fun configureFromArea(area: Area) {
        creditCardConfig = EasyApp.instance().creditCardTopUpConfig
        creditCardConfig.paymentService?.let { paymentService = it }
        creditCardIconGetter = CreditCardIconGetter()

        updateCardRules()
        enableAcceptedCards(area.paymentRules)

        if (activityFlow?.flowId == ActivityNavigationFlowAndLanding.addCardFlow().flowId ||
                        activityFlow?.flowId == ActivityNavigationFlowAndLanding.paymentFlow().flowId ||
                        activityFlow?.flowId == ActivityNavigationFlowAndLanding.ridePayFlow().flowId ||
                        activityFlow?.flowId == ActivityNavigationFlowAndLanding.visaFlow().flowId)
        {
            presenter.setWalletTopUpMode(false)
        }
        creditCardIconGetter.setCardIcons(creditCardConfig.cardIcons)

        try {
            // LIVE mode is used only in the "PROD" environment; every other environment uses TEST.
            val provider = if (EnvironmentUtils.isEnvironment("PROD")) {
                PaymentProvider(this, Connect.ProviderMode.LIVE)
            } else {
                PaymentProvider(this, Connect.ProviderMode.TEST)
            }
            paymentProvider = provider
            provider.setThreeDSWorkflowListener { this }
        } catch (e: PaymentException) {
           showError(e.error.errorMessage, e.error.errorCode.code)
           ErrorReporter.report("HyperPayServiceConnectionError", e.message)
        }
    }

    @l_2
    fun onEventMainThread(event: AreaConfigChangedEvent) {
        val area = AreaManager.get().currentArea
        if (null != area) {
            configureFromArea(area)
        } else {
            updateCardRules()
        }
    }

    private fun fetchCreditCardConfig()
    {
        val syncManager = WalletSyncManager(
            this,
            WalletEndpoints(),
            CreditCardEndpoints(),
            RideUtils()
        )
        if (AreaManager.get().currentArea != null) {
            syncManager.sync(null)
        }
    }

    private fun enableAcceptedCards(rules: PaymentRules)
    {
        // Only types that updateCardRules already put in acceptedCardTypes can be marked. Unknown
        // names, and types without a rule, are ignored, and the order of iteration does not
        // matter.
        val enabledCards = rules.acceptedCreditCards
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

    @Synchronized
    private fun updateCardRules() {
        val rules = EasyApp.instance().creditCardRules
        if (::creditCardTextWatcher.isInitialized)
        {
            creditCardTextWatcher.updateRules(rules)
        }
        val cardRules = rules?.rules
        // The map is filled only once, from the first rule set that is not null. Later calls only
        // refresh the text watcher. The method is synchronized because area-change events call it
        // again.
        if (null != cardRules && !cardsLoaded)
        {
            cardsLoaded = true
            for (cardRule in cardRules)
            {
                for (cardType in CreditCardRule.CardType.values())
                {
                    if (cardRule.cardType.equals(cardType.name, ignoreCase = true))
                    {
                        acceptedCardTypes[cardType] = CardAcceptance()
                    }
                }
            }
        }
    }

    override fun onBalanceUpdated(currentBalance: String) {
        val walletBalanceHolder = WalletBalanceHolder[this]
        // The new balance is posted before the network check, so WalletBalanceHolder gets it even
        // when no success message is shown. currentBalance must parse as a float, or toFloat
        // throws NumberFormatException.
        walletBalanceHolder.post(
            WalletBalanceV2(
                currentBalance.toFloat(),
                "credit",
                UserSession.current()?.currency)
        )
        if (!DeviceInfo.isNetworkAvailable(this)) {

            val connectionError: String? = translationManager.translate("call_taxi_connection_error")
            connectionError?.let {
                SnackbarUtils.show(
                    getWindow().getDecorView().getRootView(),
                    it
                )
            }
            return
        }

        if (!presenter.isWalletTopUp()) {
            AnalyticsTracker.get().trackWalletTopUp()
        }
        // The add-card flow shows a snackbar and finishes at once. Other flows show a
        // non-cancelable dialog, and onDialogResult handles its dismissal under DIALOG_TAG.
        if (activityFlow?.flowId == ActivityNavigationFlowAndLanding.addCardFlow().flowId)
        {
            SnackbarUtils.showResource(
                getWindow().getDecorView().getRootView(),
                me.com.bravono.R.string.add_card_card_added
            )
            setResult(Activity.RESULT_OK)
            finish()
        }
        else
        {
            var successMessage = translationManager.translate("add_card_visa_checkout_success") as String

            val isPaymentFlow = activityFlow?.flowId == ActivityNavigationFlowAndLanding.paymentFlow().flowId
            val isRidePay = activityFlow?.flowId ==  ActivityNavigationFlowAndLanding.ridePayFlow().flowId
            val isVisaFlow = activityFlow?.flowId == ActivityNavigationFlowAndLanding.visaFlow().flowId

            // Only flows other than payment, ride-pay and visa get the top-up message with the
            // charged amount and the new balance.
            if (!isPaymentFlow && !isRidePay && !isVisaFlow)
            {
                val currency = UserSession.current()?.currency?.let {
                    StringUtils.formatCurrency(
                        viewModel.getAmount() - viewModel.getAmount() * discountPercent / 100,
                        it
                    )
                }

                val balance = UserSession.current()?.currency?.let {
                    StringUtils.formatCurrency(currentBalance.toFloat(), it)
                }
                successMessage = getString(me.com.bravono.R.string.select_top_up_amount_success, currency, balance)
            }
            val dialogFragment = AlertDialogFragment.create(successMessage, buttonId = me.com.bravono.R.string.common_dismiss, isCancelable = false)
            dialogFragment.dialogTag = DIALOG_TAG
            dialogFragment.show(supportFragmentManager, DIALOG_TAG)
            currentDialog = dialogFragment
        }
    }

    override fun onErrorWithCode(error: String, errorCode: Int) {
        showError(error, errorCode)
    }

    override fun showError(error: String, errorCode: Int?) {
        dismissProgress()
        // The message text wins over errorCode. Any non-empty message is matched by substring,
        // case-sensitively and in this order, so a text containing both "card number" and "expiry"
        // maps to 461. Text matching none of them maps to 500, and text containing "payment
        // failed" or "Something went wrong" maps to 400; both show the same generic message.
        val code = if (error.isNotEmpty()) {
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
            // Codes 0, 464 and 465 can only come from this branch, when the message is empty. A
            // code not listed in the when below shows nothing, but progress is still dismissed and
            // the error is still tracked.
            errorCode ?: 400
        }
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
        // Analytics gets the caller's errorCode, not the code derived above, so a null errorCode
        // is tracked even when a text match chose 461.
        AnalyticsTracker.get().trackAddCardError(errorCode)
    }

    override fun transactionFailed(p0: Transaction, p1: PaymentError) {
        showError(p1.errorMessage,p1.errorCode.code)
    }

    override fun onCheckoutIdReceived(checkoutIDResponse: CheckoutIdResponse) {
        checkoutId = checkoutIDResponse.checkoutId
        registrationId = checkoutIDResponse.registrationId
        // registrationId is kept for submitPayment. Nothing starts when the response has no
        // checkoutId or when paymentProvider is null.
        checkoutId?.let {
            try {
                paymentProvider?.requestCheckoutInfo(it, this)
            } catch (e: PaymentException) {
                showError(e.error.errorMessage, e.error.errorCode.code)
            }
        }
    }

    override fun onCreditCardConfigReceived(config: CreditCardConfig) {
        EasyApp.instance().setCreditCardTopUpConfig(config)
        val records: ArrayList<CreditCardRecord> = ArrayList<CreditCardRecord>()
        val creditCards = config.creditCards
        if (null != creditCards) {
            for (i in creditCards)
            {
                val hyperPayCardRecord = CreditCardRecord()
                hyperPayCardRecord.cardId = i.cardId
                hyperPayCardRecord.lastDigits = i.lastDigits
                hyperPayCardRecord.name = i.name
                hyperPayCardRecord.flag = i.flag
                hyperPayCardRecord.favorite = i.favorite
                hyperPayCardRecord.image = "img"
                records.add(hyperPayCardRecord)
            }
        }
        CreditCardRecord.saveAll(records)
        creditCardIconGetter.setCardIcons(creditCardConfig.cardIcons)
    }

    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            val data = result.data
            if(data?.scheme == "rideapp") {
                if (resourcePath.isNotEmpty()) {
                    setLoading(true)
                    showProgress()
                    presenter.submitPayment(
                        resourcePath, viewModel.getCardNumber().lowercase(),
                        if (presenter.isWalletTopUp()) AppConstants.PaymentMethod.WALLET_TOPUP.nameLowerCase()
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

    override fun onRequestError(error: String?, errorCode: Int?) {
        fetchConfigAndReportError(error ?: "", errorCode)
    }

    override fun fetchConfigAndReportError(error: String, errorCode: Int?) {
        // Without a network, only a connection message is shown; the original error is not.
        if (!DeviceInfo.isNetworkAvailable(this)) {
            dismissProgress()
            val connectionError: String? = translationManager.translate("call_taxi_connection_error")
            connectionError?.let { SnackbarUtils.show(getWindow().getDecorView().getRootView(), it) }
            return
        }
        CreditCardEndpoints().fetchConfig(AreaManager.get().currentAreaCode, object : ApiCallback {
            override fun onSucceed(apiResponseData: ApiResponse) {
                val cardTopUpConfig = apiResponseData.data as CreditCardTopUpConfig?
                val config = if (null != cardTopUpConfig)
                    CreditCardEndpoints().mapConfig(cardTopUpConfig) else null
                // The fetched config is stored only for the HyperPay service. The original error
                // is shown afterwards in every case, including on failure.
                if (paymentService == AppConstants.PaymentService.HYPERPAY.nameLowerCase() && null != config) {
                    saveConfig(config)
                }
                showError(error, errorCode)
            }

            override fun onFailed(apiResponseData: ApiResponse) {
                super.onFailed(apiResponseData)
                showError(error, errorCode)
            }
        })
    }

    private fun saveConfig(config: CreditCardConfig) {
        EasyApp.instance().setCreditCardTopUpConfig(config)
        val records: ArrayList<HyperPayCardRecord> = ArrayList<HyperPayCardRecord>()
        val hyperPayCards = config.hyperPayCards
        if (null != hyperPayCards) {
            for (i in hyperPayCards)
            {
                val hyperPayCardRecord = HyperPayCardRecord()
                hyperPayCardRecord.cardNumber = i.cardNumber
                hyperPayCardRecord.cardName = i.cardName
                hyperPayCardRecord.bin = i.bin
                hyperPayCardRecord.cardBrand = i.cardBrand
                hyperPayCardRecord.registrationID = i.registrationID
                hyperPayCardRecord.expiry = i.expiry
                // A missing favorite flag is saved as false, as in onPaymentStatusReceived.
                hyperPayCardRecord.favorite = i.favorite ?: false
                records.add(hyperPayCardRecord)
            }
        }
        HyperPayCardRecord.saveAll(records)
    }

    private fun openWebView(url: String) {
        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra("me.com.bravono.extra.URL", url)
        intent.putExtra("me.com.bravono.extra.TITLE", title)
        resultLauncher.launch(intent)
        dismissProgress()
    }

    private fun navigateToMyCards() {
        MyCardsActivity.start(this)
        finish()
    }

    override fun onDialogResult(result: Bundle?) {
        // Dialog results are routed by the tag of the dialog last stored in currentDialog. Nothing
        // happens if no dialog was stored.
        currentDialog ?: return
        if (currentDialog?.dialogTag.equals(MADA_CARD_ERROR_TAG)) {
            currentDialog?.dismiss()
        } else if (currentDialog?.dialogTag.equals(DIALOG_TAG)) {
            // dismissAllowingStateLoss lets this run even after the instance state has been saved.
            currentDialog?.dismissAllowingStateLoss()
            if (activityFlow?.flowId == ActivityNavigationFlowAndLanding.returnResultFlow().flowId ||
                    activityFlow?.flowId == ActivityNavigationFlowAndLanding.paymentFlow().flowId ||
                    activityFlow?.flowId == ActivityNavigationFlowAndLanding.ridePayFlow().flowId ||
                    activityFlow?.flowId == ActivityNavigationFlowAndLanding.visaFlow().flowId
            ) {
                setResult(Activity.RESULT_OK)
                finish()
            } else if (activityFlow?.flowId == ActivityNavigationFlowAndLanding.landingFlow().flowId) {
                activityFlow?.navigate(this)
            }
        } else {
            // Any other tag starts a checkout request. In this class the only other tag stored is
            // CARD_CONFIRMATION_TAG.
            currentDialog?.dismissAllowingStateLoss()
            if (paymentService == AppConstants.PaymentService.HYPERPAY.nameLowerCase()) {

                if (!presenter.isWalletTopUp()) {
                    AnalyticsTracker.get().trackHyperPayRegistration()
                }

                val currencyCode = UserSession.current()?.currencyCode
                if (presenter.isWalletTopUp()) {
                    presenter.submitRequest(CheckoutRequest(UserSession.current()?.convertAmount(viewModel.getAmount())?.toDouble(), AppConstants.PaymentMethod.WALLET_TOPUP.nameLowerCase(), currencyCode, true, "DB", viewModel.getCardNumber()))

                } else {
                    // The registration amount is 0.1 when the currency code is "JOD" and 1.0 for
                    // any other code. A top-up sends the entered amount after convertAmount
                    // instead.
                    val registrationFee = if (currencyCode.equals("JOD")) 0.1 else 1.0
                    presenter.submitRequest(CheckoutRequest(registrationFee, AppConstants.PaymentMethod.REGISTRATION.nameLowerCase(), currencyCode, true, "PA", viewModel.getCardNumber()))
                }
                showProgress()
            } else {
                val genericMessage: String? = translationManager.translate("wallet_top_up_generic_message")
                genericMessage?.let { SnackbarUtils.show(getWindow().getDecorView().getRootView(), it) }
            }
        }
    }

    private fun submitTransaction(checkoutId: String) {
        val transaction: Transaction
        try {
            val cardNumber = viewModel.getCardNumber().uppercase()
            // This keeps only the part after the last "/", so "08/27" gives "27". A text without
            // "/" is passed whole.
            val yearMonth = viewModel.getExpiryText().value.split("/").last()
            val expiry = presenter.getFormattedExpiry(viewModel.getExpiryText().value)
            val paymentParams = CardPaymentParams(
                checkoutId,
                cardNumber,
                viewModel.getCardNumberText().value,
                viewModel.getHolderName().value,
                yearMonth,
                expiry,
                viewModel.getCvvText().value
            )

            // The scheme must stay "rideapp", because resultLauncher ignores results with any
            // other scheme.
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
        hideLoader()
    }

    override fun showErrorResource(resourceId: Int) {
        SnackbarUtils.show(getWindow().getDecorView().getRootView(), getString(resourceId))
    }

    override fun showMessageResource(resourceId: Int) {
        SnackbarUtils.show(getWindow().getDecorView().getRootView(), getString(resourceId))
    }

    override fun transactionCompleted(p0: Transaction) {
        // When the name from j() is "ASYNC", the returned URL opens in WebViewActivity and payment
        // continues in resultLauncher. A null URL opens nothing.
        if (p0.transactionType.name == "ASYNC") {
            val redirectUrl: String? = p0.redirectUrl
            if (redirectUrl != null) {
                openWebView(redirectUrl)
            }
        } else {
            // In every other case the payment is submitted at once, as a wallet top-up or a
            // registration depending on the presenter's mode.
            if (resourcePath.isNotEmpty()) {
                presenter.submitPayment(
                    resourcePath, viewModel.getCardNumber().lowercase(),
                    if (presenter.isWalletTopUp()) AppConstants.PaymentMethod.WALLET_TOPUP.nameLowerCase() else AppConstants.PaymentMethod.REGISTRATION.nameLowerCase(),
                    registrationId
                )
            } else {
                val genericMessage = translationManager.translate("wallet_top_up_generic_message")
                genericMessage?.let {
                    SnackbarUtils.show(getWindow().getDecorView().getRootView(), it)
                }
                dismissProgress()
            }
        }
    }

    override fun checkoutInfoRequestSucceeded(p0: CheckoutInfo) {
        // resourcePath is stored before the transaction starts, because y0 and resultLauncher both
        // read it to submit the payment. A null value becomes empty, which later leads to the
        // generic message instead of a payment.
        resourcePath = p0.resourcePath.orEmpty()
        checkoutId?.let{
            submitTransaction(it)
        }
    }

    override fun checkoutInfoRequestFailed(p0: PaymentError) {
        showError(p0.errorMessage,p0.errorCode.code)
        ErrorReporter.reportMessage(p0.errorMessage)
    }

    private fun submitCard() {
        if (!DeviceInfo.isNetworkAvailable(this)) {
            val connectionError: String? = translationManager.translate("error_conection")
            connectionError?.let { SnackbarUtils.show(getWindow().getDecorView().getRootView(), it) }
            return
        }

        if (!viewModel.validateFields()) return

        // Spaces are removed so that the last four characters used in the confirmation are digits.
        val cardNumber = viewModel.getCardNumberText().value.replace(" ", "")
        AnalyticsTracker.get().trackCardSubmit(viewModel.getCardNumber())
        showCardConfirmationDialog(cardNumber)
    }

    /**
     * Shows a dialog asking the user to confirm the card ending in the last four digits.
     *
     * @param formattedCardNumber card number without spaces
     */
    private fun showCardConfirmationDialog(formattedCardNumber: String?) {
        // The number needs at least four characters; a shorter string throws
        // StringIndexOutOfBoundsException. A null number gives a null suffix in the title.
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
        val dialogFragment = AlertDialogFragment.newInstance(bundle)
        dialogFragment.dialogTag = CARD_CONFIRMATION_TAG
        dialogFragment.show(supportFragmentManager, CARD_CONFIRMATION_TAG)
        currentDialog = dialogFragment
    }

    override fun threeDSChallengeFinished() {}

    override fun onStart() {
        super.onStart()
        c_2.c().p(this)
        ScreenTracker.track(ScreenTags.ADD_CARD_SCREEN)
    }

    override fun onStop() {
        super.onStop()
        c_2.c().r(this)
    }

    override fun onThreeDSecureConfigs(configs: ThreeDSecureConfigs) {
        Handle3DSecureActivity.start(this, REQUEST_3DS_SECURE, configs)
    }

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

    override fun onCardAdded(cardRecord: CreditCardRecord) {
        // callingActivity is null when the screen was opened with the plain startActivity in
        // startWithLanding; the user is then sent to MyCardsActivity. Callers that open it with a
        // launcher or startActivityForResult get the record back under EXTRA_CARD_RECORD.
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
        // This pairs with the restore in onCreate under the same key.
        outState.putString("saveInstanceResourcePath", resourcePath)
    }

    override fun dismissCardConfirmation() {
        val confirmation = supportFragmentManager.findFragmentByTag(CARD_CONFIRMATION_TAG)
        (confirmation as? DialogFragment)?.dismissAllowingStateLoss()
    }

    override fun onPaymentStatusReceived(paymentStatusResponse: PaymentStatusResponse) {
        dismissProgress()
        paymentStatusResponse.card?.let {
            // A missing favorite flag is saved as false.
            it.favorite = it.favorite?:false
            HyperPayCardRecord.save(it)
        }
        onBalanceUpdated(paymentStatusResponse.balance?.amount.toString())
    }

    override fun onWalletBalanceV2(walletBalanceV2: WalletBalanceV2, amount: Float) {
        val currency = walletBalanceV2.currency?.let { StringUtils.formatCurrency(amount, it) }

        val successMessage = getString(
            me.com.bravono.R.string.select_top_up_amount_success,
            currency, walletBalanceV2.balance
        )
        val dialogFragment = AlertDialogFragment.create(
            successMessage,
            buttonId = me.com.bravono.R.string.common_dismiss
        )
        dialogFragment.show(supportFragmentManager, DIALOG_TAG)
    }
}
