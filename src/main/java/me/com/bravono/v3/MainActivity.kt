package me.com.bravono.v3

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import app.maps.api.GoogleMapWrapper
import app.maps.api.MapContainer
import app.maps.api.OnMapReadyListener
import app.map.event.MapEvent
import app.maps.model.MapMarker
import com.google.android.gms.maps.model.LatLng
import com.norvevik.XmsUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.com.bravono.R
import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData
import me.com.bravono.infrastructure.service.utils.androidComponents.MarkerAnimator
import me.com.bravono.infrastructure.service.location.LocationTrackingService
import me.com.bravono.v2.common.model.AddressV2
import me.com.bravono.v2.ui.LaunchType
import me.com.bravono.v2.ui.Launcher
import me.com.bravono.v2.ui.destination.BelnefenDestination
import me.com.bravono.v2.ui.destination.UpsellDestination
import me.com.bravono.v2.ui.sideMenu.subscription.SubscriptionActivity
import me.com.bravono.v2.ui.sideMenu.subscription.managesubscription.ManageSubscriptionActivity
import me.com.bravono.v3.belnefen.presentation.ui.BelnefenActivity
import me.com.bravono.v3.helpcenter.domain.usecases.GetHelpCenter
import me.com.bravono.v3.landmark.presentation.RideMainScreen
import me.com.bravono.v3.landmark.presentation.ui.navigation.NavigationItem
import me.com.bravono.v3.landmark.presentation.viewmodel.LandMarkViewModel
import me.com.bravono.v3.postacceptance.presentation.viewmodels.PostAcceptanceViewModel
import me.com.bravono.v3.sybelia.presentation.viewmodel.SybeLiaViewModel
import me.com.raltatia.repos.TranslationManager
import javax.inject.Inject

/**
 * The booking screen of the current version. A map sits behind the ride flow (destination
 * selection, pickup, fare estimate, ride booking, post acceptance), which RideMainScreen hosts.
 * The start route comes from the launching intent ("startDestination"); a ride id opens the ride in
 * progress.
 */
class MainActivity : BaseInjectingActivity(), OnMapReadyListener, Launcher {

    /** Which address the camera goes to in animateToCurrentLocationLandmark. */
    enum class MapMode { Current, Destination, Pickup }

    companion object {
        const val EXTRA_START_DESTINATION = "startDestination"
        const val EXTRA_RIDE_ID = "rideId"
        const val EXTRA_ADDRESS = "address"
        const val EXTRA_RIDE_HISTORY = "rideHistory"
        const val EXTRA_EXTERNAL_LINK = "isExternalLink"
        const val EXTRA_SELECTED_SEARCH = "selectedSearch"

        /** Set by screens that open this one while a ride is going on. */
        @JvmStatic
        var isRideOngoing: Boolean = false

        /**
         * Opens the ride flow. The route may be passed as route, startDestination or destination;
         * the first one set wins. Without a route, a ride id opens post acceptance, otherwise
         * destination selection.
         */
        @JvmStatic
        @JvmOverloads
        fun start(
            context: Context,
            rideId: String? = null,
            route: String? = null,
            startDestination: String? = null,
            destination: String? = null,
            address: AddressV2? = null,
            rideHistory: Parcelable? = null,
            isExternalLink: Boolean = false
        ) {
            context.startActivity(
                createIntent(
                    context, rideId,
                    route ?: startDestination ?: destination ?: rideId?.takeIf { it.isNotEmpty() }?.let { NavigationItem.PostAcceptance.route },
                    address,
                    rideHistory, isExternalLink
                )
            )
        }

        @JvmStatic
        @JvmOverloads
        fun launch(
            context: Context,
            rideId: String? = null,
            route: String? = null,
            rideHistory: Parcelable? = null
        ) = start(context, rideId = rideId, route = route, rideHistory = rideHistory)

        /** Opens the given screen of the ride flow. */
        @JvmStatic
        fun startAtScreen(context: Context, screen: NavigationItem) = start(context, route = screen.route)

        /** Opens the ride in progress. */
        @JvmStatic
        fun startWithRideId(context: Context, rideId: String?) =
            start(context, rideId = rideId, route = NavigationItem.PostAcceptance.route)

        fun createIntent(
            context: Context,
            rideId: String? = null,
            route: String? = null,
            address: AddressV2? = null,
            rideHistory: Parcelable? = null,
            isExternalLink: Boolean = false
        ): Intent = Intent(context, MainActivity::class.java).apply {
            rideId?.let { putExtra(EXTRA_RIDE_ID, it) }
            route?.let { putExtra(EXTRA_START_DESTINATION, it) }
            address?.let { putExtra(EXTRA_ADDRESS, it) }
            rideHistory?.let { putExtra(EXTRA_RIDE_HISTORY, it) }
            putExtra(EXTRA_EXTERNAL_LINK, isExternalLink)
        }

        /** Sends the ride flow back to its first screen and clears the drawn route. */
        @JvmStatic
        fun forwardResetRoute(activity: MainActivity) {
            activity.clearRouteState()
            if (activity.isNavControllerReady()) {
                activity.navController.navigateToRoute(NavigationItem.DestinationSelection.route)
            }
        }

        @JvmStatic
        fun setPickupAddress(activity: MainActivity, address: AddressV2?) {
            activity.setPickupAddress(address)
        }

        @JvmStatic
        fun setDropoffAddress(activity: MainActivity, address: AddressV2?) {
            activity.dropOffAddress = address
        }
    }

