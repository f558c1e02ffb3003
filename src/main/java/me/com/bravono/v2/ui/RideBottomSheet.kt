/*
 * Drives the ride-request bottom sheet on the home map: it chooses which step of the request flow
 * the sheet shows, sizes the sheet's peek and content heights, and routes taps on banners, tips
 * and the active-ride header to other screens. loadViewForState is the entry point: it runs a
 * banner's call-to-action first, then records non-selection states in the shared companion state
 * and the history list, and hands off to applyViewForState, which either sets up the sheet or
 * starts another screen. The sheet's content comes from a lazily built
 * OrderOptionsSheetHelperView, which calls back into loadViewForState, adjustPeekHeight,
 * addSaveAddressView and navigateToActiveRides. The current state is held in the companion object,
 * so all instances share one value, and the layout is bound to its observable. bannerHeight,
 * sheetOffset and dashboardHeight have public setters, but getAllowedMinimumHeight overwrites them
 * whenever it runs.
 */
package me.com.bravono.v2.ui

import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.view.View
import android.widget.Toast
import androidx.databinding.ObservableField
import androidx.lifecycle.viewModelScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import me.com.bravono.R
import me.com.bravono.deepLink.childNavigationRouter.ChildNavigationRouter
import me.com.bravono.domain.managers.ActiveRideManager
import me.com.bravono.domain.managers.AreaManager
import me.com.bravono.infrastructure.firebase.remoteconfig.RemoteConfigProvider
import me.com.bravono.infrastructure.repository.CustomerRepositoryImpl
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker
import me.com.bravono.infrastructure.service.tracking.EventTracker
import me.com.bravono.infrastructure.service.tracking.TrackingEvent
import me.com.bravono.infrastructure.service.tracking.clevertap.CleverTapKeys
import me.com.bravono.infrastructure.service.tracking.uxcam.ScreenTags
import me.com.bravono.infrastructure.service.tracking.uxcam.UxCamTracker
import me.com.bravono.infrastructure.service.utils.core.CoreUtils
import me.com.bravono.models.Area
import me.com.bravono.models.LocationSetting
import me.com.bravono.models.RecentChat
import me.com.bravono.models.Ride
import app.velverel.RideData
import me.com.bravono.models.TaxiPosition2
import me.com.bravono.models.enums.BannerCTAType
import me.com.bravono.tenants.limousine.data.TenantApiHelperImp
import me.com.bravono.utils.androidComponents.AndroidComponents
import me.com.bravono.utils.extensions.getScreenHeight
import me.com.bravono.v2.common.model.AddressV2
import me.com.bravono.v2.ui.dashboard.OrderOptionsSheetHelperView
import me.com.bravono.v2.ui.ride.activities.RideRequestFlowActivity
import me.com.bravono.v2.ui.ride.utils.DashboardState
import me.com.bravono.v2.ui.ride.utils.RidePreferences
import me.com.bravono.v2.ui.ride.utils.RideRequestState
import me.com.bravono.v2.ui.ride.utils.fadeVisibilityOf
import me.com.bravono.v2.ui.sideMenu.WebViewActivityV2
import me.com.bravono.v2.ui.sideMenu.subscription.SubscriptionActivity
import me.com.bravono.v2.ui.sideMenu.subscription.managesubscription.ManageSubscriptionActivity
import me.com.bravono.v2.ui.wallet.activities.MyCardsActivity
import me.com.bravono.v3.MainActivity
import me.com.bravono.v3.helpcenter.presentation.ui.HelpCenterV3Activity
import me.com.bravono.v3.landmark.presentation.ui.navigation.NavigationItem
import me.com.bravono.v3.ridehistory.presentation.ui.RideHistoryActivity
import me.com.bravono.v3.ridehistory.presentation.ui.components.Screen
import me.com.bravono.v3.userprofile.presentation.ui.UserProfileActivity
import me.com.bravono.walletrevamp.ui.MyWalletActivity
import app.navigation.DarbNavigation
import app.ride.request.RideRequestHolder
import view.setClickHandler

/**
 * Wraps the bottom sheet view and its BottomSheetBehavior, both taken from params, and turns
 * request-state changes into sheet layout, sheet behaviour and screen navigation.
 */
class RideBottomSheet(private val params: RideBottomSheetParams) {

