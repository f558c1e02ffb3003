/*
 * Runs the checkout screen for a wallet top-up. onCreate reads the amount, navigation flow and
 * without-VAT flag from the launch intent and the VAT percentage from ConfigHolder, then builds
 * the presenter and, for the HyperPay payment service only, the saved-card list. The pay button
 * passes the selected card to the presenter, which reports back through the WalletCheckoutView
 * callbacks. A 3-D Secure result comes back through onActivityResult: success goes to
 * onBalanceLoaded and cancellation goes to handlePaymentError. A success dialog is then shown
 * under TAG_DIALOG, and onDialogResult dismisses it and launches the stored navigation flow.
 */
package me.com.bravono.v2.ui.wallet.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.SimpleItemAnimator
import decoration.RecyclerItemDecoration as SpacingItemDecoration
import me.com.bravono.R
import me.com.bravono.application.EasyApp
import me.com.bravono.databinding.WalletCheckoutBinding
import me.com.bravono.domain.managers.AreaManager
import me.com.bravono.infrastructure.database.CreditCardRecord
import me.com.bravono.infrastructure.database.HyperPayCardRecord
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker
import me.com.bravono.infrastructure.service.utils.CurrencyManager
import me.com.bravono.infrastructure.service.utils.NetworkUtils
import me.com.bravono.models.CreditCardTopUpConfigModel
import me.com.bravono.models.Payment3DSecureUrlDataModel
import me.com.bravono.network.retrofit.api.ApiCallback
import me.com.bravono.network.retrofit.api.ApiResponseData
import me.com.bravono.network.retrofit.endpoints.TopUpConfigEndpoint
import me.com.bravono.presentation.account.wallet.topuptelco.selectTopupType.CreditCardTopUpConfig
import me.com.bravono.presentation.shared.activity.BaseActivity2
import me.com.bravono.utils.AppConstants
import me.com.bravono.v2.common.ActivityNavigationFlowAndLanding
import me.com.bravono.v2.common.dialogs.AlertDialogFragment
import me.com.bravono.v2.common.dialogs.DialogUtils
import me.com.bravono.v2.common.model.Wallet
import me.zalnevia.utilitysdk.util.CurrencyFormatter
import me.com.bravono.v2.common.utils.SnackbarUtils
import me.com.bravono.presentation.paymentmethods.list.CreditCardAdapter
import me.com.bravono.v2.ui.wallet.adapters.HyperPayCardAdapter
import me.com.bravono.v2.ui.wallet.interactors.WalletCheckoutInteractor
import me.com.bravono.v2.ui.wallet.presenters.WalletCheckoutPresenter
import views.WalletCheckoutView
import app.startup.ConfigHolder

/**
 * Activity for handling the checkout process for a wallet top-up.
 */
class WalletCheckoutActivity : BaseActivity2(), WalletCheckoutView, AlertDialogFragment.DialogListener {

    /**
     * Percentage read from the top-up config in onCreate. It is shared with the presenter and the
     * card adapter, and onBalanceLoaded uses it to subtract VAT from the amount.
     */
    private var vatPercent: Float = 0f
    /**
     * True only when the screen was opened through startActivityWithoutVat, because the extra is
     * absent otherwise and defaults to false.
     */
    private var withoutVat: Boolean = false
    /**
     * Read from the intent in onCreate and launched from onDialogResult once the success dialog is
     * dismissed.
     */
    private lateinit var navigationFlow: ActivityNavigationFlowAndLanding
    private var amount = 0f
    private var app: EasyApp? = null
    /**
     * Empty until onCreate assigns it. Every HyperPay-specific branch compares it with the
     * lower-case HyperPay name.
     */
    private var paymentService: String = ""
    private lateinit var presenter: WalletCheckoutPresenter
    /**
     * Assigned only when the payment service is HyperPay; otherwise it stays uninitialised.
     */
    private lateinit var hyperPayAdapter: HyperPayCardAdapter
    private lateinit var creditCardAdapter: CreditCardAdapter
    private lateinit var binding: WalletCheckoutBinding