    /** Opens the ride in progress; for callers outside this package. */
    object MainActivityLauncher {
        @JvmStatic
        fun launch(context: Context, rideId: String) = startWithRideId(context, rideId)
    }

    @Inject
    lateinit var connectivity: ConnectivityLiveData

    @Inject
    lateinit var translationRepo: TranslationManager

    @Inject
    lateinit var helpCenterUseCase: GetHelpCenter

    val landMarkViewModel: LandMarkViewModel by viewModels(
        extrasProducer = MainActivityViewModelExtras3(null, this),
        factoryProducer = MainActivityViewModelFactory1(this)
    )
    val postAcceptanceViewModel: PostAcceptanceViewModel by viewModels(
        extrasProducer = MainActivityViewModelExtras6(null, this),
        factoryProducer = MainActivityViewModelFactory4(this)
    )
    val sybeLiaViewModel: SybeLiaViewModel by viewModels(
        extrasProducer = MainActivityViewModelExtras9(null, this),
        factoryProducer = MainActivityViewModelFactory7(this)
    )

    lateinit var navController: NavHostController
    lateinit var xMap: GoogleMapWrapper

    /** The map fragment; null until created in onCreate and after onDestroy. */
    var mapPresenter: MapContainer? = null

    // Addresses the camera can move to (see MapMode).
    var selectedAddress: AddressV2? = null
    var pickupAddress: AddressV2? = null
        private set
    var dropOffAddress: AddressV2? = null

    // What the post-acceptance map shows.
    var driverMarker: MapMarker? = null
    var pickupMarker: MapMarker? = null
    var markerManager: MapMarker? = null
    var routeSource: MapMarker? = null
    var routeOverlay: Any? = null
    var routePoints: List<LatLng>? = null
    var isRouteDrawn: Boolean = false

    /** Route of the screen currently shown by the ride flow. */
    val currentDestination: String?
        get() = if (isNavControllerReady()) navController.currentDestination?.route else null

