/*
 * Shows the wallet screen and turns the view model's flows into UI updates and navigation.
 * observeEvents collects each flow while the activity is started. The handlers either write
 * view-model state that MyWalletScreen renders (title, subtitle, walletEnabled, loading) or start
 * the top-up and transaction-detail activities. BalanceHolder keeps the last balance and currency
 * pushed by balanceFlow and formats them for the header. Paging is driven by pageEvents, which
 * leads to loadNextPage raising the view model's page and calling load again.
 */
package me.com.bravono.walletrevamp.ui

import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.math.abs
import kotlinx.coroutines.launch
import me.com.bravono.infrastructure.firebase.FirebaseFeatureFlags
import me.com.bravono.infrastructure.repository.CustomerRepository
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker
import me.com.bravono.models.WalletTransactionV2
import me.com.bravono.onboarding.utlis.LoadingEvent
import me.com.bravono.onboarding.utlis.OnboardingEventSkip
import me.com.bravono.v2.common.ActivityNavigationFlowAndLanding
import me.com.bravono.walletrevamp.ui.wallettopup.WalletTopUpAmountActivity
import me.com.bravono.walletrevamp.ui.walletdetail.WalletDetailActivity
import me.com.bravono.walletrevamp.ui.wallettopup.WalletTopUpAmountRevampedActivity

class MyWalletRevampedActivity : WalletBaseActivity<MyWalletRevampedViewModel>() {
    /**
     * Lazily obtained activity-scoped view model; getViewModel hands this same instance to the
     * base class and to every handler below.
     */
    private val viewModelDelegate by viewModels<MyWalletRevampedViewModel>()
    private val balanceHolder = BalanceHolder()

    companion object {
        @JvmStatic
        fun launchFromFragment(fragment: Fragment) {
            Intent(fragment.context, MyWalletRevampedActivity::class.java).apply {
                fragment.startActivity(this)
            }
        }

        @JvmStatic
        fun launchClearTop(context: Context) {
            Intent(context, MyWalletRevampedActivity::class.java).apply {
                // With CLEAR_TOP, an existing instance of this screen in the task has the
                // activities above it cleared, instead of a second copy being stacked.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                context.startActivity(this)
            }
        }
    }

    override fun getViewModel(): MyWalletRevampedViewModel = viewModelDelegate

    override fun loadData() {
        getViewModel().load()
    }

    private fun loadNextPage() {
        with(getViewModel()) {
            // Nothing is requested when the view model reports no transactions. When it does, page
            // is bumped before load() is called, so the call runs with the new page value.
            if (hasTransactions) {
                showWalletUpdating()
                page += 1
                load()
            }
        }
    }

    private fun refreshBalanceView() {
        with(getViewModel()) {
            title.value = balanceHolder.getFormattedBalance()
            subtitle.value = balanceHolder.getCurrency()
        }
    }

    /**
     * Used for every non-loading error event: it clears the error, marks the wallet updated and
     * turns the loading flag off.
     */
    private fun refreshWallet() {
        clearError()
        showWalletUpdated()
        getViewModel().loading.value = false
    }

    private fun openTopUp(amount: Float) {
        AnalyticsTracker.getInstance().trackWalletTopUpClicked()
        if (FirebaseFeatureFlags.isEnabled()) {
            // A positive amount opens the top-up screen without a preset. Zero or a negative
            // amount passes its absolute value, e.g. -12.5 becomes 12.5. Both feature-flag
            // branches follow this same rule.
            if (amount > 0) {
                WalletTopUpAmountRevampedActivity.launch(
                    this@MyWalletRevampedActivity,
                    ActivityNavigationFlowAndLanding.wallet()
                )
            } else {
                WalletTopUpAmountRevampedActivity.launchWithAmount(
                    this@MyWalletRevampedActivity,
                    abs(amount),
                    ActivityNavigationFlowAndLanding.wallet()
                )
            }
        } else {
            if (amount > 0) {
                WalletTopUpAmountActivity.launch(
                    this@MyWalletRevampedActivity,
                    ActivityNavigationFlowAndLanding.wallet()
                )
            } else {
                WalletTopUpAmountActivity.startWithAmount(
                    this@MyWalletRevampedActivity,
                    abs(amount),
                    ActivityNavigationFlowAndLanding.wallet()
                )
            }
        }
    }

    private fun updateBalance(balance: Float?, currency: String?) {
        // The holder is updated first so that refreshBalanceView reads the new pair.
        balanceHolder.update(balance, currency)
        refreshBalanceView()
    }

    private fun openTransactionDetail(transaction: WalletTransactionV2) {
        WalletDetailActivity.start(this@MyWalletRevampedActivity, transaction)
    }

    private fun applyVisibility(visible: Boolean) {
        with(getViewModel()) {
            walletEnabled.value = visible
            // Unlike the walletUpdateFlow collector, which only sets walletEnabled, this path also
            // passes the choice to the customer repository singleton.
            updateIsCustomerWalletEnableOption(visible, CustomerRepository.getInstance())
        }
    }

    @Composable
    override fun InitUi() {
        MyWalletScreen(getViewModel())
    }

    override fun getScreenName(): String = MyWalletRevampedActivity::class.java.name

    override fun observeEvents() {
        super.observeEvents()
        // repeatOnLifecycle cancels all collectors when the activity stops and restarts them on
        // the next start. Each collect suspends for as long as its flow runs, so each one gets its
        // own child launch and none blocks the others.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    getViewModel().balanceFlow.collect { (balance, currency) ->
                        updateBalance(balance, currency)
                    }
                }
                launch {
                    with(getViewModel()) {
                        walletUpdateFlow.collect {
                            walletEnabled.value = it
                        }
                    }
                }
                launch {
                    getViewModel().errorEvents.collect { event ->
                        when (event) {
                            is LoadingEvent -> {
                                showLoading()
                            }
                            is OnboardingEventSkip -> refreshWallet()
                            else -> {
                                refreshWallet()
                            }
                        }
                    }
                }

                launch {
                    // 1 clears the list, 2 loads the next page
                    getViewModel().pageEvents.collect { type ->
                        when (type) {
                            // Any value other than these two is ignored.
                            1 -> {
                                clearList()
                            }
                            2 -> loadNextPage()
                            else -> {
                            }
                        }
                    }
                }
                launch {
                    getViewModel().balanceAddFlow.collect {
                        openTopUp(it)
                    }
                }
                launch {
                    getViewModel().walletEnabledFlow.collect {
                        applyVisibility(it)
                    }
                }

                launch {
                    getViewModel().itemClickFlow.collect {
                        openTransactionDetail(it)
                    }
                }
            }
        }
    }

    /**
     * Holds the last balance and currency pair so the header text can be rebuilt from one place.
     */
    private class BalanceHolder {
        private var balance: Float? = null
        private var currency: String? = null

        fun update(balance: Float?, currency: String?) {
            this.balance = balance
            this.currency = currency
        }

        fun getCurrency(): String {
            // A currency is shown only when a balance is present; a null balance or a null
            // currency yields an empty string.
            return if (balance == null) "" else currency ?: ""
        }

        fun getFormattedBalance(): String {
            // The text is empty unless both balance and currency are non-null.
            val amount = balance ?: return ""
            currency ?: return ""
            // The ENGLISH symbols keep the decimal separator a dot whatever the device locale is.
            // The "0.00" pattern always prints two decimals without grouping, e.g. 1234.5 becomes
            // "1234.50".
            val decimalFormat = DecimalFormat("0.00", DecimalFormatSymbols(Locale.ENGLISH))
            return decimalFormat.format(amount)
        }
    }
}
