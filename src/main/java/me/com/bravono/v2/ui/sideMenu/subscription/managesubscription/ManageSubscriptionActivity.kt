/*
 * Shows the manage-subscription screen for a subscribed user and sends its actions either to a
 * payment bottom sheet or to a detail screen. When Content first composes it tags the screen,
 * tracks an event and loads the user's package; it closes the activity if the view model has no
 * subscription config. Confirm and edit callbacks from the container open the sheet through the
 * shared scope and sheet state. Confirm also checks the loaded package: a cancelled one opens the
 * sheet, any other status starts the detail screen for a result. An OK result from the detail
 * screen, or a view-model event equal to 3, reloads the package.
 */
package me.com.bravono.v2.ui.sideMenu.subscription.managesubscription

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import me.com.bravono.domain.managers.AreaManager
import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData
import me.com.bravono.infrastructure.repository.CustomerRepositoryImpl
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker
import me.com.bravono.infrastructure.service.tracking.EventTracker
import me.com.bravono.infrastructure.service.tracking.TrackingEvent
import me.com.bravono.infrastructure.service.tracking.clevertap.CleverTapKeys
import me.com.bravono.infrastructure.service.tracking.uxcam.ScreenTags
import me.com.bravono.infrastructure.service.tracking.uxcam.UxCamTracker
import me.com.bravono.models.Customer
import me.com.bravono.presentation.shared.activity.observeNetworkConnection
import me.com.bravono.utils.androidComponents.Utils
import me.com.bravono.v2.common.dialogs.GenericDialogFragment
import me.com.bravono.v2.ui.Launcher
import me.com.bravono.v2.ui.sideMenu.subscription.SubscriptionActivity
import me.com.bravono.v2.ui.sideMenu.subscription.SubscriptionBottomSheet
import me.com.bravono.v2.ui.sideMenu.subscription.SubscriptionViewModel
import me.com.bravono.v2.ui.sideMenu.subscription.cancelsubscription.ManageSubscriptionDetailActivity
import me.com.bravono.v2.ui.sideMenu.subscription.remotemodels.UserPackageResponse
import me.com.bravono.v3.extensions.setTransparentSystemBars

/**
 * Hilt-injected activity that passes itself as the Launcher for the bottom sheet and receives
 * GenericDialogFragment button callbacks.
 */
