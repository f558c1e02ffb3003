/*
 * Runs a card payment as a short-lived screen: onCreate reads a CardData extra, picks a live or
 * test PaymentProvider and asks LoadingViewModel to create a checkout. The checkout LiveData feeds
 * startPayment, which submits a card transaction, and the provider's listener callbacks then
 * request checkout info; asynchronous transactions first open WebViewActivity at the redirect URL.
 * A status query, started either by a SYNC transaction's checkout info or by a web view result
 * with the example.driver scheme, ends in RESULT_OK. Failures end with RESULT_CANCELED and error
 * extras, and the mutable fields carry ids and mode between callbacks.
 */
package me.com.veldanex.ui

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModelLazy
import com.zentero.mobile.connect.exception.PaymentError
import com.zentero.mobile.connect.exception.PaymentException
import com.zentero.mobile.connect.payment.CheckoutInfo
import com.zentero.mobile.connect.payment.card.CardPaymentParams
import com.zentero.mobile.connect.provider.Connect
import com.zentero.mobile.connect.provider.Transaction
import com.zentero.mobile.connect.provider.TransactionListener
import com.zentero.mobile.connect.provider.PaymentProvider
import me.com.veldanex.ui.views.LoadingProgressBar as CardBrandIcon
import config.AppConfig
import environment.PaymentEnvironment
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import me.com.veldanex.domain.model.CardData
import me.com.veldanex.domain.model.CreateCheckoutRequest
import me.com.veldanex.domain.model.CreateCheckoutResponse
import me.com.veldanex.domain.model.PayStatusResponse
import me.com.bravono.R
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme
import util.CardNumberHelper

/**
 * Creates a checkout for the card passed in the intent and submits the card payment
 * through the payment provider, returning the outcome as the activity result.
 */
class LoadingActivity : AppCompatActivity(), TransactionListener {

    private var cardData: CardData? = null
    /**
     * Kept by startPayment so transactionCompleted can pass it to requestCheckoutInfo.
     */
    private var checkoutId: String = ""
    /**
     * Empty until transactionCompleted records the transaction's mode name; checkoutInfoRequestSucceeded
     * queries the status only when it is "SYNC".
     */
    private var transactionMode: String = ""
    /**
     * Taken from the checkout response for the status query; may stay null.
     */
    private var paymentId: String? = null
    private var provider: PaymentProvider? = null

    /**
     * Resolved lazily against this activity's view model store and default factory, so the first
     * access, in observeViewModel, creates the instance; null extras make CreationExtrasProvider
     * fall back to the activity's defaults.
     */
    private val viewModel: LoadingViewModel by ViewModelLazy(
        viewModelClass = LoadingViewModel::class,
        storeProducer = ViewModelStoreProvider(this),
        factoryProducer = DefaultViewModelFactoryProvider(this),
        extrasProducer = CreationExtrasProvider(null, this),
    )

