/*
 * Runs the live tracking screen for one delivery order. It shows a map with pickup, destination,
 * driver, tracking and nearby-car markers and a route line, together with a status header, driver
 * details, cancel controls and dialogs. onCreate reads the order history and the open-chat flag
 * from the arguments. onCreateView binds the views, starts the OrderTrackingPresenter and shows a
 * loading dialog that the first order update dismisses. The presenter then pushes changes through
 * the contract methods, which share the marker fields, the car-marker map and the
 * needsCameraUpdate and mapInteractive flags. Route redraws go through MessageHandler, and car
 * animations run as steps on their own handler. The host activity must implement
 * TrackOrderListener, which receives order, cancel, route and loading changes.
 */
package me.com.bravono.orderdelivery.presentation.historyAndTracking.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.github.davidmoten.geo.GeoHash;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import xmap.XMap;
import xmap.XMapFragment;
import xmapmodel.XMarker;
import xmapmodel.XPath;
import xmapmodel.XPolyline;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import me.com.bravono.R;
import me.com.bravono.application.EasyApp;
import me.com.bravono.domain.managers.AreaManager;
import me.com.bravono.domain.ride.model.Position;
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker;
import me.com.bravono.data.services.icons.CarMarkerIconCache;
import me.com.bravono.infrastructure.preferences.AppPreferences2;
import me.com.bravono.infrastructure.service.location.LocationTrackingService;
import me.com.bravono.infrastructure.service.utils.MarkerAnimator;
import me.com.bravono.infrastructure.service.utils.core.DialogUtils;
import me.com.bravono.infrastructure.service.utils.core.StringUtils;
import me.com.bravono.orderdelivery.model.MyOrderHistory;
import me.com.bravono.orderdelivery.model.OrderAroundCar;
import me.com.bravono.orderdelivery.model.OrderChat;
import me.com.bravono.orderdelivery.model.OrderDelivery;
import me.com.bravono.orderdelivery.model.OrderDriver;
import me.com.bravono.orderdelivery.presentation.chat.MessageOrderDeliveryActivity;
import me.com.bravono.orderdelivery.presentation.historyAndTracking.OrderStates;
import me.com.bravono.orderdelivery.presentation.historyAndTracking.contract.OrderTrackingContract;
import me.com.bravono.orderdelivery.presentation.historyAndTracking.data.OrderHistoryModel;
import me.com.bravono.orderdelivery.presentation.historyAndTracking.dialogs.CancelOrderDialog;
import me.com.bravono.orderdelivery.presentation.historyAndTracking.dialogs.OrderCancelFailedDialog;
import me.com.bravono.orderdelivery.presentation.historyAndTracking.dialogs.OrderCanceledDialog;
import me.com.bravono.orderdelivery.presentation.historyAndTracking.dialogs.OrderConfirmDialog;
import me.com.bravono.orderdelivery.presentation.historyAndTracking.presenter.OrderTrackingPresenter;
import me.com.bravono.presentation.shared.dialogs.ErrorDialog;
import me.com.bravono.presentation.ride.request.radar.RadarFragment;
import me.com.bravono.presentation.shared.widgets.CircleTransform;
import me.com.bravono.presentation.shared.widgets.HoldToCancelView;
import me.com.bravono.presentation.shared.widgets.core.ProgressDialogs;
import me.com.bravono.v2.ui.history.activities.HistoryActivity;

/**
 * Fragment to display rider order history details with map
 */
