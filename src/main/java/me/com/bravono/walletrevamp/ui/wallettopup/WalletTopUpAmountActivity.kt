/*
 * Hosts the wallet top-up screen: it draws the Compose screen inside a payment-method bottom
 * sheet, sends a card payment through the view model and hands off to the Belnefen flow. Intent
 * extras are copied into view-model text fields once the UI is first composed.
 * startBelnefenPayment later reads those fields back out. observeEvents turns the view model's Int
 * events, loader states, card results and navigation events into toasts, sheet changes, payments
 * and activity launches. After a card top-up, processTopUp shows a tagged dialog, and
 * onDialogButtonOneClick finds that dialog by its tag, closes it and launches the stored
 * navigation flow.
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
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import me.com.bravono.R
import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData
import me.com.bravono.infrastructure.preferences.PreferenceStore
import me.com.bravono.infrastructure.repository.CustomerRepositoryImpl
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker
import me.com.bravono.infrastructure.service.tracking.EventTracker
import me.com.bravono.infrastructure.service.tracking.TrackingEvent
import me.com.bravono.infrastructure.service.tracking.clevertap.CleverTapKeys
import me.com.bravono.infrastructure.service.tracking.uxcam.ScreenTags
import me.com.bravono.infrastructure.service.tracking.uxcam.UxCamTracker
import me.com.bravono.infrastructure.service.utils.FareFormatter
import me.com.bravono.infrastructure.service.utils.core.GsonUtils
import me.com.bravono.domain.managers.AreaManager
import me.com.bravono.onboarding.utlis.EmptyState
import me.com.bravono.onboarding.utlis.IdleState
import me.com.bravono.onboarding.utlis.SuccessState
import me.com.bravono.presentation.shared.activity.observeNetworkConnection
import me.com.bravono.utils.AppConstants
import me.com.bravono.v2.common.ActivityNavigationFlowAndLanding
import me.com.bravono.v2.common.dialogs.GenericDialogFragment
import me.com.bravono.v2.common.model.Wallet
import me.com.bravono.v2.ui.wallet.activities.AddCardActivity
import me.com.bravono.v3.extensions.setTransparentSystemBars
import me.com.bravono.v3.belnefen.presentation.ui.BelnefenActivity
import me.zalnevia.utilitysdk.util.CurrencyFormatter
import app.startup.ConfigHolder
import app.belnefen.BelnefenConfig
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme

/**
 * Implements GenericDialogCallback so that the button on the dialog shown by processTopUp is
 * routed back to onDialogButtonOneClick.
 */
