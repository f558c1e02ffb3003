/*
 * Runs the wallet screen. onCreate inflates the binding, builds a WalletPresenter and asks it for
 * the balance for the current area's code. The presenter answers through onBalanceLoaded or
 * onRequestFailed. Loaded values are kept in a BalanceState and then drawn on the balance card, so
 * the amount and currency text always change together. The auto top-up switch and the top-up
 * button are set from the stored customer and the current user, and the switch sends changes back
 * to the presenter. A pager adapter supplies the screen's tabs.
 */
package me.com.bravono.v2.ui.wallet.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.fragment.app.Fragment
import me.com.bravono.R
import me.com.bravono.application.EasyApp
import me.com.bravono.databinding.ActivityMyWalletBinding
import me.com.bravono.domain.managers.AreaManager
import me.com.bravono.infrastructure.repository.CustomerRepository
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker
import me.com.bravono.presentation.shared.activity.BaseActivity2
import me.com.bravono.utils.ActivityTracker
import me.com.bravono.v2.common.ActivityNavigationFlowAndLanding
import me.com.bravono.v2.common.utils.SnackbarUtils
import me.com.bravono.v2.ui.wallet.fragments.WalletFragment
import me.com.bravono.v2.ui.wallet.interactors.WalletInteractor
import me.com.bravono.v2.ui.wallet.presenters.WalletPresenter
import me.com.bravono.v2.ui.wallet.adapters.WalletPagerAdapter
import views.MessageView
import java.text.DecimalFormat

class MyWalletActivity : BaseActivity2(), WalletFragment.Listener, MessageView {
    private lateinit var mPresenter: WalletPresenter
    private val balanceState = BalanceState()
    private lateinit var binding: ActivityMyWalletBinding

    companion object {
        @JvmStatic
        fun launchFromFragment(fragment: Fragment) {
            fragment.startActivity(Intent(fragment.context, MyWalletActivity::class.java))
        }

        @JvmStatic
        fun launchFromContext(context: Context) {
            val intent = Intent(context, MyWalletActivity::class.java)
            // If an instance of this screen is already in the task, the screens above it are
            // cleared so it comes to the front again instead of opening a second copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            context.startActivity(intent)
        }
    }

    // Holds the last loaded balance; both texts stay empty until balance and currency are known.
    private class BalanceState {
        private var balance: Float? = null
        private var currencySymbol: String? = null

        /**
         * The symbol is shown only after a balance exists, so the currency text never appears next
         * to an empty amount.
         */
        fun currencySymbolText(): String {
            if (balance == null) {
                return ""
            }

            return currencySymbol ?: ""
        }

        fun formattedBalance(): String {
            val currentBalance = balance ?: return ""

            if (currencySymbol == null) {
                return ""
            }

            // Always two decimals, so 12.5f renders as "12.50" and 3f as "3.00". The separator
            // follows the default locale, so it may be a comma.
            return DecimalFormat("0.00").format(currentBalance.toDouble())
        }

        fun update(
            balance: Float,
            currencySymbol: String,
        ) {
            // Both fields are set together, so after the first update neither getter returns early
            // because a value is null.
            this.balance = balance
            this.currencySymbol = currencySymbol
        }
    }

    private fun openTopUp(view: View): Unit {
        AnalyticsTracker.getInstance().trackWalletTopUpClicked()
        WalletTopUpAmountActivity.start(this, ActivityNavigationFlowAndLanding.NavigationFlow.create())
    }

    private fun onAutoTopUpToggled(
        view: CompoundButton,
        isChecked: Boolean,
    ): Unit {
        mPresenter.updateAutoTopUp(isChecked, CustomerRepository.getInstance())
    }

    private fun setupToolbar(): Unit {
        setSupportActionBar(binding.toolbar)
        // The bar's own title is cleared, so only the separate toolbarTitle view shows a heading.
        supportActionBar?.title = null
    }

    private fun setupAutoTopUp(): Unit {
        // The initial state is applied before setupListeners attaches the change listener, so
        // restoring the saved value does not call updateAutoTopUp.
        binding.balanceCard.autoTopUpSwitch.setChecked(CustomerRepository.getInstance().getCustomer().autoTopUpEnabled)
        val account = EasyApp.getInstance().getCurrentUser()
        // The button is hidden when there is no current user or top-up is disabled for that
        // account.
        binding.balanceCard.topUpButton.visibility = if (account != null && account.isTopUpEnabled()) View.VISIBLE else View.GONE
    }

    private fun updateBalanceViews() {
        binding.balanceCard.balanceText.text = balanceState.formattedBalance()
        binding.balanceCard.currencyText.text = balanceState.currencySymbolText()
    }

    private fun setupListeners(): Unit {
        binding.backButton.setOnClickListener { onBackClick(it) }
        binding.balanceCard.topUpButton.setOnClickListener { openTopUp(it) }
        binding.balanceCard.autoTopUpSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            onAutoTopUpToggled(buttonView, isChecked)
        }
    }

    private fun onBackClick(view: View): Unit {
        onBackPressed()
    }

    override fun onBalanceLoaded(
        balance: Float,
        currencySymbol: String,
    ) {
        // State is stored first and the views are redrawn from it, so the card always reflects the
        // latest callback.
        balanceState.update(balance, currencySymbol)
        updateBalanceViews()
    }

    override fun onRequestFailed(cache: Boolean) {
        // Shows a generic failure message attached to the main content view.
        SnackbarUtils.show(binding.mainContent, R.string.common_request_failed)
    }

    override fun finish() {
        // The tracker is told before super.finish.
        ActivityTracker.onActivityFinished()
        super.finish()
    }

    override fun getScreenName(): String {
        return "MyWalletActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMyWalletBinding.inflate(layoutInflater)
        setContentView(binding.root)

        AnalyticsTracker.getInstance().trackWalletScreenOpened()
        val interactor = WalletInteractor()
        mPresenter = WalletPresenter(this, interactor)
        val countryCode = AreaManager.getInstance().getCurrentArea().code
        // The presenter must be assigned before this call because its callbacks reach back into
        // this activity, and binding must already exist for updateBalanceViews.
        mPresenter.fetchBalance(countryCode)

        setupToolbar()
        setupAutoTopUp()
        // Listeners are attached last, after every view has its initial state.
        setupListeners()

        binding.toolbarTitle.setText(R.string.wallet_title)
        val pagerAdapter = WalletPagerAdapter(this, supportFragmentManager)
        binding.viewPager.adapter = pagerAdapter
        // Tabs are built from the pager's adapter, so the adapter has to be set first.
        binding.tabLayout.setupWithViewPager(binding.viewPager)
    }
}