    /**
     * Registered in a field initializer, so registration happens before the activity starts, as
     * the result API requires; WebViewActivity results go to handleActivityResult.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { handleActivityResult(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        // Observers are attached before initProvider triggers createCheckout; the status, error
        // and network observers each finish the activity.
        observeViewModel()
        // From API 33 the typed getParcelableExtra is used; older versions read an untyped
        // Parcelable and cast with as?, so a missing or differently typed extra leaves cardData
        // null.
        cardData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("card_data", CardData::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>("card_data") as? CardData
        }
        initProvider(AppConfig.getPaymentEnvironment())

        setContentView(ComposeView(this).apply {
            setContent {
                AppTheme {
                    // Nothing is drawn unless both the card data and its card number are present.
                    cardData?.let { data ->
                        data.cardNumber?.let { cardNo ->
                            CardBrandIcon(
                                cardIcon = data.cardIcon,
                                cardNumber = cardNo,
                            )
                        }
                    }
                }
            }
        })
    }

    private fun initProvider(env: PaymentEnvironment) {
        try {
            // LiveEnvironment selects LIVE mode; every other environment falls to TEST.
            provider = when (env) {
                is PaymentEnvironment.LiveEnvironment ->
                    PaymentProvider(this, Connect.ProviderMode.LIVE)
                else ->
                    PaymentProvider(this, Connect.ProviderMode.TEST)
            }
        } catch (e: PaymentException) {
            // Every failure ends with RESULT_CANCELED and ZALNEVIA_PAY_ERROR_MESSAGE, plus
            // ZALNEVIA_PAY_ERROR_CODE where a code is known.
            setResult(RESULT_CANCELED, Intent().apply {
                putExtra("ZALNEVIA_PAY_ERROR_MESSAGE", e.error.errorMessage)
                putExtra("ZALNEVIA_PAY_ERROR_CODE", e.error.errorCode.code)
            })
            finish()
        }

        val currency = cardData?.currencyCode
        val merchantId = AppConfig.getMerchantId()
        // String?.equals is null-safe: a currency of JOD gives amount 10, while any other code, or
        // a null currency, gives 100.
        val amount = if (currency.equals("JOD")) "10" else "100"
        val vendor = cardData?.vendor?.uppercase(Locale.ROOT)
        val region = cardData?.areaCode

        // Apart from the merchant id, currency, brand and area code taken from config and card
        // data, every field is a fixed value, with createRegistration set to true.
        val request = CreateCheckoutRequest(
            userId = merchantId,
            userType = "driver",
            actionType = "ADD_CARD_PAYMENT",
            amountInCents = amount,
            payType = "PRE_AUTHORIZE",
            walletIndicator = "ccard",
            referenceType = "checkout",
            currency = currency,
            cardBrand = vendor,
            areaCode = region,
            createRegistration = true,
        )
        viewModel.createCheckout(request)
    }

    private fun queryPaymentStatus() {
        // A null paymentId is sent as an empty string; the answer comes back through
        // statusLiveData or the error LiveData.
        viewModel.veldaNexStatus(paymentId.orEmpty())
    }

    private fun startPayment(checkoutId: String) {
        this.checkoutId = checkoutId
        try {
            provider?.setThreeDSWorkflowListener { asActivity() }

            // The vendor is upper-cased, so visa becomes VISA; with no vendor the fallback is
            // lowercase visa.
            val paymentBrand = cardData?.vendor?.uppercase(Locale.ROOT) ?: "visa"
            val cardNo = cardData?.cardNumber ?: ""
            val cardHolder = cardData?.cardHolderName
            // The month is the text before the first slash, so 08/27 gives 08; a date with no
            // slash is passed whole.
            val cardMonth = cardData?.expiryDate?.split("/")?.get(0)
            val cardYear = cardData?.expiryDate?.let { CardNumberHelper.getExpiryYear(it) }
            val cardCvc = cardData?.cvvCode

            val paymentParams = CardPaymentParams(
                checkoutId,
                paymentBrand,
                cardNo,
                cardHolder,
                cardMonth,
                cardYear,
                cardCvc,
            ).apply {
                // This URL's scheme matches the example.driver scheme that handleActivityResult
                // waits for.
                setShopperResultUrl("example.driver://result")
            }

            val transaction = Transaction(paymentParams)
            // If initProvider failed, provider is null and nothing is submitted; otherwise this
            // activity receives the transaction callbacks.
            provider?.submitTransaction(transaction, this)
        } catch (e: PaymentException) {
            setResult(RESULT_CANCELED, Intent().apply {
                putExtra("ZALNEVIA_PAY_ERROR_MESSAGE", e.error.errorMessage)
                putExtra("ZALNEVIA_PAY_ERROR_CODE", e.error.errorCode.code)
            })
            finish()
        }
    }

    private fun asActivity(): Activity = this

    private fun handleActivityResult(result: ActivityResult) {
        // On RESULT_OK only returned data with the example.driver scheme starts the status query;
        // any other scheme, or no data, leaves the activity waiting, while other result codes
        // cancel with a generic message and no code.
        if (result.resultCode == RESULT_OK) {
            val scheme = result.data?.scheme
            when (scheme) {
                "example.driver" -> queryPaymentStatus()
            }
        } else {
            setResult(RESULT_CANCELED, Intent().apply {
                putExtra("ZALNEVIA_PAY_ERROR_MESSAGE", getString(R.string.something_went_wrong))
            })
            finish()
        }
    }

    private fun observeViewModel() {
        viewModel.statusLiveData.observe(this) { onPaymentSucceeded(it) }
        viewModel.errorMessageLiveData.observe(this) { onPaymentErrorMessage(it) }
        viewModel.networkErrorLiveData.observe(this) { onPaymentFailed(it) }
        viewModel.checkoutLiveData.observe(this) { onCheckoutCreated(it) }
    }

    /**
     * The status response is not inspected; any value on statusLiveData ends with RESULT_OK and an
     * empty intent.
     */
    private fun onPaymentSucceeded(response: PayStatusResponse?) {
        setResult(RESULT_OK, Intent())
        finish()
    }

