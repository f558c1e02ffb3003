/*
 * Lets the user pick a home or work favourite, either by moving the map under a fixed pin or by
 * choosing a search suggestion, and then saves it. Intent extras set the address type, the title,
 * the pin image and an optional starting address. Each camera idle turns the map centre into a
 * temporary pin address, and each picked suggestion turns into the current address; both first
 * pass an area check. Save sends temporary pins through presenter.createPlace, whose
 * onAddressSaved callback then runs saveAddress, and onFavoritesSelected returns the saved list as
 * RESULT_OK. The fields currentAddress, cameraPosition, addressPicked, outOfService and zoomLevel
 * are shared by these callbacks.
 */
package me.com.bravono.v2.ui.ride.activities

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment

import com.google.android.gms.maps.model.LatLng
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson
import app.maps.api.GoogleMapWrapper
import app.maps.api.MapContainer
import app.maps.api.OnMapReadyListener

import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.ArrayList

import me.com.bravono.AppStyleables
import me.com.bravono.R
import me.com.bravono.application.EasyApp
import me.com.bravono.domain.managers.AreaManager
import me.com.bravono.event.favorite.AddressesChangedEvent
import me.com.bravono.infrastructure.service.location.LocationTrackingService
import me.com.bravono.infrastructure.service.utils.core.ErrorLogger
import me.com.bravono.infrastructure.service.utils.core.KeyboardUtils
import me.com.bravono.infrastructure.service.utils.core.StringUtils
import me.com.bravono.infrastructure.service.utils.core.ViewUtils
import me.com.bravono.infrastructure.service.utils.TextWatcherAdapter
import me.com.bravono.models.Area
import me.com.bravono.models.CountryCode
import me.com.bravono.v2.RecentAddressStore
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker
import me.com.bravono.presentation.shared.widgets.AutocompleteTextViewDelayed
import me.com.bravono.ridehailing.utils.RideHailingBaseActivity
import me.com.bravono.v2.common.callbacks.AddressCallback
import me.com.bravono.v2.common.model.AddressV2
import me.com.bravono.v2.ui.ride.interactors.AddressInteractor
import me.com.bravono.v2.ui.address.storage.AddressSaver
import me.com.bravono.v2.ui.address.presenter.AddressPresenter
import me.com.bravono.v2.ui.address.view.AddressSearchView
import me.com.bravono.v2.ui.ride.adapters.RidePlacesAutocompleteAdapterV2
import me.com.bravono.v2.ui.ride.utils.AddressType
import me.com.bravono.v2.ui.ride.utils.RideRequestState
import me.com.bravono.v2.ui.ride.utils.DefaultAddressSelector

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * The activity used to add or modify an address.
 *
 */
