package me.com.bravono.v2.ui.ride.activities

import android.content.ClipData
import event.AreaNotSetEvent
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.collectAsState
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import me.com.bravono.infrastructure.firebase.remoteconfig.RemoteConfigProvider
import me.com.bravono.databinding.MainDrawerBinding
import me.com.bravono.v2.common.model.AddressV2
import me.com.bravono.v2.ui.LaunchType
import me.com.bravono.v2.ui.Launcher
import me.com.bravono.v2.ui.RideBottomSheet
import me.com.bravono.v2.ui.RideBottomSheetParams
import me.com.bravono.v2.ui.chat.ChatV2Activity
import me.com.bravono.v2.ui.dashboard.viewmodel.DashboardViewModel
import me.com.bravono.v2.ui.ride.utils.DashboardState
import me.com.bravono.v2.ui.ride.utils.RidePreferences
import me.com.bravono.v2.ui.ride.utils.RideRequestState
import me.com.bravono.v2.ui.ride.viewmodel.RideRequestFlowViewmodel
import me.com.bravono.v2.ui.sideMenu.subscription.SubscriptionActivity
import me.com.bravono.v2.ui.sideMenu.subscription.managesubscription.ManageSubscriptionActivity
import me.com.bravono.v3.belnefen.presentation.ui.BelnefenActivity
import me.com.bravono.v3.MainActivity
import me.com.bravono.v3.landmark.presentation.ui.navigation.NavigationItem
import me.com.bravono.v3.mapslinks.data.models.MapsLinksParser
import me.zalnevia.utilitysdk.managers.inappupdates.AppAutoUpdateManager
import me.zalnevia.utilitysdk.managers.inappupdates.InAppUpdateConfig

/**
 * Home screen of the ride request flow: the map with the pickup pin, the side menu and the ride
 * bottom sheet (dashboard, services, saved and recent places). Choosing a destination continues
 * in the v3 MainActivity; a maps link shared to the app or left on the clipboard books from it.
 */
class RideRequestFlowActivity : RideRequestFlowActivityBase(), Launcher {

    /** Set by the members injector. */
    lateinit var appAutoUpdateManager: AppAutoUpdateManager

    lateinit var binding: MainDrawerBinding

    lateinit var rideBottomSheet: RideBottomSheet

    override fun getScreenName(): String = RideRequestFlowActivity::class.java.name

    /** Shows the "unsave location" sheet while true; the sheet resets it when it closes. */
    val mapStateFlow = MutableStateFlow(false)

    // Flows shared with the sheets and listeners of this screen, read through the static
    // accessors below.
    private val bookingFlow = MutableStateFlow(false)
    private val cancelFlow = MutableStateFlow(DashboardState.COLLAPSE_PRESENTATION)
    private val pickupFlow = MutableStateFlow(false)
    private val ratingFlow = MutableStateFlow(RideRequestState.DASHBOARD)
    private val flowState = MutableStateFlow(false)
    private val searchingFlag = ExpansionState()
    private val expansionObserver = ExpansionState()
    private val enableLocationFlow = MutableStateFlow(false)

    // The layout's values (main_drawer): the map shown under the pin, the ride mode's top bar and
    // the address of the pin's place, looked up when the camera settles.
    private val mapViewVisible = ObservableBoolean(false)
    private val rideMode = ObservableBoolean(true)
    private val text = ObservableField<String>()

    /** Location switched off shows its message on the dashboard's title bar; a tap opens the location sheet. */
    private val locationModeListener = object : app.location.LocationModeListener {
        override fun onLocationModeChanged(isEnabled: Boolean) = rideBottomSheet.employeeOptions(
            me.com.bravono.models.LocationSetting(isEnabled, getString(me.com.bravono.R.string.enable_location_services)))
    }

    private var confirmPickup = false
    private var hasDashboard = false
    private var cameraMoving = false
    private var requestedState: RideRequestState? = null

    // Both come from the activity's default (Hilt) view model factory.
    private val rideViewModel: RideRequestFlowViewmodel by viewModels()
    private val dashboardViewModel: DashboardViewModel by viewModels()

    /** Holds whether a part of the screen is expanded, for the views that follow the sheet. */
    class ExpansionState {
        val expanded = MutableStateFlow(false)

