/*
 * Lets the user choose a wallet top-up amount, either from a list of preset amounts or by typing
 * one, and then sends them on to card entry or checkout. The launch helpers put a navigation flow
 * in the intent, and optionally an amount without VAT. onCreate reads these values, builds the
 * presenter from the app's card top-up config, prefills the input and sets up the list. The list
 * and the text field exclude each other: picking a listed amount empties the field, typing drops
 * the list selection, and a shared flag stops the emptying from undoing the pick.
 */
package me.com.bravono.v2.ui.wallet.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.SimpleItemAnimator
import kotlin.math.max
import me.com.bravono.R
import me.com.bravono.application.EasyApp
import me.com.bravono.databinding.ActivityWalletTopUpAmountBinding
import me.com.bravono.domain.managers.AreaManager
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker
import me.com.bravono.infrastructure.service.utils.SimpleTextWatcher
import me.com.bravono.models.Account
import me.com.bravono.presentation.shared.activity.BaseActivity2
import me.com.bravono.v2.common.ActivityNavigationFlowAndLanding
import me.com.bravono.v2.ui.wallet.adapters.AmountAdapter
import me.com.bravono.v2.ui.wallet.presenters.WalletTopUpAmountPresenter
import views.MessageView

class WalletTopUpAmountActivity : BaseActivity2(), MessageView {

    private lateinit var binding: ActivityWalletTopUpAmountBinding

    private lateinit var mPresenter: WalletTopUpAmountPresenter
    private lateinit var mAdapter: AmountAdapter

    // Set when the input is cleared after picking a listed amount, so the watcher keeps that selection
    private var suppressTextWatcher = false
    private lateinit var configModel: Account
    private lateinit var activityNavigationFlowAndLanding: ActivityNavigationFlowAndLanding

    companion object {
        private const val FLOW_EXTRA = "activityFlow"
        private const val AMOUNT_TO_TOP_UP_WITHOUT_VAT = "amountToTopUpWithoutVat"
        /**
         * Request code for starting card entry; onActivityResult matches it to pass that result
         * back to this screen's caller and close.
         */
        private const val REQUEST_CODE = 2

        private const val EVENT_AMOUNT_SELECTED = "amount_selected_from_the_list"
        private const val EVENT_CUSTOM_AMOUNT = "custom_amount"

        @JvmStatic
        fun launch(activity: Activity, flow: ActivityNavigationFlowAndLanding) {
            val intent = Intent(activity, WalletTopUpAmountActivity::class.java)
            intent.putExtra(FLOW_EXTRA, flow)
            activity.startActivity(intent)
        }

        @JvmStatic
        fun launchForResult(fragment: Fragment, requestCode: Int) {
            val intent = Intent(fragment.requireContext(), WalletTopUpAmountActivity::class.java)
            intent.putExtra(FLOW_EXTRA, ActivityNavigationFlowAndLanding.addCardFlow())
            fragment.startActivityForResult(intent, requestCode)
        }

        @JvmStatic
        fun launchWithAmount(
            context: Context,
            amountWithoutVat: Float,
            flow: ActivityNavigationFlowAndLanding
        ) {
            Intent(context, WalletTopUpAmountActivity::class.java)
                .putExtra(FLOW_EXTRA, flow)
                .putExtra(AMOUNT_TO_TOP_UP_WITHOUT_VAT, amountWithoutVat)
                .also { context.startActivity(it) }
        }
    }

    override fun getScreenName(): String {
        return "WalletTopUpAmountActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityWalletTopUpAmountBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar()

        // The flow extra is required: every launch helper sets it, and a missing one throws here.
        activityNavigationFlowAndLanding = intent?.getParcelableExtra(FLOW_EXTRA)!!
        configModel = EasyApp.getInstance().creditCardTopUpConfig
        mPresenter = WalletTopUpAmountPresenter(this, this, configModel)
        AnalyticsTracker.getInstance().trackTopUpAmountScreen()

        // Runs before setupListeners and setupAdapter, so filling the field fires no watcher and
        // touches no adapter that is not yet created.
        prefillMinimumAmount()
        binding.toolbarLayout.toolbarTitle.setText(R.string.select_top_up_title)
        setupListeners()
        setupAdapter()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only card-entry results are handled; the result code is forwarded without data, and the
        // screen closes.
        if (requestCode == REQUEST_CODE) {
            setResult(resultCode)
            finish()
        }
    }

    /**
     * A list selection takes priority over typed text. Callers must pass isInputValid first,
     * because empty text throws. Each call with a typed amount sends one analytics event.
     */
    private fun getSelectedAmount(): Float {
        return if (mAdapter.isAmountSelected()) {
            mAdapter.selectedAmount()
        } else {
            if (binding.amountInput.text.toString().isNotEmpty()) {
                AnalyticsTracker.getInstance().trackTopUpAmount(
                    EVENT_CUSTOM_AMOUNT,
                    binding.amountInput.text.toString().toFloat(),
                    AreaManager.getInstance().getCurrentArea().currencySymbol
                )
                binding.amountInput.text.toString().toFloat()
            } else {
                throw IllegalArgumentException("Check if input is valid before calling this method")
            }
        }
    }

