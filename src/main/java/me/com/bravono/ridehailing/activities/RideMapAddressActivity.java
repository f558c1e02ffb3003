/*
 * Lets the user choose a pickup or dropoff address, either by panning a map under a fixed pin or
 * by picking from a separate search screen. onCreate reads the purpose and updating extras, seeds
 * selectedAddress from the shared RideBookingState, wires the buttons and attaches the map
 * fragment asynchronously. onMapReady then starts the presenter and sets up the map once the map
 * view is laid out. The MapAddressView callbacks (area found, no service, nearby cars, clear
 * selection, scheduled refresh) keep selectedAddress, serviceAvailable and the confirm button in
 * step. Confirming writes to RideBookingState; in updating mode the screen finishes with
 * RESULT_OK, otherwise pickup opens the dropoff screen and dropoff opens ride booking.
 */
package me.com.bravono.ridehailing.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.davidmoten.geo.GeoHash;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.com.bravono.R;
import me.com.bravono.booking.dialogs.SkipDropoffDialog;
import me.com.bravono.booking.presenters.MapAddressPresenter;
import me.com.bravono.booking.repositories.MapAddressRepository;
import me.com.bravono.booking.state.RideBookingState;
import me.com.bravono.booking.views.MapAddressView;
import me.com.bravono.data.address.AddressResolver;
import me.com.bravono.data.services.analytics.RideAnalytics;
import me.com.bravono.data.services.icons.CarMarkerIconCache;
import me.com.bravono.domain.managers.AreaManager;
import me.com.bravono.domain.ride.model.AddressGeocoder;
import me.com.bravono.domain.ride.model.Position;
import me.com.bravono.events.images.CarImagesLoadedEvent;
import me.com.bravono.infrastructure.preferences.AppPreferences2;
import me.com.bravono.infrastructure.service.location.LocationTrackingService;
import me.com.bravono.infrastructure.service.utils.core.GeoUtils;
import me.com.bravono.infrastructure.service.utils.core.ErrorLogger;
import preconditions.Preconditions;
import me.com.bravono.infrastructure.service.utils.core.StringUtils;
import me.com.bravono.infrastructure.service.utils.core.ViewUtils;
import me.com.bravono.models.Address;
import me.com.bravono.models.Area;
import me.com.bravono.models.AroundCar;
import me.com.bravono.models.FilterValue;
import me.com.bravono.presentation.shared.dialogs.MessageDialog;
import me.com.bravono.ridehailing.managers.RideSessionManager;
import me.com.bravono.ridehailing.managers.RideSearchAddressLayoutManager;
import me.com.bravono.ridehailing.utils.RideHailingBaseActivity;
import me.com.bravono.ridehailing.utils.RideHailingUtil;
import me.com.bravono.v2.ui.ride.activities.RideRequestFlowActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements the map, marker, search-layout, skip-dropoff and message-dialog callbacks itself, so
 * every UI and presenter event lands on this one instance and its shared fields.
 */
