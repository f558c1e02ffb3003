/*
 * Shows the subscription landing screen to users who are not subscribed, lets them open a payment
 * bottom sheet, and moves to a success screen once a package purchase result arrives. On create it
 * sets transparent system bars and starts watching connectivity. observeEvents then collects two
 * view-model flows while the activity is at least STARTED: packageState drives navigation to
 * SubscriptionSuccessActivity, and an events value of 4 logs a failure tagged by payment method.
 * When the Launcher contract asks to add a credit card, AddCardActivity is started through a
 * result launcher, and a RESULT_OK reply reloads the card list for the current area.
 */
package me.com.bravono.v2.ui.sideMenu.subscription

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.Composable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.promo.SubscriptionVariants
import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData
import me.com.bravono.infrastructure.firebase.remoteconfig.RemoteConfigProvider
import me.com.bravono.infrastructure.preferences.AppPreferences
import me.com.bravono.infrastructure.repository.CustomerRepositoryImpl
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker
import me.com.bravono.infrastructure.service.tracking.uxcam.ScreenTags
import me.com.bravono.infrastructure.service.tracking.uxcam.UxCamTracker
import me.com.bravono.utils.androidComponents.Utils
import me.com.bravono.v2.common.ActivityNavigationFlowAndLanding
import me.com.bravono.v2.ui.Launcher
import me.com.bravono.v2.ui.LaunchType
import me.com.bravono.v2.ui.sideMenu.subscription.remotemodels.UserPackageResponse
import me.com.bravono.v2.ui.sideMenu.subscription.subscriptionsuccess.SubscriptionSuccessActivity
import me.com.bravono.v2.ui.wallet.activities.AddCardActivity
import me.com.bravono.v3.extensions.setTransparentSystemBars
import me.com.bravono.onboarding.utlis.navigateToActivity
import me.com.bravono.domain.managers.AreaManager
import me.com.bravono.presentation.shared.activity.observeNetworkConnection
import app.ride.request.RideRequestHolder

@AndroidEntryPoint
class SubscriptionActivity : SubscriptionBaseActivity<SubscriptionViewModel>(),Launcher {
    /**
     * Activity-scoped view model from viewModels(), so it survives configuration changes; the
     * override lets the base class use the same instance.
     */
    override val viewModel : SubscriptionViewModel by viewModels()

    @Inject
    lateinit var networkConnectionObserver: ConnectivityLiveData

