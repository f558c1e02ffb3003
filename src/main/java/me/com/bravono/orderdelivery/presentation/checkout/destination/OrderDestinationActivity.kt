/*
 * Lets the user pick a delivery destination by moving a map under a fixed center pin, turning the
 * pin position into an address, and enabling the confirm button only when that address lies in the
 * current area. The start position comes from saved state, an incoming destination, the pickup
 * (for other-city orders) or the last tracked location. Once the map is ready and laid out,
 * setupMap either shows the given destination or resolves the map center. Camera gestures disable
 * confirm, and a delayed idle callback runs refreshMapToCurrentCenter, which passes through
 * updateDestinationFromLatLng, the geocoder and the area lookup that can enable confirm again.
 * Confirming either writes into the stored OrderDelivery and opens checkout, or returns the
 * address to a calling activity as a result.
 */
package me.com.bravono.orderdelivery.presentation.checkout.destination

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar

import com.github.davidmoten.geo.GeoHash
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.button.MaterialButton
import com.norvevik.XmsMissingException
import com.norvevik.XmsUtils
import androidx.core.content.ContextCompat
import app.startup.AppState
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import xmap.XMap
import xmap.XMapFragment
import xmap.XMapReadyCallback

import java.util.concurrent.TimeUnit

import kotlin.system.exitProcess

import me.com.bravono.R
import me.com.bravono.application.EasyApp
import me.com.bravono.data.api.requests.area.AreaLoader
import me.com.bravono.data.api.requests.callbacks.LoadCallback
import me.com.bravono.data.api.responses.area.AreaLoadResult
import me.com.bravono.data.address.AddressResolver
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker
import me.com.bravono.data.services.analytics.events.MapAnalyticsEvent
import me.com.bravono.data.services.icons.CarMarkerIconCache
import me.com.bravono.infrastructure.service.utils.AppUtils
import me.com.bravono.infrastructure.service.utils.core.BearingCalculator
import me.com.bravono.infrastructure.service.utils.core.ConnectivityUtils
import me.com.bravono.domain.managers.AreaManager
import me.com.bravono.domain.ride.model.Address
import me.com.bravono.domain.ride.model.AddressGeocoder
import me.com.bravono.domain.ride.model.Position
import me.com.bravono.events.map.CarsUpdatedEvent
import me.com.bravono.infrastructure.preferences.AppPreferences2
import me.com.bravono.infrastructure.service.location.LocationTrackingService
import me.com.bravono.infrastructure.service.utils.CurrencyFormatter
import me.com.bravono.infrastructure.service.utils.LocationHelper
import me.com.bravono.infrastructure.service.utils.core.DialogUtils
import me.com.bravono.infrastructure.service.utils.core.ErrorLogger
import me.com.bravono.infrastructure.service.utils.core.GeoUtils
import me.com.bravono.infrastructure.service.utils.core.StringUtils
import me.com.bravono.orderdelivery.model.OrderDelivery
import me.com.bravono.orderdelivery.presentation.checkout.orderDetails.OrderCheckoutActivity
import me.com.bravono.orderdelivery.presentation.checkout.pickup.SelectAddressActivity
import me.com.bravono.presentation.location.LocationCheckDialog
import me.com.bravono.presentation.shared.activity.BaseActivity
import me.com.bravono.presentation.shared.dialogs.ErrorDialog
import me.com.bravono.presentation.shared.dialogs.InfoDialog
import me.com.bravono.presentation.shared.dialogs.LocationServicesDialog
import me.com.bravono.presentation.tutorial.TutorialHelper
import me.com.bravono.v2.common.dialogs.BaseDialogFragment

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * The activity is its own map-ready, camera-idle, camera-move and address-bar listener and dialog
 * host, so every map and bar event it reacts to arrives in the methods below.
 */
class OrderDestinationActivity : BaseActivity(), XMapReadyCallback, ErrorDialog.ErrorDialogListener, AddressBarManager.Listener, BaseDialogFragment.DialogHost, XMap.OnCameraIdleListener, XMap.OnCameraMoveStartedListener {

    /**
     * Created in onCreate around the parent view of tvSelectedLocation; it must exist before
     * setListener or any text call on it.
     */
    private lateinit var addressBarManager: AddressBarManager

    /**
     * Stays null until onMapReady, so the many googleMap?. calls do nothing before then;
     * moveMapToDestination stores the target in pendingLatLng instead.
     */
    private var googleMap: XMap? = null
    /**
     * Read from the "pickup_address" extra; together with isOtherCity it decides whether the
     * pickup position replaces the tracked location as the starting point.
     */
    private var pickupAddress: Address? = null
    private var destinationAddress: Address? = null
    private var locationHelper: LocationHelper? = null

    /**
     * Set in onCreate from the initial_map_zoom_level resource and overwritten in
     * onRestoreInstanceState from saved state; moveMapCamera always uses it.
     */
    private var zoomLevel: Float = 0.toFloat()