        fun setExpanded(isExpanded: Boolean) {
            expanded.value = isExpanded
        }
    }

    fun requireRideViewModel(): RideRequestFlowViewmodel = rideViewModel

    fun isConfirmPickup(): Boolean = confirmPickup

    /** A fresh start on the home screen begins a new booking flow; confirming the pickup continues one. */
    fun shouldRenewFlowId(): Boolean = !confirmPickup

    fun setHasDashboard(hasDash: Boolean) {
        hasDashboard = hasDash
    }

    fun setCameraMoving(moving: Boolean) {
        cameraMoving = moving
    }

    override fun getDrawerLayout(): DrawerLayout = binding.drawerLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainDrawerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.setMapVisible(mapViewVisible)
        binding.setBannerShown(rideMode)
        binding.setAddressText(text)
        binding.menuButton.setOnClickListener { onMenuClick() }

        requestedState = intent.getSerializableExtra(EXTRA_REQUEST_STATE) as? RideRequestState
        confirmPickup = requestedState == RideRequestState.SELECT_PICKUP

        val behavior = BottomSheetBehavior.from<View>(binding.bottomFrame)
        behavior.addBottomSheetCallback(BottomSheetStateListener(this))
        rideBottomSheet = RideBottomSheet(
            RideBottomSheetParams(
                mActivity = this,
                mRequestCodeForLogin = LOGIN_REQUEST_CODE,
                translationManager = translationManager,
                deliveryViewModel = dashboardViewModel,
                mBottomSheetBehavior = behavior,
                mBottomSheetView = binding,
                mCurrentAddress = GetCurrentPinAddress(this),
                skipDestination = SkipDestination(this),
                onAddressClicked = OnAddressSelected(this),
                onPrimaryAddressLoaded = OnPrimaryAddressLoaded(this),
                onBottomSheetUpdated = OnBottomSheetStateUpdated(this),
                dynamicServiceVariant = RemoteConfigProvider.getString(DYNAMIC_SERVICE_VARIANT_KEY),
                showBottomSheet = UpdateBottomSheetState(this),
                removePolygon = RemovePolygon(this),
                deepLinkTriggered = DeepLinkTriggered(this),
                showLocationBottomSheet = { show -> enableLocationFlow.value = show },
                toggleSideMenu = RequestDrawerToggle(this),
                requestDeepLink = RequestDeepLink(this),
                openChatScreen = StartChat(this)
            )
        )

        lifecycleScope.launch {
            rideViewModel.favoriteDeleteStatusFlow.collect(FavoriteDeleteCollector(this@RideRequestFlowActivity))
        }
        binding.overlayCompose.setContent {
            UnsaveLocationSheetHost(this@RideRequestFlowActivity)
            if (flowState.collectAsState().value) {
                UnavailableDialogHost(this@RideRequestFlowActivity).content()
            }
        }
        showEnableLocationSheet()
        me.com.bravono.locations.LocationModeChangeBroadcastReceiver.register(this, locationModeListener)

