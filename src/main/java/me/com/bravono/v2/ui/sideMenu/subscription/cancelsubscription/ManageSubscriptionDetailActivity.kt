/*
 * Shows a cancel-subscription screen for the package passed in the intent, inside a modal bottom
 * sheet, and reacts to integer events emitted by the shared SubscriptionViewModel. InitUi reads
 * the "user_package" extra, copies it into the view model, and renders CancelSubscriptionContent
 * only when the view model holds a subscription config, finishing the activity otherwise.
 * observeEvents then drives the flow: one event sends the cancellation update, another tracks and
 * shows a non-cancelable success dialog, and others go back or finish with RESULT_OK. The dialog's
 * button also finishes with RESULT_OK, so callers get the same result either way.
 */
package me.com.bravono.v2.ui.sideMenu.subscription.cancelsubscription

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.compose.BackHandler
import androidx.activity.viewModels
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.Composable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.dto.SubscribePackage
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.launch
import me.com.bravono.R
import me.com.bravono.domain.managers.AreaManager
import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData
import me.com.bravono.infrastructure.repository.CustomerRepositoryImpl
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker
import me.com.bravono.infrastructure.service.tracking.uxcam.ScreenTags
import me.com.bravono.infrastructure.service.tracking.uxcam.UxCamTracker
import me.com.bravono.presentation.shared.activity.observeNetworkConnection
import me.com.bravono.utils.androidComponents.Utils
import me.com.bravono.v2.common.dialogs.GenericDialogFragment
import me.com.bravono.v2.ui.Launcher
import me.com.bravono.v2.ui.sideMenu.subscription.SubscriptionBottomSheet
import me.com.bravono.v2.ui.sideMenu.subscription.SubscriptionViewModel
import me.com.bravono.v2.ui.sideMenu.subscription.remotemodels.UserPackageResponse
import me.com.bravono.v3.extensions.setTransparentSystemBars

class ManageSubscriptionDetailActivity :
    ManageSubscriptionDetailBaseActivity<SubscriptionViewModel>(), GenericDialogFragment.GenericDialogCallback,
    Launcher {
    override val viewModel: SubscriptionViewModel by viewModels()

    @Inject
    lateinit var networkConnectionObserver: ConnectivityLiveData
    /**
     * Kept so onDialogButtonOneClick can dismiss the same dialog that showUnsubscribedDialog
     * created.
     */
    private var dialog: GenericDialogFragment? = null

    /**
     * Uses the fully qualified class name, not a readable title.
     */
    override val screenName: String
        get() = ManageSubscriptionDetailActivity::class.java.name

    @Composable
    override fun InitUi() {
        // From API 33 the typed overload is used; older versions read an untyped Parcelable and
        // safe-cast it, so an extra of another type becomes null instead of throwing.
        val paymentMethod = if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra("user_package", UserPackageResponse::class.java)
        } else {
            intent.getParcelableExtra<Parcelable>("user_package") as? UserPackageResponse
        }
        // Because InitUi is composable, this block runs again on each recomposition; with no extra
        // the view model keeps whatever it already held.
        if (paymentMethod != null) {
            viewModel.updatePaymentMethod(paymentMethod)
            viewModel.setPackageResponse(paymentMethod)
            viewModel.paymentMethodState.value = paymentMethod.packages
        }
        // Without a subscription config nothing is drawn and the screen closes.
        if (viewModel.subscriptionConfig != null) {
            SubscriptionBottomSheet(viewModel, this) { bottomSheetState, coroutineScope ->
                CancelSubscriptionContent(
                    viewModel = viewModel,
                    onClose = {
                        viewModel.setErrorMessage("EDIT")
                        coroutineScope.launch {
                            // When the sheet is already showing, this returns early, so the
                            // analytics calls and show() are skipped rather than repeated.
                            if (bottomSheetState.isVisible) {
                                return@launch
                            }
                            // The payment label passed to both tracking calls is derived from this
                            // stored customer.
                            val customer = CustomerRepositoryImpl.getInstance().get()
                            val paymentModeFromCustomer =
                                Utils.getPaymentLabel(this@ManageSubscriptionDetailActivity, customer)
                            AnalyticsTracker.getInstance().trackCustomerProperty(
                                customer.subscriptionStatus,
                                paymentModeFromCustomer
                            )
                            AnalyticsTracker.getInstance().trackRideFeedback(
                                customer.subscriptionStatus,
                                paymentModeFromCustomer
                            )
                            bottomSheetState.show()
                            // show() suspends until the sheet is shown, so the screen tag is
                            // applied only after that.
                            UxCamTracker.tagScreen(ScreenTags.SUBSCRIPTION_CONFIRM_PAYMENT_METHOD_SCREEN)
                        }
                    },
                )
                // Back is intercepted only while the sheet is half or fully expanded; when it is
                // hidden, back falls through to the activity's normal handling.
                val isHalfOrFullExpanded = bottomSheetState.currentValue == ModalBottomSheetValue.HalfExpanded ||
                        bottomSheetState.currentValue == ModalBottomSheetValue.Expanded
                BackHandler(enabled = isHalfOrFullExpanded, onBack = {
                    coroutineScope.launch {
                        bottomSheetState.hide()
                    }
                })
            }
        } else {
            finish()
        }
    }

    override fun observeEvents() {
        // repeatOnLifecycle cancels collection when the activity drops below STARTED and restarts
        // it on the next start, so events are only handled while visible.
        super.observeEvents()
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.events.collect { event ->
                        when (event) {
                            1 -> {
                                // Both the package and its id must be non-null; otherwise this
                                // event does nothing.
                                viewModel.packageResponse?.packages?.let {
                                    it.id?.let { packageId ->
                                        val packageDto = SubscribePackage(
                                            packageID = packageId,
                                            status = "cancelled".lowercase(Locale.ROOT)
                                        )
                                        // The DTO and the separate string argument both carry the
                                        // same status value.
                                        viewModel.updateSubscriptionPackage(packageDto, "cancelled")
                                    }
                                }
                            }
                            2 -> {
                                AnalyticsTracker.getInstance().trackCardRemoved()
                                showUnsubscribedDialog()
                            }
                            999 -> {
                                handleBackPressed()
                            }

                            3 -> {
                                viewModel.trackPaymentMethod()
                                // The result is set before finish so the calling screen receives
                                // RESULT_OK.
                                setResult(Activity.RESULT_OK)
                                finish()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Created with cancelable = false, so the OK button is the only way out, and that path
     * finishes the activity.
     */
    private fun showUnsubscribedDialog() {
        dialog = GenericDialogFragment.createWithText(
            titleText = viewModel.translate("successfully_unsubscribed"),
            messageText = viewModel.translate("unsubscribed_success_detail"),
            buttonOneId = R.string.ok,
            cancelable = false
        )
        dialog?.show(supportFragmentManager, "TAG_DIALOG_FRAGMENT")
    }

    override fun onDialogButtonOneClick(bundle: Bundle?) {
        dialog?.dismiss()
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the system-bar setup is applied before the base class
        // runs.
        setTransparentSystemBars()
        super.onCreate(savedInstanceState)
        UxCamTracker.tagScreen(ScreenTags.SUBSCRIPTION_MANAGE_SCREEN)
        observeNetworkConnection(networkConnectionObserver, null)
    }

    override fun onResultOk() {
        // Reloads the card list for whichever area code AreaManager currently reports.
        viewModel.fetchCreditCardList(
            AreaManager.getInstance().currentAreaCode,
        )
    }
}
