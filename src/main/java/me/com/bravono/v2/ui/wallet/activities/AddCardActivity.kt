/*
 * Collects a new card in a Compose screen, confirms it in a dialog, and then either registers the
 * card or uses it for a wallet top-up through the payment provider's checkout flow. A confirmed
 * card goes to startPayment, and the checkout id comes back in onCheckoutIdReceived. The
 * provider's checkout info triggers submitCard, and transactionCompleted either opens a web view
 * or submits the resource path; onPaymentStatus and updateBalance then store the card and balance
 * and close the screen or show a success dialog. lastCheckoutId links these steps and survives
 * recreation through the saved instance state. The presenter's save-card flag picks top-up over
 * registration: setupArea clears it for some launch flows, and onCreate sets it afterwards for any
 * positive amount.
 */
package me.com.bravono.v2.ui.wallet.activities

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.dto.CheckoutIdRequest
import com.zentero.mobile.connect.exception.PaymentError
import com.zentero.mobile.connect.exception.PaymentException
import com.zentero.mobile.connect.payment.CheckoutInfo
import com.zentero.mobile.connect.payment.PaymentParams
import com.zentero.mobile.connect.payment.card.CardPaymentParams
import com.zentero.mobile.connect.provider.Connect
import com.zentero.mobile.connect.provider.Transaction
import com.zentero.mobile.connect.provider.TransactionListener
import com.zentero.mobile.connect.provider.PaymentProvider
import app.startup.AppState
import app.startup.ConfigHolder
import event.AreaChangedEvent
import java.util.Date
import kotlinx.coroutines.launch
import me.com.bravono.R
import me.com.bravono.domain.managers.AreaManager
import me.com.bravono.infrastructure.database.CreditCardRecord
import me.com.bravono.infrastructure.database.HyperPayCardRecord
import me.com.bravono.infrastructure.firebase.remoteconfig.RemoteConfigProvider
import me.com.bravono.infrastructure.firebase.remoteconfig.RemoteConfigKeys
import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData
import me.com.bravono.infrastructure.preferences.AppPreferences
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker
import me.com.bravono.infrastructure.service.tracking.EventTracker
import me.com.bravono.infrastructure.service.tracking.TrackingEvent
import me.com.bravono.infrastructure.service.tracking.clevertap.CleverTapKeys
import me.com.bravono.infrastructure.service.tracking.uxcam.ScreenTags
import me.com.bravono.infrastructure.service.tracking.uxcam.UxCamTracker
import me.com.bravono.infrastructure.service.utils.AppUtils
import me.com.bravono.infrastructure.service.utils.CreditCardTextWatcher
import me.com.bravono.infrastructure.service.utils.SessionValidator
import me.com.bravono.infrastructure.service.utils.FareFormatter
import me.com.bravono.infrastructure.service.utils.core.DebugLog
import me.com.bravono.models.Area
import me.com.bravono.models.CheckoutIdResponse
import me.com.bravono.models.Payment3DSecureUrlDataModel
import me.com.bravono.models.CreditCardRule
import me.com.bravono.models.CreditCardTopUpConfigModel
import me.com.bravono.models.PaymentRules
import me.com.bravono.models.PaymentStatusResponse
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
import me.com.bravono.v2.common.dialogs.GenericDialogFragment
import me.com.bravono.v2.common.model.Wallet
import me.com.bravono.v2.common.utils.CardBinChecker
import me.com.bravono.v2.ui.ride.utils.AddressRepository
import me.com.bravono.v2.ui.wallet.interactors.AddCreditCardInteractor
import me.com.bravono.v2.ui.wallet.presenters.AddCreditCardPresenter
import me.com.bravono.v2.ui.wallet.viewmodel.AddCardViewModel
import me.com.bravono.v2.ui.wallet.views.AddCardScreen
import me.com.bravono.v2.ui.wallet.views.AddCardView
import me.com.bravono.v3.extensions.setTransparentSystemBars
import me.com.raltatia.repos.TranslationManager
import me.zalnevia.utilitysdk.util.CurrencyFormatter
import app.ride.request.RideRequestHolder
import app.ui.SnackbarHelper
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme

/**
 * The user can use this activity to add a new Card (top up to the wallet,
 * or register a new card for further use).
 */