    companion object {
        /**
         * Shared by every RideBottomSheet instance because it lives in the companion; the
         * trailing-icon handler and the peek-height methods read this field directly rather than
         * going through currentState.
         */
        private var requestState = RideRequestState.DASHBOARD
        /**
         * Bound to the bottom sheet layout in init, so the views react whenever currentState is
         * assigned.
         */
        private val requestStateObservable = ObservableField<RideRequestState>()

        var currentState: RideRequestState
            get() = requestState
            set(value) {
                // The plain field and the observable are updated together here. Assigning
                // requestState directly would leave the bound views showing the old state.
                requestState = value
                currentStateObservable.set(value)
            }

        val currentStateObservable: ObservableField<RideRequestState>
            get() = requestStateObservable
    }

    /**
     * Computed once, on first use, as 70% of the screen height truncated to an Int; for example, a
     * 2000 px screen gives 1400.
     */
    private val peekHeightLimit by lazy { (params.activity.getScreenHeight() * 0.7).toInt() }

    /**
     * Built lazily, so createHelperView sees newDashboardEnabled only as it stands on first
     * access. In init, that first access happens inside loadViewForState, after the remote flag
     * has been read.
     */
    private val helperView by lazy { createHelperView() }

    private val activeRideObservable = ObservableField<Ride>(Ride())
    /**
     * The request states visited, in order. pushState never appends the same state twice in a row.
     */
    private val stateHistory = ArrayList<RideRequestState>()
    /**
     * Tip text shown in the toolbar banner; an empty string clears it.
     */
    private val bannerText = ObservableField("")
    /**
     * Used as the fallback pickup or drop-off address when the ride request has none; the setter
     * replaces it.
     */
    private var defaultAddress: AddressV2 = AddressV2()

    /**
     * Set by the helper view through addSaveAddressView, and passed as the address when the
     * save-location screen is opened.
     */
    private var selectedAddress: AddressV2? = null
    private var saveAddressFlag: Boolean = false
    private var dropOffRequested: Boolean = false
    /**
     * Elapsed-realtime millis of the last state that went through the non-selection branch of
     * loadViewForState.
     */
    private var lastStateChangeTime: Long = 0L
    private var sheetOffset: Float = 0f
    private var bannerHeight: Float = 0f
    private var sheetLocked: Boolean = false
    private var mapSelection: Boolean = false
    private var newDashboardEnabled: Boolean = false
    /**
     * Sheet height for the dashboard. In init it comes from getAllowedMinimumHeight on the new
     * dashboard, or from the tip height plus the helper's peek height on the old one.
     */
    private var dashboardHeight: Int = 0

    init {
        if (params.activity is RideRequestFlowActivity) {
            (params.activity as RideRequestFlowActivity).isConfirmPickup()
        }

        // Shows the card view while the tenant loading flow emits true and hides it on false. The
        // view change is posted to the UI thread, and collection runs for the life of the view
        // model's scope rather than this object.
        TenantApiHelperImp.loadingState.onEach { isAvailable ->
            val activity = params.activity
            activity.runOnUiThread {
                params.bottomSheetView.cardView.visibility =
                    if (isAvailable) View.VISIBLE else View.GONE
            }
        }.launchIn(params.deliveryViewModel.viewModelScope)

        // Must be read before helperView is first touched, because createHelperView passes this
        // flag into the helper view's constructor.
        newDashboardEnabled = RemoteConfigProvider.getBooleanConfig("show_new_dashboard")

        // Sets up the shared ride request before any state is loaded, so the address defaults in
        // applyViewForState have a request to write into.
        RideRequestHolder.initialize(params.activity)
        RideRequestHolder.buildRideRequest()

        // Binds the layout to the shared state observable and to this instance's ride and tip
        // text.
        params.bottomSheetView.setRideState(currentStateObservable)
        params.bottomSheetView.toolbarInclude.setRide(activeRideObservable)
        params.bottomSheetView.toolbarInclude.setText(bannerText)

        // Loads the initial dashboard with tracking on, so the first state goes into history. No
        // banner is passed, so no call-to-action can cut this short.
        if (newDashboardEnabled) {
            loadViewForState(RideRequestState.NEW_DASHBOARD, true, false)
        } else {
            loadViewForState(RideRequestState.DASHBOARD, true, false)
        }
        // Called after the first loadViewForState; by then the lazy helper view has already been
        // created and asked for its peek height.
        helperView.initialize()

        with(params.bottomSheetView.toolbarInclude) {
            // Dismisses the visible tip. It turns off the stored tip preference that matches the
            // current state, so the tip is not shown again, then clears the text. Other states
            // only clear the text.
            trailingIcon.setClickHandler {
                when (requestState) {
                    RideRequestState.DASHBOARD, RideRequestState.NEW_DASHBOARD ->
                        RidePreferences.disable("SHOULD_SHOW_DASHBOARD_TIP")
                    RideRequestState.SELECT_PICKUP, RideRequestState.SELECT_DROPOFF ->
                        RidePreferences.disable("SHOULD_SHOW_PICKUP_TIP")
                    else -> {}
                }
                bannerText.set("")
            }
            // A tap on the toolbar header opens either the active-rides list or ride history,
            // depending on whether an active ride exists.
            headerLayout.setClickHandler {
                navigateToActiveRides()
            }
        }

        // The new dashboard takes its height from the full sizing pass, which also sets the peek
        // and content heights; the old dashboard adds the active-ride strip to the helper's
        // content peek.
        dashboardHeight = if (newDashboardEnabled) {
            getAllowedMinimumHeight()
        } else {
            calculateTipHeight() + helperView.getPeekHeight().toInt()
        }
    }