    private fun onPaymentErrorMessage(message: String?) {
        setResult(RESULT_CANCELED, Intent().apply {
            putExtra("ZALNEVIA_PAY_ERROR_MESSAGE", message)
        })
        finish()
    }

    private fun onPaymentFailed(message: String?) {
        setResult(RESULT_CANCELED, Intent().apply {
            putExtra("ZALNEVIA_PAY_ERROR_MESSAGE", message)
            // Network failures carry the fixed code 500 rather than a provider error code.
            putExtra("ZALNEVIA_PAY_ERROR_CODE", 500)
        })
        finish()
    }

    private fun onCheckoutCreated(result: CreateCheckoutResponse) {
        // paymentId is recorded even when the checkout id is missing; a null checkout id stops the
        // flow here without setting a result or finishing.
        paymentId = result.paymentId
        val checkoutId = result.checkoutId ?: return
        startPayment(checkoutId)
    }

    override fun checkoutInfoRequestSucceeded(checkoutInfo: CheckoutInfo) {
        super.checkoutInfoRequestSucceeded(checkoutInfo)
        val resourcePath = checkoutInfo.resourcePath
        if (resourcePath.isNullOrEmpty()) {
            setResult(RESULT_CANCELED, Intent().apply {
                putExtra("ZALNEVIA_PAY_ERROR_MESSAGE", getString(R.string.something_went_wrong))
                putExtra("ZALNEVIA_PAY_ERROR_CODE", 400)
            })
            finish()
            return
        }
        // Only SYNC transactions query status here; asynchronous ones wait for the web view result
        // in handleActivityResult.
        if (transactionMode == "SYNC") {
            queryPaymentStatus()
        }
    }

    override fun checkoutInfoRequestFailed(paymentError: PaymentError) {
        super.checkoutInfoRequestFailed(paymentError)
        setResult(RESULT_CANCELED, Intent().apply {
            putExtra("ZALNEVIA_PAY_ERROR_MESSAGE", paymentError.errorMessage)
            putExtra("ZALNEVIA_PAY_ERROR_CODE", paymentError.errorCode.code)
        })
        finish()
    }

    override fun transactionCompleted(transaction: Transaction) {
        // Asynchronous transactions continue in a web view at the redirect URL.
        if (transaction.transactionType.name == "ASYNC") {
            val webUrl = transaction.redirectUrl
            if (webUrl != null) {
                // The launch runs on the main thread through a new coroutine scope; its result
                // returns to handleActivityResult.
                CoroutineScope(Dispatchers.Main).launch {
                    val intent = Intent(this@LoadingActivity, WebViewActivity::class.java)
                    intent.putExtra("web_view_url", webUrl)
                    intent.putExtra("web_view_title", getString(R.string.payment_3d_secure_title))
                    resultLauncher.launch(intent)
                }
            }
        }
        // Recorded before requestCheckoutInfo so the "SYNC" check sees this transaction's mode.
        transactionMode = transaction.transactionType.name
        // Checkout info is requested for every completed transaction, asynchronous ones included;
        // the reply arrives in checkoutInfoRequestSucceeded or checkoutInfoRequestFailed.
        provider?.requestCheckoutInfo(checkoutId, this)
    }

    override fun transactionFailed(transaction: Transaction, paymentError: PaymentError) {
        setResult(RESULT_CANCELED, Intent().apply {
            putExtra("ZALNEVIA_PAY_ERROR_MESSAGE", paymentError.errorMessage)
            putExtra("ZALNEVIA_PAY_ERROR_CODE", paymentError.errorCode.code)
        })
        finish()
    }
}