    /**
     * Set when the drag hint could not be shown because the dashboard was not in the foreground;
     * onPostResume checks it and tries again.
     */
    private var addressDragPending: Boolean = false
    /**
     * True only when the map exists and currentLocation is fresh according to
     * LocationTrackingService; recomputed in refreshCurrentLocation and onRestoreInstanceState.
     */
    private var hasValidLocation: Boolean = false
    /**
     * Set true in onCreate and cleared after the first successful geocode.
     */
    private var firstLoad: Boolean = false
    /**
     * Set only by a camera move started with reason 1 and consumed by the delayed runnable in
     * onCameraIdle, so other camera moves do not trigger a new address lookup.
     */
    private var cameraMoving: Boolean = false
    /**
     * Read from the KEY_IS_OTHER_CITY extra, false when absent.
     */
    private var isOtherCity: Boolean = false

    /**
     * Last position passed to updateDestinationFromLatLng; a second call with an equal LatLng
     * skips the lookup entirely.
     */
    private var lastRequestedLatLng: LatLng? = null
    private var lastAreaLatLng: LatLng? = null
    /**
     * Carried through instance state with a timestamp, which LocationTrackingService.isFresh uses
     * to decide whether it can still be trusted.
     */
    private var currentLocation: Location? = null
    private var gpsTracker: MapAnalyticsEvent? = null
    /**
     * Assigned on every branch of onCreate and read both by XMapFragment.newInstance and by
     * onMapReady.
     */
    private lateinit var initLatLng: LatLng

    private var mapFragment: XMapFragment? = null
    /**
     * Disposable of the connectivity check; disposed in onPause and right after the connection
     * error dialog is shown.
     */
    private var addressSubscription: io.reactivex.disposables.Disposable? = null

    private val geocoder = AddressResolver()
    /**
     * Runs the delayed camera-idle check; onCameraMoveStarted calls
     * removeCallbacksAndMessages(null) on it to drop any still-pending check.
     */
    private val handler = Handler()

    /**
     * Model-layer copies of the pickup and destination; isWithinRangeOfPickupCheck compares them,
     * and destinationAddressModel is what gets saved or returned on confirm.
     */
    private var pickupAddressModel: me.com.bravono.models.Address? = null
    private var destinationAddressModel: me.com.bravono.models.Address? = null
    /**
     * Set in refreshDestinationFromModel from the chosen search result.
     */
    private var destinationLatLng: LatLng? = null
    private var pendingLatLng: LatLng? = null // lat,lng to move the map if variabiable google map is not ready

    override fun getScreenName(): String {
        return "OrderDestination"
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_destination)

        // Registers for CarsUpdatedEvent delivery to onEventMainThread; onDestroy unregisters it.
        EventBus.getDefault().register(this)

        // These keys match the extras written by startDestinationActivity and
        // startDestinationActivityForResult.
        pickupAddressModel = intent.getParcelableExtra<me.com.bravono.models.Address>("pickup")
        destinationAddressModel = intent.getParcelableExtra<me.com.bravono.models.Address>("destination")
        pickupAddress = intent.getParcelableExtra<Address>("pickup_address")

        val locationText = findViewById<TextView>(R.id.tvSelectedLocation)
        val addressBarView = locationText.parent as View
        addressBarManager = AddressBarManager(addressBarView)

        // When started for a result, a fresh OrderDelivery is saved first; in that mode
        // confirmDestination returns the address instead of filling the stored order, and
        // saveDeliveryInfo does nothing.
        if (callingActivity != null) {
            OrderDelivery().save()
        }

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        val ab = supportActionBar
        // setSupportActionBar has just installed the toolbar, so the action bar is expected to be
        // present here.
        ab!!.setDisplayHomeAsUpEnabled(true)

        setConfirmClickListener()

        XmsUtils.initMaps(this)

        firstLoad = true
        // The intent null check keeps isOtherCity false when there is no intent.
        isOtherCity = intent != null && intent.getBooleanExtra(KEY_IS_OTHER_CITY, false)

        locationHelper = LocationHelper(this)
        locationHelper!!.start()

        val area = AreaManager.getInstance().getCurrentArea()

        if (area != null) {
            locationHelper!!.start()
        }