    fun refreshOrderOptions() {
        helperView.refreshDashboard()
    }

    fun updateOrderOptionsView() {
        helperView.refreshDestinationText()
    }

    fun setPassengerInfo(passengerInfo: RecentChat?) {
        helperView.updateRecentChat(passengerInfo)
    }

    fun setPickupDetails(pickupDetails: TaxiPosition2?) {
        helperView.updatePendingRequest(pickupDetails)
    }

    fun setOrderOptionsData(orderOptionsData: RideData?) {
        helperView.updatePromotion(orderOptionsData)
    }

    fun updateOrderOptions(first: Int, second: Int) {
        helperView.onActivityResult(first, second)
    }

    fun updateServices() {
        helperView.refreshProxyServices()
    }

    /**
     * Blank links return false without touching navigation. Otherwise the parsed link is mapped to
     * a navigation model and stored globally, even when the result is null.
     */
    private fun handleDeepLink(deepLink: String): Boolean {
        if (deepLink.isBlank()) return false

        val deepLinkData = Uri.parse(deepLink)
        val navigationModel = ChildNavigationRouter.toNavigationModel(deepLinkData)
        DarbNavigation.navigationModel = navigationModel

        // The redirect is tracked only when the model carries a URI, with the screen reported as
        // "splash".
        navigationModel?.uri?.let { uri ->
            EventTracker.track(
                CleverTapKeys.Events.redirectEvent(),
                TrackingEvent(screenName = "splash", redirectUrl = uri.toString()),
                false
            )
        }
        // True means the app can route the link itself; the caller then opens a web view only on
        // false.
        return navigationModel != null
    }

    fun setSheetLocked(state: Boolean) {
        sheetLocked = state
    }

    fun isSheetLocked(): Boolean {
        return sheetLocked
    }

    /**
     * Entry point for every state change, including the helper view's callbacks. A banner passed
     * in is acted on first, and if it handles its own navigation nothing else runs.
     */
    fun loadViewForState(
        newState: RideRequestState,
        trackEvent: Boolean,
        fromTipClick: Boolean,
        deepLink: Area.BannerModel? = null
    ) {

        if (deepLink != null) {
            if (applyDeepLink(deepLink)) {
                return
            }
        }

        // Pickup, drop-off, map, booking and save-address states open other screens or lock the
        // sheet. They do not update the shared state, the timestamp, the history or the host
        // callback.
        when (newState) {
            RideRequestState.SELECT_PICKUP, RideRequestState.SELECT_DROPOFF, RideRequestState.SELECT_PICKUP_MAP,
            RideRequestState.SELECT_BOOKING, RideRequestState.SELECT_DROPOFF_MAP, RideRequestState.SAVE_ADDRESS -> {

            }
            else -> {
                // Only dashboard-like states reach this branch. The timestamp is taken before the
                // shared state changes, so readers see both in step.
                lastStateChangeTime = SystemClock.elapsedRealtime()

                currentState = newState

                params.onBottomSheetUpdated.invoke(newState)

                // Shows the safety icon again, since SELECT_BOOKING hides it.
                dashboardPoints(safetyVisibility = View.VISIBLE)

                // Calls from init and from the helper view can pass false to change state without
                // adding a history entry.
                if (trackEvent) {
                    pushState(newState)
                }
            }
        }

        // The area polygon stays only on the old or new dashboard; every other state removes it,
        // including selection states that leave the shared state unchanged.
        if (!newState.isDashboard() && !newState.isNewDashboard()) {
            params.removePolygon.invoke()
        }

        applyViewForState(newState, fromTipClick)
    }

