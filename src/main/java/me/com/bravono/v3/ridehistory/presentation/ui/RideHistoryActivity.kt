/*
 * Shows a rider's ride history and the details of one ride in a Compose navigation graph, with a
 * Google map of the ride's pickup, dropoff and route embedded in the details screen. onCreate
 * inflates the binding and calls initScreen, which passes area data, any pending deep link and the
 * push extras to RideHistoryViewModel, starts collecting its events and state, and then builds the
 * Compose content. Ride data arrives as a RideHistoryResponse from the intent, from a fetch by
 * ride id or from the view model's state. It is converted into the rideHistory field, which the
 * map drawing, rating dialog, rebook/reverse and report-issue paths read. Three flags that record
 * entry from a push or a deep link decide whether back pops the graph or opens the ride request
 * flow and finishes.
 */
package me.com.bravono.v3.ridehistory.presentation.ui

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.github.davidmoten.geo.GeoHash
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import app.ride.request.RideRequestHolder
import navigation.NavigationListener
import navigation.DeepLinkProvider
import app.navigation.DarbNavigation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import me.com.bravono.R
import me.com.bravono.databinding.ActivityRideHistoryBinding
import me.com.bravono.deepLink.childNavigationRouter.RideDetailRouter
import me.com.bravono.deepLink.model.NavigationModel
import me.com.bravono.deepLink.parentNavigationRouter.DeepLinkRoute
import me.com.bravono.domain.managers.AreaManager
import me.com.bravono.domain.ride.model.GeoLocation
import me.com.bravono.infrastructure.network.response.helpcenter.Items
import me.com.bravono.infrastructure.network.response.ride.RideHistoryResponse
import me.com.bravono.infrastructure.service.location.LocationTrackingService
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker
import me.com.bravono.infrastructure.service.tracking.EventProperties
import me.com.bravono.infrastructure.service.tracking.clevertap.CleverTapEvents
import me.com.bravono.infrastructure.service.tracking.EventTracker
import me.com.bravono.infrastructure.service.tracking.uxcam.ScreenTags
import me.com.bravono.infrastructure.service.tracking.uxcam.UxCamTracker
import me.com.bravono.infrastructure.service.utils.LocaleContextUtils
import me.com.bravono.infrastructure.service.utils.core.DialogUtils
import me.com.bravono.infrastructure.service.utils.core.StringUtils
import me.com.bravono.infrastructure.service.utils.core.DateUtils2
import me.com.bravono.models.RideHistory
import me.com.bravono.models.enums.CTAType
import me.com.bravono.presentation.shared.widgets.core.ProgressDialogs
import me.com.bravono.utils.AppNavigator
import me.com.bravono.utils.androidComponents.Utils
import me.com.bravono.v2.common.model.AddressV2
import me.com.bravono.v2.ui.ride.activities.RideRequestFlowActivity
import me.com.bravono.v2.ui.ride.fragments.RevampedRatingDialogFragment
import me.com.bravono.v2.ui.ride.utils.RideFeature
import me.com.bravono.v3.MainActivity
import me.com.bravono.v3.extensions.setTransparentSystemBars
import me.com.bravono.v3.landmark.data.model.LandmarkParam
import me.com.bravono.v3.landmark.presentation.ui.navigation.LandmarkNavigationHost
import me.com.bravono.v3.landmark.presentation.ui.navigation.NavigationItem
import me.com.bravono.v3.landmark.presentation.ui.navigation.navigateBack
import me.com.bravono.v3.postacceptance.presentation.ui.components.rememberCancellationStateRideDetail
import me.com.bravono.v3.reportanissue.presentation.ui.ReportAnIssueActivity
import me.com.bravono.v3.ridehistory.data.models.RideDetailsHandlers
import me.com.bravono.v3.ridehistory.data.models.RideHistoryIntent
import me.com.bravono.v3.ridehistory.presentation.ui.components.RideDetailsScreen
import me.com.bravono.v3.ridehistory.presentation.ui.components.Screen
import me.com.bravono.v3.ridehistory.presentation.ui.components.rememberRideHistoryState
import me.com.bravono.v3.ridehistory.presentation.viewmodels.RideHistoryUiEvent
import me.com.bravono.v3.ridehistory.presentation.viewmodels.RideHistoryViewModel
import me.com.raltatia.repos.TranslationManager
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme

/**
 * Acts as the map-ready callback for the embedded SupportMapFragment and as the listener for the
 * rating dialog. It also acts as the deep-link provider and navigation listener for ride-detail
 * routing, and as the landmark navigation host.
 */
