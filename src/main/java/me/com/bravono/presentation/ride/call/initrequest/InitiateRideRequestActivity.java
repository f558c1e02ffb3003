/*
 * Runs the ride-request map screen. The camera target or a tapped marker becomes the pickup or
 * destination, and moveToLatLng reverse-geocodes it. The result flows through handleAddressResult
 * into setRideAddress, which updates rideRequest, the search bar and the service filter fragment.
 * Nearby cars, history pickups, favorites, the route and an ETA marker are drawn as map markers.
 * Choosing a service or the driver-connect button runs a location check and a login check before
 * the next screen opens. Many methods share rideRequest, lastCameraTarget, pickupLatLng,
 * destinationLatLng and the done button's visibility and tag, so the order in which these change
 * matters.
 */
package me.com.bravono.presentation.ride.call.initrequest;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.davidmoten.geo.GeoHash;
import com.github.davidmoten.geo.LatLong;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import org.greenrobot.eventbus.Subscribe;
import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.com.bravono.R;
import me.com.bravono.domain.managers.AreaManager;
import me.com.bravono.domain.ride.model.Address;
import me.com.bravono.domain.ride.model.AddressGeocoder;
import me.com.bravono.domain.ride.model.Position;
import me.com.bravono.domain.ride.model.Service;
import me.com.bravono.global.events.CarsUpdatedEvent;
import me.com.bravono.infrastructure.preferences.AppPreferences2;
import me.com.bravono.infrastructure.service.location.LocationTrackingService;
import me.com.bravono.infrastructure.service.location.LocationUpdateEvent;
import me.com.bravono.infrastructure.service.utils.CurrencyFormatter;
import me.com.bravono.infrastructure.service.utils.MarkerAnimator;
import me.com.bravono.infrastructure.service.utils.core.DialogUtils;
import me.com.bravono.infrastructure.service.utils.core.ErrorLogger;
import me.com.bravono.infrastructure.service.utils.core.GeoUtils;
import me.com.bravono.infrastructure.service.utils.core.JsonUtils2;
import me.com.bravono.infrastructure.service.utils.core.KeyboardUtils;
import me.com.bravono.infrastructure.service.utils.core.DebugLog;
import me.com.bravono.infrastructure.service.utils.core.StringUtils;
import me.com.bravono.data.address.AddressResolver;
import me.com.bravono.domain.managers.SessionManager;
import me.com.bravono.internal.ride.RideRequestHolder;
import me.com.bravono.internal.services.analytics.IntentTracker;
import me.com.bravono.internal.services.analytics.RideAnalytics;
import me.com.bravono.internal.services.analytics.map.MapAnalyticsEvent;
import me.com.bravono.data.services.icons.CarMarkerIconCache;
import me.com.bravono.models.Area;
import me.com.bravono.models.AroundCar;
import me.com.bravono.models.NoticeDialog;
import me.com.bravono.models.PaymentMethod;
import me.com.bravono.models.Place;
import me.com.bravono.models.RideRequest;
import me.com.bravono.models.ServiceFilter;
import me.com.bravono.presentation.common.AnalyticsTracker;
import me.com.bravono.presentation.common.ETSupportMapFragment;
import me.com.bravono.presentation.location.LocationCheckDialog;
import me.com.bravono.presentation.ride.call.address.SelectAddressActivity;
import me.com.bravono.presentation.ride.call.confirmation.ConfirmAddressActivity;
import me.com.bravono.presentation.ride.call.connect.DriverConnectActivity;
import me.com.bravono.presentation.ride.call.service.ServiceFilterCallbacks;
import me.com.bravono.presentation.ride.call.service.ServiceFilterViewPagerFragment;
import me.com.bravono.presentation.ride.dto.ServiceDTO;
import me.com.bravono.presentation.shared.activity.BaseActivity;
import me.com.bravono.presentation.shared.dialogs.ErrorDialog;
import me.com.bravono.presentation.shared.dialogs.InfoDialog;
import me.com.bravono.presentation.shared.widgets.ConfirmationWidgetHost;
import me.com.bravono.presentation.shared.widgets.SearchAddressLayout;
import me.com.bravono.v2.ui.account.activities.LoginActivityV2;

/**
 * The pin mode is kept on btnDone. Visible with tag "" means the pin edits the pickup, and visible
 * with DESTINATION_TAG means it edits the destination. GONE means normal mode, in which
 * moveToLatLng loads a route once both ends are known.
 */
