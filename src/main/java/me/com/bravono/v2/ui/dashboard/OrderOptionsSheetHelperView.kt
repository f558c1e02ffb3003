/*
 * Connects the passenger dashboard bottom sheet to the ride-request flow. Depending on a remote
 * flag it renders either one revamped Compose dashboard or a set of separate Compose panels next
 * to the view-based address lists. User actions such as where-to, skip destination, a saved or
 * recent address, a service, tenant or banner tap, or a dashboard event record analytics and write
 * into the shared RideRequestHolder. The code then notifies onStateChange, or starts onboarding
 * when the customer has no valid token. AddressPresenter reports results back through the RideView
 * callbacks, and the host pushes live data in through the update methods, whose state holders the
 * composables collect. Call initialize first; refreshDashboard, the refresh methods and
 * onActivityResult come afterwards.
 */
package me.com.bravono.v2.ui.dashboard

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import view.setClickHandler
import dashboard.OnDashboardStateChange
import app.dashboard.navigation.DashboardEvent
import me.com.synetra.theme.common.Dimens
import me.com.synetra.components.ListingBottomSheet
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import me.com.bravono.R
import me.com.bravono.application.EasyApp
import me.com.bravono.databinding.RideRequestBinding
import me.com.bravono.domain.managers.ActiveRideManager
import me.com.bravono.domain.managers.AreaManager
import me.com.bravono.infrastructure.firebase.remoteconfig.RemoteConfigProvider
import me.com.bravono.infrastructure.network.response.config.Subscription
import me.com.bravono.infrastructure.preferences.AppPreferences
import me.com.bravono.infrastructure.repository.CustomerRepositoryImpl
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker
import me.com.bravono.infrastructure.service.tracking.EventTracker
import me.com.bravono.infrastructure.service.tracking.TrackingEvent
import me.com.bravono.infrastructure.service.tracking.clevertap.CleverTapKeys
import me.com.bravono.infrastructure.service.utils.core.ActivityUtils
import me.com.bravono.infrastructure.service.utils.core.StringUtils
import me.com.bravono.models.Area
import me.com.bravono.models.Customer
import app.velverel.RideData
import me.com.bravono.models.LocationSetting
import me.com.bravono.models.RecentChat
import me.com.bravono.models.Ride
import me.com.bravono.models.enums.BannerCTAType
import me.com.bravono.models.enums.CTAType
import me.com.bravono.presentation.shared.widgets.core.ProgressDialogFactory
import me.com.bravono.tenants.common.data.model.Tenant
import me.com.bravono.tenants.limousine.data.Result2
import me.com.bravono.utils.OnboardingLauncher
import me.com.bravono.utils.androidComponents.AndroidComponents
import me.com.bravono.v2.RecentAddressStore
import me.com.bravono.v2.common.model.AddressV2
import me.com.bravono.v2.network.utils.GsonUtils
import me.com.bravono.v2.ui.dashboard.adapter.FavoritesAndRecentsAdapter
import me.com.bravono.v2.ui.dashboard.composeViews.ActiveRideBanner
import me.com.bravono.v2.ui.dashboard.DashboardContent
import me.com.bravono.v2.ui.dashboard.composeViews.DashboardHeader
import me.com.bravono.v2.ui.dashboard.composeViews.DeliveryServiceComposeView
import me.com.bravono.v2.ui.dashboard.composeViews.PromotionPagerView
import me.com.bravono.v2.ui.dashboard.composeViews.ServiceBottomSheetComposable
import me.com.bravono.v2.ui.dashboard.composeViews.SubscriptionTileV2View
import me.com.bravono.v2.ui.dashboard.viewmodel.DashboardViewModel
import me.com.bravono.v2.ui.inbox.activity.InboxActivity
import me.com.bravono.v2.ui.inbox.database.InboxEntityRepository
import me.com.bravono.v2.ui.ride.interactors.AddressInteractor
import me.com.bravono.v2.ui.ride.presenters.AddressPresenter
import me.com.bravono.v2.ui.ride.utils.AddressSource
import me.com.bravono.v2.ui.ride.utils.AddressType
import me.com.bravono.v2.ui.ride.utils.DashboardState
import me.com.bravono.v2.ui.ride.utils.FavoritesAndRecentsV2
import me.com.bravono.v2.ui.ride.utils.RideFeature
import me.com.bravono.v2.ui.ride.utils.RideRequestState
import me.com.bravono.v2.ui.ride.utils.fadeVisibility
import me.com.bravono.v2.ui.sideMenu.WebViewActivityV2
import me.com.bravono.v2.ui.sideMenu.subscription.SubscriptionActivity
import me.com.bravono.v2.ui.sideMenu.subscription.managesubscription.ManageSubscriptionActivity
import me.com.bravono.v3.MainActivity
import me.com.bravono.v3.sybelia.presentation.ui.components.SybeLiaBanner
import me.com.bravono.v3.landmark.domain.manager.RCRCFlowManager
import me.com.bravono.v3.landmark.presentation.ui.navigation.NavigationItem
import me.com.bravono.v3.ridehistory.presentation.ui.RideHistoryActivity
import me.com.bravono.v3.ridehistory.presentation.ui.components.Screen
import me.com.raltatia.repos.TranslationManager
import app.ride.request.RideRequestHolder
import me.com.bravono.models.TaxiPosition2
import app.ride.ui.RideView
import app.sybelia.SybeliaHelper
import sybelia.SybeLiaProxy
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme
import java.util.Calendar

/**
 * Manages the dashboard bottom sheet UI, composables, event handling,
 * and address/location interactions for the passenger order screen.
 */
