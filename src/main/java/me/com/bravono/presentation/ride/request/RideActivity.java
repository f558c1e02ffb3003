/*
 * Shows a ride request on a Google map and acts as the passive view for a RidePresenter. The
 * presenter decides what to display and calls the RideView methods here, while taps, dialog
 * results and EventBus events are forwarded back to it. Startup runs in onCreate as initViews,
 * then initPresenter, then bindDoneButton. The presenter later asks for the map through
 * showMapFragment, and googleMap stays null until that map's async callback runs. Markers, the
 * route polyline and the ETA pin are kept in fields and updated in place, and centerMap fits the
 * camera to whichever of them exist. Ride state survives recreation through RideManager and the
 * presenter state stored under STATE_KEY.
 */
package me.com.bravono.presentation.ride.request;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.davidmoten.geo.GeoHash;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import me.com.bravono.application.EasyApp;
import me.com.bravono.bus.events.CarStateEvent;
import me.com.bravono.bus.events.CarsUpdatedEvent;
import me.com.bravono.bus.events.BravoNoStateEvent;
import me.com.bravono.bus.events.SearchDialogEvent;
import me.com.bravono.bus.events.ShowSearchDialogEvent;
import me.com.bravono.data.address.AddressResolver;
import me.com.bravono.core.tools.markers.MarkerIconProvider;
import me.com.bravono.core.tools.trip.TripTracker;
import me.com.bravono.domain.managers.AreaManager;
import me.com.bravono.domain.managers.RideManager;
import me.com.bravono.domain.ride.model.Address;
import me.com.bravono.domain.ride.model.AddressGeocoder;
import me.com.bravono.domain.ride.model.Position;
import me.com.bravono.infrastructure.preferences.AppPreferences;
import me.com.bravono.infrastructure.preferences.AppPreferences2;
import me.com.bravono.infrastructure.service.location.LocationTrackingService;
import me.com.bravono.infrastructure.service.location.LocationUpdateEvent;
import me.com.bravono.infrastructure.service.utils.AppUtils;
import me.com.bravono.infrastructure.service.utils.CurrencyFormatter;
import me.com.bravono.infrastructure.service.utils.core.AddressConverter;
import me.com.bravono.infrastructure.service.utils.core.DialogUtils;
import me.com.bravono.infrastructure.service.utils.core.CrashReporter;
import me.com.bravono.infrastructure.service.utils.core.StringUtils;
import me.com.bravono.models.Area;
import me.com.bravono.models.RideRequest;
import me.com.bravono.orderdelivery.model.MyOrderHistory;
import me.com.bravono.orderdelivery.presentation.historyAndTracking.activity.OrderDetailsActivity;
import me.com.bravono.presentation.map.TouchableMapFragment;
import me.com.bravono.presentation.ride.call.confirmation.ConfirmAddressActivity;
import me.com.bravono.presentation.ride.chat.MessageActivity;
import me.com.bravono.presentation.ride.request.cancel.CancellationFragment;
import me.com.bravono.presentation.ride.request.dialog.CarServiceAlertDialog;
import me.com.bravono.presentation.ride.request.dialog.ConfirmDialog;
import me.com.bravono.presentation.ride.request.dialog.ErrorDialogFragment;
import me.com.bravono.presentation.ride.request.dialog.InfoDialog;
import me.com.bravono.presentation.ride.request.dialog.ReOfferRideAlertDialog;
import me.com.bravono.presentation.ride.request.dialog.RideInfoDialog;
import me.com.bravono.presentation.ride.request.dialog.SearchDialog;
import me.com.bravono.presentation.ride.request.dialog.TaxiArrivedDialog;
import me.com.bravono.presentation.ride.request.estimate.RideEstimateFragment;
import me.com.bravono.presentation.ride.request.presenter.RidePresenter;
import me.com.bravono.presentation.ride.request.radar.RadarFragment;
import me.com.bravono.presentation.ride.request.status.RideStatusFragment;
import me.com.bravono.presentation.shared.activity.BaseActivity;
import me.com.bravono.presentation.shared.widgets.MapTouchWrapper;
import me.com.bravono.presentation.shared.widgets.core.ProgressDialogs;
import me.com.bravono.ridehailing.activities.RideSelectAddressActivity;
import app.ride.ui.AddressView;
import me.com.bravono.v2.ui.ride.activities.RideRequestFlowActivity;
import me.com.bravono.utils.PermissionHelper;
import app.permissions.SettingsNavigatorKt;

/**
 * Implements one listener per hosted dialog and fragment, so each dialog reports its buttons to
 * this activity, which routes them to the presenter.
 */
