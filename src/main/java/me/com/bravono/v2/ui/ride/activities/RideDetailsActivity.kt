/*
 * Shows one past ride or order. It reads the ride id from the launching intent and asks
 * RideHistoryPresenter to load it. When onRideDetailsLoaded delivers the RideHistory, it binds the
 * header texts, driver, addresses, payment and fare rows, then creates the map fragment and sizes
 * the bottom sheet. The map is filled only after onMapReady and its loaded listener fire: they
 * place pickup and drop-off markers from geohashes, fit the camera and draw the estimated route.
 * Every binder and callback reads the shared rideHistory field, which holds an empty placeholder
 * until the loaded ride replaces it. Issue reports go through the help center presenter or a
 * reason bottom sheet, and ratings go through RevampedRatingDialogFragment.
 */
package me.com.bravono.v2.ui.ride.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.TextView
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.snackbar.Snackbar
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Inject
import kotlin.math.min
import dialog.DismissListener
import coil3.transform.RoundedCornersTransformation
import xmap.XMapReadyCallback
import xmap.XMap
import xmap.XMapFragment
import xmapmodel.XMarker
import xmapmodel.XPath
import xmapmodel.XPolyline
import app.support.ReportAnIssueResponse
import app.ride.request.RideRequestHolder
import ridedetails.RideDetailsView
import screen.ScreenTrackable
import textformat.TextFormatter
import me.com.bravono.R
import me.com.bravono.databinding.ActRideDetailsBinding
import me.com.bravono.domain.managers.AreaManager
import me.com.bravono.domain.ride.model.GeoLocation
import me.com.bravono.infrastructure.firebase.TranslationManager
import me.com.bravono.infrastructure.network.response.helpcenter.HelpCenterResponse
import me.com.bravono.infrastructure.network.response.helpcenter.Items
import me.com.bravono.infrastructure.service.location.LocationTrackingService
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker
import me.com.bravono.infrastructure.service.tracking.uxcam.ScreenTags
import me.com.bravono.infrastructure.service.tracking.uxcam.UxCamTracker
import me.com.bravono.infrastructure.service.utils.UserSession
import me.com.bravono.infrastructure.service.utils.core.ErrorLogger
import me.com.bravono.infrastructure.service.utils.core.BearingCalculator
import me.com.bravono.infrastructure.service.utils.core.NetworkUtils
import me.com.bravono.infrastructure.service.utils.core.StringUtils
import me.com.bravono.models.Area
import me.com.bravono.models.RideHistory
import me.com.bravono.presentation.shared.activity.observeNetworkConnection
import me.com.bravono.utils.AppConstants
import me.com.bravono.utils.ToastHelper
import me.com.bravono.utils.Utils
import me.com.bravono.utils.extensions.roundTo
import me.com.bravono.v2.common.dialogs.ReasonBottomSheetFragment
import me.com.bravono.v2.common.extensions.loadTransformed
import me.com.bravono.v2.common.model.AddressV2
import me.com.bravono.infrastructure.service.utils.core.ViewUtils
import me.com.bravono.v2.common.utils.SnackbarUtils
import me.com.bravono.v2.ui.ride.fragments.RevampedRatingDialogFragment
import me.com.bravono.v2.ui.ride.presenters.RideHistoryPresenter
import me.com.bravono.v2.ui.ride.interactors.RideHistoryInteractor
import me.com.bravono.v2.ui.report.presenters.ReportAnIssuePresenter
import me.com.bravono.v2.ui.report.interactors.ReportAnIssueInteractor
import me.com.bravono.v2.ui.sideMenu.helpcenter.presenters.HelpCenterPresenter
import me.com.bravono.v2.ui.sideMenu.helpcenter.interactors.HelpCenterInteractor
import me.com.bravono.v2.ui.sideMenu.helpcenter.activity.ReportIssueActivity
import me.com.bravono.v3.MainActivity
import me.com.bravono.v3.landmark.presentation.ui.navigation.NavigationItem
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as PassengerTheme

/**
 * Shows the details of a past ride or order: the map with pickup and drop-off markers and the route,
 * driver information, addresses, payment method and fare breakdown, rating, issue reporting,
 * receipt download and rebooking.
 */