class WalletTopUpAmountActivity :
    WalletTopUpBaseActivity<WalletTopUpAmountViewModel>(),
    GenericDialogFragment.GenericDialogCallback {

    /**
     * Scoped through viewModels(), so the view model's fields survive activity recreation, while
     * this class's own fields start over.
     */
    override val viewModel: WalletTopUpAmountViewModel by viewModels()

    /**
     * The fully qualified class name, not a readable title.
     */
    override val screenName: String get() = WalletTopUpAmountActivity::class.java.name

    @Inject
    lateinit var networkConnectionObserver: ConnectivityLiveData

    /**
     * Set only from the "is-returning-user" extra and false otherwise; it picks startWithDetails
     * or plain start in startBelnefenPayment.
     */
    private var isReturningUser = false

    /**
     * Stays null when the intent has no flow extra; the dialog button then only dismisses.
     */
    private var activityFlow: ActivityNavigationFlowAndLanding? = null

    /**
     * Created as a property initializer so it is registered before the activity starts, as the
     * result API requires; openAddCard passes it to AddCardActivity.
     */
    private var activityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        onAddCardResult(it)
    }

    private fun onAddCardResult(activityResult: ActivityResult) {
        // A cancelled or failed card addition leaves the loaded cards as they are.
        if (activityResult.resultCode != Activity.RESULT_OK) return

        viewModel.getCustomerCardConfigurations()
    }

    private fun onBelnefenClick() {
        // Trace: empty transaction text opens the Belnefen flow; non-empty text with balance "50"
        // validates with 50; "0" or "-3" opens the flow; "" or "abc" validates with 0.
        if (viewModel.belnefenTransactionText.value.isNotEmpty()) {
            val balance = viewModel.belnefenBalanceText.value.toIntOrNull()

            if (balance != null) {
                if (balance > 0) {
                    viewModel.validateBelnefenNumber(
                        otp = viewModel.belnefenTransactionText.value,
                        balance = balance
                    )
                } else {
                    startBelnefenPayment()
                }
            } else {
                // Reached only when the balance failed to parse, so this fallback always yields 0.
                viewModel.validateBelnefenNumber(
                    otp = viewModel.belnefenTransactionText.value,
                    balance = viewModel.belnefenBalanceText.value.toIntOrNull() ?: 0
                )
            }

        } else {
            startBelnefenPayment()
        }
    }

    @Composable
    override fun InitUi() {

        // These reads run once when InitUi enters the composition, not on every recomposition.
        LaunchedEffect(Unit) {
            // These run after the first frame, in this order: flow, then amount (which may change
            // the sheet state and always clamps), then the remaining extras. A recreated activity
            // composes anew, so they run again and rewrite the view-model fields from the intent.
            readActivityFlow()
            readAmountExtras()
            readIntentExtras()
        }

        // Sits outside the effect, so it runs on every recomposition of InitUi.
        UxCamTracker.tagScreen(ScreenTags.WALLET_TOPUP_SCREEN)

        AppTheme {

            // The sheet wrapper hands its state and scope to the content so that both the screen
            // and the back handler can open and close it.
            ChangePaymentMethodBottomSheet(viewModel) { sheetState: ModalBottomSheetState, coroutineScope: CoroutineScope ->

                WalletTopUpAmountScreen(
                    viewModel = viewModel,
                    onEvent = { bottomSheetToOpen: WalletTopUpAmountEvent ->
                        EventTracker.trackEvent(
                            CleverTapKeys.EventNames.topupAddCard,
                            TrackingEvent("WalletTopup", "TopupAddCard")
                        )

                        coroutineScope.launch {
                            // While the sheet is visible a tap only records the tracking event and
                            // leaves the type unchanged. The type is stored before show() suspends
                            // for the opening animation.
                            if (!sheetState.isVisible) {
                                viewModel.selectedTopUpType.value = bottomSheetToOpen
                                sheetState.show()
                            }
                        }
                    },
                    onBelnefenClick = this@WalletTopUpAmountActivity::onBelnefenClick
                )

                // Hidden counts as closed; both the partly and fully expanded states count as
                // open.
                val isSheetOpen = sheetState.currentValue == ModalBottomSheetValue.HalfExpanded
                        || sheetState.currentValue == ModalBottomSheetValue.Expanded

                // Back is intercepted only while the sheet is open; otherwise it goes to the other
                // handlers. Closing the sheet with back also turns off card selection.
                BackHandler(enabled = isSheetOpen) {
                    viewModel.isCardSelectionEnabled = false

                    coroutineScope.launch {
                        sheetState.hide()
                    }
                }
            }
        }

    }

    /**
     * Four collectors run side by side, each in its own coroutine. repeatOnLifecycle cancels all
     * of them when the activity drops below STARTED and relaunches them on return, so nothing is
     * handled while the activity is stopped.
     */
    override fun observeEvents() {
        super.observeEvents()

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.events.collect {
                        // Events are plain Int codes, and a value with no branch is ignored.
                        when (it) {
                            1 -> handleBackPressed()
                            2 -> openAddCard()
                            // Code 3 differs from code 4 only in turning off card selection before
                            // the sheet state changes.
                            3 -> {
                                viewModel.isCardSelectionEnabled = false
                                viewModel.changeBottomSheetState(visible = true)
                            }

                            4 -> viewModel.changeBottomSheetState(visible = true)
                            5 -> showMinAmountToast()
                            6 -> showMaxAmountToast()
                            7 -> submitCardPayment()
                        }
                    }
                }

                launch {
                    viewModel.errorEvents.collect {
                        // Only EmptyState shows the loader. Every other state hides it, including
                        // the IdleState that processTopUp emits at its end.
                        when (it) {
                            is EmptyState -> showLoader()
                            is SuccessState -> dismissLoader()
                            else -> dismissLoader()
                        }
                    }
                }

                launch {
                    viewModel.cardActionFlow.collect {
                        // collect waits for each processTopUp call to return, so the next card
                        // result is not handled until the previous dialog and balance update are
                        // done.
                        processTopUp(it)
                    }
                }

                launch {
                    viewModel.navigationEvents.collect {
                        // The emitted value is not used; any navigation event opens the Belnefen
                        // flow.
                        startBelnefenPayment()
                    }
                }
            }
        }
    }

    /**
     * Both amountText and amountAfterTopUp must hold numeric text, because toFloat throws on
     * anything else.
     */
    private suspend fun processTopUp(amountAfterTopUp: String) {

        // A missing config or VAT value gives 0, so nothing is deducted.
        val percentage = ConfigHolder.getConfig().topUpConfig?.vatPercentage?.toFloat() ?: 0f

        var amountWithoutVat = viewModel.amountText.value.toFloat()

        // VAT is deducted unless the view model flags otherwise
        if (!viewModel.isBottomSheetVisible) {
            // The percentage is taken from the entered amount itself. With 15 and 115, 17.25 is
            // subtracted, which leaves 97.75.
            val amountWithVat = (percentage * amountWithoutVat) / 100
            amountWithoutVat -= amountWithVat
        }

        val formatter = FareFormatter.getInstance()

        // Format amount with currency symbol
        val formattedAmount = formatter?.getCurrencySymbol()?.let {
            // Null when FareFormatter has no instance or no currency symbol.
            CurrencyFormatter.formatAmountToString(
                amount = amountWithoutVat, currencySymbol = it
            )
        }?.format()

        val amountAfterTopUpFormatted = formatter?.getCurrencySymbol()?.let {
            CurrencyFormatter.formatAmountToString(
                amount = amountAfterTopUp.toFloat(), currencySymbol = it
            )
        }?.format()

        val message = getString(R.string.ERROR_TOP_UP_PENDING, formattedAmount, amountAfterTopUpFormatted)

        viewModel.changeBottomSheetState(visible = true)

        // Non-cancelable, so only its button, handled in onDialogButtonOneClick, closes it.
        // DIALOG_TAG is how that callback finds it.
        GenericDialogFragment.createWithText(
            messageText = message,
            buttonOneId = R.string.wallet_top_up_dialog_title,
            cancelable = false
        ).show(supportFragmentManager, DIALOG_TAG)


        // The value passed is the balance after the top-up, not the entered amount.
        Wallet.getOrCreate(this).updateBalance(amountAfterTopUp.toFloat())
        // Goes through the errorEvents collector's else branch and hides the loader.
        viewModel.errorEvents.emit(IdleState)
    }

    // Opens BelnefenActivity, passing the entered details for returning users
    private fun startBelnefenPayment() {
        val customer = CustomerRepositoryImpl.getInstance()?.getCustomer()

        // A null customer makes isNullOrEmpty true, so both labels read "Not Registered".
        val isUserOnBoardingProcessDone =
            if (customer?.verificationCode.isNullOrEmpty()) "Not Registered" else "Registered"

        val isMobileNumberVerified =
            if (customer?.verificationId.isNullOrEmpty()) "Not Registered" else "Registered"

        AnalyticsTracker.getInstance().trackQuad(
            "Wallet Top-up Screen",
            isUserOnBoardingProcessDone,
            isMobileNumberVerified,
            viewModel.belnefenBalanceText.value
        )

        // The skip-OTP flag defaults to true when the balance text is not an integer. An integer
        // balance sets it to true only when above 0, so "0" gives false and "" gives true. This
        // flag, not the isReturningUser field, is what BelnefenActivity receives.
        if (isReturningUser) {
            var isSkipOtpRequired = true

            viewModel.belnefenBalanceText.value.toIntOrNull()?.let {
                isSkipOtpRequired = it > 0
            }

            // The five text fields filled by readIntentExtras are passed back out under the same
            // pairings they were read with.
            BelnefenActivity.startWithDetails(
                context = this,
                belnefenNumber = viewModel.belnefenTransactionText.value,
                belnefenBalance = viewModel.belnefenBalanceText.value,
                veldaNexId = viewModel.belnefenNumberText.value,
                otpToken = viewModel.belnefenCardNumberText.value,
                otpTokenExpiredInSec = viewModel.belnefenCvvText.value,
                isReturningUser = isSkipOtpRequired
            )
        } else {
            // Users who are not returning get no details passed along.
            BelnefenActivity.start(this)
        }
    }

    private fun submitCardPayment() {
        // Without a currency code the method returns with no payment and no message.
        val currency = FareFormatter.getInstance()?.getCurrencyCode() ?: return

        // Typing keeps an amount below the minimum, so it is refused here with the minimum toast.
        val minAmount = viewModel.configuration.topUpConfig?.minLimit
        // With minLimit 10, "9.5" shows the toast, "abc" counts as 0.0 and also shows it, and a
        // missing minLimit skips the check.
        if (minAmount != null && (viewModel.amountText.value.toDoubleOrNull() ?: 0.0) < minAmount) {
            showMinAmountToast()
            return
        }

        // Card brand and registration ID are null when no card is selected, and they are passed as
        // they are.
        viewModel.createHyperPayRecurringPayment(
            amount = viewModel.amountText.value,
            currency = currency,
            paymentType = "DB",
            paymentMethod = AppConstants.PaymentMethod.WALLET_TOPUP.nameLowerCase(),
            cardBrand = viewModel.selectedCard.value?.cardBrand,
            registrationId = viewModel.selectedCard.value?.registrationID
        )
    }

    private fun readIntentExtras() {
        // A passed belnefen-number skips the whole burn-config branch, including
        // loadBelnefenTransactions.
        if (intent.hasExtra("belnefen-number")) {
            intent.getStringExtra("belnefen-number")?.let {
                viewModel.belnefenTransactionText.value = it
            }
        } else {
            // The current area is looked up twice, and both conditions must hold: the country
            // acronym is "SA" and burn is enabled.
            if (AreaManager.getInstance().getCurrentArea()?.country?.acronym == "SA" && AreaManager.getInstance().getCurrentArea()?.belnefenConfig?.enableBurn == true) {
                // Stored as JSON text; the empty default means no config has been cached.
                val belnefenConfig = PreferenceStore.getValueOrDefault("prefs_belnefen_configs", "")

                if (belnefenConfig?.isNotEmpty() == true) {
                    val savedBelnefenConfig =
                        GsonUtils.fromJsonClass(belnefenConfig, BelnefenConfig::class.java)

                    // The cached config supplies the points rate, and a missing burn section or
                    // field gives "".
                    viewModel.transactionsText.value =
                        savedBelnefenConfig?.burn?.pointsPerSAR ?: ""
                } else {
                    // With no cache, the country config is requested by acronym.
                    // loadBelnefenTransactions runs after either branch.
                    AreaManager.getInstance().getCurrentArea()?.country?.acronym?.let {
                        viewModel.getCountryConfig(
                            it
                        )
                    }
                }

                viewModel.loadBelnefenTransactions()
            }
        }


        // For each extra, a key that is present but holds null or a non-string value leaves the
        // field unchanged.
        if (intent.hasExtra("belnefen-balance")) {
            intent.getStringExtra("belnefen-balance")?.let {
                viewModel.belnefenBalanceText.value = it
            }
        }

        if (intent.hasExtra("zalnevia-pay-id")) {
            intent.getStringExtra("zalnevia-pay-id")?.let {
                viewModel.belnefenNumberText.value = it
            }
        }

        if (intent.hasExtra("otp-token")) {
            intent.getStringExtra("otp-token")?.let {
                viewModel.belnefenCardNumberText.value = it
            }
        }

        if (intent.hasExtra("otp-token-expired-in-seconds")) {
            intent.getStringExtra("otp-token-expired-in-seconds")?.let {
                viewModel.belnefenCvvText.value = it
            }
        }

        // Read only when the key exists, so the field keeps false when the key is absent.
        if (intent.hasExtra("is-returning-user")) {
            isReturningUser =
                intent.getBooleanExtra("is-returning-user", false)
        }

    }

    private fun readAmountExtras() {

        if (intent.hasExtra(EXTRA_AMOUNT_WITHOUT_VAT)) {
            // The amount and sheet state change only when the extra is present.
            viewModel.amountValue = intent.getFloatExtra(EXTRA_AMOUNT_WITHOUT_VAT, 0f)
            viewModel.changeBottomSheetState(visible = true)
        }

        // Runs whether or not an amount was passed.
        viewModel.clampAmount()
    }

    override fun onViewReady() {
        // onAddCardResult repeats this fetch after a card is added successfully.
        viewModel.getCustomerCardConfigurations()
    }

    private fun showMaxAmountToast() {
        // No toast appears without a max limit. toInt truncates, so 500.9 shows as 500.
        viewModel.configuration.topUpConfig?.maxLimit?.let {

            Toast.makeText(
                this,
                context.getString(R.string.INFO_ENTER_VALID_AMOUNT, it.toInt()),
                Toast.LENGTH_SHORT
            ).show()

        }
    }

    private fun showMinAmountToast() {
        viewModel.configuration.topUpConfig?.minLimit?.let {
            // The message shows one less than the limit: a minLimit of 10 gives 9, and the message
            // reads as "greater than 9".
            Toast.makeText(
                this,
                context.getString(R.string.INFO_ENTER_AMOUNT_GREATER_THAN, it.toInt() - 1),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun openAddCard() {
        EventTracker.trackEvent(
            CleverTapKeys.Events.addCard(),
            TrackingEvent("WalletTopup", "AddCard")
        )

        // The result comes back through activityResultLauncher to onAddCardResult.
        AddCardActivity.launchWithLauncher(
            this,
            ActivityNavigationFlowAndLanding.flowSeven(),
            onActivityResultLauncher = activityResultLauncher
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setTransparentSystemBars()
        super.onCreate(savedInstanceState)

        // networkConnectionObserver is lateinit and throws if it is read before it is injected; it
        // is used here only after super.onCreate.
        observeNetworkConnection(
            networkConnectionObserver,
            null,
        )
    }

    private fun readActivityFlow() {
        activityFlow = intent?.let {
            // On API 33 and above the typed overload is used, and older versions use a safe cast.
            // Either way the result is null when the extra is absent or of another type.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelableExtra(
                    EXTRA_ACTIVITY_FLOW, ActivityNavigationFlowAndLanding::class.java
                )
            } else {
                @Suppress("DEPRECATION") it.getParcelableExtra<Parcelable>(
                    EXTRA_ACTIVITY_FLOW
                ) as? ActivityNavigationFlowAndLanding
            }
        }
    }

    override fun onDialogButtonOneClick(bundle: Bundle?) {
        // There are three outcomes. A DialogFragment under the tag is dismissed and the flow is
        // launched. A fragment under the tag that is not a DialogFragment makes run return Unit,
        // so nothing happens and the base handler is skipped. No fragment under the tag goes to
        // the base handler.
        supportFragmentManager.findFragmentByTag(DIALOG_TAG)?.run {
            if (this is DialogFragment) {
                // Allows dismissal even after the activity's state has been saved.
                dismissAllowingStateLoss()
                // A null activityFlow closes the dialog and launches nothing.
                activityFlow?.launchFlow(this@WalletTopUpAmountActivity)
            }
        } ?: super<WalletTopUpBaseActivity>.onDialogButtonOneClick(bundle)
    }

    companion object {

        private const val EXTRA_ACTIVITY_FLOW = "activityFlow"
        private const val EXTRA_AMOUNT_WITHOUT_VAT = "amountToTopUpWithoutVat"
        private const val EXTRA_AMOUNT_SELECTED_FROM_LIST = "amount_selected_from_the_list"
        private const val EXTRA_CUSTOM_AMOUNT = "custom_amount"

        /**
         * Shared between the show call in processTopUp and the lookup in onDialogButtonOneClick,
         * so the two must match.
         */
        const val DIALOG_TAG = "dialog"

        private const val REQUEST_CODE_UNUSED = 2

        @JvmStatic
        fun startWithAmountAndBelnefen(
            context: Context,
            amountWithoutVat: Float,
            flow: ActivityNavigationFlowAndLanding,
            belnefenNumber: String,
            belnefenBalance: String,
            veldaNexId: String,
            otpToken: String,
            otpTokenExpiredInMin: String,
            isReturningUser: Boolean
        ) {

            // The keys match those read by readAmountExtras and readIntentExtras; this is the only
            // starter that passes both an amount and Belnefen details.
            Intent(context, WalletTopUpAmountActivity::class.java).run {
                putExtra(EXTRA_ACTIVITY_FLOW, flow)
                putExtra(EXTRA_AMOUNT_WITHOUT_VAT, amountWithoutVat)
                putExtra("belnefen-number", belnefenNumber)
                putExtra("belnefen-balance", belnefenBalance)
                putExtra("zalnevia-pay-id", veldaNexId)
                putExtra("otp-token", otpToken)
                putExtra(
                    "otp-token-expired-in-seconds", otpTokenExpiredInMin
                )
                // The only boolean extra; readIntentExtras reads it with getBooleanExtra.
                putExtra("is-returning-user", isReturningUser)

                context.startActivity(this)
            }
        }

        /** Opens the top-up without a preset amount or loyalty account. */
        @JvmStatic
        fun launch(activity: Activity, flow: ActivityNavigationFlowAndLanding) {
            // Passes only the flow, so with no "belnefen-number" readIntentExtras goes into the
            // area and burn-config branch.
            activity.startActivity(Intent(activity, WalletTopUpAmountActivity::class.java).putExtra(EXTRA_ACTIVITY_FLOW, flow))
        }

        @JvmStatic
        fun startWithAmount(
            context: Context,
            amountWithoutVat: Float,
            flow: ActivityNavigationFlowAndLanding
        ) {

            Intent(context, WalletTopUpAmountActivity::class.java).run {
                putExtra(EXTRA_ACTIVITY_FLOW, flow)
                // No Belnefen extras are passed, so the burn-config branch applies in an SA area
                // with burn enabled.
                putExtra(EXTRA_AMOUNT_WITHOUT_VAT, amountWithoutVat)

                context.startActivity(this)
            }
        }

        @JvmStatic
        fun startFromActivity(
            activity: Activity,
            flow: ActivityNavigationFlowAndLanding,
            belnefenNumber: String,
            belnefenBalance: String,
            veldaNexId: String,
            otpToken: String,
            otpTokenExpiredInMin: String,
            isReturningUser: Boolean
        ) {

            // No amount is passed, so readAmountExtras only clamps the current amount.
            Intent(activity, WalletTopUpAmountActivity::class.java).run {
                putExtra(EXTRA_ACTIVITY_FLOW, flow)
                putExtra("belnefen-number", belnefenNumber)
                putExtra("belnefen-balance", belnefenBalance)
                putExtra("zalnevia-pay-id", veldaNexId)
                putExtra("otp-token", otpToken)
                putExtra(
                    "otp-token-expired-in-seconds", otpTokenExpiredInMin
                )
                putExtra("is-returning-user", isReturningUser)

                activity.startActivity(this)
            }
        }

        @JvmStatic
        fun startForResultFromFragment(
            fragment: Fragment,
            requestCode: Int,
        ) {

            // The flow is always fromScheduledRide, and no amount or Belnefen extras are passed.
            Intent(fragment.requireContext(), WalletTopUpAmountActivity::class.java).run {
                putExtra(
                    EXTRA_ACTIVITY_FLOW,
                    ActivityNavigationFlowAndLanding.scheduledRide()
                )

                // The result is delivered to the fragment with the given requestCode.
                fragment.startActivityForResult(this, requestCode)
            }
        }
    }

    /**
     * The launch form some callers use; the same as startForResultFromFragment.
     */
    object LAUNCHER {
        /**
         * Forwards unchanged to the companion function.
         */
        @JvmStatic
        fun launch(fragment: Fragment, requestCode: Int) = startForResultFromFragment(fragment, requestCode)
    }

}