public class RideMapAddressActivity extends RideHailingBaseActivity implements MapAddressView,
        OnMapReadyCallback, GoogleMap.OnMarkerClickListener, RideSearchAddressLayoutManager.RideSearchListener,
        SkipDropoffDialog.Listener,
        MessageDialog.Listener {

    /**
     * Only startForPickup puts this extra; getServiceFilter reads it back and gets null when the
     * screen was started any other way.
     */
    private static final String EXTRA_SELECTED_SERVICE_FILTER = "selected_service_filter";

    /**
     * Read in onCreate with PURPOSE_PICKUP as the default when the extra is absent.
     */
    public static final String EXTRA_PURPOSE = "purpose";
    /**
     * Defaults to false; when true, confirming or skipping finishes with RESULT_OK instead of
     * moving on to the next screen.
     */
    public static final String EXTRA_UPDATING = "updating";

    /**
     * Only these two values are handled; any other purpose makes the switches that call
     * throwUnsupportedPurpose throw IllegalArgumentException.
     */
    static final int PURPOSE_PICKUP = 1;
    static final int PURPOSE_DROPOFF = 2;

    /**
     * Request codes for RideSelectAddressActivity; onActivityResult does not look at them and
     * treats any OK result with data as a chosen address.
     */
    private static final int REQUEST_DROPOFF_SEARCH = 100;
    private static final int REQUEST_PICKUP_SEARCH = 101;

    /**
     * Wait used by scheduleLocationRefresh before it resolves whatever lies under the pin.
     */
    private static final int LOCATION_REFRESH_DELAY_MS = 700;
    private static final int SHORT_DELAY_MS = 400;

    @BindView(R.id.ride_search_layout)
    CardView mSearchLayout;
    @BindView(R.id.toolbar_actionbar)
    Toolbar mToolbar;
    @BindView(R.id.btn_confirm)
    Button mBtnConfirmAddress;
    @BindView(R.id.btn_skip)
    Button mBtnSkip;
    @BindView(R.id.address_title)
    TextView mAddressTitle;
    @BindView(R.id.iv_map_pin)
    ImageView mIvMapPin;

    /**
     * Both stay null until onMapReady, so every map-dependent method checks map first or defers
     * its work through pendingCameraTarget or pendingRefresh.
     */
    private SupportMapFragment mapFragment;
    private GoogleMap map;

    /**
     * Created while the activity is constructed on the main thread, so posted runnables run on the
     * UI thread; clearSelection removes all of its pending callbacks.
     */
    private final Handler handler = new Handler();

    /**
     * Starts at 17 and is overwritten on each camera idle; moveCamera swaps in a resource value
     * only when this is exactly 0.
     */
    private float zoom = 17.0F;
    private int purpose;
    private boolean updating = false;
    private MapAddressPresenter presenter;
    /**
     * Used for reverse geocoding only when the area lookup setting is empty (see
     * confirmMapLocation).
     */
    private AddressGeocoder geocoder = new AddressResolver();
    /**
     * Set by moveCameraToAddress when the map is not ready yet; onMapReady applies it with the
     * saved zoom and then clears it.
     */
    private LatLng pendingCameraTarget;
    private RideSearchAddressLayoutManager searchLayoutManager;
    /**
     * Shared booking state captured when the activity is constructed; confirmations and skips
     * write into it.
     */
    private RideBookingState rideRequestStore = RideSessionManager.getState();

    /**
     * Maps each nearby car to its map marker; RideHailingUtil.updateCarMarkers changes it in place
     * and refreshCarIcons iterates over it.
     */
    private Map<AroundCar, Marker> carMarkers = new HashMap<>();
    /**
     * Kept so showAreaWithoutService does not stack a second dialog while one is still added.
     */
    private MessageDialog noServiceDialog;
    /**
     * The address being picked for the current purpose; currentPickup and currentDropoff return it
     * for that side in place of the stored value.
     */
    private Address selectedAddress;
    /**
     * Set when refreshAddress is needed before the map exists; onMapReady runs it, and
     * refreshAddress clears the flag first.
     */
    private boolean pendingRefresh;
    /**
     * Cleared by showAreaWithoutService and set by onAreaFound; it decides whether the confirm
     * button may be enabled.
     */
    private boolean serviceAvailable = true;
    /**
     * Set when a search result arrives so that the next onRestart keeps that address instead of
     * reloading it from the store; onRestart then resets the flag.
     */
    private boolean addressFromSearch = false;
    /**
     * Country code of the area found while in dropoff mode; areAddressesInSameRegion compares it
     * with the current area's country.
     */
    private String dropoffCountry;

    /**
     * Shows a message when pickup and dropoff are the same address
     *
     * @return true if both addresses are set and equal
     */
    private boolean isSameAddress(Address address, Address address2) {
        // A null on either side counts as different and shows no toast; only two non-null
        // addresses that are equal by Address.equals block the confirmation.
        if ((address != null && address2 != null) &&
                address.equals(address2)) {
            Toast.makeText(this, getString(R.string.pickup_dropoff_cannot_be_same), Toast.LENGTH_LONG)
                    .show();
            return true;
        }
        return false;
    }

    /**
     * Checks that an area with service is known and that both addresses are in the same region
     *
     * @return true if they are all in the same region
     */
    private boolean areAddressesInSameRegion() {
        // A finishing screen reports false so that no toast appears and no booking state changes.
        if (isFinishing()) {
            return false;
        }
        // In pickup mode onAreaFound stores the area found for the pin here; in dropoff mode this
        // stays the pickup's area.
        Area area = AreaManager.getInstance().getCurrentArea();
        Address pickUp = currentPickup();
        Address dropOff = currentDropoff();

        if (area == null) {
            Toast.makeText(this, R.string.out_of_service_msg, Toast.LENGTH_LONG).show();
            return false;
        } else {
            // With a missing address the check fails silently, without a toast, and the caller
            // does not save anything.
            if (dropOff == null) {
                return false;
            }
            if (pickUp == null) {
                return false;
            }
            // Rejects only when at least one point's geohash falls outside the area AND the area's
            // country code differs from dropoffCountry. For example, a dropoff outside the area
            // but in the same country passes. When dropoffCountry is null the equals is false, so
            // any point outside the area rejects.
            if ((!area.containsGeohash(GeoHash.encodeHash(pickUp.latitude, pickUp.longitude)) || !area.containsGeohash(GeoHash.encodeHash(dropOff.latitude, dropOff.longitude))) &&
                    !area.country.getCode().equals(dropoffCountry)) {
                Toast.makeText(this, R.string.pickup_and_destination_address_should_be_in_same_region, Toast.LENGTH_LONG)
                        .show();
                return false;
            }
        }

        return true;
    }

    private void showCars(List<AroundCar> list) {
        // Markers are drawn only in pickup mode and only once the map exists; otherwise the list
        // is dropped.
        if (purpose != PURPOSE_PICKUP) {
            // Cars are only shown while choosing the pickup address
            return;
        }

        if (map == null) {
            return;
        }
        // Picks the selected service's param, or the default filter's param when none is selected,
        // so updateCarMarkers knows which service's cars to draw.
        String service = null;
        if (rideRequestStore.getServiceFilter() != null) {
            service = rideRequestStore.getServiceFilter().param;
        } else {
            // Fall back to the default service when none is selected
            service = rideRequestStore.getDefaultFilter().param;
        }
        RideHailingUtil.updateCarMarkers(map, carMarkers, list, service);
    }

    private Address getInitialAddress() {
        // Loads the saved address for the current purpose from the store; the return after
        // throwUnsupportedPurpose is never reached because that call always throws.
        switch (purpose) {
            case PURPOSE_PICKUP:
                return rideRequestStore.getPickupAddress();
            case PURPOSE_DROPOFF:
                return rideRequestStore.getDropOffAddress();
            default:
                throwUnsupportedPurpose();
                return null;
        }
    }

    private Address currentDropoff() {
        // The side being edited comes from selectedAddress and the other side from the store, so
        // the checks compare the pending choice against the saved counterpart.
        if (purpose == PURPOSE_DROPOFF) {
            return selectedAddress;
        } else {
            return rideRequestStore.getDropOffAddress();
        }
    }

    private Address currentPickup() {
        if (purpose == PURPOSE_PICKUP) {
            return selectedAddress;
        } else {
            return rideRequestStore.getPickupAddress();
        }
    }

    /**
     * Returns the id of the service selected by the user, or of the default service
     */
    private String getServiceId() {
        // The default filter is set in onCreate from the intent extra on a fresh pickup;
        // Preconditions guards against it being absent.
        if (rideRequestStore.getServiceFilter() == null) {
            // No service selected, return a default
            return Preconditions.checkNonNull(rideRequestStore.getDefaultFilter()).param;
        } else {
            return rideRequestStore.getServiceFilter().param;
        }
    }

    /**
     * Returns the service filter passed to this screen
     */
    private FilterValue getServiceFilter() {
        return getIntent().getParcelableExtra(EXTRA_SELECTED_SERVICE_FILTER);
    }

    private void loadPickupAddress() {
        // The dropoff screen needs a pickup; without one it clears back to
        // RideRequestFlowActivity, reusing an existing instance thanks to CLEAR_TOP with
        // SINGLE_TOP, and closes this screen.
        if (rideRequestStore.getPickupAddress() == null) {
            // No pickup yet, restart the ride request flow
            Intent intent = new Intent(this, RideRequestFlowActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        } else {
            // Shows the stored pickup next to the current dropoff selection, which may be null.
            searchLayoutManager.showPickupAndDestination(Preconditions.checkNonNull(rideRequestStore.getPickupAddress()), selectedAddress);
        }
    }

    private void requestLocationInfo(LatLng coordinates) {
        // Invalid coordinates are ignored, so the searching state is never shown for them.
        if (!GeoUtils.isValidLatLng(coordinates)) {
            return;
        }
        // Puts the search layout into its searching state, then asks for nearby cars (pickup only)
        // and for the area at these coordinates (both purposes).
        searchLayoutManager.showSearching();
        if (purpose == PURPOSE_PICKUP) {
            presenter.loadNearbyCars(coordinates, getServiceId());
        }
        presenter.loadArea(coordinates);
    }

    private void setupViews() {
        // Configures analytics, titles, pin colour and button behaviour per purpose; an unknown
        // purpose throws before the toolbar is set up.
        switch (purpose) {
            case PURPOSE_PICKUP:
                RideAnalytics.getInstance().logPickupScreen();
                mToolbar.setTitle(getString(R.string.select_pickup_location));
                mBtnConfirmAddress.setText(R.string.confirm_pickup);
                mBtnConfirmAddress.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no selection, or while a message such as the current-pin label is
                        // shown, the confirm button reverse-geocodes the map centre instead of
                        // confirming the stale selection.
                        if (selectedAddress == null || searchLayoutManager.isMessageVisible()) {
                            // Resolve the address under the map pin
                            confirmMapLocation(map.getCameraPosition().target);
                        } else {
                            RideMapAddressActivity.this.confirmPickup();
                        }
                    }
                });
                // Skipping is offered only for the dropoff, so the button is hidden here.
                mBtnSkip.setVisibility(View.GONE);
                mAddressTitle.setText(R.string.search_from);
                mIvMapPin.setImageResource(R.drawable.pin_map_pink);
                searchLayoutManager.showCurrentLocationMode();
                break;
            case PURPOSE_DROPOFF:
                RideAnalytics.getInstance().logDropoffScreen();
                mToolbar.setTitle(getString(R.string.select_dropoff_location));
                mBtnConfirmAddress.setText(R.string.add_dropoff);
                mBtnConfirmAddress.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Three cases: a usable selection is confirmed; a label still reading
                        // add_dropoff (set by updateConfirmButton when nothing is selected) opens
                        // the search screen; any other label (onAreaFound sets confirm_dropoff
                        // with no selection) resolves the pin.
                        if (selectedAddress != null && !searchLayoutManager.isMessageVisible()) {
                            RideMapAddressActivity.this.confirmDropoff();
                        } else if (mBtnConfirmAddress.getText().toString().equals(
                                getString(R.string.add_dropoff))) {
                            RideSelectAddressActivity.startForPurpose(
                                    RideMapAddressActivity.this, purpose, REQUEST_DROPOFF_SEARCH);
                        } else {
                            // Resolve the address under the map pin
                            confirmMapLocation(map.getCameraPosition().target);
                        }
                    }
                });
                mBtnSkip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RideAnalytics.getInstance().logSkipDropoffClicked();
                        RideMapAddressActivity.this.showSkipDropoffDialog();
                    }
                });
                mAddressTitle.setText(R.string.search_to);
                mIvMapPin.setImageResource(R.drawable.pin_map_blue);
                // This may start another activity and finish this one when no pickup is stored
                // yet.
                loadPickupAddress();
                // selectedAddress was already loaded in onCreate before setupViews, so an existing
                // dropoff centres the map, or is deferred until the map is ready.
                if (selectedAddress != null) {
                    moveCameraToAddress();
                }
                break;
            default:
                throwUnsupportedPurpose();
        }

        // The layout direction comes from a string resource and is compared with "RTL" ignoring
        // case.
        if (getString(R.string.layout_direction).equalsIgnoreCase("RTL")) {
            // Mirrored back arrow for right-to-left layouts
            mToolbar.setNavigationIcon(R.drawable.ic_back_white_rtl);
        } else {
            mToolbar.setNavigationIcon(R.drawable.ic_back_white);
        }
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private boolean hasLocationPermission() {
        // Reports true only when both fine and coarse location are granted.
        int fineLocation = ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION);
        return fineLocation == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_COARSE_LOCATION) ==
                        PackageManager.PERMISSION_GRANTED;
    }

    private void onRetryClicked(LatLng coordinates, DialogInterface dialog, int button) {
        // Closes the dialog and repeats the same lookup for the coordinates that failed.
        dialog.dismiss();
        requestLocationInfo(coordinates);
    }

    private void confirmMapLocation(final LatLng coordinates) {
        // With the area lookup setting present, it only asks AreaManager for order configs at the
        // pin's geohash; nothing is geocoded or confirmed on this path.
        if (StringUtils.isNotEmpty(AppPreferences2.getAreaLookupSetting())) {
            String geohash = GeoHash.encodeHash(
                    coordinates.latitude,
                    coordinates.longitude);
            AreaManager.getInstance().requestOrderConfigs(geohash);
        } else {
            showProgress();
            Position position = new Position(
                    coordinates.latitude,
                    coordinates.longitude
            );
            // The callback delivers the domain Address type, which is converted into the models
            // Address used everywhere else in this screen.
            geocoder.reverseGeocode(position, new AddressGeocoder.AddressCallback<me.com.bravono.domain.ride.model.Address, Throwable>() {
                @Override
                public void onSuccess(me.com.bravono.domain.ride.model.Address address) {
                    dismissProgress();
                    // The resolved address replaces the selection and is confirmed right away for
                    // the current purpose, so one tap both resolves and confirms.
                    selectedAddress = Address.fromRideAddress(address);
                    searchLayoutManager.showAddress(RideMapAddressActivity.this, selectedAddress);
                    switch (purpose) {
                        case PURPOSE_PICKUP:
                            // Map was used for pickup
                            confirmPickup();
                            break;
                        case PURPOSE_DROPOFF:
                            // Map was used for dropoff
                            confirmDropoff();
                            break;
                        default:
                            throwUnsupportedPurpose();
                    }
                }

                @Override
                public void onError(Throwable error) {
                    dismissProgress();
                    // An IllegalArgumentException only dismisses the progress; any other error
                    // asks for the area at the position's geohash, disables the button and shows
                    // the connection message.
                    if (!(error instanceof IllegalArgumentException)) {
                        // Look up the area of the position directly
                        AreaManager.getInstance().requestOrderConfigs(
                                position.getGeohash());
                        // Disabled until an area is found again
                        mBtnConfirmAddress.setEnabled(false);
                        searchLayoutManager.showMessage(getString(R.string.call_taxi_connection_error));
                    }
                }
            });
        }
    }

    /**
     * Needs a non-null selectedAddress. With a map it keeps the current zoom (newLatLng);
     * otherwise it stores the target for onMapReady.
     */
    private void moveCameraToAddress() {
        if (map != null) {
            map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(selectedAddress.latitude, selectedAddress.longitude)));
        } else {
            this.pendingCameraTarget = new LatLng(selectedAddress.latitude, selectedAddress.longitude);
        }
    }

    private void confirmDropoff() {
        // Logged before the checks, so rejected attempts are counted as well.
        RideAnalytics.getInstance().logDropoffConfirmed();
        // The sameness check runs before the region check, so equal addresses get only the
        // same-address toast.
        if (isSameAddress(rideRequestStore.getPickupAddress(), selectedAddress)) {
            return;
        }
        // Both branches save the dropoff and its country only after the region check; they differ
        // in returning RESULT_OK to the caller versus opening ride booking.
        if (updating) {
            if (areAddressesInSameRegion()) {
                rideRequestStore.setDropOffAddress(selectedAddress);
                rideRequestStore.setDropoffCountry(dropoffCountry);
                setResult(RESULT_OK);
                finish();
            }
        } else {
            // Confirmation done, continue to Ride Booking
            if (areAddressesInSameRegion()) {
                rideRequestStore.setDropOffAddress(selectedAddress);
                rideRequestStore.setDropoffCountry(dropoffCountry);
                openRideBooking();
            }
        }
    }

    private void confirmPickup() {
        RideAnalytics.getInstance().logPickupConfirmed();

        // A missing selection stops here silently; the analytics event has already been logged.
        if (selectedAddress == null) {
            return;
        }
        if (isSameAddress(selectedAddress, rideRequestStore.getDropOffAddress())) {
            return;
        }
        // A fresh pickup is saved without the region check, and the dropoff screen opens on top of
        // this one; only updates are checked against the dropoff's region.
        if (!updating) {
            rideRequestStore.setPickupAddress(selectedAddress);
            startForDropoff(this);
        } else {
            if (areAddressesInSameRegion()) {
                rideRequestStore.setPickupAddress(selectedAddress);
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    private void updateConfirmButton() {
        // Only the dropoff screen changes its label: add_dropoff (enabled only when the service is
        // available) with no selection, confirm_dropoff otherwise; the enabled state is left alone
        // in the second case.
        if (purpose != PURPOSE_DROPOFF) {
            return;
        } else if (selectedAddress == null) {
            mBtnConfirmAddress.setText(R.string.add_dropoff);
            mBtnConfirmAddress.setEnabled(serviceAvailable);
        } else {
            mBtnConfirmAddress.setText(R.string.confirm_dropoff);
        }
    }

    /**
     * Refreshes the screen for the current address
     */
    private void refreshAddress() {
        // Clears the deferred flag before anything else, so a refresh that runs now is not run
        // again by onMapReady.
        pendingRefresh = false;

        switch (purpose) {
            case PURPOSE_PICKUP:
                if (selectedAddress != null) {
                    showSelectedAddress();
                }
                break;
            case PURPOSE_DROPOFF:
                // Reloads the pickup line first, which may finish the screen if the pickup is
                // gone, and then either shows the dropoff or just resets the button.
                loadPickupAddress();
                if (selectedAddress != null) {
                    showSelectedAddress();
                } else {
                    updateConfirmButton();
                }
                break;
            default:
                throwUnsupportedPurpose();
        }
    }

    /**
     * Suppressed because setMyLocationEnabled is called only after hasLocationPermission confirms
     * both permissions.
     */
    @SuppressLint("MissingPermission")
    private void setupMap() {
        if (map == null) {
            return;
        }
        if (hasLocationPermission()) {
            map.setMyLocationEnabled(true);
        }

        map.getUiSettings().setZoomControlsEnabled(false);
        map.getUiSettings().setMyLocationButtonEnabled(false);
        map.getUiSettings().setCompassEnabled(false);
        map.getUiSettings().setMapToolbarEnabled(false);

        // A no-op listener, so taps on the map do nothing; selection follows the camera centre.
        map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // Clicks on the map are ignored
            }
        });
        map.setOnMarkerClickListener(this);

        // In pickup mode, with no saved address the spot under the pin is resolved; otherwise the
        // saved address is shown and centred. Dropoff centring is already done in setupViews.
        switch (purpose) {
            case PURPOSE_PICKUP:
                if (selectedAddress == null) {
                    requestCameraCenterInfo();
                } else {
                    showSelectedAddress();
                    moveCameraToAddress();
                }
                break;
            case PURPOSE_DROPOFF:
                //Do nothing
                break;
            default:
                break;
        }
    }

    private void moveCamera(double latitude, double longitude) {
        if (map != null) {
            LatLng latLng = new LatLng(latitude, longitude);
            // A zoom of 0 falls back to the initial zoom resource; any other stored zoom, for
            // example the 17 set at start, is reused.
            if (zoom == 0) {
                zoom = getResources().getInteger(R.integer.initial_map_zoom_level);
            }
            map.moveCamera(
                    CameraUpdateFactory.newLatLngZoom(latLng, zoom));
        }
    }

    /**
     * Started with plain startActivity and no updating extra, so the pickup screen stays below it
     * on the back stack.
     */
    private static void startForDropoff(Context context) {
        Intent intent = new Intent(context, RideMapAddressActivity.class);
        intent.putExtra(EXTRA_PURPOSE, PURPOSE_DROPOFF);
        context.startActivity(intent);
    }

    /**
     * Request a map to search the address for
     *
     * @param fragment the fragment starting this screen
     * @param filter   The service selected before picking an address
     */
    public static void startForPickup(Fragment fragment, FilterValue filter) {
        // The filter travels as an extra and becomes the default filter in onCreate, because this
        // is a non-updating pickup.
        Intent intent = new Intent(fragment.getContext(), RideMapAddressActivity.class);
        intent.putExtra(EXTRA_SELECTED_SERVICE_FILTER, filter);
        intent.putExtra(EXTRA_PURPOSE, PURPOSE_PICKUP);
        fragment.startActivity(intent);
    }

    /**
     * Request a map dropoff address for updating destination (no service reset)
     */
    public static void startForDropoffUpdate(Activity activity, int requestCode) {
        // Started for a result so the caller learns about a confirmed or skipped dropoff through
        // RESULT_OK.
        Intent intent = new Intent(activity, RideMapAddressActivity.class);
        intent.putExtra(EXTRA_PURPOSE, PURPOSE_DROPOFF);
        intent.putExtra(EXTRA_UPDATING, true);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Request a map pickup address for updating pickup (no service reset)
     */
    public static void startForPickupUpdate(Activity activity, int requestCode) {
        // Same as the dropoff update, but a non-updating flag is not set, so the default filter is
        // left unchanged.
        Intent intent = new Intent(activity, RideMapAddressActivity.class);
        intent.putExtra(EXTRA_PURPOSE, PURPOSE_PICKUP);
        intent.putExtra(EXTRA_UPDATING, true);
        activity.startActivityForResult(intent, requestCode);
    }

    private void openRideBooking() {
        RideBookingActivity.start(this);
    }

    private void throwUnsupportedPurpose() throws IllegalArgumentException {
        // Always throws; the purpose value is included in the message for diagnosis.
        throw new IllegalArgumentException("Value of purpose is unsupported (" + purpose + ")");
    }

    private void requestCameraCenterInfo() {
        if (map != null) {
            // The camera target is the point under the fixed pin, so this resolves whatever the
            // user has centred.
            requestLocationInfo(map.getCameraPosition().target);
        }
    }

    private void refreshCarIcons() {
        CarMarkerIconCache imageRetriever = CarMarkerIconCache.getInstance();
        // Every marker gets the same cached bitmap; while the cache returns null the icons stay
        // unchanged. get cannot return null because the loop walks the map's own keys.
        for (AroundCar car : carMarkers.keySet()) {
            Bitmap carCategoryImage = imageRetriever.getBitmap();
            if (carCategoryImage != null) {
                carMarkers.get(car).setIcon(
                        BitmapDescriptorFactory.fromBitmap(
                                carCategoryImage));
            }
        }
    }

    private void showSelectedAddress() {
        // Shows the address, updates the label, centres the map, and then sets enabled from
        // serviceAvailable, which overrides what updateConfirmButton set.
        searchLayoutManager.showAddress(this, selectedAddress);
        updateConfirmButton();
        moveCameraToAddress();
        mBtnConfirmAddress.setEnabled(serviceAvailable);
        mBtnSkip.setEnabled(true);
    }

    private void showSkipDropoffDialog() {
        FragmentTransaction ft = getSupportFragmentManager()
                .beginTransaction();
        ft.add(SkipDropoffDialog.newInstance(), null);
        // Allowing state loss lets the dialog appear even after the state has been saved, but such
        // a dialog is not restored later.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onDialogButtonClicked(int which, Bundle args) {
        // Any button closes the no-service dialog and drops the reference, so a later no-service
        // result can show it again.
        if (noServiceDialog != null) {
            noServiceDialog.dismissAllowingStateLoss();
            noServiceDialog = null;
        }
    }

    @Override
    public void onAddressClick() {
        // The request code follows the purpose, although onActivityResult handles both codes
        // alike.
        RideSelectAddressActivity.startForPurpose(
                this,
                purpose,
                purpose == PURPOSE_PICKUP ? REQUEST_PICKUP_SEARCH : REQUEST_DROPOFF_SEARCH
        );
    }

    @Override
    public void showAreaWithoutService() {
        // Does nothing while the previous dialog is still added; otherwise it shows the dialog,
        // marks the service unavailable, disables confirm and drops the selection.
        if (noServiceDialog == null || !noServiceDialog.isAdded()) {
            searchLayoutManager.showSearching();
            noServiceDialog = MessageDialog.newInstance(R.string.area_without_service);
            FragmentTransaction ft = getSupportFragmentManager()
                    .beginTransaction();
            ft.add(noServiceDialog, noServiceDialog.getClass().getName());
            ft.commitAllowingStateLoss();
            serviceAvailable = false;
            mBtnConfirmAddress.setEnabled(false);
            selectedAddress = null;
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.map = googleMap;
        // Records the zoom whenever the camera stops, so later camera moves and the deferred
        // target keep the user's zoom.
        googleMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                zoom = map.getCameraPosition().zoom;
            }
        });
        presenter.start();
        // Applies a camera move requested before the map existed, then clears it so it is not
        // applied twice.
        if (pendingCameraTarget != null) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(pendingCameraTarget, zoom));
            pendingCameraTarget = null;
        }
        View mapView = mapFragment.getView();
        if (mapView != null &&
                mapView.getViewTreeObserver().isAlive()) {
            // setupMap waits until the map view has been laid out; the listener removes itself
            // first so it runs only once.
            mapView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    ViewUtils.removeOnGlobalLayoutListener(mapView.getViewTreeObserver(), this);
                    setupMap();
                }
            });
        } else {
            // Without a map view setupMap is not called from here, so the map keeps its default UI
            // settings.
            ErrorLogger.error("mView is null").report();
        }

        // Replays the cars from the presenter's last response, which may have arrived before the
        // map was ready.
        if (presenter.getLastResponse() != null) {
            showCars(presenter.getLastResponse().aroundCars);
        }
        if (pendingRefresh) {
            refreshAddress();
        }
    }

    @Override
    public void onAreaFound(Area area) {

        // In pickup mode the found area becomes the current area; in dropoff mode only its country
        // is recorded, so the pickup's area stays current for the region check.
        switch (purpose) {
            case PURPOSE_PICKUP:
                AreaManager.getInstance().setCurrentArea(area, false, null);
                break;
            case PURPOSE_DROPOFF:
                dropoffCountry = area.country.getCode();
                break;
            default:
                break;
        }

        serviceAvailable = true;
        if (selectedAddress != null) {
            showSelectedAddress();
        } else {
            // With no selection in dropoff mode, the label becomes confirm_dropoff, which makes
            // the button resolve the pin instead of opening search.
            if (purpose == PURPOSE_DROPOFF) {
                mBtnConfirmAddress.setText(R.string.confirm_dropoff);
            }
            mBtnConfirmAddress.setEnabled(serviceAvailable);
            mBtnSkip.setEnabled(true);
            // This message makes isMessageVisible true, which the click handlers use to decide to
            // geocode the pin.
            searchLayoutManager.showMessage(getString(R.string.label_current_pin));
        }
    }

    @Override
    public void onPickupClick() {
        // In the fresh flow the pickup screen is below, so finishing returns to it; in updating
        // mode the tap is ignored.
        if (!updating) {
            finish();
        }
    }

    @Override
    public void showConnectionError(LatLng coordinates) {
        AlertDialog alert = new AlertDialog.Builder(this).create();
        alert.setTitle(getString(R.string.title_error));
        alert.setMessage(getString(R.string.call_taxi_connection_error));
        // Not cancelable, so the only way out is Retry, which repeats the lookup for these
        // coordinates.
        alert.setCancelable(false);
        alert.setButton(AlertDialog.BUTTON_NEUTRAL,
                getString(R.string.retry), (dialog, which) -> onRetryClicked(coordinates, dialog, which));
        if (!isFinishing()) {
            alert.show();
        }
    }

    @Override
    public void clearSelection() {
        // Drops any pending scheduled refresh before clearing the selection, so a stale lookup
        // cannot fire afterwards.
        handler.removeCallbacksAndMessages(null);
        selectedAddress = null;
        mBtnConfirmAddress.setEnabled(false);
    }

    @Override
    public void scheduleLocationRefresh() {
        // Each call queues its own lookup; repeated calls are not merged unless clearSelection
        // cancels them.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestCameraCenterInfo();
            }
        }, LOCATION_REFRESH_DELAY_MS);
    }

    @Override
    public void showNearbyCars(List<AroundCar> list) {
        showCars(list);
    }

    @Override
    public void onSkipDropoff() {
        RideAnalytics.getInstance().logDropoffSkipped();
        // Clears the dropoff both locally and in the store before leaving, so booking sees no
        // destination.
        selectedAddress = null;
        dropoffCountry = null;
        rideRequestStore.setDropOffAddress(null);
        rideRequestStore.setDropoffCountry(null);
        searchLayoutManager.showAddressHint();
        updateConfirmButton();
        if (updating) {
            setResult(RESULT_OK);
            finish();
        } else {
            openRideBooking();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result with data is taken as a chosen address, whatever the request code; the
        // area lookup starts even before the map exists.
        if (resultCode == RESULT_OK && data != null) {
            selectedAddress = RideSelectAddressActivity.getAddressFromResult(data);
            addressFromSearch = true;
            requestLocationInfo(new LatLng(selectedAddress.latitude, selectedAddress.longitude));
            // Without a map the refresh is deferred to onMapReady through pendingRefresh.
            if (map == null) {
                // Map not ready yet
                pendingRefresh = true;
                return;
            }
            refreshAddress();
        }
    }

    @Override
    public void onBackPressed() {
        // Only delegates, so back closes this screen without saving the selection.
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ride_map_address);
        // Views must be bound before the search layout manager and setupViews use them.
        ButterKnife.bind(this);

        searchLayoutManager = new RideSearchAddressLayoutManager(mSearchLayout, this);

        purpose = getIntent().getIntExtra(EXTRA_PURPOSE, PURPOSE_PICKUP);
        updating = getIntent().getBooleanExtra(EXTRA_UPDATING, false);
        // Only a fresh pickup resets the default service from the intent; updates keep whatever
        // the store already holds.
        if (purpose == PURPOSE_PICKUP && !updating) {
            rideRequestStore.setDefaultFilter(getServiceFilter());
        }
        // Loaded before setupViews, whose dropoff branch reads it to centre the map.
        selectedAddress = getInitialAddress();
        dropoffCountry = rideRequestStore.getDropoffCountry();

        setupViews();

        presenter = new MapAddressPresenter(this, new MapAddressRepository());

        LatLng gpsLatLng = LocationTrackingService.getLastKnownLatLng();

        MapsInitializer.initialize(this);

        GoogleMapOptions mapOptions = new GoogleMapOptions();
        // The map starts at zoom 16 over the last known GPS position; the field zoom is applied
        // only by later moves.
        mapOptions.camera(new CameraPosition(gpsLatLng, 16, 0, 0));

        mapFragment = SupportMapFragment.newInstance(mapOptions);
        // onMapReady arrives later, after the fragment is attached by the commit below.
        mapFragment.getMapAsync(this);

        FragmentTransaction ft = getSupportFragmentManager()
                .beginTransaction();
        ft.replace(R.id.map_container, mapFragment);
        ft.commit();

        // Sets the dropoff label for the initial selection before any area result has arrived.
        updateConfirmButton();
    }

    /**
     * Registered in onStart and unregistered in onStop, so car icons refresh only while the screen
     * is visible.
     */
    @Subscribe
    public void onEventMainThread(CarImagesLoadedEvent event) {
        refreshCarIcons();
    }

    @Override
    public void onMyLocationButtonClick() {
        // Drops the selection, moves to the last GPS fix at the current zoom and resolves that
        // spot as a new lookup.
        selectedAddress = null;
        LatLng loc = LocationTrackingService.getLastKnownLatLng();
        moveCamera(loc.latitude, loc.longitude);
        requestLocationInfo(loc);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the stored address unless a search result has just been taken, and then consumes
        // the flag.
        if (!addressFromSearch) {
            selectedAddress = getInitialAddress();
        } else {
            addressFromSearch = false;
        }

        // Without a map the refresh is deferred to onMapReady.
        if (map == null) {
            // Map not ready yet
            pendingRefresh = true;
            return;
        }
        refreshAddress();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the cars from the last response when the screen comes back into view.
        if (presenter.getLastResponse() != null) {
            showCars(presenter.getLastResponse().aroundCars);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The check avoids registering twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setPinVisible(boolean visible) {
        mIvMapPin.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public String getScreenName() {
        // Any purpose other than pickup is reported under the dropoff name.
        switch (purpose) {
            case PURPOSE_PICKUP:
                return "RideMapAddressActivityPickup";
            default:
                return "RideMapAddressActivityDropOff";
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false keeps the map's default marker behaviour.
        return false;
    }

    /**
     * Search results are not used by this screen, so the callback is ignored.
     */
    @Override
    public void onAddressesLoaded(List<me.com.bravono.domain.ride.model.Address> addresses) {
        //Do nothing
    }

    /**
     * Position results are also ignored here.
     */
    @Override
    public void onPositionsLoaded(List<Position> positions, double lat, double snap, String query) {
        //Do nothing
    }
}