class RideDetailsActivity : BaseRideActivity(), RideDetailsView, DismissListener,
    RevampedRatingDialogFragment.RatingDialogListener, XMapReadyCallback,
    ReasonBottomSheetFragment.ReasonCallback, ScreenTrackable {

    /**
     * Intent keys and fixed values. The two STARTED_FROM values decide what onBackPressed does,
     * and the type substrings pick help center screens in onHelpCenterLoaded.
     */
    companion object {
        /**
         * Key for the launch-context int that onBackPressed reads back from the intent.
         */
        private const val STARTED_FROM_KEY = "startedFrom"
        /**
         * Not private, so code outside this class can put or read the ride id under the same key.
         */
        const val RIDE_ID_EXTRA = "rideId"
        /**
         * Also the fallback that onBackPressed uses when the intent has no launch-context extra,
         * so such an intent behaves like startDirect.
         */
        private const val STARTED_FROM_DEFAULT = 0
        /**
         * Set only by startForRide; it makes back navigation plain finishing instead of reopening
         * the ride request flow.
         */
        private const val STARTED_FROM_EXTERNAL = 1
        /**
         * Width passed to the route polyline options in addRoutePolyline.
         */
        private const val ROUTE_STROKE_WIDTH = 5F

        /**
         * The maximum allowed height ratio for the bottom sheet relative to the map pane height.
         */
        private const val MAX_SHEET_HEIGHT_RATIO = 0.7

        /**
         * Help center item types are matched with contains, not equality, so any type string
         * holding this substring qualifies and the first such item wins.
         */
        private const val RIDE_TYPE = "ride"
        /**
         * Chosen instead of RIDE_TYPE in onHelpCenterLoaded when rideHistory.isOrder is true.
         */
        private const val ORDER_TYPE = "order"
        /**
         * Substring that findMainScreenItem looks for in the top-level help center items before
         * the ride or order screen is searched inside the match.
         */
        private const val MAIN_SCREEN_TYPE = "main_screen"

        /**
         * Starts the activity for the given ride; back navigation simply closes it.
         *
         * @param activity The current activity from which the navigation occurs.
         * @param rideId The unique identifier of the ride to display.
         */
        @JvmStatic
        fun startForRide(activity: Activity, rideId: String) {
            // Both extras go on the same intent: init needs the id, and STARTED_FROM_EXTERNAL
            // makes the back button and system back just close this screen.
            val intent = Intent(activity, RideDetailsActivity::class.java).apply {
                putExtra(RIDE_ID_EXTRA, rideId)
                putExtra(STARTED_FROM_KEY, STARTED_FROM_EXTERNAL)
            }
            // The new screen is pushed on top of the caller, so finishing it returns to that
            // caller.
            activity.startActivity(intent)
        }

        /**
         * Starts the activity for the given ride; back navigation opens the ride request flow.
         *
         * @param activity The current activity from which the navigation occurs.
         * @param rideId The unique identifier of the ride to display
         */
        @JvmStatic
        fun startDirect(activity: Activity, rideId: String) {
            // STARTED_FROM_DEFAULT sends back navigation to RideRequestFlowActivity rather than to
            // the caller.
            val intent = Intent(activity, RideDetailsActivity::class.java).apply {
                putExtra(RIDE_ID_EXTRA, rideId)
                putExtra(STARTED_FROM_KEY, STARTED_FROM_DEFAULT)
            }
            // The caller stays in the back stack, but onBackPressed then navigates away with
            // CLEAR_TOP instead of returning to it.
            activity.startActivity(intent)
        }
    }

    /**
     * The binding instance allowing access to views defined in the activity layout.
     */
    private lateinit var binding: ActRideDetailsBinding

    /**
     * A marker on the map indicating the drop-off location.
     */
    private var dropoffMarker: XMarker? = null

    /**
     * A polyline representing the route on the map.
     */
    private var routePolyline: XPolyline? = null

    /**
     * Point list of the most recently drawn route; it is replaced each time addRoutePolyline
     * builds a new path.
     */
    private var routePath: XPath? = null

    /**
     * A bottom sheet view displaying ride details.
     */
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<View>

    /**
     * Provides translated strings.
     */
    @Inject
    lateinit var translationManager: TranslationManager

    /**
     * The presenter responsible for loading the ride details.
     */
    private lateinit var presenter: RideHistoryPresenter

    /**
     * The fragment displaying the map for this ride.
     */
    private lateinit var mapFragment: XMapFragment

    /**
     * The instance of the map loaded within the map fragment.
     */
    private lateinit var map: XMap

    /**
     * Holds details of the ride being displayed.
     */
    internal lateinit var rideHistory: RideHistory

    /**
     * A unique identifier for the ride.
     */
    private lateinit var rideId: String

    /**
     * The presenter responsible for handling issue reporting logic.
     */
    private lateinit var reportAnIssuePresenter: ReportAnIssuePresenter

    /**
     * The presenter responsible for handling help center logic.
     */
    private lateinit var helpCenterPresenter: HelpCenterPresenter

    /**
     * A dialog fragment for reporting an issue with the ride or order.
     */
    private lateinit var reportIssueDialogFragment: ReasonBottomSheetFragment

    /**
     * Wallet share taken from a wallet transaction (amount plus discount) in bindTransactions. It
     * stays null when no transaction's method equals "wallet" exactly. Because it is a field set
     * inside the loop, a wallet transaction earlier in the list also drives the dual-payment rows
     * written for later transactions.
     */
    private var walletAmount: Double? = null

    /**
     * The current service area.
     */
    private var currentArea: Area? = null

    /**
     * A marker on the map indicating the pickup location.
     */
    private var pickupMarker: XMarker? = null

    // Utility properties
    private val dateFormat = SimpleDateFormat("dd MMM, hh:mm a", Locale.getDefault())
    private val timeFormat = SimpleDateFormat("hh:mm a", Locale.getDefault())
    /**
     * Weekday and 12-hour time in the default locale; used only for the date text handed to the
     * rating dialog.
     */
    private val dayTimeFormat = SimpleDateFormat("EEEE, hh:mm a", Locale.getDefault())
    /**
     * 24-hour pattern, so a time shown as 02:05 PM by dateFormat is written 14:05:00 here; used
     * for the creation time passed to ReportIssueActivity.
     */
    private val serverDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

    /**
     * Initializes the activity, sets up a UI, and prepares essential data.
     *
     * @param savedInstanceState The saved state of the activity, if any.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs the base activity setup, including any injection it performs, before
        // translationManager is read by the binders.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_ride_details)

        binding = ActRideDetailsBinding.inflate(layoutInflater)
        // From here on, the views reached through binding are the ones on screen, so every later
        // lookup must go through binding.
        setContentView(binding.root)

        // onCreate runs again when the activity is recreated, so this view event can be sent more
        // than once for the same ride.
        AnalyticsTracker.getInstance().onRideDetailsViewed()
        // init needs binding to be set, because it wires the back button and the network observer
        // to binding views.
        init()
    }

    /**
     * Initializes UI elements, sets up dependencies, and observes network connectivity.
     */
    private fun init() {
        setupBackButton()

        // Initialize state
        rideId = intent?.getStringExtra(RIDE_ID_EXTRA)!!
        // Snapshot taken once at start. The report click handler and rebookRide read AreaManager
        // again, so they see the area at tap time.
        currentArea = AreaManager.getInstance().currentArea

        // Initialize presenters
        presenter = RideHistoryPresenter(this, RideHistoryInteractor())
        // Each presenter gets this activity as its view, so results come back through the
        // RideDetailsView callbacks here: onRideDetailsLoaded, onHelpCenterLoaded and
        // onReportAnIssueSubmitted.
        helpCenterPresenter = HelpCenterPresenter(this, HelpCenterInteractor())
        // The placeholder RideHistory is assigned only after fetchRideHistory is called. If a
        // result arrived before that call returned, the placeholder would overwrite it, so
        // delivery has to happen after init finishes.
        reportAnIssuePresenter = ReportAnIssuePresenter(this, ReportAnIssueInteractor())

        // Load ride data
        presenter.fetchRideHistory(rideId)

        // Initialize empty ride history
        rideHistory = RideHistory()

        // Set up network observer
        observeNetworkConnection(networkConnectionObserver, binding.drivingMode)
    }

    /**
     * The on-screen back arrow routes through onBackPressed, so it follows the same launch-context
     * rule as the system back key.
     */
    private fun setupBackButton() {
        binding.btnBack.setOnClickListener { onBackPressed() }
    }

    // Navigation and Lifecycle Methods

    /**
     * Controls the back navigation behavior depending on the launch context.
     */
    override fun onBackPressed() {
        // getIntExtra returns STARTED_FROM_DEFAULT when the key is absent, so only an explicit
        // STARTED_FROM_EXTERNAL takes the plain-finish branch.
        when (intent.getIntExtra(STARTED_FROM_KEY, STARTED_FROM_DEFAULT)) {
            STARTED_FROM_EXTERNAL -> {
                // Default handling finishes this activity and reveals whatever started it.
                super.onBackPressed()
            }

            else -> {
                // Any other value, including the default, leaves for the ride request flow instead
                // of returning to the caller.
                navigateToRideRequestFlow()
            }
        }
    }

    /**
     * Navigates to the Request Ride Flow by launching a new activity with flags
     * to clear the back stack. Finishes the current activity.
     */
    private fun navigateToRideRequestFlow() {
        // With CLEAR_TOP and SINGLE_TOP, a RideRequestFlowActivity already in the task is brought
        // forward. Activities above it are cleared, and it receives the intent in onNewIntent
        // instead of being recreated. Otherwise a new instance starts.
        val intent = Intent(this, RideRequestFlowActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_SINGLE_TOP
        }
        startActivity(intent)
        // Finishing explicitly keeps this screen from staying in the stack when the target was not
        // already below it.
        finish()
    }

    override fun onStart() {
        super.onStart()
        // Tagged on every start, so returning from the background tags the screen again.
        UxCamTracker.tagScreen(ScreenTags.RIDE_DETAIL_SCREEN)
    }

    /**
     * Hides the progress indicator on dismissal.
     */
    override fun onDismiss() {
        // Only the progress indicator is touched; rideHistory and the bound views keep their
        // state.
        binding.progressBar.visibility = View.GONE
    }

    /**
     * Displays an error message.
     *
     * @param message The error message to display.
     */
    override fun onFail(message: String?) {
        // Kotlin's nullable toString turns a null message into the literal text "null" in the
        // toast.
        ToastHelper.showError(this, message.toString())
    }

    /**
     * Updates the UI to reflect a submitted ride rating.
     *
     * @param score The rating score assigned by the user.
     */
    override fun onRated(score: Int, driverRate: Double?) {
        // The progress bar is hidden first so it disappears whatever the score.
        binding.progressBar.visibility = View.GONE
        // The stored rating is replaced by a new Rating that carries only the star count from the
        // dialog.
        val rating = RideHistory.Rating().apply {
            this.stars = score
        }
        rideHistory.rating = rating
        // bindRating re-evaluates the score. For example, a score of 4 shows four stars and hides
        // the rate button, while a score of 0 on a completed ride counts as unrated and opens the
        // rating dialog again.
        bindRating(rideHistory.rating)
    }

    /**
     * Displays a network error message using a Snackbar.
     */
    override fun onNetworkError() {
        // Shown on the main layout, not inside the report sheet, so it is visible whether or not a
        // sheet is open.
        SnackbarUtils.showError(binding.mainLayout, getString(R.string.network_error))
    }

    /**
     * Provides the screen name for analytics and tracking purposes.
     *
     * @return The screen name.
     */
    override fun getScreenName(): String {
        // Fixed name, the same for rides and orders.
        return "RideDetailsActivity"
    }

    /**
     * Handles the submission of a report issue response.
     *
     * @param reportAnIssueResponse The response from the issue reporting API.
     */
    override fun onReportAnIssueSubmitted(reportAnIssueResponse: ReportAnIssueResponse) {
        // reportIssue is only called from onReasonSubmitted, which the sheet triggers, so the
        // sheet field is set by now. Dismissing with state loss allowed avoids an exception if the
        // activity state was already saved.
        reportIssueDialogFragment.dismissAllowingStateLoss()

        // The success message appears on the main layout after the sheet is gone.
        SnackbarUtils.showSuccess(
            this@RideDetailsActivity,
            binding.mainLayout,
            getString(R.string.report_notification)
        )
    }

    // Map Integration

    /**
     * Dynamically adjusts the bottom sheet's height based on the available screen space.
     * This ensures that the bottom sheet occupies an appropriate portion of the visible area,
     * keeping the map and other UI elements visible and usable.
     */
    private fun setupBottomSheet() {
        // Make the bottom sheet visible
        binding.bindViewIds.bottomSheet.visibility = View.VISIBLE

        // Initialize the BottomSheetBehavior in the expanded state
        bottomSheetBehavior = BottomSheetBehavior.from<View>(binding.bindViewIds.bottomSheet)
        // 3 is BottomSheetBehavior.STATE_EXPANDED, so the sheet opens fully expanded before its
        // peek height is known.
        bottomSheetBehavior.setState(3)

        // Use a global layout listener to ensure view dimensions are available
        binding.bindViewIds.bottomSheet.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            // Heights are zero before layout. The listener is removed first because changing the
            // map pane's layout params below starts another layout pass, which would otherwise
            // call it again.
            override fun onGlobalLayout() {
                // Remove the listener to avoid multiple calls
                binding.bindViewIds.bottomSheet.viewTreeObserver.removeOnGlobalLayoutListener(this)

                // Calculate the peek height for the bottom sheet
                val peekHeight = calculateBottomSheetPeekHeight()

                // Set the peek height in the behavior
                bottomSheetBehavior.setPeekHeight(peekHeight)

                // Adjust the map pane layout to account for the bottom sheet's peek height
                val mapPaneLayoutParams = binding.mapPane.layoutParams
                // Example at density 3: mapPane 2000 px and sheet 900 px give a peek of min(1400,
                // 900) = 900. The new height is 2000 − 900 + 150 = 1250 px, so the map extends 50
                // dp behind the sheet's peek area.
                mapPaneLayoutParams.height =
                    binding.mapPane.height - peekHeight + ViewUtils.dpToPx(
                        this@RideDetailsActivity,
                        50
                    )
                // Layout params have to be assigned back for the view to pick up the new height on
                // the next layout.
                binding.mapPane.layoutParams = mapPaneLayoutParams
            }
        })
    }

    /**
     * Calculates the optimal height of the bottom sheet based on the screen dimensions.
     *
     * @return The calculated peek height in pixels.
     */
    private fun calculateBottomSheetPeekHeight(): Int {
        // Truncated to whole pixels. For example, a 1000 px map pane allows at most 700 px of
        // peek.
        val maxAllowedHeight = (binding.mapPane.height * MAX_SHEET_HEIGHT_RATIO).toInt()
        // The smaller of the measured sheet height and the cap wins. An 800 px sheet under a 1000
        // px pane peeks at 700, and a 500 px sheet peeks at 500.
        return min(maxAllowedHeight, binding.bindViewIds.bottomSheet.height)
    }

    /**
     * Adjusts the map camera to show ride markers and route.
     */
    private fun updateMapCamera() {
        // Any exception from building bounds or moving the camera is caught and only printed, so
        // the map keeps whatever camera it already had.
        try {
            // Only markers that exist add their positions, so a ride without a drop-off marker
            // contributes one point.
            val boundsBuilder = map.newBounds()
            pickupMarker?.let { boundsBuilder.include(it.position) }
            dropoffMarker?.let { boundsBuilder.include(it.position) }

            when {
                // With a single marker the camera centers on it at zoom 15 instead of fitting
                // bounds around one point.
                pickupMarker != null && dropoffMarker == null -> {
                    map.moveCamera(pickupMarker!!.position, 15F)
                }

                dropoffMarker != null && pickupMarker == null -> {
                    map.moveCamera(dropoffMarker!!.position, 15F)
                }

                else -> {
                    // A running camera animation is stopped before the new one starts. This branch
                    // also runs when neither marker exists, with an empty bounds builder.
                    map.stopAnimation()
                    map.animateCamera(boundsBuilder, 250)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Draws the estimated route. A null or empty list returns before the map is touched, so any
     * earlier polyline stays on screen.
     */
    private fun addRoutePolyline(coordinates: List<GeoLocation>?) {
        if (coordinates.isNullOrEmpty()) return

        // Points are appended in list order, so the drawn line follows the coordinate order
        // exactly.
        val coordinatesToAdd = map.newPath()

        coordinates.forEach { coordinate ->
            coordinatesToAdd.addPoint(coordinate.latitude, coordinate.longitude)
        }

        // The path is stored before the polyline is swapped, so it always matches the line about
        // to be drawn.
        routePath = coordinatesToAdd

        // The previous line is removed so repeated calls leave one route on the map instead of
        // stacking copies.
        routePolyline?.remove()

        routePolyline = null

        // Geodesic segments follow the earth's curvature between points. The width comes from
        // ROUTE_STROKE_WIDTH and the color from defaultPinkColor.
        routePolyline = map.addPolyline(
            map.newPolylineOptions().width(ROUTE_STROKE_WIDTH).points(coordinatesToAdd).geodesic(true)
                .color(ContextCompat.getColor(this, R.color.defaultPinkColor))
        )
    }

    /**
     * Initialize the map fragment centered on the given location
     */
    private fun initMap(center: LatLng) {
        // The fragment starts centered on the given point at zoom 14. loadRouteMarkers later moves
        // the camera to the ride's markers.
        mapFragment = XMapFragment.newInstance(this, center, 14F)

        // replace rather than add, so loading a ride again swaps the map fragment in mapContainer
        // instead of layering a second one. The commit runs asynchronously.
        supportFragmentManager.beginTransaction()
            .replace(R.id.mapContainer, mapFragment.fragment())
            .commit()

        // onMapReady on this activity receives the map once it is available; map and marker work
        // waits until then.
        mapFragment.getMapAsync(this)
    }

    // Binding Methods
    private fun bindRideDetails() {
        // The rebook button is composed before anything else, so it appears even for cancelled
        // rides and orders.
        showRebookRideButton()
        // The receipt link is shown only when an invoice URL exists. Its click listener is still
        // attached below either way.
        if (rideHistory.invoiceDownloadUrl.isNullOrEmpty()) {
            binding.bindViewIds.downloadReceipt.visibility = View.GONE
        } else {
            binding.bindViewIds.downloadReceipt.visibility = View.VISIBLE
        }

        // Order and ride receipts use different translation keys; translate's result is assigned
        // unchanged.
        binding.bindViewIds.downloadReceipt.text =
            if (rideHistory.isOrder) translationManager.translate("download_order_receipt")
            else translationManager.translate("download_ride_receipt")

        // Header, report label and cancelled-state text all switch together on isOrder.
        if (rideHistory.isOrder) {
            binding.tvHeaderText.text = translationManager.translate("order_details")
            binding.bindViewIds.tvLabelReportAnIssue.text =
                translationManager.translate("report_issue_with_order")
            binding.bindViewIds.txtOrderTypeReport.text =
                translationManager.translate("cancelled_order")
        } else {
            binding.tvHeaderText.text = translationManager.translate("ride_details")
            binding.bindViewIds.tvLabelReportAnIssue.text =
                translationManager.translate("report_an_issue_with_this_ride")
            binding.bindViewIds.txtOrderTypeReport.text =
                translationManager.translate("cancelled_ride")
        }

        // Report issue button
        binding.bindViewIds.tvLabelReportAnIssue.setOnClickListener {
            // The area is read at tap time. When the help center is enabled, its contents are
            // fetched and onHelpCenterLoaded opens the matching report screen; no reason sheet is
            // shown.
            val helpCenterEnabled = AreaManager.getInstance().currentArea.helpCenterEnabled
            if (helpCenterEnabled) {
                helpCenterPresenter.getHelpCenter(true)
            } else {
                // A new sheet is created on each tap and kept in the field, so
                // onReportAnIssueSubmitted and showSnackbar can reach the one currently shown.
                reportIssueDialogFragment = ReasonBottomSheetFragment.newInstance(
                    this@RideDetailsActivity.getString(R.string.report_issue),
                    this@RideDetailsActivity.getString(R.string.submit_button),
                    "",
                    true,
                    rideHistory.isOrder)
                reportIssueDialogFragment.show(
                    this@RideDetailsActivity.supportFragmentManager,
                    null
                )
                // With this callback registered, the sheet's submission reaches onReasonSubmitted.
                reportIssueDialogFragment.setCallback(this@RideDetailsActivity)
            }
            // The analytics event fires on both branches, whether or not anything opens.
            AnalyticsTracker.getInstance().onReportAnIssuePassenger()
        }

        // Cancelled rides body
        if (rideHistory.isCanceled()) {
            // Cancelled rides get the cancellation layout with driver only. Completed ones also
            // get rating, summary, payment and fare rows.
            bindCancelledRide()
        } else {
            bindCompletedRide()
        }

        // Report issue button (set again after the body is bound)
        binding.bindViewIds.tvLabelReportAnIssue.setOnClickListener {
            // A view holds one click listener, so this handler replaces the one set above and is
            // what a tap actually runs.
            val helpCenterEnabled = AreaManager.getInstance().currentArea.helpCenterEnabled
            if (helpCenterEnabled) {
                helpCenterPresenter.getHelpCenter(true)
            } else {
                reportIssueDialogFragment = ReasonBottomSheetFragment.newInstance(
                    this@RideDetailsActivity.getString(R.string.report_issue),
                    this@RideDetailsActivity.getString(R.string.submit_button),
                    "",
                    true,
                    rideHistory.isOrder)
                reportIssueDialogFragment.show(
                    this@RideDetailsActivity.supportFragmentManager,
                    null
                )
                reportIssueDialogFragment.setCallback(this@RideDetailsActivity)
            }
            AnalyticsTracker.getInstance().onReportAnIssuePassenger()
        }

        // Download receipt
        binding.bindViewIds.downloadReceipt.setOnClickListener {
            // Records the tap, then hands invoiceDownloadUrl to Utils.openUrl, even if that URL is
            // empty.
            AnalyticsTracker.getInstance().onClickDownLoadReceipt()
            Utils.openUrl(rideHistory.invoiceDownloadUrl, this)
        }
    }

    /**
     * Hides every rating view, shows the cancellation container with the fine, and binds the
     * driver. Payment and fare rows are not bound for cancelled rides.
     */
    private fun bindCancelledRide() {
        if (rideHistory.isCanceled()) {
            binding.bindViewIds.riderRatingContainer.visibility = View.GONE
            binding.bindViewIds.ratingView.visibility = View.GONE
            binding.bindViewIds.rateRideContainer.visibility = View.GONE
            // Uses dateFormat. formatCreatedAt returns an empty string if formatting throws, so
            // the label is blank rather than failing.
            binding.bindViewIds.itemRideSummary.timeLbl.text =
                formatDefaultCreatedAt()
            binding.bindViewIds.itemRideSummary.timeLbl.visibility =
                View.VISIBLE
            binding.bindViewIds.txtRideState.visibility = View.GONE
            binding.bindViewIds.riderCancelledContainer.visibility =
                View.VISIBLE

            // The fine is passed to formatAmount as a Float. If UserSession.getInstance() is null,
            // the text is set to null, which a TextView shows as empty.
            binding.bindViewIds.riderCancelledContainer
                .findViewById<TextView>(R.id.txtTimeOrCancellationFine)
                .text = UserSession.getInstance()
                ?.formatAmount(
                    rideHistory.payment.cancellationFine
                        .toFloat(), true
                )

            // This runs after txtRideState was hidden above. bindDriver makes it visible again
            // whenever the driver has a name.
            bindDriver()
        }
    }

    /**
     * Shows the rating and state areas and hides the cancellation block, then binds driver,
     * summary (rating and time) and the payment and fare section.
     */
    private fun bindCompletedRide() {
        binding.bindViewIds.riderRatingContainer.visibility = View.VISIBLE
        binding.bindViewIds.riderCancelledContainer.visibility = View.GONE
        binding.bindViewIds.txtRideState.visibility = View.VISIBLE
        bindDriver()
        bindRideSummary()
        bindPaymentAndFare()
    }

    /**
     * Fills the driver card from acceptedBy. The card is skipped only when the driver or the
     * driver's name is null.
     */
    private fun bindDriver() {
        val driver = rideHistory.acceptedBy

        // Check if driver info exists
        if (driver?.name == null) {
            // Hidden and returned early, so txtRideState keeps whatever visibility the caller set.
            binding.bindViewIds.driverContainer.visibility = View.GONE
            return
        }

        // Show driver info
        binding.bindViewIds.driverName.text = driver.name

        // Rounded corners with radius 50 and the default passenger drawable for loading.
        binding.bindViewIds.ivDriverImage.loadTransformed(
            driver.photo,
            RoundedCornersTransformation(50F),
            R.drawable.ic_passenger_default
        )

        // The car's model and license plate are read without null checks.
        binding.bindViewIds.carModel.text = driver.car.model

        binding.bindViewIds.licensePlate.text = driver.car.licensePlate

        // State text is shown whenever a named driver exists, including for cancelled rides.
        binding.bindViewIds.txtRideState.visibility = View.VISIBLE
    }

    /**
     * Displays ride addresses, including pickup and drop-off locations.
     */
    private fun bindAddresses(addresses: RideHistory.Addresses) {
        // The walking-direction and sender rows are hidden on every call, whatever addresses are
        // given.
        binding.bindViewIds.itemRideSummary.tvWalkingDirection.visibility = View.GONE
        binding.bindViewIds.itemRideSummary.layoutSenderPerson.visibility = View.GONE

        // Handle pickup address
        val sourceAddress = addresses.pickup?.lineOne
        // An empty pickup hides its row and returns before any destination handling, so the
        // destination rows keep their layout defaults.
        if (sourceAddress.isNullOrEmpty()) {
            binding.bindViewIds.itemRideSummary.pickupContainer.visibility = View.GONE
            return
        }
        binding.bindViewIds.itemRideSummary.pickupContainer.visibility = View.VISIBLE
        // lineOne was just checked non-empty, so the empty-string fallback is not reached.
        binding.bindViewIds.itemRideSummary.txtPickUp.text = addresses.pickup?.lineOne ?: ""

        // Handle destination or no-destination case
        val destinationAddress = addresses.destination?.lineOne
        // A missing or empty destination is shown as the rider having guided the driver, with the
        // destination rows still visible.
        if (destinationAddress.isNullOrEmpty()) {
            binding.bindViewIds.itemRideSummary.destinationIcon.visibility = View.VISIBLE
            binding.bindViewIds.itemRideSummary.destinationLabel.visibility = View.VISIBLE
            binding.bindViewIds.itemRideSummary.destinationContainer.visibility = View.VISIBLE
            binding.bindViewIds.itemRideSummary.txtDestination.text =
                getString(R.string.i_guided_the_driver)
        } else {
            binding.bindViewIds.itemRideSummary.destinationIcon.visibility = View.VISIBLE
            binding.bindViewIds.itemRideSummary.destinationLabel.visibility = View.VISIBLE
            binding.bindViewIds.itemRideSummary.destinationContainer.visibility = View.VISIBLE
            // The note-to-driver item gets a drop-off label only when a destination exists;
            // otherwise its text is left as it was.
            binding.bindViewIds.itemRideSummary.txtDestination.text = destinationAddress
            binding.bindViewIds.itemRideSummary.itemNoteToDriver.text =
                TextFormatter.formatLabel(
                    this,
                    getString(R.string.drop_off),
                    destinationAddress
                )
        }
    }

    /**
     * Rating first, then the creation time in dateFormat.
     */
    private fun bindRideSummary() {
        // The rating is read from the current rideHistory, which onRated may already have
        // replaced.
        bindRating(rideHistory.rating)
        binding.bindViewIds.itemRideSummary.timeLbl.text =
            formatDefaultCreatedAt()
    }

    /**
     * Shows stars or a rate button. The visibility decision uses the parameter, while the star
     * value is read from rideHistory.rating; every caller passes that same field.
     */
    private fun bindRating(rating: RideHistory.Rating?) {
        // Cancelled rides never count as unrated. A completed ride with a null rating or 0 stars
        // does, and opening this screen then opens the rating dialog automatically.
        val hasNoRating = (rating == null || rating.stars <= 0) && !rideHistory.isCanceled()
        if (hasNoRating) {
            binding.bindViewIds.ratingView.visibility = View.GONE
            binding.bindViewIds.btnRateRide.visibility = View.VISIBLE
            // Runs on every bind of an unrated completed ride, including right after onRated with
            // a score of 0 or less.
            showRatingDialog()
        } else {
            // For example, 4 stars become 4.0f on the rating view.
            binding.bindViewIds.ratingView.rating = rideHistory.rating.stars.toFloat()
            binding.bindViewIds.ratingView.visibility = View.VISIBLE
            binding.bindViewIds.btnRateRide.visibility = View.GONE
        }
        // The button listener is set in both branches, though it is visible only when the ride is
        // unrated.
        binding.bindViewIds.btnRateRide.setOnClickListener { showRatingDialog() }
    }

    /**
     * Method row first, then the fare breakdown; both write into the same expandable card view.
     */
    private fun bindPaymentAndFare() {
        bindPaymentMethods()
        bindFareBreakdown()
    }

    private fun bindPaymentMethods() {
        // The first matching branch wins, so the order of these checks decides the payment shown.
        when {
            // Pure cash: money pay method, nothing from the wallet and a positive final value. The
            // shown amount is amountDue, which can differ from finalValue.
            rideHistory.payment.payMethod == AppConstants.PaymentOption.MONEY.nameLowerCase() &&
                    rideHistory.payment.amountPaidFromWallet == 0.0 &&
                    rideHistory.payment.finalValue > 0.0 -> {
                // Cash payment shows the total amount
                val paymentAmount =
                    UserSession.getInstance()
                        ?.formatCurrency(rideHistory.payment.amountDue, rideHistory.payment.currencySymbol)

                binding.bindViewIds.expandCardViewRideDetail.setIconRes(R.drawable.ic_cash_updated)
                binding.bindViewIds.expandCardViewRideDetail.setTitleRes(R.string.cash)
                if (paymentAmount != null) {
                    binding.bindViewIds.expandCardViewRideDetail.setValue(paymentAmount)
                }
            }

            // Money with any wallet part goes to bindWalletPayment. Money with no wallet part and
            // a final value of 0 falls through to the checks below.
            rideHistory.payment.payMethod == AppConstants.PaymentOption.MONEY.nameLowerCase() && rideHistory.payment.amountPaidFromWallet > 0 -> {
                bindWalletPayment()
            }

            // Any captured transaction takes precedence over the Tabby and generic checks.
            rideHistory.payment.capturedTransactions.size > 0 -> {
                bindTransactions()
            }

            // Tabby without captured transactions shows finalValue.
            rideHistory.payment.payMethod == AppConstants.PaymentOption.TABBY.nameLowerCase() -> {
                val paymentAmount =
                    UserSession.getInstance()
                        ?.formatCurrency(rideHistory.payment.finalValue, rideHistory.payment.currencySymbol)
                binding.bindViewIds.expandCardViewRideDetail.setIconRes(R.drawable.ic_tabby_pay_new)
                binding.bindViewIds.expandCardViewRideDetail.setTitleRes(R.string.tabby_pay_pay_later)
                if (paymentAmount != null) {
                    binding.bindViewIds.expandCardViewRideDetail.setValue(paymentAmount)
                }
            }

            else -> {
                // Every other case, including card payments without captured transactions, goes
                // through the flag-based bindPaymentRows.
                bindPaymentRows()
            }
        }
    }

    /**
     * Each transaction rewrites the same card view, so the last transaction that matches a branch
     * decides the icon, title and main value.
     */
    private fun bindTransactions() {
        for (transaction in rideHistory.payment.capturedTransactions) {
            // The comparison with "wallet" is exact and case-sensitive, unlike the ignore-case
            // wallet branch below.
            if (transaction.paymentMethod == "WALLET".lowercase()) {
                walletAmount = transaction.amount + transaction.discountAmount
            }
            when {
                // The branch is chosen by the payment's cardFlag (ignoring case), which is the
                // same for every transaction; "master" and the MASTERCARD name both count.
                rideHistory.payment.cardFlag.equals(
                    "MASTER".lowercase(),
                    true
                ) || rideHistory.payment.cardFlag.equals(
                    AppConstants.CardType.MASTERCARD.nameLowerCase(),
                    true
                ) -> {
                    // The shown amount includes the discount. For example, 30.0 paid plus 5.0
                    // discount shows 35.0.
                    val paymentAmount =
                        UserSession.getInstance()?.formatCurrency(
                            transaction.amount + transaction.discountAmount,
                            rideHistory.payment.currencySymbol
                        )
                    // The icon and title follow the transaction's method, so a wallet transaction
                    // under a card flag shows the wallet title instead of the masked card number.
                    if (transaction.paymentMethod == AppConstants.PaymentOption.CCARD.nameLowerCase()) {
                        binding.bindViewIds.expandCardViewRideDetail.setIconRes(R.drawable.ic_mastercard)
                        val paymentString = resources.getString(
                            R.string.payment_type,
                            getString(R.string.payment_mask_indicator),
                            rideHistory.payment.cardNumber
                        )
                        binding.bindViewIds.expandCardViewRideDetail.setTitle(paymentString)
                    } else if (transaction.paymentMethod == "WALLET".lowercase()) {
                        binding.bindViewIds.expandCardViewRideDetail.setIconRes(R.drawable.ic_wallet_new)
                        binding.bindViewIds.expandCardViewRideDetail.setTitleRes(R.string.wallet)
                    }
                    if (paymentAmount != null) {
                        binding.bindViewIds.expandCardViewRideDetail.setValue(paymentAmount)
                    }
                    // Dual-payment rows appear once any earlier or current wallet transaction set
                    // a positive walletAmount.
                    if (walletAmount != null && walletAmount!! > 0) {
                        binding.bindViewIds.expandCardViewRideDetail
                            .findViewById<TextView>(R.id.tvLabelDualPayment).text = getString(R.string.wallet)
                        binding.bindViewIds.expandCardViewRideDetail
                            .findViewById<TextView>(R.id.tvValDualPayment).text = getString(
                            R.string.dual_payment,
                            UserSession.getInstance()
                                ?.formatCurrency(walletAmount!!, rideHistory.payment.currencySymbol)
                        )
                        binding.bindViewIds.expandCardViewRideDetail
                            .findViewById<TextView>(R.id.tvLabelDualPayment).visibility = View.VISIBLE
                        binding.bindViewIds.expandCardViewRideDetail
                            .findViewById<TextView>(R.id.tvValDualPayment).visibility = View.VISIBLE
                    }
                }

                // Same handling as the Mastercard branch, with the Mada icon.
                rideHistory.payment.cardFlag.equals(
                    AppConstants.CardType.MADA.nameLowerCase(),
                    true
                ) -> {
                    val paymentAmount =
                        UserSession.getInstance()?.formatCurrency(
                            transaction.amount + transaction.discountAmount,
                            rideHistory.payment.currencySymbol
                        )
                    if (transaction.paymentMethod == AppConstants.PaymentOption.CCARD.nameLowerCase()) {
                        binding.bindViewIds.expandCardViewRideDetail.setIconRes(R.drawable.mada_svg)
                        val paymentString = resources.getString(
                            R.string.payment_type,
                            getString(R.string.payment_mask_indicator),
                            rideHistory.payment.cardNumber
                        )
                        binding.bindViewIds.expandCardViewRideDetail.setTitle(paymentString)
                    } else if (transaction.paymentMethod == "WALLET".lowercase()) {
                        binding.bindViewIds.expandCardViewRideDetail.setIconRes(R.drawable.ic_wallet_new)
                        binding.bindViewIds.expandCardViewRideDetail.setTitleRes(R.string.wallet)
                    }
                    if (paymentAmount != null) {
                        binding.bindViewIds.expandCardViewRideDetail.setValue(paymentAmount)
                    }
                    if (walletAmount != null && walletAmount!! > 0) {
                        binding.bindViewIds.expandCardViewRideDetail
                            .findViewById<TextView>(R.id.tvLabelDualPayment).text = getString(R.string.wallet)
                        binding.bindViewIds.expandCardViewRideDetail
                            .findViewById<TextView>(R.id.tvValDualPayment).text = getString(
                            R.string.dual_payment,
                            UserSession.getInstance()
                                ?.formatCurrency(walletAmount!!, rideHistory.payment.currencySymbol)
                        )
                        binding.bindViewIds.expandCardViewRideDetail
                            .findViewById<TextView>(R.id.tvLabelDualPayment).visibility = View.VISIBLE
                        binding.bindViewIds.expandCardViewRideDetail
                            .findViewById<TextView>(R.id.tvValDualPayment).visibility = View.VISIBLE
                    }
                }

                // Same handling again, with the Visa icon.
                rideHistory.payment.cardFlag.equals(
                    AppConstants.CardType.VISA.nameLowerCase(),
                    true
                ) -> {
                    val paymentAmount =
                        UserSession.getInstance()?.formatCurrency(
                            transaction.amount + transaction.discountAmount,
                            rideHistory.payment.currencySymbol
                        )
                    if (transaction.paymentMethod == AppConstants.PaymentOption.CCARD.nameLowerCase()) {
                        binding.bindViewIds.expandCardViewRideDetail.setIconRes(R.drawable.ic_visa_new)
                        val paymentString = resources.getString(
                            R.string.payment_type,
                            getString(R.string.payment_mask_indicator),
                            rideHistory.payment.cardNumber
                        )
                        binding.bindViewIds.expandCardViewRideDetail.setTitle(paymentString)
                    } else if (transaction.paymentMethod == "WALLET".lowercase()) {
                        binding.bindViewIds.expandCardViewRideDetail.setIconRes(R.drawable.ic_wallet_new)
                        binding.bindViewIds.expandCardViewRideDetail.setTitleRes(R.string.wallet)
                    }
                    if (paymentAmount != null) {
                        binding.bindViewIds.expandCardViewRideDetail.setValue(paymentAmount)
                    }
                    if (walletAmount != null && walletAmount!! > 0) {
                        binding.bindViewIds.expandCardViewRideDetail
                            .findViewById<TextView>(R.id.tvLabelDualPayment).text = getString(R.string.wallet)
                        binding.bindViewIds.expandCardViewRideDetail
                            .findViewById<TextView>(R.id.tvValDualPayment).text = getString(
                            R.string.dual_payment,
                            UserSession.getInstance()
                                ?.formatCurrency(walletAmount!!, rideHistory.payment.currencySymbol)
                        )
                        binding.bindViewIds.expandCardViewRideDetail
                            .findViewById<TextView>(R.id.tvLabelDualPayment).visibility = View.VISIBLE
                        binding.bindViewIds.expandCardViewRideDetail
                            .findViewById<TextView>(R.id.tvValDualPayment).visibility = View.VISIBLE
                    }
                }

                // Tabby is checked only when cardFlag matches none of the three card types. Its
                // amount excludes the discount.
                transaction.paymentMethod.equals(
                    AppConstants.PaymentOption.TABBY.nameLowerCase(),
                    true
                ) -> {
                    // If UserSession.getInstance() is null, the chained toString turns the missing
                    // value into the text "null".
                    val paymentAmount =
                        UserSession.getInstance()?.formatCurrency(transaction.amount, rideHistory.payment.currencySymbol)
                            .toString()
                    binding.bindViewIds.expandCardViewRideDetail.setIconRes(R.drawable.ic_tabby_pay_new)
                    binding.bindViewIds.expandCardViewRideDetail.setTitleRes(R.string.tabby_pay_pay_later)
                    binding.bindViewIds.expandCardViewRideDetail.setValue(paymentAmount)

                    if (walletAmount != null && walletAmount!! > 0) {
                        binding.bindViewIds.expandCardViewRideDetail
                            .findViewById<TextView>(R.id.tvLabelDualPayment).text = getString(R.string.wallet)
                        binding.bindViewIds.expandCardViewRideDetail
                            .findViewById<TextView>(R.id.tvValDualPayment).text = getString(
                            R.string.dual_payment,
                            UserSession.getInstance()
                                ?.formatCurrency(walletAmount!!, rideHistory.payment.currencySymbol)
                        )
                        binding.bindViewIds.expandCardViewRideDetail
                            .findViewById<TextView>(R.id.tvLabelDualPayment).visibility = View.VISIBLE
                        binding.bindViewIds.expandCardViewRideDetail
                            .findViewById<TextView>(R.id.tvValDualPayment).visibility = View.VISIBLE
                    }
                }

                // Ignore-case match, so a method of "Wallet" is shown here even though the exact
                // check above left walletAmount unset for it.
                transaction.paymentMethod.equals(
                    "WALLET".lowercase(),
                    true
                ) -> {
                    // The amount excludes the discount, unlike the value stored in walletAmount.
                    val paymentAmount =
                        UserSession.getInstance()?.formatCurrency(transaction.amount, rideHistory.payment.currencySymbol)
                            .toString()
                    binding.bindViewIds.expandCardViewRideDetail.setIconRes(R.drawable.ic_wallet_new)
                    binding.bindViewIds.expandCardViewRideDetail.setTitleRes(R.string.wallet)
                    binding.bindViewIds.expandCardViewRideDetail.setValue(paymentAmount)

                    if (walletAmount != null && walletAmount!! > 0) {
                        binding.bindViewIds.expandCardViewRideDetail
                            .findViewById<TextView>(R.id.tvLabelDualPayment).text = getString(R.string.wallet)
                        binding.bindViewIds.expandCardViewRideDetail
                            .findViewById<TextView>(R.id.tvValDualPayment).text = getString(
                            R.string.dual_payment,
                            UserSession.getInstance()
                                ?.formatCurrency(walletAmount!!, rideHistory.payment.currencySymbol)
                        )
                        binding.bindViewIds.expandCardViewRideDetail
                            .findViewById<TextView>(R.id.tvLabelDualPayment).visibility = View.VISIBLE
                        binding.bindViewIds.expandCardViewRideDetail
                            .findViewById<TextView>(R.id.tvValDualPayment).visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * Rows are switched to VISIBLE when their value is positive and never hidden again here, apart
     * from the promo rows. Binding a second ride in the same screen can therefore leave earlier
     * rows showing.
     */
    private fun bindFareBreakdown() {
        // Views of the fare breakdown section
        val txtLabelSubTotal =
            binding.bindViewIds.expandCardViewRideDetail
                .findViewById<TextView>(R.id.txtLabelSubTotal)
        val valSubTotal = binding.bindViewIds.expandCardViewRideDetail
            .findViewById<TextView>(R.id.txtValSubTotal)
        val valTotal =
            binding.bindViewIds.expandCardViewRideDetail.findViewById<TextView>(R.id.txtValTotal)
        val labelVat =
            binding.bindViewIds.expandCardViewRideDetail.findViewById<TextView>(R.id.tvLabelVat)
        val labelPromoCode =
            binding.bindViewIds.expandCardViewRideDetail
                .findViewById<TextView>(R.id.txtLabelPromoCode)
        val valPromoCode =
            binding.bindViewIds.expandCardViewRideDetail
                .findViewById<TextView>(R.id.txtValPromoCode)
        val labelOutstanding =
            binding.bindViewIds.expandCardViewRideDetail
                .findViewById<TextView>(R.id.tvLabelCancelFine)
        val valOutstanding =
            binding.bindViewIds.expandCardViewRideDetail
                .findViewById<TextView>(R.id.tvValCancelFine)
        val tvValSurcharge =
            binding.bindViewIds.expandCardViewRideDetail.findViewById<TextView>(R.id.tvValSurcharge)
        val txtVatValue = binding.bindViewIds.expandCardViewRideDetail.findViewById<TextView>(R.id.vatValue)
        val tvValVat = binding.bindViewIds.expandCardViewRideDetail.findViewById<TextView>(R.id.tvValVat)
        val txtExtraChargesValue =
            binding.bindViewIds.expandCardViewRideDetail
                .findViewById<TextView>(R.id.extraChargesValue)

        // Display main fare details
        valSubTotal.text = rideHistory.rideReceipt?.subtotal
            ?.let { UserSession.getInstance()?.formatCurrency(it, rideHistory.payment.currencySymbol) ?: "" } ?: ""

        // Label texts depend on isOrder. Visibility of the service-fee row is decided further
        // down.
        if (rideHistory.isOrder) {
            txtLabelSubTotal.text = translationManager.translate("order_subtotal")
            // labelVat gets the hailing-surcharge translation, while its value row is filled from
            // fareBreakdown.serviceFees below.
            labelVat.text = translationManager.translate("order_hailing_surcharge")
        } else {
            txtLabelSubTotal.text = translationManager.translate("ride_subtotal")
            labelVat.text = translationManager.translate("ride_hailing_surcharge")
        }
        // The subtotal rows are always shown, with an empty value when the receipt or its subtotal
        // is missing.
        txtLabelSubTotal.visibility = View.VISIBLE
        valSubTotal.visibility = View.VISIBLE

        // Handle promo code if present
        rideHistory.payment.promotion?.let { promo ->
            rideHistory.rideReceipt?.promotionDiscount?.let {
                // The discount is negated for display. For example, a promotionDiscount of 5.0 is
                // formatted from -5.0.
                val discountValue =
                    UserSession.getInstance()
                        ?.formatCurrency(-(it), rideHistory.payment.currencySymbol)
                valPromoCode.text = discountValue
            }
            // The label is set even when the receipt has no discount, in which case the value text
            // keeps its previous content.
            labelPromoCode.text =
                this@RideDetailsActivity.getString(
                    R.string.promo_code_and_label,
                    promo.code
                )
            labelPromoCode.visibility = View.VISIBLE
            valPromoCode.visibility = View.VISIBLE
        } ?: run {
            // With no promotion, both promo rows are hidden.
            labelPromoCode.visibility = View.GONE
            valPromoCode.visibility = View.GONE
        }

        // Starts from finalValue; the outstanding-balance block below can replace it with
        // amountDue.
        valTotal.text = UserSession.getInstance()
            ?.formatCurrency(rideHistory.payment.finalValue, rideHistory.payment.currencySymbol)
        binding.bindViewIds.expandCardViewRideDetail.findViewById<TextView>(R.id.txtLabelTotal).visibility =
            View.VISIBLE
        valTotal.visibility = View.VISIBLE

        // Handle cancellation fees
        rideHistory.rideReceipt?.cancellationFee?.let { fee ->
            if (fee > 0) {
                // Only a positive fee shows. The fee shares its label and value views with the
                // outstanding balance, so when both exist the balance written below replaces it.
                val feeValue =
                    UserSession.getInstance()?.formatCurrency(fee, rideHistory.payment.currencySymbol)
                valOutstanding.text = feeValue
                labelOutstanding.visibility =
                    View.VISIBLE
                valOutstanding.visibility =
                    View.VISIBLE
            }
        }

        // Handle outstanding balance
        if (rideHistory.payment.outstandingBalance > 0) {
            // Example: an outstanding balance of 12.5 shows -12.5 in red, and the total switches
            // to amountDue.
            val balance = rideHistory.payment.outstandingBalance
            labelOutstanding.text = getString(R.string.txt_out_standing_balance)
            labelOutstanding.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.red_error_color
                )
            )
            valOutstanding.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.red_error_color
                )
            )
            val balanceValue =
                UserSession.getInstance()?.formatCurrency(-balance, rideHistory.payment.currencySymbol)
            valOutstanding.text = balanceValue
            labelOutstanding.visibility = View.VISIBLE
            valOutstanding.visibility = View.VISIBLE

            // The total now includes the outstanding amount because amountDue is used instead of
            // finalValue.
            val totalWithBalance =
                UserSession.getInstance()
                    ?.formatCurrency(rideHistory.payment.amountDue, rideHistory.payment.currencySymbol)
            valTotal.text = totalWithBalance
            binding.bindViewIds.expandCardViewRideDetail.findViewById<TextView>(R.id.txtLabelTotal).visibility =
                View.VISIBLE
            valTotal.visibility = View.VISIBLE
        }

        // Handle surcharge (Hailing Surcharge)
        if ((rideHistory.rideReceipt?.surcharge ?: 0.0) > 0) {
            // Visibility depends on the receipt's surcharge, but the shown value comes from
            // payment.amountSurcharge.
            tvValSurcharge.text =
                UserSession.getInstance()
                    ?.formatCurrency(rideHistory.payment.amountSurcharge, rideHistory.payment.currencySymbol)
            binding.bindViewIds.expandCardViewRideDetail.findViewById<TextView>(R.id.tvLabelSurcharge).visibility =
                View.VISIBLE
            tvValSurcharge.visibility = View.VISIBLE
        }

        // Handle service fees
        if ((rideHistory.fareBreakdown.serviceFees ?: 0.0) > 0) {
            // A null fee counts as 0 both in the check and in the formatted value.
            tvValVat.text = UserSession.getInstance()?.formatCurrency(
                rideHistory.fareBreakdown.serviceFees ?: 0.0, rideHistory.payment.currencySymbol
            )
            labelVat.visibility = View.VISIBLE
            tvValVat.visibility = View.VISIBLE
        }

        // Total VAT
        if ((rideHistory.rideReceipt?.vat ?: 0.0) > 0) {
            // VAT comes from the receipt and is shown only when positive.
            txtVatValue.text = UserSession.getInstance()
                ?.formatCurrency(rideHistory.rideReceipt?.vat ?: 0.0, rideHistory.payment.currencySymbol)
            binding.bindViewIds.expandCardViewRideDetail.findViewById<TextView>(R.id.vatLabel).visibility = View.VISIBLE
            txtVatValue.visibility = View.VISIBLE
        }

        // Handle extra charges
        if (rideHistory.payment.extraValue > 0) {
            // Extra charges are shown only when positive; zero or negative values keep the row as
            // the layout left it.
            txtExtraChargesValue.text =
                UserSession.getInstance()
                    ?.formatCurrency(rideHistory.payment.extraValue, rideHistory.payment.currencySymbol)
            binding.bindViewIds.expandCardViewRideDetail.findViewById<TextView>(R.id.extraChargesLabel).visibility =
                View.VISIBLE
            txtExtraChargesValue.visibility = View.VISIBLE
        }
    }

    /**
     * Maps payMethod and cardFlag to one icon and title, then sets the amount. An unknown method
     * or card flag leaves the icon and title untouched and only sets the value.
     */
    private fun bindPaymentRows() {
        // Payment method display (bind to payment row)
        var isCash = false
        var isMasterCard = false
        var isMada = false
        var isVisa = false
        var isWallet = false
        var isTabbyPay = false

        // At most one flag becomes true, because the branches and their inner else-ifs are
        // exclusive.
        when {
            // Exact, case-sensitive comparisons here, unlike the ignore-case checks in
            // bindTransactions.
            rideHistory.payment.payMethod ==
                    AppConstants.PaymentOption.CCARD.nameLowerCase()
                    -> {
                if (rideHistory.payment.cardFlag == AppConstants.CardType.MASTER.nameLowerCase() || rideHistory.payment.cardFlag == AppConstants.CardType.MASTERCARD.nameLowerCase()) {
                    isMasterCard = true
                } else if (rideHistory.payment.cardFlag == AppConstants.CardType.VISA.nameLowerCase()) {
                    isVisa = true
                } else if (rideHistory.payment.cardFlag == AppConstants.CardType.MADA.nameLowerCase()) {
                    isMada = true
                }
            }

            rideHistory.payment.payMethod ==
                    AppConstants.PaymentOption.MONEY.nameLowerCase()
                    -> {
                // Money with a wallet part counts as wallet; otherwise it counts as cash.
                if (rideHistory.payment.amountPaidFromWallet > 0) {
                    isWallet = true
                } else {
                    isCash = true
                }
            }

            rideHistory.payment.payMethod ==
                    AppConstants.PaymentOption.TABBY.nameLowerCase() -> {
                isTabbyPay = true
            }
        }

        // Example: an outstanding balance of 10 with amountDue 60 and finalValue 50 shows 60. With
        // no balance, it shows 50.
        val payAmount = if (rideHistory.payment.outstandingBalance > 0) {
            rideHistory.payment.amountDue
        } else {
            rideHistory.payment.finalValue
        }

        // A null session leaves amount null, and the value row is then not updated.
        val amount =
            UserSession.getInstance()?.formatCurrency(payAmount, rideHistory.payment.currencySymbol)
        if (isCash) {
            binding.bindViewIds.expandCardViewRideDetail.setIconRes(R.drawable.ic_cash_updated)
            binding.bindViewIds.expandCardViewRideDetail.setTitleRes(R.string.cash)
        }
        if (isWallet) {
            binding.bindViewIds.expandCardViewRideDetail.setIconRes(R.drawable.ic_wallet_new)
            binding.bindViewIds.expandCardViewRideDetail.setTitleRes(R.string.wallet)
        }
        if (isMasterCard) {
            val paymentString = resources.getString(
                R.string.payment_type,
                getString(R.string.payment_mask_indicator),
                rideHistory.payment.cardNumber
            )
            binding.bindViewIds.expandCardViewRideDetail.setIconRes(R.drawable.ic_mastercard)
            binding.bindViewIds.expandCardViewRideDetail.setTitle(paymentString)
        }

        if (isMada) {
            val paymentString = resources.getString(
                R.string.payment_type,
                getString(R.string.payment_mask_indicator),
                rideHistory.payment.cardNumber
            )
            binding.bindViewIds.expandCardViewRideDetail.setIconRes(R.drawable.mada_svg)
            binding.bindViewIds.expandCardViewRideDetail.setTitle(paymentString)
        }

        if (isVisa) {
            val paymentString = resources.getString(
                R.string.payment_type,
                getString(R.string.payment_mask_indicator),
                rideHistory.payment.cardNumber
            )
            binding.bindViewIds.expandCardViewRideDetail.setIconRes(R.drawable.ic_visa_new)
            binding.bindViewIds.expandCardViewRideDetail.setTitle(paymentString)
        }

        if (isTabbyPay) {
            binding.bindViewIds.expandCardViewRideDetail.setIconRes(R.drawable.ic_tabby_pay_new)
            binding.bindViewIds.expandCardViewRideDetail.setTitleRes(R.string.tabby_pay_pay_later)
        }

        // The value is set after the icon and title, whichever flag was chosen.
        if (amount != null) {
            binding.bindViewIds.expandCardViewRideDetail.setValue(amount)
        }
    }

    /**
     * Shows the wallet row first. If the wallet did not cover the whole final value, it switches
     * the main row to cash and adds a wallet dual-payment row.
     */
    private fun bindWalletPayment() {
        // Payment method sections
        val paymentAmount =
            UserSession.getInstance()
                ?.formatCurrency(rideHistory.payment.amountPaidFromWallet, rideHistory.payment.currencySymbol)
        binding.bindViewIds.expandCardViewRideDetail.setIconRes(R.drawable.ic_wallet_new)
        binding.bindViewIds.expandCardViewRideDetail.setTitleRes(R.string.wallet)
        if (paymentAmount != null) {
            binding.bindViewIds.expandCardViewRideDetail.setValue(paymentAmount)
        }
        // Both sides are rounded to two decimals before comparison. For example, 20.004 and 20.0
        // both become 20.0 and count as fully paid by wallet.
        val wallet = rideHistory.payment.amountPaidFromWallet.roundTo(2)
        val total = rideHistory.payment.finalValue.roundTo(2)

        // The wallet covered only part of the fare: show the cash part and the wallet part
        if (wallet != total) {
            val balance =
                UserSession.getInstance()?.formatCurrency(
                    rideHistory.payment.finalValue, rideHistory.payment.currencySymbol
                )
            binding.bindViewIds.expandCardViewRideDetail.setIconRes(R.drawable.ic_cash_updated)
            binding.bindViewIds.expandCardViewRideDetail.setTitleRes(R.string.cash)
            if (balance != null) {
                binding.bindViewIds.expandCardViewRideDetail.setValue(balance)
            }
            binding.bindViewIds.expandCardViewRideDetail
                .findViewById<TextView>(R.id.tvLabelDualPayment).text = getString(R.string.wallet)
            // The wallet line uses the rounded wallet amount and is built only when currencySymbol
            // is non-null.
            binding.bindViewIds.expandCardViewRideDetail
                .findViewById<TextView>(R.id.tvValDualPayment).text = getString(
                R.string.dual_payment,
                rideHistory.payment.currencySymbol?.let { code ->
                    UserSession.getInstance()?.formatCurrency(
                        rideHistory.payment.amountPaidFromWallet.roundTo(2), code
                    )
                }
            )
            binding.bindViewIds.expandCardViewRideDetail
                .findViewById<TextView>(R.id.tvLabelDualPayment).visibility = View.VISIBLE
            binding.bindViewIds.expandCardViewRideDetail
                .findViewById<TextView>(R.id.tvValDualPayment).visibility = View.VISIBLE
        }
    }

    // Dialog Methods

    /**
     * Opens the rating dialog fragment for the user to rate the ride.
     */
    private fun showRatingDialog() {
        // Each call adds a new dialog fragment with no tag. The commit is asynchronous, and the
        // date is formatted with dayTimeFormat.
        supportFragmentManager.beginTransaction()
            .add(
                RevampedRatingDialogFragment.newInstance(
                    rideHistory, formatCreatedAt(dayTimeFormat), null
                ), null
            )
            .commit()
    }

    /**
     * Displays the rebook ride button within a Compose view.
     */
    private fun showRebookRideButton() {
        // The compose view is nullable in the binding, so nothing happens when it is absent. A
        // null translation composes no button at all.
        binding.bindViewIds.itemRideSummary.rebookRides?.setContent {
            translationManager.translate("rebook")?.let { rebookText ->
                PassengerTheme {
                    // The click passes the rideHistory field as it is at click time.
                    Button(onClick = { rebookRide(rideHistory) }) {
                        Text(text = rebookText)
                    }
                }
            }
        }
    }

    /**
     * Prefills the booking with this ride's area and addresses and opens the ride booking screen.
     */
    internal fun rebookRide(history: RideHistory) {
        // Fills the booking holder from the given history and the current area, then opens the
        // booking route in MainActivity with that history.
        val bookingState = RideRequestHolder.initialize(this)
        val area = AreaManager.getInstance().currentArea
        // The area is read at the time of the call, not taken from currentArea.
        bookingState.pickupArea = area
        // A null pickup address sets the holder's pickup address to null.
        RideRequestHolder.initialize(this).pickupAddress = history.pickupAddress?.let { AddressV2.convertToAddressV2(it) }
        history.destinationAddress?.let { destination ->
            if (destination.geohash.isNotEmpty()) {
                // A drop-off is set only when its geohash is non-empty; otherwise the holder's
                // drop-off is not assigned here.
                RideRequestHolder.initialize(this).dropOffAddress = AddressV2.convertToAddressV2(destination)
            }
        }
        // The booking screen is opened through MainActivity's route argument together with the
        // ride history.
        MainActivity.start(
            this,
            route = NavigationItem.RideBookingScreen.route,
            rideHistory = history
        )
    }

    /**
     * Any exception while formatting createdAt is reported with the ride id and raw value, and the
     * result is an empty string, so callers show blank text instead of failing.
     */
    private fun formatCreatedAt(format: SimpleDateFormat): String = try {
        format.format(rideHistory.createdAt)
    } catch (e: Exception) {
        // The wrapping exception keeps the original as its cause.
        ErrorLogger.exception(
            Exception(
                "RideId ${rideHistory.id} has createdAt = ${rideHistory.createdAt}", e
            )
        ).report()
        ""
    }

    /* Common Helpers */
    private fun formatDefaultCreatedAt(): String = formatCreatedAt(dateFormat)

    /**
     * Returns the first non-null item whose type contains MAIN_SCREEN_TYPE. A null list or no
     * match gives null.
     */
    private fun findMainScreenItem(items: List<Items?>?): Items? =
        items?.filter { it?.type?.contains(MAIN_SCREEN_TYPE) == true }?.firstOrNull()

    /**
     * Shows a top-anchored snackbar inside the report sheet. It needs the sheet's view to exist,
     * because requireView throws otherwise.
     */
    private fun showSnackbar(message: String) {
        val snackbar = Snackbar.make(
            reportIssueDialogFragment.requireView(), message, Snackbar.LENGTH_LONG
        )
        val snackBarView = snackbar.view
        // The sheet view's params are copied as FrameLayout params, so this cast needs the sheet
        // view to sit in a FrameLayout.
        val params = FrameLayout.LayoutParams(
            reportIssueDialogFragment.requireView().layoutParams as FrameLayout.LayoutParams
        )
        // Gravity TOP with wrap-content height pins the snackbar to the top of the sheet.
        params.gravity = Gravity.TOP
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        snackBarView.layoutParams = params
        snackBarView.background = getDrawable(R.drawable.custom_rounded_bottom_corners)
        val snackbarText = snackBarView.findViewById<View>(R.id.snackbar_text) as TextView
        snackBarView.setBackgroundColor(resources.getColor(R.color.defaultPinkColor))
        snackbarText.setBackgroundColor(resources.getColor(R.color.defaultPinkColor))
        snackbarText.setTextColor(resources.getColor(R.color.defaultInnerLayoutColor))
        // Up to three centered lines, with a cancel icon at the end of the text.
        snackbarText.maxLines = 3
        snackbarText.gravity = Gravity.CENTER
        snackbarText.textAlignment = View.TEXT_ALIGNMENT_CENTER
        snackbarText.compoundDrawablePadding = ViewUtils.dpToPx(applicationContext, 3)
        snackbarText.setCompoundDrawablesWithIntrinsicBounds(
            0, 0, R.drawable.ic_cancel_new, 0
        )
        // Tapping the text closes both the snackbar and the report sheet.
        snackbarText.setOnClickListener {
            snackbar.dismiss()
            reportIssueDialogFragment.dismissAllowingStateLoss()
        }
        snackbar.show()
    }

    /**
     * Decodes the geohash and either moves the existing drop-off marker or creates it. A geohash
     * that decodes to null adds nothing.
     */
    private fun addDropoffMarker(geohash: String) {
        // Guard against invalid geohash
        val location = BearingCalculator.decodeGeohash(geohash) ?: return

        // Moving the existing marker keeps a single drop-off marker across repeated calls.
        dropoffMarker?.setPosition(location) ?: run {
            dropoffMarker =
                map.addMarker(
                    map.markerOptions().position(location).icon(
                        Utils.getMarkerIcon(this, "ic_map_dropoff_booking", 50, 50)
                    )
                )
        }
    }

    /**
     * Adds a marker for the pickup location on the map.
     *
     * @param geohash The geohash representing the pickup location.
     */
    private fun addPickupMarker(geohash: String) {
        // Guard against invalid geohash
        val location = BearingCalculator.decodeGeohash(geohash) ?: return

        // Same reuse as the drop-off marker, with a 40 by 40 icon instead of 50 by 50.
        pickupMarker?.setPosition(location) ?: run {
            pickupMarker =
                map.addMarker(
                    map.markerOptions().position(location).icon(
                        Utils.getMarkerIcon(this, "ic_map_pickup_booking", 40, 40)
                    )
                )
        }
    }

    /**
     * Adds the pickup marker, the drop-off marker when the ride has a drop-off geohash, and fits the camera.
     */
    private fun loadRouteMarkers() {
        // Markers are placed before updateMapCamera so the bounds include them.
        addPickupMarker(rideHistory.pickupAddress.geohash)
        if (hasDropoffGeohash()) {
            addDropoffMarker(rideHistory.destinationAddress.geohash)
        }
        // Runs after both markers, so a ride with only a pickup centers on it at zoom 15.
        updateMapCamera()
    }

    private fun hasDropoffGeohash(): Boolean {
        // The destination null check guards the geohash read; the geohash then has to pass
        // StringUtils.isNotBlank.
        return (rideHistory.destinationAddress != null && StringUtils.isNotBlank(rideHistory.destinationAddress.geohash))
    }

    /**
     * Callback when map is ready
     */
    override fun onMapReady(map: XMap) {
        // Stored before the load listener is registered, because loadRouteMarkers and
        // addRoutePolyline read the field.
        this.map = map

        // 40 dp is passed to the map as bottom padding.
        val paddingBottom = ViewUtils.dpToPx(this, 40)
        map.setPadding(0, 0, 0, paddingBottom)

        // Configure map options
        this.map.setOnMapLoadedListener(object : XMap.OnMapLoadedListener {
            // Markers and the route wait for the map to finish loading. initMap runs only from
            // onRideDetailsLoaded, so rideHistory holds the loaded ride by then.
            override fun onMapLoaded() {
                // Additional map configuration after load
                map.setRotateGesturesEnabled(false)
                map.setMapToolbarEnabled(false)

                loadRouteMarkers()

                // A ride without fareEstimate adds no route. An empty or null coordinate list adds
                // no route.
                addRoutePolyline(rideHistory.estimatedFare?.routeCoordinates)
            }
        })

        // Disabled regardless of ride state.
        map.setMyLocationEnabled(false)
    }

    /**
     * Called by the reason sheet with the user's text and status.
     */
    override fun onReasonSubmitted(reason: String, status: Boolean) {
        // Sends the report only when connected.
        if (NetworkUtils.isConnected(this)) {
            // Uses rideId from the intent, not rideHistory.id.
            reportAnIssuePresenter.reportIssue(rideId, reason, status)
        } else {
            // When offline, the message appears inside the sheet, which stays open so the user can
            // retry.
            showSnackbar(getString(R.string.no_internet))
        }
    }

    /**
     * The order matters: the field is set first so every binder reads the loaded ride. The map
     * starts at a fallback center and is moved later by the markers. The bottom sheet is sized
     * last, after its content has been bound.
     */
    override fun onRideDetailsLoaded(rideHistory: RideHistory) {
        this.rideHistory = rideHistory
        // Calling this again binds over the previous ride's views and replaces the map fragment
        // through initMap.
        bindRideDetails()
        initMap(LocationTrackingService.getFallbackLatLng())
        bindAddresses(rideHistory.lineAddresses)
        // Each call registers a new one-shot layout listener to recompute the peek height and map
        // pane size.
        setupBottomSheet()
    }

    /**
     * Picks the ride or order screen inside the help center's main screen and opens
     * ReportIssueActivity with it. When either lookup fails, nothing is opened and no message is
     * shown.
     */
    override fun onHelpCenterLoaded(helpCenterResponse: HelpCenterResponse) {
        // Same contains-based first match as findMainScreenItem, applied to a nested list.
        fun List<Items?>?.getScreenById(selectedType: String): Items? {
            return this?.filter { it?.type?.contains(selectedType) == true }
                ?.firstOrNull()
        }
        // Top-level lookup; a null result makes the nested lookup below null as well.
        val mainScreenResponse = findMainScreenItem(helpCenterResponse.listItems)

        // Orders look for ORDER_TYPE and everything else looks for RIDE_TYPE.
        val selectedType = when {
            rideHistory.isOrder -> ORDER_TYPE
            else -> RIDE_TYPE
        }

        // A null mainScreenResponse or null nested list gives null through the nullable receiver.
        val selectedScreenResponse = mainScreenResponse?.listItems.getScreenById(selectedType)
        if (selectedScreenResponse != null) {

            // Passes the chosen screen, ride id, status, isOrder and the creation time in
            // serverDateFormat, which is empty if formatting failed.
            ReportIssueActivity.launch(
                this,
                selectedScreenResponse,
                rideId,
                rideHistory.status,
                true,
                rideHistory.isOrder,
                formatCreatedAt(serverDateFormat)
            )
        }
    }
}