class AddCardActivity : AddCardBaseActivity<AddCardViewModel>(), AddCardView,
    GenericDialogFragment.GenericDialogCallback, TransactionListener {

    /**
     * Read by every translated message in this screen; as a lateinit property it has to be set
     * before the first of those reads, or the read throws.
     */
    lateinit var translationManager: TranslationManager
    lateinit var networkConnectionObserver: ConnectivityLiveData

    /**
     * Created in onCreate before setupArea, because setupArea calls setSaveCard on it. Its
     * save-card flag decides top-up versus registration in startPayment, in the payment-resource
     * submission and in updateBalance.
     */
    private lateinit var addCreditCardPresenter: AddCreditCardPresenter
    private var expiryDate: Date? = null
    /**
     * Rebuilt on every setupArea call and handed to the Compose screen; it receives mada BIN
     * prefixes from the cached config and from each onCreditCardConfig.
     */
    private lateinit var creditCardIconGetter: CardBinChecker
    /**
     * Set from ConfigHolder in setupArea; only its madaCardBins are read in this class.
     */
    private lateinit var creditCardConfig: CreditCardTopUpConfigModel
    /**
     * Makes loadPaymentRules build cardTypeFlags only once, although setupArea and the area-change
     * handler both call it again.
     */
    private var cardsAlreadyLoaded: Boolean = false
    /**
     * loadPaymentRules checks isInitialized before using it, since it may still be unset when the
     * rules load.
     */
    private lateinit var creditCardTextWatcher: CreditCardTextWatcher
    /**
     * The dialog whose button-one click onDialogButtonOneClick routes by tag: the card
     * confirmation from showCardConfirmation or the success dialog from updateBalance.
     */
    private var confirmationDialog: GenericDialogFragment? = null
    /**
     * Whole-number percentage deducted from the amount in the success message. It is also passed
     * to the presenter.
     */
    private var amountForFee: Float = 0.0f
    /**
     * Read from the intent; its initiator decides the save-card default, what follows the success
     * dialog and whether updateBalance closes at once. Null when start was called with no flow,
     * and then no initiator check matches.
     */
    private var activityFlow: ActivityNavigationFlowAndLanding? = null
    /**
     * Stays null if creating the provider throws in setupArea; the ?. calls then skip the
     * checkout-info and transaction requests.
     */
    private var connect: PaymentProvider? = null
    /**
     * Holds the madaAgreementId from the checkout-id response and is sent as the last argument of
     * each payment-resource submission.
     */
    private var selectedSaveCard: String? = null
    /**
     * Holds the checkout id from onCheckoutIdReceived; checkoutInfoRequestSucceeded passes it to
     * submitCard.
     */
    private var selectedCardNumber: String? = null
    /**
     * Resource path from the provider's checkout info, empty until checkoutInfoRequestSucceeded.
     * Both the launcher callback and transactionCompleted submit only while it is non-empty, and
     * they show the generic message otherwise.
     */
    private var lastCheckoutId: String = ""
    /**
     * Filled by loadPaymentRules only for card types named in the user's credit card rules, so
     * applyAcceptedCards can mark only those types.
     */
    private val cardTypeFlags: HashMap<CreditCardRule.CardType, CardTypeFlag> = HashMap()
    /**
     * Holds the payment service name from ConfigHolder; submitOrShowError and showTitle compare it
     * with the HYPERPAY service name.
     */
    private var acceptedCardTypes: String = ""

    /**
     * Holds the entered card fields, the amount and the card type that the payment steps read
     * back.
     */
    override val viewModel: AddCardViewModel by viewModels()

    // Handles the result of the web view opened for the asynchronous (3-D Secure) transaction
    private val activityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == RESULT_OK) {
            // Mended: the app's scheme is "rideapp" (manifest, WebViewActivity); "zalnevia" never came back.
            if (result.data?.scheme == "rideapp") {
                // Reached only when the web view returns RESULT_OK with the app's scheme; any
                // other result is ignored. The path restored in onCreate keeps this working after
                // recreation.
                if (lastCheckoutId.isNotEmpty()) {
                    showProgress()
                    // Save-card selects the wallet top-up method and otherwise registration, the
                    // same submission transactionCompleted makes for synchronous transactions.
                    addCreditCardPresenter.submitPaymentResource(
                        lastCheckoutId, viewModel.cardType.lowercase(),
                        if (addCreditCardPresenter.isSaveCard()) AppConstants.PaymentMethod.WALLET_TOPUP.nameLowerCase() else AppConstants.PaymentMethod.REGISTRATION.nameLowerCase(),
                        selectedSaveCard
                    )
                } else {
                    val errorMessage = translationManager.translate("wallet_top_up_generic_message")
                    SnackbarHelper.showSnackbar(window.decorView.rootView, errorMessage)
                }
            }
        }
    }

    companion object {

        /**
         * Key of the card record that onSavedCardSelected returns as the result; the extract
         * helpers read it back.
         */
        const val CARD_RECORD_EXTRA = "cardRecord"

        /**
         * Float amount; a positive value makes onCreate switch to top-up mode, and a missing extra
         * reads as 0.
         */
        private const val AMOUNT_EXTRA = "amount"

        /**
         * Tag of the success dialog; onDialogButtonOneClick sends its button to onDialogDismissed.
         */
        private const val DIALOG_TAG = "dialog"

        /**
         * Tag of the confirmation dialog; onDialogButtonOneClick handles it in its else branch,
         * which starts the payment.
         */
        private const val CARD_CONFIRMATION_TAG = "cardConfirmation"

        /**
         * Button one on a dialog with this tag only dismisses it.
         */
        private const val MADA_CARD_ERROR_TAG = "madaCardError"

        const val EXTRA_ACTIVITY_FLOW = "activityFlow"

        /**
         * Request code passed to Handle3DSecureActivity in showPaymentMethod.
         */
        private const val THREE_DS_REQUEST_CODE = 1

        /**
         * Precondition: the result must carry a CreditCardRecord under CARD_RECORD_EXTRA, as
         * onSavedCardSelected sets it. A missing extra or a different type makes the cast throw.
         */
        @JvmStatic
        fun extractCreditCard(result: Intent): CreditCardRecord {
            return result.getSerializableExtra(CARD_RECORD_EXTRA) as CreditCardRecord
        }

        /**
         * Uses the same key as extractCreditCard, so the caller must know which record type the
         * result holds, or the cast throws.
         */
        @JvmStatic
        fun extractHyperPayCard(result: Intent): HyperPayCardRecord {
            return result.getSerializableExtra(CARD_RECORD_EXTRA) as HyperPayCardRecord
        }

        /**
         * This will launch the Activity from Activity
         *
         * @param activity   Current activity required
         * @param flow       Flow required of enum Activity and Landing
         * @param requestCode request code required
         */
        fun launchFromActivity(
            activity: Activity,
            flow: ActivityNavigationFlowAndLanding,
            requestCode: Int
        ) {
            // The result reaches the caller's onActivityResult with this requestCode.
            activity.startActivityForResult(
                Intent(activity, AddCardActivity::class.java)
                    .putExtra(EXTRA_ACTIVITY_FLOW, flow),
                requestCode
            )
        }

        /**
         * This will launch the Activity from Activity
         *
         * @param activity                 Current activity required
         * @param flow                     Flow required of enum Activity and Landing
         * @param onActivityResultLauncher Launcher that starts AddCardActivity
         */
        fun launchWithLauncher(
            activity: Activity,
            flow: ActivityNavigationFlowAndLanding,
            onActivityResultLauncher: ActivityResultLauncher<Intent>
        ) {
            // No amount extra is sent, so the amount reads as 0 and the save-card flag stays as
            // setupArea leaves it.
            onActivityResultLauncher.launch(
                Intent(activity, AddCardActivity::class.java)
                    .putExtra(EXTRA_ACTIVITY_FLOW, flow)
            )
        }

        /**
         * This will launch the Activity from Fragment
         *
         * @param fragment                 Current fragment
         * @param onActivityResultLauncher Launcher that starts AddCardActivity
         */
        fun launchFromFragment(
            fragment: Fragment,
            onActivityResultLauncher: ActivityResultLauncher<Intent>
        ) {
            // Always the wallet flow with amount 0. onCreate therefore never turns save-card on,
            // and setupArea turns it off, so the card is registered and updateBalance closes the
            // screen with a toast.
            onActivityResultLauncher.launch(
                Intent(fragment.requireContext(), AddCardActivity::class.java)
                    .putExtra(EXTRA_ACTIVITY_FLOW, ActivityNavigationFlowAndLanding.wallet())
                    .putExtra(AMOUNT_EXTRA, 0f)
            )
        }

        /** The same as launchFromFragment. */
        fun launch(fragment: Fragment, onActivityResultLauncher: ActivityResultLauncher<Intent>) =
            launchFromFragment(fragment, onActivityResultLauncher)

        @JvmStatic
        fun start(context: Context, amount: Float, flow: ActivityNavigationFlowAndLanding?) {
            // Started without a result, so callingActivity is null and onSavedCardSelected opens
            // MyCardsActivity instead of returning the card.
            val intent = Intent(context, AddCardActivity::class.java)
            intent.putExtra(EXTRA_ACTIVITY_FLOW, flow)
            intent.putExtra(AMOUNT_EXTRA, amount)
            context.startActivity(intent)
        }
    }

    /**
     * Runs after the user confirms the card. Only the HYPERPAY payment service starts the
     * checkout; any other value shows the generic message.
     */
    private fun submitOrShowError() {
        if (acceptedCardTypes == AppConstants.PaymentService.HYPERPAY.nameLowerCase()) {
            startPayment()
        } else {
            val errorMessage = translationManager.translate("wallet_top_up_generic_message")
            SnackbarHelper.showSnackbar(window.decorView.rootView, errorMessage)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setTransparentSystemBars()
        super.onCreate(savedInstanceState)

        // Restores the path that onSaveInstanceState stored, so a transaction returning from the
        // web view after recreation can still be submitted.
        if (savedInstanceState != null) {
            lastCheckoutId = savedInstanceState.getString("saveInstanceResourcePath", "")
        }

        activityFlow = intent?.getParcelableExtra(EXTRA_ACTIVITY_FLOW)
        initConfig()
        // A missing extra gives 0, which keeps registration mode.
        viewModel.amount = intent.getFloatExtra(AMOUNT_EXTRA, 0.0f)

        val topUpConfig = ConfigHolder.getConfig().topUpConfig
        if (topUpConfig != null) {
            val feePercentage = topUpConfig.vatPercentage
            if (feePercentage != null) {
                // The percentage is truncated, so 15.7 becomes 15.0. Without a top-up config or
                // VAT value the fee stays 0 and the full amount is shown.
                amountForFee = feePercentage.toInt().toFloat()
            }
        }

        // The presenter has to exist before setupArea, which sets its save-card flag.
        addCreditCardPresenter = AddCreditCardPresenter(this, AddCreditCardInteractor(), amountForFee)

        expiryDate = viewModel.currentDate

        val area: Area = AreaManager.getInstance().currentArea
        setupArea(area)

        // Runs after setupArea, so it has the last word: a wallet launch with amount 50 is
        // switched back from registration to top-up.
        if (viewModel.amount > 0f) {
            addCreditCardPresenter.setSaveCard(true)
        }
    }

    private fun setupArea(area: Area) {
        // Reads the cached config, which onCreditCardConfig and saveHyperPayCards replace.
        creditCardConfig = ConfigHolder.getConfig()
        ConfigHolder.getPaymentService().let { acceptedCardTypes = it }

        // A fresh checker drops the prefixes added earlier; the mada bins of the current config
        // are added again below.
        creditCardIconGetter = CardBinChecker()
        // Rules load first because applyAcceptedCards can only mark card types that
        // loadPaymentRules has already put into cardTypeFlags.
        loadPaymentRules()
        applyAcceptedCards(area.paymentRules)

        // These four launch flows register the card instead of topping up.
        if (activityFlow?.initiator == ActivityNavigationFlowAndLanding.wallet().initiator ||
            activityFlow?.initiator == ActivityNavigationFlowAndLanding.rideRequest().initiator ||
            activityFlow?.initiator == ActivityNavigationFlowAndLanding.scheduledRide().initiator ||
            activityFlow?.initiator == ActivityNavigationFlowAndLanding.flowSix().initiator
        ) {
            addCreditCardPresenter.setSaveCard(false)
        }

        creditCardIconGetter.addMadaPrefixes(creditCardConfig.madaCardBins)

        try {
            // Production builds use LIVE mode; all other builds use TEST.
            val provider = if (BuildEnvironment.isProd) {
                PaymentProvider(
                    this,
                    Connect.ProviderMode.LIVE
                )
            } else {
                PaymentProvider(
                    this,
                    Connect.ProviderMode.TEST
                )
            }
            connect = provider
            provider.setThreeDSWorkflowListener { this@AddCardActivity }
        } catch (e: PaymentException) {
            // On failure connect keeps its earlier value, which is null on the first setup, so
            // later checkout steps are skipped; the error goes through the usual mapping.
            showError(e.error.errorMessage, e.error.errorCode.code)
            DebugLog.logDebug(
                "HyperPayServiceConnectionError",
                e.message
            )
        }
    }

    override val screenName: String? get() = "AddCardActivity"

    override fun showProgress() {
        showLoader()
    }

    override fun dismissProgress() {
        dismissLoader()
    }

    override fun observeEvents() {
        super.observeEvents()

        lifecycleScope.launch {
            launch {
                // Action 1 from the view model means add card; other values are ignored.
                viewModel.events.collect { action ->
                    if (action == 1) {
                        onAddCardClicked()
                    }
                }
            }
        }
    }

    @Composable
    override fun InitUi() {
        AppTheme {
            // Both the screen's add button and action 1 from the view model events end in
            // onAddCardClicked.
            AddCardScreen(
                viewModel = viewModel,
                creditCardIconGetter = creditCardIconGetter,
                onBackClick = { onBackPressed() },
                onAddCardClick = { this.onAddCardClicked() },
            )
        }
    }

    /**
     * Top-up sends the entered amount with the wallet top-up method and "DB". Registration sends
     * 0.1 when the currency is "JOD", otherwise 1.0, with the registration method and "PA".
     */
    private fun startPayment() {
        if (!addCreditCardPresenter.isSaveCard()) {
            AnalyticsTracker.getInstance().trackRegistration()
        }

        // With no formatter instance the currency is null, and in top-up mode the amount is null
        // as well.
        val currency = FareFormatter.getInstance()?.getCurrencyCode()
        val request = if (addCreditCardPresenter.isSaveCard()) {
            CheckoutIdRequest(
                FareFormatter.getInstance()?.floatToDouble(viewModel.amount),
                AppConstants.PaymentMethod.WALLET_TOPUP.nameLowerCase(),
                currency,
                true,
                "DB",
                viewModel.cardType
            )
        } else {
            CheckoutIdRequest(
                if (currency == "JOD") 0.1 else 1.0,
                AppConstants.PaymentMethod.REGISTRATION.nameLowerCase(),
                currency,
                true,
                "PA",
                viewModel.cardType
            )
        }

        addCreditCardPresenter.requestCheckoutId(request)

        // The progress indicator is dismissed later by showError, onPaymentStatus, openWebView or
        // the empty-path branch of transactionCompleted.
        showProgress()
    }

    override fun onPaymentStatus(paymentStatusResponse: PaymentStatusResponse) {
        dismissProgress()

        val hyperPayCardRecord = paymentStatusResponse.card
        if (hyperPayCardRecord != null) {
            // A missing favorite flag is stored as false. With the IS_RCRC_ENABLED remote flag on,
            // the new card also becomes the ride request's payment card and last used card id when
            // the holder reports a money payment.
            hyperPayCardRecord.favorite = hyperPayCardRecord.favorite ?: false
            HyperPayCardRecord.saveRecord(hyperPayCardRecord)
            if (RemoteConfigProvider.getBoolean(RemoteConfigKeys.IS_RCRC_ENABLED)) {
                AnalyticsTracker.getInstance().trackRideShare("ON")
                val rideRequestHolder = RideRequestHolder.initialize(this)
                if (rideRequestHolder.isMoneyPayment()) {
                    rideRequestHolder.setPaymentCard(hyperPayCardRecord)
                    AppPreferences.setLastPaymentHyperCcId(hyperPayCardRecord.registrationID)
                }
            } else {
                AnalyticsTracker.getInstance().trackRideShare("OFF")
            }
        }

        // A missing balance becomes the text "null". toFloatOrNull in updateBalance rejects it, so
        // the wallet is not updated and the plain success text is shown.
        updateBalance(paymentStatusResponse.balance?.value.toString())

        // Counted after the save, so the new card is included.
        val hyperPayCards = HyperPayCardRecord.getAll()
        AnalyticsTracker.getInstance().trackHyperPayCount(hyperPayCards.size)
    }

    override fun showError(message: String, errorCode: Int?) {
        dismissProgress()
        // A non-empty message is matched by substring in this order. For example, "Expired Card
        // number" maps to 461 because the card-number check comes first. Only an empty message
        // falls back to errorCode, or to 400 when errorCode is null.
        val resultCode = if (message.isNotEmpty()) {
            when {
                message.contains("card number") -> 461
                message.contains("Expired Card") || message.contains("expiry") -> 462
                message.contains("CVV") -> 463
                message.contains("payment failed") || message.contains("Something went wrong") -> 400
                else -> 500
            }
        } else {
            errorCode ?: 400
        }

        // Code 0 (connection error) and codes 464 or 465 can only come from errorCode with an
        // empty message; any code not listed shows nothing.
        when (resultCode) {
            0 -> SnackbarHelper.showSnackbar(
                window.decorView.rootView, translationManager.translate("error_conection")
            )

            400, 500 -> SnackbarHelper.showSnackbar(
                window.decorView.rootView,
                translationManager.translate("wallet_top_up_generic_message")
            )

            461 -> SnackbarHelper.showSnackbar(
                window.decorView.rootView,
                translationManager.translate("invalid_card_number")
            )

            462 -> SnackbarHelper.showSnackbar(
                window.decorView.rootView,
                translationManager.translate("invalid_expiry_date")
            )

            463 -> SnackbarHelper.showSnackbar(
                window.decorView.rootView,
                translationManager.translate("invalid_cvv")
            )

            464, 465 -> SnackbarHelper.showSnackbar(
                window.decorView.rootView,
                translationManager.translate("checkout_generic_error")
            )

            else -> {}
        }

        // The original errorCode is tracked, not the mapped code.
        AnalyticsTracker.getInstance().trackError(errorCode)
    }

    override fun showCode(message: String, errorCode: Int) {
        showError(message, errorCode)
    }

    /**
     * The checkout id is kept for checkoutInfoRequestSucceeded, and the provider is asked for
     * checkout info with this activity as listener. A null id ends the chain here.
     */
    override fun onCheckoutIdReceived(checkoutIDResponse: CheckoutIdResponse) {
        selectedCardNumber = checkoutIDResponse.checkoutId
        selectedSaveCard = checkoutIDResponse.madaAgreementId

        val checkoutId = selectedCardNumber
        if (checkoutId != null) {
            try {
                connect?.requestCheckoutInfo(checkoutId, this)
            } catch (e: PaymentException) {
                showError(e.error.errorMessage, e.error.errorCode.code)
            }
        }
    }

    override fun showResultCode(resultCode: Int) {
        // resultCode is a string resource id here.
        SnackbarHelper.showSnackbar(window.decorView.rootView, getString(resultCode))
    }

    override fun showLabel(labelRes: Int) {
        SnackbarHelper.showSnackbar(window.decorView.rootView, getString(labelRes))
    }

    /**
     * A null message becomes empty, which makes showError fall back to the numeric code.
     */
    override fun showMessage(
        message: String?,
        resultCode: Int?
    ) = showTitle(message ?: "", resultCode)

    override fun onWalletBalance(walletBalanceV2: WalletBalanceV2, amount: Float) {
        val currencyCode = walletBalanceV2.getCurrencyCode()
        // Without a currency code the amount argument in the formatted string is null.
        val message = getString(
            R.string.add_card_confirmation_success,
            if (currencyCode != null) CurrencyFormatter.format(amount, currencyCode) else null,
            walletBalanceV2.formatAmount()
        )
        val dialog = GenericDialogFragment.createWithTitle(message, buttonOneId = R.string.common_ok, cancelable = true)
        dialog.show(supportFragmentManager, DIALOG_TAG)
    }

    override fun showPaymentMethod(creditCardRegistrationRedirectConfig: Payment3DSecureUrlDataModel) {
        // The 3-D Secure screen is started with the presenter's redirect data under
        // THREE_DS_REQUEST_CODE.
        Handle3DSecureActivity.startForResult(this, THREE_DS_REQUEST_CODE, creditCardRegistrationRedirectConfig)
    }

    /**
     * The first parameter carries the message text passed on to showError. Offline, only the
     * connection message appears. Online, the card configs for the current area are fetched first,
     * and the error is shown whether that fetch fails or succeeds.
     */
    override fun showTitle(errorCode: String, resultCode: Int?) {
        if (!AppUtils.isNetworkConnected(this)) {
            dismissProgress()
            SnackbarHelper.showSnackbar(
                window.decorView.rootView,
                translationManager.translate("call_taxi_connection_error")
            )
            return
        }
        val topUpConfigEndpoint = TopUpConfigEndpoint()
        val areaCode: String = AreaManager.getInstance().currentAreaCode
        topUpConfigEndpoint.getCardConfigs(areaCode, object : ApiCallback<CreditCardTopUpConfig> {
            override fun onFailed(apiResponseData: ApiResponseData<out CreditCardTopUpConfig>) {
                super.onFailed(apiResponseData)

                showError(errorCode, resultCode)
            }

            override fun onSucceed(apiResponseData: ApiResponseData<out CreditCardTopUpConfig>) {
                // A null model or a service other than HYPERPAY skips the refresh of the stored
                // cards.
                val creditCardTopUpConfig = apiResponseData.model as CreditCardTopUpConfig?
                val configModel = if (creditCardTopUpConfig != null) {
                    TopUpConfigEndpoint().toDomainConfig(creditCardTopUpConfig)
                } else {
                    null
                }

                if (acceptedCardTypes == AppConstants.PaymentService.HYPERPAY.nameLowerCase() && configModel != null) {
                    saveHyperPayCards(configModel)
                }
                showError(errorCode, resultCode)
            }
        })
    }

    /**
     * Replaces the cached config and saves each active card as a CreditCardRecord; with no active
     * cards, saveAll still runs with an empty list. The config's mada prefixes are then added to
     * the current checker.
     */
    override fun onCreditCardConfig(config: CreditCardTopUpConfigModel) {
        ConfigHolder.setConfig(config)

        val creditCardRecords = ArrayList<CreditCardRecord>()
        val activeCards = config.activeCard
        if (activeCards != null) {
            for (creditCard in activeCards) {
                val cardRecord = CreditCardRecord()
                cardRecord.cardId = creditCard.cardId
                cardRecord.lastDigits = creditCard.cardNumber
                cardRecord.name = creditCard.cardName
                cardRecord.flag = creditCard.vendor
                cardRecord.favorite = creditCard.favorite
                cardRecord.image = "img"
                creditCardRecords.add(cardRecord)
            }
        }
        CreditCardRecord.saveAll(creditCardRecords)

        creditCardIconGetter.addMadaPrefixes(config.madaCardBins)
    }

    override fun dismissCardConfirmation() {
        // Looks the dialog up by tag, so it still works after recreation, when confirmationDialog
        // no longer points to the shown dialog.
        val fragment = supportFragmentManager.findFragmentByTag(CARD_CONFIRMATION_TAG)
        if (fragment is DialogFragment) {
            fragment.dismissAllowingStateLoss()
        }
    }

    /**
     * Caches the config, then passes the full list of active cards to
     * HyperPayCardRecord.replaceAll. A missing favorite flag is stored as false.
     */
    private fun saveHyperPayCards(creditCardTopUpConfig: CreditCardTopUpConfigModel) {
        ConfigHolder.setConfig(creditCardTopUpConfig)

        val hyperPayCardRecords = ArrayList<HyperPayCardRecord>()
        val hyperPayActiveCards = creditCardTopUpConfig.hyperPayActiveCards
        if (hyperPayActiveCards != null) {
            for (hyperPayActiveCard in hyperPayActiveCards) {
                val cardRecord = HyperPayCardRecord()
                cardRecord.cardNumber = hyperPayActiveCard.ccNumber
                cardRecord.cardName = hyperPayActiveCard.ccName
                cardRecord.bin = hyperPayActiveCard.bin
                cardRecord.cardBrand = hyperPayActiveCard.cardBrand
                cardRecord.registrationID = hyperPayActiveCard.registrationId
                cardRecord.expiry = hyperPayActiveCard.expire
                cardRecord.favorite = hyperPayActiveCard.favorite ?: false

                hyperPayCardRecords.add(cardRecord)
            }
        }

        HyperPayCardRecord.replaceAll(hyperPayCardRecords)
    }

    /**
     * Synchronized on the activity, since both setupArea and the area-change handler call it. Rule
     * names match enum names ignoring case, so a rule named "visa" creates the VISA flag.
     */
    @Synchronized
    private fun loadPaymentRules() {
        val cardRules = AppState.currentUser
        if (::creditCardTextWatcher.isInitialized) {
            // The watcher gets the rules on every call, even after the flags are built.
            creditCardTextWatcher.applyCardRules(cardRules)
        }
        val rules = cardRules?.creditCardRules
        if (rules != null && !cardsAlreadyLoaded) {
            cardsAlreadyLoaded = true
            for (creditCardRule in rules) {
                for (cardType in CreditCardRule.CardType.values()) {
                    if (creditCardRule.name.equals(cardType.name, ignoreCase = true)) {
                        cardTypeFlags[cardType] = CardTypeFlag()
                    }
                }
            }
        }
    }

    /**
     * The result comes back through activityResultLauncher. Progress is dismissed while the web
     * view is in front.
     */
    private fun openWebView(url: String) {
        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra("me.com.bravono.extra.URL", url)
        intent.putExtra("me.com.bravono.extra.TITLE", title)
        activityResultLauncher.launch(intent)
        dismissProgress()
    }

    private fun showCardConfirmation(cardNumber: String?) {
        // Shows only the last four characters, so "4111111111111111" appears as "1111"; a null
        // number passes null to the label.
        val displayedCardNumber = cardNumber?.let {
            val startIndex = it.length - 4

            it.substring(startIndex)
        }

        val bundleArgs = Bundle().apply {
            putString(
                "title_text",
                resources.getString(R.string.add_card_confirmation_label, displayedCardNumber)
            )
            putString("message_text", "")
            putInt("button_one_id", R.string.add_card_confirmation_button)
            putInt("button_one_background_color", R.color.app_text_black)
            putInt("button_one_text_color", R.color.zalneviaWhite)
            putInt("button_two_id", R.string.common_cancel)
            putInt(
                "button_two_background_color",
                R.color.colorLightGrey
            )
            putInt("button_two_text_color", R.color.app_text_black)
            putBoolean("is_cancelable", false)
        }

        // Shown with CARD_CONFIRMATION_TAG so dismissCardConfirmation can find it. Keeping it in
        // confirmationDialog lets button one reach the else branch that starts the payment.
        confirmationDialog = GenericDialogFragment.createFromArgs(bundleArgs).apply {
            setTag(CARD_CONFIRMATION_TAG)
            show(supportFragmentManager, CARD_CONFIRMATION_TAG)
        }
    }

    /**
     * Builds card payment parameters from the view model fields and submits them with the checkout
     * id. This activity is the listener, so the answer arrives in transactionCompleted or
     * transactionFailed.
     */
    private fun submitCard(checkoutId: String) {
        try {
            // Create a paymentParams object for Credit Card Payment
            val paymentBrand = viewModel.cardType.uppercase()
            val card = viewModel.cardNumber.value
            val cardHolder = viewModel.holderName.value

            // An expiry text of "12/27" gives "27" as the year; the presenter derives the month.
            val expYear = viewModel.expiryDate.value.split("/").last()

            val expMonth = addCreditCardPresenter.formatExpiryDate(viewModel.expiryDate.value)

            val cvv = viewModel.cvv.value

            val paymentParams: PaymentParams = CardPaymentParams(
                checkoutId,
                paymentBrand,
                card,
                cardHolder,
                expYear,
                expMonth,
                cvv
            )
            // Uses the rideapp scheme that activityResultLauncher and WebViewActivity check for
            // (mended from "zalnevia", which WebViewActivity never handed back).
            paymentParams.setShopperResultUrl("rideapp://result")

            val transaction = Transaction(paymentParams)
            connect?.submitTransaction(transaction, this)
        } catch (e: PaymentException) {
            showError(e.error.errorMessage, e.error.errorCode.code)
        }
    }

    /**
     * Walks the accepted list from the end; the order has no effect, since each entry only sets a
     * flag. Unknown names, and types without a flag, are skipped.
     */
    private fun applyAcceptedCards(paymentRules: PaymentRules) {
        val acceptedCreditCards = paymentRules.acceptedCreditCards
        for (creditCard in acceptedCreditCards.indices.reversed()) {
            when (acceptedCreditCards[creditCard]) {
                "diners" -> cardTypeFlags[CreditCardRule.CardType.DINERS]?.isSelected = true
                "master" -> cardTypeFlags[CreditCardRule.CardType.MASTERCARD]?.isSelected = true
                "elo" -> cardTypeFlags[CreditCardRule.CardType.ELO]?.isSelected = true
                "amex" -> cardTypeFlags[CreditCardRule.CardType.AMEX]?.isSelected = true
                "mada" -> cardTypeFlags[CreditCardRule.CardType.MADA]?.isSelected = true
                "visa" -> cardTypeFlags[CreditCardRule.CardType.VISA]?.isSelected = true
            }
        }
    }

    /**
     * Routed by the tag of the dialog held in confirmationDialog; with none stored, the click is
     * ignored.
     */
    override fun onDialogButtonOneClick(args: Bundle?) {
        val dialog = confirmationDialog ?: return
        when (dialog.getDialogTag()) {
            MADA_CARD_ERROR_TAG -> confirmationDialog?.dismiss()
            DIALOG_TAG -> onDialogDismissed()
            else -> {
                confirmationDialog?.dismissAllowingStateLoss()
                // Reached for the card confirmation dialog, so confirming starts the payment.
                submitOrShowError()
            }
        }
    }

    /**
     * Cards, ride request, scheduled ride and flowSix launches return RESULT_OK and close.
     * flowSeven hands over to its launchFlow, and any other flow, including wallet or none, only
     * dismisses the dialog.
     */
    private fun onDialogDismissed() {
        confirmationDialog?.dismissAllowingStateLoss()

        when (activityFlow?.initiator) {
            ActivityNavigationFlowAndLanding.cards().initiator,
            ActivityNavigationFlowAndLanding.rideRequest().initiator,
            ActivityNavigationFlowAndLanding.scheduledRide().initiator,
            ActivityNavigationFlowAndLanding.flowSix().initiator -> {
                setResult(RESULT_OK)
                finish()
            }

            ActivityNavigationFlowAndLanding.flowSeven().initiator -> activityFlow?.launchFlow(this)
        }
    }

    private fun onAddCardClicked() {
        if (!AppUtils.isNetworkConnected(this)) {
            val errorMessage = translationManager.translate("error_conection")

            SnackbarHelper.showSnackbar(window.decorView.rootView, errorMessage)
            return
        }

        if (!viewModel.shouldProcessClick()) return
        // The entered card is checked (number, holder, expiry, CVV) before it is confirmed, as the
        // view model's checks show their errors on the fields.
        if (!viewModel.validateAndSubmit()) return

        // Removes the spaces of the formatted field so the confirmation shows four digits: "4111
        // 1111 1111 1234" gives "1234".
        val creditCardNumber =
            viewModel.cardNumber.value.replace(" ", "")

        EventTracker.trackEvent(
            CleverTapKeys.Events.addCard(),
            TrackingEvent(
                "WalletTopup",
                "AddCard"
            )
        )
        showCardConfirmation(creditCardNumber)
    }

    override fun onSavedCardSelected(creditCardRecord: CreditCardRecord) {
        // A null callingActivity means the screen was started without a result, as start does, so
        // the saved cards screen opens instead of returning the card.
        if (this.callingActivity == null) {

            val successMessage =
                translationManager.translate("add_card_visa_checkout_success")

            Toast.makeText(applicationContext, successMessage, Toast.LENGTH_LONG).show()
            MyCardsActivity.start(this)
            finish()
        } else {
            setResult(RESULT_OK, Intent().putExtra(CARD_RECORD_EXTRA, creditCardRecord))
            finish()
        }
    }

    private fun initConfig() {
        val customerInfoUpdater = SessionValidator(
            this,
            CustomerEndpoints(),
            TopUpConfigEndpoint(),
            AddressRepository()
        )

        // Config is fetched only when an area is already selected.
        if (AreaManager.getInstance().currentArea != null) {
            customerInfoUpdater.fetchConfig(null)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: AreaChangedEvent) {
        val area = AreaManager.getInstance().currentArea
        if (area != null) {
            setupArea(area)
        } else {
            loadPaymentRules()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Same key that onCreate reads back.
        outState.putString("saveInstanceResourcePath", lastCheckoutId)
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
        UxCamTracker.tagScreen(ScreenTags.ADD_NEW_CARD_SCREEN)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun transactionCompleted(transaction: Transaction) {
        // An asynchronous transaction needs the web view for its redirect and finishes in
        // activityResultLauncher; a null redirect URL ends here without a message. Other types
        // submit the resource path at once, or show the generic message when it is empty.
        if (transaction.transactionType.name == "ASYNC") {
            val redirectUrl = transaction.redirectUrl
            if (redirectUrl != null) {
                openWebView(redirectUrl)
            }
        } else if (lastCheckoutId.isNotEmpty()) {
            addCreditCardPresenter.submitPaymentResource(
                lastCheckoutId, viewModel.cardType.lowercase(),
                if (addCreditCardPresenter.isSaveCard()) AppConstants.PaymentMethod.WALLET_TOPUP.nameLowerCase() else AppConstants.PaymentMethod.REGISTRATION.nameLowerCase(),
                selectedSaveCard
            )
        } else {
            SnackbarHelper.showSnackbar(
                window.decorView.rootView,
                translationManager.translate("wallet_top_up_generic_message")
            )
            dismissProgress()
        }
    }

    override fun checkoutInfoRequestFailed(paymentError: PaymentError) {
        showError(paymentError.errorMessage, paymentError.errorCode.code)
        DebugLog.logDebug(paymentError.errorMessage)
    }

    override fun onDialogButtonTwoClick() = Unit

    override fun checkoutInfoRequestSucceeded(checkoutInfo: CheckoutInfo) {
        // A null resource path is stored as empty, which later turns the submission into the
        // generic message.
        lastCheckoutId = checkoutInfo.resourcePath ?: ""

        selectedCardNumber?.let { submitCard(it) }
    }

    override fun updateBalance(currentBalance: String) {
        val walletInstance = Wallet.getOrCreate(this)
        // Text that does not parse, such as "null", leaves the stored balance unchanged and keeps
        // the plain success text.
        val balance = currentBalance.toFloatOrNull()

        if (balance != null) {
            walletInstance.setWalletBalance(
                WalletBalanceV2(balance, "credit", FareFormatter.getInstance()?.getCurrencyCode())
            )
        }
        // Offline it stops after storing the balance, without setting a result or showing a
        // dialog.
        if (!AppUtils.isNetworkConnected(this)) {
            val alertString = translationManager.translate("call_taxi_connection_error")
            SnackbarHelper.showSnackbar(window.decorView.rootView, alertString)
            return
        }

        // Only registrations are tracked as added cards.
        if (!addCreditCardPresenter.isSaveCard()) {
            AnalyticsTracker.getInstance().trackCardAdded()
        }

        // Coming from the wallet, the screen closes at once with a toast and RESULT_OK, and no
        // dialog is shown.
        if (activityFlow != null &&
            activityFlow!!.initiator == ActivityNavigationFlowAndLanding.wallet().initiator
        ) {
            Toast.makeText(applicationContext, R.string.snackbar_card_added, Toast.LENGTH_LONG).show()
            setResult(RESULT_OK)
            finish()
            return
        }

        var dialogMessage = translationManager.translate("add_card_visa_checkout_success")

        val isFromRideRequest = activityFlow?.initiator ==
                ActivityNavigationFlowAndLanding.rideRequest().initiator
        val isFromScheduledRide = activityFlow?.initiator ==
                ActivityNavigationFlowAndLanding.scheduledRide().initiator
        val isFromFlowSeven = activityFlow?.initiator ==
                ActivityNavigationFlowAndLanding.flowSix().initiator

        // Ride request, scheduled ride and flowSix launches, and responses without a balance,
        // keep the plain success text. All others also get the net amount and the new balance.
        if (!isFromRideRequest && !isFromScheduledRide && !isFromFlowSeven && balance != null) {
            val currencyCode = FareFormatter.getInstance()?.getCurrencyCode()
            val userInput = if (currencyCode != null) {
                // The amount shown is net of the fee: an amount of 100 with amountForFee 15 gives
                // 100 - 100 * 15 / 100 = 85.
                CurrencyFormatter.format(viewModel.amount - viewModel.amount * amountForFee / 100, currencyCode)
            } else null

            val currencyCodeForNewBalance = FareFormatter.getInstance()?.getCurrencyCode()
            val newBalance = if (currencyCodeForNewBalance != null) {
                CurrencyFormatter.format(balance, currencyCodeForNewBalance)
            } else null

            dialogMessage = getString(R.string.add_card_confirmation_success, userInput, newBalance)
        }

        // Kept in confirmationDialog with DIALOG_TAG so its OK button reaches onDialogDismissed.
        // It is not cancelable, so OK is the only way to close it.
        confirmationDialog = GenericDialogFragment.createWithTitle(
            dialogMessage,
            buttonOneId = R.string.common_ok,
            cancelable = false
        ).apply {
            setTag(DIALOG_TAG)
            show(this@AddCardActivity.supportFragmentManager, DIALOG_TAG)
        }
    }

    override fun transactionFailed(transaction: Transaction, paymentError: PaymentError) {
        showError(paymentError.errorMessage, paymentError.errorCode.code)
    }

    /**
     * Stores only whether the area accepts the type; the map key in cardTypeFlags carries the type
     * itself.
     */
    private inner class CardTypeFlag {
        var isSelected: Boolean = false
    }
}