    /**
     * Registered in a property initializer, so registration happens before the activity reaches
     * STARTED, as the Activity Result API requires.
     */
    private val activityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // Any other result code, such as the user backing out of AddCardActivity, leaves the card
        // list as it is.
        if (it.resultCode == Activity.RESULT_OK) {
            viewModel.fetchCreditCardList(AreaManager.getInstance().currentAreaCode)
        }
    }

    override fun observeEvents() {
        super.observeEvents()
        lifecycleScope.launch {
            // repeatOnLifecycle cancels both collectors when the activity stops and starts them
            // again each time it returns to STARTED, so no flow is collected while the screen is
            // in the background.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each collector needs its own launch, because collect suspends until its flow
                // ends and a second collect in the same coroutine would never start.
                launch {
                    viewModel.packageState.collect {
                        // Null values are passed through, and navigateToSuccess drops them.
                        navigateToSuccess(it)
                    }
                }
                launch {
                    viewModel.events.collect {
                        when(it){
                            // Only the value 4 is handled. It logs the failure first, then a
                            // second call labelled by viewModel.paymentMethod. A method other than
                            // "wallet" or "ccard" gets only the first call.
                            4 -> {
                                AnalyticsTracker.getInstance().trackDevice("Failed")
                                val pm = viewModel.paymentMethod
                                if (pm == "wallet") {
                                    AnalyticsTracker.getInstance()
                                        .trackAddressChange("Wallet")
                                } else if (pm == "ccard") {
                                    AnalyticsTracker.getInstance()
                                        .trackAddressChange("Credit Card")
                                }
                            }
                            else -> {}
                        }
                    }
                }
            }
        }
    }

    private fun navigateToSuccess(userPackageResponse: UserPackageResponse?) {
        // A null response means nothing happens: no tracking and no navigation.
        userPackageResponse ?: return

        AnalyticsTracker.getInstance().trackDevice("Success")
        val customer = CustomerRepositoryImpl.getInstance().get()
        val paymentType = Utils.getPaymentLabel(this,customer)
        // A null or unrecognised method name skips both branches, but the success navigation below
        // still runs.
        when (userPackageResponse.paymentMethod?.name) {
            "wallet" -> AnalyticsTracker.getInstance().trackPaymentDetails(
                customer.subscriptionStatus,
                paymentType, "Wallet"
            )
            "ccard" -> {
                AnalyticsTracker.getInstance().trackPaymentDetails(
                    customer.subscriptionStatus,
                    paymentType, "Credit Card"
                )
                val requestHolder = RideRequestHolder.initialize(this@SubscriptionActivity)
                // The card is stored only when the ride request holder's payment type is "money".
                // Then the selected card becomes the holder's payment card, and its registration
                // ID is saved as the last one used. If no card is selected, nothing is stored.
                if (requestHolder.getPaymentMethodType() == "money") {
                    val selectedCreditCard = viewModel.selectedCard
                    selectedCreditCard?.let {
                        AnalyticsTracker.getInstance().trackServiceSelected("ccard")
                        requestHolder.setPaymentCard(it)
                        AppPreferences.setLastPaymentHyperCcId(it.registrationID)
                    }
                }
            }
        }

        this@SubscriptionActivity.navigateToActivity(
            this@SubscriptionActivity,
            SubscriptionSuccessActivity::class.java,
            finishCurrent = true, bundle = Bundle().apply {
                // The whole response is sent to the success screen as a Parcelable under the key
                // "user_package".
                this.putParcelable("user_package", userPackageResponse)
            }
        )
    }

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    override fun InitUi() {
        // These tracking calls, and loadPackages at the end, are in the composable body, so they
        // run each time InitUi composes.
        AnalyticsTracker.getInstance().trackLanguage("UnSubscribed")
        AnalyticsTracker.getInstance().logAnalyticsP("UnSubscribed")
        UxCamTracker.tagScreen(ScreenTags.SUBSCRIPTION_LANDING_NOT_SUBSCRIBED_SCREEN)
        val subscriptionLandingPageVariantStr =
            RemoteConfigProvider.getRemoteString("zalnevia_max_landing_page_variant_to_show")

        // The variant is picked from the remote-config list of landing-page variants, using the
        // remote string read just above.
        val subscriptionVariant = SubscriptionVariants.forVariant(RemoteConfigProvider.landingPageVariants, subscriptionLandingPageVariantStr)

        when {
            // If there is no subscriptionConfig, the activity finishes instead of drawing content,
            // but loadPackages is still called after the when block.
            viewModel.subscriptionConfig == null -> {
                finish()
            }
            else -> {
                SubscriptionBottomSheet(viewModel,this@SubscriptionActivity) { bottomSheetState, coroutineScope ->
                    SubscriptionDetailScreen(
                        viewModel,
                        subscriptionVariant,
                        {
                            finish()
                        },
                        {
                            coroutineScope.launch {
                                // The sheet opens only when it is not already visible, so repeated
                                // taps do not log the tracking call again.
                                if (!bottomSheetState.isVisible) {
                                    val customer = CustomerRepositoryImpl.getInstance().get()
                                    AnalyticsTracker.getInstance().trackRideFeedback(customer.subscriptionStatus,
                                        Utils.getPaymentLabel(this@SubscriptionActivity,customer))
                                    bottomSheetState.show()
                                    UxCamTracker.tagScreen(ScreenTags.SUBSCRIPTION_CONFIRM_PAYMENT_METHOD_SCREEN)
                                }
                            }
                        })

                    // The handler is enabled only while the sheet is half or fully expanded. Back
                    // then hides the sheet instead of leaving the screen. When the sheet is
                    // hidden, back falls through to the default handling.
                    BackHandler(
                        bottomSheetState.currentValue == ModalBottomSheetValue.HalfExpanded ||
                                bottomSheetState.currentValue == ModalBottomSheetValue.Expanded
                    ) {
                        coroutineScope.launch {
                            bottomSheetState.hide()
                        }
                    }

                }
            }
        }
        viewModel.loadPackages()
    }

    override val screenName: String
        get() = SubscriptionActivity::class.java.name

    override fun launchForResult(data: HashMap<Any, Any?>?, type: LaunchType) {
        // Only AddCreditCard is handled; any other LaunchType is ignored.
        when(type){
            LaunchType.AddCreditCard -> {
                val intent = Intent(this, AddCardActivity::class.java)
                // The "activityFlow" entry from data is forwarded to AddCardActivity as an extra
                // of the same name.
                intent.putExtra(
                    "activityFlow",
                    data?.get("activityFlow") as ActivityNavigationFlowAndLanding
                )
                activityResultLauncher.launch(intent)
            }
            else -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setTransparentSystemBars()
        super.onCreate(savedInstanceState)
        // Hilt injects networkConnectionObserver during super.onCreate, so this call has to come
        // after it.
        observeNetworkConnection(networkConnectionObserver, null)
    }
}
