/*
 * Runs the wallet screen. It loads wallet transactions and, only when the current area's country
 * code is "SA" and burn is enabled, also loads Belnefen data. While the screen is at least
 * started, it collects several view-model flows and turns each one into a UI state write or into
 * opening the top-up, Belnefen or transaction-detail screen. Each balance emission goes through
 * AmountHolder into the view model's balance and currency, and then replays any pending
 * DarbNavigation.navigationModel through onNavigate. That shared model is cleared when routing
 * runs or when a DetailedError arrives, so a pending route is not replayed on later balance
 * updates.
 */
package me.com.bravono.walletrevamp.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import javax.inject.Inject
import kotlin.math.abs
import kotlinx.coroutines.launch
import me.com.bravono.deepLink.childNavigationRouter.PaymentActivityRouter
import me.com.bravono.deepLink.model.NavigationModel
import me.com.bravono.deepLink.parentNavigationRouter.DeepLinkRoute
import me.com.bravono.domain.managers.AreaManager
import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData
import me.com.bravono.infrastructure.preferences.PreferenceStore
import me.com.bravono.infrastructure.repository.CustomerRepositoryImpl
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker
import me.com.bravono.infrastructure.service.tracking.uxcam.ScreenTags
import me.com.bravono.infrastructure.service.tracking.uxcam.UxCamTracker
import me.com.bravono.infrastructure.service.utils.core.GsonUtils
import me.com.bravono.models.Customer
import me.com.bravono.models.WalletTransactionV2
import me.com.bravono.onboarding.utlis.DetailedError
import me.com.bravono.onboarding.utlis.EmptyState
import me.com.bravono.onboarding.utlis.SuccessState
import me.com.bravono.presentation.shared.activity.observeNetworkConnection
import me.com.bravono.v2.common.ActivityNavigationFlowAndLanding
import me.com.bravono.v3.extensions.setTransparentSystemBars
import me.com.bravono.v3.belnefen.presentation.ui.BelnefenActivity
import me.com.bravono.walletrevamp.ui.walletdetail.WalletDetailActivity
import me.com.bravono.walletrevamp.ui.wallettopup.WalletTopUpAmountActivity
import app.belnefen.BelnefenConfig
import navigation.DeepLinkProvider
import navigation.NavigationListener
import app.navigation.DarbNavigation

