/*
 * Hosts the map screen shared by the ride request flow: onCreate builds the map container and
 * drawer in a coroutine, then onMapReady attaches camera listeners, calls the subclass hook
 * onMapSetup and defers setupMap until after the map view's first layout. Location events from
 * EventBus move the pin and ask AreaManager for order configs by geohash, with a distance filter,
 * and onResume checks the area again. Routes are drawn as a single replaceable polyline, and the
 * camera is fitted with padding that keeps the route above the lower part of the screen. Push
 * extras, chat intents and onboarding results lead to the inbox, wallet, ride flow, splash or chat
 * screens, and generic dialogs drive logout through the first and second button callbacks.
 */
package me.com.bravono.v2.ui.ride.activities

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import com.google.android.gms.maps.model.LatLng
import com.norvevik.XmsUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import event.RideEvent
import app.ride.ui.FlagCallback
import com.github.davidmoten.geo.GeoHash
import app.maps.api.GoogleMapWrapper
import app.maps.api.MapContainer
import app.maps.api.OnMapReadyListener
import app.maps.model.MapMarker
import app.maps.model.Polyline2
import app.maps.model.PolylineBuilder
import menu.MenuListener
import app.ride.request.RideRequestHolder
import dialog.FragmentTags

import me.com.bravono.R
import me.com.bravono.application.EasyApp
import me.com.bravono.domain.managers.ActiveRideManager
import me.com.bravono.domain.managers.AreaManager
import me.com.bravono.domain.managers.SessionManager
import me.com.bravono.domain.ride.model.Position
import me.com.bravono.infrastructure.preferences.AppPreferences
import me.com.bravono.infrastructure.repository.CustomerRepositoryImpl
import me.com.bravono.infrastructure.service.location.LocationTrackingService
import me.com.bravono.infrastructure.service.location.TrackedLocation
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker
import me.com.bravono.infrastructure.service.tracking.EventTracker
import me.com.bravono.infrastructure.service.tracking.TrackingEvent
import me.com.bravono.infrastructure.service.tracking.clevertap.CleverTapKeys
import me.com.bravono.infrastructure.service.tracking.uxcam.ScreenTags
import me.com.bravono.infrastructure.service.tracking.uxcam.UxCamTracker
import me.com.bravono.infrastructure.service.utils.LocaleContextUtils
import me.com.bravono.infrastructure.service.utils.SessionValidator
import me.com.bravono.infrastructure.service.utils.core.ActivityUtils
import me.com.bravono.infrastructure.service.utils.core.CrashReporter
import me.com.bravono.models.AroundCar
import me.com.bravono.models.Driver
import me.com.bravono.network.retrofit.endpoints.CustomerEndpoints
import me.com.bravono.network.retrofit.endpoints.TopUpConfigEndpoint
import me.com.bravono.onboarding.ui.splash.SplashActivity
import me.com.bravono.presentation.menu.drawer.NavigationDrawerFragment
import me.com.bravono.utils.OnboardingLauncher
import me.com.bravono.utils.extensions.screenHeight
import me.com.bravono.v2.common.dialogs.GenericDialogFragment
import me.com.bravono.v2.common.model.AddressV2
import me.com.bravono.v2.common.model.Ride.RideDriver
import me.com.bravono.v2.common.model.Wallet
import me.com.bravono.v2.common.utils.LocationHelper
import me.com.bravono.v2.ui.RideBottomSheet
import me.com.bravono.v2.ui.chat.ChatV2Activity
import me.com.bravono.v2.ui.inbox.activity.InboxActivity
import me.com.bravono.v2.ui.ride.interactors.RideReportInteractor
import me.com.bravono.v2.ui.ride.presenters.WalletBalancePresenter
import me.com.bravono.v2.ui.ride.utils.AddressRepository
import me.com.bravono.v2.ui.ride.utils.RideFeature
import me.com.bravono.v2.ui.ride.utils.RidePreferences
import me.com.bravono.v2.ui.ride.utils.RideRequestState
import me.com.bravono.v2.ui.ride.utils.ViewSnapshot
import me.com.bravono.walletrevamp.ui.MyWalletActivity
import me.com.raltatia.repos.TranslationManager

/**
 * Base activity for the ride request flow.
 * Handles:
 * - Map management and camera controls
 * - Drawer/menu handling
 * - Flag feature management
 * - Location updates
 */