    // Runs once the landmark state is loaded (see UiStateCollector).
    private var pendingAction: (() -> Unit)? = null
    private var isFragmentVisible = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        landMarkViewModel.setStartRoute(intent.getStringExtra(EXTRA_START_DESTINATION) ?: NavigationItem.DestinationSelection.route)
        renderRideMainScreen()
        observeEvents()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        intent.getStringExtra(EXTRA_START_DESTINATION)?.let { route ->
            landMarkViewModel.setStartRoute(route)
            if (isNavControllerReady()) navController.navigateToRoute(route)
        }
    }

    /** Shows the ride flow over the map. */
    fun renderRideMainScreen() {
        setContent {
            providers.TranslationProvider.ProvideTranslationManager { RenderContent(this) }
        }
    }

    private fun observeEvents() {
        lifecycleScope.launch { collectUiStates(this@MainActivity) }
        lifecycleScope.launch {
            observeLandMarkEvents(this@MainActivity)
            observeLandMarkAddresses(this@MainActivity)
            observeBelnefenEvents(this@MainActivity)
            observePostAcceptanceEvents(this@MainActivity)
            observeBackgroundEvent(this@MainActivity)
        }
    }

    /**
     * Creates the map fragment in the map container of the screen. The map is set up once its view
     * has been laid out (SetupMapLayoutListener).
     */
    fun createMap() {
        if (mapPresenter != null) return
        lifecycleScope.launch(Dispatchers.IO) {
            XmsUtils.initMaps(this@MainActivity)
            withContext(Dispatchers.Main) {
                val target = LocationTrackingService.getFallbackLatLng()
                val container = MapContainer.create(this@MainActivity, target, 16f)
                container.setCallback(this@MainActivity)
                mapPresenter = container
                if (!isFinishing && !isDestroyed) {
                    supportFragmentManager.beginTransaction()
                        .replace(R.id.map, container.getFragment())
                        .commit()
                }
            }
        }
    }

    override fun onMapReady(map: GoogleMapWrapper) {
        xMap = map
        val view = mapPresenter?.getView() ?: return
        if (view.viewTreeObserver.isAlive) {
            view.viewTreeObserver.addOnGlobalLayoutListener(SetupMapLayoutListener(view, this))
            map.setMapStyle(map.createMapStyleOptions(this))
        }
    }

    @SuppressLint("MissingPermission")
    fun setupMap() {
        if (!::xMap.isInitialized) return
        xMap.setMapToolbarEnabled(false)
        xMap.setMyLocationButtonEnabled(false)
        xMap.setIndoorEnabled(false)
        xMap.setBuildingsEnabled(false)
        xMap.moveCamera(LocationTrackingService.getFallbackLatLng(), 16f)
        xMap.setOnCameraMoveStartedListener(object : GoogleMapWrapper.OnCameraMoveStartedListener {
            override fun onCameraMoveStarted(reason: Int) {
                // A finger drag (reason 1) on a pin screen places that pin by hand.
                if (reason != 1) return
                when (currentDestination) {
                    NavigationItem.ConfirmDestination.route -> landMarkViewModel.setDestinationManuallyMoved(true)
                    NavigationItem.ConfirmPickup.route -> landMarkViewModel.setPickupManuallyMoved(true)
                }
            }
        })
        xMap.setOnCameraIdleListener(object : GoogleMapWrapper.OnCameraIdleListener {
            override fun onCameraIdle() {
                // The point under the pin; on the pin screens it is looked up as an address.
                val target = xMap.getCameraTarget()
                landMarkViewModel.onAction(MapEvent.SetCurrentPosition(target))
                if (NavigationItem.isConfirmOrSaveLocation(currentDestination)) {
                    landMarkViewModel.onAction(MapEvent.GetAddressFromLatLong(target.latitude, target.longitude))
                }
            }
        })
    }

    fun isNavControllerReady(): Boolean = ::navController.isInitialized

    fun setFragmentVisible(visible: Boolean) {
        isFragmentVisible = visible
    }

    /** Forgets the drawn route, so the next fare estimate draws it again. */
    fun clearRouteState() {
        isRouteDrawn = false
        routePoints = null
    }

    fun setPickupAddress(address: AddressV2?) {
        pickupAddress = address
        if (address != null) selectedAddress = address
    }

    /** With no landmark state loaded, the pending action waits; see dispatchPendingAction. */
    fun handleEmptyState() {
        setFragmentVisible(false)
    }

    fun dispatchPendingAction() {
        val action = pendingAction ?: return
        pendingAction = null
        action()
    }

    fun runWhenLoaded(action: () -> Unit) {
        pendingAction = action
    }

    /** Puts the driver's car on the map at [position], or moves it there from where it was. */
    fun updateDriverMarker(position: LatLng) {
        if (!::xMap.isInitialized) return
        val car = driverMarker
        if (car == null) {
            driverMarker = xMap.addMarker(xMap.uiSettings.position(position)
                .icon(BitmapFactory.decodeResource(resources, R.drawable.ic_car_black)))
        } else if (car.marker.position != position) {
            MarkerAnimator.animateMarker(car.marker.position, position) { at, rotation ->
                car.marker.position = at
                car.setRotation(rotation)
            }
        }
    }

    /** Taxis around the map centre; drawn only once the map is ready. */
    fun handleNearbyTaxi(taxis: Any?) {
        if (!::xMap.isInitialized || taxis == null) return
        landMarkViewModel.isMapLoaded.value = true
    }

    fun showDeepLinkExpiredDialog() {
        if (isFinishing) return
        AlertDialog.Builder(this)
            .setMessage(translationRepo.translate("expired"))
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    /** Opens the screen a banner of the ride flow points to. */
    fun openDestination(destination: Any) {
        when (destination) {
            is BelnefenDestination -> BelnefenActivity.start(this)
            is UpsellDestination -> navController.navigateToRoute(NavigationItem.RideBookingScreen.route)
        }
    }

    /** Taps on the subscription tiles of the ride flow. */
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

    // Collectors started by observeLandMarkEvents and observeBackgroundEvent;
    // each suspends for the life of the screen.
    suspend fun collectLandMarkState(): Nothing = landMarkViewModel.loadingState.collect { }
    suspend fun collectLandMarkPlaces(): Nothing = landMarkViewModel.savedPlacesState.collect { }
    suspend fun collectLandMarkSelection(): Nothing = landMarkViewModel.selectedAddress.collect {
        selectedAddress = it
        // The map shows the selected place under its pin (a place found by the pin is there already).
        if (it != null && ::xMap.isInitialized && it.getLatLng() != xMap.getCameraTarget()) moveCameraToLocation(it.getLatLng())
    }
    suspend fun collectRideState() = postAcceptanceViewModel.rideState.collect { }
    suspend fun collectMapLoaded(): Nothing = landMarkViewModel.isMapLoaded.collect { }
    suspend fun collectSheetHeight(): Nothing = postAcceptanceViewModel.sheetHeight.collect { }
    suspend fun observeRouteEvents(): Nothing = landMarkViewModel.routePositions.collect {
        isRouteDrawn = it.isNotEmpty()
    }
    suspend fun collectDestinationAddress(): Nothing = landMarkViewModel.destinationAddress.collect {
        dropOffAddress = it
    }
    suspend fun collectSheetCollapse(): Nothing = postAcceptanceViewModel.collapseSheet.collect { }

    override fun onDestroy() {
        mapPresenter?.let {
            try {
                supportFragmentManager.beginTransaction().remove(it.getFragment()).commit()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        mapPresenter = null
        super.onDestroy()
    }
}

/** The ride flow over the map, started on the route of the launching intent. */
@Composable
internal fun RenderContent(activity: MainActivity) {
    val navController = rememberNavController()
    LaunchedEffect(navController) { activity.navController = navController }
    RideMainScreen(
        selectedSearch = activity.intent?.getStringExtra(MainActivity.EXTRA_SELECTED_SEARCH) ?: activity.intent?.getStringExtra(MainActivity.EXTRA_RIDE_ID),
        startFrom = activity.intent?.getStringExtra(MainActivity.EXTRA_START_DESTINATION)
            ?: NavigationItem.DestinationSelection.route,
        landMarkViewModel = activity.landMarkViewModel,
        postAcceptanceViewModel = activity.postAcceptanceViewModel,
        sybeLiaViewModel = activity.sybeLiaViewModel,
        navController = navController,
        canNavigate = { },
        createMap = { androidx.compose.ui.viewinterop.AndroidView(factory = { android.widget.FrameLayout(it).also { v -> v.id = me.com.bravono.R.id.map } }); LaunchedEffect(Unit) { activity.createMap() } }
    )
}

/** Navigates the ride flow to the given route, keeping one copy of it on the back stack. */
internal fun NavHostController.navigateToRoute(route: String) {
    navigate(route) { launchSingleTop = true }
}
