/*
 * Shows the help center screen: a card for the customer's last ride or order with a map, or a
 * prompt to start a ride, and a list of help topics. init renders the help center JSON cached in
 * the local database, then asks HelpCenterPresenter for fresh data; onHelpCenterLoaded caches that
 * data again and re-renders. Each render creates a new map fragment, whose onMapReady and
 * map-loaded callbacks place the pickup and dropoff markers, fit the camera and draw the route,
 * all read from the shared response field. Each resume also reloads the support inbox, saves it to
 * the database and passes the unread count to the list adapter as currentIndex.
 */
package me.com.bravono.v2.ui.sideMenu.helpcenter.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.databinding.ObservableBoolean
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import coil3.transform.RoundedCornersTransformation
import dagger.hilt.android.EntryPointAccessors
import di.FirebaseEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.com.bravono.R
import me.com.bravono.databinding.ActivityHelpCenterBinding
import me.com.bravono.infrastructure.firebase.TranslationManager
import me.com.bravono.infrastructure.network.response.helpcenter.EstimatedFare
import me.com.bravono.infrastructure.network.response.helpcenter.HelpCenterResponse
import me.com.bravono.infrastructure.network.response.helpcenter.Items
import me.com.bravono.infrastructure.network.response.helpcenter.LastRide
import me.com.bravono.infrastructure.repository.CustomerRepository
import me.com.bravono.infrastructure.service.location.LocationTrackingService
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker
import me.com.bravono.infrastructure.service.tracking.uxcam.ScreenTags
import me.com.bravono.infrastructure.service.tracking.uxcam.UxCamTracker
import me.com.bravono.infrastructure.service.utils.UserSession
import me.com.bravono.infrastructure.service.utils.core.BearingCalculator
import me.com.bravono.infrastructure.service.utils.core.ErrorLogger
import me.com.bravono.infrastructure.service.utils.core.GsonUtils
import me.com.bravono.infrastructure.service.utils.core.StringUtils
import me.com.bravono.presentation.shared.activity.observeNetworkConnection
import me.com.bravono.utils.ActivityLifecycleHelper
import me.com.bravono.utils.Utils
import me.com.bravono.v2.common.extensions.loadTransformed
import me.com.bravono.v2.ui.history.activities.HistoryActivity
import me.com.bravono.v2.ui.inbox.database.ZalneviaDb
import me.com.bravono.v2.ui.ride.activities.RideRequestFlowActivity
import me.com.bravono.v2.ui.ride.utils.DeepLinkHandler
import me.com.bravono.v2.ui.ride.utils.setVisible
import me.com.bravono.v2.ui.sideMenu.helpcenter.adapter.HelpCenterAdapter
import me.com.bravono.v2.ui.sideMenu.helpcenter.db.HelpCenterEntity
import me.com.bravono.v2.ui.sideMenu.helpcenter.db.HelpCenterDao
import me.com.bravono.v2.ui.sideMenu.helpcenter.db.SupportInboxDao
import me.com.bravono.v2.ui.sideMenu.helpcenter.db.SupportInboxEntity
import me.com.bravono.v2.ui.sideMenu.helpcenter.interactors.HelpCenterInteractor
import me.com.bravono.v2.ui.sideMenu.helpcenter.interactors.SupportInboxInteractor
import me.com.bravono.v2.ui.sideMenu.helpcenter.presenters.HelpCenterPresenter
import me.com.bravono.v2.ui.sideMenu.helpcenter.presenters.SupportInboxPresenter2
import helpcenter.SupportInboxResponse
import helpcenterevents.HelpCenterUpdateEvent
import xmap.XMap
import xmap.XMapFragment
import xmap.XMapReadyCallback
import xmapmodel.XMarker
import xmapmodel.XPath
import xmapmodel.XPolyline
import clickutils.setSafeOnClickListener
import org.greenrobot.eventbus.EventBus
import screen.ScreenTrackable
import viewhelpers.CarColorUtils
import views.ProgressView
import java.text.SimpleDateFormat
import java.util.Locale