        // Restored path: the position comes from the saved "location" entry, which
        // onSaveInstanceState writes under KEY_LOCATION.
        if (savedInstanceState != null && savedInstanceState.containsKey("location")) {
            currentLocation = savedInstanceState.getParcelable("location")
            // If recorded location is too old or there aren't current values, request a new one
            if (currentLocation == null || !LocationTrackingService.isFresh(currentLocation) && LocationTrackingService.hasLastLocation()) {
                // Reached when the restored location is null, or is stale while a tracked last
                // location exists, since && binds before ||; a stale value with no last location
                // is kept as is.
                if (isOtherCity && pickupAddress != null) {
                    currentLocation = Location("pickup")
                    currentLocation!!.latitude = pickupAddress!!.position.latitude
                    currentLocation!!.longitude = pickupAddress!!.position.longitude
                } else {
                    currentLocation = LocationTrackingService.lastLocation
                }

            }
            initLatLng = LatLng(currentLocation!!.latitude, currentLocation!!.longitude)
        } else {
            // Fresh start: an incoming destination fills the address bar and detail field and
            // becomes the start point; otherwise the pickup is used for other-city orders, else
            // the tracked location.
            if (destinationAddressModel != null) {
                addressBarManager.setAddressText(destinationAddressModel!!.shortAddress)
                val detailText = findViewById<TextView>(R.id.etAddressInfo)
                detailText.setText(destinationAddressModel!!.complement)
                initLatLng = LatLng(destinationAddressModel!!.latitude, destinationAddressModel!!.longitude)
            } else {
                if (isOtherCity && pickupAddress != null) {
                    initLatLng = LatLng(pickupAddress!!.position.latitude, pickupAddress!!.position.longitude)
                } else {
                    initLatLng = LocationTrackingService.getCurrentLatLng()
                }
            }
        }

        zoomLevel = resources.getInteger(R.integer.initial_map_zoom_level).toFloat()