class AddAddressActivity :
    RideHailingBaseActivity(),
    RidePlacesAutocompleteAdapterV2.AutocompleteListener,
    RidePlacesAutocompleteAdapterV2.AddressSelectionListener,
    AddressSearchView,
    OnMapReadyListener,
    GoogleMapWrapper.OnCameraIdleListener {
    /**
     * Created in onCreate. onMapReady reads it to reach the map's view and wait for its first
     * layout.
     */
    private var mapFragment: MapContainer? = null
    /**
     * Set only in onMapReady and null before that, so every map call here uses a safe call or
     * returns early.
     */
    private var map: GoogleMapWrapper? = null
    /**
     * The point the map centres on. It starts at the starting address and is replaced by a picked
     * suggestion or by moveCameraToCurrentAddress.
     */
    private lateinit var cameraPosition: LatLng
    /**
     * The address that Save acts on. It starts as the previous address or as a temporary pin at
     * the device location. Every area-checked camera idle and every picked suggestion replaces it.
     */
    private lateinit var currentAddress: AddressV2
    /**
     * Set only when the activity is launched with an existing address, and passed to saveFavorite
     * next to the new one. It stays null for a new favourite.
     */
    private var previousAddress: AddressV2? = null
    private var adapter: RidePlacesAutocompleteAdapterV2? = null
    private var presenter: AddressPresenter? = null
    /**
     * Filled asynchronously by loadCountries and null until the raw resource is parsed. For that
     * reason the adapter may be built with null and is updated later through setCountryCodes.
     */
    private var countries: List<CountryCode>? = null
    /**
     * Set to a DefaultAddressSelector in onCreate. Only storeAddress uses it.
     */
    private var addressSaver: AddressSaver? = null
    /**
     * Set to true when the presenter's area check finds no area. While it is true, Save shows the
     * out-of-service dialog instead of saving, and the dialog's button clears it.
     */
    private var outOfService: Boolean = false
    // Set when a picked suggestion moves the map, so the camera idle that follows keeps the pick.
    private var addressPicked: Boolean = false

    /**
     * Starts at 17 and is applied in onMapReady. Each camera idle refreshes it from the map, using
     * 16 when there is no map, and moveCameraTo reuses it.
     */
    private var zoomLevel: Float = 17.0f
    /**
     * Created lazily by findCachedView and maps a view id to the view found for it.
     */
    private var viewCache: HashMap<Int, View>? = null

    /**
     * Either ADDRESS_TYPE_HOME or ADDRESS_TYPE_WORK, read from the intent and defaulting to home.
     * saveAddress turns it into an AddressType key.
     */
    private var addressType: Int = ADDRESS_TYPE_HOME

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.add_address_activity)

        // The check keeps the activity from registering twice. The subscription feeds
        // onEventMainThread and is dropped in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        addressType = intent.getIntExtra(KEY_ADDRESS_TYPE, ADDRESS_TYPE_HOME)
        // Falls back to the unsaved-home title when the launcher passed no title resource.
        findViewById<TextView>(AppStyleables.ViewIds.tvTitle).setText(
            intent.getIntExtra(KEY_TITLE_RES, R.string.favourite_unsaved_home),
        )

        // The pin image changes only when the selection-type extra is present; otherwise the
        // layout's own image stays.
        val addressSelectionTypeValue = intent.getStringExtra(KEY_ADDRESS_SELECTION_TYPE)
        if (addressSelectionTypeValue != null) {
            setPinImage(addressSelectionTypeValue)
        }

        // Editing starts from the stored address and also keeps it as previousAddress. A new
        // favourite starts from a temporary pin at the device location, because
        // createCurrentAddress(true) always uses GPS.
        val previousAddressValue = intent.getParcelableExtra<AddressV2>(KEY_PREVIOUS_ADDRESS)
        if (previousAddressValue != null) {
            previousAddress = previousAddressValue
            currentAddress = previousAddressValue
        } else {
            currentAddress = createCurrentAddress(true)
        }

        // The presenter gets this activity as its view, an interactor over recent addresses, and
        // the starting address's position.
        val addressDataSource = AddressInteractor(RecentAddressStore())
        presenter =
            AddressPresenter(
                this@AddAddressActivity,
                addressDataSource,
                null,
                currentAddress.getPosition(),
                false,
            )

        com.norvevik.XmsUtils.initMaps(this)
        AnalyticsTracker.getInstance().setScreenName(getScreenName())

        // cameraPosition is lateinit and is read in onMapReady, so it must be set before the map fragment
        // is created and handed this callback.
        cameraPosition = currentAddress.getLatLng()
        // The fragment is created at zoom 16, and onMapReady later moves the camera using
        // zoomLevel, which starts at 17.
        val mFragment = MapContainer.create(this, cameraPosition, 16.0f)
        this.mapFragment = mFragment
        mFragment.setCallback(this)
        // onMapReady arrives later through the callback set above, not during this transaction.
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.map_container, mFragment.getFragment())
            commit()
        }

        findViewById<View>(AppStyleables.ViewIds.btnBack).setOnClickListener {
            onBackPressed()
        }

        addressSaver = DefaultAddressSelector()

        // setupListeners fills the building fields from currentAddress, and loadCountries starts
        // parsing in the background. setupSearchField builds the adapter and writes the current
        // name. The text watcher is added last, so the name written by updateSearchText does not
        // start a filter.
        setupListeners()
        loadCountries()

        setupSearchField()
        setupSearchWatcher()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * AddressesChangedEvent is posted by FavoritesCallback after a store. Redrawing the adapter
     * rows here shows the new favourite state.
     */
    @Subscribe
    fun onEventMainThread(event: AddressesChangedEvent) {
        adapter?.notifyDataSetChanged()
    }

    // region Listeners helpers
    private fun setupListeners() {
        // Matches setEditTextProgressVisible(false): the spinner is hidden and the search icon is
        // shown.
        findViewById<View>(AppStyleables.ViewIds.layLoadingSearch).visibility = View.INVISIBLE
        findViewById<ImageView>(AppStyleables.ViewIds.ivSearchLocation).visibility = View.VISIBLE

        // Prefilled from the starting address. saveAddress reads both fields back at save time.
        findViewById<EditText>(AppStyleables.ViewIds.edtBuildingName).setText(currentAddress.lineTwo)
        findViewById<EditText>(AppStyleables.ViewIds.edtBuildingNo).setText(currentAddress.number)

        // When out of service, saving is blocked. A temporary pin is first created through the
        // presenter, and its onAddressSaved callback continues into saveAddress. Non-temporary
        // addresses are saved straight away.
        findViewById<MaterialButton>(AppStyleables.ViewIds.btnSave).setOnClickListener {
            if (!outOfService) {
                if (currentAddress.isTempAddress) {
                    // Show progress when creating a new place.
                    showProgress()
                    presenter?.createPlace(currentAddress)
                } else {
                    saveAddress(currentAddress)
                }
            } else {
                showOutOfServiceDialog()
            }
        }

        // Re-center marker button click listener
        findViewById<ImageButton>(AppStyleables.ViewIds.btnRecenter).setOnClickListener {
            // Moves the camera to the device location, then calls onCameraIdle directly so the
            // address updates without waiting for the map. Before the map is ready, moveCameraTo
            // does nothing.
            val myLocation = LocationTrackingService.getCurrentLocation()
            moveCameraTo(myLocation!!.latitude, myLocation.longitude)
            onCameraIdle()
        }
        findViewById<ImageButton>(AppStyleables.ViewIds.btnClear).setOnClickListener {
            // Emptying the field fires the watcher, which hides the clear button and filters on
            // the empty text.
            findViewById<AutocompleteTextViewDelayed>(AppStyleables.ViewIds.inputAutocompleteAddress).setText("")
            KeyboardUtils.showKeyboard(
                findViewById<AutocompleteTextViewDelayed>(
                    AppStyleables.ViewIds.inputAutocompleteAddress,
                ),
            )
        }

        // Search list selection listener
        findViewById<AutocompleteTextViewDelayed>(AppStyleables.ViewIds.inputAutocompleteAddress)
            .setOnItemClickListener { _, _, position, _ ->
                hideKeyboard()
                // The chosen row's address goes straight to presenter.selectAddress.
                val address = adapter?.getItem(position)
                presenter?.selectAddress(address)
            }
    }

    /**
     * The parameter hides the field of the same name. Save passes the field, and onAddressSaved
     * passes the address the presenter created.
     */
    private fun saveAddress(currentAddress: AddressV2) {
        // The building name and number are read from the fields at save time. Edits to them before
        // saving are therefore kept.
        currentAddress.lineTwo =
            findViewById<EditText>(AppStyleables.ViewIds.edtBuildingName).text.toString()
        currentAddress.number =
            findViewById<EditText>(AppStyleables.ViewIds.edtBuildingNo).text.toString()

        // Maps the activity's numeric type to an AddressType key. Any other value throws, but the
        // launchers in the companion only ever pass 1 or 2.
        when (addressType) {
            ADDRESS_TYPE_HOME -> {
                currentAddress.type = AddressType.HOME.key
            }

            ADDRESS_TYPE_WORK -> {
                currentAddress.type = AddressType.WORK.key
            }

            else -> {
                throw IllegalStateException("Invalid value ($addressType) passed!")
            }
        }

        // previousAddress is null for a new favourite. Once the save completes,
        // onFavoritesSelected returns the resulting list.
        presenter?.saveFavorite(currentAddress, previousAddress)
    }

    /**
     * Builds a temporary address named with the current-pin label. With true it uses the device
     * location. With false it uses the camera target, or the device location while the map is
     * null. For example, after a pan, onCameraIdle passes false, so the pin lands where the camera
     * stopped.
     */
    private fun createCurrentAddress(
        centerAddress: Boolean,
    ): AddressV2 {
        // Falls back to the device location when the map has no camera target yet.
        val consideredAddress: LatLng = map?.cameraTarget ?: LocationTrackingService.getCurrentLatLng()
        val gpsAddress: LatLng = if (centerAddress) LocationTrackingService.getCurrentLatLng() else consideredAddress
        // updateSearchText compares the name with this same label and shows a labelled pin as a
        // hint rather than as text.
        val labelPin = EasyApp.getInstance().getString(R.string.label_current_pin)
        return AddressV2(
            latitude = gpsAddress.latitude,
            longitude = gpsAddress.longitude,
            name = labelPin,
        ).apply { isTempAddress = true }
    }

    /**
     * Returns true only when both fine and coarse location are granted. configureMap turns on the
     * my-location layer only in that case.
     */
    private fun hasLocationPermission(): Boolean {
        val isFinePermissionGranted =
            androidx.core.content.ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION,
            ) == PackageManager.PERMISSION_GRANTED
        val isCoarsePermissionGranted =
            androidx.core.content.ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION,
            ) == PackageManager.PERMISSION_GRANTED
        return isFinePermissionGranted && isCoarsePermissionGranted
    }
    // endregion

    // region Search helpers
    // Loads the countries
    private fun loadCountries() {
        // Reads the raw resource as a JSON array of CountryCode on the io scheduler and delivers
        // the list on the main thread.
        io.reactivex.Observable.fromCallable {
            val stream = resources.openRawResource(R.raw.countries)
            // use closes the reader, and with it the resource stream, even when Gson throws.
            BufferedReader(InputStreamReader(stream)).use { reader ->
                Gson().fromJson(
                    reader,
                    Array<CountryCode>::class.java,
                ).asList()
            }
        }.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
            object : io.reactivex.functions.Consumer<List<CountryCode>> {
                override fun accept(countries: List<CountryCode>) {
                    // Kept on the activity and pushed into the adapter when the adapter already
                    // exists.
                    this@AddAddressActivity.countries = countries
                    adapter?.setCountryCodes(countries)
                }
            },
        )
    }

    private fun setupSearchWatcher() {
        findViewById<AutocompleteTextViewDelayed>(AppStyleables.ViewIds.inputAutocompleteAddress).addTextChangedListener(
            object : TextWatcherAdapter() {
                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                    // The clear button is shown only while the field has text.
                    if (s.isNotEmpty()) {
                        findViewById<ImageButton>(
                            AppStyleables.ViewIds.btnClear,
                        ).visibility = View.VISIBLE
                    } else {
                        findViewById<ImageButton>(
                            AppStyleables.ViewIds.btnClear,
                        ).visibility = View.GONE
                    }
                    // The spinner shows from three characters up. For example, "ab" hides it and
                    // "abc" shows it. The filter still runs on every change, whatever the length,
                    // and onSearchEnded hides the spinner again.
                    setEditTextProgressVisible(s.length >= 3)
                    adapter?.filter?.filter(s.toString())
                }
            },
        )
        // The watcher does not fire for text already in the field, so the clear button's starting
        // state is set here: it is hidden when the field is empty.
        if (StringUtils.isEmpty(
                findViewById<AutoCompleteTextView>(
                    AppStyleables.ViewIds.inputAutocompleteAddress,
                ).text.toString(),
            )
        ) {
            findViewById<ImageButton>(
                AppStyleables.ViewIds.btnClear,
            ).visibility = View.GONE
        }
    }

    private fun setupSearchField() {
        // The adapter gets the current position, this activity as listener, the countries (which
        // may still be null) and the field's text as it is before updateSearchText writes the
        // name.
        this.adapter =
            RidePlacesAutocompleteAdapterV2(
                this,
                currentAddress.getPosition(),
                true,
                this,
                countries,
                findViewById<AutocompleteTextViewDelayed>(AppStyleables.ViewIds.inputAutocompleteAddress).text.toString(),
            )
        this.adapter?.setSelectionListener(this@AddAddressActivity)
        // The name is written before the adapter is attached to the field.
        updateSearchText()

        findViewById<AutocompleteTextViewDelayed>(AppStyleables.ViewIds.inputAutocompleteAddress).setSelection(0)
        findViewById<AutocompleteTextViewDelayed>(
            AppStyleables.ViewIds.inputAutocompleteAddress,
        ).setAdapter(this.adapter)
        // Focusing a non-empty field shows the suggestions again, by refreshing the view and
        // re-running the filter on its text. An empty field does nothing.
        findViewById<AutocompleteTextViewDelayed>(
            AppStyleables.ViewIds.inputAutocompleteAddress,
        ).onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus &&
                    StringUtils.isNotEmpty(
                        findViewById<AutoCompleteTextView>(AppStyleables.ViewIds.inputAutocompleteAddress).text.toString(),
                    )
                ) {
                    findViewById<AutocompleteTextViewDelayed>(AppStyleables.ViewIds.inputAutocompleteAddress)
                        .refreshSuggestions()
                    adapter?.filter?.filter(
                        findViewById<AutoCompleteTextView>(
                            AppStyleables.ViewIds.inputAutocompleteAddress,
                        ).text.toString(),
                    )
                }
            }
    }

    /**
     * Writing into the field fires the watcher, so the clear button, the spinner and the filter
     * follow the new text.
     */
    override fun setNearAddressText(nearAddressName: String?) {
        findViewById<AutocompleteTextViewDelayed>(
            AppStyleables.ViewIds.inputAutocompleteAddress,
        ).setText(nearAddressName)
    }

    /**
     * The spinner and the search icon always take opposite visibility. INVISIBLE keeps their
     * layout space.
     */
    override fun setEditTextProgressVisible(isVisible: Boolean) {
        findViewById<View>(AppStyleables.ViewIds.layLoadingSearch).visibility =
            if (isVisible) View.VISIBLE else View.INVISIBLE
        findViewById<ImageView>(AppStyleables.ViewIds.ivSearchLocation).visibility =
            if (isVisible) View.INVISIBLE else View.VISIBLE
    }
    // endregion

    // region Map helpers
    override fun onMapReady(map: GoogleMapWrapper) {
        // The camera-idle listener is registered before the first camera move.
        this.map = map
        this.map?.setOnCameraIdleListener(this)
        this.map?.moveCamera(cameraPosition, zoomLevel)
        // configureMap waits for the map view's first global layout. The listener removes itself
        // so that it runs only once. If the view is null or its observer is no longer alive, an
        // error is logged and configureMap does not run.
        val mapView = this.mapFragment!!.getView()
        if (mapView != null) {
            val vto: ViewTreeObserver = mapView.viewTreeObserver
            if (vto.isAlive) {
                mapView.viewTreeObserver.addOnGlobalLayoutListener(
                    object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            ViewUtils.removeOnGlobalLayoutListener(mapView.viewTreeObserver, this)
                            configureMap()
                        }
                    },
                )
                return
            }
        }
        ErrorLogger.error("mView is null").report()
    }

    override fun onCameraIdle() {
        zoomLevel = map?.zoomLevel ?: 16.0f
        // The move to a picked suggestion keeps that address instead of a pin at the same spot.
        if (addressPicked) {
            addressPicked = false
            return
        }
        // Otherwise the camera target becomes a temporary pin. Only if its area check passes does
        // it become currentAddress. When the presenter reports no area, onAreaChecked sets
        // outOfService and the previous address stays.
        checkAreaAndProceed(
            createCurrentAddress(false),
            object : AddressCallback {
                override fun onAddressChecked(address: AddressV2) {
                    currentAddress = address
                    updateSearchText()
                    // Moving the cursor to the start keeps the beginning of a long name in view.
                    findViewById<AutoCompleteTextView>(AppStyleables.ViewIds.inputAutocompleteAddress).setSelection(0)
                }
            },
        )
    }

    // endregion

    // region View callbacks

    /**
     * Searches a place
     */
    override fun searchAddresses(suggestion: String): List<AddressV2>? = presenter?.getSuggestions(suggestion)

    /**
     * Called when saving this address as a favorite
     *
     */
    override fun onAddressSaved(address: AddressV2) {
        // Ends the progress that Save showed before createPlace, then continues with the address
        // the presenter created.
        dismissProgress()
        saveAddress(address)
    }

    override fun onFavoritesSelected(result: List<AddressV2>) {
        // Packed under KEY_ADDRESS, where getAddressesFromResult reads it back.
        val data = Intent().putParcelableArrayListExtra(KEY_ADDRESS, ArrayList(result))
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    override fun hideKeyboard() {
        ViewUtils.hideKeyboard(this@AddAddressActivity)
    }

    override fun onSearchSubmitted() {
        val query = findViewById<AutoCompleteTextView>(AppStyleables.ViewIds.inputAutocompleteAddress).text.toString()
        // Blank queries are never sent to the presenter.
        if (StringUtils.isNotEmpty(query)) {
            presenter?.search(query)
        }
    }

    override fun onSearchEnded() {
        setEditTextProgressVisible(false)
    }

    // The search field's adapter reports under its own names: its footer (the typed query)
    // submits the search, and a favourite toggled on a row updates that address.
    override fun showResults(addresses: List<AddressV2>) {}

    override fun onResultsPublished() = onSearchEnded()

    override fun onFooterClicked() = onSearchSubmitted()

    override fun onAddressSelected(address: AddressV2) = onAddressUpdated(address)

    /**
     * Clears the dialog progress only; the field's spinner is left as it is.
     */
    override fun onSearchError() {
        dismissProgress()
        Toast.makeText(
            EasyApp.getInstance(),
            R.string.search_taxi_error_connection,
            Toast.LENGTH_LONG,
        ).show()
    }

    /**
     * Selects the given address item from the list.
     *
     */
    override fun onAddressPicked(address: AddressV2) {
        // After the area check, the pick becomes both the camera target and the current address.
        // addressPicked is set before setCenter, so the idle caused by that move keeps the pick
        // instead of replacing it with a pin. A failed check moves nothing and sets outOfService.
        setEditTextProgressVisible(false)
        checkAreaAndProceed(
            address,
            object : AddressCallback {
                override fun onAddressChecked(address: AddressV2) {
                    cameraPosition = address.getLatLng()
                    currentAddress = address
                    addressPicked = true
                    map?.setCenter(cameraPosition)
                }
            },
        )
    }

    /**
     * Called when an address is updated.
     *
     */
    override fun onAddressUpdated(address: AddressV2) {
        // A suggestion with a link is first loaded by that link (the presenter then stores it),
        // while local ones are stored directly.
        if (address.link.isNotEmpty()) {
            presenter?.loadPlace(address.link)
        } else {
            storeAddress(address)
        }
        // The rows redraw at once. The store path redraws them again when FavoritesCallback's
        // AddressesChangedEvent arrives.
        adapter?.notifyDataSetChanged()
    }

    /**
     * FavoritesCallback posts AddressesChangedEvent when the saver reports its result, which ends
     * in onEventMainThread.
     */
    fun storeAddress(address: AddressV2) {
        addressSaver?.save(
            address,
            FavoritesCallback(),
        )
    }

    override fun onConnectionError() {
        // Clears both the dialog progress and the field's spinner.
        dismissProgress()
        setEditTextProgressVisible(false)
        Toast.makeText(this, R.string.call_taxi_connection_error, Toast.LENGTH_SHORT).show()
    }

    /**
     * Called when the area is checked.
     */
    override fun onAreaChecked(
        area: Area?,
        address: AddressV2,
        listener: AddressCallback,
    ) {
        // Always dismisses the progress that checkAreaAndProceed showed. With a null area the
        // listener is never called, so nothing that depends on it happens.
        dismissProgress()
        if (area != null) {
            listener.onAddressChecked(address)
        } else {
            outOfService = true
        }
    }

    private fun checkAreaAndProceed(
        address: AddressV2,
        listener: AddressCallback,
    ) {
        // Fast path: if the current area's geohash prefix covers the address, the listener runs at
        // once with no progress. A null current area makes the comparison false, so the presenter
        // is asked and answers through onAreaChecked.
        if (AreaManager.getInstance().currentArea?.hasGeohashPrefix(address.getGeohash()) == true) {
            listener.onAddressChecked(address)
        } else {
            showProgress()
            presenter?.checkArea(address, listener)
        }
    }

    // endregion

    override fun getScreenName(): String = "AddAddressScreen"

    // region Activity and utils
    fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * Each id is looked up once and then served from the cache. A view that was not found is
     * stored as null and is looked up again on the next call.
     */
    fun findCachedView(
        @IdRes viewId: Int,
    ): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view: View? = viewCache!![viewId]
        if (view == null) {
            view = findViewById(viewId)
            viewCache!![viewId] = view
        }
        return view
    }

    /**
     * Runs once, after the map view's first layout. The lint suppression relies on the
     * hasLocationPermission check just below it.
     */
    @SuppressLint("MissingPermission")
    private fun configureMap() {
        // map is null until onMapReady has run.
        if (map == null) return
        if (hasLocationPermission()) {
            map!!.setMyLocationEnabled(true)
        }
        with(map!!) {
            setMapToolbarEnabled(false)
            setMyLocationButtonEnabled(false)
            setIndoorEnabled(false)
            setBuildingsEnabled(false)
            // Centres on cameraPosition as it is now, which a pick may have changed since
            // onMapReady.
            setCenter(this@AddAddressActivity.cameraPosition)
        }
    }

    /**
     * Without positions, or with an empty list, the camera only gets a location bias at the device
     * location. Otherwise the camera animates to a region built from the current camera position
     * extended by each position, with 60 dp of padding.
     */
    private fun updateMapMarkers(markerPositions: ArrayList<LatLng>?) {
        if (map == null) return
        val boundsBuilder = map!!.getCameraPosition()
        var myLocationIncluded = true
        markerPositions?.let {
            if (it.size > 0) {
                myLocationIncluded = false
                for (position in it) {
                    boundsBuilder.include(position)
                }
            }
        }
        map!!.reset()

        if (myLocationIncluded) {
            map!!.setLocationBias(LocationTrackingService.getCurrentLatLng())
        } else {
            map!!.animateCamera(boundsBuilder, ViewUtils.dpToPx(this, 60))
        }
    }

    /**
     * Returns the map to the last accepted address. The out-of-service dialog uses it, because
     * currentAddress is not updated while the area check fails.
     */
    private fun moveCameraToCurrentAddress() {
        val lat = currentAddress.latitude
        val lng = currentAddress.longitude
        cameraPosition = LatLng(lat, lng)
        map?.setCenter(cameraPosition)
    }

    /**
     * Does nothing before the map is ready. A zoom level of 0 is replaced by the initial zoom from
     * resources before the move.
     */
    private fun moveCameraTo(
        latitude: Double,
        longitude: Double,
    ) {
        if (map == null) return
        val position = LatLng(latitude, longitude)
        if (zoomLevel == 0.0f) {
            zoomLevel = resources.getInteger(R.integer.initial_map_zoom_level).toFloat()
        }
        map!!.moveCamera(position, zoomLevel)
    }

    /**
     * A pin named with the current-pin label is shown as the hint, and the field's text is left
     * alone. Any other name is written as text, which fires the watcher and filters on it.
     */
    fun updateSearchText() {
        val currentPin = EasyApp.getInstance().getString(R.string.label_current_pin)
        if (currentPin == currentAddress.name) {
            findViewById<AutoCompleteTextView>(AppStyleables.ViewIds.inputAutocompleteAddress).hint =
                currentAddress.name
        } else {
            findViewById<AutoCompleteTextView>(AppStyleables.ViewIds.inputAutocompleteAddress)
                .setText(currentAddress.name)
        }
    }

    /**
     * OK clears outOfService, so the next Save tries again, and recentres on the last accepted
     * address.
     */
    private fun showOutOfServiceDialog() {
        showCustomAlert(
            getString(R.string.out_of_service_title),
            getString(R.string.out_of_service_msg),
            getString(R.string.ok),
        ) {
            outOfService = false
            moveCameraToCurrentAddress()
        }
    }

    /**
     * Only the SELECT_PICKUP state name gets the pickup pin; every other name gets the drop-off
     * pin.
     */
    private fun setPinImage(addressSelectionType: String) {
        if (addressSelectionType == RideRequestState.SELECT_PICKUP.name) {
            findViewById<ImageView>(AppStyleables.ViewIds.ivPin)
                .setImageResource(R.drawable.map_pin_pickup)
        } else {
            findViewById<ImageView>(AppStyleables.ViewIds.ivPin)
                .setImageResource(R.drawable.map_pin_dropoff)
        }
    }

    // endregion

    class FavoritesCallback internal constructor() : AddressSaver.SaveCallback {
        /**
         * The saved list is not used; only the change event is posted. onCancel posts nothing.
         */
        override fun onFavoritesLoaded(result: List<AddressV2>) {
            EventBus.getDefault().post(AddressesChangedEvent())
        }

        override fun onCancel() {}
    }

    companion object {
        /**
         * The extra keys are shared by the launchers below and by onCreate.
         */
        private const val KEY_ADDRESS_TYPE = "addressType"
        private const val KEY_TITLE_RES = "titleRes"
        private const val KEY_PREVIOUS_ADDRESS = "previousAddress"
        private const val KEY_ADDRESS_SELECTION_TYPE = "addressSelectionType"
        private const val KEY_ADDRESS = "address"
        /**
         * saveAddress accepts only these two values.
         */
        private const val ADDRESS_TYPE_HOME = 1
        private const val ADDRESS_TYPE_WORK = 2

        /**
         * Returns null when the intent has no KEY_ADDRESS list.
         */
        @JvmStatic
        fun getAddressesFromResult(data: Intent): ArrayList<AddressV2>? {
            return data.parseResult()
        }

        /**
         * When a fragment is given, the result goes to that fragment; otherwise it goes to the
         * activity.
         */
        @JvmStatic
        fun startHomeForResult(
            activity: Activity,
            address: AddressV2?,
            requestCode: Int,
            addressSelectionType: RideRequestState,
            fragment: Fragment? = null,
        ) {
            activity.launchHomeForResult(address, requestCode, addressSelectionType, fragment)
        }

        /**
         * Starts without a request code, so the caller gets no result back.
         */
        @JvmStatic
        fun startHome(
            context: Context,
            address: AddressV2?,
            addressSelectionType: RideRequestState,
        ) {
            context.launchHome(address, addressSelectionType)
        }

        @JvmStatic
        fun startWorkForResult(
            activity: Activity,
            address: AddressV2?,
            requestCode: Int,
            addressSelectionType: RideRequestState,
            fragment: Fragment? = null,
        ) {
            activity.launchWorkForResult(address, requestCode, addressSelectionType, fragment)
        }

        @JvmStatic
        fun startWork(
            context: Context,
            address: AddressV2?,
            addressSelectionType: RideRequestState,
        ) {
            context.launchWork(address, addressSelectionType)
        }

        private fun Intent.parseResult(): ArrayList<AddressV2>? = this.getParcelableArrayListExtra(KEY_ADDRESS)

        /**
         * A null address leads onCreate into the new-favourite flow, which starts at the device
         * location.
         */
        private fun Activity.launchHomeForResult(
            address: AddressV2?,
            requestCode: Int,
            addressSelectionType: RideRequestState,
            fragment: Fragment?,
        ) {
            val intent =
                Intent(this, AddAddressActivity::class.java).apply {
                    putExtra(KEY_ADDRESS_TYPE, ADDRESS_TYPE_HOME)
                    putExtra(KEY_TITLE_RES, R.string.favourite_unsaved_home)
                    putExtra(KEY_PREVIOUS_ADDRESS, address)
                    putExtra(KEY_ADDRESS_SELECTION_TYPE, addressSelectionType.name)
                }
            // A non-null fragment's startActivityForResult returns Unit, which is not null, so the
            // activity starts the screen only when the fragment is null.
            fragment?.startActivityForResult(intent, requestCode)
                ?: this.startActivityForResult(intent, requestCode)
        }

        private fun Context.launchHome(
            address: AddressV2?,
            addressSelectionType: RideRequestState,
        ) {
            val intent =
                Intent(this, AddAddressActivity::class.java).apply {
                    putExtra(KEY_ADDRESS_TYPE, ADDRESS_TYPE_HOME)
                    putExtra(KEY_TITLE_RES, R.string.favourite_unsaved_home)
                    putExtra(KEY_PREVIOUS_ADDRESS, address)
                    putExtra(KEY_ADDRESS_SELECTION_TYPE, addressSelectionType.name)
                }
            this.startActivity(intent)
        }

        /**
         * Same as the home launcher except for the work type and the work title.
         */
        private fun Activity.launchWorkForResult(
            address: AddressV2?,
            requestCode: Int,
            addressSelectionType: RideRequestState,
            fragment: Fragment?,
        ) {
            val intent =
                Intent(this, AddAddressActivity::class.java).apply {
                    putExtra(KEY_ADDRESS_TYPE, ADDRESS_TYPE_WORK)
                    putExtra(KEY_TITLE_RES, R.string.favourite_unsaved_work)
                    putExtra(KEY_PREVIOUS_ADDRESS, address)
                    putExtra(KEY_ADDRESS_SELECTION_TYPE, addressSelectionType.name)
                }
            fragment?.startActivityForResult(intent, requestCode)
                ?: this.startActivityForResult(intent, requestCode)
        }

        /**
         * Same as launchHome except for the work type and the work title.
         */
        private fun Context.launchWork(
            address: AddressV2?,
            addressSelectionType: RideRequestState,
        ) {
            val intent =
                Intent(this, AddAddressActivity::class.java).apply {
                    putExtra(KEY_ADDRESS_TYPE, ADDRESS_TYPE_WORK)
                    putExtra(KEY_TITLE_RES, R.string.favourite_unsaved_work)
                    putExtra(KEY_PREVIOUS_ADDRESS, address)
                    putExtra(KEY_ADDRESS_SELECTION_TYPE, addressSelectionType.name)
                }
            this.startActivity(intent)
        }
    }
}