    private fun prefillMinimumAmount() {
        if (intent.hasExtra(AMOUNT_TO_TOP_UP_WITHOUT_VAT)) {
            // The 0.0f default is never used, since the extra's presence was checked above.
            val minimumAmountNoVat = intent.getFloatExtra(AMOUNT_TO_TOP_UP_WITHOUT_VAT, 0.0f)
            // Requires top-up limits in the config; if they are missing, the !! throws.
            val minimumAmount = configModel.getTopUpLimits()?.getMinimumAmount()!!
            // The larger of the two values wins. For example, a passed 5.0 with a minimum of 10
            // shows "10.0", while a passed 25.5 with a minimum of 10 shows "25.5".
            val pickedAmount = max(minimumAmountNoVat, minimumAmount.toFloat())
            binding.amountInput.setText(pickedAmount.toString())
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbarLayout.toolbar)
        // Clears the default action bar title; onCreate sets the visible title on the layout's own
        // toolbarTitle view.
        supportActionBar!!.title = null
    }

    private fun setupListeners() {
        binding.toolbarLayout.backButton.setOnClickListener { onBackPressed() }

        binding.continueButton.setOnClickListener {
            // Invalid input stops here; the presenter has already reported the reason through
            // showError.
            if (!isInputValid()) return@setOnClickListener

            // Flows are compared by flowType alone. The add-card flow goes to card entry for a
            // result, and every other flow goes to checkout.
            if (activityNavigationFlowAndLanding.flowType() == ActivityNavigationFlowAndLanding.addCardFlow().flowType()) {
                AddCardActivity.startForResult(
                    this,
                    getSelectedAmount(),
                    activityNavigationFlowAndLanding,
                    REQUEST_CODE
                )
            } else if (intent.hasExtra(AMOUNT_TO_TOP_UP_WITHOUT_VAT))
                // When an amount without VAT was passed in, checkout starts through the
                // without-VAT entry point.
                WalletCheckoutActivity.startActivityWithoutVat(
                    this, getSelectedAmount(), activityNavigationFlowAndLanding
                )
            else
                WalletCheckoutActivity.startActivity(this, getSelectedAmount(), activityNavigationFlowAndLanding)
            // Tracked once for each press that passes validation, whichever destination was
            // chosen.
            AnalyticsTracker.getInstance().trackTopUpContinueClicked()
        }

        binding.amountInput.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(sequence: CharSequence, start: Int, before: Int, count: Int) {
                // The flag is one-shot: it skips only the change caused by the list callback's
                // setText("") and then resets.
                if (suppressTextWatcher) {
                    suppressTextWatcher = false
                    return
                }
                // Any real edit drops the list selection, so the typed value is the one read on
                // Continue.
                mAdapter.clearSelection()
            }
        })
    }

    private fun setupAdapter() {
        // A missing amount list falls back to an empty list, so the adapter is still built and
        // mAdapter is set.
        val amountLimits =
            if (EasyApp.getInstance().creditCardTopUpConfig.getTopUpLimits()?.getAmounts() == null) arrayListOf() else EasyApp.getInstance().creditCardTopUpConfig
                .getTopUpLimits()?.getAmounts()
        val currencySymbol = AreaManager.getInstance().getCurrentArea().currencySymbol

        amountLimits?.let {
            mAdapter = AmountAdapter(
                it,
                currencySymbol,
                AmountSelectionListener(currencySymbol, this)
            )
            // Change animations are turned off right after, so toggling a selection redraws rows
            // without the default change cross-fade.
            binding.amountList.adapter = mAdapter
            (binding.amountList.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
    }

    private fun isInputValid(): Boolean {
        // A listed amount is accepted without checks; only typed text goes through the presenter's
        // validation.
        return if (mAdapter.isAmountSelected()) {
            true
        } else {
            mPresenter.validateAmount(binding.amountInput.text.toString())
        }
    }

    override fun showError(message: String) {
        showErrorMessage(message)
    }

    /**
     * A nested class that holds the activity explicitly; it writes the activity's private flag and
     * binding directly.
     */
    private class AmountSelectionListener(
        private val currencySymbol: String?,
        private val activity: WalletTopUpAmountActivity
    ) : AmountAdapter.AmountSelectionCallback {
        override fun onAmountSelected(amount: Float?) {
            AnalyticsTracker.getInstance()
                .trackTopUpAmount(
                    EVENT_AMOUNT_SELECTED,
                    amount,
                    currencySymbol
                )
            // Set before setText so that the watcher, which fires synchronously, keeps the new
            // selection instead of clearing it.
            activity.suppressTextWatcher = true
            activity.binding.amountInput.setText("")
        }

    }
}