public class TrackOrderDetailsMapFragment extends Fragment implements OrderTrackingContract.View, XMap.OnMarkerClickListener,
        HoldToCancelView.OnCancelListener, OrderCanceledDialog.OrderCanceledDialogListener,
        OrderConfirmDialog.OrderConfirmDialogListener, OrderCancelFailedDialog.OrderCancelFailedDialogListener,
        OrderActiveStateFragment.SlideDownListener, CancelOrderDialog.CancelOrderDialogListener {

    /**
     * String keys that choose the title and button texts of the cancel confirmation built in
     * showCancelConfirmDialog.
     */
    public interface CancelReason {
        String IN_BIDING_STATE = "IN_BIDING";
        String BEFORE_BIDING_STATE = "BEFORE_BIDING";
        String AFTER_BIDING_STATE = "AFTER_BIDING";
    }

    /**************************** CONSTANTS ************************************/
    public static final String ORDER_HISTORY_KEY = "order_history";
    private static final int NO_REQUEST = 0;
    private static final int ONE = 1;
    /**
     * Request code passed with the connection error dialog in showConnectionError.
     */
    private static final int ERROR_DIALOG_REQUEST = 2;
    /**
     * Width given to the route polyline in redrawRoute.
     */
    private static final float ROUTE_WIDTH = 8f;
    /**
     * Request code passed with the rating dialog in showRatingDialog.
     */
    private static final int FOUR = 4;
    /**
     * Argument key for the flag that opens the driver chat as soon as the map has loaded.
     */
    public static final String MESSAGE_SCREEN_OPEN_KEY = "is_message_screen_open";

    /************************** END CONSTANTS **********************************/
    private RadarFragment radarFragment;

    /**
     * ButterKnife fills these package-visible fields in onCreateView and unbind in onDestroyView
     * sets them back to null, so code that can run outside that window checks them for null first.
     */
    @BindView(R.id.iv_driver_photo)
    ImageView ivDriverPhoto;

    @BindView(R.id.txt_driver_name)
    TextView txtDriverName;

    @BindView(R.id.txt_driver_car_make)
    TextView txtDriverCarMake;

    @BindView(R.id.txt_driver_car_model)
    TextView txtDriverCarModel;

    /**
     * Set to 90% opacity in onCreateView.
     */
    @BindView(R.id.rl_header_view)
    RelativeLayout rlStatusBarHeaderView;

    /**
     * Shown for the accepted, arrived and picked-up states and hidden for delivered, not
     * delivered, not picked up and cancelled, in updateStatus.
     */
    @BindView(R.id.rl_driver_control)
    RelativeLayout rlDriverControl;

    @BindView(R.id.iv_call_driver)
    ImageView ivCallDriver;

    @BindView(R.id.iv_msg_driver)
    ImageView ivMsgDriver;

    /**
     * Becomes visible when the user drags the map while it is interactive, and hidden again by
     * fitMapToMarkers.
     */
    @BindView(R.id.center_map_button)
    FloatingActionButton mCenterMapButton;

    /**
     * Banner shown or hidden by updateStatusMessage according to the order's last event.
     */
    @BindView(R.id.ly_order_status)
    RelativeLayout rlOrderStatus;

    @BindView(R.id.txt_message)
    TextView txtMessage;

    @BindView(R.id.iv_slide_up)
    ImageView ivSlideUp;

    /**
     * Hidden whenever the latest order has no driver.
     */
    @BindView(R.id.rl_driver_info)
    RelativeLayout rlDriverInfo;

    @BindView(R.id.rl_message_container)
    RelativeLayout rlMessageContainer;

    @BindView(R.id.tv_status_message)
    TextView tvStatusMessage;


    /*******************************VARIABLES**************************************/
    // MAP
    private FragmentActivity activity;
    /**
     * Set to the host activity in onCreate and used for resources, padding conversion and toasts.
     */
    private Context context;
    private XMarker destinationMarker;
    private XMarker driverMarker;
    /**
     * Route points from the latest setRoutePositions call; they are drawn as routePolyline and
     * included in the camera bounds of fitMapToMarkers.
     */
    private XPath routeLine;
    /**
     * Polyline on the map for routeLine; each redraw removes it and adds a new one.
     */
    private XPolyline routePolyline;
    private XMap map;
    Unbinder unbinder;
    private XMarker trackMarker;

    /**
     * Becomes true after the first order update saves the origin geohash, so later updates only
     * save it again when AreaManager has no current area.
     */
    private boolean geoSent = false;
    protected Dialog loadingDialog;
    /**
     * False for orders opened as DELIVERED or NOTALLOCATED, which keeps the center-map button
     * hidden even when the user pans.
     */
    private boolean centerMapButtonEnabled = true;
    private OrderDelivery order;
    /**
     * Makes the connection error dialog appear at most once for each fragment instance.
     */
    private boolean hasShownConnectionError;
    private XMarker pickupMarker;
    /**
     * Runs the runnables the presenter hands over through postOnMain.
     */
    private Handler mainHandler = new Handler();
    /**
     * Car markers keyed by the car objects, so matching a new list against existing markers
     * depends on OrderAroundCar's equals and hashCode.
     */
    private Map<OrderAroundCar, XMarker> carMarkers = new HashMap<>();
    private MyOrderHistory orderHistory;
    private HoldToCancelView holdToCancelView;
    private OrderActiveStateFragment statusFragment;
    /**
     * Runs the car animation steps; updateCarMarkers clears every pending step before it places
     * the cars again.
     */
    private final Handler handler = new Handler();


    /**
     * Adds a marker at the car position, rotated to its heading and not flat. Before the map has
     * loaded it returns null, so callers must check the result.
     */
    private XMarker createCarMarker(OrderAroundCar car) {
        if (map != null) {
            return map.addMarker(map.markerOptions()
                    .position(new LatLng(car.position.getLatitude(), car.position.getLongitude()))
                    .icon(R.drawable.icon_easyplus,getContext())
                    .rotation(car.heading).flat(false));
        }
        return null;
    }

    private void animateCarMarker(OrderAroundCar car, XMarker marker) {
        // The marker is placed at an offset point taken from the marker's previous state first;
        // the animator then moves it to the car's reported position.
        LatLng crossFrom = car.getOffsetPosition(marker.getRotation());
        marker.setPosition(crossFrom);
        // The animator holds only the target point; animateMarkerStep pulls it along from the
        // marker's current position.
        MarkerAnimator animator = new MarkerAnimator(new LinearInterpolator(),
                new LatLng(car.position.getLatitude(), car.position.getLongitude()));
        // The runnable passes itself so that animateMarkerStep can post the same runnable again
        // for the next frame.
        handler.post(new Runnable() {
            @Override
            public void run() {
                animateMarkerStep(this, animator, marker);
            }
        });
    }

    /**
     * Animates a marker that is already on the map, starting from its current position instead of
     * an offset point.
     */
    private void animateCarToPosition(OrderAroundCar car, XMarker marker) {
        MarkerAnimator animator = new MarkerAnimator(new LinearInterpolator(),
                new LatLng(car.position.getLatitude(), car.position.getLongitude()));
        handler.post(new Runnable() {
            @Override
            public void run() {
                animateMarkerStep(this, animator, marker);
            }
        });
    }


    /**
     * One animation frame: moves the marker to the animator's next point and, while the animator
     * reports more steps from that new point, posts the same runnable again after 100 ms.
     */
    private void animateMarkerStep(Runnable runnable, MarkerAnimator animator, XMarker marker) {
            marker.setPosition(animator.interpolate(marker.getPosition()));
            if(animator.hasMoreSteps(marker.getPosition())) {
                handler.postDelayed(runnable, 100);
            }

    }

    @Override
    public void onOrderUpdated(OrderDelivery order) {
        // Null orders are ignored, and so are updates that arrive after the activity is finishing
        // or the view is gone.
        if (order != null) {
        	if (getActivity() == null || getActivity().isFinishing() || getView() == null){
        		return;
        	}
        	// Saves the geohash of the order origin the first time, or whenever there is no
        	// current area. The same branch dismisses the loading dialog shown in onCreateView, so
        	// the first usable update ends the loading state.
        	if (AreaManager.getInstance().getCurrentArea() == null || !geoSent){
        		geoSent = true;
        		String currentOrigin = GeoHash.encodeHash(order.getOriginLatitude(), order.getOriginLongitude());
        		this.dismissLoadingDialog();
        		AreaManager.getInstance().setLastGeohash(currentOrigin, false);
        	}
            // Stored before the listener and the status panel are told, so call, chat and cancel
            // handlers use this latest order.
            this.order = order;
            updateStatusMessage(order);
            if (listener != null) {
                listener.onOrderChanged(this.order);
            }

            if(statusFragment != null) {
                statusFragment.setOrderDelivery(order);
            }

            if (order.getDriver() != null) {
                if(rlDriverInfo != null) {
                    rlDriverInfo.setVisibility(View.VISIBLE);
                }
                this.bindDriverInfo(order.getDriver());
            } else {
                if(rlDriverInfo != null) {
                    rlDriverInfo.setVisibility(View.GONE);
                }
            }
            // A non-empty list of allocation drivers refreshes the car markers, while a null or
            // empty list removes every car marker.
            if (order.getAllocationDriversPositions() != null && order.getAllocationDriversPositions().size() > 0) {
                ArrayList<OrderAroundCar> drivers = order.getAllocationDriversPositions();
                if (!drivers.isEmpty()) {
                    updateCarMarkers(drivers);
                }
            } else {
                //Remove all markers
                HashSet<OrderAroundCar> keys = new HashSet<>();
                // The keys are copied because removing entries from a HashMap while iterating its
                // own key set would throw ConcurrentModificationException.
                keys.addAll(carMarkers.keySet());
                for(OrderAroundCar car : keys) {
                    carMarkers.get(car).remove();
                    carMarkers.remove(car);
                }
            }
        }
    }

    /**
     * Holds the fragment only weakly, so a queued route message does not keep a destroyed fragment
     * alive. A message with what 1 asks redrawRoute to fit the camera to the route.
     */
    private static class MessageHandler extends Handler {
        private final WeakReference<TrackOrderDetailsMapFragment> fragmentRef;
        MessageHandler(TrackOrderDetailsMapFragment f) { fragmentRef = new WeakReference<>(f); }
        @Override public void handleMessage(Message m) {
            TrackOrderDetailsMapFragment f = fragmentRef.get();
            // If the fragment has already been collected, the message is dropped.
            if (f != null) f.redrawRoute(m.what == 1);
        }
    }

    private Handler messageHandler;

    /**
     * Points the camera at the tracking marker plus the markers of the listed cars found in
     * carMarkers. With no tracking marker and one car, noPoints stays true and the camera moves
     * onto that car. With two cars, the second sets noPoints to false and the camera fits the
     * bounds. With no point at all, the device's last known location is used.
     */
    public void fitMapToCars(ArrayList<OrderAroundCar> drivers) {
        if (map != null) {
            LatLngBounds.Builder bounds = map.newBounds();
            LatLng lastPoint = null;
            boolean noPoints = true;
            if (this.trackMarker != null) {
                lastPoint = this.trackMarker.getPosition();
                bounds.include(lastPoint);
            }

            for(OrderAroundCar car : drivers) {
                if(carMarkers != null && carMarkers.containsKey(car)) {
                    XMarker marker = carMarkers.get(car);
                    if(marker != null) {
                        // noPoints becomes false only when an earlier point exists, so at least
                        // two points are needed for fitBounds.
                        noPoints = lastPoint == null;
                        lastPoint = marker.getPosition();
                        bounds.include(lastPoint);
                    }
                }
            }

            map.stopAnimation();
            if (noPoints) {

                if (lastPoint == null) {
                    Location last = LocationTrackingService.getLastLocation();
                    if (last != null) lastPoint = new LatLng(last.getLatitude(), last.getLongitude());
                }

                if (lastPoint != null) map.moveCamera(lastPoint);
            } else {
                // Fits all included points with 80 dp of padding.
                map.fitBounds(bounds, DialogUtils.dpToPx(context, 80));
            }
            // Clearing the flag lets later driver updates refit the camera automatically again.
            this.needsCameraUpdate = false;

        }
    }


    /**
     * Replaces the route polyline with one built from routeLine. It refits the camera when the
     * user has not panned or when fitToLine asks for it, and afterwards always unlocks scroll and
     * zoom.
     */
    private void redrawRoute(boolean fitToLine) {

        if (routePolyline != null) {
            routePolyline.remove();
            routePolyline = null;
        }

        if (map != null) {
            routePolyline = map.addPolyline(map.newPolylineOptions()
                    .width(ROUTE_WIDTH)
                    .add(routeLine)
                    .color(context.getResources().getColor(R.color.map_route))
                    .geodesic(true));

            if (!this.needsCameraUpdate || fitToLine) {
                fitMapToMarkers();
            }
        }

        enableMapInteraction();
    }

    /**
     * Locks the map: toolbar, compass, location button and all gestures are turned off and
     * mapInteractive is cleared. It also attaches the marker click listener and sets 150 dp top
     * and 70 dp bottom padding. It runs when the map loads and from clearMarkers.
     */
    private void resetMapSettings() {
        this.mapInteractive = false;
        if (map != null) {
            map.setMapToolbarEnabled(false);
            map.setCompassEnabled(false);

            map.setMyLocationButtonEnabled(false);
            map.setRotateGesturesEnabled(false);
            map.setTiltGesturesEnabled(false);
            map.setRotateGesturesEnabled(false);
            map.setScrollGesturesEnabled(false);
            map.setZoomGesturesEnabled(false);

            map.setOnMarkerClickListener(this);
            map.setPadding(0, DialogUtils.dpToPx(context, 150), 0, DialogUtils.dpToPx(context, 70));
        }
    }

    /**
     * Created in setupPresenter during onCreateView and destroyed in onDestroy.
     */
    private OrderTrackingContract.PresenterContract presenter;


    /**
     * Sets 130 dp top and bottom padding; isMarkerInView calls it to restore padding after zeroing
     * it, so the 150/70 dp padding from resetMapSettings is replaced.
     */
    private void applyMapPadding() {
        if (map != null) {
            int paddingLayout = DialogUtils.dpToPx(activity, 130);
            map.setPadding(0, paddingLayout, 0, paddingLayout);
        }
    }

    /**
     * True between onResume and onPause.
     */
    private boolean resumed;
    /**
     * True while the status panel is open; while it is set, onStatusVisible does not bring the
     * cancel button back.
     */
    private boolean statusHidden;

    /**
     * Does nothing before the views are bound. The make line joins the non-empty parts with
     * dashes, for example "Toyota", "Corolla" and "White" give "Toyota-Corolla-White", and a
     * missing licence leaves the second line empty.
     */
    private void bindDriverInfo(OrderDriver driver) {
        if (txtDriverName == null) {
            return;
        }

        txtDriverName.setText(driver.driverName);
        String makeModel = StringUtils.isNotEmpty(driver.carMaker) ? driver.carMaker + "-" : "";
        makeModel += StringUtils.isNotEmpty(driver.model) ? driver.model + "-" : "";
        makeModel += StringUtils.isNotEmpty(driver.color) ? driver.color : "";
        String regNo = StringUtils.isNotEmpty(driver.license) ? driver.license : "";
        txtDriverCarModel.setText(regNo);
        txtDriverCarMake.setText(makeModel);
        rlDriverInfo.setVisibility(View.VISIBLE);

        // The photo loads only when a URL is present; it is cropped to a circle, sized to the
        // view, and replaced by the default driver image when loading fails.
        if (StringUtils.isNotEmpty(driver.displayPicture)) {
            RequestCreator creator = Picasso.get().load(driver.displayPicture);
            creator.transform(new CircleTransform());
            creator.fit();
            creator.error(R.drawable.driver);
            creator.into(ivDriverPhoto);
        }
    }

    /**
     * Completing the hold-to-cancel gesture sends the cancel request straight to the presenter and
     * records the tap for analytics.
     */
    @Override public void onCancelOrder() {
        requestCancelOrder();
        AnalyticsTracker.getInstance().trackCancelTapped();
    }

    @Override public void postOnMain(Runnable r) { mainHandler.post(r); }

    /**
     * Removes the pickup, driver, destination and tracking markers, empties the route and removes
     * its polyline, then locks the map again. Car markers in carMarkers are left in place.
     */
    @Override public void clearMarkers() {
        if (pickupMarker != null) { pickupMarker.remove(); pickupMarker = null; }
        if (driverMarker != null) { driverMarker.remove(); driverMarker = null; }
        if (destinationMarker != null) { destinationMarker.remove(); destinationMarker = null; }
        if (trackMarker != null) { trackMarker.remove(); trackMarker = null; }
        if (routeLine != null) routeLine.clear();
        if (routePolyline != null) { routePolyline.remove(); routePolyline = null; }
        resetMapSettings();
    }

    /**
     * Packs the order history and the open-chat flag into the arguments that onCreate reads.
     */
    public static TrackOrderDetailsMapFragment newInstance(MyOrderHistory orderHistory, boolean isMessageScreenOpen) {
        TrackOrderDetailsMapFragment fragmentHistory = new TrackOrderDetailsMapFragment();
        Bundle args = new Bundle();
        args.putParcelable(ORDER_HISTORY_KEY, orderHistory);
        args.putBoolean(MESSAGE_SCREEN_OPEN_KEY, isMessageScreenOpen);
        fragmentHistory.setArguments(args);
        return fragmentHistory;
    }
    /**
     * Set by enableMapInteraction; user drags count towards showing the center button only while
     * it is true.
     */
    private boolean mapInteractive;
    /**
     * Set when the user drags the interactive map; while true, driver updates and route redraws
     * without fitToLine leave the camera alone.
     */
    private boolean needsCameraUpdate;

    @Override
    public void showMapFragment(LatLng loc, XMap.OnMapLoadedListener listener) {
        // Builds a map centered on loc at zoom 14 and puts it into map_container.
        // commitAllowingStateLoss lets the swap go through even after the activity has saved its
        // state.
        XMapFragment mapFragment = XMapFragment.newInstance(requireContext(), loc, 14.0F);
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.map_container, mapFragment.fragment());
        ft.commitAllowingStateLoss();

        mapFragment.getMapAsync(map -> {
            setupMap(listener,map);
        });
    }

    /**
     * The map field is stored before the listeners are attached, because the callbacks they
     * trigger all read it.
     */
    private void setupMap(XMap.OnMapLoadedListener listener, XMap googleMap) {
        this.map = googleMap;
        this.map.setOnCameraMoveStartedListener(reason -> onCameraChangeReason(reason));
        this.map.setOnMapLoadedListener(() -> onMapReady(listener));
    }

    private void onCameraChangeReason(int reason) {
        switch (reason) {
            // gesture movement by user
            case 1: {
                // Drags made while the map is locked are ignored, so they neither show the button
                // nor stop automatic refits.
                if (mapInteractive) {
                    if (centerMapButtonEnabled) {
                        mCenterMapButton.setVisibility(View.VISIBLE);
                    }
                    this.needsCameraUpdate = true;
                }
                break;
            }
            default: {}
        }
    }

    /**
     * Locks the map before the caller's listener runs. The chat opens on start only if an order
     * has already arrived, because onMessageDriverClicked needs one.
     */
    private void onMapReady(XMap.OnMapLoadedListener listener) {
        // set map state to not interactive
        resetMapSettings();

        if (listener != null) {
            listener.onMapLoaded();
        }
        if (openMessageOnStart) {
            onMessageDriverClicked();
        }
    }

    /**
     * Creates the pickup marker once and only moves it on later calls; does nothing before the map
     * loads.
     */
    @Override public void updatePickupMarker(LatLng pickupLocation) {
        if (map != null) {
            if (pickupMarker != null) {
                pickupMarker.setPosition(pickupLocation);
            } else {
                pickupMarker = map.addMarker(map.markerOptions()
                        .position(pickupLocation)
                        .icon(CarMarkerIconCache.getInstance().getBitmap()));
            }
        }
    }


    /**
     * Null locations and calls made before the map loads are ignored. The marker is created once
     * and moved afterwards.
     */
    @Override public void updateDriverMarker(LatLng location, int heading) {
        if (location == null) return;
        if (map == null) return;
        clearRouteHint(location);
        if (driverMarker != null) {
            driverMarker.setPosition(location);
        } else {
            driverMarker = map.addMarker(map.markerOptions()
                    .position(location)
                    .icon(R.drawable.icon_easyplus,getContext()));
        }
        // A heading of 0 keeps the marker's previous rotation.
        if (heading != 0) driverMarker.rotation(heading);
        // Refits the camera unless the user has panned away.
        if (!needsCameraUpdate) fitMapToMarkers();
    }

    /**
     * Preference flag that makes the cancel-before-pickup analytics event go out only once per
     * parent order.
     */
    private final String CANCELED_BEFORE_PICKUP_EVENT = "Cancelled_nopickup";

    private boolean openMessageOnStart = false;
    /**
     * Hides the center button and points the camera at the driver, pickup, destination and
     * tracking markers plus the route points. Driver and pickup together give noPoints false and a
     * fitBounds. A destination marker alone gives a camera move onto it. Any route point always
     * makes it fit the bounds.
     */
    public void fitMapToMarkers() {
        if (map == null || getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        if (mCenterMapButton != null) {
            mCenterMapButton.setVisibility(View.GONE);
        }

        LatLngBounds.Builder bounds = map.newBounds();
        LatLng lastPoint = null;
        boolean noPoints = true;
        if (driverMarker != null) {
            lastPoint = driverMarker.getPosition();
            bounds.include(lastPoint);
        }
        if (pickupMarker != null) {
            noPoints = lastPoint == null;
            lastPoint = pickupMarker.getPosition();
            bounds.include(lastPoint);
        }
        if (destinationMarker != null) {
            noPoints = lastPoint == null;
            lastPoint = destinationMarker.getPosition();
            bounds.include(lastPoint);
        }
        if (this.trackMarker != null) {
            noPoints = lastPoint == null;
            lastPoint = trackMarker.getPosition();
            bounds.include(lastPoint);
        }
        if (routeLine != null && routeLine.hasPoints()) {
            for (LatLng point : routeLine.getPoints()) bounds.include(point);
            noPoints = false;
        }
        map.stopAnimation();
        if (noPoints) {

            if (lastPoint == null) {
                Location last = LocationTrackingService.getLastLocation();
                    // With no marker at all, the device's last known location is the fallback, and
                    // if there is none the camera stays where it is.
                    if (last != null) lastPoint = new LatLng(last.getLatitude(), last.getLongitude());
            }

            if (lastPoint != null) map.moveCamera(lastPoint);
        } else {
            map.fitBounds(bounds, DialogUtils.dpToPx(context, 80));
        }
        // Cleared so that later updates may move the camera again.
        this.needsCameraUpdate = false;
    }

    /**
     * Each call removes the old destination marker and adds a new one with the pin icon.
     */
    @Override public void updateDestinationMarker(LatLng destinationLoc) {
        if (map == null) return;
        if (destinationMarker != null) {
            destinationMarker.remove();
        }
        destinationMarker = map.addMarker(map.markerOptions()
                .icon(R.drawable.pin_map2,getContext())
                .position(destinationLoc));
        destinationMarker.setPosition(destinationLoc);
    }

    /**
     * Creates the tracking marker once and afterwards only moves it.
     */
    @Override public void updateTrackMarker(LatLng currentLoc) {
        if (map != null) {
            if (this.trackMarker != null) {
                this.trackMarker.setPosition(currentLoc);
            } else {
                this.trackMarker = map.addMarker(map.markerOptions()
                        .position(currentLoc)
                        .icon(R.drawable.track_order, getContext()));
            }
        }
    }

    /**
     * Only scroll and zoom are switched on; rotate and tilt stay off as resetMapSettings left
     * them.
     */
    @Override public void enableMapInteraction() {
        mapInteractive = true;
        if (map != null) {
            map.setScrollGesturesEnabled(true);
            map.setZoomGesturesEnabled(true);
        }
    }

    /**
     * Locks scroll and zoom and clears mapInteractive, so drags no longer show the center button.
     */
    @Override public void disableMapInteraction() {
        mapInteractive = false;
        if (map != null) {
            map.setScrollGesturesEnabled(false);
            map.setZoomGesturesEnabled(false);
        }
    }

    @Override public void setRoutePositions(List<Position> routePositions, boolean kind) {
        // A null or empty list keeps the previous route. Otherwise a new path is built, which
        // needs the map to be loaded, and the redraw is queued on messageHandler with what 1 when
        // kind is true.
        if (routePositions == null || routePositions.isEmpty()) return;
        routeLine = map.newPath();

        for (Position position : routePositions) {
            routeLine.add(new LatLng(position.getLatitude(), position.getLongitude()));
        }
        messageHandler.sendEmptyMessage(kind ? 1 : 0);
    }

    private void clearRouteHint(LatLng clearTo) {

    }

    @Override public void moveCamera(LatLng target) { if (map != null) map.moveCamera(target); }

    /**
     * The rating message is shown with ErrorDialog under request code FOUR.
     */
    @Override public void showRatingDialog(String ratingTitle, String message) {
        ErrorDialog errorDialog = ErrorDialog.newInstance(ratingTitle,message);
        errorDialog.showDialog(activity.getSupportFragmentManager(), errorDialog.getClass().getName(), FOUR);
    }

    @Override public void hideCancelButton() { holdToCancelView.setVisibility(View.GONE); }
    /** The cancel window is over: the cancel button goes. */
    public void showCancelUnavailable() { hideCancelButton(); }
    /**
     * Asks the presenter to fetch the order status again.
     */
    public void requestStatusRefresh() { presenter.refreshStatus(); }

    @Override public void onNavigateToHistory() {
        // Flag 1 is POP_BACK_STACK_INCLUSIVE; with a null name the whole back stack is popped.
        activity.getSupportFragmentManager().popBackStack(null, 1);
    }

    /**
     * Empty callbacks from the contract and the dialog listener interfaces.
     */
    @Override public void doNothing() {}
    @Override public void onRetryRequested() {}
    @Override public void onDialogDismissed() {}

    @Override public void showConnectionError() {
        if (!hasShownConnectionError) {
            hasShownConnectionError = true;
            // Shown only on the first connection error this fragment sees.
            ErrorDialog errorDialogFragment = ErrorDialog.newInstance(R.string.search_taxi_error_connection);
            errorDialogFragment.showDialog(activity.getSupportFragmentManager(), errorDialogFragment.getClass().getName(), ERROR_DIALOG_REQUEST);
        }
    }

    @Override public void onCancelFailed() {
        // Tells the host that cancelling is disabled, then shows the failure dialog with this
        // fragment as its listener.
        if (listener != null) { listener.onCancelEnabledChanged(false); }
        OrderCancelFailedDialog dialog = OrderCancelFailedDialog.newInstance(
                context.getResources()
                        .getString(R.string.dialog_order_canceled_failed_detail), this);
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        ft.add(dialog, null);
        ft.commitAllowingStateLoss();
    }

    @Override public void onOrderCancelled() {
        // Tells the host that cancelling is enabled and shows the confirmation. It needs order to
        // be set, because the status check below reads it.
        if (listener != null) { listener.onCancelEnabledChanged(true); }
        OrderCanceledDialog dialog = OrderCanceledDialog.newInstance(
                context.getResources()
                        .getString(R.string.dialog_order_canceled_detail), this);
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        ft.add(dialog, null);
        ft.commitAllowingStateLoss();
        if (order.getStatus().equals(OrderStates.NOTPICKEDUP.name())) {
            // The not-picked-up cancel event is sent once per parent order, guarded by a stored
            // preference flag.
            if (!AppPreferences2.hasOrderFlag(order.getParentOrderNo(), CANCELED_BEFORE_PICKUP_EVENT)) {
                AnalyticsTracker.getInstance().trackCancelNoPickup(order.getParentOrderNo());
                AppPreferences2.setOrderFlag(order.getParentOrderNo(), CANCELED_BEFORE_PICKUP_EVENT);
            }
        }

    }

    @Override
    public void onStatusVisible() {
        // The cancel button comes back only while the status panel is closed.
        if (!statusHidden) {
            holdToCancelView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Callbacks the host activity must provide; onAttach enforces this by casting the context.
     */
    public interface TrackOrderListener {

        void onOrderChanged(OrderDelivery order);

        void onCancelEnabledChanged(boolean enabled);

        void onRouteCleared();

        void onLoadingChanged(boolean visible);
    }

    @Override public void showToast(int messageResId) {
        Toast.makeText(context, messageResId, Toast.LENGTH_LONG).show();
    }

    @OnClick(R.id.iv_call_driver)
    public void onCallDriverClicked() {
        if(this.order != null && this.order.getDriver() != null) {
            Uri uri = buildCallUri(this.order.getDriver().phone);
            try {
                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Started from the application context, which is why FLAG_ACTIVITY_NEW_TASK is
                // set; any failure is only printed.
                EasyApp.getInstance().startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Build phone call {@link Uri}. Optionally strips the area code prefix from the number
     * when the remove_ddd_before_calling setting is enabled.
     *
     * @param number phone number to call
     * @return dial uri, or null when the number is empty
     */
    private Uri buildCallUri(String number) {
        // For example, with the setting on, "(11)98765-4321" gives "tel:98765-4321".
        Uri uri = null;

        if (StringUtils.isNotEmpty(number)) {
            if (EasyApp.getInstance().getResources().getBoolean(R.bool.remove_ddd_before_calling)) {

                // Keeps the text after the first ')', the ')' excluded. Numbers without ')'
                // are dialled as given.
                int index = number.indexOf(")");
                if (index != -1) {
                    number = number.substring(index + 1);
                    uri = Uri.parse("tel:" + number);
                }
            }

            // Used when the setting is off or the number has no ')'.
            if (uri == null) {
                uri = Uri.parse("tel:" + number);
            }
        }

        return uri;
    }

    @OnClick(R.id.iv_msg_driver)
    public void onMessageDriverClicked() {
        // Does nothing before the first order update. The chat screen gets an OrderChat with the
        // parent order number and status under "chat" and the full order as a parcel.
        if(order != null) {
            Intent message = new Intent(getActivity(), MessageOrderDeliveryActivity.class);
            message.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Bundle bundle = new Bundle();
            OrderChat chat = new OrderChat();
            chat.orderNo = order.getParentOrderNo();
            chat.orderStatus = order.getStatus();
            bundle.putSerializable("chat",chat);
            bundle.putParcelable("com.bravono.OrderDelivery",this.order);
            message.putExtras(bundle);
            startActivity(message);
        }
    }

    public void updateStatusMessage(OrderDelivery order) {
        // Maps the last event to the banner: ORDER_CREATED shows the searching text,
        // ORDER_ALLOCATED or ORDER_ALLOCATION_FAILED show the sending-offers text, OFFER_ACCEPTED
        // shows the waiting-for-bids text, and any other event, including null, hides the banner.
        String lastEvent = order.getLastEventStatus();
        if("ORDER_CREATED".equals(lastEvent)) {
            setStatusText(context.getResources().getString(R.string.searching_for_driver));
            setOrderStatusVisibility(View.VISIBLE);
        } else if("ORDER_ALLOCATED".equals(lastEvent) || "ORDER_ALLOCATION_FAILED".equals(lastEvent)) {
            setStatusText(context.getResources().getString(R.string.sending_offers_to_drivers));
            setOrderStatusVisibility(View.VISIBLE);
        } else if("OFFER_ACCEPTED".equals(lastEvent)) {
            setStatusText(context.getResources().getString(R.string.waiting_for_drivers_to_bid));
            setOrderStatusVisibility(View.VISIBLE);
        } else {
            setOrderStatusVisibility(View.GONE);
        }
    }
    public void setStatusText(String text) {
        tvStatusMessage.setText(text);
    }
    /**
     * Changes the banner only while the fragment is added and the banner view is bound.
     */
    public void setOrderStatusVisibility(int visibility){
        if (this.isAdded() && rlOrderStatus != null) {
            rlOrderStatus.setVisibility(visibility);
        }
    }

    @OnClick(R.id.center_map_button)
    public void onCenterMapClicked() {
        fitMapToMarkers();
    }

    /**
     * OrderStates.valueOf throws IllegalArgumentException when the stored status names no
     * constant, and a missing order history fails here too. hasArrivedAtDestination is true only
     * for ARRIVEDDESTINATION.
     */
    private void setupPresenter() {
        presenter = new OrderTrackingPresenter(this, new OrderHistoryModel());
        boolean hasArrivedAtDestination = OrderStates.ARRIVEDDESTINATION.name().equals(orderHistory.status);
        presenter.presentOrder(OrderStates.valueOf(orderHistory.status), hasArrivedAtDestination, orderHistory.parentOrderNo);
    }

    @OnClick(R.id.iv_slide_up)
    public void onSlideUpClick() {
        toggleStatusPanel();
    }

    /**
     * Opening the panel hides the cancel button, the message and the arrow. Closing it shows them
     * again and recomputes the cancel button from the latest order status, or from the history
     * status before any update. Both paths unlock map interaction.
     */
    public void toggleStatusPanel() {

        if(statusFragment != null) {
            if(!statusFragment.isVisible()) {
                //Show
                holdToCancelView.setVisibility(View.GONE);
                statusHidden = true;
                txtMessage.setVisibility(View.GONE);
                ivSlideUp.setVisibility(View.GONE);
                statusFragment.show();
            } else {
                statusFragment.hide();
                statusHidden = false;
                txtMessage.setVisibility(View.VISIBLE);
                ivSlideUp.setVisibility(View.VISIBLE);
                updateCancelButtonVisibility(order == null ? orderHistory.status : order.getStatus());
            }
        }

        enableMapInteraction();
    }

    /**
     * The presenter's loading requests are ignored here.
     */
    @Override
    public void onLoadingNeeded() {
        doNothing();
    }

    @Override
    public void doNotToggleLoading() {
        doNothing();
    }

    /**
     * Sliding the status panel down closes it the same way as tapping the arrow.
     */
    @Override
    public void onSlideDown() {
        this.toggleStatusPanel();
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must come from newInstance; a fragment created without them fails here.
        Bundle arguments = this.getArguments();
        this.orderHistory = (MyOrderHistory) arguments.getParcelable(ORDER_HISTORY_KEY);
        if(this.orderHistory != null && (this.orderHistory.getOrderState().equals(OrderStates.DELIVERED) || this.orderHistory.getOrderState().equals(OrderStates.NOTALLOCATED))) {
            this.centerMapButtonEnabled = false;
        }
        openMessageOnStart = arguments.getBoolean(MESSAGE_SCREEN_OPEN_KEY);
        // Captured here because the views, dialogs and map code use these fields later.
        context = this.getActivity();
        activity = this.getActivity();
    }

    /**
     * Hides the cancel button for the listed states and shows it for any other non-empty status,
     * for example NOTDISPATCHED. An empty or null status leaves it as it is.
     */
    private void updateCancelButtonVisibility(String status) {
        if (StringUtils.isNotEmpty(status)) {
            if( OrderStates.PICKEDUP.name().equals(status)
                    || OrderStates.DELIVERED.name().equals(status)
                    || OrderStates.ARRIVEDDESTINATION.name().equals(status)
                    || OrderStates.ARRIVEDATPICKUP.name().equals(status)
                    || OrderStates.ACCEPTED.name().equals(status)
                    || OrderStates.PICKEDUP.name().equals(status)
                    || OrderStates.NOTALLOCATED.name().equals(status)) {
                holdToCancelView.setVisibility(View.GONE);
            } else {
                holdToCancelView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Dismissed by the first usable order update or by onDestroyView.
     */
    public void showLoadingDialog() {
        loadingDialog = ProgressDialogs.show(getActivity(), getString(R.string.user_info_loading));
        loadingDialog.show();
    }

    public void dismissLoadingDialog() {
        DialogUtils.dismiss(loadingDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View orderFragment = inflater.inflate(R.layout.fragment_track_order_map, container, false);
        // The radar and status panels are child fragments found by id in the child fragment
        // manager.
        radarFragment = (RadarFragment) getChildFragmentManager().findFragmentById(R.id.fr_radar);
        statusFragment = (OrderActiveStateFragment) getChildFragmentManager().findFragmentById(R.id.fr_status);
        holdToCancelView = (HoldToCancelView)orderFragment.findViewById(R.id.hold_to_cancel);
        // Binding must come before updateStatus, which writes to txtMessage and rlDriverControl.
        unbinder = ButterKnife.bind(this, orderFragment);
        this.updateStatus(this.orderHistory.getOrderState());
        holdToCancelView.setLongClickListener(this);
        rlStatusBarHeaderView.setAlpha(0.9f);
        // Created before the presenter starts, so setRoutePositions has a handler to post to.
        messageHandler = new MessageHandler(this);
        setupPresenter();
        showLoadingDialog();
        return orderFragment;
    }


    /**
     * Pending animation steps are dropped first so old animations stop moving markers. Markers for
     * cars missing from the new list are removed, listed cars are updated or created, and the
     * camera is refitted to the cars.
     */
    private void updateCarMarkers(ArrayList<OrderAroundCar> closest) {
        //remove all callback
        handler.removeCallbacksAndMessages(null);
        //Remove previous cars
        HashSet<OrderAroundCar> keys = new HashSet<>();
        keys.addAll(carMarkers.keySet());
        for(OrderAroundCar possibleMarkerToRemove : keys) {
            if(!closest.contains(possibleMarkerToRemove)) {
                carMarkers.get(possibleMarkerToRemove).remove();
                carMarkers.remove(possibleMarkerToRemove);
            }
        }

        for(OrderAroundCar car : closest) {
            XMarker marker;
            if(carMarkers != null && carMarkers.containsKey(car)) {
                marker = carMarkers.get(car);
                // Removed and added back below because HashMap.put with an equal key keeps the old
                // key object; removing first makes the newest car object the key.
                carMarkers.remove(car);
                marker.rotation(car.heading);
                marker.setVisible(true);
                // Only moving cars inside the viewport are animated. A stopped or off-screen car
                // is moved straight to its reported position, with its heading and visibility
                // refreshed.
                if(car.speed > 0 && isMarkerInView(marker)) {
                    animateCarToPosition(car,marker);
                } else {
                    marker.setPosition(new LatLng(car.position.getLatitude(), car.position.getLongitude()));
                }
            } else {
                // A new marker starts at the car's position and is animated in only when it lies
                // inside the viewport.
                marker = createCarMarker(car);

                if(marker != null) {
                    marker.setVisible(true);
                    if(isMarkerInView(marker)) {
                        animateCarMarker(car,marker);
                    }
                }
            }
            if(marker != null) {
                carMarkers.put(car,marker);
            }
            // Runs inside the loop, so the camera is refitted after each car is placed.
            this.fitMapToCars(closest);

        }
    }
    /**
     * Check if the marker is visible in the current Camera Viewport
     * @param marker marker to check
     * @return true if inside viewport
     */
    private boolean isMarkerInView(XMarker marker) {
        if(map != null) {
            map.setPadding(0, 0, 0, 0);
            boolean isVisible = map.isInView(marker.getPosition());
            this.applyMapPadding();
            return isVisible;
        }
        return false;
    }

    /**
     * Sets the header text for each state and shows or hides the driver controls. Pickup and
     * completion analytics are sent once per parent order through stored flags, and CANCELLED
     * clears the map. Null states and calls made before the views are bound are ignored.
     */
    @Override
    public void updateStatus(OrderStates orderState) {
        //Set status in the UI
        if(orderState != null && txtMessage != null) {
            switch(orderState) {
                case NOTDISPATCHED:
                    txtMessage.setText(context.getResources().getString(R.string.order_not_dispatched_message));
                    break;
                case ALLOCATIONSTARTED:
                    txtMessage.setText(context.getResources().getString(R.string.order_allocationstarted_message));
                    break;
                case NOTALLOCATED:
                    txtMessage.setText(context.getResources().getString(R.string.order_driver_not_allocated));
                    break;
                case ACCEPTED:
                    txtMessage.setText(context.getResources().getString(R.string.order_accepted_message));
                    rlDriverControl.setVisibility(View.VISIBLE);
                    break;
                case PICKEDUP:
                    txtMessage.setText(context.getResources().getString(R.string.order_pickedup_message));
                    rlDriverControl.setVisibility(View.VISIBLE);
                    if(order != null) {
                        String parentOrder = order.getParentOrderNo();
                        if(!AppPreferences2.hasOrderFlag(parentOrder, OrderStates.PICKEDUP.name())) {
                            AnalyticsTracker.getInstance().trackPickedUp(parentOrder);
                            AppPreferences2.setOrderFlag(parentOrder, OrderStates.PICKEDUP.name());
                        }
                    }
                    break;
                case ARRIVEDATPICKUP:
                    txtMessage.setText(context.getResources().getString(R.string.order_driver_arrived_at_pickup));
                    rlDriverControl.setVisibility(View.VISIBLE);
                    break;
                case ARRIVEDDESTINATION:
                    txtMessage.setText(context.getResources().getString(R.string.driver_is_arrived_at_your_destination_location));
                    rlDriverControl.setVisibility(View.VISIBLE);
                    break;
                case DELIVERED:
                    txtMessage.setText(context.getResources().getString(R.string.order_delivered_message));
                    rlDriverControl.setVisibility(View.GONE);
                    if(order != null) {
                        String parentOrder = order.getParentOrderNo();
                        // An empty discount or "0" counts as no discount; the wallet event is
                        // checked separately from the discount events.
                        if(StringUtils.isNotEmpty(order.getDiscount()) && !order.getDiscount().equals("0")) {
                            if(!AppPreferences2.hasOrderFlag(parentOrder, "Completed_OrderDis")) {
                                AnalyticsTracker.getInstance().trackCompletedWithDiscount(parentOrder);
                                AppPreferences2.setOrderFlag(parentOrder, "Completed_OrderDis");
                            }
                        } else {
                            if(!AppPreferences2.hasOrderFlag(parentOrder, "Completed_OrderNoDis")) {
                                AnalyticsTracker.getInstance().trackCompletedNoDiscount(parentOrder);
                                AppPreferences2.setOrderFlag(parentOrder, "Completed_OrderNoDis");
                            }
                        }
                        if(order.isWalletPayment()) {
                            if(!AppPreferences2.hasOrderFlag(parentOrder, "Completed_OrderWallet")) {
                                AnalyticsTracker.getInstance().trackCompletedWallet(parentOrder);
                                AppPreferences2.setOrderFlag(parentOrder, "Completed_OrderWallet");
                            }
                        }
                    }
                    break;
                case NOTDELIVERED:
                    txtMessage.setText(context.getResources().getString(R.string.order_notdelivered_message));
                    rlDriverControl.setVisibility(View.GONE);
                    break;
                case NOTPICKEDUP:
                    txtMessage.setText(context.getResources().getString(R.string.order_notpickedup_message));
                    rlDriverControl.setVisibility(View.GONE);
                    break;
                case CANCELLED:
                    txtMessage.setText(context.getResources().getString(R.string.dialog_order_canceled_detail));
                    rlDriverControl.setVisibility(View.GONE);
                    this.clearMarkers();
                    break;
                default:
                    break;
            }
        }
    }
    @Override
    public void onPause() {resumed = false;super.onPause();}
    @Override
    public void onResume() { super.onResume();resumed = true; }

    @Override public void onStop() {
        super.onStop();
    }

    /**
     * Releases the presenter when the fragment is destroyed.
     */
    @Override public void onDestroy() { super.onDestroy();if(presenter != null) presenter.destroy(); }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The loading dialog is dismissed before the views are unbound.
        dismissLoadingDialog();
        unbinder.unbind();
    }
    /**
     * Returns false, so the click is not consumed here.
     */
    @Override
    public boolean onMarkerClick(XMarker marker) { return false; }

    public void showCancelDialog(String forState) {
        showCancelConfirmDialog(forState);
    }

    /**
     * A state outside CancelReason leaves title and button texts null, and forState must not be
     * null. The isAdded check comes before the dialog is created and shown.
     */
    public void showCancelConfirmDialog(String forState) {
        String title, yes, no;
        title = yes = no = null;

        if(forState.equals(CancelReason.IN_BIDING_STATE)) {
            title = this.context.getResources().getString(R.string.are_you_sure_you_want_to_cancel_in_processing);
            yes = this.context.getResources().getString(R.string.yes);
            no = this.context.getResources().getString(R.string.no);
        } else if(forState.equals(CancelReason.BEFORE_BIDING_STATE)) {
            title = this.context.getResources().getString(R.string.are_you_sure_you_want_to_cancel_before_bid);
            yes = this.context.getResources().getString(R.string.cancel_now);
            no = this.context.getResources().getString(R.string.i_will_wait);
        } else if(forState.equals(CancelReason.AFTER_BIDING_STATE)) {
            title = this.context.getResources().getString(R.string.are_you_sure_you_want_to_cancel_after_bid);
            yes = this.context.getResources().getString(R.string.yes);
            no = this.context.getResources().getString(R.string.no);
        }

        if(!isAdded())
            return;

        CancelOrderDialog cancelOrderDialog = CancelOrderDialog.newInstance(
                this.context.getResources().getString(R.string.cancel_order),
                title, yes, no);

        cancelOrderDialog.setListener(this);
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        ft.add(cancelOrderDialog,null);
        ft.commitAllowingStateLoss();
    }

    /**
     * Uses the after-bid wording when the order already has a driver and the before-bid wording
     * otherwise; it needs order to be set.
     */
    @Override
    public void onCancelled() {
        //Show Dialog for sure you want to cancel the order?
        showCancelConfirmDialog(order.getDriver() != null ?
                CancelReason.AFTER_BIDING_STATE : CancelReason.BEFORE_BIDING_STATE);
    }

    @Override
    public void onOrderCompleted() {
        // Skipped once the fragment has been removed. Otherwise the whole back stack is popped and
        // the history screen opens.
        if(!isAdded())
            return;
        try {
            activity.getSupportFragmentManager().popBackStack(null, 1);
        } catch(Exception e) {
            e.printStackTrace();
        }
        HistoryActivity.launchFromFragment(this);
    }

    @Override
    public void openActivity(Class activityClass) {
        // Opens the given activity class from the host activity.
        startActivity(new Intent(activity, activityClass));
    }

    @Override
    public void onClosed(Class activityClass) {

    }

    @Override public void showRadar() {
        // Calls the radar panel only when its visibility actually changes.
        if(!radarFragment.isVisible()) {
            radarFragment.showRadar();
        }
    }

    @Override public void hideRadar() {
        if(radarFragment.isVisible()) {
            radarFragment.hideRadar();
        }
    }


    /**
     * These methods pass events, messages and cancel requests straight to the presenter.
     */
    public void sendOrderEvent(String eventStatus, String year) {
        presenter.sendEvent(eventStatus, year);
    }

    public void sendOrderMessage(String textMessage) {
        presenter.sendMessage(textMessage);
    }

    public void requestCancelOrder() {
        presenter.cancelOrder();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement TrackOrderListener fails at attach time with
            // IllegalArgumentException.
            this.listener = (TrackOrderListener) context;
        } catch(ClassCastException e) {
            throw new IllegalArgumentException("The activity must implement the interface.");
        }
    }

    private TrackOrderListener listener;

    /**
     * Tells the host the route was cleared, then pops the whole back stack.
     */
    @Override public void closeScreen() {if(listener != null) { listener.onRouteCleared(); } activity.getSupportFragmentManager().popBackStack(null, 1); }


    /**
     * Passes the presenter's loading state on to the host activity.
     */
    @Override public void onLoadingChanged(boolean needsLoading) {
        if(listener != null){
            listener.onLoadingChanged(needsLoading);
        }
    }


}
