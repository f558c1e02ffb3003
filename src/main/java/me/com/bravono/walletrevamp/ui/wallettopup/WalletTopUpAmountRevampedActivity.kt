/*
 * Hosts the Compose wallet top-up amount screen. It reads a navigation flow and an optional
 * pre-filled amount from the launching intent, builds its view model by hand, and renders the
 * screen inside a payment-method bottom sheet. The view model drives the activity through three
 * flows collected while started: numeric codes on events trigger navigation, toasts and
 * submission; errorEvents shows or hides the loader; and messages delivers the new balance that
 * opens the success dialog. Pressing that dialog's button continues with the stored navigation
 * flow.
 */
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
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.startup.ConfigHolder
import dagger.hilt.EntryPoints
import me.com.bravono.application.EasyApp
import me.com.bravono.domain.managers.AreaManager
import me.com.bravono.infrastructure.preferences.PreferencesRepositoryRevamp
import me.com.bravono.infrastructure.service.utils.CurrencyFormatter
import me.com.bravono.network.retrofit.api.ApiCaller
import me.com.bravono.onboarding.ui.base.ComposeBaseActivity
import me.com.bravono.onboarding.utlis.CardListRefreshEvent
import me.com.bravono.onboarding.utlis.LoadingEvent
import me.com.bravono.onboarding.utlis.OnboardingEventSkip
import me.com.bravono.utils.AppConstants
import me.com.bravono.v2.common.ActivityNavigationFlowAndLanding
import me.com.bravono.v2.common.dialogs.GenericDialogFragment
import me.com.bravono.v2.common.model.Wallet
import me.com.bravono.v2.ui.wallet.activities.AddCardActivity
import me.com.bravono.v2.ui.wallet.interactors.CardLoadInteractor
import me.com.bravono.walletrevamp.domain.WalletTopUpAmountRepository

class WalletTopUpAmountRevampedActivity : ComposeBaseActivity<WalletTopUpAmountRevampedViewModel>() {