@Deprecated
public class InitiateRideRequestActivity extends BaseActivity implements InitiateRideRequestContract.Screen,
        GoogleMap.OnMarkerClickListener, SearchAddressLayout.SearchAddressListener,
        ConfirmationWidgetHost.AddressSearchListener, OnMapReadyCallback,
        LoaderManager.LoaderCallbacks<Cursor>, ServiceFilterCallbacks.ServiceFilterListener,
        ServiceFilterViewPagerFragment.FilterCallback {

    /**
     * Keys for the state bundle written by onSaveInstanceState. RIDE_REQUEST_KEY and LOCATION_KEY
     * are read back both in onCreate and in onRestoreInstanceState.
     */
    private static final String ZOOM_KEY = "zoom";
    private static final String CAR_AROUND_KEY = "car_around";
    private static final String ONE_STEP_KEY = "one_step_selected";
    private static final String SERVICE_FILTER_KEY = "service_filter";
    private static final String DESTINATION_TAG = "destination_tag";
    /**
     * Route polyline width passed to PolylineOptions.width, in screen pixels.
     */
    private static final float ROUTE_WIDTH = 8F;
    /**
     * Request codes for startActivityForResult, which onActivityResult branches on. Each login
     * code decides which step resumes after sign-in: REQUEST_LOGIN_PICKUP reopens confirm address
     * and REQUEST_LOGIN_REQUEST reopens driver connect.
     */
    private static final int REQUEST_LOGIN_PICKUP = 1;
    private static final int REQUEST_LOGIN_REQUEST = 2;
    private static final int REQUEST_PICK_PICKUP = 3;
    private static final int REQUEST_PICK_DESTINATION = 4;
    private static final int REQUEST_CODE_UNUSED = 5;
    /**
     * Wait, in milliseconds, between the end of a search and the camera refresh posted by
     * onSearchFinished.
     */
    private static final int DONE_DELAY_MS = 700;
    private static final int REQUEST_CODE_FILTER_DIALOG = 1;
    /**
     * Id of the loader whose cursor rows hold pickup geohashes; onLoadFinished ignores any other
     * id.
     */
    private static final int LOADER_ID = 100;
    /**
     * Durations in milliseconds for the bottom panel slide and for animateCamera.
     */
    private static final int ANIMATION_DURATION_MS = 300;
    private static final int CAMERA_ANIMATION_MS = 400;
    private static final String RIDE_REQUEST_KEY = "ride_request";
    private static final String LOCATION_KEY = "location";

    /**
     * Views bound by ButterKnife.bind in onCreate, so they are null before that call. The ETA pin
     * group is laid out off the map and captured into a marker bitmap by showEtaPin.
     */
    @BindView(R.id.ll_eta_pin)
    View mEtaPin;
    @BindView(R.id.tv_eta_pin_min_label)
    TextView mEtaPinMinLabelText;
    @BindView(R.id.tv_eta_pin)
    TextView mEtaPinText;
    @BindView(R.id.one_tap)
    ImageView mOneTapBubble;

    private InitiateRideRequestContract.Presenter presenter;
    /**
     * Car marker for each nearby car, keyed by AroundCar equality; updateCarMarkers keeps it in
     * step with the latest car list.
     */
    private Map<AroundCar, Marker> carMarkers = new HashMap<>();
    /**
     * Favorite markers keyed by address. Each marker's tag is that Address, which is how
     * onMarkerClick recognizes a favorite.
     */
    private Map<Address, Marker> addressMarkers = new HashMap<>();
    private List<AroundCar> aroundCars = new ArrayList<>();
    /**
     * History pickup markers, each tagged with its LatLng.
     */
    private List<Marker> pickupMarkers = new ArrayList<>();
    /**
     * Two main-thread handlers kept apart so each group can be cancelled alone with
     * removeCallbacksAndMessages(null). uiHandler holds the delayed done and camera runs;
     * animationHandler holds the car animation steps.
     */
    private final Handler uiHandler = new Handler();
    private final Handler animationHandler = new Handler();
    private final View.OnClickListener driverConnectListener = view -> onDriverConnectClick(view);
    /**
     * Request being built on this screen. Most methods read it without a null check, so it has to
     * be set before map, search or marker callbacks run.
     */
    private RideRequest rideRequest;
    private ServiceFilterViewPagerFragment filterFragment;
    /**
     * Map fragment that hosts the map; onMapReady waits for its view's first layout before setting
     * the map up.
     */
    private ETSupportMapFragment locationCheckDialog;
    private ImageView pinImage;
    private ServiceFilter oneStepFilter;
    private boolean initialized;
    private GoogleMap googleMap;
    /**
     * Zoom used by moveCameraTo. A value of 0 means not set yet; the initial zoom resource is then
     * used and kept here.
     */
    private float mapZoom;
    /**
     * Set when a search starts. When set, the end of the search re-geocodes the camera target
     * through updateCameraFromGps; a favorite marker click clears it so the favorite's address is
     * not replaced.
     */
    private boolean refreshCameraOnSearchEnd;
    private Polyline routePolyline;
    private Marker destinationMarker;
    private Marker pickupMarker;
    /**
     * True while the done button is shown for editing a pin.
     */
    boolean destinationMode;
    /**
     * Last points that moveToLatLng stored for each end. While destinationLatLng is set,
     * moveCameraTo asks for a route instead of moving the camera.
     */
    private LatLng destinationLatLng;
    private LatLng pickupLatLng;
    private MapAnalyticsEvent sliderPresenter;
    private boolean pickupMarkersShown;
    private boolean addressMarkersShown;
    /**
     * Last point handled by moveToLatLng, moveToAddress, applyPlace or animateCamera; a repeat
     * call with the same point skips geocoding.
     */
    private LatLng lastCameraTarget;
    private Marker selectedMarker;
    private AddressGeocoder rideRequestService = new AddressResolver();
    /**
     * Last geocoded point the camera snapped to. handleAddressResult compares against it so it
     * does not snap to the same point twice, and updateRadius skips it.
     */
    private LatLng lastDestinationTarget;
    /**
     * True once a fresh location has placed the camera; later location events then leave the
     * camera alone.
     */
    private boolean hasGpsFix;
    private boolean addressErrorPending;
    /**
     * False while a geocode for the pin is in flight. onServiceFilterClick acts only when this is
     * true.
     */
    private boolean addressResolved;
    private ErrorDialog errorDialog;
    private boolean unusedFlag;
    private Location lastLocation;
    private LatLng lastGpsLatLng;
    private boolean routeShown;
    private View etaPinView;
    /**
     * Observer and one-shot listener that build the ETA marker once the ETA pin view is laid out;
     * removeEtaLayoutListener detaches them.
     */
    private ViewTreeObserver etaLayoutObserver;
    private ViewTreeObserver.OnGlobalLayoutListener etaLayoutListener;
    /**
     * Guards showBottomPanelHidden so that a repeated hide does not start another slide.
     */
    private boolean bottomPanelHidden;
    private boolean secondUnusedFlag;

    @BindView(R.id.search)
    SearchAddressLayout mSearchContainer;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.btn_done)
    Button btnDone;

    /**
     * Price and estimate are cleared before the new service is set because they were computed for
     * the previous choice. The icon cache is told the service so that later icons match it, and
     * the login check then picks confirm address or login.
     */
    private void confirmServiceFilter(ServiceFilter it){
        rideRequest.clearPrice();
        rideRequest.clearEstimate();
        rideRequest.setService(it);
        CarMarkerIconCache.getInstance().selectService(it.param);
        checkLoginThenRequest();
    }

    /**
     * Brings carMarkers in line with the new car list and shows only the cars of category
     * selectedId. Example: with markers for A and B and a new list of B and C, A's marker is
     * removed, B's is updated, and C gets a new hidden marker that is shown if its category
     * matches.
     */
    private void updateCarMarkers(List<AroundCar> it, String selectedId) {
        // Pending animation steps are cancelled first so that no old loop keeps moving a marker
        // while it is being repositioned.
        animationHandler.removeCallbacksAndMessages(null);

        // Stale cars are collected first and removed after the loop, because removing from the map
        // while iterating its key set would throw ConcurrentModificationException.
        Set<AroundCar> toRemove = new HashSet<>();
        for (AroundCar existing : carMarkers.keySet()) {
            if (!it.contains(existing)) {
                toRemove.add(existing);
            }
        }

        for (AroundCar driverCar : toRemove) {
            Marker carMarker = carMarkers.get(driverCar);
            carMarker.remove();
            carMarkers.remove(driverCar);
        }

        for (AroundCar aroundCar : it) {
            Marker carMarker;
            if (carMarkers.containsKey(aroundCar)) {
                // The car already exists
                carMarker = carMarkers.get(aroundCar);
                // The entry is removed here and put back at the end so that the new AroundCar
                // object becomes the key. A put on an equal key keeps the old key object, which
                // holds the old position and bearing.
                carMarkers.remove(aroundCar);
                // Car might have rotated, so update the rotation
                carMarker.setRotation(aroundCar.bearing);
                if (aroundCar.category.equals(selectedId)) {
                    carMarker.setVisible(true);

                    // Only moving cars inside the visible region are animated; the others jump
                    // straight to their new position.
                    if (aroundCar.speed > 0 && isMarkerVisible(carMarker)) {
                        this.animateCarAndSelect(aroundCar, carMarker);
                    } else {
                        carMarker.setPosition(aroundCar.position);
                    }
                } else {
                    carMarker.setVisible(false);
                    carMarker.setPosition(aroundCar.position);
                }
            } else {
                // Car does not exist, we will create it as a new car
                carMarker = createCarMarker(aroundCar);
                // createCarMarker returns null when the map is not ready. Such cars are not
                // stored, so a later update creates their marker.
                if (carMarker != null && aroundCar.category.equals(selectedId)) {
                    carMarker.setVisible(true);

                    if (aroundCar.speed > 0 && isMarkerVisible(carMarker)) {
                        this.animateCar(aroundCar, carMarker);
                    }
                }
            }

            // Last step, store the marker with its corresponding car in the map.
            if (carMarker != null) {
                carMarkers.put(aroundCar, carMarker);
            }
        }
    }

    /**
     * Opens address search in destination mode, passing the pickup point and the current
     * destination as extras. The answer comes back under REQUEST_PICK_DESTINATION and reaches
     * onAddressSelected.
     */
    private void startDestinationSearch(){
        Intent intent = newSelectAddressIntent();

        intent.putExtra("me.com.bravono.extra.IS_DESTINATION", true);
        intent.putExtra("me.com.bravono.extra.PIN_LAT_LNG", rideRequest.getPickupLatLng());
        intent.putExtra("me.com.bravono.extra.NEAR_ADDRESS", rideRequest.destinationAddress);

        // The country code extra is sent only once a pickup address is known.
        if (rideRequest.pickupAddress != null) {
            intent.putExtra("me.com.bravono.extra.COUNTRY_CODE", rideRequest.pickupAddress.countryCode);
        }

        this.startActivityForResult(intent, REQUEST_PICK_DESTINATION);
        RideAnalytics.getInstance().trackDestinationSearchOpened();
    }

    /**
     * Opens pickup search at the current camera target, or does nothing without a map. The answer
     * comes back under REQUEST_PICK_PICKUP and goes to setRideAddress.
     */
    private void startPinSearch(){
        if (googleMap == null) {
            return;
        }
        LatLng pin = googleMap.getCameraPosition().target;
        Intent intent = newSelectAddressIntent();
        intent.putExtra("me.com.bravono.extra.PIN_LAT_LNG", pin);
        startActivityForResult(intent, REQUEST_PICK_PICKUP);
    }

    /**
     * Returns true when there is no fix, that is when the map, a saved location or its freshness
     * is missing. In that case, if the tracking service has any last location, the camera moves
     * there and that point is geocoded with a service refresh.
     */
    private boolean checkGpsFix(){
        hasGpsFix = ((googleMap != null) && (lastLocation != null) && LocationTrackingService.isFresh(lastLocation));
        if (!hasGpsFix && LocationTrackingService.hasLastLocation()) {
            LatLng loc = LocationTrackingService.getLastLatLng();
            moveCameraTo(loc.latitude, loc.longitude);

            if (googleMap != null)
                moveToLatLng(loc, false, true);
        }
        return !hasGpsFix;
    }

    /**
     * Detaches the ETA layout listener if one is registered, so a stale listener never draws a
     * marker for an older route.
     */
    private void removeEtaLayoutListener(){
        if (this.etaLayoutListener != null) {
            etaLayoutObserver.removeOnGlobalLayoutListener(this.etaLayoutListener);
            etaLayoutListener = null;
        }
    }

    /**
     * Removes every favorite marker from the map and empties addressMarkers.
     */
    private void clearAddressMarkers(){
        for (Marker it : addressMarkers.values()) {
            it.remove();
        }
        addressMarkers.clear();
        addressMarkersShown = true;
    }

    /**
     * Removes all history pickup markers and marks them as not shown, so onMapSetup restarts the
     * loader.
     */
    private void clearPickupMarkers(){
        for (Marker it : pickupMarkers) {
            it.remove();
        }
        pickupMarkers.clear();
        pickupMarkersShown = false;
    }

    /**
     * Builds a hidden car marker at the car's position and bearing. It uses the cached icon for
     * the car's category, or the category's resource icon when the cache has none. Returns null
     * without a map; callers make the marker visible after checking the selected category.
     */
    private Marker createCarMarker(AroundCar it){
        Bitmap carIcon = CarMarkerIconCache.getInstance().getCarIcon(it.category);
        BitmapDescriptor descriptor =
                carIcon != null ? BitmapDescriptorFactory.fromBitmap(carIcon) : BitmapDescriptorFactory.fromResource(it.getCategoryIconRes());

        MarkerOptions options = new MarkerOptions();
        options.position(it.position);
        options.icon(descriptor);
        options.rotation(it.bearing);
        options.visible(false);

        if (googleMap != null) {
            return googleMap.addMarker(options);
        }

        return null;
    }

    /**
     * Runs on camera idle. It hides the keyboard and marks the address resolved. It fills the
     * pickup line from rideRequest.pickupAddress only when that line is still empty and the
     * address has a display name.
     */
    private void applyPickupToSearch(){
        DialogUtils.hideKeyboard(this);
        addressResolved = true;
        if (StringUtils.isEmpty(mSearchContainer.getPickupAddressLine1())) {
            if ((rideRequest.pickupAddress != null) && !StringUtils.isEmpty(rideRequest.pickupAddress.getDisplayName())) {
                String title = rideRequest.pickupAddress.getDisplayName();
                String secondaryTitle = rideRequest.pickupAddress.getLocalityLabel();
                mSearchContainer.showPickupAddress(title, secondaryTitle);
            }
        }
    }

    /**
     * Keeps favorites on the map in step with the list. Markers whose address has left the list
     * are removed, and addresses without a marker get one with the favorite icon; unchanged
     * addresses keep their marker.
     */
    private void updateAddressMarkers(List<Address> it){
        Set<Address> toRemove = new HashSet<>();
        // A copy of the key set is iterated so that entries can be removed from addressMarkers
        // inside the loop.
        toRemove.addAll(addressMarkers.keySet());
        for (Address addressMarker : toRemove) {
            if (!it.contains(addressMarker)) {
                Marker toRemoveMarker = addressMarkers.get(addressMarker);
                toRemoveMarker.remove();
                addressMarkers.remove(addressMarker);
            }
        }

        BitmapDescriptor descriptor =
                BitmapDescriptorFactory.fromBitmap(CarMarkerIconCache.getInstance().getFavoriteIcon());
        for (int i = 0; i < it.size(); i++) {
            Address address = it.get(i);
            if (!addressMarkers.containsKey(address)) {
                LatLng latLng = GeoUtils.positionToLatLng(address.getPosition());
                MarkerOptions options = new MarkerOptions();
                options.position(latLng);
                options.icon(descriptor);
                // googleMap is used without a null check here, so this must run after onMapReady.
                Marker marker = googleMap.addMarker(options);
                marker.setTag(address);
                addressMarkers.put(address, marker);
            }
        }
        addressMarkersShown = true;
    }

    private void showPlaceAsDestination(Place it){
        if ("Place".equals(it.type)) {
            mSearchContainer.showDestination(it.getTitle(), it.getSubtitle());
        } else {
            mSearchContainer.showDestination(it.getTitle(), it.getSubtitle());
        }
    }

    /**
     * Gives the search container 2 dp of elevation so it draws above the map. The value is
     * converted to pixels first because setElevation takes pixels.
     */
    @TargetApi(21)
    private void applyStatusBarInset(){
        int toolbarPadding = DialogUtils.dpToPx(this, 2);
        ViewCompat.setElevation(mSearchContainer, toolbarPadding);
    }

    /**
     * Replaces any earlier route polyline with a geodesic one through the given points, marks the
     * route as shown, then frames the camera through drawRouteBounds. Does nothing without a map.
     */
    private void drawRoute(ArrayList<LatLng> positions, double toLat, double toLng){
        if (googleMap != null) {
            if (routePolyline != null) {
                routePolyline.remove();
                routePolyline = null;
            }

            PolylineOptions options = new PolylineOptions();
            options.width(ROUTE_WIDTH);
            options.addAll(positions);
            options.color(getResources().getColor(R.color.map_route));
            options.geodesic(true);

            routePolyline = googleMap.addPolyline(options);
            routeShown = true;

            drawRouteBounds(positions, toLat, toLng);
        }
    }

    /**
     * Adds one history-icon marker per position, tagged with its LatLng so that onMarkerClick
     * treats it as a pickup choice. A null or empty list changes nothing.
     */
    private void drawPickupMarkers(List<LatLng> positions){
        if ((positions == null) || positions.isEmpty()) {
            return;
        }

        BitmapDescriptor descriptor =
                BitmapDescriptorFactory.fromBitmap(CarMarkerIconCache.getInstance().getHistoryIcon());

        for (int i = 0; i < positions.size(); i++) {
            MarkerOptions options = new MarkerOptions();
            options.position(positions.get(i));
            options.icon(descriptor);
            Marker marker = googleMap.addMarker(options);
            marker.setTag(positions.get(i));
            pickupMarkers.add(marker);
        }

        pickupMarkersShown = true;
    }

    private void showPlaceAsPickup(Place it){
        if ("Place".equals(it.type)) {
            mSearchContainer.showPickupAddress(it.getTitle(), it.getFullAddress());
        } else {
            mSearchContainer.showPickupAddress(it.getTitle(), it.getFullAddress());
        }
    }

    /**
     * Animates over CAMERA_ANIMATION_MS to the point, at the initial zoom resource when
     * useInitialZoom is set and at the current zoom otherwise. Both finish and cancel record the
     * target reached in lastCameraTarget, so moveToLatLng skips that point. On finish, the marker
     * selected by a click is hidden.
     */
    private void animateCamera(LatLng it, boolean useInitialZoom){
        if (googleMap != null) {
            GoogleMap.CancelableCallback cancelListener =
                    new GoogleMap.CancelableCallback() {
                        @Override
                        public void onCancel() {
                            lastCameraTarget = googleMap.getCameraPosition().target;
                        }

                        @Override
                        public void onFinish() {
                            if (selectedMarker != null) {
                                selectedMarker.setVisible(false);
                            }
                            lastCameraTarget = googleMap.getCameraPosition().target;
                        }
                    };
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(it,
                    useInitialZoom ? getResources().getInteger(R.integer.initial_map_zoom_level) : googleMap.getCameraPosition().zoom),
                    CAMERA_ANIMATION_MS, cancelListener);
        }
    }

    /**
     * Precondition: rideRequest.pickupAddress is not null.
     */
    private void fillRideLocation(){
        // The pickup geohash computed here is what the location checks in goToConfirmAddress and
        // goToDriverConnect receive.
        rideRequest.geohash = GeoHash.encodeHash(rideRequest.pickupAddress.latitude, rideRequest.pickupAddress.longitude);
    }

    /**
     * One animation frame. It moves the marker to the next interpolated point and, while the
     * animator reports more steps, reposts itself on animationHandler every 100 ms. Cancelling
     * animationHandler ends the loop.
     */
    private void animateMarkerStep(Runnable update, MarkerAnimator animator, Marker marker){
        marker.setPosition(animator.interpolate(marker.getPosition()));

        if (animator.hasMoreSteps(marker.getPosition())) {
            animationHandler.postDelayed(update, 100);
        }
    }

    /**
     * Writes the display name and locality into the pickup line or the destination line.
     */
    private void setAddressText(me.com.bravono.models.Address it, boolean isDestination){
        String primary = it.getDisplayName();
        String secondary = it.getLocalityLabel();

        if (!isDestination) {
            mSearchContainer.showPickupAddress(primary, secondary);
        } else {
            mSearchContainer.showDestination(primary, secondary);
        }
    }

    /**
     * The start point is derived from the car and the marker's current position, and the marker is
     * set to the car's new position. The animator then steps from that start point on
     * animationHandler.
     */
    private void animateCar(final AroundCar car, final Marker carMarker){
        LatLng currentPosition = car.getStartPosition(carMarker.getPosition());
        carMarker.setPosition(car.position);

        final MarkerAnimator animator =
                new MarkerAnimator(new LinearInterpolator(), currentPosition);
        animationHandler.post(new Runnable() {
            @Override
            public void run() {
                animateMarkerStep(this, animator, carMarker);
            }
        });
    }

    private void setupButtons(){
        btnDone.setOnClickListener(this::onDoneClick);
    }

    /**
     * Runs after the map view's first layout. It sets up gestures and controls, applies padding
     * and draws cars for the selected service. It then places the camera and loads history pickups
     * if they are not shown yet.
     */
    private void onMapSetup(){
        if (googleMap != null) {
            // The my-location layer is enabled only with both location permissions, since the map
            // throws SecurityException without them.
            if (hasLocationPermission()) {
                googleMap.setMyLocationEnabled(true);
            }

            googleMap.getUiSettings().setRotateGesturesEnabled(false);
            googleMap.getUiSettings().setMyLocationButtonEnabled(false);
            googleMap.getUiSettings().setMapToolbarEnabled(false);
            googleMap.getUiSettings().setTiltGesturesEnabled(false);
            // Camera idle only fills the pickup text; geocoding happens in moveToLatLng.
            googleMap.setOnCameraIdleListener(this::onCameraIdle);

            googleMap.setOnMarkerClickListener(this);

            setMapPadding();

            if (!aroundCars.isEmpty()) {
                ServiceFilter selectedService = filterFragment.getSelectedFilter();
                if (selectedService != null) {
                    String selectedId = selectedService.param;
                    updateCarMarkers(aroundCars, selectedId);
                }
            }

            // Move to the pickup location by default
            me.com.bravono.models.Address ride = rideRequest.pickupAddress;
            // A pickup with latitude or longitude exactly 0 is treated as unset, and the camera
            // goes to the tracking service's last point instead. With a usable pickup, checkGpsFix
            // moves to the last known location when there is no fresh fix; otherwise the camera
            // goes to the pickup.
            if ((ride != null) && (ride.latitude != 0) && (ride.longitude != 0)) {
                if (!checkGpsFix()) {
                    moveCameraTo(ride.latitude, ride.longitude);
                }
            } else {
                LatLng loc = LocationTrackingService.getLastLatLng();
                moveCameraTo(loc.latitude, loc.longitude);
            }

            if (!pickupMarkersShown) {
                // restartLoader reruns the history query even when initLoader in onCreate already
                // ran.
                getSupportLoaderManager().restartLoader(LOADER_ID, null, this);
            }
        }
    }

    /**
     * Shows only the cars of the newly selected category. It cancels running animations and snaps
     * every marker to its car's position, then animates the visible, moving cars of that category.
     */
    private void updateCarSelection(String selectedId){
        animationHandler.removeCallbacksAndMessages(null);

        for (AroundCar car : carMarkers.keySet()) {
            Marker carMarker = carMarkers.get(car);
            carMarker.setPosition(car.position);

            if (car.category.equals(selectedId)) {
                carMarker.setVisible(true);

                if (car.speed > 0 && isMarkerVisible(carMarker)) {
                    this.animateCar(car, carMarker);
                }
            } else {
                carMarker.setVisible(false);
            }
        }
    }

    /**
     * Without a destination, this moves the camera straight to the point at mapZoom. With a
     * destination, it asks the presenter for a route from the point to it, and the route result
     * frames the camera instead. Without a map it does nothing.
     */
    private void moveCameraTo(double lat, double lng){
        if (googleMap != null) {
            final LatLng destination = destinationLatLng;
            if (destination == null) {
                LatLng target = new LatLng(lat, lng);
                if (mapZoom == 0) {
                    mapZoom = getResources().getInteger(R.integer.initial_map_zoom_level);
                }
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(target, mapZoom));
            } else {
                presenter.loadRoute(lat, lng, destination.latitude, destination.longitude);
            }
        }
    }

    /**
     * Confirm address needs a session token. Without one, login opens under REQUEST_LOGIN_PICKUP,
     * and onActivityResult resumes with goToConfirmAddress(true).
     */
    private void checkLoginThenRequest(){
        if (SessionManager.getInstance().hasLocusToken()) {
            goToConfirmAddress(true);
        } else {
            openLogin();
        }
    }

    /**
     * Slides the service panel back in: to -165 dp when its layout bottom margin is negative, else
     * to 0. Skipped while the filter fragment is not added.
     */
    private void showBottomPanel(){
        if (!filterFragment.isAdded()) {
            return;
        }
        bottomPanelHidden = false;

        int padding = ((RelativeLayout.LayoutParams) filterFragment.getView().getLayoutParams()).bottomMargin < 0 ? -DialogUtils.dpToPx(this, 165) : 0;
        ViewPropertyAnimatorCompat animator =
                ViewCompat.animate(filterFragment.getView());
        animator.translationY(padding);
        animator.setDuration(ANIMATION_DURATION_MS);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
    }

    /**
     * Equal padding of 130 dp at top and bottom leaves the padded center at the view's center, so
     * the pin target does not shift.
     */
    private void setMapPadding(){
        if (googleMap != null) {
            int bottomPadding = DialogUtils.dpToPx(this, 130);
            googleMap.setPadding(0, bottomPadding, 0, bottomPadding);
        }
    }

    /**
     * The dialog is shown only while the screen is resumed; otherwise addressErrorPending records
     * it. A fragment transaction after state is saved would throw.
     */
    private void showErrorDialog(){
        this.addressErrorPending = false;

        if (isResumed()) {
            DialogFragment dialog = InfoDialog.newInstance(R.string.search_taxi_error_address_drag_mode);
            dialog.show(getSupportFragmentManager(), dialog.getClass().getName());
        } else {
            this.addressErrorPending = true;
        }
    }

    /**
     * Copies the filter's param, payment methods, enabled flag and description into a Service,
     * then converts it to ServiceDTO through JSON mapping. The DTO therefore gets the fields whose
     * JSON names match.
     */
    private ServiceDTO buildServiceDto(ServiceFilter serviceFilter){
        Service.Builder builder = new Service.Builder(serviceFilter.param);
        for (PaymentMethod paymentMethod : serviceFilter.paymentMethods) {
            builder.addPaymentMethod(paymentMethod.type, paymentMethod.id);
        }
        builder.setEnabled(serviceFilter.enabled);
        builder.setName(serviceFilter.description);

        return JsonUtils2.convert(builder.build(), ServiceDTO.class);
    }

    /**
     * Works in two passes. With checkLocation, it computes the pickup geohash and runs the
     * location check, whose callbacks call back with false. Without it, it stores the request in
     * RideRequestHolder for the next screen and opens confirm address. An unavailable location
     * still goes on unless it came from a provider error.
     */
    private void goToConfirmAddress(boolean checkLocation){
        if (checkLocation) {
            // fillRideLocation needs rideRequest.pickupAddress to be set.
            fillRideLocation();
            LocationCheckDialog.checkLocation(getSupportFragmentManager(), rideRequest.geohash,
                    new LocationCheckDialog.LocationCheckListener() {
                        @Override
                        public void onLocationAvailable() {
                            goToConfirmAddress(false);
                        }

                        @Override
                        public void onLocationUnavailable(boolean fromError) {
                            if (fromError) {
                                Toast.makeText(InitiateRideRequestActivity.this, R.string.call_taxi_location_provider_error_info, Toast.LENGTH_LONG).show();
                            } else {
                                goToConfirmAddress(false);
                            }
                        }
                    });
        } else {
            RideAnalytics.getInstance().trackConfirmAddressOpened(filterFragment.getSelectedFilter().param);

            Intent intent = new Intent(this, ConfirmAddressActivity.class);
            RideRequestHolder.getInstance().setRideRequest(rideRequest);
            // The full service list and the current choice travel with the intent, while the
            // request itself travels through RideRequestHolder.
            intent.putParcelableArrayListExtra("me.com.bravono.extra.SERVICES", filterFragment.getServiceFilters());
            intent.putExtra("me.com.bravono.extra.SELECTED_CARD", filterFragment.getSelectedFilter());
            startActivityForResult(intent, REQUEST_PICK_DESTINATION);

        }
    }

    /**
     * Base intent for address search, carrying the pickup address as the nearby address.
     */
    private Intent newSelectAddressIntent(){
        Intent intent = new Intent(this, SelectAddressActivity.class);
        intent.putExtra("me.com.bravono.extra.NEAR_ADDRESS", rideRequest.pickupAddress);
        return intent;
    }

    /**
     * As in goToConfirmAddress, the first pass checks location and the second opens driver
     * connect. Here an unavailable location always stops with a toast, and nothing happens at all
     * without a pickup address.
     */
    private void goToDriverConnect(boolean getLocation){
        if (rideRequest.pickupAddress == null) return;

        if (getLocation) {
            fillRideLocation();
            LocationCheckDialog.checkLocation(getSupportFragmentManager(), rideRequest.geohash,
                    new LocationCheckDialog.LocationCheckListener() {
                        @Override
                        public void onLocationAvailable() {
                            goToDriverConnect(false);
                        }

                        @Override
                        public void onLocationUnavailable(boolean fromLocationError) {
                            int messageResourceId = fromLocationError ?
                                    R.string.call_taxi_location_provider_error_info :
                                    R.string.call_taxi_unable_to_get_location;
                            Toast.makeText(
                                    InitiateRideRequestActivity.this,
                                    messageResourceId,
                                    Toast.LENGTH_LONG).show();
                        }
                    });
        } else {
            // The previous ride and state are reset so that driver connect starts from a fresh
            // request.
            rideRequest.setPreviousRide(null);
            rideRequest.resetState();
            Intent intent = new Intent(this, DriverConnectActivity.class);
            intent.putExtra("me.com.bravono.extra.RIDE_REQUEST", rideRequest);
            intent.putExtra("me.com.bravono.extra.SERVICE",
                    Parcels.wrap(buildServiceDto(filterFragment.getSelectedFilter())));
            // Sends the camera target, or (0, 0) when the map is missing.
            intent.putExtra("me.com.bravono.extra.LAT_LNG", currentCameraLatLng());
            startActivity(intent);
        }
    }

    /**
     * Shows a notice when the user is logged in and history pickups have not been drawn.
     */
    private void checkAroundCars(){
        if (SessionManager.getInstance().hasLocusToken() && !pickupMarkersShown) {
            new NoticeDialog().show();
        }
    }

    /**
     * Looks up the filter fragment when the field is still null. It then reports the chosen
     * service with its page, page count and group, plus the area code, which is empty when there
     * is no current area.
     */
    private void trackServiceSelection(ServiceFilter it){
        if(filterFragment == null)
            filterFragment = (ServiceFilterViewPagerFragment)getSupportFragmentManager().findFragmentById(R.id.service_view_pager_fragment);

        Area area = AreaManager.getInstance().getCurrentArea();
        RideAnalytics.getInstance().trackServiceSelected(it.param, it.groupKey, filterFragment.getCurrentPage(),
                filterFragment.getPageCount(), filterFragment.getServiceGroup(), area != null ? area.code : "");
    }

    /**
     * Stores a picked destination with its computed geohash. A missing type is logged and set to
     * Place, and both the Address and Place types are stored as Place before the destination line
     * is shown. Other non-empty types are stored but not displayed.
     */
    private void onAddressSelected(me.com.bravono.models.Address address){
        rideRequest.destinationAddress = address;

        rideRequest.destinationAddress.geohash = GeoHash.encodeHash(address.latitude, address.longitude);
        if (StringUtils.isEmpty(address.type)) {
            ErrorLogger.create("Type of Address is empty, using Place as fallback").send();
            rideRequest.destinationAddress.type = "Place";
        }
        if ("Address".equals(address.type)) {
            rideRequest.destinationAddress.type = "Place";
            mSearchContainer.showDestination(address.getDisplayName(), address.getLocalityLabel());
        } else if ("Place".equals(address.type)) {
            rideRequest.destinationAddress.type = "Place";
            mSearchContainer.showDestination(address.getDisplayName(), address.getLocalityLabel());
        }
    }

    /**
     * Re-geocodes the current camera target and refreshes services. It does nothing without a map
     * or when the selected service has a fixed pickup. Any saved location is stamped with the
     * current time first.
     */
    private void updateCameraFromGps(){
        ServiceFilter currentService = filterFragment.getSelectedFilter();
        if ((googleMap == null) || ((currentService != null) && (currentService.pickup != null))) {
            return;
        }
        CameraPosition cameraPosition = googleMap.getCameraPosition();
        if (lastLocation != null) {
            lastLocation.setTime(System.currentTimeMillis());
        }

        moveToLatLng(cameraPosition.target, false, true);
    }

    private void onPlaceSelected(Place it){
        rideRequest.setDestinationPlace(it);
        showPlaceAsDestination(it);
    }

    /**
     * Animates an existing marker on animationHandler with the car's new position as the
     * animator's start. Unlike animateCar, it does not set the marker to the new position first.
     */
    private void animateCarAndSelect(final AroundCar car, final Marker carMarker){
        final MarkerAnimator animator =
                new MarkerAnimator(new LinearInterpolator(), car.position);
        animationHandler.post(new Runnable() {
            @Override
            public void run() {
                animateMarkerStep(this, animator, carMarker);
            }
        });
    }

    /**
     * Turns a favorite address into a Place with a location built from its position and the same
     * address fields, then applies that Place as the pickup.
     */
    private void onFavoriteSelected(Address it, boolean refreshCars){
        Place place = new Place();
        place.location = new Location("Favorite");
        place.location.setLatitude(it.getPosition().getLatitude());
        place.location.setLongitude(it.getPosition().getLongitude());
        place.name = it.getName();
        place.street = it.getStreet();
        place.streetNumber = it.getNumber();
        place.neighborhood = it.getNeighborhood();
        place.city = it.getCity();
        place.state = it.getState();
        place.country = it.getCountry();
        place.type = it.getType();
        applyPlace(place, refreshCars);
    }

    /**
     * An empty favorites list removes every favorite marker.
     */
    private void onAddressesLoaded(List<Address> it){
        if (it.isEmpty()) {
            clearAddressMarkers();
            return;
        }
        SessionManager.getInstance().hasLocusToken();
    }

    /**
     * Makes the place the pickup. It sets the place and its geohash on the request, tells
     * AreaManager, shows it and can refresh nearby services. It then records the point as
     * lastCameraTarget, so moveToLatLng will not geocode it again.
     */
    private void applyPlace(Place place, boolean refreshCars){
        String geoHash = GeoHash.encodeHash(place.location.getLatitude(), place.location.getLongitude());
        rideRequest.setPickupPlace(place);
        rideRequest.geohash = geoHash;
        AreaManager.getInstance().setLastGeohash(geoHash, false);
        showPlaceAsPickup(place);
        LatLng newLatLng = new LatLng(place.location.getLatitude(), place.location.getLongitude());
        if(refreshCars)
            updateRadius(newLatLng);
        lastCameraTarget = newLatLng;
    }

    /**
     * Gives existing car markers the newly cached icons; cars with no cached icon keep the icon
     * they have.
     */
    private void refreshCarIcons(){
        CarMarkerIconCache markerIconCache = CarMarkerIconCache.getInstance();
        for (AroundCar car : carMarkers.keySet()) {
            Bitmap iconBitmap = markerIconCache.getCarIcon(car.category);
            if (iconBitmap != null) {
                carMarkers.get(car).setIcon(BitmapDescriptorFactory.fromBitmap(iconBitmap));
            }
        }
    }

    /**
     * Renders a view into a bitmap of its current size, drawing its background first, or white
     * when it has none. Width and height must be non-zero because createBitmap rejects zero sizes,
     * which is why capture waits for layout.
     */
    public static Bitmap captureView(View view){
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas bitmapHolder = new Canvas(bitmap);
        Drawable background = view.getBackground();
        if ((background != null)) {
            background.draw(bitmapHolder);
        } else {
            bitmapHolder.drawColor(Color.WHITE);
        }
        view.draw(bitmapHolder);
        return bitmap;
    }

    /**
     * Clears the history pickup markers.
     */
    private void onLocationsLoaded(List<LatLng> it){
        clearPickupMarkers();
        SessionManager.getInstance().hasLocusToken();
    }

    private LatLng currentCameraLatLng(){
        LatLng ret = new LatLng(0, 0);
        if (googleMap != null) {
            ret = googleMap.getCameraPosition().target;
        }
        return ret;
    }

    /**
     * Applies a geocoded address; setRideAddress stores and shows it first. If the area enables
     * snapping, the call did not come from a marker, and the point differs from the last snap, the
     * camera animates to the geocoded point. Otherwise the address keeps the requested pin
     * coordinates, written into it in place and stored again. Example: a pin at (1.0001, 2.0001)
     * geocoded to (1.0, 2.0) with snapping on moves the camera to (1.0, 2.0).
     */
    private void handleAddressResult(me.com.bravono.models.Address address, LatLng latlng, boolean fromMarkerClick, boolean isDestination){
        Area area = AreaManager.getInstance().getCurrentArea();
        LatLng currentPos = new LatLng(address.latitude, address.longitude);

        setRideAddress(address, isDestination);
        if (!currentPos.equals(lastDestinationTarget) && !fromMarkerClick && (area != null) && area.isAddressSnapEnabled()) {
            animateCamera(currentPos, false);
            lastDestinationTarget = currentPos;
        } else {
            address.latitude = latlng.latitude;
            address.longitude = latlng.longitude;
            if (!isDestination) {
                rideRequest.pickupAddress = address;
            } else {
                rideRequest.destinationAddress = address;
            }
        }
    }

    /**
     * Slides the panel down out of the way: to -30 dp when the bottom margin is negative, else to
     * 80 dp.
     */
    private void showBottomPanelHidden(){
        if (!filterFragment.isAdded()) {
            return;
        }
        if (!bottomPanelHidden) {
            bottomPanelHidden = true;
            int padding = ((RelativeLayout.LayoutParams)filterFragment.getView().getLayoutParams()).bottomMargin < 0 ? -DialogUtils.dpToPx(this, 30) : DialogUtils.dpToPx(this, 80);
            ViewPropertyAnimatorCompat animator =
                    ViewCompat.animate(filterFragment.getView());
            animator.translationY(padding);
            animator.setDuration(ANIMATION_DURATION_MS);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.start();
        }
    }

    private void setupToolbar(){
        this.setSupportActionBar(mToolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    /**
     * Both fine and coarse location must be granted.
     */
    private boolean hasLocationPermission(){
        return (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) &&
                (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Padding is cleared during the check so the visible region covers the whole map view, then
     * restored. A marker behind the search bar or panel therefore still counts as visible. Returns
     * false without a map.
     */
    private boolean isMarkerVisible(Marker marker) {
        boolean result = false;
        if (googleMap != null) {
            googleMap.setPadding(0, 0, 0, 0);
            result = googleMap.getProjection().getVisibleRegion().latLngBounds.contains(marker.getPosition());
            setMapPadding();
        }
        return result;
    }

    private void openLogin(){
        LoginActivityV2.startForResult(this, REQUEST_LOGIN_PICKUP);
    }

    /**
     * Driver connect needs a token. Without one, login opens under REQUEST_LOGIN_REQUEST, and
     * onActivityResult resumes with goToDriverConnect(true).
     */
    private void onDriverConnectClick(View ignore){
        boolean isLoggedIn = SessionManager.getInstance().hasLocusToken();
        if (isLoggedIn) {
            goToDriverConnect(true);
        } else {
            LoginActivityV2.startForResult(this, REQUEST_LOGIN_REQUEST);
        }
    }

    /**
     * Leaves pin editing. It hides done and clears the mode so moveToLatLng can load routes again.
     * It refreshes the camera target if a search asked for it, then shows the panel.
     */
    private void onDoneDelayed(){
        btnDone.setVisibility(View.GONE);
        destinationMode = false;
        if (refreshCameraOnSearchEnd) {
            updateCameraFromGps();
        }
        showBottomPanel();
    }

    private void updateCameraIfNeeded(){
        if (refreshCameraOnSearchEnd) {
            updateCameraFromGps();
        }
    }

    /**
     * Called by the ETA layout listener once the pin view is laid out. The ETA view is captured
     * into the destination marker's bitmap at destinationLatLng, tagged with a String. The pickup
     * marker is rebuilt at the given point with the pin icon, tagged with an Address model. These
     * tags steer later clicks in onMarkerClick, and the listener is removed so each route draws
     * its markers once.
     */
    private void showEtaPin(double latitude, double longitude){
        // start drawing cache image
        etaPinView.setDrawingCacheEnabled(true);
        // get an image from layout
        BitmapDescriptor descriptor =
                BitmapDescriptorFactory.fromBitmap(captureView(mEtaPin));
        if (destinationMarker != null) {
            destinationMarker.remove();
        }

        if (destinationLatLng != null) {
            MarkerOptions options = new MarkerOptions();
            options.icon(descriptor);
            options.position(new LatLng(destinationLatLng.latitude, destinationLatLng.longitude));
            destinationMarker = googleMap.addMarker(options);
            destinationMarker.setTag("DestinationMarker");
        }

        // delete the old pickup marker
        if (pickupMarker != null) {
            pickupMarker.remove();
        }

        // recreate it again with the exact coordinates
        MarkerOptions options = new MarkerOptions();
        options.icon(BitmapDescriptorFactory.fromBitmap(CarMarkerIconCache.getInstance().getPinIcon()));
        options.position(new LatLng(latitude, longitude));
        pickupMarker = googleMap.addMarker(options);
        me.com.bravono.models.Address addr = new me.com.bravono.models.Address();
        addr.latitude = (latitude);
        addr.longitude = (longitude);
        pickupMarker.setTag(addr);

        // Remember to destroy the cache after you are done.
        etaPinView.setDrawingCacheEnabled(false);

        // remove it after one time only
        removeEtaLayoutListener();

        // Now clean the loading eta pin.
        mEtaPin.setVisibility(View.GONE);
    }

    /**
     * The search fields are enabled again right away. Leaving pin mode is posted 100 ms later on
     * uiHandler, so onSearchStarted or onPause can still cancel it.
     */
    private void onDoneClick(View ignore){
        mSearchContainer.enablePickupSearch();
        mSearchContainer.showDestinationToggle();
        mSearchContainer.enableDestinationSearch();

        uiHandler.postDelayed(() -> {
                onDoneDelayed();
            }, 100);
    }

    private void onCameraIdle(){
        applyPickupToSearch();
    }

    /**
     * Runs the location check for the pickup geohash. Success confirms the filter; failure resets
     * the fragment's selection and shows a toast naming the cause.
     */
    private void requestServiceFilter(ServiceFilter filter){
        LocationCheckDialog.checkLocation(getSupportFragmentManager(), rideRequest.geohash,
                new LocationCheckDialog.LocationCheckListener() {
                    @Override
                    public void onLocationAvailable() {
                        confirmServiceFilter(filter);
                    }

                    @Override
                    public void onLocationUnavailable(boolean fromLocationError) {
                        filterFragment.resetSelection();
                        int messageResourceId = fromLocationError ?
                                R.string.call_taxi_location_provider_error_info
                                :
                                R.string.call_taxi_unable_to_get_location;
                        Toast.makeText(
                                InitiateRideRequestActivity.this,
                                messageResourceId,
                                Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Asks the filter fragment to refresh services within a radius in km around the point. The
     * radius is the distance from the point to the visible region's far-left corner, capped at 5.
     * Example: a corner 3,400 m away gives 3.4, and one 8,200 m away gives 5. Skipped without a
     * map or for lastDestinationTarget.
     */
    private void updateRadius(LatLng latlng){
        if (googleMap != null && !latlng.equals(lastDestinationTarget)) {
            LatLng point = googleMap.getProjection().getVisibleRegion().farLeft;
            Location farLeft = new Location("farLeft");
            farLeft.setLatitude(point.latitude);
            farLeft.setLongitude(point.longitude);

            Location center = new Location("center");
            center.setLatitude(latlng.latitude);
            center.setLongitude(latlng.longitude);

            float radius = center.distanceTo(farLeft) / 1000;
            if (radius > 5) radius = 5;

            filterFragment.refreshServices(latlng,radius);
        }
    }

    /**
     * Main path for a new pin point; points equal to lastCameraTarget or invalid are not geocoded.
     * For a new point it shows a searching state and stops with a connection error when no area
     * config is stored. Otherwise it refreshes services if asked and geocodes the point
     * asynchronously. The point then becomes lastCameraTarget and the pickup or destination point,
     * chosen by the done tag. Outside pin editing, a route loads once both ends are known.
     */
    private void moveToLatLng(LatLng latlng, boolean fromMarkerClick, boolean refreshCars){
        if (!latlng.equals(lastCameraTarget) && GeoUtils.isValidLatLng(latlng)) {
            // The end being edited is read from the done button's tag.
            if (!DESTINATION_TAG.equals(btnDone.getTag())) {
                mSearchContainer.showPickupSearching();
            } else {
                mSearchContainer.showDestinationSearching();
            }

            addressResolved = false;

            if (StringUtils.isEmpty(AppPreferences2.getAreaConfig())) {
                String geoHash = GeoHash.encodeHash(latlng.latitude, latlng.longitude);
                AreaManager.getInstance().setLastGeohash(geoHash, false);

                // 1001: connection error
                showAddressError(1001);

                // The early return skips storing pickupLatLng or destinationLatLng and loading a
                // route.
                lastCameraTarget = latlng;
                return;
            }

            if (refreshCars) {
                updateRadius(latlng);
            }

            final Position position = new Position(latlng.latitude, latlng.longitude);
            rideRequestService.resolve(position, new AddressGeocoder.AddressCallback<Address, Throwable>() {
                @Override
                public void onSuccess(Address response) {
                    addressResolved = true;

                    final me.com.bravono.models.Address address = me.com.bravono.models.Address.fromRideAddress(response);
                    LatLng loc = new LatLng(latlng.latitude, latlng.longitude);
                    // The destination flag is read when the geocode answers, so a mode change in
                    // between sends the result to the new end.
                    handleAddressResult(address, loc, fromMarkerClick, DESTINATION_TAG.equals(btnDone.getTag()));
                }

                @Override
                public void onError(Throwable throwable) {
                    // An IllegalArgumentException shows no error text and leaves addressResolved
                    // false, which keeps onServiceFilterClick from doing anything.
                    if (!(throwable instanceof IllegalArgumentException)) {
                        AreaManager.getInstance().setLastGeohash(position.getGeohash(), false);
                        showAddressError(1001);
                    }
                }
            });
        }

        lastCameraTarget = latlng;

        if (!DESTINATION_TAG.equals(btnDone.getTag())) {
            pickupLatLng = latlng;
        } else {
            destinationLatLng = latlng;
        }
        // A hidden done button means no pin is being edited. With both ends known, the presenter
        // loads a route, which onRouteReceived draws.
        if (btnDone.getVisibility() == View.GONE && destinationLatLng != null && pickupLatLng != null) {
            presenter.loadRoute(pickupLatLng.latitude, pickupLatLng.longitude, destinationLatLng.latitude, destinationLatLng.longitude);
        }
    }

    /**
     * Follows the same steps as moveToLatLng, but the end comes from isDestination, fixed at call
     * time. It neither updates pickupLatLng or destinationLatLng nor loads a route.
     */
    private void moveToAddress(final LatLng ride, final boolean fromMarkerClick, final boolean refreshCars, final boolean isDestination){
        if (!ride.equals(lastCameraTarget) && GeoUtils.isValidLatLng(ride)) {

            if (!isDestination) {
                mSearchContainer.showPickupSearching();
            } else {
                mSearchContainer.showDestinationSearching();
            }

            addressResolved = false;

            if (StringUtils.isEmpty(AppPreferences2.getAreaConfig())) {
                String geoHash = GeoHash.encodeHash(ride.latitude, ride.longitude);
                AreaManager.getInstance().setLastGeohash(geoHash, false);

                // 1001: connection error
                showAddressError(1001);

                lastCameraTarget = ride;
                return;
            }

            if (refreshCars) {
                updateRadius(ride);
            }

            final Position position = new Position(ride.latitude, ride.longitude);
            rideRequestService.resolve(position, new AddressGeocoder.AddressCallback<Address, Throwable>() {
                @Override
                public void onSuccess(Address response) {
                    addressResolved = true;

                    final me.com.bravono.models.Address address = me.com.bravono.models.Address.fromRideAddress(response);
                    LatLng loc = new LatLng(ride.latitude, ride.longitude);
                    handleAddressResult(address, loc, fromMarkerClick, isDestination);
                }

                @Override
                public void onError(Throwable throwable) {
                    if (!(throwable instanceof IllegalArgumentException)) {
                        AreaManager.getInstance().setLastGeohash(position.getGeohash(), false);
                        showAddressError(1001);
                    }
                }
            });
        }

        lastCameraTarget = ride;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        if (loader.getId() == LOADER_ID) {
            // First compute the different locations
            Map<String, LatLng> locations = new HashMap<>();

            // Each row's geohash is decoded whole but keyed by its first 7 characters. Rows
            // sharing that prefix give one marker, at the position of the last such row.
            while (data.moveToNext()) {
                String geohashCol = data.getString(data.getColumnIndex("ride_address_geohash"));
                LatLong bb = GeoHash.decodeHash(geohashCol);
                // Nearby hashes share one key, decoded from the full hash
                if (geohashCol.length() > 7) {
                    geohashCol = geohashCol.substring(0, 7);
                }

                LatLng latLng = new LatLng(bb.getLat(), bb.getLon());
                locations.put(geohashCol, latLng);
            }

            onLocationsLoaded(new ArrayList<>(locations.values()));
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    /**
     * Stores an address for one end and passes it on. The line text is updated, and a pickup also
     * sets the request geohash. AreaManager gets the geohash in both cases, and the filter
     * fragment receives the updated request.
     */
    public void setRideAddress(me.com.bravono.models.Address address, boolean isDestination){
        final String geoHash = GeoHash.encodeHash(address.latitude, address.longitude);

        setAddressText(address, isDestination);
        if (!isDestination) {
            rideRequest.geohash = geoHash;
            rideRequest.pickupAddress = (address);
        } else {
            rideRequest.destinationAddress = address;
        }

        AreaManager.getInstance().setLastGeohash(geoHash, false);

        filterFragment.sendRideRequest(rideRequest);
    }

    /**
     * Codes other than 1000 and 1001 put a generic message in the pickup line.
     */
    public void showAddressError(int geoErrorType){
        // 1000: address needs an update, 1001: connection error
        if (geoErrorType == 1000) {
            showErrorDialog();
        } else if (geoErrorType == 1001) {
            mSearchContainer.setPickupAddress(R.string.call_taxi_connection_error);
        } else {
            mSearchContainer.setPickupAddress(R.string.call_taxi_generic_error);
        }
    }

    /**
     * Clearing always drops the destination and resends the request. Map cleanup runs only when a
     * route polyline exists: the route, the destination marker and the destination point are
     * removed, the done tag is reset, and the camera returns to the pickup marker.
     */
    @Override
    public void onClearDestination(SearchAddressLayout pickupAddressLayout) {
        rideRequest.destinationAddress = null;
        pickupAddressLayout.clearDestination();
        filterFragment.sendRideRequest(rideRequest);
        RideAnalytics.getInstance().trackDestinationCleared();

        if (routePolyline != null) {
            routePolyline.remove();
            routePolyline = null;
            routeShown = false;

            if (destinationMarker != null) {
                destinationMarker.remove();
                destinationLatLng = null;
                btnDone.setTag("");
            }

            if (pickupMarker != null) {
                pickupMarker.remove();
                pickupLatLng = pickupMarker.getPosition();
                animateCamera(pickupLatLng, false);
            }
        }
    }

    /**
     * Opens destination search only after the location check succeeds; otherwise a toast names the
     * cause.
     */
    @Override
    public void onAddDestination() {
        LocationCheckDialog.checkLocation(getSupportFragmentManager(), rideRequest.geohash,
                new LocationCheckDialog.LocationCheckListener() {
                    @Override
                    public void onLocationAvailable() {
                        startDestinationSearch();
                    }

                    @Override
                    public void onLocationUnavailable(boolean fromLocationError) {
                        int messageResourceId = fromLocationError ?
                                R.string.call_taxi_location_provider_error_info
                                :
                                R.string.call_taxi_unable_to_get_location;
                        Toast.makeText(
                                InitiateRideRequestActivity.this,
                                messageResourceId,
                                Toast.LENGTH_LONG).show();
                    }
                });
    }

    @Override
    public void onFavoritesLoaded(List<Address> addresses) {
        onAddressesLoaded(addresses);
    }

    /**
     * Keeps the map and tells the presenter, then waits for the map fragment's next global layout
     * to run onMapSetup. This lets padding and visible-region math see a laid-out view. The
     * listener removes itself, so setup runs once per map; without a live view the problem is
     * logged and setup does not run.
     */
    @Override
    public void onMapReady(GoogleMap it){
        googleMap = it;
        presenter.onMapLoaded();

        final View view = locationCheckDialog.getView();
        if (view == null || !view.getViewTreeObserver().isAlive()) {
            ErrorLogger.create("mView is null").send();
        } else {
            ViewTreeObserver.OnGlobalLayoutListener listener =
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            DialogUtils.removeOnGlobalLayoutListener(view.getViewTreeObserver(), this);
                            onMapSetup();
                        }
                    };
            view.getViewTreeObserver().addOnGlobalLayoutListener(listener);
        }
    }

    /**
     * Draws a route result, ignoring a missing map and null or empty routes. When the ETA text has
     * changed or the ETA pin is hidden, the pin is shown with the new text. A layout listener is
     * then registered to turn the pin into a marker once laid out, after any earlier listener is
     * removed.
     */
    @Override
    public void onRouteReceived(List<Position> route,double toLat, double toLon,String eta){
        if ((googleMap != null) && (route != null) && !route.isEmpty()) {
            if ((eta != null && !mEtaPinText.getText().equals(eta)) || mEtaPin.getVisibility() != View.VISIBLE) {
                this.etaPinView = getWindow().getDecorView().getRootView();
                removeEtaLayoutListener();
                etaLayoutObserver = mEtaPinText.getViewTreeObserver();
                mEtaPin.setVisibility(View.VISIBLE);
                mEtaPin.setBackgroundResource(R.drawable.pin_destination);
                mEtaPinMinLabelText.setTextColor(getResources().getColor(R.color.white));
                mEtaPinText.setTextColor(getResources().getColor(R.color.white));
                mEtaPinText.setText(eta);
                etaLayoutListener = () -> showEtaPin(toLat, toLon);
                etaLayoutObserver.addOnGlobalLayoutListener(etaLayoutListener);
            }

            ArrayList<LatLng> positions = new ArrayList<>();

            for (Position it : route) {
                positions.add(new LatLng(it.getLatitude(), it.getLongitude()));
            }

            drawRoute(positions, toLat, toLon);
        }
    }

    /**
     * Frames the camera on the route with 60 dp padding; the bounds cover the destination marker,
     * the route end and every route point. With no route points and no destination marker, it only
     * centers on the end point. Running animations are stopped first so they do not override the
     * fit, and the center pin is hidden while a route shows.
     */
    public void drawRouteBounds(ArrayList<LatLng> route,double toLat, double toLon){
        if (googleMap != null){

            if(routeShown && pinImage.getVisibility() == View.VISIBLE){
                pinImage.setVisibility(View.GONE);
            }

            // create a latlng bounds object
            LatLngBounds.Builder latLngBounds = new LatLngBounds.Builder();
            LatLng pickup = null;
            LatLng drop = new LatLng(toLat, toLon);

            if(destinationMarker != null){
                pickup = destinationMarker.getPosition();
                latLngBounds.include(pickup);
            }

            boolean centerOnDrop = false;
            boolean noPickup = pickup == null;
            latLngBounds.include(drop);

            // loop through all the LatLng objects to include them in the bounds
            if (route != null && route.size() > 0) {
                for (LatLng latLng : route) {
                    latLngBounds.include(latLng);
                }
            }else {
                centerOnDrop = noPickup;
            }

            googleMap.stopAnimation();

            if (centerOnDrop) {
                LatLng latLngDest = drop != null ? drop : LocationTrackingService.getLastLatLng();
                googleMap.animateCamera(CameraUpdateFactory.newLatLng(latLngDest));
            } else {
                googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds.build(), DialogUtils.dpToPx(this, 60)));
            }
        }
    }

    /**
     * Opens pickup search at the pin after the location check succeeds; otherwise a toast names
     * the cause.
     */
    @Override
    public void onPickupAddressClicked() {
        LocationCheckDialog.checkLocation(getSupportFragmentManager(), rideRequest.geohash,
                new LocationCheckDialog.LocationCheckListener() {
                    @Override
                    public void onLocationAvailable() {
                        startPinSearch();
                    }

                    @Override
                    public void onLocationUnavailable(boolean fromLocationError) {
                        int messageResourceId = fromLocationError ?
                                R.string.call_taxi_location_provider_error_info
                                :
                                R.string.call_taxi_unable_to_get_location;
                        Toast.makeText(
                                InitiateRideRequestActivity.this,
                                messageResourceId,
                                Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Cancels pending UI runs and animation runs, asks for a camera refresh when the search ends,
     * and hides the panel. A marker that a click had hidden is shown again.
     */
    @Override
    public void onSearchStarted() {
        uiHandler.removeCallbacksAndMessages(null);
        animationHandler.removeCallbacksAndMessages(null);
        refreshCameraOnSearchEnd = true;
        showBottomPanelHidden();
        if (selectedMarker != null) {
            selectedMarker.setVisible(true);
            selectedMarker = null;
        }
    }

    /**
     * The panel comes back only outside pin editing. The camera refresh is posted after
     * DONE_DELAY_MS, and skipped while the center pin is hidden, as when a route is drawn.
     */
    @Override
    public void onSearchFinished() {
        if (btnDone.getVisibility() == View.GONE) {
            showBottomPanel();
        }

        if (pinImage.getVisibility() == View.GONE) {
            return;
        }
        uiHandler.postDelayed(() -> {
            updateCameraIfNeeded();
        }, DONE_DELAY_MS);
    }

    @Override
    public String getScreenName() {
        return "InitiateRideRequestActivity";
    }

    /**
     * Setup order matters, because views are bound before the toolbar, buttons and pin image use
     * them. The map fragment starts at zoom 17 on the last known point, or on a saved location
     * when the bundle has one. The filter fragment comes from the layout, and the history loader
     * starts last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_initiate_ride_request);

        ButterKnife.bind(this);

        presenter = new InitiateRideRequestPresenter(this, new CreateAccountPresenter());
        AnalyticsTracker.attach(this);

        setupToolbar();

        RideRequestHolder.getInstance().setRideRequest(null);

        CurrencyFormatter.init(this);

        IntentTracker.track(getIntent());

        setupButtons();

        initialized = true;

        pinImage = (ImageView) findViewById(R.id.imgPin);
        pinImage.setImageBitmap(CarMarkerIconCache.getInstance().getPinIcon());

        FragmentManager fragmentManager = getSupportFragmentManager();
        LatLng startLocation = LocationTrackingService.getLastLatLng();

        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(RIDE_REQUEST_KEY)) {
                rideRequest = savedInstanceState.getParcelable(RIDE_REQUEST_KEY);
            }
            if (savedInstanceState.containsKey(LOCATION_KEY)) {
                lastLocation = savedInstanceState.getParcelable(LOCATION_KEY);
                // A saved location that is missing or stale is replaced by the tracking service's
                // last location when there is one.
                if ((lastLocation == null) || (!LocationTrackingService.isFresh(lastLocation) && LocationTrackingService.hasLastLocation())) {
                    lastLocation = LocationTrackingService.getLastLocation();
                }
                startLocation = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
            }

        } else {
            rideRequest = RideRequestHolder.getInstance().getRideRequest();
        }

        GoogleMapOptions mapOptions = new GoogleMapOptions();
        CameraPosition position = new CameraPosition(startLocation, 17, 0, 0);
        mapOptions.camera(position);

        locationCheckDialog = ETSupportMapFragment.newInstance(mapOptions);
        locationCheckDialog.loadMap(this);

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.map_container, locationCheckDialog);
        fragmentTransaction.commit();

        filterFragment = (ServiceFilterViewPagerFragment) fragmentManager.findFragmentById(R.id.service_view_pager_fragment);

        findViewById(R.id.iv_driver_connect).setOnClickListener(driverConnectListener);

        applyStatusBarInset();
        mSearchContainer.setListener(this);

        sliderPresenter = new MapAnalyticsEvent();

        pickupMarkersShown = false;
        addressMarkersShown = false;

        // initLoader reuses an existing loader across recreation, and onMapSetup restarts it while
        // history markers are missing.
        getSupportLoaderManager().initLoader(LOADER_ID, null, this);
    }

    /**
     * The center pin is shown unless a route is drawn. Only the first fresh, valid location
     * without a fix moves the camera. With a known area, that location is geocoded as the pickup,
     * or only refreshes services when a pickup already exists, and hasGpsFix is set so later
     * updates stop moving the camera. Without an area only the geohash is passed on and hasGpsFix
     * stays false, so the next update tries again.
     */
    @Subscribe
    public void onEventMainThread(LocationUpdateEvent it){
        if(!routeShown)
            pinImage.setVisibility(View.VISIBLE);

        Location location = it.getLocation();
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();

        if (LocationTrackingService.isFresh(location) && !hasGpsFix && GeoUtils.isValidLocation(location)) {
            moveCameraTo(latitude, longitude);
            DebugLog.logDebug("[Map] Location set from GPS: %s", location);

            if (AreaManager.getInstance().getCurrentArea() != null) {
                LatLng newLatLng = new LatLng(latitude, longitude);
                lastGpsLatLng = newLatLng;

                if (rideRequest.pickupAddress != null) {
                    updateRadius(newLatLng);
                } else {
                    moveToLatLng(newLatLng, false, true);
                }
                hasGpsFix = true;
            } else {
                String geoHash = GeoHash.encodeHash(latitude, longitude);
                AreaManager.getInstance().setLastGeohash(geoHash, false);
            }
        }
    }

    /**
     * Leaves pin editing if it is active and puts the done tag back in pickup mode. The last known
     * location then becomes the pickup point and is geocoded.
     */
    @Override
    public void onMyLocationButtonClick() {
        btnDone.setTag("");
        if (btnDone.getVisibility() == View.VISIBLE) {
            btnDone.setVisibility(View.GONE);
            destinationMode = false;
            mSearchContainer.enablePickupSearch();
            mSearchContainer.enableDestinationSearch();
            showBottomPanel();
        }
        Location currentLoc = LocationTrackingService.getLastLocation();
        pickupLatLng = null;
        pickupLatLng = new LatLng(currentLoc.getLatitude(), currentLoc.getLongitude());
        // When a destination exists, moveCameraTo loads a route to it instead of moving the
        // camera.
        moveCameraTo(currentLoc.getLatitude(), currentLoc.getLongitude());
        moveToLatLng(GeoUtils.locationToLatLng(currentLoc), false, true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        switch (item.getItemId()) {
            case android.R.id.home:
                KeyboardUtils.hide(mToolbar);
                this.onBackPressed();

                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The search screen answers with the chosen address under "me.com.bravono.extra.ADDRESS", or
     * with none when no address was chosen. A login answers RESULT_OK once the customer is signed
     * in, and the step that asked for it goes on.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored.
        if (resultCode != RESULT_OK) {
            return;
        }
        // The address extra is read for every result, but the login branches do not use it.
        me.com.bravono.models.Address address = data != null ? data.getParcelableExtra("me.com.bravono.extra.ADDRESS") : null;
        if (requestCode == REQUEST_LOGIN_PICKUP) {
            goToConfirmAddress(true);
        } else if (requestCode == REQUEST_LOGIN_REQUEST) {
            goToDriverConnect(true);
        } else if (requestCode == REQUEST_PICK_PICKUP && address != null) {
            setRideAddress(address, false);
        } else if (requestCode == REQUEST_PICK_DESTINATION && address != null) {
            onAddressSelected(address);
        }
    }

    @Override
    protected void onPause(){
        super.onPause();
        onScreenPaused();
    }

    /** Pending done and camera runs and the car animations stop while the screen is paused. */
    private void onScreenPaused(){
        uiHandler.removeCallbacksAndMessages(null);
        animationHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Saves the request, the zoom, the last location if there is one, the one-step filter and the
     * nearby cars. The zoom is the live camera zoom when the map exists, else mapZoom.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);
        outState.putParcelable(RIDE_REQUEST_KEY, rideRequest);
        outState.putFloat(ZOOM_KEY, googleMap != null ? googleMap.getCameraPosition().zoom : mapZoom);
        if (lastLocation != null) {
            outState.putParcelable(LOCATION_KEY, lastLocation);
        }
        outState.putParcelable(ONE_STEP_KEY, oneStepFilter);
        outState.putParcelableArrayList(CAR_AROUND_KEY, new ArrayList<>(aroundCars));
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState){
        // Runs after onCreate. hasGpsFix becomes true only for a fresh saved location, and with a
        // map the camera jumps to the saved or refreshed location at the saved zoom.
        super.onRestoreInstanceState(savedInstanceState);

        rideRequest = savedInstanceState.getParcelable(RIDE_REQUEST_KEY);
        mapZoom = savedInstanceState.getFloat(ZOOM_KEY);
        lastLocation = savedInstanceState.getParcelable(LOCATION_KEY);
        oneStepFilter = savedInstanceState.getParcelable(ONE_STEP_KEY);
        // The one-tap bubble reappears when a one-step filter was saved.
        if (mOneTapBubble.getVisibility() == View.GONE && oneStepFilter != null) {
            mOneTapBubble.setVisibility(View.VISIBLE);
        }

        hasGpsFix = (lastLocation != null) && LocationTrackingService.isFresh(lastLocation);

        if (hasGpsFix) {
            pinImage.setVisibility(View.VISIBLE);
        }

        if (googleMap != null) {
            if (lastLocation != null && !LocationTrackingService.isFresh(lastLocation) && LocationTrackingService.hasLastLocation()) {
                lastLocation = LocationTrackingService.getLastLocation();
            }

            LatLng latLng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, mapZoom));
        }

        if (savedInstanceState.containsKey(CAR_AROUND_KEY)) {
            aroundCars = savedInstanceState.getParcelableArrayList(CAR_AROUND_KEY);
        }
    }

    @Override
    protected void onStart(){
        // Each start moves the camera when there is no fresh fix and may show the notice.
        super.onStart();
        checkGpsFix();
        checkAroundCars();
    }

    /**
     * Acts only when a pickup address exists and its geocode has finished. The first matching
     * check wins: a disabled filter with a warning shows that warning, and a required but unset
     * destination shows an error. An enabled filter with a warning shows the warning, with the
     * filter stored in the dialog arguments under SERVICE_FILTER_KEY. Otherwise the request goes
     * on after a location check.
     */
    @Override
    public void onServiceFilterClick(ServiceFilter filter) {
        trackServiceSelection(filter);

        if ((rideRequest != null) && (rideRequest.pickupAddress != null)) {
            if (addressResolved) {
                if (!filter.enabled && StringUtils.isNotEmpty(filter.disabledWarn)) {
                    DialogFragment dialog = ErrorDialog.newInstance(null, filter.disabledWarn);
                    dialog.show(getSupportFragmentManager(), dialog.getClass().getName());
                } else if (filter.destinationRequired && !mSearchContainer.isDestinationSet()) {
                    DialogFragment dialog = ErrorDialog.newInstance(
                            R.string.confirm_address_error_destination);
                    dialog.show(getSupportFragmentManager(), dialog.getClass().getName());
                } else if (filter.enabled && StringUtils.isNotEmpty(filter.warning)) {
                    ErrorDialog dialog = ErrorDialog.newInstance(null, filter.warning);

                    Bundle arguments = dialog.getArguments();
                    arguments.putParcelable(SERVICE_FILTER_KEY, filter);

                    dialog.showDialog(getSupportFragmentManager(),dialog.getClass().getName(),
                            REQUEST_CODE_FILTER_DIALOG);
                } else {
                    requestServiceFilter(filter);
                }
            }
        }
    }

    /**
     * The marker's tag decides the action. A LatLng is a history pickup, a domain Address is a
     * favorite, a model Address is the pickup marker from showEtaPin, and a String is the
     * destination marker. Returning true consumes the click, so the map's default info window and
     * camera move do not run.
     */
    @Override
    public boolean onMarkerClick(Marker marker){
        boolean hideDefaultEvent = true;
        if (marker.getTag() instanceof LatLng) {
            LatLng position = (LatLng) marker.getTag();
            animateCamera(position, false);
            // The camera animation and the geocode run together. fromMarkerClick stops
            // handleAddressResult from snapping the camera away from the marker, and no service
            // refresh is asked for.
            moveToLatLng(position, true, false);
            selectedMarker = marker;
        } else if (marker.getTag() instanceof Address) {
            Address address = (Address) marker.getTag();
            LatLng position = GeoUtils.positionToLatLng(address.getPosition());
            // Clearing refreshCameraOnSearchEnd keeps a later search end from geocoding over the
            // favorite.
            refreshCameraOnSearchEnd = false;
            onFavoriteSelected(address, false);
            animateCamera(position, false);
            selectedMarker = marker;
        }else if (marker.getTag() instanceof me.com.bravono.models.Address){
            me.com.bravono.models.Address address = (me.com.bravono.models.Address) marker.getTag();

            // Starts pickup editing. The route and both markers are removed, the pin and the done
            // button appear with an empty tag, and pickup search is disabled until done.
            routePolyline.remove();
            pickupMarker.remove();
            routeShown= false;
            destinationMarker.remove();
            // position and animate the camera
            LatLng addressLatLng = new LatLng(address.latitude, address.longitude);

            animateCamera(addressLatLng, true);

            moveToAddress(addressLatLng, true, false,false);
            pinImage.setVisibility(View.VISIBLE);
            btnDone.setVisibility(View.VISIBLE);
            btnDone.setTag("");
            showBottomPanelHidden();
            destinationMode = true;

            mSearchContainer.disablePickupSearch();
        }else if (marker.getTag() instanceof String){

            // Starts destination editing at the saved destination point, or at the last known
            // location when there is none. The done tag becomes DESTINATION_TAG, so moveToLatLng
            // writes to the destination.
            mSearchContainer.disablePickupSearch();
            mSearchContainer.hideDestinationToggle();

            if (routePolyline != null) {
                routePolyline.remove();
            }
            if (destinationMarker != null) {
                destinationMarker.remove();
            }
            routeShown = false;

            if (pickupMarker != null) {
                pickupMarker.remove();
            }

            LatLng destinationTarget;
            if (this.destinationLatLng != null) {
                destinationTarget = new LatLng(destinationLatLng.latitude, destinationLatLng.longitude);
            } else {
                destinationTarget = LocationTrackingService.getLastLatLng();
            }

            moveToAddress(destinationTarget, true, false,true);
            animateCamera(destinationTarget, true);
            pinImage.setVisibility(View.VISIBLE);
            btnDone.setVisibility(View.VISIBLE);
            btnDone.setTag(DESTINATION_TAG);
            showBottomPanelHidden();
            destinationMode = true;
            mSearchContainer.disableDestinationSearch();

        }
        return hideDefaultEvent;
    }

    /**
     * This callback and the four that follow do nothing on this screen.
     */
    @Override
    public void showAroundCars(List<AroundCar> cars, String selectedId) {
    }

    @Override
    public void onServiceFiltersReady(ArrayList<ServiceFilter> services) {
    }

    @Override
    public void onSurgeInfo(boolean selected, ServiceFilter type) {
    }

    @Override
    public void onUnauthorized() {
    }

    @Override
    public void onFilterSelected(ServiceFilter filter) {
    }

    @Subscribe
    public void onEventMainThread(CarsUpdatedEvent data){
        // After car icons change, the pin image and every car marker take the newly cached icons.
        pinImage.setImageBitmap(CarMarkerIconCache.getInstance().getPinIcon());
        refreshCarIcons();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return null;
    }
}