@AndroidEntryPoint
class ManageSubscriptionActivity :
    ManageSubscriptionBaseActivity<SubscriptionViewModel>(),
    Launcher,
    GenericDialogFragment.GenericDialogCallback {

  /**
   * Activity-scoped view model, shared by the bottom sheet, the container and the companion
   * helpers that receive this activity.
   */
  override val viewModel: SubscriptionViewModel by viewModels()
  /**
   * Registered as a property so registration happens during construction, before the activity is
   * started; every result goes to onDetailResult.
   */
  private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
    onDetailResult(this@ManageSubscriptionActivity, it)
  }

  @Inject
  lateinit var networkConnectionObserver: ConnectivityLiveData

  @OptIn(ExperimentalMaterialApi::class)
  @Composable
  override fun Content() {
    // These calls run once when Content enters the composition, not on every recomposition.
    LaunchedEffect(Unit) {
      UxCamTracker.tagScreen(ScreenTags.SUBSCRIPTION_LANDING_SUBSCRIBED_SCREEN)
      AnalyticsTracker.getInstance().trackRefreshToken()
      viewModel.loadUserSubscribedPackage()
    }
    // With no config nothing is drawn and the activity closes, though the effect above may already
    // have been scheduled.
    if (viewModel.subscriptionConfig == null) {
      finish()
    } else {
      SubscriptionBottomSheet(viewModel, launcher = this) { sheetState, scope ->
        val customer = CustomerRepositoryImpl.getInstance().get()
        // Recomputed on each recomposition, so the remember keys below rebuild the callbacks
        // whenever the customer or the label changes.
        val lastPaymentMethod = Utils.getPaymentLabel(this, customer)
        ManageSubscriptionContainer(
            viewModel,
            { navigateBack(this) },
            remember(this, scope, sheetState, customer, lastPaymentMethod) {
              { confirmPayment(this, scope, sheetState, customer, lastPaymentMethod) }
            },
            remember(this, scope, sheetState, customer, lastPaymentMethod) {
              { editPayment(this, scope, sheetState, customer, lastPaymentMethod) }
            },
        )
        // Back is intercepted only while the sheet is half or fully expanded, so back then closes
        // the sheet instead of leaving the screen.
        BackHandler(enabled = sheetState.currentValue == ModalBottomSheetValue.HalfExpanded || sheetState.currentValue == ModalBottomSheetValue.Expanded) {
          scope.launch {
            sheetState.hide()
          }
        }
      }
    }
  }

  override val screenName: String
    get() = ManageSubscriptionActivity::class.java.name

  /**
   * The base observers are set up first; collection here stops when the activity drops below
   * STARTED and restarts when it is started again.
   */
  override fun observeEvents() {
    super.observeEvents()
    lifecycleScope.launch {
      repeatOnLifecycle(Lifecycle.State.STARTED) {
        launch {
          viewModel.events.collect { event ->
            if (event == 3) {
              viewModel.trackPaymentMethod()
              viewModel.loadUserSubscribedPackage()
            }
          }
        }
      }
    }
  }

  /**
   * Refreshes the card list for whatever area code is current when the result arrives.
   */
  override fun onResultOk() {
    viewModel.fetchCreditCardList(AreaManager.getInstance().currentAreaCode)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // Called before super.onCreate, so the system-bar change is applied before the base setup
    // runs.
    setTransparentSystemBars()
    super.onCreate(savedInstanceState)
    // Placed after super.onCreate, which performs Hilt field injection; read any earlier, the
    // lateinit observer would not yet be set.
    observeNetworkConnection(networkConnectionObserver, null)
  }

  override fun onDialogButtonOneClick(bundle: Bundle?) {
    // The base handling always runs; a null bundle stops here.
    super<ManageSubscriptionBaseActivity>.onDialogButtonOneClick(bundle)
    bundle?.apply {
      // Only this code swaps to SubscriptionActivity and closes this screen.
      if (getString("code") == "40089") {
        startActivity(Intent(this@ManageSubscriptionActivity, SubscriptionActivity::class.java))
        finish()
      }
    }
  }

  private fun handlePackage(
      response: UserPackageResponse,
      function: () -> Unit,
  ) {
    // Only the exact status "cancelled" runs the callback; any other value, null included, goes to
    // the detail screen.
    if (response.status == "cancelled") {
      viewModel.setErrorMessage("cancelled")
      function()
    } else {
      launchDetailScreen()
    }
  }

  private fun launchDetailScreen(
  ) {
    resultLauncher.launch(
        Intent(this, ManageSubscriptionDetailActivity::class.java).apply {
          putExtras(
              Bundle().apply {
                // Reads packageResponse again from the view model at launch time, not the response
                // checked by the caller.
                putParcelable("user_package", viewModel.packageResponse)
              },
          )
        },
    )
  }

  companion object {

    /**
     * Only RESULT_OK triggers a reload; a cancelled or other result leaves the current state
     * unchanged.
     */
    private fun onDetailResult(
      activity: ManageSubscriptionActivity,
      result: ActivityResult
    ) {
      if (result.resultCode == Activity.RESULT_OK) {
        activity.viewModel.loadUserSubscribedPackage()
      }
    }

    private fun navigateBack(activity: ManageSubscriptionActivity) {
      activity.handleBackPressed()
    }

    @OptIn(ExperimentalMaterialApi::class)
    private fun confirmPayment(
      activity: ManageSubscriptionActivity,
      scope: CoroutineScope,
      sheetState: ModalBottomSheetState,
      customer: Customer,
      lastPaymentMethod: String
    ) {
      EventTracker.trackEvent(
          CleverTapKeys.EventNames.subscription_landing,
          TrackingEvent("subscription_landing", "SubscriptionManage"),
      )
      // Both trackers fire on every tap, before the package check, even when no package has been
      // loaded.
      AnalyticsTracker.getInstance().trackEmpty()
      // With no package loaded the tap does nothing beyond the tracking above.
      activity.viewModel.packageResponse?.let { response ->
        activity.handlePackage(response) {
          trackPaymentMethod(scope, sheetState, customer, lastPaymentMethod)
        }
      }
    }

    @OptIn(ExperimentalMaterialApi::class)
    private fun trackPaymentMethod(
      scope: CoroutineScope,
      sheetState: ModalBottomSheetState,
      customer: Customer,
      lastPaymentMethod: String
    ) {
      scope.launch {
        // A tap while the sheet is already visible does nothing, so the event is neither tracked
        // again nor is the sheet shown twice.
        if (!sheetState.isVisible) {
          AnalyticsTracker.getInstance().trackRideFeedback(
              customer.subscriptionStatus,
              lastPaymentMethod,
          )
          sheetState.show()
          UxCamTracker.tagScreen(ScreenTags.SUBSCRIPTION_CONFIRM_PAYMENT_METHOD_SCREEN)
        }
      }
    }

    @OptIn(ExperimentalMaterialApi::class)
    private fun editPayment(
      activity: ManageSubscriptionActivity,
      scope: CoroutineScope,
      sheetState: ModalBottomSheetState,
      customer: Customer,
      lastPaymentMethod: String
    ) {
      // Set before the visibility check, so the message changes even when the sheet is already
      // open.
      activity.viewModel.setErrorMessage("EDIT")
      scope.launch {
        if (!sheetState.isVisible) {
          // The edit path records this property event as well as the ride-feedback event that
          // confirm records.
          AnalyticsTracker.getInstance().trackCustomerProperty(
              customer.subscriptionStatus,
              lastPaymentMethod,
          )
          AnalyticsTracker.getInstance().trackRideFeedback(
              customer.subscriptionStatus,
              lastPaymentMethod,
          )
          sheetState.show()
          UxCamTracker.tagScreen(ScreenTags.SUBSCRIPTION_CONFIRM_PAYMENT_METHOD_SCREEN)
        }
      }
    }
  }
}