    companion object {
        /**
         * When this extra is present, loadInitialAmount marks the amount as excluding VAT, so
         * showTopUpSuccess reports it unchanged instead of subtracting VAT.
         */
        private const val AMOUNT_WITHOUT_VAT_KEY = "amountToTopUpWithoutVat"
        private const val CUSTOM_AMOUNT_KEY = "custom_amount"
        private const val AMOUNT_SELECTED_FROM_LIST_KEY = "amount_selected_from_the_list"
        private const val ACTIVITY_FLOW_KEY = "activityFlow"
        private const val DIALOG_TAG = "dialog"
        private const val DEFAULT_REQUEST_CODE = 2

        /**
         * The flow passed here is stored by readActivityFlow and launched when the success
         * dialog's button is pressed.
         */
        @JvmStatic
        fun launch(
            activity: Activity,
            flow: ActivityNavigationFlowAndLanding,
        ) = activity.startActivity(
            Intent(activity, WalletTopUpAmountRevampedActivity::class.java)
                .putExtra(ACTIVITY_FLOW_KEY, flow),
        )

        /**
         * Always uses the scheduled-ride flow, so dismissing the success dialog continues into
         * that flow.
         */
        @JvmStatic
        fun launchForResult(
            fragment: Fragment,
            requestCode: Int,
        ) = fragment.startActivityForResult(
            Intent(fragment.requireContext(), WalletTopUpAmountRevampedActivity::class.java)
                .putExtra(ACTIVITY_FLOW_KEY, ActivityNavigationFlowAndLanding.scheduledRide()),
            requestCode,
        )

        /**
         * Pre-fills the amount and treats it as excluding VAT.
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

    /**
     * viewModels with no explicit factory uses this property, so each view model creation fetches
     * the API component from the application entry point and wires the repository to it.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = viewModelFactory {
            initializer {
                val component = EntryPoints.get(EasyApp.getInstance(), ApiCaller.ComponentProvider::class.java).getComponent()
                WalletTopUpAmountRevampedViewModel(WalletTopUpAmountRepository(component), PreferencesRepositoryRevamp(), CardLoadInteractor())
            }
        }

    /**
     * Stays null when the intent lacks the extra or holds another Parcelable type; dismissing the
     * dialog then launches nothing.
     */
    private var navigationFlow: ActivityNavigationFlowAndLanding? = null

    /**
     * Registered while the activity is being constructed. Card configurations reload only when the
     * add-card screen returns RESULT_OK, so a cancelled add changes nothing.
     */
    private var resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                viewModel.getCustomerCardConfigurations()
            }
        }


    private fun readActivityFlow() {
        navigationFlow = intent?.let {
            // API 33 and later use the typed lookup; older versions use the untyped call plus a
            // safe cast, which yields null on a type mismatch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelableExtra(ACTIVITY_FLOW_KEY, ActivityNavigationFlowAndLanding::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelableExtra<Parcelable>(ACTIVITY_FLOW_KEY) as? ActivityNavigationFlowAndLanding
            }
        }
    }

    /**
     * Example: amountText "100" with 15 percent VAT and vatExcluded false gives 100 - 15 = 85
     * added; with vatExcluded true, 100 is reported.
     */
    private suspend fun showTopUpSuccess(newBalance: String) {
        val topUpLimits = ConfigHolder.getConfig().topUpConfig
        // Throws if the top-up configuration or the VAT percentage is null. The success dialog is
        // then never shown.
        val percentage = topUpLimits?.vatPercentage!!.toFloat()
        val originalTopUpAmount = viewModel.amountText.value.toFloat()
        val actualAmount = if (!viewModel.vatExcluded)
            originalTopUpAmount - (percentage * originalTopUpAmount / 100)
        else originalTopUpAmount

        val amountAdded = CurrencyFormatter.format(actualAmount.toDouble(), viewModel.currencySymbol)
        val balance = CurrencyFormatter.format(newBalance.toDouble(), viewModel.currencySymbol)
        val text = getString(R.string.select_top_up_amount_success, amountAdded, balance)
        // Marked completed before the dialog opens, whatever state the status sheet was in.
        viewModel.topUpStatusState.value = BottomSheetState.Completed


        // Show dialog
        val dialog =
            GenericDialogFragment.createWithText(
                messageText = text,
                buttonOneId = R.string.common_dismiss,
                cancelable = false,
            )
        dialog.show(supportFragmentManager, DIALOG_TAG)

        // Updates the stored balance. The CardListRefreshEvent emitted next reaches the else
        // branch of the errorEvents collector, which dismisses the loader.
        Wallet.getOrCreate(this).updateBalance(newBalance.toFloat())
        viewModel.errorEvents.emit(CardListRefreshEvent)
    }

    private fun submitTopUpRequest() {
        val amount = viewModel.amountText.value
        // Typing keeps an amount below the minimum, so it is refused here with the minimum toast.
        val minAmount = viewModel.creditCardConfig.topUpConfig?.minLimit
        // Example: minLimit 10 and amount "5" shows the toast and stops. A non-numeric amount
        // counts as 0.0, so it is refused whenever the minimum is above zero. With no minimum
        // configured, any amount goes through.
        if (minAmount != null && (amount.toDoubleOrNull() ?: 0.0) < minAmount) {
            showMinAmountError()
            return
        }
        // The currency comes from the user's current area, not from the view model.
        val currency = AreaManager.getInstance().currentArea.currencyCode
        val stepId = "DB"
        val paymentMode = AppConstants.PaymentMethod.WALLET_TOPUP.nameLowerCase()
        // Both values are null when no card is selected and are passed on as null.
        val cardBrand = viewModel.selectedCardState.value?.cardBrand
        val registrationId = viewModel.selectedCardState.value?.registrationID

        viewModel.getNewHyperPayRecurring(
            selectedAmount = amount,
            currency = currency,
            paymentType = stepId,
            paymentMethod = paymentMode,
            cardType = cardBrand,
            registrationId = registrationId,
        )
    }

    private fun loadInitialAmount() {
        // Load Initial Amount
        if (intent.hasExtra(AMOUNT_WITHOUT_VAT_KEY)) {
            // The 0f default is never used, because hasExtra was checked first.
            viewModel.typedAmount = intent.getFloatExtra(AMOUNT_WITHOUT_VAT_KEY, 0f)

            viewModel.vatExcluded = true
        }
        // Runs whether or not an amount was passed.
        viewModel.adjustAmountToRange()
    }

    private fun showMaxAmountError() {
        val maxAmount = viewModel.creditCardConfig.topUpConfig?.maxLimit
        if (maxAmount != null) {
            // The limit is truncated to an integer for display, so 500.9 shows as 500.
            val string = context.getString(R.string.top_up_max_amount_error, maxAmount.toInt())
            Toast.makeText(this, string, Toast.LENGTH_SHORT).show()
        }
    }

    private fun showMinAmountError() {
        val minAmount = viewModel.creditCardConfig.topUpConfig?.minLimit
        if (minAmount != null) {
            // The message shows one less than the limit, so a minLimit of 10 displays 9.
            val string = context.getString(R.string.top_up_min_amount_error, minAmount.toInt() - 1)
            Toast.makeText(this, string, Toast.LENGTH_SHORT).show()
        }
    }

    private fun openAddCard() {
        AddCardActivity.launchWithLauncher(
            this,
            ActivityNavigationFlowAndLanding.flowSeven(),
            resultLauncher,
        )
    }

    /**
     * Reloads the card configurations, the same call the add-card result makes.
     */
    fun onRetry() {
        viewModel.getCustomerCardConfigurations()
    }

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    override fun InitUi() {
        // These calls sit directly in a composable body, so they run again each time InitUi
        // recomposes and reapply the intent amount.
        readActivityFlow()
        loadInitialAmount()

        ChangePaymentMethodBottomSheet(viewModel) { sheetState, coroutineScope ->

            WalletTopUpAmountScreen(
                viewModel,
                onTopUpMethodClick = { bottomSheetToOpen ->
                    coroutineScope.launch {
                        // Content is switched and the sheet shown only while it is hidden, so a
                        // tap while it is open does not replace its content.
                        if (!sheetState.isVisible) {
                            viewModel.bottomSheetContentState.value = bottomSheetToOpen
                            sheetState.show()
                        }
                    }
                },
            )
            // Back is intercepted only while the sheet is half or fully expanded; otherwise the
            // default back handling applies.
            BackHandler(
                enabled = (sheetState.currentValue == ModalBottomSheetValue.HalfExpanded || sheetState.currentValue == ModalBottomSheetValue.Expanded),
            ) {
                // The view model's sheet flag is cleared before the hide animation starts.
                viewModel.changeBottomSheetStat(false)
                coroutineScope.launch {
                    sheetState.hide()
                }
            }
        }
    }

    override fun onDialogButtonOneClick(bundle: Bundle?) {
        val fragment = supportFragmentManager.findFragmentByTag(DIALOG_TAG)
        // Does nothing unless the tagged fragment is a DialogFragment. Dismissing allowing state
        // loss avoids an exception after the state has been saved. The flow launches only after
        // the dismissal.
        if (fragment is DialogFragment) {
            fragment.dismissAllowingStateLoss()
            navigationFlow?.launchFlow(this)
        }
    }

    override val screenName: String get() = WalletTopUpAmountRevampedActivity::class.java.name

    override fun observeEvents() {
        super.observeEvents()

        lifecycleScope.launch {
            // The collectors are cancelled when the activity stops and restarted on start. Each
            // runs in its own coroutine so one long collection does not block the others.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // Event codes emitted by the view model
                    viewModel.events.collect { event ->
                        when (event) {
                            // Codes that match no branch are ignored.
                            1 -> handleBackPressed()
                            2 -> openAddCard()
                            // Code 3 closes the payment-method sheet and marks the status
                            // completed; code 4 only marks the status completed.
                            3 -> {
                                viewModel.changeBottomSheetStat(false)
                                viewModel.topUpStatusState.value = BottomSheetState.Completed
                            }

                            4 -> viewModel.topUpStatusState.value = BottomSheetState.Completed
                            WalletTopUpAmountRevampedViewModel.ScreenEvents.AMOUNT_BELOW_MIN -> showMinAmountError()
                            WalletTopUpAmountRevampedViewModel.ScreenEvents.AMOUNT_ABOVE_MAX -> showMaxAmountError()
                            7 -> submitTopUpRequest()
                        }
                    }
                }
                launch {
                    // Only LoadingEvent shows the loader; every other event, including
                    // CardListRefreshEvent, dismisses it.
                    viewModel.errorEvents.collect { event ->
                        when (event) {
                            is LoadingEvent -> {
                                showLoader()
                            }
                            is OnboardingEventSkip -> {
                                dismissLoader()
                            }
                            else -> {
                                dismissLoader()
                            }
                        }
                    }
                }
                launch {
                    // Each emitted string is the new balance and must parse as a number for the
                    // formatting and balance update in showTopUpSuccess.
                    viewModel.messages.collect { newBalance ->
                        showTopUpSuccess(newBalance)
                    }
                }
            }
        }
    }
}