    /**
     * Sets up the sheet or launches the screen for a state. Tagging and the keyboard are handled
     * only for the dashboard states.
     */
    private fun applyViewForState(newState: RideRequestState, fromTipClick: Boolean) {
        when (newState) {
            RideRequestState.DASHBOARD -> {
                UxCamTracker.tagScreen(ScreenTags.HOME_SCREEN)
                dashboardPoints(View.VISIBLE)
                bannerText.set("")
                CoreUtils.hideKeyboard(params.activity)
                RideRequestHolder.initialize(params.activity)
                RideRequestHolder.buildRideRequest()
                // The peek height is the active-ride strip plus the helper's content peek. For
                // example, with no driver car the strip is 0, so a 300 px content peek gives a 300
                // px peek.
                params.behavior.setPeekHeight(calculateTipHeight() + helperView.getPeekHeight().toInt())
                params.behavior.setDraggable(true)
                // Posted so that the tip is set after the toolbar has laid out.
                params.bottomSheetView.toolbarInclude.root.post { showDashboardTipIfNeeded() }
                // The ride request is rebuilt above, then marked not ready; initialize is called
                // again here to reach that request.
                RideRequestHolder.initialize(params.activity).ready = false
            }

            RideRequestState.NEW_DASHBOARD -> {
                UxCamTracker.tagScreen(ScreenTags.HOME_SCREEN)
                dashboardPoints(View.VISIBLE)
                // Re-runs the full sizing pass, which also sets the peek and content heights and
                // may tell the flow activity that the dashboard is ready.
                dashboardHeight = getAllowedMinimumHeight()
                CoreUtils.hideKeyboard(params.activity)
                RideRequestHolder.initialize(params.activity)
                RideRequestHolder.buildRideRequest()
                params.behavior.setDraggable(true)
                RideRequestHolder.initialize(params.activity).ready = false
            }

            RideRequestState.SELECT_PICKUP -> {
                // A missing pickup falls back to the default address before any screen is opened.
                if (RideRequestHolder.initialize(params.activity).pickupAddress == null) {
                    RideRequestHolder.initialize(params.activity).pickupAddress = defaultAddress
                }

                // Without an active ride, the pickup selection is tracked and the confirm-pickup
                // route opens; with one, ride history opens instead.
                if (!ActiveRideManager.getInstance().hasActiveRide()) {
                    pickupSelect()
                    MainActivity.start(
                        params.activity,
                        route = NavigationItem.ConfirmPickup.route
                    )
                } else {
                    RideHistoryActivity.start(
                        params.activity,
                        startDestination = Screen.RideHistoryScreen.route
                    )
                }
            }

            RideRequestState.SELECT_DROPOFF -> {
                // The drop-off is replaced by the default address when it is missing, or when its
                // first line matches the localized current-location label.
                if (RideRequestHolder.initialize(params.activity).dropoffAddress != null) {
                    val destinationAddress = RideRequestHolder.initialize(params.activity).dropoffAddress
                    if (destinationAddress?.formattedAddressLine1 == params.activity.getString(R.string.f_l_your_current_location)
                    ) {
                        RideRequestHolder.initialize(params.activity).dropoffAddress = defaultAddress
                    }
                } else {
                    RideRequestHolder.initialize(params.activity).dropoffAddress = defaultAddress
                }

                // Same split as pickup: the destination screen opens without an active ride, and
                // ride history opens with one.
                if (!ActiveRideManager.getInstance().hasActiveRide()) {
                    MainActivity.start(
                        params.activity,
                        route = NavigationItem.DestinationSelection.route
                    )
                } else {
                    RideHistoryActivity.start(
                        params.activity,
                        startDestination = Screen.RideHistoryScreen.route
                    )
                }
            }

            RideRequestState.SELECT_PICKUP_MAP, RideRequestState.SELECT_DROPOFF_MAP,
            RideRequestState.SAVE_ADDRESS -> {
                navigateForState(newState, fromTipClick)
            }

            // Booking hides the order actions and the safety icon, and stops dragging so the sheet
            // stays put.
            RideRequestState.SELECT_BOOKING -> {
                dashboardPoints(View.GONE, View.GONE)
                params.behavior.setDraggable(false)
            }
        }
    }

