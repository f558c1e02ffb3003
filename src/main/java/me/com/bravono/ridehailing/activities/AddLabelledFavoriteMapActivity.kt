/*
 * Lets the user choose a home or work favorite by panning a map until its center sits on the spot,
 * then hands that center point to a presenter to save. Callers open it through the companion start
 * functions, which put the address type, previous address and title resource into the intent. The
 * click handlers read those extras back later. onCreate builds the map fragment and asks for the
 * map. onMapReady stores the map, records zoom whenever the camera goes idle, and waits for the
 * first global layout before configuring the map UI. The presenter answers through
 * onFavoritesSaved, which returns the list as the activity result and finishes, or through
 * onConnectionError.
 */
package me.com.bravono.ridehailing.activities

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.ViewTreeObserver
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import me.com.bravono.R
import me.com.bravono.data.address.AddressRepository
import me.com.bravono.data.address.AddressResolver
import me.com.bravono.domain.ride.model.Address
import me.com.bravono.domain.ride.model.Position
import me.com.bravono.favorites.interactor.AddressSearchInteractor
import me.com.bravono.favorites.presenter.AddLabelledFavoritePresenter
import me.com.bravono.favorites.view.FavoritesView
import me.com.bravono.infrastructure.service.location.LocationTrackingService
import me.com.bravono.infrastructure.service.utils.CurrencyFormatter
import me.com.bravono.infrastructure.service.utils.core.ErrorLogger
import me.com.bravono.infrastructure.service.utils.core.ViewUtils
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker
import me.com.bravono.presentation.shared.dialogs.ErrorDialog
import me.com.bravono.ridehailing.utils.RideHailingBaseActivity

class AddLabelledFavoriteMapActivity : RideHailingBaseActivity(), FavoritesView, OnMapReadyCallback, ErrorDialog.ErrorDialogListener {

    /**
     * Released in onDialogDismissed, which dismisses it while allowing state loss and then drops
     * the reference.
     */
    private var progressDialog: ErrorDialog? = null
    /**
     * Set in onCreate from the last known location. onMapReady consumes it and sets it to null, so
     * the later moveToInitialPosition call from configureMapUi finds null and leaves the camera
     * alone.
     */
    private var initialLatLng: LatLng? = null
    private var googleMap: GoogleMap? = null

    /**
     * Starts at 17 and is overwritten with the camera zoom each time the camera goes idle. This
     * keeps the user's zoom when recentring on their location.
     */
    private var zoomLevel: Float = 17.0f

    private lateinit var presenter: AddLabelledFavoritePresenter

    /**
     * Fragment used to show the map
     */
    private lateinit var mapFragment: SupportMapFragment

    /**
     * Set the view event listeners
     */
    private fun setupViews() {
        // The saved point is the camera target, the center of the visible map. If the map is not
        // ready yet, googleMap is null and the click does nothing.
        findViewById<MaterialButton>(R.id.confirm_location_button).setOnClickListener {
            googleMap?.apply {
                val position = Position(
                    cameraPosition.target.latitude,
                    cameraPosition.target.longitude
                )
                val previousAddress = intent.getParcelableExtra<Address>(KEY_PREVIOUS_ADDRESS)
                // A missing extra reads as 0, which matches neither TYPE_HOME (1) nor TYPE_WORK
                // (2), so the else branch throws.
                when (val addressType = intent.getIntExtra(KEY_ADDRESS_TYPE, 0)) {
                    TYPE_HOME -> presenter.saveHome(position, previousAddress)
                    TYPE_WORK -> presenter.saveWork(position, previousAddress)
                    else -> throw IllegalStateException("Invalid address type ($addressType)")
                }
            }
        }

        findViewById<FloatingActionButton>(R.id.my_location_button).setOnClickListener {
            // When no location is known yet, the call returns null and the button does nothing.
            val currentLocation = LocationTrackingService.getCurrentLocation()
            currentLocation?.apply {
                moveCamera(latitude, longitude)
            }
        }

        findViewById<Toolbar>(R.id.toolbar).apply {
            setTitle(intent.getIntExtra(KEY_TITLE_RES, 0))
            setNavigationIcon(R.drawable.ic_back_white)
            setNavigationOnClickListener { onBackPressed() }
        }
    }

    @SuppressLint("MissingPermission") // Already validated by the hasLocationPermission() method
    private fun configureMapUi() {
        googleMap?.apply {
            // The blue location dot is turned on only when both fine and coarse permissions are
            // granted. The built-in location button stays hidden because the layout supplies
            // my_location_button.
            if (hasLocationPermission()) {
                isMyLocationEnabled = true
            }
            uiSettings.isMyLocationButtonEnabled = false
            uiSettings.isZoomControlsEnabled = false
            uiSettings.isCompassEnabled = false
            uiSettings.isMapToolbarEnabled = false

            moveToInitialPosition()
        }
    }

    /**
     * Both permissions must be granted; having only one makes this false.
     */
    private fun hasLocationPermission() =
        (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)

    private fun moveToInitialPosition() {
        // Copied into a local so the null check smart-casts, since the property is a mutable var.
        val initialLatLng = initialLatLng
        googleMap?.apply {
            if (initialLatLng != null) moveCamera(CameraUpdateFactory.newLatLng(initialLatLng))
        }
    }

