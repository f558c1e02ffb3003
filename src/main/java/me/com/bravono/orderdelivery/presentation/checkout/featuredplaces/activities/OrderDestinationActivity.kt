/*
 * Lets the user pick a delivery destination by dragging the map under a fixed center pin, turning
 * the map center into an address and checking that it lies in the current service area. A gesture
 * sets cameraMoving, and the idle callback waits CAMERA_IDLE_DELAY_MS before handing the center to
 * resolveAddress. On success, resolveAddress fills destinationModelAddress, updates the address
 * bar and asks AreaLoader whether the point's area code matches AreaManager's current one, which
 * enables or disables the confirm button. The start point is the passed destination, the pickup
 * address in other-city mode, or the tracked location, and saved state carries the map center and
 * zoom across recreation. Confirming writes the destination into the stored OrderDelivery or
 * returns it in EXTRA_DESTINATION.
 */
package me.com.bravono.orderdelivery.presentation.checkout.featuredplaces.activities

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
import com.google.android.material.button.MaterialButton

import androidx.core.content.ContextCompat

import com.github.davidmoten.geo.GeoHash
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.norvevik.XmsMissingException
import com.norvevik.XmsUtils
import app.startup.AppState
import xmap.XMap
import xmap.XMapFragment
import xmap.XMapReadyCallback
import me.com.bravono.infrastructure.service.utils.AppUtils
import me.com.bravono.infrastructure.service.utils.core.BearingCalculator
import me.com.bravono.infrastructure.service.utils.core.ConnectivityUtils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import me.com.bravono.R
import me.com.bravono.application.EasyApp
import me.com.bravono.events.map.CarsUpdatedEvent
import me.com.bravono.data.address.AddressResolver
import me.com.bravono.data.api.requests.callbacks.LoadCallback
import me.com.bravono.data.api.requests.area.AreaLoader
import me.com.bravono.data.api.responses.area.AreaLoadResult
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker
import me.com.bravono.data.services.analytics.events.MapAnalyticsEvent
import me.com.bravono.data.services.icons.CarMarkerIconCache
import me.com.bravono.domain.managers.AreaManager
import me.com.bravono.domain.ride.model.Address
import me.com.bravono.domain.ride.model.AddressGeocoder
import me.com.bravono.domain.ride.model.Position
import me.com.bravono.infrastructure.service.location.LocationTrackingService
import me.com.bravono.infrastructure.service.utils.CurrencyFormatter
import me.com.bravono.infrastructure.service.utils.LocationHelper
import me.com.bravono.infrastructure.service.utils.core.DialogUtils
import me.com.bravono.infrastructure.service.utils.core.ErrorLogger
import me.com.bravono.infrastructure.service.utils.core.GeoUtils
import me.com.bravono.infrastructure.service.utils.core.StringUtils
import me.com.bravono.models.Address as ModelAddress
import me.com.bravono.orderdelivery.model.OrderDelivery
import me.com.bravono.orderdelivery.presentation.checkout.destination.AddressBarManager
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
 * Registers itself as the map-ready, camera, dialog and address-bar listener, so every callback
 * reads and writes the fields below on this one instance.
 */