    /**
     * Runs the call-to-action of a banner. Returns false when the banner does not
     * handle the navigation itself and the requested state should be loaded.
     */
    private fun applyDeepLink(banner: Area.BannerModel): Boolean {
        // The branches that fall through reach the final return true, including display-only
        // banners, a redirection with no link, and unsupported types after the toast.
        when (banner.bannerCta) {
            BannerCTAType.AddCreditPage -> {
                AnalyticsTracker.getInstance().trackAddCard()
                MyCardsActivity.start(params.activity)
            }

            BannerCTAType.DisplayOnly -> {}

            BannerCTAType.EditProfilePage -> UserProfileActivity.start(params.activity)

            BannerCTAType.HelpCenterPage -> HelpCenterV3Activity.start(params.activity)

            BannerCTAType.REDIRECTION -> {
                // The app routes the link itself when it can and reports that to the host; any
                // other link opens in a web view with the support title.
                banner.ctaLink?.let {
                    if (handleDeepLink(it)) {
                        params.deepLinkTriggered.invoke()
                    } else {
                        WebViewActivityV2.start(
                            params.activity,
                            R.string.lbl_support,
                            it
                        )
                    }
                }
            }

            BannerCTAType.SubscriptionLandingPage -> {
                AnalyticsTracker.getInstance().trackSubscriptionEntry("Menu", null, null, "")
                val customer = CustomerRepositoryImpl.getInstance().getCustomer()
                params.activity.startActivity(
                    if (customer.subscriptionPackageId.isNullOrEmpty()) {
                        Intent(params.activity, SubscriptionActivity::class.java)
                    } else {
                        Intent(params.activity, ManageSubscriptionActivity::class.java)
                    }
                )
            }

            BannerCTAType.WalletPage -> {
                AnalyticsTracker.getInstance().trackWalletOpened()
                MyWalletActivity.start(params.activity)
            }

            // Location call-to-actions return false, so loadViewForState goes on to load the
            // requested state.
            BannerCTAType.DESTINATION, BannerCTAType.PickUp, BannerCTAType.DropOff -> return false

            else -> Toast.makeText(params.activity, params.translationManager.translate("cta_not_supported"), Toast.LENGTH_SHORT)
                .show()
        }
        return true
    }

    /**
     * Passes this sheet's methods in as callbacks, so state changes, save-address requests,
     * peek-height changes and active-ride taps from the helper view come back here.
     */
    private fun createHelperView(): OrderOptionsSheetHelperView {
        return with(params) {
            OrderOptionsSheetHelperView(
                activity,
                newDashboardEnabled,
                mRequestCodeForLogin,
                dynamicServiceVariant,
                translationManager,
                deliveryViewModel,
                bottomSheetView.toolbarInclude,
                this@RideBottomSheet::loadViewForState,
                mCurrentAddress,
                this@RideBottomSheet::addSaveAddressView,
                skipDestination,
                this@RideBottomSheet::adjustPeekHeight,
                onAddressClicked,
                onPrimaryAddressLoaded,
                showBottomSheet,
                showLocationBottomSheet,
                toggleSideMenu,
                requestDeepLink,
                openChatScreen,
                this@RideBottomSheet::navigateToActiveRides
            )
        }
    }

    fun resetHelperView() {
        helperView.showFavoritesAndRecents()
    }