    /**
     * The two launchers build the same intent and differ only in whether EXTRA_WITHOUT_VAT is set
     * to true.
     */
    companion object Launcher {
        private const val EXTRA_ACTIVITY_FLOW = "activityFlow"
        private const val EXTRA_AMOUNT = "amount"
        private const val EXTRA_WITHOUT_VAT = "withoutVat"
        private const val TAG_DIALOG = "dialog"

        /**
         * REQUEST_TOP_UP tags the 3-D Secure activity result, and REQUEST_ADD_CARD is matched in
         * onActivityResult for a returned card.
         */
        private const val REQUEST_TOP_UP = 1
        private const val REQUEST_ADD_CARD = 11

        @JvmStatic
        fun startActivity(
            context: Context,
            amount: Float,
            flow: ActivityNavigationFlowAndLanding
        ) {
            val intent = Intent(context, WalletCheckoutActivity::class.java)
                .putExtra(EXTRA_ACTIVITY_FLOW, flow)
                .putExtra(EXTRA_AMOUNT, amount)
            context.startActivity(intent)
        }

        fun startActivityWithoutVat(
            context: Context,
            amount: Float,
            flow: ActivityNavigationFlowAndLanding
        ) {
            val intent = Intent(context, WalletCheckoutActivity::class.java)
                .putExtra(EXTRA_ACTIVITY_FLOW, flow)
                .putExtra(EXTRA_AMOUNT, amount)
                .putExtra(EXTRA_WITHOUT_VAT, true)
            context.startActivity(intent)
        }
    }

    /**
     * paymentService is assigned before setupHyperPayAdapter because that method branches on it.
     * fetchCardConfigs runs last so that hyperPayAdapter is already assigned when
     * showHyperPayCards may use it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = WalletCheckoutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The non-null assertion throws a NullPointerException if the activity is started without
        // the flow extra.
        navigationFlow = intent?.getParcelableExtra<ActivityNavigationFlowAndLanding>(EXTRA_ACTIVITY_FLOW)!!

        app = EasyApp.getInstance()
        // Throws if the top-up config or its VAT percentage is null.
        vatPercent = ConfigHolder.getConfig().topUpConfig?.vatPercentage!!.toFloat()

        withoutVat = intent.getBooleanExtra(EXTRA_WITHOUT_VAT, false)
        amount = intent.getFloatExtra(EXTRA_AMOUNT, 0f)

        presenter = WalletCheckoutPresenter(
            this,
            vatPercent,
            withoutVat,
            WalletCheckoutInteractor()
        )

        setupClickListeners()

        // Disabling change animations stops RecyclerView from cross-fading an item when it is
        // changed in place. The cast throws if the animator is null or not a SimpleItemAnimator.
        binding.recyclerView.addItemDecoration(SpacingItemDecoration(this, 16))
        (binding.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        paymentService = ConfigHolder.getPaymentService()
        setupHyperPayAdapter()
        presenter.fetchCardConfigs()
    }

    /**
     * For any other payment service the list gets no adapter here. The add-card listener records
     * the click with AnalyticsTracker and then opens AddCardActivity with the amount and the
     * navigation flow.
     */
    private fun setupHyperPayAdapter() {
        val area = AreaManager.getInstance().currentArea
        if (paymentService == AppConstants.PaymentService.HYPERPAY.nameLowerCase()) {
            hyperPayAdapter = HyperPayCardAdapter(
                this,
                amount,
                vatPercent,
                area,
                withoutVat,
                onAddCardListener = object : HyperPayCardAdapter.OnAddCardListener {
                    override fun onAddCardClick() {
                        AnalyticsTracker.getInstance().trackAddCardClick()
                        val landing = navigationFlow
                        if (presenter.isNewAddCardUiEnabled()) {
                            AddCardActivity.start(
                            this@WalletCheckoutActivity,
                            amount,
                            landing
                        ) } else {
                            AddCardActivity.start(
                            this@WalletCheckoutActivity,
                            amount,
                            landing
                            ) }
                    }
                }
            )
            binding.recyclerView.adapter = hyperPayAdapter
        }
    }

    private fun setupClickListeners() {
        binding.toolbar.backButton.setOnClickListener { onBackPressed() }
        // Does nothing unless the service is HyperPay. If no card is selected, the user gets a
        // toast and no payment request is made.
        binding.payButton.setOnClickListener {
            if (paymentService == AppConstants.PaymentService.HYPERPAY.nameLowerCase()) {
                val selectedCard = hyperPayAdapter.selectedCard
                if (selectedCard == null) {
                    showToast(R.string.wallet_checkout_no_selection_error)
                    return@setOnClickListener
                }
                // The amount is sent as its Float string, so 50f becomes "50.0". The currency
                // comes from CurrencyManager, and the payment type is a fixed literal.
                presenter.makePaymentWithHyperPay(
                    selectedAmount = amount.toString(),
                    currency = CurrencyManager.getInstance().currencyCode,
                    paymentType = "DB",
                    paymentMethod = AppConstants.PaymentMethod.WALLET_TOPUP.nameLowerCase(),
                    cardType = selectedCard.cardBrand,
                    registrationId = selectedCard.registrationID
                )
            }
        }
    }