    private fun moveCamera(latitude: Double, longitude: Double) {
        googleMap?.apply {
            val latLng = LatLng(latitude, longitude)
            // A zoom of 0 falls back to the initial_map_zoom_level resource. Otherwise the last
            // idle zoom is reused, for example 15.5 after the user zoomed out.
            if (this@AddLabelledFavoriteMapActivity.zoomLevel == 0.0F) {
                this@AddLabelledFavoriteMapActivity.zoomLevel = resources.getInteger(R.integer.initial_map_zoom_level).toFloat()
            }

            moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, this@AddLabelledFavoriteMapActivity.zoomLevel))
        }
    }

    override fun onFavoritesSaved(favorites: List<Address>) {
        dismissProgress()

        // Wrapped in an ArrayList because the extra requires one; callers read it back with
        // parseFavorites under the same key.
        val resultIntent = Intent().putParcelableArrayListExtra(KEY_FAVORITES, ArrayList(favorites))
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    override fun onDialogDismissed(requestCode: Int, data: Bundle) {
        progressDialog?.dismissAllowingStateLoss()
        progressDialog = null
    }

    override fun onConnectionError() {
        dismissProgress()
        Toast.makeText(this, R.string.call_taxi_connection_error, Toast.LENGTH_SHORT).show()
    }

    /**
     * Called by getMapAsync from onCreate. Everything that touches googleMap elsewhere is a no-op
     * until this assigns it.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        this.googleMap?.apply {
            setOnCameraIdleListener {
                zoomLevel = cameraPosition.zoom
            }

            // The fragment options opened the camera at zoom 16. Here the camera recentres at
            // zoomLevel, which is 17 unless the camera has already idled. Clearing initialLatLng
            // keeps this jump from happening twice.
            initialLatLng?.let {
                moveCamera(CameraUpdateFactory.newLatLngZoom(it, zoomLevel))
                initialLatLng = null
            }
        }

        val mapView = mapFragment.view
        if (mapView != null) {
            val viewTreeObserver = mapView.viewTreeObserver
            if (viewTreeObserver.isAlive) {
                // Configuration waits until the map view is laid out. The listener removes itself
                // on its first call, so configureMapUi runs once.
                mapView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        ViewUtils.removeGlobalLayoutListener(mapView.viewTreeObserver, this)
                        configureMapUi()
                    }
                })
                return
            }
        }
        // Reached when the fragment has no view or the observer is no longer alive. configureMapUi
        // is then skipped and the map keeps its default UI settings.
        ErrorLogger.create("mView is null").report()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_add_labelled_favorite_map)
        setupViews()

        // Built after setupViews, because the click handlers only read the lateinit presenter when
        // clicked, which is after onCreate returns.
        presenter = AddLabelledFavoritePresenter(
            this,
            AddressSearchInteractor(AddressResolver(), AddressRepository())
        )

        CurrencyFormatter.init(this)
        AnalyticsTracker.getInstance()

        // When no location is available, initialLatLng stays null and the map opens at its default
        // camera.
        val currentLocation = LocationTrackingService.getCurrentLocation()
        currentLocation?.let {
            initialLatLng = LatLng(it.latitude, it.longitude)
        }

        val options = GoogleMapOptions()
        // CameraPosition arguments are target, zoom 16, tilt 0 and bearing 0.
        initialLatLng?.let { options.camera(CameraPosition(it, 16.0f, 0.0f, 0.0f)) }
        mapFragment = SupportMapFragment.newInstance(options)
        mapFragment.getMapAsync(this)

        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()

        // Replace clears any fragment already in map_container before adding this one.
        fragmentTransaction.replace(R.id.map_container, mapFragment)

        fragmentTransaction.commit()
    }

    override fun getScreenName(): String = "AddLabelledFavoriteMapActivity"

    companion object {
        private const val KEY_ADDRESS_TYPE = "addressType"
        private const val KEY_TITLE_RES = "titleRes"
        private const val KEY_FAVORITES = "favorites"
        private const val KEY_PREVIOUS_ADDRESS = "previousAddress"

        /**
         * Stored in the intent under KEY_ADDRESS_TYPE and matched in the confirm button handler.
         */
        private const val TYPE_HOME = 1
        private const val TYPE_WORK = 2

        private const val LONG_ANIMATION_DURATION = 700
        private const val SHORT_ANIMATION_DURATION = 400

        /**
         * The previous address may be null. It is passed through unchanged to presenter.saveHome
         * when the user confirms.
         */
        fun startForHomeResult(activity: Activity, previousAddress: Address?, requestCode: Int) {
            val intent = Intent(activity, AddLabelledFavoriteMapActivity::class.java).apply {
                putExtra(KEY_ADDRESS_TYPE, TYPE_HOME)
                putExtra(KEY_PREVIOUS_ADDRESS, previousAddress)
                putExtra(KEY_TITLE_RES, R.string.favourite_unsaved_home)
            }
            activity.startActivityForResult(intent, requestCode)
        }

        /**
         * Same as startForHomeResult, except it uses TYPE_WORK and the work title, which routes
         * confirmation to presenter.saveWork.
         */
        fun startForWorkResult(activity: Activity, previousAddress: Address?, requestCode: Int) {
            val intent = Intent(activity, AddLabelledFavoriteMapActivity::class.java).apply {
                putExtra(KEY_ADDRESS_TYPE, TYPE_WORK)
                putExtra(KEY_PREVIOUS_ADDRESS, previousAddress)
                putExtra(KEY_TITLE_RES, R.string.favourite_unsaved_work)
            }
            activity.startActivityForResult(intent, requestCode)
        }

        /**
         * Parse the result and return the list of favorites
         *
         * @param data The intent containing the resulting list of favorites
         * @return The list of favorites
         */
        @JvmStatic
        fun parseFavorites(data: Intent) =
            data.getParcelableArrayListExtra<Address>(KEY_FAVORITES)

    }
}