    /**
     * Computes the dashboard heights from percentages of the available height. For example, 2000
     * px gives onePercent 20, a 1200 px minimum and a 1600 px cap. An expected height of 900
     * lowers both to 900, while 1400 lowers only the cap. Integer division truncates, so 1999 px
     * gives 19 and a 1140 px minimum.
     */
    private fun getAllowedMinimumHeight(): Int {
        val isConfirmPickup: Boolean = if (params.activity is RideRequestFlowActivity) {
            (params.activity as RideRequestFlowActivity).isConfirmPickup()
        } else {
            false
        }
        val selectedArea = AreaManager.getInstance().currentArea
        val toolbarHeight: Int = AndroidComponents.getAvailableHeight(params.activity)
        val onePercent = toolbarHeight / 100
        var minimumVisibleHeightPercent: Int = onePercent * 60
        var availableHeightPercent: Int = onePercent * 80

        // With no area, only the 60% peek is set and returned; the content height, the ready
        // notification and the button adjustments are skipped.
        if (selectedArea == null) {
            params.behavior.setPeekHeight(minimumVisibleHeightPercent)
            return minimumVisibleHeightPercent
        }
        val bannerModels = AreaManager.getInstance().currentArea.bannerModels
        val proxyServices = AreaManager.getInstance().currentArea.proxyServices

        // Overwrites the value set through setBannerHeight: the banner counts only during confirm
        // pickup with at least one banner model.
        bannerHeight = if (isConfirmPickup && bannerModels != null && bannerModels.isNotEmpty()) {
            params.activity.resources.getDimension(R.dimen.banner_height)
        } else {
            0.0f
        }
        // Overwrites the value set through setSheetOffset: the tab height is added only when the
        // area has proxy services.
        sheetOffset = if (proxyServices != null && proxyServices.isNotEmpty()) {
            params.activity.resources.getDimension(R.dimen.v2_tab_height)
        } else {
            0.0f
        }
        val rideBannerHeight = if (activeRideObservable.get()?.driverCar != null) {
            params.activity.resources.getDimension(R.dimen.active_ride_height)
        } else {
            0.0f
        }
        val contentHeight = helperView.getPeekHeight()
        val topMargin = params.activity.resources.getDimension(R.dimen.v2_order_rides_top)
        // Sum of the banner, tabs, helper content, active-ride strip and top margin, truncated to
        // pixels.
        val expectedHeight =
            (bannerHeight + sheetOffset + contentHeight + rideBannerHeight + topMargin).toInt()
        if (expectedHeight < availableHeightPercent) {
            availableHeightPercent = expectedHeight
        }
        if (expectedHeight <= minimumVisibleHeightPercent) {
            minimumVisibleHeightPercent = expectedHeight
        }
        // With the revamp flag on, both the peek and the content height take the full available
        // height, ignoring the computed bounds, yet the smaller minimum is still returned.
        if (RemoteConfigProvider.getBooleanConfig("passenger_dashboard_revamp")) {
            params.behavior.setPeekHeight(toolbarHeight)
            params.bottomSheetView.toolbarInclude.contentLayout.layoutParams.height = toolbarHeight
        } else {
            params.bottomSheetView.toolbarInclude.contentLayout.layoutParams.height = availableHeightPercent
            params.behavior.setPeekHeight(minimumVisibleHeightPercent)
        }
        notifyFlowActivityReady()
        helperView.adjustButtonHeights()
        helperView.updatePaddingForEmptyList()

        return minimumVisibleHeightPercent
    }

    /**
     * Notifies the flow activity only when it is not confirming pickup.
     */
    private fun notifyFlowActivityReady() {
        if (params.activity is RideRequestFlowActivity) {
            if ((params.activity as RideRequestFlowActivity).isConfirmPickup().not()) {
                (params.activity as RideRequestFlowActivity).onDashboardReady()
            }
        }
    }

    /**
     * Only stores the address and flag; nothing opens until SAVE_ADDRESS is loaded.
     */
    fun addSaveAddressView(addressToSave: AddressV2, isDestination: Boolean) {
        selectedAddress = addressToSave
        saveAddressFlag = isDestination
    }

    /**
     * Shows the dashboard tip at most once; the preference is disabled as soon as the text is set.
     */
    private fun showDashboardTipIfNeeded() {
        val shouldShowTip = RidePreferences.isEnabled("SHOULD_SHOW_DASHBOARD_TIP")
        if (!shouldShowTip) return

        with(params.activity) {
            bannerText.set(getString(R.string.triple_ex))
        }
        RidePreferences.disable("SHOULD_SHOW_DASHBOARD_TIP")
    }

    /**
     * Called back by the helper view and by showActiveRideBanner, which passes null. A null
     * hasDash leaves the activity's dashboard flag alone and sends no ready notification; any
     * other state does nothing.
     */
    private fun adjustPeekHeight(hasDash: Boolean?) {
        if (requestState.isDashboard()) {
            params.behavior.setPeekHeight(calculateTipHeight() + helperView.getPeekHeight().toInt())
            // On the old dashboard, the peek and the content container are both set to the strip
            // plus the content peek.
            params.bottomSheetView.toolbarInclude.contentLayout.layoutParams.height =
                calculateTipHeight() + helperView.getPeekHeight().toInt()
        } else if (requestState.isNewDashboard()) {
            if (hasDash != null) {
                if (params.activity is RideRequestFlowActivity) {
                    (params.activity as RideRequestFlowActivity).setHasDashboard(hasDash)
                }
            }
            updateNewDashboardSheet()

            if (params.activity is RideRequestFlowActivity) {
                (params.activity as RideRequestFlowActivity).refreshLayout()
            }
            if (hasDash != null) {
                notifyFlowActivityReady()
            }
        }
    }