        appAutoUpdateManager.observeUpdatesOnResume(this)
        // The soft update: a version newer than this one in the remote config is offered through Play.
        SoftUpdateInfo().let { appAutoUpdateManager.checkForUpdate(this, InAppUpdateConfig(it.currentVersion(), it.minSupportedVersion())) }
        handleSharedText(intent)
        // A link the app was opened with (kept by the splash) opens the screen it names.
        app.navigation.DarbNavigation.navigationModel?.let { link ->
            me.com.bravono.deepLink.childNavigationRouter.ChildNavigationRouter.navigate(link, true) { target, callback ->
                // The ride flow's "sybeLia" is its dine-out screen.
                if (callback == "sybeLia") me.com.bravono.v3.MainActivity.start(this, startDestination = me.com.bravono.v3.landmark.presentation.ui.navigation.NavigationItem.SybeLiaScreen.route)
                else if (target != null) startActivity(Intent(this, target)) else app.navigation.DarbNavigation.navigationModel = null
            }
        }
    }

    override fun onDestroy() {
        me.com.bravono.locations.LocationModeChangeBroadcastReceiver.unregister(this, locationModeListener)
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleSharedText(intent)
    }

    /** No area could be set for the rider's location (AreaManager): the unavailable sheet says so. */
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    fun onEventMainThread(areaEvent: AreaNotSetEvent) {
        flowState.value = true
    }

    override fun onResume() {
        ridesKnown = false
        // Without a token no validation is sent; a throttled one keeps the last answer.
        if (!me.com.bravono.infrastructure.repository.CustomerRepositoryImpl.getInstance().getCustomer().hasValidToken()) sessionKnown = true
        rideRequestController.setListener(object : me.com.bravono.network.retrofit.api.ApiCallback<me.com.bravono.infrastructure.network.response.customer.LoginResponse?> {
            override fun onSucceed(apiResponseData: me.com.bravono.network.retrofit.api.ApiResponseData<out me.com.bravono.infrastructure.network.response.customer.LoginResponse?>) { sessionKnown = true; handleChatOnceKnown() }
            override fun onFailed(apiResponseData: me.com.bravono.network.retrofit.api.ApiResponseData<out me.com.bravono.infrastructure.network.response.customer.LoginResponse?>) { sessionKnown = true; handleChatOnceKnown() }
        })
        super.onResume()
        checkClipboard()
        // The dashboard's partner services are loaded for the current area on each return.
        rideBottomSheet.refreshOrderOptions()
        // The sheet's greeting (or "where to") and the customer's places, for who is signed in now.
        rideBottomSheet.updateOrderOptionsView()
        // Once the sheet has loaded its places, each return fetches the customer's saved places anew.
        rideBottomSheet.refreshOrderOptionsState()
        // The customer's rides in progress (the banner, the chat push and the push routing read them);
        // a chat push's tap is handled once they are known.
        me.com.bravono.domain.managers.ActiveRideManager.getInstance().fetchRides(object : me.com.bravono.domain.managers.ActiveRideManager.ActiveRideListener {
            override fun onRideFetched(activeRide: me.com.bravono.models.Ride?) = onRidesLoaded(activeRide)
            override fun onFetchFailed() = onRidesLoaded(null)
            override fun onNoActiveRide() = onRidesLoaded(null)
        })
    }

    private fun onRidesLoaded(activeRide: me.com.bravono.models.Ride?) {
        rideBottomSheet.showActiveRideBanner(activeRide)
        ridesKnown = true
        handleChatOnceKnown()
    }

    /** A chat push's tap reads the rides in progress and the stored ride request's driver: it waits for both answers. */
    private var ridesKnown = false
    private var sessionKnown = false

    private fun handleChatOnceKnown() {
        if (ridesKnown && sessionKnown) handleChatNotification(intent)
    }

    /** A maps link shared to the app is parsed and, when it resolves, booked from. */
    private fun handleSharedText(intent: Intent?) {
        if (intent?.action != Intent.ACTION_SEND) return
        val text = intent.getStringExtra(Intent.EXTRA_TEXT) ?: return
        lifecycleScope.launch { handleSharingMapsLinks(text, this@RideRequestFlowActivity) }
    }

    /**
     * A maps link on the clipboard that was not handled yet is offered as a ride. The link is
     * remembered so the same clip is offered once.
     */
    private fun checkClipboard() {
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
        val clip = clipboard.primaryClip ?: return
        if (clip.itemCount == 0) return
        val text = clip.getItemAt(0).coerceToText(this)?.toString() ?: return
        if (text.isBlank() || text == RidePreferences.getMapsLinksUrl()) return
        RidePreferences.setMapsLinksUrl(text)
        lifecycleScope.launch { checkClipboardLink(text, this@RideRequestFlowActivity, clipboard) }
    }

    /** The clip has been offered: it is emptied so it is not offered again. */
    fun onClipboardCopied(clipboard: ClipboardManager) {
        clipboard.setPrimaryClip(ClipData.newPlainText("", ""))
    }

    /** A parsed link becomes the destination; the pickup is the current pin. */
    fun onMapsLinkParsed(location: MapsLinksParser.LocationData) {
        val destination = AddressV2(latitude = location.lat, longitude = location.lng)
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        bookingFlow.value = false
        bookFromMapsLinks(destination, location, clipboard, RidePreferences.getLandmarksCache())
    }

    @OptIn(ExperimentalMaterial3Api::class)
    private fun showEnableLocationSheet() {
        binding.sideCompose.setContent {
            val show = enableLocationFlow.collectAsState()
            val sheetState = rememberModalBottomSheetState()
            SheetLambda(show, { enableLocationFlow.value = false }, sheetState, this@RideRequestFlowActivity)
                .SheetContent()
        }
    }

    /** Opens the app's settings page so the user can grant the location permission. */
    fun openSetting() {
        enableLocationFlow.value = false
        startActivity(
            Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .setData(android.net.Uri.fromParts("package", packageName, null))
        )
    }

    // ---------- Callbacks handed to the ride bottom sheet ----------

    fun onAddressSelected(address: AddressV2, state: RideRequestState) {
        selectedAddress = address
        when (state) {
            // A place picked on the home sheet is the destination (selectAddress): the flow goes on
            // to its pickup step, as onAreaFound names it.
            RideRequestState.SELECT_PICKUP -> rideBottomSheet.loadViewForState(state, true, false)
            RideRequestState.SELECT_PICKUP_MAP -> {
                updatePinAddress(address)
                moveCameraToPosition(address.getLatLng())
            }
            RideRequestState.SAVE_ADDRESS ->
                MainActivity.start(this, route = NavigationItem.SaveLocation.route, address = address)
            else ->
                MainActivity.start(this, route = NavigationItem.ConfirmDestination.route, address = address)
        }
    }

    fun onBottomSheetStateUpdated(state: RideRequestState) {
        ratingFlow.value = state
        if (state.isDashboard() || state.isNewDashboard()) {
            confirmPickup = false
        }
    }

    fun onPrimaryAddressLoaded() {
        rideBottomSheet.setDefaultAddress(pinAddress)
    }

    fun updateBottomSheetState(visible: Boolean) {
        rideBottomSheet.setBottomSheetVisible(visible)
    }

    fun skipDestination() {
        MainActivity.start(this, route = NavigationItem.RideBookingScreen.route, address = pinAddress)
    }

    fun removePolygon() {
        map?.clear()
        removeAroundCarMarkers()
    }

    fun deepLinkTriggered() {
        rideBottomSheet.setSheetLocked(false)
    }

    fun requestDeepLink(deepLink: String) {
        startActivity(Intent(Intent.ACTION_VIEW, android.net.Uri.parse(deepLink)))
    }

    fun requestDrawerToggle() {
        onMenuClick()
    }

    fun startChatActivity(rideId: String) {
        val intent = Intent(this, ChatV2Activity::class.java)
            .putExtra(ChatV2Activity.RIDE_ID_EXTRA, rideId)
        startActivity(intent)
    }

    // The sheet reports its dashboard from its own height calculation, so nothing is recalculated here.
    fun onDashboardReady() {
        hasDashboard = true
    }

    fun refreshLayout() {
        if (::rideBottomSheet.isInitialized) rideBottomSheet.refreshPeekHeight()
    }

    // ---------- Hooks of the base activity ----------

    override fun onMapSetup() {
        mapViewVisible.set(true)
        requestedState?.let { rideBottomSheet.loadViewForState(it, true, false) }
    }

    override fun onPinAddressReset() {
        pinAddress = getCurrentPinAddress(true)
        rideBottomSheet.setDefaultAddress(pinAddress)
    }

    override fun onLogoutComplete() {
        finishAffinity()
    }

    override fun onCameraIdle() {
        super.onCameraIdle()
        if (!cameraMoving && isSelectingLocationOnMap()) {
            updatePinAddress(getCurrentPinAddress())
        }
        val pin = getCurrentLatLng()
        rideViewModel.getAddressFromLatLng(pin.latitude, pin.longitude) { text.set(it?.formattedAddressLine1) }
    }

    /** Taps on the dashboard's subscription tiles. */
    override fun launch(data: HashMap<Any, Any?>?, type: LaunchType) {
        when (type) {
            LaunchType.SubscriptionTile, LaunchType.UpsellSubscriptionTile ->
                startActivity(Intent(this, SubscriptionActivity::class.java))
            LaunchType.SubscriptionRenewTile ->
                startActivity(Intent(this, ManageSubscriptionActivity::class.java))
            LaunchType.BelnefenTile -> BelnefenActivity.start(this)
            else -> {}
        }
    }

    companion object {
        const val EXTRA_REQUEST_STATE = "requestState"
        const val EXTRA_CUSTOM_REQUEST = "customRequest"
        const val EXTRA_PICKUP_RESULT = "pickupResult"
        const val EXTRA_PAYLOAD = "payload"
        private const val LOGIN_REQUEST_CODE = 44
        private const val DYNAMIC_SERVICE_VARIANT_KEY = "dynamicServicesVariant"

        /** A promo code was received while signed out and is waiting to be applied. */
        @JvmStatic
        var isPromoPending: Boolean = false
            private set

        /** A promo code from a link has been applied to the next booking. */
        @JvmStatic
        var isPromoApplied: Boolean = false
            private set

        @JvmStatic
        fun setPromoPending(pending: Boolean) {
            isPromoPending = pending
        }

        @JvmStatic
        fun setPromoApplied(applied: Boolean) {
            isPromoApplied = applied
        }

        @JvmStatic
        fun createIntent(
            context: Context,
            customRequest: String? = null,
            requestState: RideRequestState? = null,
            pickupResult: AddressV2? = null
        ): Intent = Intent(context, RideRequestFlowActivity::class.java).apply {
            customRequest?.let { putExtra(EXTRA_CUSTOM_REQUEST, it) }
            requestState?.let { putExtra(EXTRA_REQUEST_STATE, it) }
            pickupResult?.let { putExtra(EXTRA_PICKUP_RESULT, it) }
        }

        @JvmStatic
        @JvmOverloads
        fun start(
            context: Context,
            customRequest: String? = null,
            requestState: RideRequestState? = null,
            pickupResult: AddressV2? = null
        ) {
            context.startActivity(createIntent(context, customRequest, requestState, pickupResult))
        }

        @JvmStatic
        @JvmOverloads
        fun launch(
            context: Context,
            customRequest: String? = null,
            requestState: RideRequestState? = null,
            pickupResult: AddressV2? = null
        ) = start(context, customRequest, requestState, pickupResult)

        @JvmStatic
        fun startWithState(
            context: Context,
            customRequest: String?,
            requestState: RideRequestState?,
            pickupResult: AddressV2?
        ) = start(context, customRequest, requestState, pickupResult)

        /** Opens the flow above a cleared task, for screens that finish the current one. */
        @JvmStatic
        fun startFlow(context: Context) {
            context.startActivity(
                createIntent(context).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            )
        }

        /** Forwards a ride payload (JSON, may be null) from a push or a link. */
        @JvmStatic
        fun startWithPayload(context: Context, payload: String?) {
            context.startActivity(createIntent(context).putExtra(EXTRA_PAYLOAD, payload))
        }

        @JvmStatic
        fun getBookingFlow(activity: RideRequestFlowActivity): MutableStateFlow<Boolean> = activity.bookingFlow

        @JvmStatic
        fun getCancelFlow(activity: RideRequestFlowActivity): MutableStateFlow<DashboardState> = activity.cancelFlow

        @JvmStatic
        fun getPickupFlow(activity: RideRequestFlowActivity): MutableStateFlow<Boolean> = activity.pickupFlow

        @JvmStatic
        fun getRatingFlow(activity: RideRequestFlowActivity): MutableStateFlow<RideRequestState> = activity.ratingFlow

        @JvmStatic
        fun getFlowState(activity: RideRequestFlowActivity): MutableStateFlow<Boolean> = activity.flowState

        @JvmStatic
        fun getSearchingFlag(activity: RideRequestFlowActivity): ExpansionState = activity.searchingFlag

        @JvmStatic
        fun getExpansionObserver(activity: RideRequestFlowActivity): ExpansionState = activity.expansionObserver

        @JvmStatic
        fun onClipboardCopied(activity: RideRequestFlowActivity, clipboard: ClipboardManager) =
            activity.onClipboardCopied(clipboard)

        @JvmStatic
        fun onMapsLinkParsed(activity: RideRequestFlowActivity, location: MapsLinksParser.LocationData) =
            activity.onMapsLinkParsed(location)
    }

    /** Selects an address from a picker list (area picker, autocomplete). */
    fun interface AddressSelectionListener {
        fun onAddressSelected(address: AddressV2)
    }
}
