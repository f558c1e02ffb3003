/*
 * Shows one support ticket together with its linked ride, and lets the user rate how the ticket
 * was resolved. onCreate reads the ticket from the intent and asks SupportInboxPresenter for the
 * ride. The presenter answers through the RatingView callbacks: onRideHistoryLoaded stores the
 * ride, fills the ticket and ride views, and only then creates the map fragment. Map drawing waits
 * for onMapReady and then the map-loaded listener, which draws the pickup and dropoff markers from
 * geohashes, fits the camera and draws the route. A submitted rating also goes through the
 * presenter, whose reply arrives in onRatingSubmitted or onFail.
 */
package me.com.bravono.v2.ui.sideMenu.helpcenter.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.LatLng
import helpcenterview.RatingView
import javax.inject.Inject
import me.com.bravono.R
import me.com.bravono.domain.ride.model.GeoLocation
import me.com.bravono.infrastructure.firebase.TranslationManager
import me.com.bravono.infrastructure.service.location.LocationTrackingService
import me.com.bravono.infrastructure.service.utils.UserSession
import com.google.firebase.crashlytics.FirebaseCrashlytics
import me.com.bravono.infrastructure.service.utils.core.BearingCalculator
import me.com.bravono.models.Driver
import me.com.bravono.models.RideHistory
import me.com.bravono.presentation.shared.activity.observeNetworkConnection
import me.com.bravono.databinding.ActivityRatingTicketBinding
import coil3.transform.RoundedCornersTransformation
import me.com.bravono.v2.common.extensions.loadTransformed
import me.com.bravono.v2.ui.ride.utils.ViewUtils
import me.com.bravono.v2.ui.sideMenu.helpcenter.db.SupportInboxEntity
import me.com.bravono.v2.ui.sideMenu.helpcenter.interactors.SupportInboxInteractor
import me.com.bravono.v2.ui.sideMenu.helpcenter.presenters.SupportInboxPresenter
import viewhelpers.CarColorUtils
import clickutils.setSafeOnClickListener
import xmap.XMap
import xmap.XMapFragment
import xmap.XMapReadyCallback
import xmapmodel.XMarker
import xmapmodel.XPath
import xmapmodel.XPolyline
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Acts as the presenter's RatingView and as the XMapReadyCallback for the map fragment it creates
 * in showMapFragment.
 */
class RatingTicketActivity : BaseActivity(), RatingView, XMapReadyCallback {
    // ========== Configuration ==========
    private lateinit var mPresenter: SupportInboxPresenter
    private lateinit var binding: ActivityRatingTicketBinding
    /**
     * Filled from the BUNDLE_KEY extra in onCreate. When it or its rideId is null, no ride is
     * requested, so neither the ride views nor the map are set up.
     */
    private var inboxEntity: SupportInboxEntity? = null

    // ========== Map Components ==========
    private lateinit var mXMapFragment: XMapFragment
    private lateinit var mMap: XMap
    /**
     * Both markers are kept so that a second draw moves the existing marker instead of adding
     * another one.
     */
    private var pickupMarker: XMarker? = null
    private var dropoffMarker: XMarker? = null
    /**
     * Holds the single route line on the map; drawRoute removes it before adding the next one.
     */
    private var polyline: XPolyline? = null
    private var polylineOptions: XPath? = null

    // ========== State ==========
    private var rideHistory: RideHistory? = null

    @Inject
    lateinit var translationManager: TranslationManager

    // ========== Formatters ==========
    private val displayDateFormat = SimpleDateFormat("dd MMM, hh:mm a", Locale.getDefault())
    private val storageDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