class RideHistoryActivity :
    RideHistoryBaseActivity(),
    OnMapReadyCallback,
    RevampedRatingDialogFragment.RatingDialogListener,
    LandmarkNavigationHost,
    DeepLinkProvider,
    NavigationListener {

    override fun getDeepLinkRoute(): DeepLinkRoute = DeepLinkRoute.RIDE_DETAILS_SCREEN

    /**
     * Set only in onMapReady, so every marker, camera and polyline call must run after the map
     * callback has fired.
     */
    private lateinit var mMap: GoogleMap

    lateinit var translationManager: TranslationManager

    val viewModel: RideHistoryViewModel by viewModels()

    /**
     * Built from rideHistoryResponse whenever a response arrives; a failing conversion falls back
     * to an empty RideHistory rather than null. Map drawing, the rating dialog and report-issue
     * lookups read it.
     */
    private var rideHistory: RideHistory? = null

    private var progressDialog: Dialog? = null

    /**
     * Read from the intent in setUI; the Fragment overload of start never puts it, so that path
     * always yields false.
     */
    private var isScheduleRide = false
    /**
     * Holds the last response used for the details screen, from the intent or a fetch by ride id.
     * In initActivityBinding it takes priority over the response held in the view model state.
     */
    private var rideHistoryResponse: RideHistoryResponse? = null

    /**
     * These three flags are set when the screen is entered from a push notification, a rideDetail
     * deep link or a rideRating deep link. Any one of them makes back start the ride request flow
     * and finish instead of popping the graph.
     */
    private var fromPush = false
    private var rideDetailRequested = false
    private var rideRatingRequested = false

    private lateinit var navController: NavHostController
    private lateinit var binding: ActivityRideHistoryBinding

    /**
     * Kept so fitMapToMarkers can build bounds from their positions; they stay null when the
     * geohash is missing or fails to decode.
     */
    private var pickupMarker: Marker? = null
    private var dropoffMarker: Marker? = null
    /**
     * Removed before a new route is drawn, so repeated map-load callbacks replace the line instead
     * of stacking copies.
     */
    private var routePolyline: Polyline? = null
    private var routeBoundsBuilder: PolylineOptions? = null
    private var awaitingResult = false
    /**
     * Registered in initScreen with this activity as lifecycle owner. The ride details handlers
     * also call it directly, so the details screen's own back control follows the same
     * push/deep-link rule.
     */
    private val backPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // When the screen was entered from a push, a ride-detail deep link or a
                // ride-rating deep link, back starts the ride request flow instead of popping the
                // graph, and this activity is finished.
                if (fromPush || rideDetailRequested || rideRatingRequested) {
                    openRideRequestFlow()
                    finishIfNotFinishing()
                } else {
                    navController.navigateBack(this@RideHistoryActivity)
                }
            }
        }
    /**
     * Added to and removed from the NavController inside a DisposableEffect, so one listener
     * instance is attached per controller and detached when the composition leaves.
     */
    private val destinationListener =
        NavController.OnDestinationChangedListener { _, destination, _ ->
            onDestinationChanged(destination)
        }

    companion object {
        private const val RATING_FRAGMENT_TAG = "rating_fragment"
        const val EXTRA_START_DESTINATION = "start_destination"
        /**
         * EXTRA_FROM_PUSH and EXTRA_RIDE_ID are read together in readPushExtras; the ride id is
         * used only when the push flag is true.
         */
        const val EXTRA_FROM_PUSH = "from_push"
        /**
         * Used as a key in the Bundle handed to the login navigation, not as an extra that this
         * activity reads.
         */
        const val EXTRA_SESSION_INVALID = "sessionInvalid"
        const val EXTRA_RIDE_ID = "rideId"
        const val EXTRA_IS_SCHEDULE_RIDE = "is_schedule_ride"
        /**
         * Private because only the start helpers write this parcelable and only
         * getRideHistoryResponseFromIntent reads it.
         */
        private const val EXTRA_RIDE_HISTORY_RESPONSE = "ride_history_response"

        /**
         * The response and the schedule flag are optional; startDestination is required and
         * becomes the NavHost start route, overriding the deep-link based choice.
         */
        @JvmStatic
        fun start(
            context: Context,
            rideHistoryResponse: RideHistoryResponse? = null,
            startDestination: String,
            isScheduleRide: Boolean? = false,
        ) {
            context.startActivity(
                Intent(context, RideHistoryActivity::class.java)
                    .putExtra(EXTRA_RIDE_HISTORY_RESPONSE, rideHistoryResponse)
                    .putExtra(EXTRA_START_DESTINATION, startDestination)
                    .putExtra(EXTRA_IS_SCHEDULE_RIDE, isScheduleRide),
            )
        }

        /**
         * Puts no schedule flag, so a screen opened through this overload is treated as a
         * non-scheduled ride.
         */
        @JvmStatic
        fun start(
            fragment: Fragment,
            rideHistoryResponse: RideHistoryResponse? = null,
            startDestination: String,
        ) {
            fragment.startActivity(
                Intent(fragment.context, RideHistoryActivity::class.java)
                    .putExtra(EXTRA_RIDE_HISTORY_RESPONSE, rideHistoryResponse)
                    .putExtra(
                        EXTRA_START_DESTINATION,
                        startDestination,
                    ),
            )
        }
    }

    /**
     * Sets up area data, back handling and pending deep links, then starts observing and builds the UI.
     */
    private fun initScreen() {
        // Area details go to the view model first, so any ride fetch triggered by the deep link or
        // push below already has country and area codes.
        setupAreaDetails()
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
        // A pending deep link is handled before setUI, so rideDetailRequested is already set when
        // setUI copies it into the details handlers and the NavHost picks its start route.
        DarbNavigation.navigationModel?.let { onNavigate(it) }
        readPushExtras()
        // Gives later reads a non-null object until a response replaces it.
        rideHistory = RideHistory()
        observeEvents()
        observeUiStates()
        setUI()
    }

    /**
     * Loads the ride when the screen was opened from a push notification.
     */
    private fun readPushExtras() {
        // Compared with true because intent is nullable; a missing intent counts as not from push.
        fromPush = intent?.getBooleanExtra(EXTRA_FROM_PUSH, false) == true
        val rideId = intent?.getStringExtra(EXTRA_RIDE_ID)
        if (fromPush) {
            getRideDataOnBasisOfRideId(rideId)
        }
    }

    /**
     * Collection is bound to the STARTED state: it stops when the activity stops and restarts on
     * the next start. The toast observer runs in its own child coroutine beside the event flow.
     */
    private fun observeEvents() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { ToastEventObserver(this@RideHistoryActivity).invokeSuspend() }
                // Each UI event is mapped to a single activity action; event types not listed fall
                // through to the else branch and are ignored here.
                viewModel.uiEvents.onEach { event ->
                    when (event) {
                        is RideHistoryUiEvent.HideProgress -> {
                            dismissProgressView()
                        }

                        is RideHistoryUiEvent.ShowProgress -> {
                            showProgressView()
                        }

                        is RideHistoryUiEvent.ShowSessionInvalidDialog -> {
                            showSessionInvalid()
                        }

                        is RideHistoryUiEvent.ShowRatingDialog -> {
                            showRatingDialog()
                        }

                        is RideHistoryUiEvent.OpenRideRequest -> {
                            openRideRequestFlow()
                        }

                        is RideHistoryUiEvent.OnRebookClicked -> {
                            rebookOrReverseRide(event.rideHistory, false)
                        }

                        is RideHistoryUiEvent.OnReverseClicked -> {
                            rebookOrReverseRide(event.rideHistory, true)
                        }

                        is RideHistoryUiEvent.OpenNeedHelp -> {
                            openRideRequestFromHelpCenter()
                        }

                        is RideHistoryUiEvent.OnHelpCenterItemClick -> {
                            openHelpCenterItem(event.rideHistoryResponse)
                        }

                        is RideHistoryUiEvent.OnHelpCenterItemsLoaded -> {
                            openReportIssue(event.items)
                        }

                        is RideHistoryUiEvent.Close -> {
                            finishIfNotFinishing()
                        }

                        else -> Unit
                    }
                }.launchIn(this)
            }
        }
    }

    /**
     * Only the rideDetails part of the state is consumed; it refreshes rideHistory without
     * touching rideHistoryResponse.
     */
    private fun observeUiStates() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.onEach { state ->
                    state.rideDetails?.let { updateRideHistory(it) }
                }.launchIn(this)
            }
        }
    }

    private fun finishIfNotFinishing() {
        // Guards against calling finish twice, because back handling and a Close event can both
        // end the screen.
        if (!isFinishing) {
            finish()
        }
    }

    /**
     * Nothing to do when the rating dialog is dismissed.
     */
    override fun onDismiss() {
    }

    /**
     * Closes the screen.
     */
    fun onRatingClosed() {
        finish()
    }

    /**
     * Stores the submitted rating and opens the ride request flow.
     */
    override fun onRated(
        rating: Int,
        amount: Double?,
    ) {
        // The stars are kept on the local RideHistory and pushed to the view model before the ride
        // request flow opens, so both hold the submitted value.
        rideHistory?.rating =
            RideHistory.Rating().also {
                it.stars = rating
            }
        viewModel.updateRating(rating)
        openRideRequestFlow()
    }

    /**
     * This method is mainly used to open RideRequestActivity
     */
    private fun openRideRequestFlow() {
        val intent = Intent(this@RideHistoryActivity, RideRequestFlowActivity::class.java)
        startActivity(intent)
    }

    /**
     * Opens RideRequestActivity from the help center.
     */
    private fun openRideRequestFromHelpCenter() {
        // Same target as openRideRequestFlow, but with the FROM_HELP_CENTER extra set to true so
        // the flow can tell this entry apart.
        val intent =
            Intent(
                this@RideHistoryActivity,
                RideRequestFlowActivity::class.
                    java,
            ).putExtra("FROM_HELP_CENTER", true)
        startActivity(intent)
    }

    /**
     * Adds the pickup and dropoff markers and fits the camera to them.
     */
    private fun drawMarkers() {
        // The pickup marker needs only a geohash, but the dropoff marker also needs the non-blank
        // check in hasDropoffLocation. The camera is fitted after both adds so it sees whichever
        // markers were created.
        rideHistory?.pickupAddress?.geohash?.let { addPickupMarker(it) }
        if (hasDropoffLocation()) {
            rideHistory?.destinationAddress?.geohash?.let { addDropoffMarker(it) }
        }
        fitMapToMarkers()
    }

    /**
     * Sends the user to the session invalid flow.
     */
    private fun showSessionInvalid() {
        // The bundle carries EXTRA_SESSION_INVALID as true so the login screen receives the
        // session-invalid state.
        AppNavigator.navigateToLogin(
            this,
            true,
            Bundle().apply { putBoolean(EXTRA_SESSION_INVALID, true) },
            true,
            1,
        )
    }

    /**
     *
     * This method is used to populate data from passed data
     *
     */
    private fun setUI() {
        // The same flag is sent through handleRideHistoryResponse and to both view-model setters
        // below, so the scheduled and non-scheduled paths stay aligned.
        isScheduleRide = intent?.getBooleanExtra(EXTRA_IS_SCHEDULE_RIDE, false) == true
        val responseFromIntent = getRideHistoryResponseFromIntent()
        // When the flag is true the response goes to the view model as OpenScheduledRide and
        // rideHistoryResponse stays unset, so the block below is skipped.
        handleRideHistoryResponse(responseFromIntent, isScheduleRide)

        viewModel.setScheduleRide(isScheduleRide)
        viewModel.setScheduledRideView(isScheduleRide)

        // For example, a response whose rating has stars 4 rebuilds rideHistory and calls
        // updateRating(4); a response with no rating leaves the view model's rating unchanged.
        rideHistoryResponse?.let { response ->
            rideHistory =
                runCatching {
                    RideHistory(response)
                }.getOrElse { RideHistory() }
            response.rating?.let {
                viewModel.updateRating(it.stars)
            }
        }

        // rideDetailRequested is copied here as a Boolean value, so a deep link handled after this
        // point does not change what the handlers carry.
        val rideDetailsHandlers =
            RideDetailsHandlers(
                viewModel::getRideHistoryText,
                {
                    backPressedCallback.handleOnBackPressed()
                },
                rideDetailRequested,
            )
        initActivityBinding(rideDetailsHandlers)
    }

    private fun initActivityBinding(rideDetailsHandlers: RideDetailsHandlers) {
        // Everything in this block needs binding, so it must run after onCreate has inflated it.
        binding.composeView.setContent {
            // The lateinit navController is assigned during the first composition; the back
            // handlers that call navigateBack depend on it.
            navController = rememberNavController()
            DisposableEffect(navController) {
                navController.addOnDestinationChangedListener(destinationListener)
                onDispose { navController.removeOnDestinationChangedListener(destinationListener) }
            }
            val state = rememberRideHistoryState(viewModel)
            val startDestination = intent?.getStringExtra(EXTRA_START_DESTINATION)
            val cancellationState by rememberCancellationStateRideDetail(viewModel)
            // rideHistoryResponse is a plain field, read when this content composes; the ride
            // passed through the state's goToRideDetails pair is used only when the field is null.
            val response = rideHistoryResponse ?: state.goToRideDetails?.second
            AppTheme {
            // The start route is chosen in this order: the intent's start destination, then the
            // details screen when a rideDetail deep link was handled, and otherwise the history
            // list.
            NavHost(
                navController,
                startDestination =
                    (
                        startDestination
                            ?: (if (rideDetailRequested) Screen.RideDetailsScreen.route else Screen.RideHistoryScreen.route)
                    ),
            ) {
                composable(Screen.RideHistoryScreen.route) {
                    RideHistoryScreen(
                        navController = navController,
                        state = state,
                        onAction = ::onAction,
                        rideHistoryText = { translationManager.getString(it) },
                    )
                }
                composable(Screen.RideDetailsScreen.route) {
                    RideDetailsScreen(
                        handlers = rideDetailsHandlers,
                        rideHistoryState = state,
                        rideHistoryDetails = response,
                        onRideHistoryAction = ::onAction,
                        createMap = { createMap() },
                    )
                }
            }
            // The sheet's scope and state are remembered here so dismiss and the sheet content
            // share them; visibility comes from cancellationState.cancelRideSheetVisibility.
            val sheetScope = androidx.compose.runtime.rememberCoroutineScope()
            val sheetState = androidx.compose.material3.rememberModalBottomSheetState(skipPartiallyExpanded = true)
            me.com.synetra.components.ListingBottomSheet(
                isBottomSheetVisible = cancellationState.cancelRideSheetVisibility,
                onDismissRequest = { hideRideSheet(sheetScope, sheetState, this@RideHistoryActivity) },
                sheetState = sheetState,
            ) {
                ListingBottomSheetContent(this, sheetScope, sheetState, this@RideHistoryActivity, cancellationState)
            }
            }
        }
    }

    /**
     * Hosts the map fragment inside the compose hierarchy.
     */
    @Composable
    private fun createMap() {
        // Held in Compose state so the update block below can reach the fragment created inside
        // the factory.
        var mapHolder by remember { mutableStateOf<SupportMapFragment?>(null) }
        AndroidView(
            factory = { context ->
                FrameLayout(context).also { layout ->
                    layout.id = R.id.map_container
                    // The map starts at zoom 14 over the last known location from
                    // LocationTrackingService; markers and the route are drawn later, in
                    // onMapLoaded.
                    mapHolder =
                        SupportMapFragment.newInstance(
                            GoogleMapOptions().camera(
                                CameraPosition.fromLatLngZoom(LocationTrackingService.getLastKnownLatLng(), 14f),
                            ),
                        )
                    // The fragment is placed into the FrameLayout through its id, so the layout
                    // must carry R.id.map_container before the transaction commits.
                    mapHolder?.let { fragment ->
                        supportFragmentManager.beginTransaction().replace(R.id.map_container, fragment).commit()
                    }
                }
            },
            update = {
                mapHolder?.getMapAsync(this@RideHistoryActivity)
            },
        )
    }

    /**
     * The Boolean in the pair gates the update. For example, (true, response) rebuilds
     * rideHistory, while (false, response) or (true, null) leave it unchanged.
     */
    private fun updateRideHistory(content: Pair<Boolean, RideHistoryResponse?>) {
        // This is mainly used for which case we using RideHistory Object data into Composable View
        if (content.first && content.second != null) {
            content.second?.let { rideHistoryResponse ->
                rideHistory =
                    runCatching {
                        RideHistory(rideHistoryResponse)
                    }.getOrElse { RideHistory() }
            }
        }
    }

    /**
     * This method is used to get object of rideHistoryResponse from intent
     */
    private fun getRideHistoryResponseFromIntent(): RideHistoryResponse? {
        // API 33 and above use the typed getParcelableExtra overload; older versions use the
        // untyped one, with its deprecation warning suppressed.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent?.getParcelableExtra(
                EXTRA_RIDE_HISTORY_RESPONSE,
                RideHistoryResponse::class.java,
            )
        } else {
            @Suppress("DEPRECATION")
            intent?.getParcelableExtra(EXTRA_RIDE_HISTORY_RESPONSE)
        }
    }

    private fun onDestinationChanged(destination: NavDestination) {
        // Only the details route tags a screen; the history route and any other route do nothing.
        when (destination.route) {
            Screen.RideHistoryScreen.route -> Unit

            Screen.RideDetailsScreen.route -> {
                // UxCam screen tagging for ride detail screen
                UxCamTracker.tagScreen(ScreenTags.RIDE_DETAIL_SCREEN)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reset each time the activity returns to the foreground.
        awaitingResult = false
    }

    /**
     * RideDetailRouter reports the deep-link name and its parameter. The names handled here are
     * rideDetail and rideRating, which set their flag and fetch the ride when the parameter is not
     * blank. A null name also clears the pending model. In these three branches
     * DarbNavigation.navigationModel is cleared, so the same link is not handled again on the next
     * initScreen.
     */
    override fun onNavigate(navigationModel: NavigationModel) {
        RideDetailRouter.navigate(
            navigationModel,
        ) { deepLinkName: String?, param: String? ->
            when (deepLinkName) {
                null -> {
                    DarbNavigation.navigationModel = null
                }
                "rideDetail" -> {
                    if (!param.isNullOrBlank()) {
                        rideDetailRequested = true
                        getRideDataOnBasisOfRideId(param)
                    }
                    DarbNavigation.navigationModel = null
                }
                "rideRating" -> {
                    if (!param.isNullOrBlank()) {
                        rideRatingRequested = true
                        getRideDataOnBasisOfRideId(param)
                    }
                    DarbNavigation.navigationModel = null
                }
            }
        }
    }

    /**
     * Passes the current country and area code to the view model.
     */
    private fun setupAreaDetails() {
        // A missing area or country gives an empty country code instead of null.
        val countryCode =
            AreaManager
                .getInstance()
                ?.currentArea
                ?.country
                ?.code ?: ""
        val areaCode = AreaManager.getInstance().currentAreaCode
        viewModel.setAreaDetails(countryCode, areaCode)
    }

    /**
     * Requests the ride details for the given ride id and keeps the result.
     */
    private fun getRideDataOnBasisOfRideId(rideId: String?) {
        // A null ride id makes no request. For a non-null id the callback stores the response,
        // sends its stars (or 0 when there is no rating) to the view model and rebuilds
        // rideHistory.
        rideId?.let { id ->
            viewModel
                .fetchRideDetails(
                    rideId = id,
                    callback = { response: RideHistoryResponse? ->
                        response?.let { responseData: RideHistoryResponse ->
                            rideHistoryResponse = responseData
                            viewModel.updateRating(responseData.rating?.stars ?: 0)
                            rideHistory =
                                runCatching {
                                    RideHistory(responseData)
                                }.getOrElse { RideHistory() }
                        }
                        lifecycleScope.launch(Dispatchers.Main) {
                            // Handle Ride Ratings fragment dialog
                            if (rideRatingRequested) {
                                showRatingDialog()
                            }
                        }
                    },
                )
        }
    }

    /**
     * Forwards a scheduled ride to the view model, otherwise keeps the response.
     */
    private fun handleRideHistoryResponse(
        rideHistoryResponse: RideHistoryResponse? = null,
        isRequestedAsBookNow: Boolean? = false,
    ) {
        // A null response does nothing. A true flag sends the data to the view model as a
        // scheduled ride; otherwise the data is stored for the details screen.
        rideHistoryResponse?.let { data ->
            if (isRequestedAsBookNow == true) {
                viewModel.onAction(RideHistoryIntent.OpenScheduledRide(data))
            } else {
                this.rideHistoryResponse = data
            }
        }
    }

    /**
     * This Method is used to show Progress dialog before any API call
     */
    internal fun showProgressView() {
        // The dialog is created once and reused; the isShowing check keeps repeated ShowProgress
        // events from calling show on a dialog already on screen.
        if (progressDialog == null) {
            progressDialog =
                ProgressDialogs.create(
                    this,

                        translationManager.getString(
                            "please_wait",
                        ),
                )
        }
        if (progressDialog?.isShowing != true) {
            progressDialog?.show()
        }
    }

    /**
     * This Method is used to hide Progress dialog when API calling finish
     */
    internal fun dismissProgressView() {
        // Dismissal goes through DialogUtils inside lifecycleScope, tied to this activity's
        // lifecycle; a dialog that was never created is passed as null.
        lifecycleScope.launch {
            DialogUtils.dismissDialog(
                progressDialog,
            )
        }
    }

    /**
     * Shows the rating dialog unless it is already added.
     */
    private fun showRatingDialog() {
        // The tag lookup prevents a second rating dialog, for example when both a rating deep link
        // and a ShowRatingDialog event arrive.
        if (supportFragmentManager.findFragmentByTag(RATING_FRAGMENT_TAG) == null) {
            val transaction = supportFragmentManager.beginTransaction()
            val history = rideHistory
            // The ride date is formatted only when createdAt exists; otherwise the dialog receives
            // null for it.
            val rideDate = history?.createdAt?.let { DateUtils2.getInstance()?.formatShortDate(it) }
            transaction.add(RevampedRatingDialogFragment.newInstance(history, rideDate, null), RATING_FRAGMENT_TAG).commit()
        }
    }

    override fun onMapReady(map: GoogleMap) {
        mMap = map
        // Drawing waits for the map-loaded callback, so markers, camera fitting and the route are
        // applied to a fully loaded map.
        mMap.setOnMapLoadedCallback(
            object : GoogleMap.OnMapLoadedCallback {
                override fun onMapLoaded() = Unit.also {
                    mMap.setMyLocationEnabled(false)
                    mMap.uiSettings.setMyLocationButtonEnabled(false)
                    drawMarkers()
                    drawRoute(rideHistory?.estimatedFare?.routeCoordinates)
                }
            },
        )
        // All gestures are turned off, so the map only displays the ride and the camera moves only
        // through fitMapToMarkers.
        mMap.uiSettings.setAllGesturesEnabled(false)
    }

    /**
     * This method is used for create Location Marker
     */
    private fun addPickupMarker(content: String) {
        // A geohash that fails to decode returns early without a marker, so pickupMarker keeps its
        // previous value.
        val pickupLatLng = runCatching { GeoHash.decodeHash(content).let { LatLng(it.lat, it.lon) } }.getOrNull() ?: return
        this.pickupMarker = mMap.addMarker(
            MarkerOptions()
                .position(pickupLatLng)
                .icon(
                    BitmapDescriptorFactory.fromBitmap(getDrawable(
                        R.drawable.map_pin_pickup,
                    )!!.toBitmap(40, 40)),
                ),
        )
    }

    /**
     * Creates the dropoff marker.
     */
    private fun addDropoffMarker(content: String) {
        // Same decoding rule as the pickup marker; the dropoff icon is drawn at 50 by 50 pixels
        // against 40 by 40 for pickup.
        val dropoffLatLng = runCatching { GeoHash.decodeHash(content).let { LatLng(it.lat, it.lon) } }.getOrNull() ?: return
        this.dropoffMarker = mMap.addMarker(
            MarkerOptions()
                .position(dropoffLatLng)
                .icon(
                    BitmapDescriptorFactory.fromBitmap(getDrawable(
                        R.drawable.map_pin_dropoff,
                    )!!.toBitmap(50, 50)),
                ),
        )
    }

    /**
     * With one marker the camera jumps to it at zoom 14. With both it animates to their bounds
     * with 150 pixels of padding, after stopping any running animation. With neither, the bounds
     * builder has no points, and the resulting exception is caught and printed.
     */
    private fun fitMapToMarkers() {
        try {
            val builder = LatLngBounds.builder()
            pickupMarker?.let { builder.include(it.position) }
            dropoffMarker?.let { builder.include(it.position) }
            when {
                dropoffMarker != null && pickupMarker == null -> {
                    dropoffMarker!!.position?.let { mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(it, 14f)) }
                }

                pickupMarker != null && dropoffMarker == null -> {
                    pickupMarker!!.position?.let { mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(it, 14f)) }
                }

                else -> {
                    mMap.stopAnimation()
                    mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 150))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns true when the ride has a dropoff address with a geohash.
     */
    private fun hasDropoffLocation(): Boolean {
        val geohash = rideHistory?.destinationAddress?.geohash
        // Both conditions must hold: a destination address object and a geohash that StringUtils
        // treats as not blank.
        return rideHistory?.destinationAddress != null && StringUtils.isNotBlank(
            geohash,
        )
    }

    /**
     * Method is used to construct Polyline
     */
    private fun drawRoute(listData: List<GeoLocation>?) {
        // A null or empty list leaves any existing route in place.
        if (listData.isNullOrEmpty()) return

        val boundsBuilder = PolylineOptions()
        for (geo in listData) {
            boundsBuilder.add(LatLng(geo.latitude, geo.longitude))
        }
        // Keeps the options built from the coordinates; the polyline added below uses the same
        // object after width, geodesic and color are set on it.
        routeBoundsBuilder = boundsBuilder

        if (routePolyline != null) {
            routePolyline?.remove()
            routePolyline = null
        }

        // The route is drawn 9 pixels wide and geodesic, in the map road color resource.
        routePolyline =
            mMap.addPolyline(
                boundsBuilder
                    .width(9f)
                    .geodesic(true)
                    .color(
                        ContextCompat.getColor(this, R.color.map_blue_road_color),
                    ),
            )
    }

    /**
     *
     * This method is used to Return Class Name of [RideHistoryActivity]
     */
    fun getActivityName(): String = RideHistoryActivity::class.java.name

    /**
     * Prepares the booking data for a rebook or a reverse ride and opens the booking screen.
     */
    private fun rebookOrReverseRide(
        rideResponse: RideHistory?,
        isRebookOrReverse: Boolean = false,
    ) {
        // isRebookOrReverse true means reverse. For a ride from A to B, rebook gives fromAddress A
        // and toAddress B, while reverse gives fromAddress B and toAddress A. The landmarks are
        // swapped the same way below.
        rideResponse ?: return

        val rideModel = rideResponse
        val fromAddress = buildAddress(rideModel, !isRebookOrReverse)
        val toAddress = buildAddress(rideModel, isRebookOrReverse)

        // Landmarks are matched by locationUsedAt against the CTAType values, ignoring case, and
        // only the first match of each kind is used.
        val pickupLandmarkParam =
            rideResponse.landmarks?.firstOrNull { item ->
                item.locationUsedAt?.equals(
                    CTAType.PICK_UP.value,
                    ignoreCase = true,
                ) == true
            }
        val destinationLandmarkParam =
            rideResponse.landmarks?.firstOrNull { item ->
                item.locationUsedAt?.equals(CTAType.DESTINATION.value, ignoreCase = true) == true
            }
        val (updatedPickup, updatedDestination) =
            if (isRebookOrReverse) {
                destinationLandmarkParam to pickupLandmarkParam
            } else {
                pickupLandmarkParam to destinationLandmarkParam
            }

        // Each landmark is rewritten for the role it now plays. After a reverse, the old
        // destination landmark is relabelled as pickup.
        val updatedFromLandmarkParam =
            updatedPickup?.let {
                updateLandmarkParam(
                    it,
                    CTAType.PICK_UP.value,
                )
            }
        val updatedToLandmarkParam =
            updatedDestination?.let {
                updateLandmarkParam(
                    it,
                    CTAType.DESTINATION.value,
                )
            }

        // The booking data goes into the RideRequestHolder instance returned for this context
        // before MainActivity starts, so the booking screen can read pickup, dropoff, landmarks,
        // area and feature from it.
        val extensions = RideRequestHolder.initialize(this)
        val currentArea = AreaManager.getInstance().currentArea
        extensions.rideArea = currentArea
        // A landmark is attached to an address only when both exist; the address itself is stored
        // even when it has no landmark, and null when buildAddress rejected it.
        fromAddress?.apply {
            updatedFromLandmarkParam?.let {
                landmarkParam = it
                extensions.pickupLandmarkId = it.landmarkId
            }
        }
        extensions.pickupAddress = fromAddress
        toAddress?.apply {
            updatedToLandmarkParam?.let {
                landmarkParam = it
                extensions.dropoffLandmarkId = it.landmarkId
            }
        }
        extensions.dropOffAddress = toAddress
        extensions.rideFeature = if (isRebookOrReverse) RideFeature.REVERSE else RideFeature.REBOOK
        MainActivity.start(
            context = this,
            destination = NavigationItem.RideBookingScreen.route,
            rideHistory = rideModel,
        )
    }

    /**
     * The role decides which pair of fields is filled. For pickup, pickupLandmarkName and
     * pickupLandMarkAddress get the landmark address, or the landmark name when there is no
     * address, and both destination fields become null. The reverse holds for destination.
     * doorVisible defaults to true and landmarkPointName falls back to the landmark name.
     */
    private fun updateLandmarkParam(
        landmarkParam: LandmarkParam?,
        updateLocation: String,
    ): LandmarkParam? =
        landmarkParam?.let {
            val isPickUp = updateLocation.equals(CTAType.PICK_UP.value, ignoreCase = true)
            val fromAddress =
                when {
                    it.landmarkAddress != null ->
                        it.landmarkAddress

                    else -> it.landmarkName
                }
            // Copy the LandmarkParam object
            it.copy(
                locationUsedAt = updateLocation,
                pickupLandmarkName =
                    when {
                        isPickUp -> fromAddress
                        else -> null
                    },
                pickupLandMarkAddress =
                    when {
                        isPickUp -> fromAddress
                        else -> null
                    },
                destinationLandmarkName =
                    when {
                        !isPickUp -> fromAddress
                        else -> null
                    },
                destinationLandMarkAddress =
                    when {
                        !isPickUp -> fromAddress
                        else -> null
                    },
                doorVisible = it.doorVisible ?: true,
                landmarkPointName = it.landmarkPointName ?: it.landmarkName,
            )
        }

    /**
     * Returns null when the chosen address is missing or has an empty geohash; otherwise it
     * converts the address and fills both formatted lines, using an empty string for any missing
     * line.
     */
    private fun buildAddress(
        rideHistory: RideHistory,
        isPickup: Boolean,
    ): AddressV2? {
        val address = if (isPickup) rideHistory.pickupAddress else rideHistory.destinationAddress
        val addressDetail = if (isPickup) rideHistory.lineAddresses?.pickup else rideHistory.lineAddresses?.destination

        return address
            ?.takeIf { !it.geohash.isNullOrEmpty() }
            ?.let { AddressV2.convertToAddressV2(it) }
            ?.apply {
                formattedAddressLine1 = addressDetail?.lineOne ?: ""
                formattedAddressLine2 = addressDetail?.lineTwo ?: ""
            }
    }

    /**
     *
     * This method is used to invoke when Click on Help center Items on HelpCenterView
     */
    private fun openHelpCenterItem(rideHistoryResponse: RideHistoryResponse) {
        // A response without an id passes an empty string.
        MainActivity.start(
            this,
            rideHistoryResponse.id.orEmpty(),
        )
    }

    /**
     * Opens the report issue screen for the first matching help center item of this ride or order.
     */
    private fun openReportIssue(items: List<Items?>?) {
        AnalyticsTracker.getInstance().trackReportIssueOpened()
        // For example, for an order the first item whose id contains main_screen is taken, then
        // its first list item whose id contains order; if either lookup finds nothing, no screen
        // opens, but the analytics event has already been sent.
        val category = if (rideHistory?.isOrder == true) "order" else "ride"
        items
            ?.filter { it?.id?.contains("main_screen", ignoreCase = true) == true }
            ?.getOrNull(0)
            ?.listItems
            ?.filter { it?.id?.contains(category, ignoreCase = true) == true }
            ?.getOrNull(0)
            ?.let { item ->
                val history = rideHistory
                // A missing ride status is passed as an empty string, and the order flag is false
                // when there is no RideHistory.
                ReportAnIssueActivity.start(
                    this,
                    item,
                    history?.id,
                    history?.status ?: "",
                    true,
                    history != null && history.isOrder,
                )
            }
    }

    /**
     * Handles back navigation: opens the ride request flow and finishes this screen when it came from a push or a deep link,
     * otherwise navigates back in the graph.
     */
    fun handleBackNavigation() {
        // Check for if Ride_landing_screen came from push notification click
        if (fromPush || rideDetailRequested || rideRatingRequested) {
            openRideRequestFlow()
            finishIfNotFinishing()
        } else {
            navController.navigateBack(this)
        }
    }

    /**
     * Passes the action to the view model.
     */
    fun onAction(action: RideHistoryIntent) {
        // Book-again (tenant rebooking) has no handler here yet; every action goes to the view model.
        viewModel.onAction(action)
    }

    /**
     * Keeps the font scale fixed at 1.0 regardless of the system setting.
     */
    override fun attachBaseContext(newBase: Context?) {
        // The font scale is changed on the localized context before it is attached; when newBase
        // is null, null is passed to super.
        val newContext = newBase?.let { LocaleContextUtils.createLocalizedContext(it) }
        newContext?.resources?.configuration?.fontScale = 1.0f
        super.attachBaseContext(newContext)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Night mode and the transparent bars are set before super.onCreate, so the window and
        // theme use them when they are created.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        setTransparentSystemBars()
        super.onCreate(savedInstanceState)

        // Start the service
        LocationTrackingService.requestLocation(this)

        // The binding must exist before initScreen, because initActivityBinding sets content on
        // binding.composeView.
        binding = ActivityRideHistoryBinding.inflate(layoutInflater)

        setContentView(binding.root)
        // Track the my rides screen view
        EventTracker.trackEvent(
            CleverTapEvents.ScreenViews.myRides,
            EventProperties("Side_menu", "myrides_screen_sv"),
        )
        // Runs after setContentView, so the Compose view is attached when its content is set.
        initScreen()
    }
}
