/*
 * Lets the user choose a pickup point by moving a map under a fixed centre pin, reverse-geocoding
 * the camera target into an address and returning it to the caller when confirm is tapped.
 * onCreate adds the map fragment at a saved or current position and registers for EventBus
 * location events. onMapReady waits for the first layout, then onMapSetup configures the map and
 * geocodes the centre. A user gesture disables confirm; when the camera rests, a delayed
 * onCameraSettled geocodes the new centre, and a successful result re-enables confirm. The shared
 * address field is written by updateAddress and applyGeocodedAddress and read by the confirm
 * handler.
 */
package me.com.bravono.orderdelivery.presentation.checkout.pickup;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.davidmoten.geo.GeoHash;
import com.google.android.gms.maps.model.LatLng;
import com.norvevik.XmsMissingException;
import com.norvevik.XmsUtils;
import xmap.XMap;
import xmap.XMapFragment;
import xmap.XMapReadyCallback;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import androidx.core.content.ContextCompat;
import app.startup.AppState;
import me.com.bravono.R;
import me.com.bravono.application.EasyApp;
import me.com.bravono.data.address.AddressResolver;
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker;
import me.com.bravono.data.services.analytics.events.MapAnalyticsEvent;
import me.com.bravono.data.services.icons.CarMarkerIconCache;
import me.com.bravono.domain.managers.AreaManager;
import me.com.bravono.domain.ride.model.AddressGeocoder;
import me.com.bravono.domain.ride.model.Position;
import me.com.bravono.events.map.CarsUpdatedEvent;
import me.com.bravono.infrastructure.preferences.AppPreferences2;
import me.com.bravono.infrastructure.service.location.LocationTrackingService;
import me.com.bravono.infrastructure.service.location.LocationUpdateEvent;
import me.com.bravono.infrastructure.service.utils.CurrencyFormatter;
import me.com.bravono.infrastructure.service.utils.LocationHelper;
import me.com.bravono.infrastructure.service.utils.core.DialogUtils;
import me.com.bravono.infrastructure.service.utils.core.ErrorLogger;
import me.com.bravono.infrastructure.service.utils.core.GeoUtils;
import me.com.bravono.infrastructure.service.utils.core.DebugLog;
import me.com.bravono.infrastructure.service.utils.core.ConnectivityUtils;
import me.com.bravono.infrastructure.service.utils.core.BearingCalculator;
import me.com.bravono.infrastructure.service.utils.AppUtils;
import me.com.bravono.infrastructure.service.utils.core.StringUtils;
import me.com.bravono.models.Address;
import me.com.bravono.models.Area;
import me.com.bravono.models.Place;
import me.com.bravono.presentation.shared.activity.BaseActivity;
import me.com.bravono.presentation.shared.dialogs.ErrorDialog;
import me.com.bravono.presentation.shared.dialogs.InfoDialog;
import me.com.bravono.presentation.shared.dialogs.LocationServicesDialog;
import me.com.bravono.presentation.shared.widgets.SearchSingleAddressLayout;
import me.com.bravono.presentation.tutorial.TutorialHelper;
import me.com.bravono.v2.common.dialogs.BaseDialogFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SetLocationOnMapActivity
        extends BaseActivity
        implements SearchSingleAddressLayout.OnAddressActionListener, XMapReadyCallback, ErrorDialog.ErrorDialogListener,
        BaseDialogFragment.DialogHost, XMap.OnCameraIdleListener, XMap.OnCameraMoveStartedListener {

    /**
     * Handler() takes the looper of the thread that builds the activity, the main thread, so
     * delayed onCameraSettled runs on it; onCameraMoveStarted clears every pending message on it.
     */
    private final Handler handler = new Handler();
    /**
     * Filled by the generated view binding together with btnConfirm.
     */
    @BindView(R.id.search)
    SearchSingleAddressLayout mSearchContainer;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    /**
     * onActivityResult consumes OK results with this code instead of passing them to the
     * superclass.
     */
    private static final int REQUEST_CODE_SELECT = 1;
    /**
     * Duração, em milissegundos, que deve passar para um movimento de câmera ser considerado movimento de câmera.
     */
    private static final int CAMERA_IDLE_DELAY_MS = 700;
    /**
     * Tag the XMS-missing dialog is shown under; onDialogDismiss looks the fragment up by it.
     */
    private static final String DIALOG_TAG = "TAG_DIALOG_FRAGMENT";
    /**
     * Dialog tag whose dismissal ends the process with System.exit(1).
     */
    private static final String XMS_NOT_FOUND_TAG = "TAG_XMS_NOT_FOUND";
    /**
     * Bundle keys written in onSaveInstanceState and read in onCreate and onRestoreInstanceState.
     */
    private static final String LOCATION_KEY = "location";
    private static final String ZOOM_KEY = "zoom";
    /**
     * String extra da intent para ajustar o título da página de destino.
     */
    public static final String TITLE_EXTRA = "SetLocationOnMapActivity.title";
    /**
     * Key of the result extra holding the chosen Address when confirm is tapped.
     */
    public static final String SELECTED_ADDRESS_EXTRA = "selected_address";
    /**
     * Resolves positions to addresses asynchronously through a callback; used only by
     * reverseGeocode.
     */
    private AddressGeocoder geocoder = new AddressResolver();
    //The image used as a pin in the center of the map
    private ImageView pinImage;
    //The current location on the map
    private LatLng currentLatLng;
    //The last calculated address
    private Address address;
    /**
     * Null until onMapReady, so moveCamera and checkLastKnownLocation test it before use.
     */
    private XMap map;
    /**
     * Started in onCreate; area updates start only if an area is already known at that moment.
     */
    private LocationHelper mapLocator;
    //The zoom level of the map, used to restore instance
    private float zoom;
    //Set when the drag mode error couldn't be shown yet
    private boolean showDragModeErrorPending;
    /**
     * Once true, later LocationUpdateEvents no longer move the camera; recomputed from
     * lastLocation freshness in onStart and onRestoreInstanceState.
     */
    private boolean hasGpsFix;
    /**
     * Set by a user gesture and read by onCameraSettled, so resting after programmatic moves alone
     * does not geocode.
     */
    private boolean cameraMoving;
    /**
     * Last point sent to reverseGeocode, kept to drop repeat requests for the same point.
     */
    private LatLng lastGeocodedLatLng;
    /**
     * In a restricted area, the point a geocode first suggested; the same point suggested again is
     * then accepted.
     */
    private LatLng pendingAddressLatLng;
    /**
     * The GPS point last sent for geocoding from a location event.
     */
    private LatLng gpsLatLng;
    /**
     * Camera or GPS position kept across recreation through LOCATION_KEY; its timestamp is reset
     * whenever it is saved or the centre is geocoded.
     */
    private Location lastLocation;
    private MapAnalyticsEvent locationTracker;
    /**
     * Holds the map fragment so onMapReady can reach its view and wait for layout.
     */
    private XMapFragment mapFragment;
    //Connectivity check subscription
    private Disposable connectivityDisposable;

    /**
     * Runs the network check on the io scheduler and delivers it on the main thread; if no answer
     * arrives within 4 seconds, false is substituted, which shows the internet error dialog. The
     * disposable lets onPause and that dialog cancel the check.
     */
    private void startConnectivityCheck() {
        connectivityDisposable = Observable.create(this::emitConnectivity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .timeout(4, TimeUnit.SECONDS, Observable.just(false))
                .subscribe(this::onConnectivityResult);
    }

    /**
     * Equal top and bottom padding keeps the padded centre at the view's vertical centre, where
     * the pin sits; at a density of 2, 130 dp gives 260 px each side.
     */
    private void applyMapPadding() {
        int padding = DialogUtils.dpToPx(this, 130);
        map.setPadding(0, padding, 0, padding);
    }

    /**
     * Both the toolbar back button and system back finish without setting a result, so the caller
     * gets RESULT_CANCELED.
     */
    @Override
    @OnClick(R.id.btn_back)
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onAddressAction() {
        finish();
    }


    @Override
    public void onDialogResult(int requestCode, Bundle data) {

    }
    private Intent createSelectAddressIntent() {
        return new Intent(this, SelectAddressActivity.class);
    }

    /**
     * updateAddress runs first in every case, showing the geocoded text and writing its
     * coordinates and geohash into address. In a restricted area with force false, a point
     * different from the pending one is only stored: first result at P stores P; a second result
     * at P takes the else branch. That branch sets geocoded's coordinates to the requested latLng
     * after updateAddress has run, so address keeps the geocoder's coordinates and only gains its
     * number, reference and placeId.
     */
    private void applyGeocodedAddress(Address geocoded, LatLng latLng, boolean force) {

        // Null when no operation area is known; then the point is accepted at once.
        final Area area = AreaManager.getInstance().getCurrentArea();
        final LatLng newLatLng = new LatLng(geocoded.latitude, geocoded.longitude);
        updateAddress(geocoded.name, geocoded.latitude, geocoded.longitude,
                geocoded.formattedAddress);
        // In restricted areas, remember a newly suggested point instead of confirming it right away.
        if (!newLatLng.equals(pendingAddressLatLng) && !force && area != null && area.isRestricted()) {
            pendingAddressLatLng = newLatLng;

        } else {
            geocoded.latitude = latLng.latitude;
            geocoded.longitude = latLng.longitude;
            address.name = geocoded.name;
            address.number = geocoded.number;
            address.reference = geocoded.reference;
            address.placeId = geocoded.placeId;
            address.formattedAddress = geocoded.formattedAddress;

        }
    }

    private void hidePin() {
        pinImage.setVisibility(View.GONE);
    }

    /**
     * The title comes from TITLE_EXTRA when the starting intent carries it, else the default
     * select-location string.
     */
    private void setupToolbar() {
        final String title = getIntent() != null && getIntent().getStringExtra(TITLE_EXTRA) != null ?
                getIntent().getStringExtra(TITLE_EXTRA) :
                getResources().getString(R.string.select_location);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
       TextView mTitle = toolbar.findViewById(R.id.title);
        mTitle.setText(title);
        setSupportActionBar(toolbar);
    }

    /**
     * Both fine and coarse location must be granted; otherwise onMapSetup leaves the my-location
     * layer off.
     */
    private boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED;
    }


    /**
     * Emits exactly one value, then completes, so the timeout in startConnectivityCheck fires only
     * if the check itself stalls.
     */
    private void emitConnectivity(ObservableEmitter<Boolean> emitter) throws Exception {
        emitter.onNext(ConnectivityUtils.isNetworkAvailable(getBaseContext()));
        emitter.onComplete();
    }

    /**
     * Only false acts; a reachable network leaves the screen unchanged.
     */
    private void onConnectivityResult(Boolean connectivity) throws Exception {
        if (!connectivity) {
            showInternetErrorDialog();
        }
    }

    /**
     * Runs CAMERA_IDLE_DELAY_MS after the camera goes idle, unless a new gesture removed it first.
     */
    private void onCameraSettled() {
        if (cameraMoving) {
            geocodeCameraCenter();
        }
    }

    private void onMapTapped(LatLng latLng) {
        reloadAddress();
    }

    private void reloadAddress() {

    }

    /**
     * Skips points equal to the last request or rejected by GeoUtils.isValidLatLng. With no
     * current area it asks AreaManager for order configs at the point's geohash and shows the
     * connection error text instead of geocoding. Otherwise it resolves the address
     * asynchronously.
     */
    private void reverseGeocode(final LatLng latLng, final boolean force) {
        // Ignore same request
        if (!latLng.equals(lastGeocodedLatLng) && GeoUtils.isValidLatLng(latLng)) {
            mSearchContainer.showSearching();

            if (AreaManager.getInstance().getCurrentArea() == null) {
                final String geohash = GeoHash.encodeHash(latLng.latitude, latLng.longitude);
                AreaManager.getInstance().requestOrderConfigs(geohash);
                // Code 1001 only shows the connection error text in the search box.
                showErrorForCode(1001);
                // Recorded before returning, so the same point is not retried until the camera
                // reaches another point.
                lastGeocodedLatLng = latLng;
                return;
            }

            final Position position = new Position(latLng.latitude, latLng.longitude);
            geocoder.resolve(position,
                    new AddressGeocoder.AddressCallback<me.com.bravono.domain.ride.model.Address, Throwable>() {
                @Override
                public void onSuccess(me.com.bravono.domain.ride.model.Address geocodedAddress) {
                    Address geocoded = Address.fromRideAddress(geocodedAddress);
                    // force is false from every caller in this class, so restricted areas always
                    // take the pending path first.
                    applyGeocodedAddress(geocoded, latLng, force);
                    if (mSearchContainer.isSearching()) {
                        // Re-enables the confirm button disabled by onCameraMoveStarted.
                        btnConfirm.setEnabled(true);
                    } else {
                        btnConfirm.setEnabled(true);
                    }
                }

                @Override
                public void onError(Throwable error) {
                    // IllegalArgumentException failures are dropped silently; any other failure
                    // refreshes order configs and shows the connection error text.
                    if (!(error instanceof IllegalArgumentException)) {
                        AreaManager.getInstance().requestOrderConfigs(position.getGeohash());
                        showErrorForCode(1001);
                    }
                }
            });
        }
        // Set even when the request was skipped or fails later, so only a new point triggers
        // another lookup.
        lastGeocodedLatLng = latLng;
    }

    /**
     * A fix counts only when the map exists and lastLocation is fresh. Without one, the camera
     * jumps to the tracking service's last location, which is geocoded if the map is ready.
     * Returns true when there is no fix.
     */
    private boolean checkLastKnownLocation() {
        hasGpsFix = map != null && lastLocation != null && LocationTrackingService.isFresh(lastLocation);
        if (!hasGpsFix) {
            if (LocationTrackingService.hasLastLocation()) {
                final LatLng latLng = LocationTrackingService.getLastLatLng();
                moveCamera(latLng.latitude, latLng.longitude, false);
                if (map != null) {
                    reverseGeocode(latLng, false);
                }
            }
        }

        return !hasGpsFix;
    }

    private void showPlace(Place place) {
        if ("Place".equals(place.type)) {
            mSearchContainer.setAddressLines(place.name, place.getStreet());
        } else {
            if (!StringUtils.isEmpty(place.getStreet())) {
                mSearchContainer.setAddressLines(place.getStreet(), place.getFullAddress());
            } else {
                mSearchContainer.setAddress(place.getFullAddress());
            }
        }
    }

    private void showAddress(String address, String formattedAddress) {
        mSearchContainer.setAddressLines(address, formattedAddress);
    }

    /**
     * Runs once, after the map view's first layout. It turns off the map toolbar, compass,
     * location button and rotation, applies padding, centres on the service's current location and
     * geocodes at once, so an address shows before any gesture.
     */
    private void onMapSetup() {
        if (hasLocationPermission()) {
            map.setMyLocationEnabled(true);
        }
        map.setMapToolbarEnabled(false);
        map.setCompassEnabled(false);
        map.setMyLocationButtonEnabled(false);
        map.setRotateGesturesEnabled(false);
        map.setOnMapClickListener(this::onMapTapped);
        applyMapPadding();
        LatLng latLng = LocationTrackingService.getCurrentLatLng();
        moveCamera(latLng.latitude, latLng.longitude, false);
        geocodeCameraCenter();
    }

    /**
     * A zoom of 0 means none was set yet, since it is the field default and what Bundle.getFloat
     * returns for a missing key; the resource level is then used and kept for later moves. The
     * animate argument is not read.
     */
    private void moveCamera(double lat, double lng, boolean animate) {
        if (map != null) {
            final LatLng latLng = new LatLng(lat, lng);
            if (zoom == 0) {
                zoom = getResources().getInteger(R.integer.initial_map_zoom_level);
            }
            map.moveCamera(latLng, zoom);
        }

    }

    /**
     * Logged, then added as a non-cancelable dialog with commitAllowingStateLoss, so it can be
     * added even after the state was saved; the connectivity check is disposed as well.
     */
    private void showInternetErrorDialog() {
        ErrorLogger.logMessage("Internet error dialog displayed").send();
        final DialogFragment dialog = ErrorDialog.newInstance(R.string.call_taxi_connection_issue,
                R.string.call_taxi_connection_issue_info);
        dialog.setCancelable(false);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(dialog, dialog.getClass().getName());
        transaction.commitAllowingStateLoss();
        if (connectivityDisposable != null) {
            connectivityDisposable.dispose();
        }
    }

    /**
     * Returns the result of XmsUtils.ensureServices. On XmsMissingException it logs and shows a
     * dialog tagged XMS_NOT_FOUND_TAG, whose dismissal exits the app, and returns false so
     * onCreate hides the pin.
     */
    private boolean checkXmsAvailable() {
        try {
            return XmsUtils.ensureServices(this, 0);
        } catch (XmsMissingException e) {
            ErrorLogger.logException(e).send();
            BaseDialogFragment.newInstance(R.string.xms_not_found, R.string.xms_exit_app, false)
                    .withTag(XMS_NOT_FOUND_TAG)
                    .show(getSupportFragmentManager(), DIALOG_TAG);
        }

        return false;
    }

    /**
     * Called on every resume. Without mobile services nothing happens. If device location or
     * network location is off, a non-cancelable LocationServicesDialog is shown; otherwise a
     * connectivity check starts.
     */
    private void checkServices() {
        if (!XmsUtils.isMobileServicesAvailable(this)) {
            return;
        }

        // Check if location services are active
        if (!BearingCalculator.isLocationEnabled(this) || !AppUtils.isNetworkLocationEnabled()) {
            final DialogFragment dialog = LocationServicesDialog.newInstance();
            dialog.setCancelable(false);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(dialog, dialog.getClass().getName());
            transaction.commitAllowingStateLoss();
        } else {
            startConnectivityCheck();
        }
    }

    /**
     * The pending flag is cleared first, so it stays set only when the app's dashboard tracker
     * reports background; onPostResume then retries.
     */
    private void showDragModeError() {
        showDragModeErrorPending = false;
        if (AppState.INSTANCE.getDashboardTracker().isInForeground()) {
            final DialogFragment dialog = InfoDialog.newInstance(R.string.search_taxi_error_address_drag_mode);
            dialog.show(getSupportFragmentManager(), dialog.getClass().getName());
        } else {
            showDragModeErrorPending = true;
        }
    }

    /**
     * Geocodes the current camera target, without force, after stamping lastLocation with the
     * current time.
     */
    private void geocodeCameraCenter() {
        LatLng latLng = map.currentLatLng();
        if (lastLocation != null) {
            lastLocation.setTime(System.currentTimeMillis());
        }
        reverseGeocode(latLng, false);
    }

    /**
     * Acts only when the fragment under DIALOG_TAG is a BaseDialogFragment carrying
     * XMS_NOT_FOUND_TAG; then the process exits with status 1.
     */
    @Override
    public void onDialogDismiss() {
        final Fragment fragment = getSupportFragmentManager().findFragmentByTag(DIALOG_TAG);
        if (!(fragment instanceof BaseDialogFragment)) {
            return;
        }

        final String tag = ((BaseDialogFragment) fragment).getDialogTag();
        if (tag == null) {
            return;
        }

        switch (tag) {
            case XMS_NOT_FOUND_TAG:
                System.exit(1);
                break;
        }
    }

    @Override
    public void onDialogDismissed(int requestCode, Bundle args) {

    }

    @Override
    public String getScreenName() {
        return "Home";
    }

    /**
     * Stores the map and registers the camera listeners. Setup waits for a global layout so the
     * map view has its size before padding and camera moves; the listener removes itself, so setup
     * runs once. If the fragment has no view, the event is only logged and setup never runs.
     */
    @Override
    public void onMapReady(XMap googleMap) {
        map = googleMap;
        map.setOnCameraIdleListener(this);
        map.setOnCameraMoveStartedListener(this);

        final View view = mapFragment.getView();
        if (view != null && view.getViewTreeObserver().isAlive()) {
            view.getViewTreeObserver()
                    .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            DialogUtils.removeLayoutListener(view.getViewTreeObserver(), this);
                            onMapSetup();
                        }
                    });
        } else {
            ErrorLogger.logMessage("mView is null").send();
        }
    }

    /**
     * Ignored while the pin is hidden, as after a failed XMS check. Otherwise onCameraSettled is
     * posted 700 ms later. If a drag stops for 300 ms and resumes, onCameraMoveStarted removes the
     * runnable, so only a camera resting the full delay is geocoded.
     */
    @Override
    public void onCameraIdle() {
        if (pinImage.getVisibility() == View.GONE) {
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onCameraSettled();
            }
        }, CAMERA_IDLE_DELAY_MS);
    }

    /**
     * Only reason 1 acts; other reasons leave the pending runnables and the button state alone.
     */
    @Override
    public void onCameraMoveStarted(int reason) {
        // If the camera change was due to a user's gesture
        if (reason == 1) {
            // Clear all pending delayed runnables.
            handler.removeCallbacksAndMessages(null);
            cameraMoving = true;
            btnConfirm.setEnabled(false);
        }
    }

    /**
     * Shows the address, overwrites the name, coordinates, geohash and formatted text of address,
     * and requests order configs for the new geohash.
     */
    public void updateAddress(String address, double lat, double lng,
                              String formattedAddress) {
        final String geohash = GeoHash.encodeHash(lat, lng);
        showAddress(address, formattedAddress);
        this.address.name = address;
        this.address.latitude = lat;
        this.address.longitude = lng;
        this.address.geohash = geohash;
        this.address.formattedAddress = formattedAddress;
        AreaManager.getInstance().requestOrderConfigs(geohash);
    }

    /**
     * Code 1000 shows the drag-mode dialog, 1001 the connection error text; any other code shows
     * the generic error text.
     */
    public void showErrorForCode(int errorCode) {
        if (errorCode == 1000) {
            showDragModeError();
        } else if (errorCode == 1001) {
            mSearchContainer.setAddress(R.string.call_taxi_connection_error);
        } else {
            mSearchContainer.setAddress(R.string.call_taxi_generic_error);
        }
    }

    /**
     * Every non-OK result, and every OK result with another request code, goes to the superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK ) {

            // A finished address selection needs no further handling here
            if (requestCode != REQUEST_CODE_SELECT) {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The EventBus registration here pairs with the unregistration in onDestroy. address is
     * created before any geocode can write to it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_set_location_on_map);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        address = new Address();

        AnalyticsTracker.getInstance().setScreenNameAndDimension(getScreenName());

        setupToolbar();
        XmsUtils.initMaps(this);
        mSearchContainer.setTopLabel(getResources().getString(R.string.pickup_address));
        pinImage = (ImageView) findViewById(R.id.imgPin);
        pinImage.setImageBitmap(CarMarkerIconCache.getInstance().getBitmap());
        mapLocator = new LocationHelper(this);
        mapLocator.start();
        if (AreaManager.getInstance().getCurrentArea() != null) {
            mapLocator.startAreaUpdates();
        }

        final FragmentManager fragmentManager = getSupportFragmentManager();
        LatLng cameraPos = LocationTrackingService.getCurrentLatLng();
        if (savedInstanceState != null && savedInstanceState.containsKey(LOCATION_KEY)) {
            // Because && binds tighter than ||, a null saved location is always replaced, while a
            // stale one is replaced only when the service has a last location.
            lastLocation = (Location) savedInstanceState.getParcelable(LOCATION_KEY);
            if (lastLocation == null
                    || !LocationTrackingService.isFresh(lastLocation)
                    && LocationTrackingService.hasLastLocation()) {
                lastLocation = LocationTrackingService.getLastLocation();
            }
            cameraPos = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
        }
        // The fragment starts at zoom 17; later moveCamera calls use the saved zoom or the
        // resource level.
        mapFragment = XMapFragment.newInstance(this, cameraPos, 17);
        mapFragment.getMapAsync(this);
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.map_container, mapFragment.fragment());
        transaction.commit();

        // When XMS is unavailable the pin is hidden, which makes onCameraIdle do nothing.
        if (!checkXmsAvailable()) {
            hidePin();
        }

        TutorialHelper.showIfNeeded(getSupportFragmentManager());
        mSearchContainer.setListener(this);


        locationTracker = new MapAnalyticsEvent();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Every update shows the pin and records currentLatLng. Only a fresh, valid location arriving
     * without a fix moves the camera. Inside an area the point is geocoded and hasGpsFix set;
     * outside, configs are requested and hasGpsFix stays false, so the next update tries again.
     */
    @Subscribe
    public void onEventMainThread(LocationUpdateEvent event) {
        pinImage.setVisibility(View.VISIBLE);
        final Location location = event.getLocation();
        double lat = location.getLatitude();
        double lng = location.getLongitude();

        currentLatLng = new LatLng(lat, lng);
        if (LocationTrackingService.isFresh(location)
                && !hasGpsFix
                && GeoUtils.isValidLocation(location)) {
            moveCamera(lat, lng, false);
            DebugLog.logDebug("[Map] Location set from GPS: %s", location);

            // Only fetch the address if it is in an operation area
            if (AreaManager.getInstance().getCurrentArea() != null) {
                gpsLatLng = new LatLng(lat, lng);
                reverseGeocode(gpsLatLng, false);
                hasGpsFix = true;
            } else {
                String geohash = GeoHash.encodeHash(lat, lng);
                AreaManager.getInstance().requestOrderConfigs(geohash);
            }
        }
    }

    /**
     * Refreshes the pin image from the icon cache.
     */
    @Subscribe
    public void onEventMainThread(CarsUpdatedEvent event) {
        pinImage.setImageBitmap(CarMarkerIconCache.getInstance().getBitmap());
    }

    /**
     * Cancels a running connectivity check so its error dialog is not shown after leaving.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (connectivityDisposable != null && !connectivityDisposable.isDisposed()) {
            connectivityDisposable.dispose();
        }
    }

    /**
     * Shows a drag-mode error that was deferred while the app was in the background.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        if (showDragModeErrorPending) {
            showDragModeError();
        }
    }

    /**
     * Runs after onStart, so the checkLastKnownLocation call there sees the fields as they were
     * before restoring. A missing zoom reads as 0, which moveCamera treats as unset. When the map
     * is ready, a stale location is replaced by the service's last location before the camera
     * moves.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        zoom = savedInstanceState.getFloat(ZOOM_KEY);
        lastLocation = savedInstanceState.getParcelable(LOCATION_KEY);

        hasGpsFix = lastLocation != null && LocationTrackingService.isFresh(lastLocation);
        if (hasGpsFix) {
            pinImage.setVisibility(View.VISIBLE);
        }

        if (map != null) {
            if (lastLocation != null && !LocationTrackingService.isFresh(lastLocation)) {
                if (LocationTrackingService.hasLastLocation()) {
                    lastLocation = LocationTrackingService.getLastLocation();
                }
            }

            LatLng latLng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
            map.moveCamera(latLng, zoom);
        }
    }

    /**
     * Each resume re-checks services and connectivity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        reloadAddress();
        checkServices();
    }

    /**
     * With a map, lastLocation is replaced by the camera target and the zoom is saved. The
     * location is stamped with the save time before being put in the bundle.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Save last map configuration to restore it later
        if (map != null) {
            lastLocation = new Location("Current");
            final LatLng target = map.currentLatLng();
            lastLocation.setLatitude(target.latitude);
            lastLocation.setLongitude(target.longitude);
            outState.putFloat(ZOOM_KEY, map.currentZoom());
        }

        if (lastLocation != null) {
            lastLocation.setTime(System.currentTimeMillis());
            outState.putParcelable(LOCATION_KEY, lastLocation);
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        checkLastKnownLocation();

    }

    /**
     * Clears the analytics origin place, returns the current address under SELECTED_ADDRESS_EXTRA
     * with RESULT_OK, then finishes.
     */
    @OnClick(R.id.btn_confirm)
    public void setConfirmClickListener() {
        AnalyticsTracker.getInstance().setOriginPlace(null);
        Intent returnIntent = new Intent();
        returnIntent.putExtra(SELECTED_ADDRESS_EXTRA, address);
        setResult(RESULT_OK, returnIntent);

        finish();
    }

}