    override fun showToast(messageResId: Int) {
        Toast.makeText(this, getString(messageResId), Toast.LENGTH_LONG).show()
    }

    /**
     * The outcome of this activity returns to onActivityResult under REQUEST_TOP_UP.
     */
    override fun openThreeDSecure(configs: Payment3DSecureUrlDataModel) {
        Handle3DSecureActivity.startForResult(this, REQUEST_TOP_UP, configs)
    }

    override fun onConfigLoaded(config: CreditCardTopUpConfigModel) {
        // Stores the config globally; onCreate later reads the VAT percentage from it.
        ConfigHolder.setTopUpConfig(config)
    }

    override fun onTopUpFailed() {
        showToast(R.string.wallet_checkout_top_up_failed)
    }

    /**
     * Re-enables the pay button. Message text takes priority over the code, and the substring
     * checks are case-sensitive. For example, "Expired Card" maps to 462 and shows the
     * invalid-expiry text. An empty message with code 0 shows the connection error, and an empty
     * message with a null code falls back to 400. 464 and 465 can only come from the code, and any
     * unlisted code such as 404 shows nothing.
     */
    override fun showError(error: String, code: Int?) {
        dismissProgress()
        binding.payButton.setEnabled(true)

        // 0: no connection, 400/500: generic failure, 461-465: card and checkout errors
        val errorCode = when {
            error.isNotEmpty() -> {
                when {
                    // Checks run in order, so a message containing both "card number" and "expiry"
                    // maps to 461.
                    error.contains("card number") -> 461
                    error.contains("Expired Card") || error.contains("expiry") -> 462
                    error.contains("CVV") -> 463
                    error.contains("payment failed") || error.contains("Something went wrong") -> 400
                    else -> 500
                }
            }
            code != null -> code
            else -> 400
        }

        when (errorCode) {
            0 -> SnackbarUtils.show(binding.mainLayout, getString(R.string.error_conection))
            400 -> SnackbarUtils.show(binding.mainLayout, getString(R.string.wallet_top_up_generic_message))
            500 -> SnackbarUtils.show(binding.mainLayout, getString(R.string.wallet_top_up_generic_message))
            461 -> SnackbarUtils.show(binding.mainLayout, getString(R.string.invalid_card_number))
            462 -> SnackbarUtils.show(binding.mainLayout, getString(R.string.invalid_expiry_date))
            463 -> SnackbarUtils.show(binding.mainLayout, getString(R.string.invalid_cvv))
            464 -> SnackbarUtils.show(binding.mainLayout, getString(R.string.checkout_generic_error))
            465 -> SnackbarUtils.show(binding.mainLayout, getString(R.string.checkout_generic_error))
            else -> {}
        }
    }

    override fun showHyperPayCards(cardRecords: ArrayList<HyperPayCardRecord>) {
        hyperPayAdapter.setCards(cardRecords)
    }

    override fun showCreditCards(cardRecords: ArrayList<CreditCardRecord>) {
        // Replaces the whole list: it clears the adapter, then adds all records.
        creditCardAdapter.clear(); creditCardAdapter.addAll(cardRecords)
    }

    /**
     * Result codes other than OK and CANCELED are ignored for a top-up. A cancelled 3-D Secure
     * flow is sent as an empty message with code 500, which showError maps to the generic top-up
     * message.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_TOP_UP) {
            if (resultCode == Activity.RESULT_OK) {
                // The balance string comes from the presenter's calculation on the amount, and
                // onBalanceLoaded parses it as a Float.
                onBalanceLoaded(presenter.calculateTotalAmount(amount.toString()))
            }
            if (resultCode == Activity.RESULT_CANCELED) {
                handlePaymentError("", 500)
            }
        }
        // A returned card is added only when data is present, the result is OK and the service is
        // HyperPay; it is appended to the existing list.
        if (requestCode == REQUEST_ADD_CARD && data != null && resultCode == Activity.RESULT_OK) {
            if (paymentService == AppConstants.PaymentService.HYPERPAY.nameLowerCase()) {
                val card = AddCardActivity.extractHyperPayCard(data)
                hyperPayAdapter.addCard(card)
            }
        }
    }

    /**
     * When offline it shows only the connection snackbar, so showError is not called and the pay
     * button is not re-enabled. When online it requests a fresh top-up config, and only a
     * successful response with a non-null model is stored.
     */
    override fun handlePaymentError(error: String, code: Int?) {
        if (!NetworkUtils.isConnected(this)) {
            SnackbarUtils.show(binding.mainLayout, getString(R.string.call_taxi_connection_error))
        } else {
            showProgress()
            TopUpConfigEndpoint().fetchTopUpConfig(AreaManager.getInstance().currentAreaCode, object : ApiCallback<CreditCardTopUpConfig> {
                override fun onSucceed(apiResponseData: ApiResponseData<out CreditCardTopUpConfig>) {
                    val config = apiResponseData.model
                    if (config != null) {
                        onConfigLoaded(TopUpConfigEndpoint().mapConfig(config))
                    }
                }
            })
            // Called as soon as fetchTopUpConfig returns, not from its callback.
            dismissProgress()
            showError(error, code)
        }
    }