class OrderDestinationActivity : BaseActivity(), XMapReadyCallback,
    ErrorDialog.ErrorDialogListener, AddressBarManager.Listener, BaseDialogFragment.DialogHost,
    XMap.OnCameraIdleListener, XMap.OnCameraMoveStartedListener {

    /**
     * Null until onMapReady runs; moveToCurrentCenter, setMapPadding and onSaveInstanceState
     * dereference it with !!, so they must only be reached once the map is ready.
     */
    private var xmsMap: XMap? = null
    /**
     * Starts at 0, is set from R.integer.initial_map_zoom_level in onCreate before the map
     * fragment is built, and is overwritten from saved state in onRestoreInstanceState.
     */
    private var zoom: Float = 0.toFloat()

    /**
     * Carries the delayed resolve posted by onCameraIdle; onCameraMoveStarted clears it on every
     * gesture.
     */
    private val handler: Handler = Handler()
    /**
     * True from a gesture start until the delayed idle runnable consumes it, so one drag leads to
     * at most one resolveAddress call.
     */
    private var cameraMoving: Boolean = false
    /**
     * Last point given to resolveAddress; an identical point is not geocoded again, even when the
     * earlier lookup failed.
     */
    private var lastSelectedLatLng: LatLng? = null
    /**
     * Coordinates of the last geocoded address whose own coordinates applyDestination kept; a
     * repeat of the same coordinates takes the pin position instead.
     */
    private var lastAreaLatLng: LatLng? = null
    /**
     * Assigned in every branch of onCreate before the map fragment is created, and used again by
     * onMapReady for the first camera move.
     */
    private lateinit var initLatLng: LatLng
    /**
     * Either restored from saved state or built from the map center in onSaveInstanceState; its
     * time is stamped to now so LocationTrackingService.isFresh treats it as just captured.
     */
    private var currentLocation: Location? = null
    /**
     * Read from EXTRA_IS_OTHER_CITY; when true and pickupAddress is present, the pickup position
     * replaces the device location as the start point.
     */
    private var isOtherCity: Boolean = false

    /**
     * Set only in refreshDestination, from the address chosen in SelectAddressActivity.
     */
    private var destinationLatLng: LatLng? = null
    private var destinationAddress: Address? = null
    /**
     * The address that confirmation returns or stores. It comes from the intent, from geocoding or
     * from SelectAddressActivity, and several methods dereference it with !!, so they must run
     * only once it is set.
     */
    private var destinationModelAddress: ModelAddress? = null
    /**
     * Used only by isWithinRange to compare pickup and destination.
     */
    private var pickupModelAddress: ModelAddress? = null
    /**
     * Ride-model pickup whose position serves as the start point in other-city mode.
     */
    private var pickupAddress: Address? = null

    private val addressResolver = AddressResolver()

    /**
     * The connectivity check started by checkInternet; it is disposed in onPause and when the
     * internet error dialog appears.
     */
    private var subscription: Disposable? = null

    private var locationHelper: LocationHelper? = null
    /**
     * Recomputed in refreshLocation and onRestoreInstanceState: true only when a map exists (in
     * refreshLocation) and currentLocation is fresh.
     */
    private var hasValidLocation: Boolean = false

    private var pendingLatLng: LatLng? = null

    private lateinit var addressBarManager: AddressBarManager
    private lateinit var mapFragment: XMapFragment
    private var autoMoveEnabled: Boolean = false
    /**
     * Set when the drag-mode info dialog could not be shown because the dashboard was not in the
     * foreground; onPostResume retries it.
     */
    private var pendingDragDialog: Boolean = false
    private lateinit var pinTracker: MapAnalyticsEvent

    override fun getScreenName(): String = "OrderDestination"

    /**
     * These getters call findViewById on every access, so they are valid only after setContentView
     * in onCreate.
     */
    private val btnConfirm get() = findViewById<MaterialButton>(R.id.btnConfirm)
    private val imgPin get() = findViewById<ImageView>(R.id.imgPin)
    private val etAddressInfo get() = findViewById<EditText>(R.id.etAddressInfo)

    /**
     * Only user gestures count. cameraMoving is set to true only here, so idle events before the first
     * gesture resolve nothing. Clearing the handler drops a resolve still queued from an earlier
     * idle, so it cannot fire mid-drag.
     */
    override fun onCameraMoveStarted(reason: Int) {
        if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
            handler.removeCallbacksAndMessages(null)
            cameraMoving = true
            btnConfirm.isEnabled = false
        }
    }

    override fun onBackPressed() {
        saveDeliveryInfo()
        super.onBackPressed()
    }

    /**
     * When the pin is hidden (checkXms failed), idle events are ignored. The runnable tests
     * cameraMoving when it runs, so idle events after programmatic camera moves do nothing.
     * Example: a drag ends at t, the resolve runs at t+300 ms and reads the center; if a new drag
     * starts at t+100 ms, onCameraMoveStarted removes the runnable first.
     */
    override fun onCameraIdle() {
        if (imgPin.visibility == View.INVISIBLE) return

        handler.postDelayed({
            if (cameraMoving) {
                cameraMoving = false
                btnConfirm.isEnabled = false
                moveToCurrentCenter()
            }
        },
            CAMERA_IDLE_DELAY_MS
        )

    }

    /**
     * Both branches need destinationModelAddress; the confirm click reaches here only when
     * isWithinRange returned false, which requires both addresses. In the standalone branch the
     * destination is written into the stored OrderDelivery and the activity stays open. In the
     * for-result branch, the complement is copied from etAddressInfo and the address is returned
     * with RESULT_OK.
     */
    private fun finishWithDestination() {
        if (callingActivity == null) {
            val delivery = OrderDelivery.loadStored()
            delivery.setDestinationLatitude(destinationModelAddress!!.latitude)
            delivery.setDestinationLongitude(destinationModelAddress!!.longitude)
            delivery.setDestinationAddress(destinationModelAddress!!.name)
            delivery.setDestinationApartment(etAddressInfo.text.toString())
            delivery.save()
        } else {
            destinationModelAddress!!.complement = etAddressInfo.text.toString()
            setResult(RESULT_OK, Intent().putExtra(EXTRA_DESTINATION, destinationModelAddress))
            finish()
        }
    }

    /**
     * Uses the single-argument moveCamera, so the current zoom is not reapplied here.
     */
    private fun moveMapToDestination() {
        if (xmsMap != null) {
            xmsMap!!.moveCamera(destinationModelAddress!!.toLatLng())
        } else {
            pendingLatLng = destinationModelAddress!!.toLatLng()
        }
    }

    /**
     * Runs only when a destination already exists, for example one passed in by launchForResult;
     * the confirm button is enabled without a new area check.
     */
    private fun restoreDestinationUi() {
        destinationModelAddress?.let {
            addressBarManager.setAddressText(it.name)
            moveMapToDestination()
            btnConfirm.isEnabled = true
        }
    }

    /**
     * address is the same object stored in destinationModelAddress, so changing its coordinates
     * below changes the stored destination. updateAddressText enables confirm before loadArea
     * reports the area. Example: the first geocode in an active area gives new coordinates, which
     * are kept and recorded in lastAreaLatLng. A second result at those same coordinates instead
     * takes the pin position in target.
     */
    private fun applyDestination(address: ModelAddress, target: LatLng, updated: Boolean) {
        destinationModelAddress = address

        val area = AreaManager.getInstance().currentArea

        val addressLatLng = LatLng(address.latitude, address.longitude)
        updateAddressText(address.shortAddress, address.latitude, address.longitude, address.localityLabel)

        if (addressLatLng != lastAreaLatLng && !updated && area != null && area.isActive) {
            // Keep the address's own coordinates
            lastAreaLatLng = addressLatLng
        } else {
            // Take the pin position as the address's coordinates
            address.latitude = target.latitude
            address.longitude = target.longitude
        }
    }

    /**
     * Called after SelectAddressActivity returns. The text update enables confirm, then the area
     * check in loadArea may disable it again. The empty last argument of updateAddressText goes
     * unused there.
     */
    private fun refreshDestination() {
        destinationLatLng = LatLng(destinationModelAddress!!.latitude, destinationModelAddress!!.longitude)
        updateAddressText(
            destinationModelAddress!!.name,
            destinationModelAddress!!.latitude,
            destinationModelAddress!!.longitude,
            ""
        )
        moveMap(destinationModelAddress!!.latitude, destinationModelAddress!!.longitude, true)
        loadArea(destinationModelAddress!!.latitude, destinationModelAddress!!.longitude)
    }

    /**
     * Looks up the area by the point's geohash. Confirm stays enabled only when the load succeeds,
     * returns an area, and that area's code equals AreaManager's current code. A failed load, a
     * null area or another city all disable confirm and show the same-city toast.
     */
    private fun loadArea(lat: Double, lng: Double) {
        if (isFinishing) return
        AreaLoader().load(GeoHash.encodeHash(lat, lng), object : LoadCallback<AreaLoadResult> {
            override fun onLoaded(result: AreaLoadResult) {
                val area = result.area
                if (result.isSuccessful && area != null && area.code == AreaManager.getInstance().currentAreaCode) {
                    btnConfirm.isEnabled = true
                } else {
                    btnConfirm.isEnabled = false
                    Toast.makeText(
                        this@OrderDestinationActivity,
                        getString(R.string.delivery_address_should_be_within_same_city),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        })
    }

    /**
     * A point equal to lastSelectedLatLng, or one GeoUtils rejects, is skipped. Otherwise the bar
     * is cleared before the request. With no current area the screen reports an error and
     * finishes, returning before lastSelectedLatLng is recorded. On geocoder error the previous
     * destination is kept and only an error text is shown.
     */
    private fun resolveAddress(latLng: LatLng, updated: Boolean) {
        if (latLng != lastSelectedLatLng && GeoUtils.isValidLatLng(latLng)) {
            addressBarManager.clearText()
            if (AreaManager.getInstance().currentArea == null) {
                showAreaError()
                return
            } else {
                addressResolver.resolve(
                    Position(latLng.latitude, latLng.longitude),
                    object : AddressGeocoder.AddressCallback<Address, Throwable> {
                        override fun onSuccess(response: Address) {
                            destinationAddress = response
                            destinationModelAddress = ModelAddress.fromRideAddress(response)
                            autoMoveEnabled = false
                            // The pin point, not the geocoder's position, is passed as the target
                            // that may replace the address's coordinates.
                            applyDestination(
                                destinationModelAddress!!,
                                LatLng(latLng.latitude, latLng.longitude),
                                updated
                            )
                            // The area is checked at the geocoder's position, which can differ
                            // from where the pin stands.
                            loadArea(
                                destinationAddress!!.position.latitude,
                                destinationAddress!!.position.longitude
                            )
                        }

                        override fun onError(e: Throwable) {
                            addressBarManager.showError(R.string.address_not_found)
                        }
                    })
            }
        }
        lastSelectedLatLng = latLng
    }

    /**
     * Runs once, after the map view's first layout. The my-location layer is turned on only when
     * both location permissions are granted. A tap on the map closes the keyboard and refills an
     * emptied address bar.
     */
    @SuppressLint("MissingPermission")
    private fun setupMap() {
        if (hasLocationPermission()) xmsMap?.setMyLocationEnabled(true)
        xmsMap?.setMapToolbarEnabled(false)
        xmsMap?.setCompassEnabled(false)
        xmsMap?.setMyLocationButtonEnabled(false)
        xmsMap?.setRotateGesturesEnabled(false)
        xmsMap?.setOnMapClickListener(object : XMap.OnMapClickListener {
            override fun onMapClick(point: LatLng) = restoreAddressText()
        })
        // Equal top and bottom padding keeps the padded center at the view's center, where the pin
        // sits.
        setMapPadding()
        val latLng: LatLng =
            if (isOtherCity && pickupAddress != null) LatLng(
                pickupAddress!!.position.latitude,
                pickupAddress!!.position.longitude
            )
            else LocationTrackingService.getCurrentLatLng()
        imgPin.visibility = View.VISIBLE
        // Without a destination, the camera jumps to the start point and the center is resolved at
        // once. With one, the earlier choice is shown instead of geocoding again.
        if (destinationModelAddress == null) {
            btnConfirm.isEnabled = false
            moveMap(latLng.latitude, latLng.longitude, false)
            moveToCurrentCenter()
        } else {
            restoreDestinationUi()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results leave the current destination untouched.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            REQUEST_SELECT_ADDRESS -> {
                // The chosen address replaces the destination outright, and refreshDestination
                // recenters the map and rechecks the area.
                destinationModelAddress = SelectAddressActivity.getAddressFromIntent(data)
                refreshDestination()
            }
        }
    }

    /**
     * Called when AreaManager has no current area, so no destination can be validated and the
     * screen closes.
     */
    private fun showAreaError() {
        Toast.makeText(
            this@OrderDestinationActivity,
            R.string.error_area_loading,
            Toast.LENGTH_LONG
        ).show()
        finish()
    }

    /**
     * Recenters on the tracked device location and resolves it; moveToCurrentCenter needs the map,
     * so this relies on onMapReady having run.
     */
    override fun onAddressBarClicked() {
        btnConfirm.isEnabled = false
        val location = LocationTrackingService.getCurrentLocation()
        moveMap(location.latitude, location.longitude, true)
        moveToCurrentCenter()
    }

    /**
     * A null center ends the method without resolving. Stamping currentLocation keeps a later
     * isFresh check from treating it as stale.
     */
    private fun moveToCurrentCenter() {
        val center = xmsMap!!.currentLatLng()
        currentLocation?.time = System.currentTimeMillis()
        resolveAddress(center ?: return, false)
    }

    /**
     * Refills the bar only when it is empty, for example after resolveAddress cleared it or the
     * user erased it.
     */
    private fun restoreAddressText() {
        DialogUtils.hideKeyboard(this)
        if (StringUtils.isEmpty(addressBarManager.addressText))
            destinationModelAddress?.let { addressBarManager.setAddressText(it.name) }
    }

    /**
     * Only the address string reaches the bar, and confirm is enabled here unconditionally;
     * loadArea may disable it once the area answer arrives.
     */
    private fun updateAddressText(address: String, lat: Double, lon: Double, budgetText: String) {
        GeoHash.encodeHash(lat, lon)
        addressBarManager.setAddressText(address)
        btnConfirm.isEnabled = true
    }

    private fun setMapPadding() {
        val padding = DialogUtils.dpToPx(this, 130)
        xmsMap!!.setPadding(0, padding, 0, padding)
    }

    /**
     * Does nothing before the map is ready. The pin center and the current destination go to
     * SelectAddressActivity, whose answer returns through onActivityResult under
     * REQUEST_SELECT_ADDRESS.
     */
    private fun launchSelectAddress() {
        if (xmsMap == null) return
        val pinLatLng = xmsMap!!.currentLatLng()
        startActivityForResult(
            Intent(this, SelectAddressActivity::class.java)
                .putExtra("me.com.bravono.extra.IS_DESTINATION", true)
                .putExtra("me.com.bravono.extra.PIN_LAT_LNG", pinLatLng)
                .putExtra("me.com.bravono.extra.NEAR_ADDRESS", destinationModelAddress),
            REQUEST_SELECT_ADDRESS
        )
    }

    /**
     * The location counts as valid only when the map exists and currentLocation is fresh.
     * Otherwise, if a last location is known, the camera moves to the pickup (other-city mode) or
     * tracked position and, with a map, that point is resolved. Returns true when the location was
     * not valid; onStart ignores the value.
     */
    private fun refreshLocation(): Boolean {
        hasValidLocation =
            if (xmsMap != null) currentLocation?.let { LocationTrackingService.isFresh(it) } == true
            else false
        if (!hasValidLocation && LocationTrackingService.hasLastLocation()) {
            val pickup = pickupAddress
            val latLng = if (isOtherCity && pickup != null)
                LatLng(pickup.position.latitude, pickup.position.longitude)
            else
                LocationTrackingService.getCurrentLatLng()
            moveMap(latLng.latitude, latLng.longitude, false)
            if (xmsMap != null) {
                resolveAddress(latLng, false)
            }
        }
        return !hasValidLocation
    }

    /**
     * Moves to the point at the current zoom; with no map yet, nothing happens.
     */
    private fun moveMap(latitude: Double, longitude: Double, animate: Boolean) {
        val latLng = LatLng(latitude, longitude)
        if (!animate) {
            xmsMap?.moveCamera(latLng, zoom)
            return
        }

        xmsMap?.let {
            it.moveCamera(latLng, zoom)
        }

    }

    /**
     * Not cancelable, so the user must deal with the connection problem. commitAllowingStateLoss
     * lets the dialog be added from the asynchronous check even after state was saved.
     */
    private fun showInternetErrorDialog() {
        ErrorLogger.message("Internet error dialog displayed").send()
        val dialog =
            ErrorDialog.newInstance(
                R.string.call_taxi_connection_issue,
                R.string.call_taxi_connection_issue_info
            )
        dialog.isCancelable = false
        val ft = supportFragmentManager.beginTransaction()
        ft.add(dialog, dialog.javaClass.name)
        ft.commitAllowingStateLoss()
        subscription?.dispose()
    }

    /**
     * Returns what XmsUtils.ensureServices reports. On XmsMissingException the error is logged and
     * a dialog tagged TAG_XMS_NOT_FOUND is shown, whose dismissal ends the process in
     * onDialogDismiss.
     */
    private fun checkXms(): Boolean {
        return try {
            XmsUtils.ensureServices(this, 0)
        } catch (ex: XmsMissingException) {
            ErrorLogger.exception(ex).send()
            BaseDialogFragment.newInstance(
                R.string.xms_not_found,
                R.string.xms_exit_app,
                false
            ).withTag(TAG_XMS_NOT_FOUND)
                .show(supportFragmentManager, DIALOG_FRAGMENT_TAG)
            false
        }

    }

    /**
     * The check runs on the io scheduler, and a 4-second timeout substitutes false, so a slow
     * check counts as offline. Example: a check taking 5 s emits false at 4 s and the error dialog
     * opens. The result is handled on the main thread.
     */
    private fun checkInternet() {
        subscription = Observable.create<Boolean> { emitter ->
            emitter.onNext(ConnectivityUtils.isNetworkAvailable(baseContext))
            emitter.onComplete()
        }
            .subscribeOn(Schedulers.io())
            .timeout(4L, TimeUnit.SECONDS, Observable.just(false))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { available ->
                if (!available) showInternetErrorDialog()
            }
    }

    /**
     * Skipped entirely when mobile services are missing. The internet check runs only when both
     * location and network location are enabled; otherwise a non-cancelable location services
     * dialog is added instead.
     */
    private fun checkPlayServicesDialog() {
        if (!XmsUtils.isMobileServicesAvailable(this)) return
        if (BearingCalculator.isLocationEnabled(this) && AppUtils.isNetworkLocationEnabled()) checkInternet()
        else {
            val dialog = LocationServicesDialog.newInstance()
            dialog.isCancelable = false
            val ft = supportFragmentManager.beginTransaction()
            ft.add(dialog, dialog.javaClass.name)
            ft.commitAllowingStateLoss()
        }
    }

    /**
     * Shows the drag-mode info only while the dashboard is in the foreground; otherwise it sets
     * the flag so onPostResume calls this again.
     */
    private fun checkDragMode() {
        pendingDragDialog = false
        if (AppState.dashboardTracker.isInForeground()) {
            val dialog =
                InfoDialog.newInstance(R.string.search_taxi_error_address_drag_mode)
            dialog.show(supportFragmentManager, dialog.javaClass.name)
        } else {
            pendingDragDialog = true
        }
    }

    override fun onDialogResult(requestCode: Int, bundle: Bundle) {
        //NOP
    }

    /**
     * Only a dismissed dialog tagged TAG_XMS_NOT_FOUND acts, ending the process with status 1;
     * every other tag is ignored.
     */
    override fun onDialogDismiss() {
        val dialog = supportFragmentManager.findFragmentByTag(DIALOG_FRAGMENT_TAG)
        if (dialog is BaseDialogFragment) {
            val tag = dialog.getDialogTag()
            if (tag != null) {
                when (tag) {
                    TAG_XMS_NOT_FOUND -> System.exit(1)
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Requires a destination, whose neighborhood is checked. Success opens SelectAddressActivity;
     * failure shows a toast that depends on whether the problem was resolved.
     */
    override fun onLocationCheckRequested() {
        if (destinationModelAddress == null) return
        LocationCheckDialog.checkLocation(
            supportFragmentManager,
            destinationModelAddress!!.neighborhood,
            object : LocationCheckDialog.LocationCheckListener {
                override fun onLocationAvailable() = launchSelectAddress()
                override fun onLocationUnavailable(resolved: Boolean) {
                    val stringRes =
                        if (resolved) R.string.call_taxi_location_provider_error_info
                        else R.string.call_taxi_unable_to_get_location
                    Toast.makeText(
                        this@OrderDestinationActivity,
                        stringRes,
                        Toast.LENGTH_LONG
                    ).show()
                }
            })
    }

    /**
     * Listeners are attached and the camera is placed at initLatLng first. setupMap waits for the
     * map view's first global layout so padding and the center read apply to a measured view. The
     * listener removes itself, so setupMap runs once per map. A missing view is only logged and
     * setupMap never runs.
     */
    override fun onMapReady(map: XMap) {
        xmsMap = map
        map.setOnCameraIdleListener(this)
        xmsMap?.setOnCameraMoveStartedListener(this)
        xmsMap?.moveCamera(initLatLng, zoom)
        val view = mapFragment.getView()
        if (view != null && view.viewTreeObserver.isAlive) {
            view.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    DialogUtils.removeGlobalLayoutListener(view.viewTreeObserver, this)
                    setupMap()
                }
            })
        } else {
            ErrorLogger.message("mView is null").send()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_destination)
        EventBus.getDefault().register(this)

        // All three extras are optional; launch passes only the pickup, and launchForResult may
        // pass a null destination.
        pickupModelAddress = intent.getParcelableExtra(EXTRA_PICKUP)
        destinationModelAddress = intent.getParcelableExtra(EXTRA_DESTINATION)
        pickupAddress = intent.getParcelableExtra(EXTRA_PICKUP_ADDRESS)

        addressBarManager = AddressBarManager(findViewById<TextView>(R.id.tvSelectedLocation).parent as View)
        // When started for a result, a newly built OrderDelivery is saved before the screen is set
        // up.
        if (callingActivity != null)
        //The  activity was called for result
            OrderDelivery().save()
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        btnConfirm.setOnClickListener {
            AnalyticsTracker.getInstance().trackConfirmClick()
            // isWithinRange returns Boolean?, so only a definite false finishes. Both true and
            // null (pickup or destination missing) show the same pickup-and-destination toast.
            if (false == isWithinRange()) finishWithDestination()
            else Toast.makeText(
                this,
                R.string.same_pick_up_and_dest_issue_message,
                Toast.LENGTH_LONG
            ).show()
        }

        XmsUtils.initMaps(this)
        autoMoveEnabled = true
        // Guards against a null intent; a missing extra means false.
        isOtherCity = intent != null && intent.getBooleanExtra(EXTRA_IS_OTHER_CITY, false)
        locationHelper = LocationHelper(this)
        locationHelper!!.start()
        if (AreaManager.getInstance().currentArea != null) locationHelper!!.start()
        if (savedInstanceState == null || !savedInstanceState.containsKey(EXTRA_LOCATION))
        // If Activity is recreating, preserve the current location as initial one
        // otherwise, restart the flow according to the call
            initLatLng =
                when {
                    // A passed destination fills the bar and the apartment field and becomes the
                    // start point.
                    destinationModelAddress != null -> {
                        addressBarManager.setAddressText(destinationModelAddress!!.shortAddress)
                        etAddressInfo.setText(destinationModelAddress!!.complement)
                        LatLng(destinationModelAddress!!.latitude, destinationModelAddress!!.longitude)
                    }
                    isOtherCity && pickupAddress != null -> LatLng(
                        pickupAddress!!.position.latitude,
                        pickupAddress!!.position.longitude
                    )
                    else -> LocationTrackingService.getCurrentLatLng()
                }
        else {
            // The location saved by onSaveInstanceState. A missing one, or a stale one while a
            // last known location exists, is replaced below.
            currentLocation = savedInstanceState.getParcelable(EXTRA_LOCATION)
            if (currentLocation == null || (!LocationTrackingService.isFresh(currentLocation!!) && LocationTrackingService.hasLastLocation())) {
                // If current location is unknown
                currentLocation =
                    if (isOtherCity && pickupAddress != null) {
                        // The pickup position is wrapped as a Location so it can go through the
                        // same path as a device fix.
                        currentLocation = Location("pickup")
                        currentLocation!!.latitude = pickupAddress!!.position.latitude
                        currentLocation!!.longitude = pickupAddress!!.position.longitude
                        currentLocation
                    } else LocationTrackingService.lastLocation
            }

            // A stale location with no last known location stays in place and is used as is.
            initLatLng = LatLng(currentLocation!!.latitude, currentLocation!!.longitude)
        }

        // Set before the fragment is created, so the first camera uses the configured level.
        zoom = resources.getInteger(R.integer.initial_map_zoom_level).toFloat()

        // getMapAsync is requested before the fragment is attached; onMapReady arrives later, and
        // until then xmsMap stays null.
        XMapFragment.newInstance(this, initLatLng, zoom).let {
            mapFragment = it
            it.getMapAsync(this)
            supportFragmentManager.beginTransaction().replace(R.id.mapContainer, it.fragment()).commit()
        }
        // A failed check hides the pin, which also makes onCameraIdle ignore events.
        if (checkXms().not()) {
            hidePin()
        }
        TutorialHelper.showIfNeeded(supportFragmentManager)

        addressBarManager.setListener(this)
        pinTracker = MapAnalyticsEvent()
        AnalyticsTracker.getInstance().trackMapLoaded()
    }

    /**
     * Matches the EventBus registration in onCreate.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Swaps the pin image for the cached car marker bitmap each time cars are updated.
     */
    @Subscribe
    fun onEventMainThread(event: CarsUpdatedEvent) {
        imgPin.setImageBitmap(CarMarkerIconCache.getInstance().bitmap)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var result: Boolean
        when (item.itemId) {
            // Routes the toolbar's up arrow through onBackPressed, so saveDeliveryInfo runs as it
            // does for the back key.
            android.R.id.home -> {
                onBackPressed()
                result = true
            }
            else -> result = super.onOptionsItemSelected(item)
        }

        return result
    }

    override fun onPause() {
        super.onPause()
        // Stops the pending connectivity check so its subscriber does not show a dialog after the
        // screen is paused.
        if (subscription?.isDisposed == false) subscription!!.dispose()
    }

    override fun onPostResume() {
        super.onPostResume()
        // Retries the drag-mode dialog that checkDragMode deferred.
        if (pendingDragDialog)
            checkDragMode()
    }

    /**
     * EXTRA_ZOOM is saved only when a map existed, and Bundle.getFloat yields 0 when it is absent.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        zoom = savedInstanceState.getFloat(EXTRA_ZOOM)
        currentLocation = savedInstanceState.getParcelable(EXTRA_LOCATION)
        hasValidLocation = currentLocation?.let { LocationTrackingService.isFresh(it) } == true
        // The pin is shown here only for a fresh location; a stale one leaves visibility
        // unchanged.
        if (hasValidLocation) imgPin.visibility = View.VISIBLE
        // A map exists here only if onMapReady already ran. A stale location is swapped for the
        // pickup or the last known location before the camera moves.
        if (xmsMap != null) {
            currentLocation?.let {
                if (!LocationTrackingService.isFresh(
                        it
                    ) && LocationTrackingService.hasLastLocation()
                ) {
                    currentLocation = if (isOtherCity && pickupAddress != null) {
                        currentLocation = Location("pickup")
                        currentLocation!!.latitude = pickupAddress!!.position.latitude
                        currentLocation!!.longitude = pickupAddress!!.position.longitude
                        currentLocation
                    } else LocationTrackingService.lastLocation
                }
            }

            xmsMap!!.apply {
                val latLng = LatLng(currentLocation!!.latitude, currentLocation!!.longitude)
                moveCamera(latLng, zoom)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        restoreAddressText()
        checkPlayServicesDialog()
    }

    /**
     * Captures the map center as a Location and the current zoom, and stamps the time so isFresh
     * treats a quick recreation as fresh.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        if (xmsMap != null) {
            val center = xmsMap!!.currentLatLng()!!
            currentLocation = Location("Current").apply {
                latitude = center.latitude
                longitude = center.longitude
            }
            outState.putFloat(EXTRA_ZOOM, xmsMap!!.currentZoom())
        }
        if (currentLocation != null) {
            currentLocation!!.time = System.currentTimeMillis()
            outState.putParcelable(EXTRA_LOCATION, currentLocation)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        // Recenters and resolves when the location is not valid; the return value is not used.
        refreshLocation()
    }

    /**
     * Acts only in standalone mode: keeps the apartment text in the stored OrderDelivery. A
     * for-result call returns without saving.
     */
    fun saveDeliveryInfo() {
        if (callingActivity != null) return
        OrderDelivery.loadStored().let {
            it.setDestinationApartment(etAddressInfo.text.toString())
            it.save()
        }
    }

    /**
     * Returns null when either address is missing; otherwise the answer of
     * GeoUtils.isWithinDistance for the two points with 20 as the limit.
     */
    private fun isWithinRange(): Boolean? {
        var result: Boolean? = null
        if (pickupModelAddress == null || destinationModelAddress == null)
            return result
        result = GeoUtils.isWithinDistance(
            pickupModelAddress!!.latitude,
            pickupModelAddress!!.longitude,
            destinationModelAddress!!.latitude,
            destinationModelAddress!!.longitude,
            20
        )
        return result
    }

    /**
     * Both fine and coarse location permissions must be granted.
     */
    private fun hasLocationPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            this, Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(
                    this, Manifest.permission.ACCESS_COARSE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Hiding the pin also turns off idle resolves, since onCameraIdle returns early while it is
     * invisible.
     */
    private fun hidePin() {
        imgPin.visibility = View.INVISIBLE
    }

    companion object {

        /**
         * Intent and saved-state keys shared by the launch helpers, onCreate, onSaveInstanceState
         * and getDestinationFromResult.
         */
        private val EXTRA_DESTINATION = "destination"
        private val EXTRA_PICKUP = "pickup"
        private val EXTRA_LOCATION = "location"
        private val EXTRA_ZOOM = "zoom"
        private val EXTRA_PICKUP_ADDRESS = "pickup_address"
        private val EXTRA_IS_OTHER_CITY = "is_other_city"

        /**
         * Wait in milliseconds after the camera becomes idle before its center is resolved.
         */
        private val CAMERA_IDLE_DELAY_MS = 300L
        private val REQUEST_SELECT_ADDRESS = 1

        private val DIALOG_FRAGMENT_TAG = "TAG_DIALOG_FRAGMENT"
        private val TAG_XMS_NOT_FOUND = "TAG_XMS_NOT_FOUND"

        @JvmStatic
        fun getDestinationFromResult(intent: Intent?): ModelAddress? {
            // A null intent throws instead of returning null.
            if (intent == null) throw IllegalArgumentException("Intent is null")
            return intent.getParcelableExtra(EXTRA_DESTINATION)
        }

        /**
         * Starts standalone mode: without a calling activity, confirmation and back write into the
         * stored OrderDelivery.
         */
        @JvmStatic
        fun launch(context: Context, pickupAddress: ModelAddress) =
            context.startActivity(Intent(context, OrderDestinationActivity::class.java)
                .putExtra(EXTRA_PICKUP, pickupAddress))

        /**
         * Starts for-result mode: the destination may be null, and confirming returns the address
         * through getDestinationFromResult.
         */
        @JvmStatic
        fun launchForResult(
            activity: Activity,
            requestCode: Int,
            pickupAddress: ModelAddress,
            destinationAddress: ModelAddress?
        ) =
            activity.startActivityForResult(Intent(activity, OrderDestinationActivity::class.java)
                .putExtra(EXTRA_PICKUP, pickupAddress)
                .putExtra(EXTRA_DESTINATION, destinationAddress), requestCode)
    }

}
