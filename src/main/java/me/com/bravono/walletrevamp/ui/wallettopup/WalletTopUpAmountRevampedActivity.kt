package me.com.bravono.walletrevamp.ui.wallettopup

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.Composable
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import me.com.bravono.R
import me.com.bravono.application.EasyApp
import me.com.bravono.infrastructure.service.utils.CurrencyFormatter
import me.com.bravono.onboarding.utlis.CardListRefreshEvent
import me.com.bravono.onboarding.utlis.LoadingEvent
import me.com.bravono.onboarding.utlis.OnboardingEventSkip
import me.com.bravono.utils.AppConstants
import me.com.bravono.v2.common.ActivityNavigationFlowAndLanding
import me.com.bravono.v2.common.dialogs.ConfirmDialogFragment
import me.com.bravono.v2.common.model.BookingSource
import me.com.bravono.v2.common.utils.PriceFormatter
import me.com.bravono.v2.ui.wallet.activities.AddCardActivity

class WalletTopUpAmountRevampedActivity : BaseViewModelActivity<WalletTopUpAmountRevampedViewModel>() {

    companion object {
        private const val AMOUNT_WITHOUT_VAT_KEY = "amountToTopUpWithoutVat"
        private const val CUSTOM_AMOUNT_KEY = "custom_amount"
        private const val AMOUNT_SELECTED_FROM_LIST_KEY = "amount_selected_from_the_list"
        private const val ACTIVITY_FLOW_KEY = "activityFlow"
        private const val DIALOG_TAG = "dialog"
        private const val DEFAULT_REQUEST_CODE = 2

        @JvmStatic
        fun launch(
            activity: Activity,
            flow: ActivityNavigationFlowAndLanding,
        ) = activity.startActivity(
            Intent(activity, WalletTopUpAmountRevampedActivity::class.java)
                .putExtra(ACTIVITY_FLOW_KEY, flow),
        )

        /**
         * The flow is always the default, since callers of this entry cannot pass one.
         */
        @JvmStatic
        fun launchForResult(
            fragment: Fragment,
            requestCode: Int,
        ) = fragment.startActivityForResult(
            Intent(fragment.requireContext(), WalletTopUpAmountRevampedActivity::class.java)
                .putExtra(ACTIVITY_FLOW_KEY, ActivityNavigationFlowAndLanding.defaultFlow()),
            requestCode,
        )

        /**
         * The amount must be given without VAT. The screen treats it as VAT-excluded.
         */
        @JvmStatic
        fun launchWithAmount(
            context: Context,
            amountWithoutVat: Float,
            flow: ActivityNavigationFlowAndLanding,
        ) = context.startActivity(
            Intent(context, WalletTopUpAmountRevampedActivity::class.java)
                .putExtra(ACTIVITY_FLOW_KEY, flow)
                .putExtra(AMOUNT_WITHOUT_VAT_KEY, amountWithoutVat),
        )
    }

    override val viewModel by viewModels<WalletTopUpAmountRevampedViewModel>()

    private var navigationFlow: ActivityNavigationFlowAndLanding? = null