class OrderOptionsSheetHelperView(
    internal val mActivity: Activity,
    private val isNewLayout: Boolean,
    private val locationRequestCode: Int,
    internal val dynamicServiceVariant: String,
    private val translationManager: TranslationManager,
    internal val deliveryViewModel: DashboardViewModel,
    private val mBottomSheetView: RideRequestBinding,
    var onStateChange: OnDashboardStateChange,
    val mCurrentAddress: (Boolean, AddressV2?) -> AddressV2?,
    val addSaveAddressView: (AddressV2, Boolean) -> Unit,
    private val skipDestination: () -> Unit,
    val adjustPeekHeight: (Boolean?) -> Unit,
    val onAddressClicked: (AddressV2, RideRequestState) -> Unit,
    val onPrimaryAddedFetched: () -> Unit,
    private val showBottomSheet: (Boolean) -> Unit,
    private val showLocationBottomSheet: (Boolean) -> Unit,
    private val toggleSideMenu: () -> Unit,
    private val requestDeepLink: (String) -> Unit,
    private val openChatScreen: (String) -> Unit,
    private val navigateToActiveRides: () -> Unit
) : RideView {
    /**
     * onActivityResult compares incoming results against these request codes, and saveState and
     * restoreState use the bundle key.
     */
    companion object {
        /**
         * Public so that the onboarding launch in trackSkipDestinationAndContinue and the host
         * share one code, which lets a successful sign-in resume the skip-destination step.
         */
        const val REQUEST_CODE_SKIP_DESTINATION = 10
        private const val REQUEST_CODE_DROPOFF = 6
        private const val KEY_RIDE_FLOW_ACTIVE = "rideFlowActive"
    }

    /**
     * Assigned only in onFavoritesAndRecentsLoaded, where a new adapter is built on every load.
     * getRideAddressHeight checks isInitialized before reading it, and the two list-update methods
     * run only after that assignment.
     */
    private lateinit var mRideAddressAdapter: FavoritesAndRecentsAdapter
    /**
     * Set to true on the first favorites load. From then on onPrimaryAddedFetched is not called
     * again, and refreshAddresses switches from the initial get to a refresh.
     */
    private var isPrimaryAddressFetched = false
    /**
     * refreshProxyServices writes into this holder only when it has been initialized; until then
     * the refresh does nothing.
     */
    private lateinit var proxyServicesState: MutableState<List<Area.ProxyService>>
    private var composeView: ComposeView? = null
    /**
     * Created on the first showProgressDialog call and reused afterwards; dismissing it keeps the
     * instance.
     */
    private var progressDialog: Dialog? = null
    /**
     * Passed as the third argument of onStateChanged (the position that requestRide fills with
     * isOrder) when saving an address and when a drop-off result returns. It survives recreation
     * through saveState and restoreState.
     */
    var rideFlowActive = false
    /**
     * Stays 0 until adjustButtonHeights stores the screen height here. getPeekHeight compares it
     * with the small-screen threshold, and each new address adapter receives the value it holds at
     * construction.
     */
    private var screenSizeClass: Int = 0

    /**
     * Replaced on every favorites load with the list of at most two entries from buildAddressList.
     */
    var favoriteAddressesState: MutableState<List<AddressV2>> = mutableStateOf(emptyList())
    /**
     * Built on first use. The presenter gets this object as its view, so its results come back
     * through the RideView callbacks below.
     */
    private val presenter by lazy { createPresenter() }
    /**
     * Starts collapsed. updateDashboardState writes it, and the subscription tile and the
     * active-ride banner collect it, so both recompose on each change.
     */
    private val dashboardStateFlow = MutableStateFlow(DashboardState.COLLAPSE_PRESENTATION)
    /**
     * setupPagerComposable replaces this holder with the state remembered in its composition, so
     * refreshBanners writes to whichever holder the latest composition installed.
     */
    internal var bannerModelsState: MutableState<List<Area.BannerModel>> = mutableStateOf(emptyList())
    /**
     * updateActiveRide writes this flow. The active-ride banner collects it, and updateRecentChat
     * checks it before accepting a chat.
     */
    internal val activeRideState = MutableStateFlow<Ride?>(null)
    /**
     * Written only through updatePendingRequest; it is internal, so other code in this package can
     * read it.
     */
    internal val pendingRequestState = MutableStateFlow<TaxiPosition2?>(null)
    /**
     * Written only through updatePromotion; it starts null until a promotion is pushed.
     */
    internal val promotionState = MutableStateFlow<RideData?>(null)
    /**
     * Drives the service bottom sheet. setServiceSheetVisible sets it, and the sheet's hide action
     * sets it back to false after the hide animation.
     */
    private val isServiceSheetVisible = mutableStateOf(false)
    /**
     * Starts from a default LocationSetting and is replaced wholesale by updateLocationSetting.
     */
    internal val locationSettingState = mutableStateOf(LocationSetting())
    /**
     * Seeded from AppPreferences when the object is constructed. After that only updateRecentChat
     * changes it, and only while a ride is active.
     */
    internal val recentChatState = mutableStateOf(AppPreferences.getDashboardChatCount())

    // region RideView

    override fun onOutOfService() {
        // Ends the progress dialog that selectAddress opened before the service-area check.
        dismissProgressDialog()
        Toast.makeText(mActivity, translationManager.translate("out_of_service_msg"), Toast.LENGTH_LONG).show()
    }

    /**
     * Success path of presenter.checkServiceArea, which selectAddress starts. It records the
     * drop-off country code and then forwards the drop-off that selectAddress stored, with
     * SELECT_PICKUP, so the flow moves on to choosing a pickup. When the holder has no drop-off
     * address, the only effect is the dismissed dialog and the stored country code.
     */
    override fun onAreaFound(area: Area) {
        dismissProgressDialog()
        RideRequestHolder.initialize(mActivity).dropOffCountryCode = area.country.code
        val address = RideRequestHolder.initialize(mActivity).dropOffAddress
        if (address != null) {
            onAddressClicked(address, RideRequestState.SELECT_PICKUP)
        }
    }

    /**
     * Failure path of the service-area check: the dialog is closed and a short toast is shown,
     * with no state change.
     */
    override fun onAreaError() {
        dismissProgressDialog()
        Toast.makeText(mActivity, R.string.arguments_not_provided, Toast.LENGTH_SHORT).show()
    }

    /**
     * Loading feedback for address selection comes from showProgressDialog and the area callbacks,
     * so this presenter hook has nothing to do.
     */
    override fun showLoading() {}

    /**
     * Receives the presenter's favorites and recents. It trims them to two entries, publishes them
     * to favoriteAddressesState, builds a fresh adapter and attaches it to the panel that matches
     * the layout. It then resizes the sheet and, on the first load only, signals
     * onPrimaryAddedFetched.
     */
    override fun onFavoritesAndRecentsLoaded(favoritesAndRecents: FavoritesAndRecentsV2) {
        val addresses = buildAddressList(favoritesAndRecents)
        favoriteAddressesState.value = addresses
        // The adapter captures screenSizeClass at this moment, so it reflects whatever
        // adjustButtonHeights last stored.
        mRideAddressAdapter = FavoritesAndRecentsAdapter(
            mActivity,
            addresses,
            object : FavoritesAndRecentsAdapter.AddressListener {
                // Routes the adapter's three actions: save-address taps open the save flow, row
                // taps start a ride to that address, and the add-place entry opens saved-place
                // selection.
                override fun onAddressSelected(address: AddressV2, isCurrentLocation: Boolean) {
                    saveAddress(address, isCurrentLocation)
                }

                override fun onAddressClicked(address: AddressV2) {
                    selectAddress(address)
                }

                override fun onAddPlaceClicked() {
                    onChooseSavedPlaceClicked()
                }
            },
            screenSizeClass,
            isNewLayout
        )
        // The new layout fills includedPanel and the old one fills bottomPanel; each method also
        // hides its panel's compose header.
        if (isNewLayout) {
            updateAddressListView(addresses)
        } else {
            updateRideAddressList(addresses)
        }
        // Runs after the adapter is built, so the peak-height calculation sees the new item count.
        adjustPeekHeight(null)
        if (!isPrimaryAddressFetched) {
            isPrimaryAddressFetched = true
            onPrimaryAddedFetched()
        }
        // Checks the includedPanel list, which only the new-layout branch above fills with this
        // adapter.
        updatePaddingForEmptyList()
    }

    override fun onAddressFetched(address: AddressV2?) {}

    override fun onError(errorMessage: String?) {}

    override fun hideLoading() {}

    // endregion

    // region Composables

    private fun setupPagerComposable() {
        // Renders the promotion pager into the footer compose slot, between a large top spacer and
        // a navigation-bar spacer.
        mBottomSheetView.includedPanel.composeFooter.setContent {
            Column {
                Spacer(modifier = Modifier.padding(top = Dimens.spacingLarge))
                // A remembered holder survives recomposition. Storing it in bannerModelsState lets
                // refreshBanners change the pager from outside the composition.
                val bannersState = remember { mutableStateOf<List<Area.BannerModel>>(ArrayList()) }
                bannerModelsState = bannersState
                // Banners are read from the current area when the composition runs. A null list
                // leaves only the two spacers.
                val banners = AreaManager.getInstance().currentArea?.bannerModels
                if (banners != null) {
                    bannerModelsState.value = banners
                    // The tracked banner name is the part of the image URL after its last slash;
                    // for example, an image URL ending in a/b/promo.png gives promo.png. A null
                    // URL gives a null name.
                    PromotionPagerView(bannerModelsState.value) { bannerModel ->
                        EventTracker.track(
                            CleverTapKeys.EventNames.homeBannerTapped(),
                            TrackingEvent(
                                "home_screen",
                                "HomescreenBanner",
                                bannerName = bannerModel.imageUrl?.substringAfterLast("/")
                            )
                        )
                        // Tracking happens before the ride flow starts, and onBannerSelected then
                        // records its own events.
                        onBannerSelected(bannerModel)
                    }
                }
                Spacer(modifier = Modifier.navigationBarsPadding())
            }
        }
    }

    /**
     * Hosts the modal service list. Visibility lives in isServiceSheetVisible, and the effect
     * below turns changes of that flag into show or hide animations on the sheet state.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun initServiceBottomSheet(area: Area, isDynamicService: Boolean) {
        val sheetVisibleState = isServiceSheetVisible
        val coroutineScope = rememberCoroutineScope()
        // Accepts every target value, so user drags and taps outside can always move the sheet.
        val sheetState = rememberModalBottomSheetState(confirmValueChange = { true })
        // Awaits the hide animation before clearing the flag. Clearing it first would flip the
        // effect key while the sheet is still closing.
        val hideBottomSheet: () -> Unit = {
            coroutineScope.launch {
                sheetState.hide()
                isServiceSheetVisible.value = false
            }
        }
        val showSheet: () -> Unit = {
            coroutineScope.launch {
                sheetState.show()
            }
        }
        // Keyed on the boolean, so the effect restarts each time visibility flips. True runs show;
        // false runs hide, which sets the flag to the false it already holds.
        LaunchedEffect(isSheetVisible(sheetVisibleState)) {
            if (isSheetVisible(sheetVisibleState)) showSheet() else hideBottomSheet()
        }
        // Without proxy services in the area, nothing is drawn, although the effect above still
        // runs.
        val proxyServices = area.proxyServices
        if (proxyServices != null) {
            // orderServices receives the area's services together with the variant and the dynamic
            // flag, and the sheet shows the list it returns.
            val services = deliveryViewModel.orderServices(proxyServices, dynamicServiceVariant, isDynamicService)
            AppTheme {
                ListingBottomSheet(
                    isBottomSheetVisible = isSheetVisible(sheetVisibleState),
                    sheetState = sheetState,
                    onDismissRequest = hideBottomSheet
                ) {
                    // Tenant taps go to openTenant and service taps to onProxyServiceSelected; the
                    // sheet's own close action reuses hideBottomSheet.
                    ServiceBottomSheetComposable(
                        deliveryViewModel = deliveryViewModel,
                        filteredProxyList = services,
                        dynamicServiceVariant = dynamicServiceVariant,
                        handleTenantClick = { openTenant(it) },
                        hideBottomSheet = hideBottomSheet,
                        navigationCTA = { onProxyServiceSelected(it) }
                    )
                }
            }
        }
    }

    /**
     * Reading .value inside a composable subscribes the caller, so each caller recomposes when the
     * flag changes.
     */
    private fun isSheetVisible(state: MutableState<Boolean>): Boolean = state.value

    /**
     * Keeps a reference to the top compose slot of includedPanel; showWelcomeHeader and
     * updateAddressListView toggle that slot's visibility.
     */
    private fun setupHeaderComposable() {
        composeView = mBottomSheetView.includedPanel.composeTop
        composeView?.setContent {
            DashboardHeader()
        }
    }

    /**
     * Reads the area once, outside composition. With no area it shows a long toast and sets no
     * content, so the service sheet stays absent until a later call.
     */
    private fun setupServiceBottomSheet() {
        val area = AreaManager.getInstance().currentArea
        if (area == null) {
            Toast.makeText(mActivity, R.string.jny_device_out_of_sync_msg, Toast.LENGTH_LONG).show()
            return
        }
        // The dynamic-service flag is captured here and passed into the composition unchanged.
        val isDynamicService = area.isDynamicService
        mBottomSheetView.includedPanel.composeEmpty.setContent {
            initServiceBottomSheet(area, isDynamicService)
        }
    }

    /**
     * Each composition reads the area subscription and the customer again. A customer whose status
     * is "in_active" is shown the inactive variant, and the tile appears only if
     * isSubscriptionTileVisible passes.
     */
    private fun setupSubscriptionTileComposable() {
        mBottomSheetView.includedPanel.composeExtra.setContent {
            val subscription = AreaManager.getInstance().currentArea?.subscription
            val customer = CustomerRepositoryImpl.getInstance().customer
            val isSubscriptionInactive = customer.subscriptionStatus == "in_active"
            val dashboardState = dashboardStateFlow.collectAsState()
            if (isSubscriptionTileVisible(subscription)) {
                AppTheme {
                    SubscriptionTileV2View(
                        dashboardState = dashboardState.value,
                        subscription = subscription,
                        isSubscriptionInactive = isSubscriptionInactive,
                        onClick = { openSubscriptionScreen() }
                    )
                }
            }
        }
    }

    /**
     * Collects both the dashboard state and the active ride, so the banner recomposes on
     * updateDashboardState or updateActiveRide. Taps go to the host's navigateToActiveRides.
     */
    private fun setupActiveRideBannerComposable() {
        mBottomSheetView.includedPanel.composeActions.setContent {
            val dashboardState = dashboardStateFlow.collectAsState()
            val activeRide = activeRideState.collectAsState()
            AppTheme {
                ActiveRideBanner(
                    ride = activeRide.value,
                    dashboardState = dashboardState.value,
                    onClick = navigateToActiveRides
                )
            }
        }
    }

    /**
     * Builds DashboardContent with this helper and invokes the result inside the theme. The whole
     * revamped dashboard then lives in the outer composeTop slot.
     */
    private fun setupDashboardV2() {
        mBottomSheetView.composeTop.setContent {
            AppTheme {
                DashboardContent(this@OrderOptionsSheetHelperView)()
            }
        }
    }

    /**
     * Tenant list logic: the list starts as the area manager's tenants plus the dine-out tenant
     * when one exists. Once the view model reports Success, the loaded tenants plus the dine-out
     * tenant replace it. Example: three area tenants with dine-out configured show four; a Success
     * with five tenants then shows six.
     */
    private fun setupDeliveryComposable() {
        mBottomSheetView.includedPanel.composeBody.setContent {
            val areaManager = AreaManager.getInstance()
            val area = areaManager.currentArea
            val isDynamicService: Boolean? = area?.isDynamicService
            var tenants = ArrayList<Tenant>(areaManager.tenants)
            // Collecting the view model events here makes the panel recompose on every emission,
            // including non-success states that are passed on as tenantsUiState.
            val tenantsState = deliveryViewModel.events.collectAsState().value
            val sybeLiaTenant = getSybeLiaTenant()
            if (sybeLiaTenant != null) {
                tenants.add(sybeLiaTenant)
            }
            if (tenantsState is Result2.Success) {
                val loadedTenants = tenantsState.data.toMutableList()
                if (sybeLiaTenant != null) {
                    loadedTenants.add(sybeLiaTenant)
                }
                tenants = ArrayList(loadedTenants)
            }
            // With no proxy services in the area, neither services nor tenants are rendered.
            val proxyServices = area?.proxyServices
            if (proxyServices != null) {
                val services = deliveryViewModel.orderServices(
                    proxyServices,
                    dynamicServiceVariant,
                    isDynamicService == true
                )
                AppTheme {
                    DeliveryServiceComposeView(
                        tenantsUiState = tenantsState,
                        tenants = tenants,
                        filteredProxyList = services,
                        onClick = { if (it != null) onProxyServiceSelected(it) else setServiceSheetVisible(true) },
                        getProxyServiceName = { deliveryViewModel.translateServiceName(it) },
                        dynamicStatusDisabled = { deliveryViewModel.isDisabledForVariant(it, dynamicServiceVariant, isDynamicService == true) },
                        onTenantClick = { openTenant(it) }
                    )
                }
            }
        }
    }

    /**
     * Shows the dine-out banner only when a dine-out config item matches the current area and has
     * its banner enabled. The condition is evaluated on each composition.
     */
    private fun setupSybeLiaComposable() {
        mBottomSheetView.includedPanel.composeError.setContent {
            if (hasEnabledSybeLiaTenant()) {
                SybeLiaBanner()
            }
        }
    }

    /**
     * Both initialize and refreshDashboard call this, and each call replaces the content of every
     * slot it sets up. With the revamp flag off, six slots are set up in the order below; the
     * service sheet comes last because it may return early.
     */
    fun setupComposables() {
        if (RemoteConfigProvider.getBoolean("passenger_dashboard_revamp")) {
            setupDashboardV2()
        } else {
            setupActiveRideBannerComposable()
            setupDeliveryComposable()
            setupSybeLiaComposable()
            setupSubscriptionTileComposable()
            setupPagerComposable()
            setupServiceBottomSheet()
        }
    }

    // endregion

    // region Location Search

    private fun setupLocationSearch(customer: Customer, welcomeMessage: String) {
        // Passes the new-layout panel's list, saved-places prompt and title to P1.
        val panel = mBottomSheetView.includedPanel
        P1(
            customer,
            welcomeMessage,
            panel.recyclerView,
            panel.includedBinding.root,
            panel.titleText
        )
    }

    /**
     * Same as setupLocationSearch, but for the compact bottomPanel views.
     */
    private fun setupCompactLocationSearch(customer: Customer, welcomeMessage: String) {
        val panel = mBottomSheetView.bottomPanel
        P1(
            customer,
            welcomeMessage,
            panel.recyclerView,
            panel.includedBinding.root,
            panel.titleText
        )
    }

    /**
     * Without a valid token, P1 hides the recent-places view, may show the saved-places prompt and
     * puts the given message in the body. With a token, it writes the personal greeting and starts
     * loading favorites and recents.
     */
    private fun P1(
        customer: Customer, welcomeMessage: String, recentPlaces: View, savedPlaces: View, body: TextView
    ) {
        if (!customer.hasValidToken()) {
            showSearchOrSavedPlaces(recentPlaces, savedPlaces, body, welcomeMessage)
        } else {
            setWelcomeText(customer, body)
        }
    }

    /**
     * Fades out only when the list is currently visible, and shows saved places only when the
     * remote flag is on. The body text is set in every case.
     */
    private fun showSearchOrSavedPlaces(searchText: View, savedPlaces: View, body: TextView, welcomeMessage: String) {
        if (searchText.visibility == View.VISIBLE) {
            fadeVisibility(searchText, false)
            if (RemoteConfigProvider.getBoolean("show_saved_places")) {
                fadeVisibility(savedPlaces, true)
            }
        }
        body.text = welcomeMessage
    }

    /**
     * Loading favorites here means the greeting is visible only until onFavoritesAndRecentsLoaded
     * swaps in the list or the empty state.
     */
    private fun setWelcomeText(customer: Customer, textView: TextView) {
        textView.text = getWelcomeText(mActivity, customer)
        showFavoritesAndRecents()
    }

    /**
     * Fills the greeting format with four values in order: welcome-to text, one-app text, customer
     * name and exclamation. The name is trimmed and its first character uppercased, so " name "
     * becomes "Name".
     */
    internal fun getWelcomeText(context: Context, customer: Customer): String {
        val greeting = context.getString(R.string.welcome_greeting_layout)
        val welcomeTo = context.getString(R.string.welcome_to)
        val oneApp = context.getString(R.string.welcome_one_app)
        val userName = customer.name?.trim()?.replaceFirstChar { it.uppercase() }
        return String.format(greeting, welcomeTo, oneApp, userName, context.getString(R.string.exclamation))
    }

    /**
     * Uses the current customer and the where-to string as the message for whichever layout is
     * active.
     */
    private fun updateDestinationText() {
        val customer = CustomerRepositoryImpl.getInstance().customer
        val whereTo = mActivity.getString(R.string.where_you_to_go)
        if (isNewLayout) {
            setupLocationSearch(customer, whereTo)
        } else {
            setupCompactLocationSearch(customer, whereTo)
        }
    }

    /**
     * Public entry point for hosts that need the title or greeting redrawn, for example after
     * sign-in.
     */
    fun refreshDestinationText() {
        updateDestinationText()
    }

    /**
     * Hides the list and the saved-places prompt and shows the compose header of the active panel,
     * until the addresses arrive.
     */
    private fun showWelcomeHeader() {
        if (isNewLayout) {
            val panel = mBottomSheetView.includedPanel
            panel.recyclerView.visibility = View.GONE
            panel.includedBinding.root.visibility = View.GONE
            panel.composeTop.visibility = View.VISIBLE
        } else {
            val panel = mBottomSheetView.bottomPanel
            panel.recyclerView.visibility = View.GONE
            panel.includedBinding.root.visibility = View.GONE
            panel.composeView.visibility = View.VISIBLE
        }
    }

    /**
     * Order matters: the header is shown first, and the presenter's result later hides it again
     * through the list-update methods.
     */
    fun showFavoritesAndRecents() {
        showWelcomeHeader()
        presenter.getFavoritesAndRecents()
    }

    // endregion

    // region Navigation & Booking

    private fun requestRide(
        state: RideRequestState,
        isOrder: Boolean,
        banner: Area.BannerModel? = null,
        isProxy: Boolean = false
    ) {
        // Banner taps record a service selection with Order or Ride, and plain where-to flows
        // record a destination entry. Proxy-service flows record neither here because
        // onProxyServiceSelected tracks them itself.
        if (banner != null) {
            AnalyticsTracker.getInstance()
                .trackServiceSelected("Banner", banner.serviceParam, if (banner.isOrder == true) "Order" else "Ride")
        } else if (!isProxy) {
            AnalyticsTracker.getInstance().trackDestinationEntry("Where To")
        }
        // Only a signed-in customer moves on. Otherwise onboarding starts and the holder keeps its
        // previous request state and feature.
        if (CustomerRepositoryImpl.getInstance().customer.hasValidToken()) {
            onStateChange.onStateChanged(state, true, isOrder, banner)
            val rideRequestHolder = RideRequestHolder.initialize(mActivity)
            rideRequestHolder.requestState = state
            // Priority is banner, then proxy, then where-to; a call with both a banner and isProxy
            // records PROMO.
            rideRequestHolder.rideFeature =
                if (banner != null) RideFeature.PROMO
                else if (isProxy) RideFeature.PROXY
                else RideFeature.WHERE_TO
        } else {
            OnboardingLauncher.start(mActivity)
        }
    }

    /**
     * Clears the shared ride request; initialize calls this first so that a new dashboard never
     * starts with a previous request.
     */
    private fun resetRideState() {
        RideRequestHolder.initialize(mActivity).reset()
    }

    /**
     * Drops any service parameter that an earlier banner or proxy tap left in the holder, and
     * resets the flow manager.
     */
    private fun clearPendingAddress() {
        RideRequestHolder.initialize(mActivity).proxyParam = null
        RCRCFlowManager.reset()
    }

    /**
     * Used by the includedPanel title. Unlike onWhereToClicked, it pre-fills the drop-off with the
     * current address and records only the super property, not the per-event tracking.
     */
    fun onWhereToTapped() {
        clearPendingAddress()
        RideRequestHolder.initialize(mActivity).dropOffAddress = mCurrentAddress(false, null)
        RCRCFlowManager.setDefaultFlow(false)
        requestRide(RideRequestState.SELECT_DROPOFF, false)
        AnalyticsTracker.getInstance().setSuperProperty("ride_flow_triggered", "Where To Clicked")
    }

    /**
     * Used by the bottomPanel title and the dashboard WhereToClicked event; it leaves any existing
     * drop-off in the holder as it is.
     */
    private fun onWhereToClicked() {
        clearPendingAddress()
        RCRCFlowManager.setDefaultFlow(false)
        requestRide(RideRequestState.SELECT_DROPOFF, false)
        AnalyticsTracker.getInstance().setSuperProperty("ride_flow_triggered", "Where To")
        EventTracker.track(
            CleverTapKeys.EventNames.whereToClicked(),
            TrackingEvent("home_screen", type = "Ride")
        )
        EventTracker.track(
            CleverTapKeys.EventNames.destinationSelected(),
            TrackingEvent("home_screen", "DestinationSelect")
        )
    }

    /**
     * Clears leftover service state before skipping, so the skipped ride does not carry a banner
     * or proxy parameter.
     */
    private fun onSkipDestinationClicked() {
        clearPendingAddress()
        trackSkipDestinationAndContinue()
    }

    /**
     * Analytics always run. A signed-out customer is sent to onboarding with
     * REQUEST_CODE_SKIP_DESTINATION, so onActivityResult can resume the skip after sign-in. Only a
     * signed-in customer gets the default flow set before the host's skipDestination runs.
     */
    private fun trackSkipDestinationAndContinue() {
        AnalyticsTracker.getInstance().trackSkipDestination()
        AnalyticsTracker.getInstance().setSuperProperty("ride_flow_triggered", "Skip Destination Clicked")
        AnalyticsTracker.getInstance().trackDestinationEntry("Skip Destination")
        EventTracker.track(
            CleverTapKeys.EventNames.skipDestinationClicked(),
            TrackingEvent("home_screen", type = "Ride")
        )
        if (!CustomerRepositoryImpl.getInstance().customer.hasValidToken()) {
            OnboardingLauncher.start(mActivity, isRequestCode = true, requestCode = REQUEST_CODE_SKIP_DESTINATION)
            return
        }
        RCRCFlowManager.setDefaultFlow(true)
        skipDestination()
    }

    /**
     * Returns quietly when an area is known; otherwise it only shows a short toast.
     */
    private fun checkAreaAvailable() {
        if (AreaManager.getInstance() != null && AreaManager.getInstance().currentArea != null) {
            return
        }
        Toast.makeText(mActivity, 2131952663, Toast.LENGTH_SHORT).show()
    }

    /** The sheet's state that a host keeps across a pause or recreation (see [restoreState]). */
    fun saveState(): android.os.Bundle = android.os.Bundle().apply {
        // Only rideFlowActive is written, under its bundle key.
        putBoolean(KEY_RIDE_FLOW_ACTIVE, rideFlowActive)
    }

    /** A null state (nothing saved yet) changes nothing. */
    fun restoreState(state: android.os.Bundle?) {
        if (state != null) {
            // A bundle without the key yields false.
            rideFlowActive = state.getBoolean(KEY_RIDE_FLOW_ACTIVE)
        }
    }

    /**
     * Only RESULT_OK is acted on. The location code comes from the host and is checked first, so
     * it takes precedence if it equals 10 or 6. Example: code 10 with OK resumes the skip; code 6
     * with OK reopens drop-off selection.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int) {
        if (requestCode == locationRequestCode && resultCode == Activity.RESULT_OK) {
            checkAreaAvailable()
        } else if (requestCode == REQUEST_CODE_SKIP_DESTINATION && resultCode == Activity.RESULT_OK) {
            skipDestination()
        } else if (requestCode == REQUEST_CODE_DROPOFF && resultCode == Activity.RESULT_OK) {
            // Reopens drop-off selection and passes rideFlowActive in the isOrder position.
            onStateChange.onStateChanged(RideRequestState.SELECT_DROPOFF, true, rideFlowActive, null)
        }
    }

    // endregion

    // region Banner & Promotion

    private fun onBannerSelected(banner: Area.BannerModel) {
        // Tracking happens before any checks, so even banners that start no flow are counted.
        EventTracker.track(
            CleverTapKeys.EventNames.bannerClicked(),
            TrackingEvent("home_screen", bannerName = banner.imageUrl?.substringAfterLast("/"))
        )
        AnalyticsTracker.getInstance().setSuperProperty("ride_flow_triggered", "Banner")
        // A banner whose isOrder is null stops here, after tracking but before the holder is
        // touched.
        val isOrder = banner.isOrder ?: return
        // A missing service parameter becomes "" on the banner itself, so the holder receives a
        // non-null value.
        if (banner.serviceParam == null) {
            banner.serviceParam = ""
        }
        RideRequestHolder.initialize(mActivity).proxyParam = banner.serviceParam
        AnalyticsTracker.getInstance().trackBannerClicked(banner.serviceParam, if (isOrder) "Order" else "Ride")
        // The CTA picks the step: PickUp goes to pickup, DESTINATION or DropOff to drop-off, any
        // other type opens the dashboard state, and a null CTA only shows a translated toast.
        when (banner.bannerCta) {
            null -> Toast.makeText(mActivity, translationManager.translate("cta_not_supported"), Toast.LENGTH_SHORT).show()
            BannerCTAType.PickUp -> requestRide(RideRequestState.SELECT_PICKUP, isOrder, banner)
            BannerCTAType.DESTINATION, BannerCTAType.DropOff -> requestRide(RideRequestState.SELECT_DROPOFF, isOrder, banner)
            else -> requestRide(RideRequestState.DASHBOARD, isOrder, banner)
        }
    }

    /**
     * Writes into the holder that the pager composition installed. A null banner list leaves the
     * current banners in place.
     */
    fun refreshBanners() {
        val bannerModels = AreaManager.getInstance().currentArea?.bannerModels
        if (bannerModels != null) {
            bannerModelsState.value = bannerModels
        }
    }

    // endregion

    // region Services

    private fun onProxyServiceSelected(proxyService: Area.ProxyService) {
        // The service name is recorded as the flow trigger before any gating, so disabled services
        // are tracked too.
        AnalyticsTracker.getInstance().setSuperProperty("ride_flow_triggered", proxyService.name)
        EventTracker.track(
            CleverTapKeys.EventNames.serviceSelected(),
            TrackingEvent("home_screen", service = proxyService.name, type = "Ride")
        )
        // A disabled service in a dynamic-service area under variant "B" opens the host's bottom
        // sheet and stops. Under other variants the flow continues normally.
        if (proxyService.dynamicServiceStatus == "disabled") {
            val area = AreaManager.getInstance().currentArea
            if (area != null && area.isDynamicService && dynamicServiceVariant == "B") {
                showBottomSheet(true)
                return
            }
        }
        // A service without an order flag stops here, before its parameter reaches the holder.
        val isOrder = proxyService.orderFlag ?: return
        if (proxyService.param == null) {
            proxyService.param = ""
        }
        RideRequestHolder.initialize(mActivity).proxyParam = proxyService.param
        val translatedName = translationManager.translate(proxyService.name ?: "")
        AnalyticsTracker.getInstance().trackProxyService(proxyService.name, proxyService.param)
        AnalyticsTracker.getInstance().trackServiceSelected("Proxy Service", proxyService.name, translatedName)
        // When the view model enables RCRC and the service scope contains "rcrc" in any case,
        // pickup selection starts with the RCRC flow enabled. The return skips the default-flow
        // reset below.
        if (deliveryViewModel.isRcrcEnabled()) {
            val serviceKey = proxyService.scope
            if (serviceKey != null && serviceKey.contains("rcrc", ignoreCase = true)) {
                requestRide(RideRequestState.SELECT_PICKUP, isOrder, isProxy = true)
                RCRCFlowManager.setFlowEnabled(true)
                return
            }
        }
        // Pickup CTAs start at pickup, and destination or drop-off CTAs at drop-off. Any other CTA
        // starts no request, but the flow flags below are still reset.
        when (proxyService.cta) {
            CTAType.PICK_UP -> requestRide(RideRequestState.SELECT_PICKUP, isOrder, isProxy = true)
            CTAType.DESTINATION, CTAType.DROP_OFF -> requestRide(RideRequestState.SELECT_DROPOFF, isOrder, isProxy = true)
            else -> {}
        }
        RCRCFlowManager.setFlowEnabled(false)
        RCRCFlowManager.setDefaultFlow(true)
    }

    /**
     * Pushes the current area's proxy services into the holder if it exists. A missing holder or a
     * null list leaves everything unchanged.
     */
    fun refreshProxyServices() {
        if (::proxyServicesState.isInitialized) {
            val proxyServices = AreaManager.getInstance().currentArea?.proxyServices
            if (proxyServices != null) {
                proxyServicesState.value = proxyServices
            }
        }
    }

    /**
     * Shared by the delivery panel's "more" action and the revamped dashboard; the LaunchedEffect
     * in initServiceBottomSheet reacts to the change.
     */
    internal fun setServiceSheetVisible(isVisible: Boolean) {
        isServiceSheetVisible.value = isVisible
    }

    // endregion

    // region Address List

    private fun updateAddressListView(addresses: List<AddressV2>) {
        // Works on the new-layout panel, whose compose header gives way to the list or the empty
        // state.
        val panel = mBottomSheetView.includedPanel
        panel.composeTop.visibility = View.GONE
        // A non-empty list shows the recycler and hides the saved-places prompt. An empty list
        // hides the recycler and shows the prompt only when the remote flag is on; otherwise the
        // prompt keeps its current visibility.
        if (addresses.isNotEmpty()) {
            if (panel.recyclerView.visibility != View.VISIBLE) {
                panel.recyclerView.visibility = View.VISIBLE
            }
            panel.includedBinding.root.visibility = View.GONE
        } else {
            if (panel.recyclerView.visibility != View.GONE) {
                panel.recyclerView.visibility = View.GONE
            }
            if (RemoteConfigProvider.getBoolean("show_saved_places")) {
                panel.includedBinding.root.visibility = View.VISIBLE
            }
        }
        // The adapter is attached in both branches, so an empty adapter is still bound to a hidden
        // list.
        panel.recyclerView.adapter = mRideAddressAdapter
    }

    /**
     * Same visibility rules as updateAddressListView, applied to the compact bottomPanel and its
     * composeView.
     */
    private fun updateRideAddressList(addresses: List<AddressV2>) {
        val panel = mBottomSheetView.bottomPanel
        panel.composeView.visibility = View.GONE
        if (addresses.isNotEmpty()) {
            if (panel.recyclerView.visibility != View.VISIBLE) {
                panel.recyclerView.visibility = View.VISIBLE
            }
            panel.includedBinding.root.visibility = View.GONE
        } else {
            if (panel.recyclerView.visibility != View.GONE) {
                panel.recyclerView.visibility = View.GONE
            }
            if (RemoteConfigProvider.getBoolean("show_saved_places")) {
                panel.includedBinding.root.visibility = View.VISIBLE
            }
        }
        panel.recyclerView.adapter = mRideAddressAdapter
    }

    /**
     * Picks a list height from the item count: 0 or 1 item uses the single-item size, 2 uses the
     * two-item size, and 3 or more uses the three-item size, each with its new-layout variant.
     * Before any load, the empty height is returned without resizing. Otherwise the bottomPanel
     * list height is set as a side effect.
     */
    private fun getRideAddressHeight(): Float {
        if (!::mRideAddressAdapter.isInitialized) {
            return mActivity.resources.getDimension(R.dimen.ride_address_empty_height)
        }
        val height = if (isNewLayout) {
            when (mRideAddressAdapter.itemCount) {
                0, 1 -> mActivity.resources.getDimension(R.dimen.ride_address_item_height_new)
                2 -> mActivity.resources.getDimension(R.dimen.ride_address_two_item_height_new)
                else -> mActivity.resources.getDimension(R.dimen.ride_address_three_item_height_new)
            }
        } else {
            when (mRideAddressAdapter.itemCount) {
                0, 1 -> mActivity.resources.getDimension(R.dimen.ride_address_item_height)
                2 -> mActivity.resources.getDimension(R.dimen.ride_address_two_item_height)
                else -> mActivity.resources.getDimension(R.dimen.ride_address_three_item_height)
            }
        }
        mBottomSheetView.bottomPanel.recyclerView.layoutParams.height = height.toInt()
        return height
    }

    /**
     * Peek height is the list height plus one extra block. On the new layout above the
     * small-screen threshold the extra is ride_new_bottom_sheet; otherwise it is the single-item
     * height. Because screenSizeClass is 0 before adjustButtonHeights, earlier calls always take
     * the single-item branch.
     */
    fun getPeekHeight(): Float {
        return getRideAddressHeight() + if (isNewLayout && screenSizeClass > AndroidComponents.getSmallScreenThreshold()) {
            mActivity.resources.getDimension(R.dimen.ride_new_bottom_sheet)
        } else {
            mActivity.resources.getDimension(R.dimen.ride_address_item_height)
        }
    }

    /**
     * Concatenates saved, recent and frequent addresses in that order and keeps the first two.
     * Example: one saved, one recent and two frequent addresses give the saved and the recent
     * entry.
     */
    private fun buildAddressList(favoritesAndRecents: FavoritesAndRecentsV2): List<AddressV2> {
        val list = ArrayList<AddressV2>()
        list.addAll(favoritesAndRecents.getSavedAddresses(1, true))
        list.addAll(favoritesAndRecents.getRecentAddresses(1, true))
        list.addAll(favoritesAndRecents.getFrequentAddresses(2, true))
        return if (list.size >= 2) list.subList(0, 2) else list
    }

    /**
     * Applies 40 pixels of top and bottom padding when the includedPanel list is bound to an empty
     * adapter. Nothing in this class removes that padding once the list fills.
     */
    internal fun updatePaddingForEmptyList() {
        val panel = mBottomSheetView.includedPanel
        val adapter = panel.recyclerView.adapter
        if (adapter != null && adapter.itemCount == 0) {
            panel.contentLayout.setPadding(0, 40, 0, 40)
        }
    }

    /**
     * The first call loads favorites; later calls refresh them, once the first result has arrived.
     */
    fun refreshAddresses() {
        if (isPrimaryAddressFetched) {
            presenter.refreshFavoritesAndRecents()
        } else {
            presenter.getFavoritesAndRecents()
        }
    }

    // endregion

    // region Subscription

    internal fun isSubscriptionTileVisible(subscription: Subscription?): Boolean {
        // All three checks must pass: the remote subscription flag, an enabled subscription in the
        // area, and an eligible customer. A null subscription fails.
        return RemoteConfigProvider.getBoolean("is_zalnevia_subscription_enabled")
                && subscription?.isEnabled == true
                && CustomerRepositoryImpl.getInstance().customer.isSubscriptionEligible()
    }

    /**
     * A customer with a package id whose status is not "expired" goes to subscription management;
     * everyone else goes to the plan screen. Example: a package id with status "in_active" still
     * opens management.
     */
    private fun openSubscriptionScreen() {
        AnalyticsTracker.getInstance().trackSubscriptionClicked("home_screen", null, null, "")
        EventTracker.track(
            CleverTapKeys.EventNames.subscriptionClicked(),
            TrackingEvent("home_screen", type = "Subscription")
        )
        val customer = CustomerRepositoryImpl.getInstance().customer
        val packageID = customer.subscriptionPackageId
        val intent = if (!packageID.isNullOrEmpty() && customer.subscriptionStatus != "expired") {
            Intent(mActivity, ManageSubscriptionActivity::class.java)
        } else {
            Intent(mActivity, SubscriptionActivity::class.java)
        }
        mActivity.startActivity(intent)
    }

    // endregion

    // region Favorites & Recents

    private fun saveAddress(address: AddressV2, isCurrentLocation: Boolean) {
        // The host shows the save view first, then the state change moves the sheet to
        // SAVE_ADDRESS with rideFlowActive.
        addSaveAddressView(address, isCurrentLocation)
        onStateChange.onStateChanged(RideRequestState.SAVE_ADDRESS, true, rideFlowActive, null)
    }

    /**
     * Checks run in order: recent, then frequent, then favorite, so a recent address that is also
     * a favorite reports RECENT. No match gives null.
     */
    fun getRideFeature(address: AddressV2): RideFeature? {
        if (address.type == AddressType.RECENT.key) return RideFeature.RECENT
        if (address.type == AddressType.FREQUENT.key) return RideFeature.FREQUENT_RIDE
        if (address.isFav == true) return RideFeature.SAVED_ADDRESS
        return null
    }

    /**
     * Uses the same precedence as getRideFeature, mapped to AddressSource values for the holder.
     */
    fun getAddressSource(address: AddressV2): AddressSource? {
        if (address.type == AddressType.RECENT.key) return AddressSource.RECENT
        if (address.type == AddressType.FREQUENT.key) return AddressSource.FREQUENT_RIDE
        if (address.isFav == true) return AddressSource.SAVED_ADDRESS
        return null
    }

    /**
     * Sets pickup to the current address and drop-off to the tapped one, then asks the presenter
     * to check the service area of its geohash. The dialog shown here is closed by onAreaFound,
     * onOutOfService or onAreaError. The feature, source and analytics below are written right
     * away, before that result.
     */
    private fun selectAddress(recentAddress: AddressV2) {
        showProgressDialog()
        recentAddress.confirmAddress = true
        RideRequestHolder.initialize(mActivity).pickupAddress = mCurrentAddress(false, null)
        RideRequestHolder.initialize(mActivity).dropOffAddress = recentAddress
        presenter.checkServiceArea(recentAddress.getGeohash())

        val rideFeature = getRideFeature(recentAddress)
        val addressSource = getAddressSource(recentAddress)

        RideRequestHolder.initialize(mActivity).rideFeature = rideFeature
        RideRequestHolder.initialize(mActivity).destinationAddressSource = addressSource

        // Recent and frequent addresses both report "Recent Location"; favorites report "Saved
        // Location". Any other address records only a destination search-opened event.
        if (recentAddress.type == AddressType.RECENT.key) {
            EventTracker.track(
                CleverTapKeys.EventNames.recentLocationSelected(),
                TrackingEvent("home_screen", type = "Ride")
            )
            val tracker = AnalyticsTracker.getInstance()
            tracker.trackDestinationEntry("Recent Location")
            tracker.setSuperProperty("ride_flow_triggered", "Recent Location")
            tracker.trackDestinationSelected("Recent Location")
        } else if (recentAddress.type == AddressType.FREQUENT.key) {
            EventTracker.track(
                CleverTapKeys.EventNames.frequentLocationSelected(),
                TrackingEvent("home_screen", type = "Ride")
            )
            val tracker = AnalyticsTracker.getInstance()
            tracker.trackDestinationEntry("Recent Location")
            tracker.setSuperProperty("ride_flow_triggered", "Recent Location")
            tracker.trackDestinationSelected("Recent Location")
        } else if (recentAddress.isFav == true) {
            EventTracker.track(
                CleverTapKeys.EventNames.savedLocationSelected(),
                TrackingEvent("home_screen", type = "Ride")
            )
            val tracker = AnalyticsTracker.getInstance()
            tracker.trackDestinationEntry("Saved Location")
            tracker.setSuperProperty("ride_flow_triggered", "Saved Location")
            tracker.trackDestinationSelected("Saved Location")
        } else {
            AnalyticsTracker.getInstance().trackSearchOpened("Destination", "Home Screen")
        }
    }

    /**
     * Opens saved-place selection without a token check; this is the path for the adapter's
     * add-place entry and the dashboard event.
     */
    private fun onChooseSavedPlaceClicked() {
        EventTracker.track(
            CleverTapKeys.EventNames.chooseSavedPlaceClicked(),
            TrackingEvent("home_screen", type = "Ride")
        )
        AnalyticsTracker.getInstance().trackDestinationEntry("Saved Location")
        AnalyticsTracker.getInstance().trackSavedPlacesOpened("Home Screen")
        AnalyticsTracker.getInstance().trackAction("Choose_a_saved_places_clicked")
        MainActivity.start(mActivity, startDestination = NavigationItem.ChooseSavePlace.route)
    }

    /**
     * Header taps come here: a signed-in customer opens saved places with full tracking, and
     * everyone else goes to onboarding.
     */
    private fun openChooseSavedPlaces() {
        if (CustomerRepositoryImpl.getInstance().customer.hasValidToken()) {
            MainActivity.start(mActivity, startDestination = NavigationItem.ChooseSavePlace.route)
            AnalyticsTracker.getInstance().trackSavedPlacesOpened("Home Screen")
            AnalyticsTracker.getInstance().trackDestinationEntry("Saved Location")
            AnalyticsTracker.getInstance().trackDestinationSelected("Saved Location")
            AnalyticsTracker.getInstance().trackAction("Choose_a_saved_places_clicked")
        } else {
            OnboardingLauncher.start(mActivity)
        }
    }

    // endregion

    // region Tenants & Dine Out

    internal fun getSybeLiaTenant(): Tenant? {
        // Dine-out needs three things: an area config with proxy enabled, the remote dine-out
        // flag, and a non-empty sybelia_proxy config string.
        return if (hasSybeLiaProxyEnabled() && RemoteConfigProvider.getBoolean("is_sybelia_proxy_enabled") &&
            RemoteConfigProvider.getString("sybelia_proxy").isNotEmpty()
        ) createSybeLiaTenant() else null
    }

    /**
     * Parses the dine-out config JSON and returns null when parsing yields nothing. Both language
     * names share one translated title and both icons share one URL. The category "sybelia" is
     * what openTenant and trackTenantTap look for.
     */
    private fun createSybeLiaTenant(): Tenant? {
        val config = GsonUtils.fromJson(
            RemoteConfigProvider.getString("sybelia_proxy"),
            SybeLiaProxy::class.java
        ) ?: return null
        val title = translationManager.translate(config.name ?: "")
        return Tenant(
            nameEn = title,
            nameAr = title,
            category = "sybelia",
            iconEnUrl = config.icon,
            iconArUrl = config.icon,
            enabled = true,
            tag = config.tag,
            description = config.description
        )
    }

    /**
     * Re-reads the config items and the current area code on every call; one matching item is
     * enough.
     */
    private fun hasEnabledSybeLiaTenant(): Boolean {
        return SybeliaHelper.getSybeliaItems().any {
            // A config applies only when its area matches the current area code and the dine-out
            // banner is enabled for it.
            AreaManager.getInstance().currentAreaCode == (it.area ?: "") && it.isBannerEnabled == true
        }
    }

    /**
     * Follows the same area-match rule as hasEnabledSybeLiaTenant, but requires the proxy flag;
     * getSybeLiaTenant depends on it.
     */
    private fun hasSybeLiaProxyEnabled(): Boolean {
        return SybeliaHelper.getSybeliaItems().any {
            AreaManager.getInstance().currentAreaCode == (it.area ?: "") && it.isProxyEnabled == true
        }
    }

    /**
     * Every tap records a service selection. Dine-out tenants open their own screen, and all
     * others go through the view model's integration handling. The tenant tap event is sent last
     * in both cases.
     */
    private fun openTenant(tenant: Tenant) {
        EventTracker.track(
            CleverTapKeys.EventNames.serviceSelected(),
            TrackingEvent("home_screen", service = tenant.nameEn, type = "Tenants")
        )
        if (tenant.category == "sybelia") {
            openSybeLiaScreen()
        } else {
            EventTracker.track(
                CleverTapKeys.EventNames.tenantServiceClicked(),
                TrackingEvent("home_screen", "tenant_service", type = "Tenants")
            )
            deliveryViewModel.handleIntegrationType(mActivity, tenant, null)
        }
        trackTenantTap(tenant)
    }

    /**
     * With an active ride, the dine-out entry opens ride history instead of the dine-out screen.
     */
    private fun openSybeLiaScreen() {
        trackSybeLiaSelected()
        if (!ActiveRideManager.getInstance().hasActiveRide()) {
            MainActivity.start(mActivity, startDestination = NavigationItem.SybeLiaScreen.route)
        } else {
            RideHistoryActivity.start(mActivity, startDestination = Screen.RideHistoryScreen.route)
        }
    }

    /**
     * Sends the same two properties both as an event and as a screen view.
     */
    private fun trackSybeLiaSelected() {
        val eventProperties = HashMap<String, Any>()
        eventProperties["interacted_from"] = "home_screen"
        eventProperties["type_of_event"] = "Tenants"
        AnalyticsTracker.getInstance().trackEvent("sybelia_select_tap", eventProperties)
        AnalyticsTracker.getInstance().trackScreen("sybelia_select", eventProperties)
    }

    /**
     * Example: a category of "VIP Limousine" is reported as "Limousine", and "sybelia" as
     * "Ride_dine".
     */
    private fun trackTenantTap(tenant: Tenant) {
        // "sybelia" is reported as "Ride_dine", and any category containing "Limousine"
        // (case-sensitive) as "Limousine". An empty category sends the event with no category
        // property.
        var category: String = tenant.category ?: ""
        val properties = HashMap<String, Any>()
        if (category.isNotEmpty()) {
            if (category == "sybelia") {
                category = "Ride_dine"
            } else if (category.contains("Limousine")) {
                category = "Limousine"
            }
            properties["tenants_category"] = category
        }
        AnalyticsTracker.getInstance().trackCustomEvent("tenant_tap", properties)
    }

    /**
     * Stores credentials in the view model only when the area has a country code and the area code
     * is non-empty; otherwise nothing happens.
     */
    private fun fetchTenants() {
        val areaManager = AreaManager.getInstance()
        val countryCode = areaManager.currentArea?.country?.code
        val areaId = areaManager.currentAreaCode
        if (countryCode != null) {
            if (areaId!!.isNotEmpty()) {
                deliveryViewModel.storeCredentials(countryCode, areaId)
            }
        }
    }

    // endregion

    // region Dashboard Events

    internal fun handleDashboardEvent(event: DashboardEvent) {
        // Dispatches each dashboard event to the same handlers the legacy views use. The branch
        // covers every listed event type, so a new DashboardEvent subtype needs its own case here.
        when (event) {
            is DashboardEvent.ToggleSideMenu -> toggleSideMenu()
            is DashboardEvent.NavigateNotification -> onInboxClicked()
            is DashboardEvent.SubscriptionClicked -> openSubscriptionScreen()
            is DashboardEvent.ShowLocationBottomSheet -> showLocationBottomSheet(event.show)
            is DashboardEvent.ZalneviaServiceClicked -> onProxyServiceSelected(event.model)
            is DashboardEvent.TenantServiceClicked -> openTenant(event.model)
            is DashboardEvent.WhereToClicked -> onWhereToClicked()
            is DashboardEvent.SkipDestination -> onSkipDestinationClicked()
            is DashboardEvent.AddressSelected -> selectAddress(event.address)
            is DashboardEvent.AddFavoriteAddress -> saveAddress(event.address, event.saveFromDashboard)
            is DashboardEvent.ChooseFavoriteAddress -> onChooseSavedPlaceClicked()
            is DashboardEvent.PromotionBannerClicked -> onBannerSelected(event.promotionBanner)
            is DashboardEvent.FeatureBannerClicked -> {
                EventTracker.track(
                    CleverTapKeys.EventNames.featureBannerClicked(),
                    TrackingEvent("home_screen")
                )
                val featureBanner = event.featureBanner
                val redirectType = featureBanner.actionType
                // "EXTERNAL_REDIRECT" opens the link in a web view titled with the banner name,
                // and "INTERNAL_REDIRECT" hands the link, or "" when it is null, to the host's
                // deep-link callback. Any other action type is only tracked.
                if (redirectType == "EXTERNAL_REDIRECT") {
                    WebViewActivityV2.startWithTitleString(mActivity, featureBanner.name, featureBanner.actionLink)
                } else if (redirectType == "INTERNAL_REDIRECT") {
                    requestDeepLink(featureBanner.actionLink.orEmpty())
                }
            }
            is DashboardEvent.RecentChatClicked -> openChatScreen(event.chatId.orEmpty())
            is DashboardEvent.NavigateToRides -> navigateToActiveRides()
        }
    }

    /**
     * Reads a JSON array of strings from remote config. Example: ["Home?","Work?"] gives two
     * phrases. An empty config value, a null parse or any parse exception gives an empty list, the
     * last after printing the stack trace.
     */
    internal fun getWhereToPhrases(): List<String> {
        return try {
            val jsonString = RemoteConfigProvider.getString("where_to_animation_phrases")
                .takeIf { it.isNotEmpty() }
            if (jsonString != null) {
                GsonUtils.fromJson(jsonString, Array<String>::class.java)?.toList() ?: emptyList()
            } else {
                emptyList()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            emptyList()
        }
    }

    // endregion

    // region Click Listeners

    private fun setupClickListeners() {
        // The two title views differ: the bottomPanel title calls onWhereToClicked, and the
        // includedPanel title calls onWhereToTapped, which also pre-fills the drop-off. Both skip
        // views share one handler.
        mBottomSheetView.bottomPanel.titleText.setClickHandler { onWhereToClicked() }
        mBottomSheetView.includedPanel.titleText.setClickHandler { onWhereToTapped() }
        mBottomSheetView.includedPanel.composeError.setClickHandler { openSybeLiaScreen() }
        mBottomSheetView.bottomPanel.subtitleText.setClickHandler { onSkipDestinationClicked() }
        mBottomSheetView.includedPanel.subtitleText.setClickHandler { onSkipDestinationClicked() }
        mBottomSheetView.bottomPanel.includedBinding.headerLayout.setClickHandler {
            handleChooseSavedPlaceClick()
        }
        mBottomSheetView.includedPanel.includedBinding.headerLayout.setClickHandler {
            handleSavedPlaceClick()
        }
    }

    /**
     * Tracks the header tap, then goes through the token-checked saved-places path.
     */
    private fun handleChooseSavedPlaceClick() {
        EventTracker.track(
            CleverTapKeys.EventNames.homeChooseSavedPlaceClicked(),
            TrackingEvent("home_screen", "HomescreenChooseSavedPlace")
        )
        openChooseSavedPlaces()
    }

    /**
     * Records the same event and opens the same path as handleChooseSavedPlaceClick, for the
     * includedPanel header.
     */
    private fun handleSavedPlaceClick() {
        EventTracker.track(
            CleverTapKeys.EventNames.homeChooseSavedPlaceClicked(),
            TrackingEvent("home_screen", "HomescreenChooseSavedPlace")
        )
        openChooseSavedPlaces()
    }

    // endregion

    // region Inbox

    private fun markInboxRead() {
        // Stores the current time in epoch milliseconds as the inbox's last-opened time.
        val currentTime = Calendar.getInstance().time.time
        InboxEntityRepository.getInstance(EasyApp.getInstance()).updateLastOpened(currentTime)
    }

    /**
     * The inbox is marked read before the activity launches, so the inbox screen starts with the
     * new last-opened time.
     */
    private fun onInboxClicked() {
        AnalyticsTracker.getInstance().trackInboxOpened()
        markInboxRead()
        InboxActivity.launchFromActivity(mActivity)
        EventTracker.track(
            CleverTapKeys.EventNames.inboxClicked(),
            TrackingEvent("home_screen")
        )
    }

    // endregion

    // region Lifecycle & State

    private fun createPresenter() = AddressPresenter(
        this,
        AddressInteractor(RecentAddressStore()),
        null,
        null,
        false
    )

    /**
     * Stores the screen height in screenSizeClass for getPeekHeight and later adapters. Below the
     * small-screen threshold it shrinks both where-to and skip buttons to
     * ride_where_button_height. requestLayout is needed for the changed params to take effect.
     */
    internal fun adjustButtonHeights() {
        screenSizeClass = AndroidComponents.getScreenHeight(mActivity)
        if (screenSizeClass < AndroidComponents.getSmallScreenThreshold()) {
            val destination = mBottomSheetView.includedPanel.titleText
            destination.layoutParams.height =
                mActivity.resources.getDimensionPixelOffset(R.dimen.ride_where_button_height)
            destination.requestLayout()
            val skip = mBottomSheetView.includedPanel.subtitleText
            skip.layoutParams.height = mActivity.resources.getDimensionPixelOffset(R.dimen.ride_where_button_height)
            skip.requestLayout()
        }
    }

    /**
     * Order: clear the previous ride request, wire the listeners, set up the header slot, measure
     * the screen, then build the composables. Addresses are not loaded here; that starts from
     * refreshDestinationText, showFavoritesAndRecents or refreshAddresses.
     */
    fun initialize() {
        resetRideState()
        setupClickListeners()
        setupHeaderComposable()
        adjustButtonHeights()
        setupComposables()
    }

    /**
     * Rebuilds every compose slot from current area data, then stores tenant credentials for the
     * current area.
     */
    fun refreshDashboard() {
        setupComposables()
        fetchTenants()
    }

    /**
     * Creates the dialog once and shows it only when it is not already showing, so repeated
     * address taps do not stack dialogs.
     */
    fun showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = ProgressDialogFactory.create(mActivity, mActivity.getString(2131954304))
        }
        if (!progressDialog!!.isShowing) {
            progressDialog!!.show()
        }
    }

    /**
     * Passes the dialog, which may be null, to the shared dismiss helper; the instance is kept for
     * the next show.
     */
    fun dismissProgressDialog() {
        ActivityUtils.dismissDialog(progressDialog)
    }

    /**
     * Replaces the whole setting; collectors of locationSettingState recompose on the change.
     */
    fun updateLocationSetting(locationSetting: LocationSetting) {
        locationSettingState.value = locationSetting
    }

    /**
     * Feeds the flow that the subscription tile and the active-ride banner collect.
     */
    fun updateDashboardState(state: DashboardState) {
        dashboardStateFlow.value = state
    }

    /**
     * A null ride clears the banner's ride. It also makes updateRecentChat ignore later chats
     * until a ride is set again.
     */
    fun updateActiveRide(ride: Ride?) {
        activeRideState.value = ride
    }

    /**
     * Chats that arrive while no ride is active are dropped, and the previous chat state stays in
     * place.
     */
    fun updateRecentChat(recentChat: RecentChat?) {
        if (activeRideState.value != null) {
            recentChatState.value = recentChat
        }
    }

    /**
     * Stores the promotion, or null to clear it, for collectors of promotionState.
     */
    fun updatePromotion(promotion: RideData?) {
        promotionState.value = promotion
    }

    /**
     * Stores the pending request, or null to clear it, for collectors of pendingRequestState.
     */
    fun updatePendingRequest(pendingRequest: TaxiPosition2?) {
        pendingRequestState.value = pendingRequest
    }

    // endregion
}