class HelpCenterActivity : BaseActivity(), XMapReadyCallback, ScreenTrackable, ProgressView,
    HelpCenterPresenter.View {

    lateinit var translationManager: TranslationManager
    lateinit var mAdapter: HelpCenterAdapter
    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var mXMapFragment: XMapFragment
    private lateinit var mMap: XMap
    /**
     * Latest help center data, from the cache or the network; the render, map and click code all
     * read it.
     */
    var response: HelpCenterResponse? = null
    private lateinit var mPresenter: HelpCenterPresenter
    private lateinit var mSupportInboxPresenter: SupportInboxPresenter2
    /**
     * Nullable DAOs stay null until init runs; later uses go through ?. and skip the database work
     * if they are null.
     */
    private var supportInboxDao: SupportInboxDao? = null
    private lateinit var binding: ActivityHelpCenterBinding
    private var inboxDao: HelpCenterDao? = null
    /**
     * Markers are created once per map and moved afterwards; onHelpCenterLoaded clears them so the
     * next map load adds new ones.
     */
    private var pickupMarker: XMarker? = null
    private var dropoffMarker: XMarker? = null
    private var pickupToDestinationRoute: XPolyline? = null
    private val loading = ObservableBoolean(false)
    private val listEmpty = ObservableBoolean(true)
    private val displayDateFormat = SimpleDateFormat("dd MMM, hh:mm a", Locale.getDefault())
    private val apiDateFormat = SimpleDateFormat(DATE_TIME_PATTERN, Locale.getDefault())
    private var routeOptions: XPath? = null
    /**
     * Unread support inbox count from onSuccess; it is handed to the adapter when renderResponse
     * builds it, and pushed again if the adapter already exists.
     */
    private var currentIndex: Int = 0

    /** Returns the first item whose type is the main screen, or null. */
    private fun findMainScreenItem(list: List<Items?>?): Items? {
        // A null list gives a null filter result, and a null type never matches because
        // String?.equals returns false for null.
        val mainScreenItems = list?.filter { it?.type.equals(MAIN_SCREEN_TYPE) }
        return if (!mainScreenItems.isNullOrEmpty()) mainScreenItems[0] else null
    }

    private fun showMapFragment(currentLocation: LatLng) {
        // Each call builds a new fragment with the current location at zoom 14 and replaces the
        // one in mapContainer; getMapAsync then calls onMapReady again on the new map.
        mXMapFragment = XMapFragment.newInstance(this, currentLocation, 14.0F)
        supportFragmentManager.beginTransaction()
            .replace(R.id.mapContainer, mXMapFragment.fragment())
            .commit()
        mXMapFragment.getMapAsync(this)
    }

    private fun hasDestination(): Boolean {
        // The destination object alone is not enough: its location string must also be non-blank
        // before a dropoff marker is drawn.
        if (response?.lastRide?.destination != null &&
            StringUtils.isNotBlank(response?.lastRide?.destination?.location)
        ) {
            return true
        }
        return false
    }

    /**
     * Safe to call more than once: the adapter, layout manager and map fragment are all rebuilt on
     * each call, for the cached data and again for the fresh data.
     */
    private fun renderResponse(helpCenterResponse: HelpCenterResponse?) {
        binding.rvMainScreenList.setVisible(true)
        // With no last ride, the ride card is hidden and the start-ride prompt is shown instead,
        // with the map still visible.
        helpCenterResponse?.lastRide?.let { renderRide(it) } ?: run {
            binding.dividerTwo.setVisible(true)
            binding.mapContainer.setVisible(true)
            binding.withRide.setVisible(false)
            binding.startRide.setVisible(true)
        }

        val mainScreenItem = findMainScreenItem(helpCenterResponse?.listItems)
        binding.txtMainScreenTitle.text = mainScreenItem?.getTitle()
        // Ride and order entries are reached through the dedicated report buttons
        val requestData = mainScreenItem?.listItems?.filter {
            !it?.type.equals(RIDE_TYPE) && !it?.type.equals(ORDER_TYPE)
        }

        // currentIndex is read at this point, so an inbox count that arrived earlier is still
        // applied to the new adapter.
        mAdapter = HelpCenterAdapter(
            this,
            requestData,
            helpCenterResponse?.lastRide?.id,
            currentIndex,
            helpCenterResponse?.lastRide?.createdAt ?: ""
        )
        linearLayoutManager = LinearLayoutManager(this)
        binding.rvMainScreenList.layoutManager = linearLayoutManager
        binding.rvMainScreenList.adapter = mAdapter
        showMapFragment(LocationTrackingService.getCurrentLocation())
    }

    private fun renderRide(ride: LastRide?) {
        // Order and ride use different translation keys for both report buttons; a null ride takes
        // the ride wording.
        if (ride?.isOrder == true) {
            binding.txtReportIssueWithCurrentRide.text =
                translationManager.getTranslation("report_issue_with_order")
            binding.txtReportIssueWithPreviousRide.text =
                translationManager.getTranslation("report_issue_with_previous_order")
        } else {
            binding.txtReportIssueWithCurrentRide.text =
                translationManager.getTranslation("report_an_issue_with_this_ride")
            binding.txtReportIssueWithPreviousRide.text =
                translationManager.getTranslation("report_an_issue_with_previous_ride")
        }

        binding.withRide.setVisible(true)
        binding.mapContainer.setVisible(true)
        binding.startRide.setVisible(false)
        binding.txtRideDate.text = formatRideTime(ride?.createdAt)
        // The fare is the session currency and the payment's final value, joined by the two-string
        // placeholder.
        binding.txtRideFare.text = String.format(
            getString(R.string.placeholder_two_string_with_space),
            UserSession.getInstance()?.currency,
            ride?.payment?.finalValue.toString()
        )
        binding.imgDriver.loadTransformed(ride?.acceptedBy?.photoUrl ?: "", RoundedCornersTransformation(25.0F), 2131231444)
        binding.txtDriverName.text = ride?.acceptedBy?.name
        binding.txtDriverRating.text = ride?.acceptedBy?.rating
        binding.txtCarModel.text = ride?.acceptedBy?.car?.model
        binding.txtCarNumber.text = ride?.acceptedBy?.car?.plateNumber
        binding.txtPickupAddress.text = ride?.lineAddress?.pickup?.lineOne
        binding.txtDropoffAddress.text = ride?.lineAddress?.destination?.lineOne
        CarColorUtils.setCarColor(binding.imgDriverCarColor, ride?.acceptedBy?.car?.color)
    }

    private fun formatRideTime(createdAt: String?): String {
        return try {
            // Expects the DATE_TIME_PATTERN layout and outputs day, short month name and 12-hour
            // time. A null or mismatched value makes parse throw; it is logged with the raw value,
            // and an empty label is shown.
            val date = apiDateFormat.parse(createdAt)
            displayDateFormat.format(date)
        } catch (e: Exception) {
            ErrorLogger.fromException(Exception("RideId has createdAt = $createdAt", e)).send()
            ""
        }
    }

    private fun updateMapMarkers() {
        // Only reached from the map-loaded callback, so mMap has been assigned by then.
        response?.lastRide?.let { ride ->
            ride.address?.location?.let { showPickupMarker(it) }
            if (hasDestination()) {
                ride.destination?.location?.let { showDropoffMarker(it) }
            }
        }
        fitMapCamera()
    }

    private fun showPickupMarker(location: String) {
        // Locations that BearingCalculator cannot parse return null and add no marker.
        val latLng = BearingCalculator.parseLatLng(location) ?: return
        // An existing marker is moved rather than duplicated, so repeated calls on the same map
        // keep a single pickup marker.
        pickupMarker?.let { it.setPosition(latLng) } ?: run {
            pickupMarker = mMap.addMarker(
                mMap.markerOptions()
                    .position(latLng)
                    .icon(Utils.getMarkerIcon(this, "ic_map_pickup_booking", 40, 40))
            )
        }
    }

    private fun showDropoffMarker(location: String) {
        val latLng = BearingCalculator.parseLatLng(location) ?: return
        // Same rule as the pickup marker, with a larger 50x50 icon.
        dropoffMarker?.let { it.setPosition(latLng) } ?: run {
            dropoffMarker = mMap.addMarker(
                mMap.markerOptions()
                    .position(latLng)
                    .icon(Utils.getMarkerIcon(this, "ic_map_dropoff_booking", 50, 50))
            )
        }
    }

    private fun fitMapCamera() {
        try {
            val boundsBuilder = mMap.newBounds()
            pickupMarker?.let { boundsBuilder.include(it.position) }
            dropoffMarker?.let { boundsBuilder.include(it.position) }

            // One marker centres the camera on it at zoom 14; two markers fit both inside bounds
            // with 50 padding. With no marker, the else branch fits empty bounds, and any
            // exception from the map is caught and printed.
            if (pickupMarker != null && dropoffMarker == null) {
                mMap.moveCamera(pickupMarker!!.position, 14.0F)
            } else if (dropoffMarker != null && pickupMarker == null) {
                mMap.moveCamera(dropoffMarker!!.position, 14.0F)
            } else {
                // Stops a running camera animation before fitting the bounds.
                mMap.stopAnimation()
                mMap.fitBounds(boundsBuilder, 50)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun drawRoute(routeCoordinates: List<EstimatedFare.RouteCoordinate?>?) {
        // A null or empty list leaves any route already drawn in place.
        if (!routeCoordinates.isNullOrEmpty()) {
            val options = mMap.newPath()
            for (coordinate in routeCoordinates) {
                // Coordinates missing either latitude or longitude are skipped, not treated as
                // zero.
                coordinate?.latitude?.let { lat ->
                    coordinate.longitude?.let { lng -> options.addPoint(lat.toDouble(), lng.toDouble()) }
                }
            }
            routeOptions = options
            // The old polyline is removed first, so only one route is shown after a redraw.
            pickupToDestinationRoute?.remove()
            pickupToDestinationRoute = null
            pickupToDestinationRoute = mMap.addPolyline(
                mMap.newPolylineOptions()
                    .width(POLYLINE_WIDTH)
                    .points(options)
                    .geodesic(true)
                    .color(ContextCompat.getColor(this, R.color.defaultPinkColor))
            )
        }
    }

    private fun hasLocationPermission(): Boolean {
        // Either fine or coarse location permission being granted is enough.
        return ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == 0 ||
            ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") == 0
    }

    private fun init() {
        // loading and listEmpty are bound into the layout, so later set() calls update the view
        // without touching binding fields.
        binding.setIsLoading(loading)
        binding.setIsEmpty(listEmpty)
        // translationManager must be set here, before any render, because renderRide reads it for
        // the button labels.
        translationManager = EntryPointAccessors.fromApplication(applicationContext, FirebaseEntryPoint::class.java).translationManager()
        inboxDao = ZalneviaDb.getInstance(this).getHelpCenterDao()
        mPresenter = HelpCenterPresenter(this, HelpCenterInteractor())
        mSupportInboxPresenter = SupportInboxPresenter2(this, SupportInboxInteractor())
        supportInboxDao = ZalneviaDb.getInstance(this).getSupportInboxDao()
        // Show the cached help center data while fresh data is requested
        CoroutineScope(Dispatchers.IO).launch {
            // Reads and parses the cached JSON off the main thread; a missing cache leaves
            // response null.
            response = GsonUtils.fromJsonClass(inboxDao?.getHelpCenterJson(), HelpCenterResponse::class.java)
            withContext(Dispatchers.Main) {
                // The network request is started on the main thread whether or not the cache held
                // data.
                mPresenter.getHelpCenter(false)
                response?.let { renderResponse(it) } ?: run {
                    // With no cache, only the loading state is shown until onHelpCenterLoaded or
                    // onFail ends it.
                    loading.set(true)
                    binding.rvMainScreenList.setVisible(false)
                    binding.dividerTwo.setVisible(false)
                    binding.withRide.setVisible(false)
                    binding.startRide.setVisible(false)
                    binding.mapContainer.setVisible(false)
                }
            }
        }
    }

    fun setListeners() {
        binding.toolbar.ivBack.setSafeOnClickListener {
            onBackPressed()
        }
        binding.txtReportIssueWithCurrentRide.setSafeOnClickListener {
            // Picks the ride- or order-type child of the main-screen item to match the last ride.
            val mainScreenItem = findMainScreenItem(response?.listItems)
            val requestType = if (response?.lastRide?.isOrder == true) ORDER_TYPE else RIDE_TYPE
            val requestData = mainScreenItem?.listItems?.filter { it?.type.equals(requestType) }
            // The report screen opens only when exactly one matching entry exists; none or several
            // do nothing.
            if (!requestData.isNullOrEmpty() && requestData.size == 1) {
                requestData[0]?.let { item ->
                    AnalyticsTracker.getInstance().onReportAnIssuePassenger()
                    ReportIssueActivity.launch(
                        this@HelpCenterActivity,
                        item,
                        response?.lastRide?.id,
                        response?.lastRide?.status,
                        true,
                        response?.lastRide?.isOrder == true,
                        response?.lastRide?.createdAt ?: ""
                    )
                }
            }
        }
        binding.startRide.setSafeOnClickListener {
            val intent = Intent(this@HelpCenterActivity, RideRequestFlowActivity::class.java)
            // The flag tells RideRequestFlowActivity it was opened from the help center.
            intent.putExtra(EXTRA_FROM_HELP_CENTER, true)
            startActivity(intent)
        }
        binding.txtReportIssueWithPreviousRide.setSafeOnClickListener {
            AnalyticsTracker.getInstance().trackReportPreviousRide()
            HistoryActivity.launch(this@HelpCenterActivity, false)
        }
    }

    /**
     * Runs for each new map fragment; settings and markers are applied once the map has finished
     * loading.
     */
    override fun onMapReady(map: XMap) {
        mMap = map
        mMap.setOnMapLoadedListener(object : XMap.OnMapLoadedListener {
            override fun onMapLoaded() {
                mMap.setCompassEnabled(false)
                mMap.setZoomControlsEnabled(false)
                if (hasLocationPermission()) {
                    map.setMyLocationEnabled(false)
                }
                // The centre pin is shown only when there is no last ride to mark.
                response?.lastRide?.let {
                    binding.ivPin.setVisible(false)
                } ?: run {
                    binding.ivPin.setVisible(true)
                }
                updateMapMarkers()
                // The route uses the coordinates in the last ride's estimated fare, if any.
                drawRoute(response?.lastRide?.estimatedFare?.routeCoordinates)
            }
        })
        mMap.setBuildingsEnabled(false)
    }

    override fun dismissProgress() {
        loading.set(false)
    }

    override fun finish() {
        // Notifies ActivityLifecycleHelper before the normal finish.
        ActivityLifecycleHelper.onActivityFinished()
        super.finish()
    }

    override fun onSuccess(supportInboxResponse: SupportInboxResponse) {
        val finalInboxList = ArrayList<SupportInboxEntity>()
        val mCustomerId = CustomerRepository.getInstance().customer.id
        // Database reads and inserts run on IO; the adapter update is then posted to Main.
        CoroutineScope(Dispatchers.IO).launch {
            for (item in supportInboxResponse.inboxItems) {
                // Items without an id are skipped, because the read check and the entity need it.
                val inboxId = item.id ?: continue
                // Keeps the read state of an item already stored as read, so reloading the inbox
                // does not mark it unread again.
                val isRead = supportInboxDao?.let { it.countReadById(inboxId) > 0 } ?: false
                val entity = SupportInboxEntity.create(
                    item.reportIssueId,
                    inboxId,
                    item.title,
                    item.rating,
                    item.description,
                    item.datetime,
                    item.zendeskStatus,
                    isRead,
                    item.showRating,
                    mCustomerId,
                    item.rideId
                )
                supportInboxDao?.insert(entity)
                finalInboxList.add(entity)
            }
            // Counts unread rows for the current customer after this batch is inserted; no DAO
            // gives 0.
            currentIndex = supportInboxDao?.countUnreadByCustomerId(mCustomerId) ?: 0
            CoroutineScope(Dispatchers.Main).launch {
                // The adapter may not exist yet if no render has happened; currentIndex is then
                // used when renderResponse builds it.
                if (::mAdapter.isInitialized) {
                    mAdapter.setSelectedIndex(currentIndex)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be inflated before init and setListeners, which both use it.
        binding = ActivityHelpCenterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        DeepLinkHandler.setEnabled(false)
        // An update event is posted on the default EventBus each time the screen is created.
        EventBus.getDefault().post(HelpCenterUpdateEvent())
        init()
        setListeners()
        observeNetworkConnection(networkConnectionObserver, binding.noInternetView)
    }

    override fun onFail(errorMessage: String?) {
        dismissProgress()
        // A null message only stops the loading state, with no toast.
        if (errorMessage != null) {
            Toast.makeText(applicationContext, errorMessage, Toast.LENGTH_LONG).show()
        }
    }

    override fun onResume() {
        super.onResume()
        // Called on each resume, so the unread count updates after returning from other screens.
        mSupportInboxPresenter.loadSupportInbox(false, 0)
    }

    override fun onStart() {
        super.onStart()
        UxCamTracker.tagScreen(ScreenTags.HELP_CENTER_SCREEN)
    }

    override fun showProgress() {
        loading.set(true)
    }

    override fun onHelpCenterLoaded(helpCenterResponse: HelpCenterResponse) {
        dismissProgress()
        // Markers are cleared because renderResponse below creates a new map, and the next map
        // load must add fresh markers on it.
        dropoffMarker = null
        pickupMarker = null
        response = helpCenterResponse
        // Serialized on the main thread before the IO write, so the stored JSON matches the
        // response being rendered.
        val jsonResponse = Gson().toJson(response)
        // Cache the latest response for the next launch
        CoroutineScope(Dispatchers.IO).launch {
            inboxDao?.insert(HelpCenterEntity.create(jsonResponse))
        }
        renderResponse(response)
    }

    companion object {
        private const val POLYLINE_WIDTH = 5.0F
        private const val RIDE_TYPE = "ride"
        private const val ORDER_TYPE = "order"
        private const val DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss"
        private const val MAIN_SCREEN_TYPE = "main_screen"
        const val EXTRA_FROM_HELP_CENTER = "FROM_HELP_CENTER"

        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, HelpCenterActivity::class.java))
        }

        @JvmStatic
        fun start(fragment: Fragment) {
            fragment.startActivity(Intent(fragment.context, HelpCenterActivity::class.java))
        }
    }
}