    private var resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                // Configurations are reloaded only when adding a card succeeded. A cancelled
                // add-card flow leaves the screen as it is.
                viewModel.fetchConfigurations()
            }
        }


    private fun readActivityFlow() {
        navigationFlow = intent?.let {
            // From Tiramisu on, the typed overload is used. Older releases read an untyped
            // Parcelable and cast it safely, so a missing or wrong-typed extra leaves
            // navigationFlow null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelableExtra(ACTIVITY_FLOW_KEY, ActivityNavigationFlowAndLanding::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelableExtra<Parcelable>(ACTIVITY_FLOW_KEY) as? ActivityNavigationFlowAndLanding
            }
        }
    }

    private suspend fun showTopUpSuccess(newBalance: String) {
        val topUpLimits = EasyApp.getInstance()?.getConfiguration()?.getTopUpLimits()
        // Throws if the configuration, its top-up limits or the VAT percentage is null. The
        // success dialog is then never shown.
        val percentage = topUpLimits?.getVatPercentage()!!.toFloat()
        val originalTopUpAmount = viewModel.topUpAmount().value.toFloat()
        val actualAmount = if (!viewModel.isVatExcluded())
            // When VAT is included, the amount shown as added is the top-up minus the VAT
            // percentage of that same total. For example, 115 at 15% gives 115 - 17.25 = 97.75.
            // When VAT is excluded, the full amount is shown.
            originalTopUpAmount - (percentage * originalTopUpAmount / 100)
        else originalTopUpAmount

        val amountAdded = PriceFormatter.formatPrice(actualAmount, CurrencyFormatter.getInstance().symbol)
        // The new balance arrives as a string, and toFloat throws if it is not numeric. Nothing
        // after this line then runs.
        val balance = PriceFormatter.formatPrice(newBalance.toFloat(), CurrencyFormatter.getInstance().symbol)
        val text = getString(R.string.select_top_up_amount_success, amountAdded, balance)
        viewModel.setCompleted(true)


        // Show dialog
        val dialog =
            ConfirmDialogFragment.newInstance(
                message = text,
                cancelButton = R.string.common_dismiss,
                isCancellable = false,
            )
        dialog.show(supportFragmentManager, DIALOG_TAG)

        // The stored wallet balance is updated only after the dialog is shown. The refresh event
        // then reaches the uiEvents collector, which ends the event via onEventDone.
        BookingSource.getInstance(this).setWalletBalance(newBalance.toFloat())
        viewModel.uiEvents().emit(CardListRefreshEvent)
    }

    private fun submitTopUpRequest() {
        val amount = viewModel.topUpAmount().value
        val currency = CurrencyFormatter.getInstance().currencyCode
        val stepId = "DB"
        val paymentMode = AppConstants.PaymentMethod.WALLET_TOPUP.nameLowerCase()
        // With no selected card, the checkout is created with a null card brand and registration
        // id.
        val cardBrand = viewModel.selectedCard().value?.cardBrand
        val registrationId = viewModel.selectedCard().value?.registrationID

        viewModel.createCheckout(
            amount = amount,
            currency = currency,
            stepId = stepId,
            paymentMode = paymentMode,
            cardBrand = cardBrand,
            registrationId = registrationId,
        )
    }

    private fun loadInitialAmount() {
        // Load Initial Amount
        if (intent.hasExtra(AMOUNT_WITHOUT_VAT_KEY)) {
            viewModel.setAmountWithoutVat(
                amount = intent.getFloatExtra(AMOUNT_WITHOUT_VAT_KEY, 0f),
            )

            viewModel.setVatExcluded(true)
        }
        viewModel.loadAmounts()
    }

    private fun showMaxAmountError() {
        val maxAmount = viewModel.configuration().getTopUpLimits()?.getMaxAmount()
        if (maxAmount != null) {
            val string = context.getString(R.string.top_up_max_amount_error, maxAmount.toInt())
            Toast.makeText(this, string, Toast.LENGTH_SHORT).show()
        }
    }

    private fun showMinAmountError() {
        val minAmount = viewModel.configuration().getTopUpLimits()?.getMinAmount()
        if (minAmount != null) {
            // The message receives one less than the configured minimum, so a minimum of 10 is
            // shown as 9.
            val string = context.getString(R.string.top_up_min_amount_error, minAmount.toInt() - 1)
            Toast.makeText(this, string, Toast.LENGTH_SHORT).show()
        }
    }

    private fun openAddCard() {
        AddCardActivity.launchWithLauncher(
            this,
            ActivityNavigationFlowAndLanding.topUpAddCardFlow(),
            resultLauncher,
        )
    }

    override fun onRetry() {
        viewModel.fetchConfigurations()
    }

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    override fun InitUi() {
        readActivityFlow()
        loadInitialAmount()

        ChangePaymentMethodBottomSheet(viewModel) { sheetState, coroutineScope ->

            WalletTopUpAmountScreen(
                viewModel,
                onTopUpMethodClick = { bottomSheetToOpen ->
                    coroutineScope.launch {
                        if (!sheetState.m()) {
                            viewModel.bottomSheetToOpen().value = bottomSheetToOpen
                            sheetState.n()
                        }
                    }
                },
            )
            // Back is intercepted only while the sheet value is HalfExpanded or Expanded.
            // Otherwise back follows the activity's normal handling.
            BackHandler(
                enabled = (sheetState.d() == ModalBottomSheetValue.HalfExpanded || sheetState.d() == ModalBottomSheetValue.Expanded),
            ) {
                viewModel.setBottomSheetVisible(false)
                coroutineScope.launch {
                    sheetState.j()
                }
            }
        }
    }

    /**
     * Only a DialogFragment under the shared tag is dismissed. Navigation is skipped when no flow
     * extra was read.
     */
    override fun onDialogButtonClicked(bundle: Bundle?) {
        val fragment = supportFragmentManager.findFragmentByTag(DIALOG_TAG)
        if (fragment is DialogFragment) {
            fragment.dismissAllowingStateLoss()
            navigationFlow?.navigate(this)
        }
    }

    override fun getScreenClassName(): String = WalletTopUpAmountRevampedActivity::class.java.name

    override fun observeEvents() {
        super.observeEvents()

        // Collectors run only while the activity is at least STARTED. They are cancelled on stop
        // and relaunched on start.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // Event codes emitted by the view model
                    viewModel.events().collect { event ->
                        when (event) {
                            // Codes outside 1 to 7 fall through the when and are ignored.
                            1 -> navigateBack()
                            2 -> openAddCard()
                            3 -> {
                                viewModel.setBottomSheetVisible(false)
                                viewModel.setCompleted(true)
                            }

                            4 -> viewModel.setCompleted(true)
                            5 -> showMinAmountError()
                            6 -> showMaxAmountError()
                            7 -> submitTopUpRequest()
                        }
                    }
                }
                launch {
                    viewModel.uiEvents().collect { event ->
                        when (event) {
                            is LoadingEvent -> {
                                showLoading()
                            }
                            is OnboardingEventSkip -> {
                                onEventDone()
                            }
                            else -> {
                                onEventDone()
                            }
                        }
                    }
                }
                launch {
                    viewModel.getMessages().collect { newBalance ->
                        showTopUpSuccess(newBalance)
                    }
                }
            }
        }
    }
}