        // The fragment opens at initLatLng and zoomLevel; getMapAsync later calls onMapReady,
        // where the rest of the map setup happens.
        mapFragment = XMapFragment.newInstance(this, initLatLng, zoomLevel)
        mapFragment?.getMapAsync(this)
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.mapContainer, mapFragment!!.fragment())
        fragmentTransaction.commit()

        // When checkXmsAvailable returns false the pin is hidden, and onCameraIdle ignores events
        // while it is invisible, so no lookups run until setupMap shows it again.
        if (!checkXmsAvailable()) {
            hidePin()
        }

        TutorialHelper.showIfNeeded(supportFragmentManager)
        addressBarManager.setListener(this)

        gpsTracker = MapAnalyticsEvent()
        AnalyticsTracker.getInstance().trackMapLoaded()
    }

    /**
     * Checks network availability on an io thread. If no answer arrives within 4 seconds the
     * fallback emits false; for example, a check that blocks for 5 seconds ends in false and shows
     * the connection dialog on the main thread.
     */
    private fun checkGooglePlayServices() {
        addressSubscription = Observable.create<Boolean> { emitter ->
                emitter.onNext(ConnectivityUtils.isNetworkAvailable(baseContext))
                emitter.onComplete()
        }
                .subscribeOn(Schedulers.io())
                .timeout(4, TimeUnit.SECONDS, Observable.just(false))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { isAvailable ->
                        if (!isAvailable) {
                            showConnectionErrorDialogNow()
                        }
                }
    }

    /**
     * Uses googleMap!!, so it must only run after onMapReady; setupMap is its caller.
     */
    private fun updateMapPadding() {
        // Equal top and bottom padding keeps the camera target vertically centered
        val paddingPx = DialogUtils.dpToPx(this, 130)
        this.googleMap!!.setPadding(0, paddingPx, 0, paddingPx)
    }

    /**
     * Stores the model and shows its short address. When the geocoded position differs from
     * lastAreaLatLng, the call is not animated and the current area is active, that position is
     * recorded in lastAreaLatLng; otherwise the model takes the coordinates of latLng. Example:
     * with lastAreaLatLng null and an active area, the first result is recorded; a later result at
     * that same position falls into the else branch and gets latLng's coordinates.
     */
    private fun applyNewDestination(addressModel: me.com.bravono.models.Address, latLng: LatLng, animate: Boolean) {
        destinationAddressModel = addressModel
        val currentArea = AreaManager.getInstance().getCurrentArea()
        val newAreaLatLng = LatLng(addressModel.latitude, addressModel.longitude)
        val name = addressModel.shortAddress
        val latitude = addressModel.latitude
        val longitude = addressModel.longitude
        val neighborhood = addressModel.localityLabel
        updateAddressBar(name, latitude, longitude, neighborhood)


        if (newAreaLatLng != lastAreaLatLng && !animate
                && currentArea != null && currentArea.isActive) {
            lastAreaLatLng = newAreaLatLng
        } else {
            addressModel.latitude = latLng.latitude
            addressModel.longitude = latLng.longitude
        }
    }

    /**
     * Applies an address chosen on the search screen: shows its name, centers the camera on it and
     * runs the area check, which decides whether confirm is enabled.
     */
    private fun refreshDestinationFromModel() {
        val model = destinationAddressModel
        destinationLatLng = LatLng(model!!.latitude, model.longitude)
        updateAddressBar(model.name, model.latitude, model.longitude, "")
        moveMapCamera(model.latitude, model.longitude, true)
        reverseGeocodeAndCheckArea(model.latitude, model.longitude)
    }

    /**
     * Looks up the area for the geohash of the position. Confirm is enabled only when the load
     * succeeded, returned an area, and that area's code equals AreaManager's current area code;
     * every other outcome disables confirm and shows the same-city toast.
     */
    private fun reverseGeocodeAndCheckArea(lat: Double, lng: Double) {
        if (isFinishing) return

        AreaLoader().load(GeoHash.encodeHash(lat, lng), object : LoadCallback<AreaLoadResult> {
            override fun onLoaded(areaLoadResult: AreaLoadResult) {
                if (areaLoadResult.isSuccessful) {
                    val area = areaLoadResult.area
                    if (area != null) {
                        val destinationAreaId = area.code
                        val currentAreaId = AreaManager.getInstance().currentAreaCode
                        if (destinationAreaId == currentAreaId) {
                            findViewById<MaterialButton>(R.id.btnConfirm).isEnabled = true
                            return
                        }
                    }
                }
                // In any error case it should be disabled to avoid an invalid choice
                findViewById<MaterialButton>(R.id.btnConfirm).isEnabled = false
                Toast.makeText(this@OrderDestinationActivity,
                        getString(R.string.delivery_address_should_be_within_same_city),
                        Toast.LENGTH_LONG).show()
            }
        })
    }

    private fun hidePin() {
        val pin = findViewById<View>(R.id.imgPin) as ImageView
        pin.visibility = View.INVISIBLE
    }

    /**
     * Both fine and coarse location must be granted; either one alone returns false.
     */
    private fun hasLocationPermission(): Boolean {
        val fineLocation =
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
        val coarseLocation = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
        return fineLocation == PackageManager.PERMISSION_GRANTED && coarseLocation == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Returns null when either address is missing, otherwise the result of
     * GeoUtils.isWithinDistance with a limit of 20. The confirm click proceeds only on false, so
     * null and true both end in the same-pickup toast.
     */
    private fun isWithinRangeOfPickupCheck(): Boolean? {
        var result: Boolean? = null
        if (pickupAddressModel != null && destinationAddressModel != null) {
            val pickupLat = pickupAddressModel!!.latitude
            val pickupLng = pickupAddressModel!!.longitude
            val destLat = destinationAddressModel!!.latitude
            val destLng = destinationAddressModel!!.longitude
            result = GeoUtils.isWithinDistance(pickupLat, pickupLng, destLat, destLng, 20)
        }
        return result
    }

    /**
     * Resolves the address under the given position and applies it as the destination
     */
    private fun updateDestinationFromLatLng(latLng: LatLng, isGpsLocation: Boolean) {
        // LatLng compares by value, so repeating the last requested position does nothing.
        if (latLng != lastRequestedLatLng) {

            // Invalid positions are also recorded, so repeating one is skipped too.
            if (!GeoUtils.isValidLatLng(latLng)) {
                lastRequestedLatLng = latLng
                return
            }

            // The bar is cleared first and stays blank until the geocoder reports either an
            // address or the not-found message.
            addressBarManager.clearText()

            // No region code means the area has not been loaded
            if (AreaManager.getInstance().currentArea == null) {
                // showAreaLoadError also finishes the activity.
                showAreaLoadError()
                return
            }

            val position = Position(latLng.latitude, latLng.longitude)

            // On success the geocoded address is stored in both forms and applied, and the area
            // check uses the geocoded position rather than the pin position; on error only the bar
            // message changes.
            geocoder.resolve(position, object : AddressGeocoder.AddressCallback<Address, Throwable> {
                override fun onSuccess(response: Address) {
                    destinationAddress = response
                    destinationAddressModel = me.com.bravono.models.Address.fromRideAddress(response)
                    firstLoad = false
                    val resultLatLng = LatLng(latLng.latitude, latLng.longitude)
                    applyNewDestination(destinationAddressModel!!, resultLatLng, isGpsLocation)
                    reverseGeocodeAndCheckArea(destinationAddress!!.position.latitude, destinationAddress!!.position.longitude)
                }

                override fun onError(t: Throwable?) {
                    addressBarManager.showError(R.string.address_not_found)
                }
            })
        }
        // Recorded whether or not a lookup was started above.
        lastRequestedLatLng = latLng
    }

    /**
     * Requires destinationAddressModel to be set; both callers check for that first.
     */
    private fun moveMapToDestination() {
        if (googleMap != null) {
            googleMap!!.moveCamera(destinationAddressModel!!.toLatLng())
        } else {
            pendingLatLng = destinationAddressModel!!.toLatLng()
        }
    }

    private fun showAreaLoadError() {
        Toast.makeText(this, R.string.error_area_loading, Toast.LENGTH_LONG).show()
        finish()
    }

    private fun updateAddressBar(name: String, latitude: Double, longitude: Double, neighborhood: String) {
        val geoHash = GeoHash.encodeHash(latitude, longitude)
        addressBarManager.setAddressText(name)
    }

    /**
     * Returns early until the map is ready. Passes the current center, the destination flag and
     * the current destination to the search screen, whose result arrives in onActivityResult under
     * REQUEST_CODE_DESTINATION.
     */
    private fun openAddressSearch() {
        val map = googleMap ?: return
        val pinLatLng = map.currentLatLng()

        val intent = Intent(this, SelectAddressActivity::class.java)
        intent.putExtra("me.com.bravono.extra.IS_DESTINATION", true)
        intent.putExtra("me.com.bravono.extra.PIN_LAT_LNG", pinLatLng)
        intent.putExtra("me.com.bravono.extra.NEAR_ADDRESS", destinationAddressModel)
        startActivityForResult(intent, REQUEST_CODE_DESTINATION)
    }

    /**
     * Returns true when no valid location is available. In that case, if a tracked location
     * exists, the camera moves to the pickup (other-city orders) or to the tracked position, and
     * the address is looked up once the map exists. Example: in onStart before onMapReady,
     * googleMap is null, so hasValidLocation is false, the camera call does nothing and the lookup
     * is skipped.
     */
    private fun refreshCurrentLocation(): Boolean {
        hasValidLocation =
                googleMap != null && currentLocation != null && LocationTrackingService.isFresh(
                        currentLocation)

        // If the location isn't received yet or location is too old
        if (!hasValidLocation && LocationTrackingService.hasLastLocation()) {
            var latLng: LatLng
            if (isOtherCity && pickupAddress != null) {
                latLng = LatLng(pickupAddress!!.position.latitude, pickupAddress!!.position.longitude)
            } else {
                latLng = LocationTrackingService.getCurrentLatLng()
            }
            moveMapCamera(latLng.latitude, latLng.longitude, false)
            // The address lookup runs only once the map exists.
            if (googleMap != null) {
                updateDestinationFromLatLng(latLng, false)
            }
        }

        return !hasValidLocation
    }


    /**
     * Hides the keyboard and refills an empty address bar with the destination name, so a cleared
     * bar does not stay blank.
     */
    private fun restoreAddressBar() {
        DialogUtils.hideKeyboard(this)
        if (StringUtils.isBlank(addressBarManager.addressText) && destinationAddressModel != null) {
            addressBarManager.setAddressText(destinationAddressModel!!.name)
        }
    }

    /**
     * With no calling activity, the destination and apartment text are written into the stored
     * OrderDelivery and checkout opens. Otherwise the apartment text becomes the address
     * complement and the address is returned under KEY_DESTINATION, the same key
     * getDestinationFromIntent reads.
     */
    private fun confirmDestination() {
        if (callingActivity == null) {
            val orderDelivery = OrderDelivery.loadStored()
            orderDelivery.setDestinationLatitude(destinationAddressModel!!.latitude)
            orderDelivery.setDestinationLongitude(destinationAddressModel!!.longitude)
            orderDelivery.setDestinationAddress(destinationAddressModel!!.name)
            val addressInfo = findViewById<TextView>(R.id.etAddressInfo)
            orderDelivery.setDestinationApartment(addressInfo.text.toString())
            orderDelivery.save()
            OrderCheckoutActivity.start(this@OrderDestinationActivity)
        } else {
            val destinationAddress = destinationAddressModel
            val addressInfo = findViewById<EditText>(R.id.etAddressInfo)
            destinationAddress!!.complement = addressInfo.text.toString()
            setResult(Activity.RESULT_OK, Intent().putExtra(KEY_DESTINATION, destinationAddress))
            finish()
        }
    }

    /**
     * Runs once, after the map fragment's first layout following onMapReady. The my-location layer
     * is enabled only when both location permissions are granted. A map tap restores the address
     * bar.
     */
    @SuppressLint("MissingPermission")
    private fun setupMap() {
        if (hasLocationPermission()) {
            googleMap?.setMyLocationEnabled(true)
        }

        this.googleMap?.setMapToolbarEnabled(false)
        this.googleMap?.setCompassEnabled(false)
        this.googleMap?.setMyLocationButtonEnabled(false)
        this.googleMap?.setRotateGesturesEnabled(false)

        this.googleMap?.setOnMapClickListener(object: XMap.OnMapClickListener {
            override fun onMapClick(point: LatLng) {
                restoreAddressBar()
            }
        })
        updateMapPadding()

        val lastLatLng = if (isOtherCity && pickupAddress != null) {
            LatLng(pickupAddress!!.position.latitude, pickupAddress!!.position.longitude)
        } else {
            LocationTrackingService.getCurrentLatLng()
        }

        val pin = findViewById<View>(R.id.imgPin) as ImageView
        pin.visibility = View.VISIBLE

        // Without a destination, confirm stays disabled until the center lookup and area check
        // enable it; with one, the destination is shown and confirm is enabled at once.
        if (destinationAddressModel == null) {
            findViewById<MaterialButton>(R.id.btnConfirm).isEnabled = false
            moveMapCamera(lastLatLng.latitude, lastLatLng.longitude, false)
            refreshMapToCurrentCenter()
        } else {
            showDestinationIfSet()
            moveMapToDestination()
        }
    }

    /**
     * Does nothing before the map is ready and always uses the current zoomLevel.
     */
    private fun moveMapCamera(latitude: Double, longitude: Double, animate: Boolean) {
        val latLng = LatLng(latitude, longitude)
        // The camera is moved for both values of animate.
        this.googleMap?.moveCamera(latLng, zoomLevel)
    }

    /**
     * Logs the event and adds a non-cancelable error dialog. commitAllowingStateLoss lets the
     * dialog be added even after state has been saved. Disposing the subscription ends the
     * connectivity check.
     */
    private fun showConnectionErrorDialogNow() {
        ErrorLogger.log("Internet error dialog displayed").send()
        val errorDialog = ErrorDialog.newInstance(R.string.call_taxi_connection_issue, R.string.call_taxi_connection_issue_info)
        errorDialog.isCancelable = false
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(errorDialog, errorDialog.javaClass.name)
        transaction.commitAllowingStateLoss()
        if (addressSubscription != null) {
            addressSubscription!!.dispose()
        }
    }

    /**
     * Returns the result of XmsUtils.ensureServices. If it throws XmsMissingException, the method
     * logs it, shows a dialog with the TAG_XMS_NOT_FOUND tag under TAG_DIALOG_FRAGMENT and returns
     * false; dismissing that dialog ends the process in onDialogDismiss.
     */
    private fun checkXmsAvailable(): Boolean {
        var isXmsApp = false
        try {
            isXmsApp = XmsUtils.ensureServices(this, 0)
        } catch (e: XmsMissingException) {
            ErrorLogger.logException(e).send()
            val xmsAppDialog = BaseDialogFragment.newInstance(
                    R.string.xms_not_found, R.string.xms_exit_app, false).withTag(TAG_XMS_NOT_FOUND)

            xmsAppDialog.show(supportFragmentManager, TAG_DIALOG_FRAGMENT)
        }

        return isXmsApp
    }

    /**
     * Runs on each onResume and does nothing when XmsUtils reports no mobile services. If location
     * or network location is off, a non-cancelable LocationServicesDialog is shown; otherwise the
     * connectivity check runs.
     */
    private fun checkGmsAndShowDialog() {
        if (!XmsUtils.isMobileServicesAvailable(this)) {
            return
        }

        if (!BearingCalculator.isLocationEnabled(this) || !AppUtils.isNetworkLocationEnabled()) {
            val difalog = LocationServicesDialog.newInstance()
            difalog.isCancelable = false
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(difalog, difalog.javaClass.name)
            transaction.commitAllowingStateLoss()
        } else {
            checkGooglePlayServices()
        }
    }

    /**
     * The hint is shown only while the dashboard tracker reports foreground; otherwise the flag
     * stays set for the next onPostResume.
     */
    private fun showDragModeHint() {
        addressDragPending = false

        if (AppState.dashboardTracker.isInForeground()) {
            val dialog = InfoDialog.newInstance(R.string.search_taxi_error_address_drag_mode)
            dialog.show(supportFragmentManager, dialog.javaClass.name)
        } else {
            addressDragPending = true
        }
    }

    override fun onDialogDismissed(requestCode: Int, bundle: Bundle) {}

    /**
     * Finds the dialog under TAG_DIALOG_FRAGMENT; when its own tag is TAG_XMS_NOT_FOUND the
     * process exits with status 1, and any other dialog is ignored.
     */
    override fun onDialogDismiss() {
        val fragment = supportFragmentManager.findFragmentByTag(TAG_DIALOG_FRAGMENT) as? BaseDialogFragment
        if (fragment != null) {
            when (fragment.getDialogTag()) {
                TAG_XMS_NOT_FOUND ->
                    exitProcess(1)
                else -> return
            }
        }
    }

    /**
     * Replaces the pin image with the cached car marker bitmap; runOnUiThread runs the update at
     * once when already on the UI thread.
     */
    @Subscribe
    fun onEventMainThread(event: CarsUpdatedEvent) {
        runOnUiThread(object : Runnable {
            override fun run() {
                val pin = findViewById<View>(R.id.imgPin) as ImageView
                pin.setImageBitmap(CarMarkerIconCache.getInstance().bitmap)
            }
        })
    }

    /**
     * Every click is tracked, but confirmDestination runs only when the pickup-range check returns
     * exactly false.
     */
    private fun setConfirmClickListener() {
        val confirmButton = findViewById<MaterialButton>(R.id.btnConfirm)
        confirmButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                AnalyticsTracker.getInstance().trackConfirmClick()
                val isWithinRangeOfPickup = isWithinRangeOfPickupCheck()
                if (isWithinRangeOfPickup == false) {
                    confirmDestination()
                } else {
                    Toast.makeText(this@OrderDestinationActivity, R.string.same_pick_up_and_dest_issue_message,
                            Toast.LENGTH_LONG).show()
                }
            }
        })
    }

    /**
     * Returns without a lookup when the map is not ready. currentLocation's time is set to now
     * before the center is passed on.
     */
    private fun refreshMapToCurrentCenter() {
        val pinLatLng = googleMap?.currentLatLng()
        currentLocation?.setTime(System.currentTimeMillis())
        updateDestinationFromLatLng(pinLatLng ?: return, false)
    }

    /**
     * Used by setupMap when a destination was passed in: shows its name, moves the map there and
     * enables confirm.
     */
    private fun showDestinationIfSet() {
        if (destinationAddressModel != null) {
            addressBarManager.setAddressText(destinationAddressModel!!.name)
            moveMapToDestination()
            findViewById<MaterialButton>(R.id.btnConfirm).isEnabled = true
        }
    }

    /**
     * Confirm stays disabled until the new lookup and area check finish; the camera moves to the
     * tracked location, whose center is then resolved.
     */
    override fun onAddressBarClicked() {
        findViewById<MaterialButton>(R.id.btnConfirm).isEnabled = false
        val lastLocation = LocationTrackingService.getCurrentLatLng()
        moveMapCamera(lastLocation.latitude, lastLocation.longitude, true)
        refreshMapToCurrentCenter()
    }

    /**
     * Does nothing without a destination. Otherwise it checks location through LocationCheckDialog
     * under the destination's neighborhood name; success opens the search screen, and failure
     * shows a provider or a generic location toast.
     */
    override fun onLocationCheckRequested() {
        if (destinationAddressModel == null) return
        val customLocationName = destinationAddressModel!!.neighborhood
        LocationCheckDialog.checkLocation(this.supportFragmentManager, customLocationName, object : LocationCheckDialog.LocationCheckListener {
            override fun onLocationAvailable() {
                openAddressSearch()
            }

            override fun onLocationUnavailable(isProviderError: Boolean) {
                val issue = if (isProviderError)
                    R.string.call_taxi_location_provider_error_info
                else
                    R.string.call_taxi_unable_to_get_location
                Toast.makeText(this@OrderDestinationActivity, issue, Toast.LENGTH_LONG).show()
            }
        })
    }


    /**
     * Applies only when the screen was not started for a result; it keeps the apartment text in
     * the stored order, and onBackPressed calls it before leaving.
     */
    fun saveDeliveryInfo() {
        if (callingActivity != null) return
        val orderDelivery = OrderDelivery.loadStored()
        val addressInfo = findViewById<TextView>(R.id.etAddressInfo)
        orderDelivery.setDestinationApartment(addressInfo.text.toString())
        orderDelivery.save()
    }

    /**
     * Results other than RESULT_OK are ignored, so a cancelled search leaves the current
     * destination as it was.
     */
    protected override fun onActivityResult(requestCode: Int,
                                            resultCode: Int,
                                            data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        when (requestCode) {
            REQUEST_CODE_DESTINATION -> {
                destinationAddressModel = SelectAddressActivity.getAddressFromIntent(data)
                refreshDestinationFromModel()
            }
        }

    }

    /**
     * Stores the map, registers the camera listeners and moves to initLatLng. setupMap waits for
     * the fragment view's next global layout, and the listener removes itself first so setupMap
     * runs once; when the view is missing, only a log is sent and setupMap never runs.
     */
    override fun onMapReady(map: XMap) {
        this.googleMap = map
        map.setOnCameraIdleListener(this)
        this.googleMap?.setOnCameraMoveStartedListener(this)
        this.googleMap?.moveCamera(initLatLng, zoomLevel)
        val view = mapFragment!!.getView()
        if (view != null && view!!.viewTreeObserver.isAlive) {
            view!!.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    DialogUtils.removeOnGlobalLayoutListener(view!!.viewTreeObserver, this)
                    setupMap()
                }
            })
        } else {
            ErrorLogger.log("mView is null").send()
        }
    }

    /**
     * Saves the apartment text before the default back handling finishes the screen.
     */
    public override fun onBackPressed() {
        saveDeliveryInfo()
        super.onBackPressed()
    }


    /**
     * Ignored while the pin is hidden. The check runs 700 ms later and acts only if a reason-1
     * move set cameraMoving; it then clears the flag, disables confirm and resolves the center.
     * Example: a drag that stops and restarts within 700 ms removes the pending check, so only the
     * final stop triggers a lookup.
     */
    override fun onCameraIdle() {
        val pin = findViewById<View>(R.id.imgPin) as ImageView
        if (pin.visibility == View.INVISIBLE)
            return
        handler.postDelayed(object : Runnable {
            override fun run() {
                if (cameraMoving) {
                    cameraMoving = false
                    findViewById<MaterialButton>(R.id.btnConfirm).isEnabled = false
                    refreshMapToCurrentCenter()
                }
            }
        }, CAMERA_IDLE_DELAY_MS)
    }

    /**
     * Only moves started with reason 1 cancel pending idle checks and mark the camera as moving;
     * confirm stays disabled until the next lookup finishes.
     */
    override fun onCameraMoveStarted(reason: Int) {
        if (reason == 1) {
            // Cancel previous tasks
            handler.removeCallbacksAndMessages(null)
            cameraMoving = true
            findViewById<MaterialButton>(R.id.btnConfirm).isEnabled = false
        }
    }

    /**
     * The toolbar up arrow takes the same path as the back button, so the apartment text is saved
     * there too.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        when (id) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * Stops the connectivity check so its result cannot show a dialog while paused.
     */
    public override fun onPause() {
        super.onPause()
        if (addressSubscription != null && !addressSubscription!!.isDisposed) {
            addressSubscription!!.dispose()
        }
    }

    override fun onPostResume() {
        super.onPostResume()
        if (addressDragPending) {
            showDragModeHint()
        }
    }

    /**
     * Bundle.getFloat returns 0 when no zoom was saved, for example when state was saved before
     * the map was ready. The pin is shown when the restored location is fresh. If the map exists,
     * a stale location is replaced by the pickup or tracked position and the camera moves there.
     */
    protected override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        zoomLevel = savedInstanceState.getFloat(KEY_ZOOM)
        currentLocation = savedInstanceState.getParcelable(KEY_LOCATION)
        hasValidLocation = currentLocation != null && LocationTrackingService.isFresh(
                currentLocation)
        if (hasValidLocation) {
            val pin = findViewById<View>(R.id.imgPin) as ImageView
            pin.visibility = View.VISIBLE
        }
        if (googleMap != null) {
            if (currentLocation != null && !LocationTrackingService.isFresh(currentLocation) && LocationTrackingService.hasLastLocation()) {
                if (isOtherCity && pickupAddress != null) {
                    currentLocation = Location("pickup")
                    currentLocation!!.latitude = pickupAddress!!.position.latitude
                    currentLocation!!.longitude = pickupAddress!!.position.longitude
                } else {
                    currentLocation = LocationTrackingService.lastLocation
                }
            }
            val latLng = LatLng(currentLocation!!.latitude, currentLocation!!.longitude)
            googleMap!!.moveCamera(latLng, zoomLevel)
        }
    }

    override fun onResume() {
        super.onResume()
        restoreAddressBar()
        checkGmsAndShowDialog()
    }

    /**
     * When the map is ready, its current center and zoom are saved; the location is stamped with
     * the current time so that it still counts as fresh when restored.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        if (googleMap != null) {
            currentLocation = Location("Current")
            val latLng = googleMap!!.currentLatLng()!!
            currentLocation!!.latitude = latLng.latitude
            currentLocation!!.longitude = latLng.longitude
            outState.putFloat(KEY_ZOOM, googleMap!!.currentZoom())
        }
        if (currentLocation != null) {
            currentLocation!!.setTime(System.currentTimeMillis())
            outState.putParcelable(KEY_LOCATION, currentLocation)
        }
        super.onSaveInstanceState(outState)
    }

    /**
     * Recenters on a usable location each time the screen becomes visible; the returned flag is
     * not used here.
     */
    override fun onStart() {
        super.onStart()

        refreshCurrentLocation()
    }

    /**
     * Matches the register call in onCreate.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    companion object {

        /**
         * Request code for the search screen, matched in onActivityResult.
         */
        private val REQUEST_CODE_DESTINATION = 1

        /**
         * Delay in ms to request the selected coords after the camera stops moving
         */
        private val CAMERA_IDLE_DELAY_MS = 700L

        /**
         * KEY_DESTINATION names the result extra, KEY_LOCATION and KEY_ZOOM name instance-state
         * entries, and the other keys hold the same strings as the extras read in onCreate.
         */
        private val KEY_DESTINATION = "destination"
        private val KEY_PICKUP = "pickup"
        private val KEY_LOCATION = "location"
        private val KEY_ZOOM = "zoom"
        private val KEY_PICKUP_ADDRESS = "pickup_address"
        private val KEY_IS_OTHER_CITY = "is_other_city"

        /**
         * TAG_DIALOG_FRAGMENT is the fragment-manager tag, and TAG_XMS_NOT_FOUND is the dialog's
         * own tag, which onDialogDismiss compares.
         */
        private val TAG_DIALOG_FRAGMENT = "TAG_DIALOG_FRAGMENT"
        private val TAG_XMS_NOT_FOUND = "TAG_XMS_NOT_FOUND"

        @JvmStatic
        fun getDestinationFromIntent(intent: Intent?): me.com.bravono.models.Address? {
            if (intent == null) {
                throw IllegalArgumentException("Intent is null")
            }

            return intent.getParcelableExtra("destination")
        }

        @JvmStatic
        fun startDestinationActivity(context: Context, pickupAddress: me.com.bravono.models.Address) {
            val intent = Intent(context, OrderDestinationActivity::class.java)
                    .putExtra("pickup", pickupAddress)

            context.startActivity(intent)
        }

        @JvmStatic
        fun startDestinationActivityForResult(activity: Activity,
                                              requestCode: Int,
                                              pickupAddress: me.com.bravono.models.Address,
                                              destinationAddress: me.com.bravono.models.Address?) {
            val intent = Intent(activity, OrderDestinationActivity::class.java)
                    .putExtra("pickup", pickupAddress)
                    .putExtra("destination", destinationAddress)

            activity.startActivityForResult(intent, requestCode)
        }

        @JvmStatic
        fun startActivityClearTop(context: Context) {
            val intent = Intent(context, OrderDestinationActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            context.startActivity(intent)
        }
    }
}