    /**
     * Recomputes the dashboard height, then expands and locks the sheet under the revamp flag;
     * otherwise it collapses the sheet and keeps it draggable.
     */
    private fun updateNewDashboardSheet() {
        dashboardHeight = getAllowedMinimumHeight()
        if (RemoteConfigProvider.getBooleanConfig("passenger_dashboard_revamp")) {
            params.behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
            params.behavior.setDraggable(false)
        } else {
            params.behavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
            params.behavior.setDraggable(true)
        }
    }

    fun setBottomSheetVisible(visible: Boolean) {
        val bottomSheetContainer = params.bottomSheetView.toolbarInclude.contentLayout
        bottomSheetContainer.fadeVisibilityOf(visible)
    }

    /**
     * The index must be within the history, or ArrayList throws.
     */
    fun removeStateAt(index: Int) {
        stateHistory.removeAt(index)
    }

    /**
     * Does nothing unless the remote flag is on. A non-null ride fills and shows the banner and
     * shifts the map; null clears it.
     */
    fun showActiveRideBanner(
        activeRide: Ride?
    ) {
        if (RemoteConfigProvider.getBooleanConfig("show_active_ride_banner")) {
            val flowActivity = params.activity as? RideRequestFlowActivity

            if (activeRide != null) {
                if (ActiveRideManager.getInstance().hasActiveRide()) {

                    // The ride model carries no status message, so the banner's status text is
                    // set directly.
                    activeRide.copy().driverCar?.let {
                        // The translated status text is set only when the copied ride has a driver
                        // car.
                        params.bottomSheetView.toolbarInclude.statusText.text = params.translationManager
                            .translate("multiple_rides_in_progress")
                    }

                    params.bottomSheetView.toolbarInclude.avatarImage.visibility = View.GONE
                    params.bottomSheetView.toolbarInclude.leadingContainer.visibility = View.GONE
                    params.bottomSheetView.toolbarInclude.detailsLayout.visibility = View.GONE
                }

                activeRideObservable.set(activeRide)
                params.bottomSheetView.toolbarInclude.setRide(activeRideObservable)

                helperView.updateActiveRide(activeRide)
                // Storing the ride first matters: calculateTipHeight reads the observable, so a
                // driver car now adds the strip to the peek.
                adjustPeekHeight(null)

                // The banner stays whatever the host; only a RideRequestFlowActivity that is not
                // finishing gets the map offset.
                flowActivityFlow(flowActivity, -18)
                return
            }
            helperView.updateActiveRide(null)
            activeRideObservable.set(null)
            // Resets the map offset unless the sheet is locked.
            if (!sheetLocked) flowActivityFlow(flowActivity, 0)
        }
    }

    /**
     * The flag is set before the drop-off state loads. That state goes through the selection
     * branch, so it opens a screen without changing the shared state.
     */
    fun requestDropOff() {
        dropOffRequested = true
        loadViewForState(
            newState = RideRequestState.SELECT_DROPOFF,
            trackEvent = true,
            fromTipClick = false,
            deepLink = null
        )
    }

    /**
     * Compares against each dashboard state exactly; other states leave the sheet unchanged.
     */
    fun refreshPeekHeight() {
        if (requestState == RideRequestState.DASHBOARD) {
            params.behavior.setPeekHeight(calculateTipHeight() + helperView.getPeekHeight().toInt())
        } else if (requestState == RideRequestState.NEW_DASHBOARD) {
            dashboardHeight = getAllowedMinimumHeight()
        }
    }

    private fun pickupSelect() {
        EventTracker.track(
            CleverTapKeys.Events.pickupSelectEvent(),
            TrackingEvent(screenName = "home_screen", actionSource = "PickupSelect")
        )
    }

    fun setSheetOffset(newOffset: Float) {
        sheetOffset = newOffset
    }

    fun setBannerHeight(newBannerHeight: Float) {
        bannerHeight = newBannerHeight
    }

    fun getBannerHeight(): Float {
        return bannerHeight
    }

    fun getSheetOffset(): Float {
        return sheetOffset
    }

    fun getStateHistory(): ArrayList<RideRequestState> = stateHistory

    fun getPeekHeight(): Int {
        return peekHeightLimit
    }

    fun getLastStateChangeTime(): Long {
        return lastStateChangeTime
    }

    fun setLastStateChangeTime(time: Long) {
        lastStateChangeTime = time
    }

    fun isNewDashboardEnabled(): Boolean {
        return newDashboardEnabled
    }

    fun setNewDashboardEnabled(enabled: Boolean) {
        newDashboardEnabled = enabled
    }