abstract class RideRequestFlowBaseActivity : RideRequestFlowBaseActivityBase(),
    FlagCallback,
    OnMapReadyListener,
    GenericDialogFragment.GenericDialogCallback,
    GoogleMapWrapper.OnCameraIdleListener, NavigationDrawerFragment.DrawerHost, MenuListener,
    GoogleMapWrapper.OnCameraMoveListener {

    // Location state
    private var lastLocation: Location? = null

    // Map setup state
    private lateinit var mapFragment: MapContainer
    /**
     * Null until onMapReady and again after onDestroy; every map helper returns early or uses safe
     * calls while it is null.
     */
    protected var map: GoogleMapWrapper? = null
    /**
     * Shared zoom: moveCameraToPosition and moveCameraToPositionWithPadding overwrite it,
     * onCameraIdle copies the map's zoom into it, and onMapReady uses it for the first camera
     * move.
     */
    protected var zoomLevel: Float = 17f
    /**
     * First assigned while the object is constructed, because the pinAddress initializer calls
     * getCurrentPinAddress; onCreate's coroutine and updatePinAddress overwrite it, and onMapReady
     * and updateCameraToCurrent move the camera to it.
     */
    protected lateinit var positionToMoveCameraTo: LatLng
    /**
     * Assigned only by updatePinAddress here; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var currentAddress: AddressV2

    // Route drawing
    private var routeCoordinates: List<Position>? = null
    /**
     * The single route line on the map; drawRoute removes it before adding a replacement, so at
     * most one route is shown.
     */
    protected var routePolyline: Polyline2? = null

    // Dialog state
    private var outOfServiceDialog: GenericDialogFragment? = null
    /**
     * When non-null, every first-button dialog click resets the pin to this address through
     * onPinAddressReset and updatePinAddress.
     */
    protected var selectedAddress: AddressV2? = null

    // Feature flag state
    protected var featureEnabled = false

    /**
     * Must be assigned before any dialog, toast or error path here translates text, or the
     * lateinit access throws.
     */
    lateinit var translationManager: TranslationManager

    // Navigation drawer
    private var drawerFragment: NavigationDrawerFragment? = null

    // Controllers and presenters (lazy initialized)
    private val rideRequestPresenter: WalletBalancePresenter by lazy {
        // Built on first access; building it also forces the lazy userModel.
        createRideRequestPresenter(this)
    }

    /**
     * Created lazily, so the Wallet lookup happens only when the presenter is first requested.
     */
    private val userModel: Wallet by lazy {
        createUserModel(this)
    }

    // Around car markers
    private val aroundCarMarkers = HashMap<AroundCar, MapMarker>()

    // Pin address
    var pinAddress: AddressV2 = getCurrentPinAddress()

    /**
     * Created once on first use, which may be the IO coroutine in onCreate through clearRouteState
     * or the main thread in onResume, whichever runs first; the RideEvent handler reuses the same
     * instance.
     */
    val rideRequestController: SessionValidator by lazy {
        createRideRequestController(this)
    }

    companion object {
        /**
         * Fragment tag under which showOutOfServiceDialog adds its dialog.
         */
        const val OUT_OF_SERVICE_TAG = "outOfService"
        private const val ROUTE_LINE_WIDTH = 8f
        /**
         * Intent extra holding the push target, an activity class name matched as a string in
         * handlePushNavigation.
         */
        const val PUSH_DATA_KEY = "pushData"
        /**
         * Set to true on the intent sent to SplashActivity; handlePromoCodeIntent reads it so an
         * intent is not bounced back to splash a second time.
         */
        const val IS_FROM_SPLASH_KEY = "isFromSplashActivity"
        const val CLEVERTAP_PUSH_DATA_KEY = "clevertap_push_data"
    }

    @Subscribe
    fun onEventMainThread(event: RideEvent?) {
        if (isStarted) {
            rideRequestController.fetchConfig(null)
        }
    }

    /**
     * Keeps the pin at the latest location and asks AreaManager for order configs, skipping the
     * request when the move is within the reported accuracy.
     */
    @Subscribe
    fun onEventMainThread(event: TrackedLocation) {
        if (!isStarted) {
            return
        }

        val location = event.location
        val lat = location.latitude
        val lng = location.longitude

        // The pin follows every location while started, even when the config request below is
        // skipped.
        pinAddress.latitude = event.location.latitude
        pinAddress.longitude = event.location.longitude

        val currentArea = AreaManager.getInstance().currentArea
        // The filter applies only once an area is known and a previous location exists; otherwise
        // configs are always requested. Example: accuracy 20 m and a 15 m move from lastLocation
        // returns here without updating lastLocation, so small moves add up against the same
        // reference point until one exceeds the accuracy.
        if (currentArea != null && lastLocation != null) {
            val distanceFromLastLocation = location.distanceTo(lastLocation!!)
            val isDiff = distanceFromLastLocation > location.accuracy
            if (!isDiff) {
                return
            }
        }

        // Configs are requested by the geohash of the new location, which then becomes the
        // reference for the next distance check.
        val formatted = GeoHash.encodeHash(lat, lng)
        AreaManager.getInstance().requestOrderConfigs(formatted)

        lastLocation = location
    }

    // ---------- Factory helpers ----------

    private fun createRideRequestController(activity: RideRequestFlowBaseActivity): SessionValidator {
        // The validator receives this activity plus new customer and top-up endpoints and an
        // address repository; the lazy property makes this run once per activity.
        return SessionValidator(
            activity,
            CustomerEndpoints(),
            TopUpConfigEndpoint(),
            AddressRepository()
        )
    }

    private fun createRideRequestPresenter(activity: RideRequestFlowBaseActivity): WalletBalancePresenter {
        return WalletBalancePresenter(RideReportInteractor(), activity.userModel)
    }

    /**
     * Obtains the wallet through Wallet.getOrCreate for this activity.
     */
    private fun createUserModel(activity: RideRequestFlowBaseActivity): Wallet {
        return Wallet.getOrCreate(activity)
    }

    // ---------- Hooks ----------

    abstract fun onPinAddressReset()

    /**
     * Called after the logout dialog's first button has logged out, refreshed the drawer and
     * cleared the feature flag.
     */
    abstract fun onLogoutComplete()

    // ---------- Common state / utils ----------

    private fun clearRouteState() {
        rideRequestController.reset()
    }

    /**
     * True when either fine or coarse location is granted; setupMap enables the my-location layer
     * only then.
     */
    private fun hasLocationPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Get center lat,lng of the map (centre screen location) as the pin address.
     *
     * @param activatePin when true, the pin uses the tracked device location instead of the
     * centre of the screen.
     * @param address optional address whose location is used for the pin
     */
    fun getCurrentPinAddress(
        activatePin: Boolean = false,
        address: AddressV2? = null
    ): AddressV2 {

        // The camera target while picking a point on the map, otherwise the fallback location; it
        // is stored as the camera destination before any of the fallbacks below.
        var latLng = getCurrentLatLng()
        positionToMoveCameraTo = latLng

        // An unset (0,0) position, or activatePin, first takes the service's fallback location and
        // then its last location. Example: camera at (0,0), fallback (0,0) and no last location
        // still yield (0,0).
        if (activatePin || latLng.latitude == 0.0 && latLng.longitude == 0.0) {
            latLng = LocationTrackingService.getFallbackLatLng()

            if (latLng.latitude == 0.0 && latLng.longitude == 0.0) {
                val loc = LocationTrackingService.lastLocation

                latLng = if (loc != null) {
                    LatLng(loc.latitude, loc.longitude)
                } else {
                    LatLng(0.0, 0.0)
                }
            }
        }
        // A given address overrides every position chosen above.
        if (address != null) {
            latLng = address.getLatLng()
        }

        // The pin address is built from the chosen position labelled with the user string, stored
        // in pinAddress and also returned.
        val user = EasyApp.getInstance().getString(R.string.user)

        pinAddress = AddressV2.fromLatLng(latLng, user)

        return pinAddress
    }

    /**
     * Logged-out users go to onboarding; logged-in users with an active ride, known in memory or
     * as a non-blank stored id, go to the inbox, and the rest go on to promo handling.
     */
    private fun handleInboxPush(
        isFromSplash: Boolean,
        isLoggedIn: Boolean
    ) {
        if (!isLoggedIn) {
            OnboardingLauncher.start(this)
        } else {
            val activeRideId = ActiveRideManager.getInstance().rideId
            val activeRideIdFromPrefs = RidePreferences.getActiveRideID()

            if (activeRideId != null || !activeRideIdFromPrefs.isBlank()) {
                openInboxAndFinish()
            } else {
                handlePromoCodeIntent(isFromSplash)
            }
        }
    }

    /**
     * This activity finishes right after starting the inbox, so it is not left underneath it.
     */
    private fun openInboxAndFinish() {
        InboxActivity.launchFromActivity(this)
        finish()
    }

    /**
     * Restarts from the splash screen carrying the push target and voucher extras, with the splash
     * flag set so the promo check does not redirect again.
     */
    private fun openSplashWithExtras() {
        // CLEAR_TOP with SINGLE_TOP reuses an existing splash instance in the task, handing it
        // this intent and clearing the activities above it, instead of stacking a new one.
        val intent = Intent(this, SplashActivity::class.java).apply {
            addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_ACTIVITY_SINGLE_TOP
            )
        }

        intent.putExtra(PUSH_DATA_KEY, this.intent.extras?.getString(PUSH_DATA_KEY))
        intent.putExtra("voucher_id", this.intent.extras?.getString("voucher_id"))
        intent.putExtra("voucher_code", this.intent.extras?.getString("voucher_code"))
        intent.putExtra(IS_FROM_SPLASH_KEY, true)

        startActivity(intent)
        finish()
    }

    /**
     * Outside the splash path, an intent with extras that lacks the splash flag is sent to splash
     * first; only intents from splash, or with no extras, reach the voucher step.
     */
    private fun handlePromoCodeIntent(isFromSplash: Boolean) {
        if (!isFromSplash) {
            val extras = intent?.extras
            if (extras != null && !extras.getBoolean(IS_FROM_SPLASH_KEY, false)) {
                openSplashWithExtras()
                return
            }
        }

        val voucherId: String? = intent?.extras?.getString("voucher_id")
        val voucherCode = intent?.extras?.getString("voucher_code")
        // Both voucher id and code must be present; if either is missing nothing is stored or
        // shown.
        if (voucherId != null && voucherCode != null) {
            AppPreferences.setActiveVoucher(
                voucherCode,
                voucherId
            )
            Toast.makeText(
                this,
                translationManager.translate("promo_code_applied_successfully"),
                Toast.LENGTH_LONG
            ).show()

            // Arriving from splash marks the promo as applied, otherwise as pending; in both cases
            // the request holder is switched to the PROMO feature.
            if (!isFromSplash) {
                RideRequestFlowActivity.setPromoPending(true)
            } else {
                RideRequestFlowActivity.setPromoApplied(true)
            }
            RideRequestHolder.initialize(this).rideFeature = RideFeature.PROMO
        }
    }

    /**
     * Routes a push target to its screen. isRestarted is passed on as the from-splash flag for
     * inbox pushes, so the onNewIntent path, which passes true, skips the splash redirect and
     * marks a voucher as applied.
     */
    fun handlePushNavigation(pushData: String, isRestarted: Boolean = false) {
        // Login state is whether the stored customer has a valid token, read once per push.
        val isLoggedIn: Boolean = CustomerRepositoryImpl.getInstance().getCustomer().hasValidToken()

        when (pushData) {
            "me.com.bravono.v2.ui.inbox.activity.InboxActivity" -> {
                handleInboxPush(
                    isRestarted,
                    isLoggedIn
                )
                return
            }

            "me.com.bravono.v2.ui.ride.activities.RideRequestFlowActivity" -> {
                // Logged out: onboarding with RIDE_REQUEST_CODE, after which a RESULT_OK in
                // onActivityResult opens the ride flow at SELECT_PICKUP.
                if (!isLoggedIn) {
                    OnboardingLauncher.start(
                        activity = this,
                        isRequestCode = true,
                        requestCode = RIDE_REQUEST_CODE
                    )
                    return
                }
                RideRequestFlowActivity.launch(
                    this,
                    null,
                    RideRequestState.SELECT_PICKUP,
                    null
                )
                return
            }

            "me.com.bravono.v2.ui.account.activities.LoginActivityV2" -> {
                // A login push is ignored when the user is already logged in.
                if (isLoggedIn) {
                    return
                }
                OnboardingLauncher.start(activity = this)
                return
            }

            "me.com.bravono.v2.ui.wallet.activities.MyWalletActivity" -> {
                // The WALLET_REQUEST_CODE result later records a wallet view in analytics and
                // opens the wallet.
                if (!isLoggedIn) {
                    // Launch onboarding
                    OnboardingLauncher.start(
                        activity = this,
                        isRequestCode = true,
                        requestCode = WALLET_REQUEST_CODE
                    )
                    return
                }
                MyWalletActivity.launch(this)
                return
            }

            "me.com.bravono.orderdelivery.presentation.checkout.pickup.SelectAddressActivity" -> {
                // Only logged-out users get onboarding here; PICKUP_REQUEST_CODE has no branch in
                // onActivityResult, and a logged-in user sees no navigation.
                if (!isLoggedIn) {
                    // Launch onboarding
                    OnboardingLauncher.start(
                        activity = this,
                        isRequestCode = true,
                        requestCode = PICKUP_REQUEST_CODE
                    )
                }
                return
            }

            "me.com.bravono.presentation.dashboard.DashboardActivity" -> {
                // The side menu is toggled two seconds later through onMenuClick on the main
                // looper.
                Handler(Looper.getMainLooper()).postDelayed(
                    {
                        openMenu(this)
                    },
                    2_000
                )
                return
            }
        }

        // Any target not matched above ends here: onboarding with INBOX_REQUEST_CODE when logged
        // out, whose OK result opens the inbox, otherwise the inbox directly.
        if (!isLoggedIn) {
            // Launch onboarding
            OnboardingLauncher.start(
                activity = this,
                isRequestCode = true,
                requestCode = INBOX_REQUEST_CODE
            )
        } else {
            // Launch inbox
            InboxActivity.launchFromActivity(this)
        }
    }

    private fun openMenu(activity: RideRequestFlowBaseActivity) {
        activity.onMenuClick()
    }

    /**
     * The side-menu event is tracked only when opening, while the dashboard event is tracked on
     * every call; while the drawer fragment is still null nothing opens or closes.
     */
    override fun onMenuClick() {
        // Close the side menu if it is open, otherwise open it
        if (drawerFragment?.isDrawerOpen() == true) {
            drawerFragment?.closeDrawer()
        } else {
            // Open the drawer
            EventTracker.trackEvent(
                CleverTapKeys.CleverTapInstance.sideMenuTargets,
                TrackingEvent("home_screen", "Menu")
            )
            drawerFragment?.openDrawer()
        }

        // Track the menu action on the home screen
        EventTracker.trackEvent(
            CleverTapKeys.EventNames.homescreenDashboard,
            TrackingEvent("home_screen")
        )
    }

    // ---------- Camera / map helpers ----------

    protected fun moveCameraToPosition(position: LatLng) {
        // Zoom comes from the map_default_zoom integer resource and padding is cleared, so the
        // target sits at the true map centre.
        zoomLevel = resources.getInteger(R.integer.map_default_zoom).toFloat()
        map?.setPadding(0, 0, 0, 0)
        map?.moveCamera(position, zoomLevel)
    }

    /**
     * Moves camera to the position on the map with a bottom padding
     */
    fun moveCameraToPositionWithPadding(position: LatLng) {
        // A bottom padding of 600 moves the visible centre upward, so the target is centred in the
        // area above that strip.
        zoomLevel = 17f
        map?.setPadding(0, 0, 0, 600)
        map?.moveCamera(position, zoomLevel)
    }

    /**
     * Shifts the map vertically by [offset] dp (negative moves it up), e.g. while the active-ride
     * banner covers the top of the bottom sheet. Nothing happens before the map is created.
     */
    fun setMapOffset(offset: Int) {
        if (!::mapFragment.isInitialized) return
        mapFragment.getView()?.translationY = ActivityUtils.dpToPx(this, offset).toFloat()
    }

    /**
     * True in the three states where the user picks a point on the map: pickup, drop-off and
     * saving an address; getCurrentLatLng then reads the camera target.
     */
    protected fun isSelectingLocationOnMap(): Boolean =
        RideBottomSheet.currentState == RideRequestState.SELECT_PICKUP_MAP ||
                RideBottomSheet.currentState == RideRequestState.SELECT_DROPOFF_MAP ||
                RideBottomSheet.currentState == RideRequestState.SAVE_ADDRESS

    /**
     * Shows an area dialog titled with invalid_address and the translated same-region message.
     */
    protected fun showSameRegionError(address: AddressV2) {
        showAreaDialog(
            getString(R.string.invalid_address),
            translationManager.translate("pickup_and_destination_address_should_be_in_same_region"),
            this
        )
    }

    /**
     * Fits the camera to a valid route with side padding of 12 percent of screen width, 120 dp at
     * the top and bottomPadding plus 30 dp below. Example: a 1080 px wide screen gives 129 px per
     * side. An invalid route instead resets the map and biases it toward the fallback location.
     */
    protected fun fitRouteInView(route: PolylineBuilder, bottomPadding: Int) {
        val map = this.map ?: return
        val myCameraPosition = map.getCameraPosition()
        var defaultLocationBias = true
        if (route.isValid) {
            myCameraPosition.include(route)
            defaultLocationBias = false
        }
        map.reset()
        if (defaultLocationBias) {
            map.setLocationBias(LocationTrackingService.getFallbackLatLng())
        } else {
            val bias = (resources.displayMetrics.widthPixels * 0.12).toInt()
            map.setPadding(
                bias,
                ActivityUtils.dpToPx(this, 120),
                bias,
                bottomPadding + ActivityUtils.dpToPx(this, 30)
            )
            try {
                map.animateCamera(myCameraPosition, 0)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Each call replaces the stored reference with a new dialog added under OUT_OF_SERVICE_TAG,
     * which the first-button handler dismisses.
     */
    protected fun showOutOfServiceDialog(address: AddressV2) {
        outOfServiceDialog = GenericDialogFragment.createFromArgs(
            Bundle().apply {
                putInt("title_id", R.string.out_of_service)
                putInt("message_id", 0)
                putString(
                    "message_text",
                    translationManager.translate("out_of_service_msg")
                )
                putInt("button_one_id", R.string.ok)
                putInt("button_one_background_color", R.color.bg_dark)
                putInt("button_one_text_color", R.color.font_normal)
                putInt("button_two_id", 0)
                putInt("button_two_background_color", 0)
                putInt("button_two_text_color", 0)
                putBoolean("is_cancelable", true)
            }
        )
        supportFragmentManager.beginTransaction()
            .add(outOfServiceDialog!!, OUT_OF_SERVICE_TAG)
            .commit()
    }

    /**
     * Copies each position into the builder from map.getProjection() and draws it; drawRoute also
     * fits the camera with a bottom padding of 70 percent of the screen height.
     */
    protected fun drawRoutePositions(routeCoordinates: List<Position>) {
        val map = this.map ?: return
        this.routeCoordinates = routeCoordinates

        val polyline = map.getProjection()
        for (pos in routeCoordinates) {
            polyline.addPoint(pos.latitude, pos.longitude)
        }

        drawRoute(polyline)
    }

    /**
     * Same drawing as drawRoutePositions, then a second fit with a bottom padding of 500; this
     * later call sets the final camera.
     */
    protected fun drawRouteAndFit(routeCoordinates: List<Position>) {
        val map = this.map ?: return
        this.routeCoordinates = routeCoordinates

        val polyline = map.getProjection()
        for (pos in routeCoordinates) {
            polyline.addPoint(pos.latitude, pos.longitude)
        }

        drawRoute(polyline)
        fitRouteInView(polyline, 500)
    }

    /**
     * Replaces the drawn route polyline and fits the route above the bottom sheet.
     */
    private fun drawRoute(route: PolylineBuilder) {
        if (map != null) {
            // The previous line is removed first, so redrawing never leaves two routes.
            if (routePolyline != null) {
                routePolyline?.remove()
                routePolyline = null
            }
            map?.let { currentMap ->
                routePolyline = currentMap.addPolyline(
                    currentMap.newPolylineOptions()
                        .width(ROUTE_LINE_WIDTH)
                        .path(route)
                        .color(ContextCompat.getColor(this, R.color.route_line))
                        .geodesic(true)
                )
                // Example: a 2000 px tall screen gives a bottom padding of 1400 plus 30 dp in
                // fitRouteInView.
                fitRouteInView(route, (screenHeight() * 0.7).toInt())
            }
        }
    }

    /**
     * Uses the camera target only while selecting on the map and once the map has a target;
     * otherwise the tracking service's fallback location.
     */
    protected fun getCurrentLatLng(): LatLng =
        if (isSelectingLocationOnMap() && map?.cameraTarget != null) {
            map?.cameraTarget!!
        } else {
            LocationTrackingService.getFallbackLatLng()
        }

    override fun onMenuRefresh() {
        drawerFragment?.refreshMenu()
    }

    fun getPresenter(): WalletBalancePresenter {
        return rideRequestPresenter
    }

    /**
     * Exposes the live table, not a copy, so subclasses add and remove markers directly.
     */
    protected fun getAroundCarMarkers(): HashMap<AroundCar, MapMarker> {
        return aroundCarMarkers
    }

    /**
     * Removes every marker from the map and clears the table, leaving it empty.
     */
    protected fun removeAroundCarMarkers() {
        // Iterate over a copy of the keys so entries can be removed from the map
        val cars = HashSet<AroundCar>()
        cars.addAll(aroundCarMarkers.keys)
        for (car in cars) {
            aroundCarMarkers[car]?.remove()
            aroundCarMarkers.remove(car)
        }
    }

    /**
     * Runs when the container reports a ready map: listeners are attached and the camera is placed
     * at positionToMoveCameraTo with the current zoom.
     */
    override fun onMapReady(map: GoogleMapWrapper) {
        this.map = map
        map.setOnCameraIdleListener(this)
        this.map?.setOnCameraMoveListener(this)
        this.map?.moveCamera(positionToMoveCameraTo, zoomLevel)

        val mView = mapFragment.getView()
        // onMapSetup runs right away, while setupMap waits for the map view's next global layout;
        // without a live view neither runs and a NullPointerException is recorded to the crash
        // reporter.
        if (mView != null && mView.viewTreeObserver.isAlive) {
            mView.viewTreeObserver.addOnGlobalLayoutListener(SetupMapListener(mView, this))
            map.setMapStyle(map.createMapStyleOptions(this))
            onMapSetup()
            return
        }
        CrashReporter.recordException(NullPointerException("mView is null")).report()
    }

    /**
     * One-shot layout listener that runs setupMap on the activity after the map view's first
     * layout.
     */
    class SetupMapListener(
        private val view: View,
        private val activity: RideRequestFlowBaseActivity
    ) : ViewTreeObserver.OnGlobalLayoutListener {

        private fun runSetupMap(activity: RideRequestFlowBaseActivity) {
            val start2 = System.currentTimeMillis()

            activity.setupMap()

            val duration = System.currentTimeMillis() - start2

            // Example: a 25 ms setup logs a warning; 16 ms or less logs nothing.
            if (duration > 16) {
                // Frame budget exceeded - log performance warning
                Log.w(
                    "RideRequestFlowBaseActivity",
                    "setupMap() took ${duration}ms (should be <16ms for 60fps)"
                )
            }
        }

        override fun onGlobalLayout() {
            val viewTreeObserver = view.viewTreeObserver
            // Removed before use so later layouts do not run setup again; the post runs setup
            // after the current layout pass.
            ActivityUtils.removeGlobalLayoutListener(viewTreeObserver, this)
            view.post {
                runSetupMap(activity)
            }
        }
    }

    /**
     * Any button one dismisses the out-of-service dialog and resets the pin; the rest acts only
     * on a GenericDialogFragment tagged "TAG_DIALOG_FRAGMENT", the tag that logout() shows its
     * dialog under.
     */
    override fun onDialogButtonOneClick(bundle: Bundle?) {
        outOfServiceDialog?.dismissAllowingStateLoss()
        selectedAddress?.let { address ->
            onPinAddressReset()
            updatePinAddress(address)
        }

        val dialogFragment = supportFragmentManager
            .findFragmentByTag("TAG_DIALOG_FRAGMENT") as? GenericDialogFragment
        if (dialogFragment == null) {
            return
        }

        val tag = dialogFragment.getDialogTag()
        if (tag != null) {
            // Confirming logout signs out, refreshes the drawer header and menu, clears
            // featureEnabled through onFlagChanged(false) and then calls the subclass hook.
            if (tag == FragmentTags.logoutTag) {
                SessionManager.getInstance().logout(this)
                drawerFragment?.updateHeaderAndMenu()
                onFlagChanged(false)
                onLogoutComplete()
            } else if (tag == "TAG_WATCH_DIALOG") {
                dialogFragment.dismissAllowingStateLoss()
            } else if (tag == "TAG_XMS_NOT_FOUND") {
                // Ends the whole process with status 1, so the dismissal below is not reached.
                System.exit(1)
            }
        }
        // Every other tag, the logout path included, ends with the dialog dismissed.
        dialogFragment.dismissAllowingStateLoss()
    }

    override fun onDialogButtonTwoClick() {
        val dialogFragment = supportFragmentManager
            .findFragmentByTag("TAG_DIALOG_FRAGMENT") as? GenericDialogFragment
        if (dialogFragment == null) {
            return
        }

        // Only the logout dialog is dismissed by the second button; a dialog with another tag or
        // no tag stays open.
        val tag = dialogFragment.getDialogTag() ?: return
        if (tag == FragmentTags.logoutTag) {
            dialogFragment.dismissAllowingStateLoss()
        }
    }

    /**
     * Update pin address with new address.
     */
    protected fun updatePinAddress(address: AddressV2) {
        // The only assignment of currentAddress here; the camera target follows it and the map is
        // recentred once it exists.
        currentAddress = address
        positionToMoveCameraTo = LatLng(currentAddress.latitude, currentAddress.longitude)
        updateCameraToCurrent()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored, and PICKUP_REQUEST_CODE has no branch, so its
        // result is dropped.
        if (resultCode != RESULT_OK) {
            return
        }
        when (requestCode) {
            WALLET_REQUEST_CODE -> {
                AnalyticsTracker.getInstance().onViewWallet()
                MyWalletActivity.launch(this)
            }
            RIDE_REQUEST_CODE -> {
                RideRequestFlowActivity.launch(this, null, RideRequestState.SELECT_PICKUP, null)
            }
            INBOX_REQUEST_CODE -> {
                InboxActivity.launchFromActivity(this)
            }
        }
    }

    // ---------- Map callbacks / setup ----------

    override fun onCameraIdle() {
        // Falls back to 16 when the map is missing.
        zoomLevel = map?.zoomLevel ?: 16f
    }

    override fun onCameraMove() {

    }

    /**
     * Subclass setup, called in onMapReady before the deferred setupMap.
     */
    protected abstract fun onMapSetup()

    @SuppressLint("MissingPermission")
    protected open fun setupMap() {
        if (map == null) {
            return
        }
        // The my-location layer needs a location permission, hence the lint suppression and this
        // check.
        if (hasLocationPermission()) {
            map?.setMyLocationEnabled(true)
        }
        map?.setMapToolbarEnabled(false)
        map?.setMyLocationButtonEnabled(false)
        map?.setIndoorEnabled(false)
        map?.setBuildingsEnabled(false)
        // Finishes by centring on positionToMoveCameraTo and syncing zoomLevel.
        updateCameraToCurrent()
    }

    protected fun addBitmapMarker(
        bitmap: Bitmap,
        location: LatLng,
        tag: String,
        zIndex: Float
    ): MapMarker? {
        // Returns null before the map is ready; otherwise it adds a marker at the given zIndex
        // with the bitmap as icon and stores the tag on it.
        val mMap = map ?: return null
        val uiSettings = mMap.getUiSettings()
        val mr = mMap.addMarker(uiSettings.icon(bitmap)
            .position(location)
            .zIndex(zIndex))
        mr.setTag(tag)
        return mr
    }


    protected fun addInfoWindowMarker(
        addressTitle: String?,
        addressDescription: String,
        position: LatLng,
        markerTag: String,
        hasDistance: Boolean = false,
        isPickup: Boolean = false,
        isDropOff: Boolean = false
    ): MapMarker? {
        // Create custom view for the info window
        val customView = layoutInflater.inflate(R.layout.custom_location_info_window_rb, null)
        customView.findViewById<TextView>(R.id.time_text_view).text = addressTitle ?: ""
        customView.findViewById<TextView>(R.id.address_description).text = addressDescription
        // Convert the custom view to a bitmap
        val bitmap = ViewSnapshot.capture(customView)

        // Add marker with the custom bitmap
        val marker = addBitmapMarker(bitmap, position, markerTag, 2f)

        // Adding an info-window marker also turns off the my-location layer.
        map?.setMyLocationEnabled(false)

        // Set anchor point for the marker: adjust so the pin tip sits at the exact LatLng
        val anchorX = if (isPickup) 0.35f else 0.4f
        // Anchor fractions are 0.35 across for a pickup marker, 0.4 for any other, and 0.2 down
        // from the top of the bitmap.
        marker?.setAnchor(anchorX, 0.2f)

        return marker
    }

    protected fun updateCameraToCurrent() {
        // Does nothing before the map exists; onCameraIdle is called directly so zoomLevel matches
        // the map after recentring.
        map?.let {
            it.setCenter(positionToMoveCameraTo)
            onCameraIdle()
        }
    }

    // ---------- Flag logic ----------

    override fun logout() {
        // The dialog tag is logoutTag and the fragment tag is TAG_DIALOG_FRAGMENT; both button
        // handlers find the dialog by the fragment tag and act on the dialog tag.
        val fragment = GenericDialogFragment.createFromArgs(
            GenericDialogFragment.buildTwoButtonArgs()
        ).setTag(FragmentTags.logoutTag)

        fragment.show(supportFragmentManager, "TAG_DIALOG_FRAGMENT")
        UxCamTracker.tagScreen(ScreenTags.LOGOUT_POPUP)
    }

    override fun onFlagChanged(isSuspended: Boolean) {
        // featureEnabled is true only when the flag is set and no ride is active. Example: true
        // during a ride gives false.
        featureEnabled = isSuspended && ActiveRideManager.getInstance().isNotInRide
    }

    // ---------- Lifecycle ----------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Guarded so a second registration, which EventBus rejects with an exception, never
        // happens.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // Runs on every creation, including recreation, so the map and drawer are always set up.
        // Until the coroutine assigns it, mapFragment stays uninitialized; onDestroy checks for this.
        run {
            lifecycleScope.launch(Dispatchers.IO) {
                // Maps are initialised and the route state reset on the IO dispatcher; fragment
                // work then returns to the main thread.
                XmsUtils.initMaps(this@RideRequestFlowBaseActivity)
                clearRouteState()

                withContext(Dispatchers.Main) {
                    drawerFragment = NavigationDrawerFragment.getInstance(
                        this@RideRequestFlowBaseActivity
                    )
                    // The map does not exist yet here, so this first camera target is the fallback
                    // location.
                    positionToMoveCameraTo = getCurrentLatLng()
                    // The container starts at that target with zoom 16, and this activity is
                    // registered as its callback.
                    mapFragment = MapContainer.create(
                        this@RideRequestFlowBaseActivity,
                        positionToMoveCameraTo,
                        16f
                    )
                    mapFragment.setCallback(this@RideRequestFlowBaseActivity)

                    // The activity may have finished while the coroutine ran; the commit is
                    // skipped then.
                    if (!isFinishing && !isDestroyed) {
                        supportFragmentManager
                            .beginTransaction()
                            .replace(R.id.map, mapFragment.getFragment())
                            .commit()
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        // Skipped when onCreate's coroutine never assigned the container; a failure removing the
        // fragment is printed and execution continues.
        if (::mapFragment.isInitialized) {
            try {
                supportFragmentManager.beginTransaction().remove(mapFragment.getFragment())
                    .commit()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        map = null
        super.onDestroy()
        // Unregistered after super.onDestroy, so no later EventBus events reach this activity.
        EventBus.getDefault().unregister(this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // Handle chat notifications
        if (intent.action == "me.com.bravono.action.CHAT_NOTIFICATION") {
            // Kept as the activity intent so handleChatNotification can read it later.
            setIntent(intent) // Store the new intent for later processing
        }

        // Handle app-opened notifications
        val intentPushData = intent.extras
        if (intentPushData != null) {
            val pushData = intentPushData.getString(PUSH_DATA_KEY)
            if (pushData != null) {
                // Inbox pushes are also stored as the activity intent, then every push is routed
                // with isRestarted true.
                if (pushData == "me.com.bravono.v2.ui.inbox.activity.InboxActivity") {
                    setIntent(intent)
                }
                handlePushNavigation(
                    pushData,
                    true
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The stored customer and ride request are refreshed from the server (throttled in the validator).
        rideRequestController.validateSession()

        // On resume the last accepted location is checked again: configs are requested when no
        // area is known, it has no geohashes, its geohashes do not prefix this location's geohash,
        // or AreaManager is disabled, after which AreaManager is enabled.
        lastLocation?.let {
            val formatted = GeoHash.encodeHash(it.latitude, it.longitude)

            if (formatted != null) {
                val currentArea = AreaManager.getInstance().currentArea
                val geohashes = currentArea?.geohashes

                if (currentArea == null ||
                    geohashes == null ||
                    !currentArea.hasGeohashPrefix(formatted) ||
                    !AreaManager.getInstance().isEnabled) {
                    AreaManager.getInstance().requestOrderConfigs(formatted)
                    AreaManager.getInstance().isEnabled = true
                }
            }
        }
    }

    /**
     * Opens chat for a chat-notification intent; any other intent, or null, is ignored.
     */
    fun handleChatNotification(intent: Intent?) {
        if (intent == null) return

        val isLoggedIn = CustomerRepositoryImpl.getInstance().getCustomer().hasValidToken()
        val action = intent.action
        if (action != null && action == "me.com.bravono.action.CHAT_NOTIFICATION") {
            // Clear the action to prevent repeated handling
            intent.action = null
            // Logged out: onboarding under PICKUP_REQUEST_CODE, whose result onActivityResult does
            // not handle.
            if (!isLoggedIn) {
                OnboardingLauncher.start(
                    activity = this,
                    isRequestCode = true,
                    requestCode = PICKUP_REQUEST_CODE
                )
            } else {
                val driverId = intent.getStringExtra(ChatV2Activity.EXTRA_CHAT_ID)

                // Picks the ride whose id equals the chat id (a ride's chat is keyed by its id).
                val ride = ActiveRideManager.getInstance().rides
                    ?.find { it.id == driverId }

                // Driver details come from the stored ride request, not from the matched ride;
                // chat opens only when both the driver and a ride with the chat id exist.
                val driverData: Driver? = AppPreferences.getRideRequest().driver

                if (driverData != null) {
                    val driver = RideDriver(
                        name = driverData.name,
                        phone = driverData.phone,
                        photo = driverData.photo,
                        rating = driverData.rating.toDouble(),
                        requestGeohash = driverData.requestGeohash,
                        requestLatitude = driverData.requestLatitude,
                        requestLongitude = driverData.requestLongitude
                    )
                    ride?.id?.let {
                        ChatV2Activity.start(
                            this,
                            it,
                            driver,
                            false
                        )
                    }
                }
            }
        }
    }

    /**
     * Wraps the base context in a localized one and sets fontScale to 1.0, so the system font size
     * does not scale this screen; a null base is passed through as null.
     */
    override fun attachBaseContext(newBase: Context?) {
        val localizedContext = newBase?.let { base ->
            LocaleContextUtils.createLocalizedContext(base)
        }
        localizedContext?.resources?.configuration?.fontScale = 1.0f
        super.attachBaseContext(localizedContext)
    }

    /**
     * Request codes shared by the onboarding launches and onActivityResult; each value is
     * distinct.
     */
    private val WALLET_REQUEST_CODE: Int = 11
    private val PICKUP_REQUEST_CODE: Int = 22
    private val RIDE_REQUEST_CODE: Int = 33
    private val INBOX_REQUEST_CODE: Int = 4
}