    /**
     * Acts only when the fragment under TAG_DIALOG is a DialogFragment. dismissAllowingStateLoss
     * avoids the IllegalStateException a normal dismiss throws after state has been saved, and the
     * flow is launched only on that path.
     */
    override fun onDialogResult(result: Bundle?) {
        val fragment = supportFragmentManager.findFragmentByTag(TAG_DIALOG)
        if (fragment is DialogFragment) {
            fragment.dismissAllowingStateLoss()
            navigationFlow.launchFlow(this)
        }
    }

    override fun showDialog() {
        DialogUtils.showDialog(this)
    }

    override fun getScreenName(): String {
        return "WalletCheckoutActivity"
    }

    /**
     * Offline, it shows a snackbar and neither shows the dialog nor stores the balance.
     * currentBalance must parse as a Float, otherwise toFloat throws NumberFormatException.
     */
    override fun onBalanceLoaded(currentBalance: String) {
        val isConnected = NetworkUtils.isConnected(this)
        if (!isConnected) {
            SnackbarUtils.show(binding.mainLayout, getString(R.string.call_taxi_connection_error))
        } else {
            showProgress()
            TopUpConfigEndpoint().fetchTopUpConfig(AreaManager.getInstance().currentAreaCode, object : ApiCallback<CreditCardTopUpConfig> {
                override fun onSucceed(apiResponseData: ApiResponseData<out CreditCardTopUpConfig>) {
                    val config = apiResponseData.model
                    if (config != null) {
                        onConfigLoaded(TopUpConfigEndpoint().mapConfig(config))
                    }
                }
            })
            dismissProgress()

            binding.payButton.setEnabled(true)

            // The displayed amount excludes VAT unless withoutVat is set. For example, an amount
            // of 100 at 15 percent gives 100 - 1500 / 100 = 85, while with withoutVat it stays
            // 100.
            val selectedAmount = if (withoutVat) amount else amount - (vatPercent * amount) / 100
            val parseSelectedAmount =
                CurrencyFormatter
                    .formatAmount(selectedAmount, CurrencyManager.getInstance().symbol)
            val updatedCurrentBalance = currentBalance.toFloat()
            val parseCurrentBalance =
                CurrencyFormatter
                    .formatAmount(updatedCurrentBalance, CurrencyManager.getInstance().symbol)
            val message = getString(
                R.string.select_top_up_amount_success,
                parseSelectedAmount,
                parseCurrentBalance
            )

            val dialog = AlertDialogFragment.create(
                message,
                buttonId = R.string.common_dismiss,
                isCancelable = false
            )
            // Both confirmation dialogs use TAG_DIALOG and are not cancelable, so
            // onDialogResult is how the screen moves on.
            dialog.show(supportFragmentManager, TAG_DIALOG)

            // The local wallet balance is updated after the dialog is shown, with the same parsed
            // value.
            Wallet.getOrCreate(this).updateBalance(currentBalance.toFloat())
        }
    }

    /**
     * Formats the added amount with the current area's currency symbol rather than
     * CurrencyManager's. The new balance is inserted unformatted through toString, so 120.5f
     * appears as "120.5".
     */
    override fun onTopUpSucceeded(newBalance: Float, amountAdded: Float) {
        val parseSelectedAmount =
            CurrencyFormatter
                .formatAmount(amountAdded, AreaManager.getInstance().currentArea.currencySymbol)
        val message = getString(
            R.string.select_top_up_amount_success,
            parseSelectedAmount,
            newBalance.toString()
        )

        val dialog = AlertDialogFragment.create(
            message,
            buttonId = R.string.common_dismiss,
            isCancelable = false
        )
        dialog.show(supportFragmentManager, TAG_DIALOG)

        // Stores the new balance in the local wallet; the dialog's dismissal leads to
        // onDialogResult.
        Wallet.getOrCreate(this).updateBalance(newBalance)
    }
}