@Deprecated
public class RideActivity extends BaseActivity implements RideContract.RideView, ConfirmDialog.ConfirmDialogListener,
        ErrorDialogFragment.ErrorDialogListener,
        ReOfferRideAlertDialog.ReOfferListener, RideInfoDialog.RideInfoDialogListener,
        InfoDialog.InfoDialogListener, TaxiArrivedDialog.TaxiArrivedDialogListener,
        GoogleMap.OnMarkerClickListener, SearchDialog.SearchDialogListener, CancellationFragment.CancellationListener {
    /**
     * Keys of intent extras this screen reads. The taxi-arrived flag and the initial RideState go
     * to presenter.start, and the request and its origin are handed out through
     * getRideRequestExtra and getRideRequestOrigin. The dashboard flag changes where close returns
     * to.
     */
    public static final String EXTRA_TAXI_ARRIVED = "me.com.bravono.extra.TAXI_ARRIVED";
    public static final String EXTRA_INITIAL_STATE = "me.com.bravono.extra.EXTRA_INITIAL_STATE_PARAM";
    public static final String EXTRA_RIDE_REQUEST = "me.com.bravono.extra.RIDE_REQUEST";
    public static final String EXTRA_RIDE_REQUEST_ORIGIN = "me.com.bravono.extra.RIDE_REQUEST_ORIGIN";
    public static final String EXTRA_FROM_DASHBOARD = "me.com.bravono.extra.FROM_DASHBOARD";

    /**
     * Action codes passed to ErrorDialogFragment.showWithAction and returned in onDialogAction,
     * which maps each one to a presenter call or to close.
     */
    private static final int DIALOG_ACTION_1 = 1;
    private static final int DIALOG_ACTION_2 = 2;
    private static final int DIALOG_ACTION_3 = 3;
    private static final int DIALOG_ACTION_4 = 4;
    private static final int DIALOG_ACTION_5 = 5;

    /**
     * Request code for RideSelectAddressActivity; onActivityResult acts only on a RESULT_OK result
     * that carries this code and non-null data.
     */
    private static final int REQUEST_CODE_CHANGE_DESTINATION = 100;


    /**
     * Polyline width passed to PolylineOptions.width, which the Maps SDK measures in screen
     * pixels.
     */
    private static final float ROUTE_WIDTH = 8f;
    /**
     * Bundle key under which onSaveInstanceState stores presenter.getState() and from which
     * initPresenter reads it back.
     */
    private static final String STATE_KEY = "ride_state";
    /**
     * Message codes that showRoute sends to uiHandler; RouteHandler treats only 1 as a request to
     * force-center after drawing.
     */
    private static final int S = 0;
    private static final int T = 1;

    /**
     * Static, so it is shared by every instance of this activity. onResume sets it and onPause
     * clears it, and showPreAuthError uses it to defer its dialog while the screen is not in
     * front.
     */
    public static boolean isResumed;

    /**
     * Fragments looked up from the inflated layout in initViews; they are null until that call.
     */
    private RideStatusFragment statusFragment;

    private RideEstimateFragment estimateFragment;

    private RadarFragment radarFragment;

    private CancellationFragment cancelFragment;

    /**
     * Dialog references kept so they can be dismissed later. Each dismiss method nulls its field,
     * and showTaxiArrivedDialog uses a null field to avoid adding a second copy.
     */
    private CarServiceAlertDialog carServiceDialog;
    private ReOfferRideAlertDialog reOfferDialog;
    private TaxiArrivedDialog taxiArrivedDialog;
    private SearchDialog searchDialog;
    private AddressView addressView;
    /**
     * Prevents stacking connection-error dialogs: it is set when one is shown and cleared only
     * when that dialog's action 2 is handled.
     */
    private boolean isConnectionErrorShown;
    private TouchableMapFragment mapFragment;
    private GoogleMap googleMap;
    private Marker pickupMarker;
    private Marker destinationMarker;
    private Marker etaMarker;
    private Polyline routePolyline;
    /**
     * Points of the current route in map coordinates. showRoute replaces the list and
     * clearMapOverlays empties it. A non-empty list makes centerMap fit bounds instead of
     * centering on one point.
     */
    private List<LatLng> routePoints = new ArrayList<>();
    private AddressGeocoder geocoder = new AddressResolver();
    /**
     * Created during construction on the main thread, so postToUi runs runnables on that thread's
     * looper.
     */
    private Handler handler = new Handler();
    private RideContract.Presenter presenter;
    /**
     * Set when showPreAuthError is called while the screen is not resumed; onPostResume then
     * replays the dialog.
     */
    private boolean hasPendingDialog;
    private android.app.Dialog progressDialog;
    private boolean isFromHistory;
    private boolean isFromDashboard;
    /**
     * True only between enableMapInteraction and the next disableMapInteraction or configureMapUi.
     * Map touches count as user camera moves only while it is true.
     */
    private boolean isMapInteractive;
    /**
     * Starts true and is set true again in onDoneClicked and showPinAndDone; the map touch
     * listener shows the center button only while it holds.
     */
    boolean isMapCentered = true;
    /**
     * A handler separate from handler. onDestroy removes delayedTask from this one, so the delayed
     * refresh does not run after the activity is destroyed.
     */
    Handler mainHandler = new Handler();

    // Refreshes the ride a few seconds after start if the ride session is active
    private Runnable delayedTask = new Runnable() {
        @Override
        public void run() {
            if (EasyApp.getInstance().rideSession.active) {
                presenter.refreshRide();
            }
        }
    };


    private boolean isFineShown;

    private boolean isCancelButtonShown;

    /**
     * Fits the camera to the overlays on screen and clears isCameraUserMoved, so later route and
     * marker updates center automatically again. The steps below leave center true only when at
     * most one of the three markers exists and there is no route. For example, a destination
     * marker alone animates to its point, while destination plus pickup, or any route, fits a
     * bounds box padded by 60dp.
     */
    @OnClick(me.com.bravono.R.id.center_map_button)
    public void centerMap() {
        mCenterMapButton.hide();

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        boolean center = true;
        LatLng latLng = null;

        if (destinationMarker != null) {
            latLng = destinationMarker.getPosition();
            builder.include(latLng);
        }

        if (pickupMarker != null) {
            // A marker already seen means two points are known, so the camera switches to fitting
            // bounds.
            center = latLng == null;
            latLng = pickupMarker.getPosition();
            builder.include(latLng);
        }

        if (etaMarker != null) {
            // Same rule as for the pickup marker: if any earlier marker supplied a point, bounds
            // fitting wins.
            center = !(latLng != null);
            latLng = etaMarker.getPosition();
            builder.include(latLng);
        }

        // Any route point forces bounds fitting, and every point of the route is included so the
        // whole line stays in view.
        if (routePoints != null && routePoints.size() > 0) {
            center = false;
            for (LatLng point : routePoints) {
                builder.include(point);
            }
        }

        // Stops a running camera animation so the new one starts from the current position.
        googleMap.stopAnimation();
        if (center) {
            // With no marker and no route there is no point yet, so the last location known to
            // LocationTrackingService is used.
            if (latLng == null) {
                latLng = LocationTrackingService.getLastKnownLatLng();
            }
            googleMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
        } else {
            googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), DialogUtils.dpToPx(this, 60)));
        }
        // Cleared after an explicit centering so that drawRoute and the marker methods resume
        // automatic centering.
        isCameraUserMoved = false;
    }

    /**
     * Views bound by ButterKnife.bind in initViews; they are null before that call. mPinView is
     * the fixed center pin used while the pickup is being adjusted, and mEtaPin is the layout that
     * is snapshotted into a marker icon.
     */
    @BindView(me.com.bravono.R.id.imgPin)
    ImageView mPinView;

    @BindView(me.com.bravono.R.id.btn_done)
    Button btnDone;

    @BindView(me.com.bravono.R.id.btn_change_destination)
    Button btnChangeDestination;

    @BindView(me.com.bravono.R.id.btn_close)
    Button btnClose;

    @BindView(me.com.bravono.R.id.tv_eta_pin)
    TextView mEtaPinText;

    @BindView(me.com.bravono.R.id.tv_eta_pin_min_label)
    TextView mEtaPinMinLabelText;

    @BindView(me.com.bravono.R.id.ll_eta_pin)
    View mEtaPin;

    @BindView(me.com.bravono.R.id.center_map_button)
    FloatingActionButton mCenterMapButton;

    /**
     * Set by a map touch while interactive and cleared by centerMap. While it is set, drawRoute,
     * showDestinationMarker and the pin methods skip automatic centering unless they are asked to
     * reset.
     */
    private boolean isCameraUserMoved;
    /**
     * A RouteHandler created in initViews; showRoute sends its messages through it so the polyline
     * is drawn from the main looper.
     */
    private Handler uiHandler;
    private static final int FLAG_UNUSED_4 = 4;

    /**
     * Redraws the route when a message arrives. It holds the activity only through a
     * WeakReference, so queued messages do not keep a destroyed activity reachable, and messages
     * that arrive after the activity is collected do nothing.
     */
    private static class RouteHandler extends Handler {

        private final WeakReference<RideActivity> activity;

        RouteHandler(RideActivity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            RideActivity mActivity = this.activity.get();
            if (mActivity != null) {
                // A what value of 1 (T, sent when showRoute gets reset true) makes drawRoute
                // center the camera even if the user moved it.
                mActivity.drawRoute(msg.what == 1);
            }
        }
    }

    private void moveCameraTo(LatLng latLng) {
        if (googleMap != null) {
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17));
        }
    }

    private void showCancellationFineSnackbar() {
        if (EasyApp.getInstance().getCancellationFine() > 0 && !isFineShown) {

            String formattedFine = CurrencyFormatter.format(EasyApp.getInstance().getCancellationFine(),
                    AreaManager.getInstance().getCurrentArea().currencySymbol);

            String fineMessage = String.format(getString(me.com.bravono.R.string.alert_notification_cancellation_fine_ride),formattedFine);

            final Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), fineMessage, 15000);
            snackbar.setAction("Close", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    snackbar.dismiss();
                }
            });
            ((TextView) snackbar.getView().findViewById(me.com.bravono.R.id.snackbar_text)).setMaxLines(5);
            snackbar.show();
            isFineShown = true;
        }
    }

    /**
     * Renders a view into a new ARGB_8888 bitmap of its current size. The background drawable is
     * drawn first, or solid white when there is none, and then the view itself. The view must
     * already be laid out, since its width and height set the bitmap size.
     */
    public static Bitmap captureViewBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable backgroundDrawable = view.getBackground();
        if (backgroundDrawable != null) {
            backgroundDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return bitmap;
    }

    private void handleInitialState(Bundle savedInstanceState){

        if (EasyApp.getInstance().rideSession.getCurrentRide(true) == null) {
            if(this.getIntent().getExtras()!=null && this.getIntent().getExtras().getParcelable("CURRENT_ORDER")!=null){

                MyOrderHistory myOrderHistory = getIntent().getExtras().getParcelable("CURRENT_ORDER");

                CrashReporter.createMessageReport("Ride Activity=OrderActivity").put("order.id",myOrderHistory.id).send();

                boolean isFromCheckout =  this.getIntent().getExtras().getBoolean("from_Checkout");

                Intent orderDetailsIntent = new Intent(this, OrderDetailsActivity.class);
                orderDetailsIntent.putExtra("CURRENT_ORDER",myOrderHistory);
                orderDetailsIntent.putExtra("from_Checkout",isFromCheckout);
                startActivity(orderDetailsIntent);
                finish();
            }else {

                CrashReporter.createMessageReport("Ride Activity=null Ride").put("Caller",this.getIntent().getClass()).send();
                RideManager.restoreState(savedInstanceState);
                RideRequest savedRideRequest = AppPreferences.getRideRequest();
                if (savedRideRequest != null) {
                    String state = savedRideRequest.rideState;
                    if (state != null) {
                        if (state.equalsIgnoreCase(RideState.IN_TRIP.toString())) {
                            EasyApp.getInstance().rideSession.setRide(AppPreferences.getRideRequest());
                        }
                    }
                }
                initViews();
                initPresenter(savedInstanceState);
                bindDoneButton();
            }
        } else {
            CrashReporter.createMessageReport("Ride Activity= Ride Flow").send();
            RideManager.restoreState(savedInstanceState);
            RideRequest savedRideRequest = AppPreferences.getRideRequest();
            if (savedRideRequest != null) {
                String state = savedRideRequest.rideState;
                if (state != null) {
                    if (state.equalsIgnoreCase(RideState.IN_TRIP.toString())) {
                        EasyApp.getInstance().rideSession.setRide(AppPreferences.getRideRequest());
                    }
                }
            }
            initViews();
            initPresenter(savedInstanceState);
            bindDoneButton();
        }
    }

    private void bindDoneButton() {
        btnDone.setOnClickListener(this::onDoneClicked);
    }

    /**
     * Called when user taps the "Done" button after changing pickup location.
     */
    private void onDoneClicked(View view) {
        // Undoes what showPinAndDone set up: the status fragment is unlocked, the fixed pin is
        // hidden and both buttons are removed.
        statusFragment.enableInteraction();
        mPinView.setVisibility(View.INVISIBLE);

        isMapCentered = true;
        mCenterMapButton.hide();

        btnDone.setVisibility(View.GONE);
        btnChangeDestination.setVisibility(View.GONE);

        // The camera target under the fixed pin becomes the new pickup through reverseGeocode and
        // presenter.changePickup.
        updateEtaPinAtCenter();
    }

    /**
     * Stores the map and installs a touch listener. It then defers onMapReady until the map has
     * loaded, so configureMapUi and the caller's callback run only on a loaded map.
     */
    private void setupMap(GoogleMap.OnMapLoadedCallback mapCallback, final GoogleMap mapReference){

        this.googleMap = mapReference;
        mapFragment.setMapTouchListener(new MapTouchWrapper.OnMapTouchListener() {
            @Override
            public void onMapReleased() {

            }

            @Override
            public void onMapTouched() {
                // Touches while gestures are disabled are ignored, so they neither show the center
                // button nor stop automatic centering.
                if (isMapInteractive) {
                    if (isMapCentered) {
                        mCenterMapButton.show();
                    }
                    isCameraUserMoved =true;
                }
            }
        });
        googleMap.setOnMapLoadedCallback(() -> onMapReady(mapCallback));
    }

    /**
     * Puts the map into passive mode through configureMapUi before handing control to the
     * presenter's callback, which may be null.
     */
    private void onMapReady(GoogleMap.OnMapLoadedCallback mapCallback) {
        configureMapUi();

        if (mapCallback != null) {
            mapCallback.onMapLoaded();
        }
    }

    /**
     * Runs from the layout listener set in showEtaPin, after mEtaPin has been laid out with its
     * new text. It snapshots the pin into a bitmap, removes both the old ETA and pickup markers,
     * and adds a new marker at center: as etaMarker for a destination, otherwise as pickupMarker.
     * It then detaches the listener so later layout passes add no more markers, and hides the
     * on-screen pin so only the map marker shows.
     */
    private void addEtaPinMarker(boolean isDestin, LatLng center) {
        pinDrawingView.setDrawingCacheEnabled(true);

        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(captureViewBitmap(mEtaPin));
        if(etaMarker!=null){
            etaMarker.remove();
            etaMarker = null;
        }
        if(pickupMarker!=null){
            pickupMarker.remove();
            pickupMarker = null;
        }
        if (isDestin) {
            etaMarker = googleMap.addMarker(new MarkerOptions().icon(bitmapDescriptor).position(center));
            etaMarker.setPosition(center);
        } else {
            pickupMarker = googleMap.addMarker(new MarkerOptions().icon(bitmapDescriptor).position(center));
        }

        pinDrawingView.setDrawingCacheEnabled(false);
        removeLayoutListener();
        mEtaPin.setVisibility(View.INVISIBLE);
    }

    /**
     * Looks up an address for a map point and, on success, makes it the new pickup through the
     * presenter. The returned address is given the exact requested coordinates, so the pickup sits
     * where the pin was rather than at the geocoder's match.
     */
    private void reverseGeocode(LatLng center) {
        geocoder.reverseGeocode(center.latitude, center.longitude, new AddressGeocoder.AddressCallback<Address, Throwable>() {
            @Override
            public void onSuccess(Address address) {
                me.com.bravono.models.Address model = me.com.bravono.models.Address.fromRideAddress(address);
                model.latitude = center.latitude;
                model.longitude = center.longitude;
                changePickup(AddressConverter.convert(model));
            }

            @Override
            public void onError(Throwable error) {
                // IllegalArgumentException failures are dropped silently. Any other failure
                // records the point's geohash in AreaManager and shows the route-update-failed
                // toast through onRouteUpdated(false).
                if (!(error instanceof IllegalArgumentException)) {
                    AreaManager.getInstance().setLastGeohash(GeoHash.encodeHash(center.latitude, center.longitude), false);
                    onRouteUpdated(false);
                }
            }
        });
    }

    /**
     * State for the pending pin snapshot. removeLayoutListener detaches the listener from the
     * observer it was added to, and does nothing when no snapshot is pending.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private View pinDrawingView;
    private ViewTreeObserver pinTreeObserver;
    private void removeLayoutListener() {
        if (layoutListener != null) {
            pinTreeObserver.removeOnGlobalLayoutListener(layoutListener);
            layoutListener = null;
        }
    }

    /**
     * Update the destination on map
     *
     * @param destination destination latlng
     * @param label eta in text
     * @param isDest whether the pin marks the destination
     */
    private void showEtaPin(LatLng destination, String label, boolean isDest) {

        // Skips the redraw while the pin is still on screen with a null or unchanged label, which
        // means a snapshot is still pending. Once addEtaPinMarker has hidden the pin, the same
        // label draws it again.
        if ((label == null || mEtaPinText.getText().equals(label)) && mEtaPin.getVisibility() == View.VISIBLE) {
            // don't bother
            return;
        }

        pinDrawingView = getWindow().getDecorView().getRootView();
        pinTreeObserver = mEtaPinText.getViewTreeObserver();

        mEtaPin.setVisibility(View.VISIBLE);


        // Destination pins get the destination background with white text; pickup pins get the
        // pickup background with black text.
        int color = isDest ? me.com.bravono.R.drawable.pin_destination : me.com.bravono.R.drawable.pin_pickup;
        int textColor = isDest ? me.com.bravono.R.color.white : me.com.bravono.R.color.default_black;
        mEtaPin.setBackgroundResource(color);
        // The "min" suffix appears only with a non-empty label.
        if(StringUtils.isEmpty(label)){
            mEtaPinMinLabelText.setText("");
        } else {
            mEtaPinMinLabelText.setText("min");
        }

        mEtaPinMinLabelText.setTextColor(getResources().getColor(textColor));
        mEtaPinText.setTextColor(getResources().getColor(textColor));
        mEtaPinText.setText(label);

        // Any earlier pending snapshot is dropped, so only the latest label and position become a
        // marker. The listener fires on the next layout pass, after the new text has been
        // measured.
        removeLayoutListener();
        layoutListener = () -> addEtaPinMarker(isDest, destination);
        pinTreeObserver.addOnGlobalLayoutListener(layoutListener);

    }

    /**
     * Replaces the previous polyline with a geodesic line through routePoints. It then centers the
     * camera unless the user moved it, and always centers when center is true, which is the reset
     * case from showRoute.
     */
    private void drawRoute(boolean center) {

        if (routePolyline != null) {
            routePolyline.remove();
            routePolyline = null;
        }

        routePolyline = googleMap.addPolyline(new PolylineOptions()
                .width(ROUTE_WIDTH)
                .addAll(routePoints)
                .color(getResources().getColor(me.com.bravono.R.color.map_route))
                .geodesic(true));

        if (!isCameraUserMoved || center) {
            centerMap();
        }
    }

    /**
     * Puts the map into passive mode: every gesture, the compass, the toolbar, the indoor picker
     * and the location button are off, and marker taps go to onMarkerClick. Only
     * enableMapInteraction turns scrolling and zooming back on. The padding of 150dp at the top
     * and 70dp at the bottom shrinks the region that camera moves, including centerMap's bounds,
     * fit into.
     */
    private void configureMapUi() {
        isMapInteractive = false;
        googleMap.getUiSettings().setCompassEnabled(false);
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        googleMap.getUiSettings().setIndoorLevelPickerEnabled(false);
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        googleMap.getUiSettings().setRotateGesturesEnabled(false);
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        googleMap.getUiSettings().setScrollGesturesEnabled(false);
        googleMap.getUiSettings().setZoomGesturesEnabled(false);
        googleMap.setOnMarkerClickListener(this);

        int topPadding = DialogUtils.dpToPx(this, 150);
        int bottomPadding = DialogUtils.dpToPx(this, 70);
        googleMap.setPadding(0, topPadding, 0, bottomPadding);
    }

    /**
     * Builds the presenter and starts it in a state chosen in this order: the state saved under
     * STATE_KEY when the activity is recreated, otherwise the EXTRA_INITIAL_STATE extra, which may
     * itself be null. isCancelButtonShown is read in initViews, so initViews must run first.
     */
    private void initPresenter(Bundle savedState) {

        presenter = new RidePresenter(this, new RideInteractor(), isCancelButtonShown);

        RideState savedStateRide = null;
        if (savedState != null) {
            savedStateRide = (RideState) savedState.getSerializable(STATE_KEY);
        }

        RideState initialState = savedStateRide != null ? savedStateRide
                : (RideState) getIntent().getSerializableExtra(EXTRA_INITIAL_STATE);

        boolean isTaxiArrived = getIntent().getBooleanExtra(EXTRA_TAXI_ARRIVED, false);
        // Tells the presenter that it is restoring after recreation rather than starting fresh.
        boolean isSaved = savedState != null;
        presenter.start(initialState, isTaxiArrived, isSaved);
    }

    /**
     * Inflates the layout, binds views, finds the four fragments and reads the intent flags, and
     * keeps the screen on while this window is shown. "From_history" opens a loading dialog that
     * hideLoading later closes. "showCancelButton" defaults to true, and false hides
     * hold-to-cancel.
     */
    private void initViews() {
        isFromDashboard = getIntent().getBooleanExtra(EXTRA_FROM_DASHBOARD, false);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(me.com.bravono.R.layout.activity_ride);
        ButterKnife.bind(this);

        statusFragment = (RideStatusFragment) getSupportFragmentManager().findFragmentById(me.com.bravono.R.id.fr_ride_status);
        estimateFragment = (RideEstimateFragment) getSupportFragmentManager().findFragmentById(me.com.bravono.R.id.fr_ride_estimate);
        radarFragment = (RadarFragment) getSupportFragmentManager().findFragmentById(me.com.bravono.R.id.fr_radar);
        cancelFragment = (CancellationFragment) getSupportFragmentManager().findFragmentById(me.com.bravono.R.id.fr_cancel);

        cancelFragment.setListener(this);
        cancelFragment.setFromDashboard(isFromDashboard);

        isFromHistory = getIntent().getBooleanExtra("From_history",false);

        isCancelButtonShown = getIntent().getBooleanExtra("showCancelButton",true);

        if(isFromHistory){
            showLoading();
        }

        if(!isCancelButtonShown){
            hideHoldToCancel();
        }



        // Created after binding, so messages from showRoute reach a RouteHandler tied to this
        // instance.
        uiHandler = new RouteHandler(this);
        isFineShown = false;
    }

    /**
     * The camera target is the map point under the centered pin. Without a map there is nothing to
     * read, and the call does nothing.
     */
    private void updateEtaPinAtCenter() {
        if (googleMap == null) {
            return;
        }

        LatLng position = googleMap.getCameraPosition().target;
        reverseGeocode(position);
    }

    private void saveLastLocation(LatLng latLng){
        AppPreferences2.saveLastLocation(latLng);
    }

    private void changeDestination(final me.com.bravono.models.Address address) {
        presenter.changeDestination(address);
    }

    private void changePickup(final me.com.bravono.models.Address address) {
        presenter.changePickup(address);
    }

    /**
     * Lets the presenter run code on the thread that created handler.
     */
    @Override
    public void postToUi(Runnable r) {
        handler.post(r);
    }

    /**
     * Creates a new map fragment centered on gps at zoom 14 and swaps it into map_container,
     * replacing any earlier one. The map is passed to setupMap asynchronously, so googleMap and
     * the map-dependent view methods are usable only after that callback.
     */
    @Override
    public void showMapFragment(LatLng gps, GoogleMap.OnMapLoadedCallback mapCallback) {
        GoogleMapOptions options = new GoogleMapOptions();
        options.camera(new CameraPosition(gps, 14.0F, 0.0F, 0.0F));
        mapFragment = TouchableMapFragment.newInstance(options);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(me.com.bravono.R.id.map_container, mapFragment);
        transaction.commit();
        mapFragment.getMapAsync(map -> setupMap(mapCallback, map));
    }

    @Override
    public void openLocationSettings() {
        PermissionHelper.openLocationSettings(this);
    }

    /**
     * Hands the request to ConfirmAddressActivity with the payment-and-promotions flag set. It
     * finishes this screen so that back does not return to it.
     */
    @Override
    public void openConfirmAddress(RideRequest rideRequest) {

        final Bundle extras = new Bundle();
        extras.putBoolean("me.com.bravono.extra.OPEN_PAYMENT_AND_PROMOTIONS", true);
        extras.putParcelable(EXTRA_RIDE_REQUEST, rideRequest);
        final Intent intent = new Intent(this, ConfirmAddressActivity.class);
        intent.putExtras(extras);
        startActivity(intent);
        finish();
    }

    @Override
    public void showPreAuthError() {
        // Cleared first so that a replay from onPostResume shows the dialog once. If the screen is
        // not resumed, the flag is set again and the dialog waits for the next onPostResume; its
        // button returns DIALOG_ACTION_5.
        hasPendingDialog = false;
        if(isResumed) {
            final ErrorDialogFragment errorDialog = ErrorDialogFragment.newInstance(me.com.bravono.R.string.dialog_attention, me.com.bravono.R.string.pre_auth_failed_error);
            errorDialog.setCancelable(false);
            errorDialog.showWithAction(getSupportFragmentManager(), errorDialog.getClass().getName(), DIALOG_ACTION_5);
        }else
            hasPendingDialog = true;
    }

    /**
     * Removes every marker and the route and resets the map to passive mode. After this call
     * centerMap falls back to the device location.
     */
    @Override
    public void clearMapOverlays() {
        if (destinationMarker != null) {
            destinationMarker.remove();
            destinationMarker = null;
        }

        if (etaMarker != null) {
            etaMarker.remove();
            etaMarker = null;
        }

        if (pickupMarker != null) {
            pickupMarker.remove();
            pickupMarker = null;
        }

        if (routePoints != null && routePoints.size() > 0) {
            routePoints.clear();
        }

        if (routePolyline != null) {
            routePolyline.remove();
            routePolyline = null;
        }

        configureMapUi();
    }

    /**
     * The time is stored per customer id, so getSavedTripTime returns it only for the same
     * customer.
     */
    @Override
    public void saveTripTime(long milis) {
        AppPreferences2.saveTripTime(EasyApp.getInstance().rideSession.getCustomer().id, milis);
    }

    /**
     * The dialog cannot be cancelled; its button returns DIALOG_ACTION_3, which retries.
     */
    @Override
    public void showOutOfAreaDialog() {
        final ErrorDialogFragment errorDialog = ErrorDialogFragment.newInstance(me.com.bravono.R.string.unavailable_service, me.com.bravono.R.string.search_taxi_error_out_area);
        String dialogName = errorDialog.getClass().getName();
        errorDialog.setCancelable(false);
        errorDialog.showWithAction(getSupportFragmentManager(), dialogName, DIALOG_ACTION_3);
    }

    @Override
    public boolean isEstimateVisible() {
        return estimateFragment.isEstimateVisible();
    }

    @Override
    public void openMessages() {
        startActivity(new Intent(this, MessageActivity.class));
    }

    /**
     * True only after showRoute has received at least one position, and until clearMapOverlays
     * empties the list.
     */
    @Override
    public boolean hasRoutePoints() {
        return routePoints != null && routePoints.size() > 0;
    }

    @Override
    public void showShortToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Dismissing with state loss allowed works even after onSaveInstanceState; the field is nulled
     * so the dialog is not dismissed twice.
     */
    @Override
    public void dismissCarServiceDialog() {
        if (carServiceDialog != null) {
            carServiceDialog.dismissAllowingStateLoss();
            carServiceDialog = null;
        }
    }

    /**
     * Dialogs here are added with commitAllowingStateLoss, so a presenter callback that arrives
     * after onSaveInstanceState still shows them instead of throwing. Such a dialog may not be
     * restored if the activity is then recreated.
     */
    @Override
    public void showConfirmDialog() {
        final ConfirmDialog dialog = new ConfirmDialog();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(dialog, null);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void resetRequest() {
        presenter.resetRequest();
    }

    /**
     * The dialog cannot be cancelled; its button returns DIALOG_ACTION_1, which retries.
     */
    @Override
    public void showAddressNotFoundDialog() {

        final ErrorDialogFragment errorDialog = ErrorDialogFragment.newInstance(me.com.bravono.R.string.address_not_found, me.com.bravono.R.string.search_taxi_error_address);
        errorDialog.setCancelable(false);
        errorDialog.showWithAction(getSupportFragmentManager(), errorDialog.getClass().getName(), DIALOG_ACTION_1);
    }

    /**
     * The driver's name is formatted into the title. The reference is kept so that
     * dismissCarServiceDialog can close it.
     */
    @Override
    public void showWaitingDriverDifferentAlert(String name) {
        final String title = getString(me.com.bravono.R.string.waiting_driver_different_alert_title, name);
        final String subtitle = getString(me.com.bravono.R.string.waiting_driver_different_alert_message);
        final String actionText = getString(me.com.bravono.R.string.got_it);

        carServiceDialog = CarServiceAlertDialog.newInstance(title, subtitle, actionText);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(carServiceDialog, null);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void showInfoDialog(String message) {
        final InfoDialog infoDialog = InfoDialog.newInstance(message);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(infoDialog, null);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public long getSavedTripTime() {
        return AppPreferences2.getTripTime(EasyApp.getInstance().rideSession.getCustomer().id);
    }

    @Override
    public long calculateDuration(long startTimestamp, long endTimestamp) {
        return CurrencyFormatter.timeBetween(startTimestamp, endTimestamp);
    }

    /**
     * A null position is reported and ignored. An existing pickup marker is only moved and keeps
     * its current icon, which may be the ETA snapshot from addEtaPinMarker; otherwise a new marker
     * with the standard pickup icon is added.
     */
    @Override
    public void showPickupMarker(LatLng position) {
        if (position == null) {
            CrashReporter.createMessageReport("Trying to set marker when position is null").send();
            return;
        }

        if (pickupMarker != null) {
            pickupMarker.setPosition(position);
        } else {
            MarkerOptions options = new MarkerOptions();
            options.position(position);
            options.icon(BitmapDescriptorFactory.fromBitmap(MarkerIconProvider.getInstance().getPickupIcon()));

            pickupMarker = googleMap.addMarker(options);
        }
    }

    /**
     * The marker kept in destinationMarker uses the car icon for category_id, and CarsUpdatedEvent
     * later swaps that icon. Each position is also saved as the last location. A rotation of 0
     * skips setRotation, so the previous rotation stays. The camera is centered unless the user
     * has moved it.
     */
    @Override
    public void showDestinationMarker(LatLng position, String category_id, int rotation) {
        saveLastLocation(position);
        if (destinationMarker != null) {
            destinationMarker.setPosition(position);
        } else {
            MarkerOptions options = new MarkerOptions();
            options.position(position);
            options.icon(BitmapDescriptorFactory.fromBitmap(MarkerIconProvider.getInstance().getCarIcon(category_id)));

            destinationMarker = googleMap.addMarker(options);
        }

        if(rotation !=0)
            destinationMarker.setRotation(rotation);

        if (!isCameraUserMoved)
            centerMap();
    }

    /**
     * Converts positions into a fresh LatLng list and queues the drawing on uiHandler. A null or
     * empty list is ignored and leaves the previous route on screen. reset maps to message T,
     * which makes drawRoute center the camera even after the user moved it.
     */
    @Override
    public void showRoute(List<Position> positions, boolean reset) {

        if (positions == null || positions.isEmpty()) {
            return;
        }

        routePoints = new ArrayList<>();
        for (Position pos : positions) {
            routePoints.add(new LatLng(pos.getLatitude(), pos.getLongitude()));
        }

        uiHandler.sendEmptyMessage(reset ? T : S);
    }

    /**
     * Posts SearchDialogEvent(true) to other subscribers before showing the dialog. The reference
     * is kept so that dismissSearchAndFinish can close it.
     */
    public void showCancelSearchDialog() {
        EventBus.getDefault().post(new SearchDialogEvent(true));

        searchDialog = new SearchDialog();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(searchDialog, null);
        transaction.commitAllowingStateLoss();
    }

    /**
     * CLEAR_TOP with SINGLE_TOP returns to an existing RideRequestFlowActivity in the task and
     * removes the activities above it, instead of stacking a new one. This screen then finishes.
     * close, onBackPressed and onCloseButtonClick use the same pattern.
     */
    @Override
    public void openRequestFlow() {
        Intent intent = new Intent(RideActivity.this, RideRequestFlowActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void showReOfferDialog(String carType) {
        reOfferDialog = ReOfferRideAlertDialog.createForService(carType);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(reOfferDialog, null);
        transaction.commitAllowingStateLoss();
    }

    /**
     * The status fragment is told about every state. Only WAITING_DRIVER and IN_TRIP trigger extra
     * work here, and both hide the change-destination button.
     */
    @Override
    public void onRideStateChanged(RideState rideState) {

        if(statusFragment != null) {
            statusFragment.showState(rideState);
        }

        switch (rideState) {
            case WAITING_DRIVER:
                presenter.onWaitingDriver();
                btnChangeDestination.setVisibility(View.GONE);
                break;
            case IN_TRIP:
                // Entering a trip clears the stored ride state and records the customer id. It
                // also resets the stored ride distance and the cancellation fine to 0 and starts
                // TripTracker's trip.
                AppPreferences2.clearRideState();
                btnChangeDestination.setVisibility(View.GONE);

                AppPreferences2.saveCustomerId(EasyApp.getInstance().rideSession.getCustomer().id);
                AppPreferences2.setRideDistance(0);
                EasyApp.getInstance().setCancellationFine(0);
                TripTracker.getInstance().onTripStarted();
                break;
        }
    }

    /**
     * Only scrolling and zooming are toggled here; the other gestures stay as configureMapUi left
     * them. googleMap must already be set.
     */
    @Override
    public void disableMapInteraction() {
        isMapInteractive = false;
        googleMap.getUiSettings().setScrollGesturesEnabled(false);
        googleMap.getUiSettings().setZoomGesturesEnabled(false);
    }

    @Override
    public void onReofferRequested() {
        dismissReOfferDialog();
    }

    @Override
    public void enableMapInteraction() {
        isMapInteractive = true;
        googleMap.getUiSettings().setScrollGesturesEnabled(true);
        googleMap.getUiSettings().setZoomGesturesEnabled(true);
    }

    private void onRideDataUpdated() {
    }

    /**
     * Returning true consumes every marker tap, so the map opens no info window and does not move
     * the camera.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return true;
    }

    /**
     * The stored ride state is cleared before the dialog is shown.
     */
    @Override
    public void showRideInfoDialog() {

        AppPreferences2.clearRideState();
        final RideInfoDialog dialog = new RideInfoDialog();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(dialog, null);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void showLongToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_LONG).show();
    }

    /**
     * Each call creates a new dialog and stores it in progressDialog, and hideLoading dismisses
     * the one stored last.
     */
    @Override
    public void showLoading() {
        progressDialog = ProgressDialogs.create(this, getString(me.com.bravono.R.string.user_info_loading));
        progressDialog.show();
    }

    @Override
    public void startRadar() {
        radarFragment.showRadar();
    }

    @Override
    public void stopRadar() {
        radarFragment.hideRadar();
    }

    @Override
    public void startActivityOf(Class activity) {
        startActivity(new Intent(this, activity));
    }

    @Override
    public void hideLoading() {
        DialogUtils.dismiss(progressDialog);
    }

    /**
     * A value of exactly 0 shows the free-ride text. Other values are formatted with the current
     * area's currency symbol.
     */
    @Override
    public void showFareEstimate(float value) {
        if (value == 0) {
            estimateFragment.setFareEstimate(getString(me.com.bravono.R.string.estimate_free_ride));
        } else {
            Area area = AreaManager.getInstance().getCurrentArea();
            estimateFragment.setFareEstimate(AppUtils.formatPrice(true, area.currencySymbol, value));
        }
    }

    @Override
    public void onConfirmClicked() {
        presenter.confirm();
    }

    /**
     * A screen opened from the dashboard returns to the request flow; otherwise it just finishes
     * back to its caller. DIALOG_ACTION_4 also ends up here.
     */
    @Override
    public void close() {
        if (isFromDashboard) {
            Intent intent = new Intent(this, RideRequestFlowActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        } else {
            finish();
        }
    }

    @Override
    public void startActivityAndFinish(Class activity) {
        startActivityOf(activity);
        finish();
    }

    /**
     * Codes 1 (address not found) and 3 (out of area) retry, 2 (connection) reconnects, 4 (generic
     * error) closes, and 5 (pre-auth) reports the failure. Other codes are ignored.
     */
    @Override
    public void onDialogAction(int actionId, Bundle extras) {
        switch (actionId) {
            case DIALOG_ACTION_1:
                presenter.retry();
                break;
            case DIALOG_ACTION_2:
                // Cleared before reconnecting, so a further connection failure can show a new
                // dialog.
                isConnectionErrorShown = false;
                presenter.reconnect();
                break;
            case DIALOG_ACTION_3:
                presenter.retry();
                break;
            case DIALOG_ACTION_4:
                close();
                break;
            case DIALOG_ACTION_5:
                presenter.onPreAuthFailed();
                break;
        }
    }

    @Override
    public void showHoldToCancel() {
        cancelFragment.setHoldToCancelVisible(true);
    }

    @Override
    public void onCancelRequestSucceeded() {
        finish();
    }

    @Override
    public void showRouteLength(String message) {
        estimateFragment.setRouteLength(message);
    }

    @Override
    public void onBookingConfirmed() {
        presenter.confirmBooking();
    }

    /**
     * etaText goes to the estimate fragment and pinText onto the map pin, which uses destination
     * styling. The camera is centered when the user has not moved it or reset is true.
     */
    @Override
    public void showDestinationPin(LatLng position, String etaText, String pinText, boolean reset) {
        estimateFragment.setEta(etaText);
        showEtaPin(position, pinText, true);
        if (!isCameraUserMoved || reset) {
            centerMap();
        }
    }

    @Override
    public void showCallTaxiError() {
        Toast.makeText(this, me.com.bravono.R.string.call_taxi_connection_error, Toast.LENGTH_SHORT).show();
    }

    /**
     * The arguments are used the other way round from showDestinationPin: rangeText goes to the
     * estimate fragment and etaText onto the pickup-styled pin.
     */
    @Override
    public void showPickupPin(LatLng position, String etaText, String rangeText, boolean reset) {
        estimateFragment.setEta(rangeText);
        showEtaPin(position, etaText, false);
        if (!isCameraUserMoved || reset) {
            centerMap();
        }
    }

    @Override
    public String getRideRequestOrigin() {
        return getIntent().getStringExtra(EXTRA_RIDE_REQUEST_ORIGIN);
    }

    @Override
    public void hideHoldToCancel() {
        cancelFragment.setHoldToCancelVisible(false);
    }

    @Override
    public void dismissTaxiArrivedDialog() {
        if (taxiArrivedDialog != null) {
            taxiArrivedDialog.dismissAllowingStateLoss();
            taxiArrivedDialog = null;
        }
    }

    /**
     * Returns null when the intent carries no request extra.
     */
    @Override
    public RideRequest getRideRequestExtra() {
        if (getIntent().hasExtra(RideActivity.EXTRA_RIDE_REQUEST)) {
            return getIntent().getParcelableExtra(RideActivity.EXTRA_RIDE_REQUEST);
        }
        return null;
    }

    /**
     * At most one dialog is shown until dismissTaxiArrivedDialog clears the field.
     */
    @Override
    public void showTaxiArrivedDialog() {
        if (taxiArrivedDialog == null) {

            taxiArrivedDialog = TaxiArrivedDialog.newInstance(getString(me.com.bravono.R.string.notification_taxi_arrived_title));
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(taxiArrivedDialog, null);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Moves the camera without changing the zoom, and does nothing when the map or the point is
     * missing.
     */
    @Override
    public void animateCameraTo(LatLng center) {
        if (googleMap != null && center != null) {
            googleMap.animateCamera(CameraUpdateFactory.newLatLng(center));
        }
    }

    /**
     * Its button returns DIALOG_ACTION_4, which closes the screen.
     */
    @Override
    public void showErrorDialog(String title, String message) {
        final ErrorDialogFragment errorDialog = ErrorDialogFragment.withText(title, message);
        errorDialog.showWithAction(getSupportFragmentManager(), errorDialog.getClass().getName(), DIALOG_ACTION_4);
    }

    @Override
    public void dismissReOfferDialog() {
        if (reOfferDialog != null) {
            reOfferDialog.dismissAllowingStateLoss();
            reOfferDialog = null;
        }
    }

    /**
     * Timeouts, retry buttons and the location-permission flow all restart the request through
     * presenter.retry.
     */
    @Override
    public void onTimeout() {
        presenter.retry();
    }

    @Override
    public void onCancelHoldConfirmed() {
        presenter.cancelRequest();
    }

    @Override
    public void onRetryRequested() {
        presenter.retry();
    }

    /**
     * -1 hides the fine. Any other value, including 0, is passed to the fragment to be shown.
     */
    @Override
    public void updateCancellationFine(int fine) {
        if (fine == -1) {
            cancelFragment.setFineVisible(false);
        } else {
            cancelFragment.setFine(fine);
        }
    }

    @Override
    public void onRetryClicked() {
        presenter.retry();
    }

    /**
     * Starts pickup adjustment: the status fragment is locked and the fixed center pin and Done
     * are shown. The user pans the map, and onDoneClicked reads the camera target. Scrolling stays
     * off until enableMapInteraction is called.
     */
    @Override
    public void showPinAndDone() {
        statusFragment.disableInteraction();

        mPinView.setVisibility(View.VISIBLE);


        isMapCentered = true;
        mCenterMapButton.hide();

        btnDone.setVisibility(View.VISIBLE);
        btnChangeDestination.setVisibility(View.GONE);
    }

    /**
     * Retries, and also opens this app's system settings page so the permission can be granted
     * there.
     */
    @Override
    public void onLocationPermissionDenied() {
        presenter.retry();
        SettingsNavigatorKt.openAppSettings(this);
    }

    @Override
    public void showDestinationAddress(String address) {
        estimateFragment.setDestinationAddress(address);
    }

    /**
     * On success the status fragment is refreshed from the session's current ride; on failure a
     * long toast is shown.
     */
    @Override
    public void onRouteUpdated(boolean success) {
        if(!success){
            Toast.makeText(this, getResources().getString(me.com.bravono.R.string.ride_route_update_failed_error), Toast.LENGTH_LONG).show();
        }else {
            statusFragment.showRideRequest(EasyApp.getInstance().rideSession.getCurrentRide(true));
        }
    }

    /**
     * Closes the search dialog if one was shown, then finishes in either case.
     */
    @Override
    public void dismissSearchAndFinish() {
        if (searchDialog != null) {
            searchDialog.dismiss();
        }

        finish();
    }

    /**
     * Shows at most one connection dialog at a time; its button returns DIALOG_ACTION_2.
     */
    @Override
    public void showConnectionError() {
        if (!isConnectionErrorShown) {
            isConnectionErrorShown = true;

            final ErrorDialogFragment errorDialog = ErrorDialogFragment.withMessage(me.com.bravono.R.string.search_taxi_error_connection);
            errorDialog.showWithAction(getSupportFragmentManager(), errorDialog.getClass().getName(), DIALOG_ACTION_2);
        }
    }

    /**
     * The address chosen in RideSelectAddressActivity is converted and passed to
     * presenter.changeDestination. Cancelled results are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null && requestCode == REQUEST_CODE_CHANGE_DESTINATION) {

            changeDestination(AddressConverter.convert(RideSelectAddressActivity.getAddressFromResult(data)));
        }
    }

    /**
     * Back never returns to the previous screen; it always goes to the request flow.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(RideActivity.this, RideRequestFlowActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * The chosen address comes back through onActivityResult with REQUEST_CODE_CHANGE_DESTINATION.
     */
    @OnClick(me.com.bravono.R.id.btn_change_destination)
    void onChangeDestinationClick() {
        RideSelectAddressActivity.startForDropoff(this, REQUEST_CODE_CHANGE_DESTINATION);
    }

    @OnClick(me.com.bravono.R.id.btn_close)
    public void onCloseButtonClick(View view) {
        Intent intent = new Intent(this, RideRequestFlowActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Marks the ride session inactive before the presenter starts. delayedTask, run 3000 ms later,
     * then refreshes only if something has set the session active again in the meantime.
     * RideManager state is restored before the views and the presenter are built.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EasyApp.getInstance().rideSession.active = false;
        RideManager.restoreState(savedInstanceState);
        initViews();
        initPresenter(savedInstanceState);
        bindDoneButton();
        mainHandler.postDelayed(delayedTask, 3000);
    }

    /**
     * Removes the pending delayed refresh before destroying the presenter, so the refresh cannot
     * call a destroyed presenter.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mainHandler.removeCallbacks(delayedTask);
        presenter.destroy();
    }

    /**
     * Location updates arrive only between onStart and onStop, while this activity is registered,
     * and are forwarded to the presenter.
     */
    @Subscribe
    public void onEvent(LocationUpdateEvent event) {
        presenter.onLocationChanged(event);
    }

    @Subscribe
    public void onEvent(CarStateEvent event) {
        presenter.onCarStateChanged(event.getCarState());
    }

    @Subscribe
    public void onEvent(BravoNoStateEvent event) {
        onRideDataUpdated();
    }

    @Subscribe
    public void onEventMainThread(ShowSearchDialogEvent event) {
        if (event.show) {
            showCancelSearchDialog();
        }
    }

    /**
     * Refreshes the icon of the car marker with the presenter's current icon, if that marker
     * exists.
     */
    @Subscribe
    public void onEvent(CarsUpdatedEvent event) {
        if (destinationMarker != null) {
            destinationMarker.setIcon(presenter.getCarIcon());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Clears the shared resumed flag so that pre-auth dialogs are deferred while paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
        presenter.pause();
    }

    /**
     * Replays a pre-auth error dialog that was requested while paused. It runs here, after the
     * fragments have resumed, so that showing a fragment dialog is allowed.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        if(hasPendingDialog)
            showPreAuthError();
    }

    /**
     * After resuming the presenter, takes any sticky CarStateEvent posted while the screen was
     * away.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
        presenter.resume();
        if (AppPreferences2.getRideStatusCode() >= 0) {
            onRideDataUpdated();
        }

        // Consume a sticky car state event that arrived while the screen was not active
        CarStateEvent event = EventBus.getDefault().getStickyEvent(CarStateEvent.class);
        if (event != null) {
            // The event is forwarded only when the presenter has a state other than IN_TRIP. It is
            // removed in either case, so it is not handled again.
            if(presenter.getState() != null && !presenter.getState().equals(RideState.IN_TRIP))
                presenter.onCarStateChanged(event.getCarState());
            EventBus.getDefault().removeStickyEvent(event);
        }

    }

    /**
     * Both states are written before super stores the bundle; initPresenter reads STATE_KEY back
     * on recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        RideManager.saveState(outState);
        outState.putSerializable(STATE_KEY, presenter.getState());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDialogDismissed() {
    }

    @Override
    public void onDialogShown() {
    }

    @Override
    public String getScreenName() {
        return "Ride";
    }
}