    companion object {
        // Key under which launch stores the ticket and onCreate reads it back with
        // getParcelableExtra.
        const val BUNDLE_KEY = "rating_activity_bundle"
        const val RIDE_ID_KEY = "RIDE_ID"
        // Compared case-sensitively with zendeskStatus in updateRating; a null status never
        // matches.
        const val SOLVED = "solved"
        private const val DEFAULT_RATING = 5.0f
        private const val DATE_PATTERN = "yyyy-MM-dd HH:mm:ss"

        // Passes the whole ticket entity as a Parcelable extra, so the screen needs no lookup to
        // show its title, description and rating.
        @JvmStatic
        fun launch(activity: Activity, inboxItem: SupportInboxEntity) {
            val intent = Intent(activity, RatingTicketActivity::class.java)
            intent.putExtra(BUNDLE_KEY, inboxItem)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRatingTicketBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The binding is inflated first because the presenter's callbacks write straight into it.
        mPresenter = SupportInboxPresenter(this, SupportInboxInteractor())
        inboxEntity = intent.getParcelableExtra(BUNDLE_KEY)
        // The ride request is the only step that leads to onRideHistoryLoaded and, through it, to
        // the map.
        inboxEntity?.rideId?.let { mPresenter.getRideDetails(it) }
        setListener()
        observeNetworkConnection(networkConnectionObserver, binding.noInternetView)
    }

    override fun onMapReady(readyMap: XMap) {
        mMap = readyMap

        // Marker and route drawing waits for the map-loaded event, not just onMapReady. By then
        // rideHistory has been set, since the fragment is only created after the ride loads.
        readyMap.setOnMapLoadedListener(object : XMap.OnMapLoadedListener {
            override fun onMapLoaded() {
                mMap.setCompassEnabled(false)
                mMap.setMapToolbarEnabled(false)
                // setMyLocationEnabled is called only while a fine or coarse location permission
                // is granted.
                if (hasLocationPermission()) {
                    readyMap.setMyLocationEnabled(false)
                }

                // The centre pin is shown only when no ride is known; with a ride, the markers
                // take its place.
                if (rideHistory != null) {
                    ViewUtils.setVisible(binding.ivPin, isVisible = false)
                } else {
                    ViewUtils.setVisible(binding.ivPin, isVisible = true)
                }

                drawRideMarkers()
                // The route comes from the fare estimate's coordinates. When that chain is null,
                // no line is drawn.
                rideHistory?.estimatedFare?.routeCoordinates?.let { path ->
                    drawRoute(path)
                }
            }
        })

        readyMap.setTrafficEnabled(false)
    }

    // ========== Presenter View Callbacks ==========

    override fun onRideHistoryLoaded(rideHistory: RideHistory) {
        // Stored before showMapFragment so that the map-loaded listener can read the ride.
        this.rideHistory = rideHistory
        updateRating(inboxEntity)
        bindRideHistory(rideHistory)
        // The map first opens on the last known device position at zoom 14. fitMapToMarkers then
        // moves the camera onto the ride.
        val currentLatLng = LocationTrackingService.getLastKnownLatLng()
        showMapFragment(currentLatLng)
    }

    override fun onError(code: Int) {
        // Only code 204 gets a message, and only if a translation for "details_not_found" exists.
        // Every error closes the screen.
        if (code == 204) {
            translationManager.getTranslation("details_not_found")?.let { msg ->
                Toast.makeText(applicationContext, msg, Toast.LENGTH_LONG).show()
            }
        }
        finish()
    }

    override fun onRatingSubmitted(message: String?) {
        // The submit button is hidden after a successful submission, so the same ticket is not
        // submitted again from this screen.
        ViewUtils.setVisible(binding.btnSubmit, false)
        binding.txtRatingTitle.text = getString(R.string.this_is_how_you_rate_this_issue)
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    override fun onFail(message: String?) {
        message?.let { Toast.makeText(applicationContext, it, Toast.LENGTH_LONG).show() }
    }

    /**
     * While loading, the content and ride views are hidden; dismissProgress shows them again.
     */
    override fun showProgress() {
        ViewUtils.setVisible(binding.progressBar, true)
        ViewUtils.setVisible(binding.scrollView, false)
        ViewUtils.setVisible(binding.rideContainer, false)
    }

    override fun dismissProgress() {
        ViewUtils.setVisible(binding.scrollView, true)
        ViewUtils.setVisible(binding.rideContainer, true)
        ViewUtils.setVisible(binding.progressBar, false)
    }

    override fun showLoadingIndicator() {
        ViewUtils.setVisible(binding.progressBar, true)
    }

    // ========== UI Binding ==========

    fun bindRideHistory(rideHistory: RideHistory) {
        ViewUtils.setVisible(binding.withRide, isVisible = true)
        ViewUtils.setVisible(binding.mapContainer, isVisible = true)
        ViewUtils.setVisible(binding.startRide, isVisible = false)
        // Shows an empty text when the ride's date cannot be formatted; see formatCreatedAt.
        binding.txtDate.text = formatCreatedAt()

        val price = rideHistory.payment?.finalValue
        // The placeholder string gets the session currency first, then the final payment value as
        // text.
        binding.txtPrice.text = String.format(
            getString(R.string.placeholder_two_string_with_space),
            UserSession.getInstance()?.currency, price.toString()
        )

        val driver: Driver? = rideHistory.acceptedBy
        // A missing driver or photo loads an empty URL, and the placeholder user icon is used for
        // both the loading and the error image. The corner radius is 25 dp converted to pixels.
        binding.imgDriver.loadTransformed(
            driver?.photo ?: "",
            RoundedCornersTransformation(me.com.bravono.infrastructure.service.utils.core.ViewUtils.dpToPx(this, 25).toFloat()),
            me.com.bravono.R.drawable.ic_placeholder_user, me.com.bravono.R.drawable.ic_placeholder_user
        )
        binding.txtDriverName.text = driver?.name
        binding.txtDriverRating.text = driver?.rating.toString()
        binding.txtCarModel.text = driver?.car?.model
        binding.txtCarPlate.text = driver?.car?.licensePlate
        binding.txtPickupAddress.text = rideHistory.lineAddresses?.pickup?.lineOne
        binding.txtDropoffAddress.text = rideHistory.lineAddresses?.destination?.lineOne
        CarColorUtils.setCarColor(binding.imgDriverCarColor, driver?.car?.color)
    }

// ========== UI Logic ==========

    fun updateRating(inboxEntity: SupportInboxEntity?) {
        binding.txtSubject.text = inboxEntity?.title
        binding.txtDescription.text = inboxEntity?.description
        // The rating section appears only for a solved ticket flagged showRating. An empty stored
        // rating leaves the bar editable. A stored rating, such as "4", is shown read-only as 4.0
        // and the submit button is hidden.
        if (inboxEntity?.zendeskStatus.equals(SOLVED) && inboxEntity?.showRating == true) {
            val rating = inboxEntity?.rating
            if (rating.isNullOrEmpty()) {
                binding.ratingBar.setIsIndicator(false)
                binding.txtRatingTitle.text = getString(R.string.how_much_does_this_was_useful_issue)
            } else {
                ViewUtils.setVisible(binding.txtTapStars, false)
                binding.ratingBar.setIsIndicator(true)
                binding.ratingBar.rating = rating.toFloat()
                binding.txtRatingTitle.text = getString(R.string.this_is_how_you_rate_this_issue)
                ViewUtils.setVisible(binding.btnSubmit, isVisible = false)
            }
        } else {
            // For any other ticket, the whole rating section is hidden, divider included.
            ViewUtils.setVisible(binding.btnSubmit, false)
            ViewUtils.setVisible(binding.ratingBar, false)
            ViewUtils.setVisible(binding.txtRatingTitle, false)
            ViewUtils.setVisible(binding.txtTapStars, false)
            ViewUtils.setVisible(binding.divider, false)
        }
    }

    fun setListener() {
        binding.toolbar.ivBack.setSafeOnClickListener { onBackPressed() }
        binding.btnSubmit.setSafeOnClickListener {
            inboxEntity.let { ticket ->
                mPresenter.submitRating(binding.ratingBar.rating.toInt(), ticket?.id, ticket?.customerId)
            }
        }
    }

    override fun onBackPressed() {
        // Goes back and then opens the support inbox explicitly, so leaving this screen always
        // lands on the inbox.
        super.onBackPressed()
        SupportInboxActivity.start(this)
        finish()
    }

    // ========== Date Formatting ==========

    private fun formatCreatedAt(): String = rideHistory?.let { ride ->
        try {
            // Yields "" when no ride is loaded. If format throws, the ride id and the raw
            // createdAt value are recorded to Crashlytics with the cause, and "" is shown.
            displayDateFormat.format(ride.createdAt)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(Exception("RideId ${ride.id} has createdAt = ${ride.createdAt}", e))
            ""
        }
    }.orEmpty()

    // ========== Map Setup ==========

    private fun showMapFragment(currentLatLng: LatLng) {
        // Each call builds a new fragment at zoom 14 and replaces whatever is in mapContainer.
        // getMapAsync then leads to onMapReady.
        mXMapFragment = XMapFragment.newInstance(this, currentLatLng, 14f)
        supportFragmentManager.beginTransaction()
            .replace(R.id.mapContainer, mXMapFragment.fragment())
            .commit()
        mXMapFragment.getMapAsync(this)
    }

    // ========== Location Permission ==========

    private fun hasLocationPermission(): Boolean =
        ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

    // ========== Map Markers ==========

    private fun drawRideMarkers() {
        rideHistory?.let { ride ->
            ride.pickupAddress?.geohash?.let { drawPickupMarker(it) }
            // The dropoff marker is drawn only when the dropoff has a geohash.
            if (hasDropoffAddress()) {
                ride.destinationAddress?.geohash?.let { drawDropoffMarker(it) }
            }
        }
        // Runs even when neither marker was drawn; that case falls to the else branch below.
        fitMapToMarkers()
    }

    private fun hasDropoffAddress(): Boolean {
        // True only for a destination with a non-empty geohash.
        return rideHistory?.destinationAddress != null && !rideHistory?.destinationAddress?.geohash.isNullOrEmpty()
    }

    private fun drawPickupMarker(address: String) {
        // A geohash that BearingCalculator cannot decode leave the marker undrawn, without an
        // error.
        val latLng = BearingCalculator.decodeGeohash(address) ?: return

        // An existing pickup marker is only moved. A new one uses the pickup icon at 40 by 40.
        val marker = pickupMarker
        if (marker != null) {
            marker.setPosition(latLng)
        } else {
            pickupMarker = mMap.addMarker(
                mMap.markerOptions()
                    .position(latLng)
                    .icon(me.com.bravono.utils.Utils.getMarkerIcon(this, "ic_map_pickup_booking", 40, 40))
            )
        }
    }

    private fun drawDropoffMarker(address: String) {
        // Same decode rule as the pickup marker: an undecodable geohash draws nothing. The dropoff
        // icon is larger, at 50 by 50.
        val latLng = BearingCalculator.decodeGeohash(address) ?: return

        val marker = dropoffMarker
        if (marker != null) {
            marker.setPosition(latLng)
        } else {
            dropoffMarker = mMap.addMarker(
                mMap.markerOptions()
                    .position(latLng)
                    .icon(me.com.bravono.utils.Utils.getMarkerIcon(this, "ic_map_dropoff_booking", 50, 50))
            )
        }
    }

    private fun fitMapToMarkers() {
        try {
            // Bounds include only the markers that exist. For example, pickup alone centres on
            // pickup at zoom 14, while pickup plus dropoff fits both with 50 padding.
            val builder = mMap.newBounds()
            pickupMarker?.let { builder.include(it.position) }
            dropoffMarker?.let { builder.include(it.position) }

            // A single marker is zoomed on, otherwise the camera fits both markers.
            when {
                pickupMarker != null && dropoffMarker == null ->
                    mMap.moveCamera(pickupMarker!!.position, 14f)
                dropoffMarker != null && pickupMarker == null ->
                    mMap.moveCamera(dropoffMarker!!.position, 14f)
                else -> {
                    // Any running camera animation is stopped before fitting the bounds.
                    mMap.stopAnimation()
                    mMap.fitBounds(builder, 50)
                }
            }
        } catch (e: Exception) {
            // Map errors, including a fit with no markers included, are caught and only printed,
            // so the screen stays open.
            e.printStackTrace()
        }
    }

    // ========== Map Polyline ==========

    private fun drawRoute(path: List<GeoLocation>?) {
        // A null or empty path returns early and leaves any earlier route on the map.
        if (path.isNullOrEmpty()) return

        val polylineOpts = mMap.newPath()
        // Null entries in the path are skipped, so the line joins only the valid points in order.
        path.forEach { location ->
            location?.let {
                polylineOpts.addPoint(it.latitude, it.longitude)
            }
        }

        polylineOptions = polylineOpts

        // The previous line is removed first, so the map never shows two routes.
        polyline?.remove()
        polyline = null

        // The route is drawn 5 px wide and geodesic, in the app's default pink colour.
        polyline = mMap.addPolyline(
            mMap.newPolylineOptions()
                .width(5f)
                .add(polylineOpts)
                .geodesic(true)
                .color(ContextCompat.getColor(this, me.com.bravono.R.color.defaultPinkColor))
        )
    }
}