    /**
     * Applies the map offset only to a flow activity that is still running; any other host is
     * skipped, and the result is null.
     */
    private fun flowActivityFlow(
        flowActivity: RideRequestFlowActivity?,
        offset: Int
    ): Unit? {
        return flowActivity?.let {
            if (!it.isFinishing) {
                it.setMapOffset(offset)
            }
        }
    }

    /**
     * The active-ride strip height counts only when the current ride has a driver car; otherwise
     * it is zero.
     */
    private fun calculateTipHeight(): Int {
        return if (activeRideObservable.get()?.driverCar != null) {
            params.activity.resources.getDimension(R.dimen.active_ride_height).toInt()
        } else {
            0
        }
    }

    /**
     * A null argument leaves that view's visibility as it is.
     */
    private fun dashboardPoints(orderVisibility: Int? = null, safetyVisibility: Int? = null) {
        if (orderVisibility != null) {
            params.bottomSheetView.toolbarInclude.actionsLayout.visibility = orderVisibility
        }
        if (safetyVisibility != null) {
            params.bottomSheetView.iconRight.visibility = safetyVisibility
        }
    }

    /**
     * Records whether the choice came from a tip. The pickup and destination map states pick a
     * route; any other state opens save-location with the stored address, which may be null.
     */
    private fun navigateForState(desiredState: RideRequestState, fromTipClick: Boolean) {
        mapSelection = fromTipClick
        val isPickupMap = desiredState == RideRequestState.SELECT_PICKUP_MAP
        val navigationItem: NavigationItem? = when (desiredState) {
            RideRequestState.SELECT_PICKUP_MAP -> NavigationItem.ConfirmPickup
            RideRequestState.SELECT_DROPOFF_MAP -> NavigationItem.ConfirmDestination
            else -> null
        }
        if (navigationItem != null) {
            // The pickup selection is tracked only for the pickup map, and only when no active
            // ride sends the user to ride history instead.
            if (!ActiveRideManager.getInstance().hasActiveRide()) {
                if (isPickupMap) {
                    pickupSelect()
                }
                MainActivity.start(
                    params.activity,
                    route = navigationItem.route
                )
            } else {
                RideHistoryActivity.start(
                    params.activity,
                    startDestination = Screen.RideHistoryScreen.route
                )
            }
        } else {
            MainActivity.start(
                params.activity,
                route = NavigationItem.SaveLocation.route,
                address = selectedAddress
            )
        }
    }

    /**
     * Uses the same active-ride split as the selection states: the active-rides route without a
     * ride, ride history with one.
     */
    private fun navigateToActiveRides() {
        if (!ActiveRideManager.getInstance().hasActiveRide()) {
            MainActivity.start(params.activity, RidePreferences.getActiveRidesArgs())
        } else {
            RideHistoryActivity.start(
                params.activity,
                startDestination = Screen.RideHistoryScreen.route
            )
        }
    }

    fun setDashboardHeight(height: Int) {
        dashboardHeight = height
    }

    fun getDashboardHeight(): Int {
        return dashboardHeight
    }

    /**
     * Skips a push that repeats the last entry. For example, [DASHBOARD] stays the same after
     * pushing DASHBOARD but grows to two entries after pushing NEW_DASHBOARD.
     */
    fun pushState(nextState: RideRequestState) {
        if (stateHistory.isNotEmpty() && stateHistory[stateHistory.size - 1] == nextState) {
            return
        }
        stateHistory.add(nextState)
    }

    fun getDefaultAddress(): AddressV2 {
        return defaultAddress
    }

    fun setDefaultAddress(location: AddressV2) {
        defaultAddress = location
    }

    fun employeeOptions(locationSetting: LocationSetting) {
        helperView.updateLocationSetting(locationSetting)
    }

    fun isMapSelection() = mapSelection

    fun setMapSelection(enabled: Boolean) {
        mapSelection = enabled
    }

    fun refreshOrderOptionsState() {
        helperView.refreshAddresses()
    }

    // Mirrors the sheet's expanded/collapsed state into the order options view.
    private inner class SheetStateCallback : BottomSheetBehavior.BottomSheetCallback() {
        /**
         * Slide progress is ignored; only settled states reach the helper view.
         */
        override fun onSlide(bottomSheet: View, slideOffset: Float) {
        }

        override fun onStateChanged(bottomSheet: View, newState: Int) {
            // Dragging, settling and hidden leave the presentation unchanged.
            if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                helperView.updateDashboardState(DashboardState.EXPANDED_PRESENTATION)
            } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                helperView.updateDashboardState(DashboardState.COLLAPSE_PRESENTATION)
            }
        }
    }
}