class MyWalletActivity : MyWalletBaseActivity<MyWalletViewModel>(),
    NavigationListener,
    DeepLinkProvider {

    /**
     * The viewModels delegate creates the view model lazily, scoped to this activity, so it
     * survives configuration changes.
     */
    override val viewModel by viewModels<MyWalletViewModel>()

    /**
     * Keeps the last balance and currency from balanceFlow; its values reach the UI only through
     * pushAmountToViewModel.
     */
    private val amountHolder = AmountHolder()

    @Composable
    override fun InitUi() {
        // InitUi is composable, so this tag call runs on every composition of it, not just once.
        UxCamTracker.tagScreen(ScreenTags.MY_WALLET_SCREEN)
        MyWalletScreen(viewModel)
    }

    /**
     * First read in onCreate after super.onCreate returns, so it must be injected by then.
     */
    @Inject
    lateinit var networkConnectionObserver: ConnectivityLiveData

    companion object {
        @JvmStatic
        fun launch(context: Context) {
            val intent = Intent(context, MyWalletActivity::class.java)
            context.startActivity(intent)
        }

        @JvmStatic
        fun launchFromFragment(fragment: Fragment) {
            // The intent is started from the fragment, so the result comes back to the fragment
            // rather than to its host activity.
            val intent = Intent(fragment.context, MyWalletActivity::class.java)
            fragment.startActivity(intent)
        }

        /**
         * The start overloads just forward to launch and launchFromFragment.
         */
        @JvmStatic
        fun start(context: Context) = launch(context)

        @JvmStatic
        fun start(fragment: Fragment) = launchFromFragment(fragment)

        @JvmStatic
        fun launchClearTop(context: Context) {
            val intent = Intent(context, MyWalletActivity::class.java).apply {
                // With FLAG_ACTIVITY_CLEAR_TOP, if this activity is already in the task, the
                // activities above it are finished instead of a new copy being stacked on top.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Uses the fully qualified class name, package included.
     */
    override val screenName: String get() = MyWalletActivity::class.java.name

    override fun getDeepLinkRoute(): DeepLinkRoute = DeepLinkRoute.WALLET_SCREEN

    override fun onViewReady() {
        // A null area, country or config makes isSaudiArab or isBurnEnabled false, so the screen
        // goes straight to the else branch.
        val countryCode = AreaManager.getInstance().currentArea?.country?.acronym
        val belnefenConfig = AreaManager.getInstance().currentArea?.belnefenConfig
        val isSaudiArab = countryCode == "SA"
        val isBurnEnabled = belnefenConfig?.enableBurn == true

        // Transactions load for every country, before any Belnefen work.
        viewModel.loadTransactions()

        // Belnefen data is loaded only for Saudi Arabia with burn enabled; otherwise initial
        // loading is marked done at once.
        if (isSaudiArab && isBurnEnabled) {
            // A cached config string is preferred to a network load. If it parses but has no burn
            // section or pointsPerSAR, balanceState is set to "".
            val configsJson = PreferenceStore
                .getValueOrDefault("prefs_belnefen_configs", "")

            if (!configsJson.isNullOrEmpty()) {
                val fetchedConfig = GsonUtils.fromJsonClass(configsJson, BelnefenConfig::class.java)
                viewModel.balanceState.value = fetchedConfig?.burn?.pointsPerSAR ?: ""
            } else {
                // The acronym is non-null here because it equalled "SA".
                AreaManager.getInstance().currentArea?.country?.acronym?.let(
                    viewModel::loadCountryConfig
                )
            }

            // Runs whether the config came from the cache or is still being fetched.
            viewModel.loadBelnefenTransactions()
        } else {
            viewModel.setInitialLoadDone(true)
        }
    }

    private fun applyAmount(amount: Float?, currency: String?) {
        amountHolder.setAmountAndCurrency(amount, currency)
        // The holder is updated before the push, so the view model always gets values formatted
        // from the current pair.
        pushAmountToViewModel()
    }

    private fun pushAmountToViewModel() {
        viewModel.balance.value = amountHolder.getFormattedAmount()
        viewModel.currency.value = amountHolder.getCurrency()
    }

    override fun observeEvents() {
        // Calls the base observers first, then adds this screen's collectors.
        super.observeEvents()

        lifecycleScope.launch {
            // Collectors are cancelled when the activity stops and relaunched when it starts
            // again. Each one has its own launch, so one suspended collect does not block the
            // others.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.balanceFlow.collect { balanceData ->
                        applyAmount(balanceData.getBalanceValue(), balanceData.getCurrencyText())
                        // If a pending route is waiting, it is replayed once a balance is known,
                        // so the top-up route can read viewModel.balance.
                        DarbNavigation.navigationModel?.let(::onNavigate)
                    }
                }

                launch {
                    viewModel.belnefenBalanceFlow.collect { result ->
                        viewModel.countryConfigState.value = result
                    }
                }

                launch {
                    // EmptyState shows the loader and every other event hides it. A DetailedError
                    // also drops the pending route so the next balance emission does not replay
                    // it.
                    viewModel.errorEvents.collect { event ->
                        when (event) {
                            is EmptyState -> showLoader()
                            is SuccessState -> resetAfterCancel()
                            is DetailedError -> {
                                resetAfterCancel()
                                clearPendingNavigation()
                            }

                            else -> resetAfterCancel()
                        }
                    }
                }

                launch {
                    // 1 = back pressed, 2 = load the next page of transactions
                    viewModel.screenActionFlow.collect { event ->
                        when (event) {
                            // Any other action code is ignored.
                            1 -> handleBackPressed()
                            2 -> loadNextPage()
                        }
                    }
                }

                launch {
                    viewModel.addMoneyFlow.collect { openTopUp(it) }
                }

                launch {
                    viewModel.redeemFlow.collect { openBelnefen() }
                }

                launch {
                    // The emitted flag goes to updateAutoTopUp, which writes it and persists it
                    // through the view model.
                    viewModel.walletEnabledFlow.collect(::updateAutoTopUp)
                }

                launch {
                    viewModel.itemClickFlow.collect(::openTransactionDetail)
                }
            }
        }
    }

    /**
     * Hides the loader, clears the processing flag set by loadNextPage and stops the refresh
     * indicator.
     */
    private fun resetAfterCancel() {
        dismissLoader()
        viewModel.clearProcessing()
        viewModel.isRefreshingState.value = false
    }

    override fun onNavigate(navigationModel: NavigationModel) {
        PaymentActivityRouter.navigate(navigationModel) { target: Class<*> ->
            clearPendingNavigation()
            when (target) {
                WalletTopUpAmountActivity::class.java -> {
                    // balance holds the formatted text, so "12.50" gives 12.5f. An empty balance
                    // gives 0f, which sends openTopUp to its else branch with an amount of 0.
                    val amount = viewModel.balance.value.toFloatOrNull() ?: 0f
                    openTopUp(amount)
                }

                BelnefenActivity::class.java -> {
                    // Marks loading as in progress until openBelnefen or the else branch sets it
                    // back to done.
                    viewModel.setInitialLoadDone(false)
                    showLoader()
                    val countryCode = AreaManager.getInstance().currentArea?.country?.acronym
                    val belnefenConfig = AreaManager.getInstance().currentArea?.belnefenConfig
                    val isSaudiArab = countryCode == "SA"
                    val isBurnEnabled = belnefenConfig?.enableBurn == true

                    if (isSaudiArab && isBurnEnabled) {
                        // A redeemAmount that is not an integer, such as "" or "12.5", is sent as
                        // 0 points.
                        viewModel.redeemBelnefen(
                            points = viewModel.redeemAmount.value.toIntOrNull() ?: 0,
                            forcePoints = true,
                        )
                    } else {
                        viewModel.setInitialLoadDone(true)
                        dismissLoader()
                    }
                }
            }
        }
    }

    private fun clearPendingNavigation() {
        DarbNavigation.navigationModel = null
    }

    private fun openTopUp(amount: Float) {
        // A non-empty belnefenNumber counts as having a Belnefen account, and this flag is passed
        // to both start calls.
        val hasBelnefen = viewModel.belnefenNumber.value.isNotEmpty()

        // A positive amount opens top-up without a preset value. Zero or a negative value is
        // passed as its absolute value, so -25.5 becomes 25.5.
        if (amount > 0) {
            WalletTopUpAmountActivity.startFromActivity(
                this,
                ActivityNavigationFlowAndLanding.wallet(),
                viewModel.belnefenNumber.value,
                viewModel.redeemAmount.value,
                viewModel.redeemStatus.value,
                viewModel.redeemAmountError.value,
                viewModel.belnefenInput.value,
                hasBelnefen,
            )
        } else {
            WalletTopUpAmountActivity.startWithAmountAndBelnefen(
                this,
                abs(amount),
                ActivityNavigationFlowAndLanding.wallet(),
                viewModel.belnefenNumber.value,
                viewModel.redeemAmount.value,
                viewModel.redeemStatus.value,
                viewModel.redeemAmountError.value,
                viewModel.belnefenInput.value,
                hasBelnefen,
            )
        }
    }

    private fun openTransactionDetail(item: WalletTransactionV2) {
        WalletDetailActivity.start(
            this,
            item,
        )
    }

    private fun openBelnefen() {
        val hasBelnefen = viewModel.belnefenNumber.value.isNotEmpty()

        val customerRepository = CustomerRepositoryImpl.getInstance()
        val userLogin: Customer? = customerRepository?.customer

        // A null repository or customer makes both labels "Not Registered".
        val phoneVerify =
            if (!userLogin?.verificationCode.isNullOrEmpty()) "Registered" else "Not Registered"
        val emailVerify =
            if (!userLogin?.verificationId.isNullOrEmpty()) "Registered" else "Not Registered"

        AnalyticsTracker.getInstance().trackQuad(
            "Wallet Landing Screen",
            phoneVerify,
            emailVerify,
            viewModel.redeemAmount.value,
        )

        // Ends the loading state that onNavigate's Belnefen branch began, before any screen opens.
        viewModel.setInitialLoadDone(true)
        dismissLoader()

        if (hasBelnefen) {
            // The last argument is false only for a whole number of zero or less, such as "0" or
            // "-3". It is true for positive numbers and for non-integer text such as "" or "1.5".
            val points = viewModel.redeemAmount.value.toIntOrNull()
            if (points != null) {
                if (points > 0) {
                    BelnefenActivity.startWithDetails(
                        this,
                        viewModel.belnefenNumber.value,
                        viewModel.redeemAmount.value,
                        viewModel.redeemStatus.value,
                        viewModel.redeemAmountError.value,
                        viewModel.belnefenInput.value,
                        true,
                    )
                } else {
                    BelnefenActivity.startWithDetails(
                        this,
                        viewModel.belnefenNumber.value,
                        viewModel.redeemAmount.value,
                        viewModel.redeemStatus.value,
                        viewModel.redeemAmountError.value,
                        viewModel.belnefenInput.value,
                        false,
                    )
                }
            } else {
                BelnefenActivity.startWithDetails(
                    this,
                    viewModel.belnefenNumber.value,
                    viewModel.redeemAmount.value,
                    viewModel.redeemStatus.value,
                    viewModel.redeemAmountError.value,
                    viewModel.belnefenInput.value,
                    true,
                )
            }
        } else {
            // Without a Belnefen number, none of the redeem details are passed.
            BelnefenActivity.start(this)
        }
    }

    private fun updateAutoTopUp(enabled: Boolean) {
        // countryConfigState is also written by the belnefenBalanceFlow collector; the latest write
        // wins.
        viewModel.countryConfigState.value = enabled
        // The same flag is also sent to the view model together with the customer repository.
        viewModel.updateIsCustomerWalletEnableOption(
            enabled,
            CustomerRepositoryImpl.getInstance(),
        )
    }

    private fun loadNextPage() {
        // Pages only when the view model reports existing transactions. The processing flag stays
        // set until resetAfterCancel clears it on the next errorEvents emission.
        if (viewModel.hasTransactions) {
            viewModel.setProcessing()
            // loadMode goes up by one before each reload, so 1 becomes 2.
            viewModel.loadMode = viewModel.loadMode + 1
            viewModel.loadTransactions()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The system-bar call runs before super.onCreate. The network observer is started only
        // after it, once the injected field is read.
        setTransparentSystemBars()
        super.onCreate(savedInstanceState)
        observeNetworkConnection(networkConnectionObserver, null)
    }

    // Holds the last wallet balance; both values are required for a formatted amount
    private class AmountHolder {
        private var amount: Float? = null
        private var currency: String? = null

        fun setAmountAndCurrency(amount: Float?, currency: String?) {
            this@AmountHolder.amount = amount
            this@AmountHolder.currency = currency
        }

        fun getFormattedAmount(): String {
            // Returns "" if either value is missing. The currency is checked but is not part of
            // the output, so 12.5f with "SAR" gives "12.50".
            val currentAmount = this@AmountHolder.amount ?: return ""
            val currentCurrency = this@AmountHolder.currency ?: return ""
            // The pattern "0.00" rounds to two decimals with HALF_EVEN, so 3.14159 gives "3.14".
            // Locale.ENGLISH keeps '.' as the separator whatever the device locale is.
            return DecimalFormat("0.00", DecimalFormatSymbols(Locale.ENGLISH)).format(currentAmount)
        }

        fun getCurrency(): String {
            // The currency is returned only when an amount is set. A null amount or a null
            // currency gives "".
            return if (this@AmountHolder.amount == null) "" else this@AmountHolder.currency ?: ""
        }
    }
}
