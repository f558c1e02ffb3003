package com.nornera.android.location.maps.views;

import android.content.Context;
import android.graphics.PointF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.nornera.android.core.log.Logger;
import com.nornera.android.core.resources.ui.views.InteractiveView;
import com.nornera.android.core.util.Validator;
import me.com.bravono.R;
import com.nornera.android.location.exception.RetailMapImageInvalidException;
import com.nornera.android.location.maps.MapViewLoadListener;
import com.nornera.android.location.maps.MapViewManager;
import com.nornera.android.location.models.Location;
import com.nornera.android.location.models.Retail;
import com.nornera.android.location.models.RetailMap;
import com.nornera.android.location.models.RetailMapImage;
import com.nornera.android.location.models.Store;
import com.nornera.android.location.private_.Graph;
import com.nornera.android.location.private_.GraphNode;

import java.util.List;

/**
 * The IndoorMapView is an extended view of {@link InteractiveView} that loads, presents and interacts with a retail
 * and its floors.
 * <p> Use {@link #setOnMapViewLoadListener(MapViewLoadListener)} to define what should be done once the map data
 * was loaded.
 *
 */
public class IndoorMapView extends InteractiveView {

    //==============================================================================================
    // CONSTANTS
    //==============================================================================================
    static final String TAG = Logger.makeTag(IndoorMapView.class);

    private static final String MAIN_THREAD_VALIDATION_TAG = "IndoorMapView data change error";
    /**
     * Integer division gives 1000 / 60 = 16 ms, so at most about one location update is shown per
     * 16 ms frame.
     */
    private static final long PERIOD_FOR_60_FPS = 1000 / 60; // Used to limit the location update frequency

    //==============================================================================================
    // FIELDS
    //==============================================================================================
    private MapViewManager mManager;

    private RouteView mRouteView;
    private UserPositionView mUserPositionView;
    private MapImageView mMapImageView;

    private boolean mIsTrackUserEnabled;
    /**
     * Time in elapsedRealtime milliseconds; it starts at 0, so the first accepted location is
     * always shown.
     */
    private long mLastValidUserLocationReceivedTimestamp;

    private BalloonView mBalloonView;
    /**
     * This also suppresses repeated clicks on the same store and re-opens its balloon when the
     * user comes back to its floor.
     */
    private Store mClickedStore;

    /**
     * A value of 0 disables balloons entirely.
     */
    private int mBalloonLayoutResId;

    private CloseRouteView mCloseRouteView;

    private int mCloseRouteGravity;
    private int mCloseRouteXOffset;
    private int mCloseRouteYOffset;
    /**
     * A value of 0 disables the close route view.
     */
    private int mCloseRouteLayoutResId;

    private RetailMap mRetailMap;

    private StoreClickListener mStoresListener;

    private MapState mState;

    private Options mOptions;

    /**
     * A value of 0 suppresses the message.
     */
    private int mDifferentFloorsErrorStringId;
    private int mRouteNotAvailableErrorStringId;

    //==============================================================================================
    // CONSTRUCTORS
    //==============================================================================================

    /**
     * Initializes the view.
     *
     * @param context Current Context.
     */
    public IndoorMapView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Initializes the view.
     *
     * @param context Current Context.
     * @param attrs AttributeSet received from an XML tag.
     */
    public IndoorMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Initializes the view.
     *
     * @param context     Current Context.
     * @param attrs       AttributeSet received from an XML tag.
     * @param defStyleRes A custom style can be inflated from a style resource file.
     */
    public IndoorMapView(Context context, AttributeSet attrs, int defStyleRes) {
        super(context, attrs, defStyleRes);
        init(context);
    }

    //==============================================================================================
    // GETTERS AND SETTERS
    //==============================================================================================

    /**
     * Returns the current map options.
     *
     * @return The current map options.
     */
    public Options getOptions() {
        return mOptions;
    }

    /**
     * Returns whether the Retail has a next floor to be visualized.
     *
     * @return Whether the Retail has a next floor to be visualized.
     */
    public boolean hasNextFloor() {
        return mManager.hasNextFloor();
    }

    /**
     * Returns whether the Retail has a previous floor to be visualized before the current one.
     *
     * @return Whether the Retail has a previous floor to be visualized before the current one.
     */
    public boolean hasPreviousFloor() {
        return mManager.hasPreviousFloor();
    }

    /**
     * Returns whether a Retail map is loaded and set to be visualized.
     *
     * @return Whether a Retail map is loaded and set to be visualized.
     */
    public boolean hasRetailMapLoaded() {
        return mRetailMap != null;
    }

    /**
     * Returns {@code true} only if a valid retail data was set. This does not mean the current floor
     * is already loaded and set to be visualized.
     *
     * @return Whether there is a valid retail data set.
     */
    public boolean isRetailLoaded() {
        return mManager.isRetailLoaded();
    }

    /**
     * Returns whether the map should be centralized on the user's position when it navigates
     * to a new location.
     *
     * @return Whether the map should be centralized on the user's position when it navigates
     * to a new location.
     */
    public boolean isTrackUserEnabled() {
        return mIsTrackUserEnabled;
    }

    /**
     * Sets whether the map follows the user's position, focusing on it when enabled.
     *
     * @param trackUserEnabled Whether the map should be centralized on the user's position when it
     *                         navigates to a new location.
     */
    public void setTrackUserEnabled(boolean trackUserEnabled) {
        mIsTrackUserEnabled = trackUserEnabled;

        if (trackUserEnabled) {
            focusOnUserPosition();
        }
    }

    //==============================================================================================
    // INITIALIZATION
    //==============================================================================================

    /**
     * Initializes all visual components.
     *
     * @param context Current Context.
     */
    private void init(Context context) {

        // In the layout editor every field stays unset, including mOptions and mManager.
        if (isInEditMode()) {
            return;
        }

        // Renders this view in software
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // By default, we inflate "ilm_balloon" when the user selects a store
        setBalloonLayoutResId(R.layout.ilm_balloon);

        // By default, we inflate "ilm_close_route" when the route was traced
        setCloseRouteLayout(R.layout.ilm_close_route);

        // By default, the error strings is "ilm_error_different_floors"
        setDifferentFloorsErrorStringId(R.string.ilm_error_different_floors);

        // By default, the error strings is "ilm_error_graph_not_found"
        setRouteNotAvailableErrorStringId(R.string.ilm_error_graph_not_found);

        // View defaults
        mOptions = Options.defaultOptions();
        mState = MapState.EMPTY;

        mManager = new MapViewManager(this);

        mMapImageView = new MapImageView(context);
        // This is used as the layout gravity of the close route view when it is first added.
        mCloseRouteGravity = Gravity.FILL_VERTICAL;
        // loadRetailMap detaches and re-adds this view on every floor load.
        addView(mMapImageView);
    }

    //==============================================================================================
    // OVERRIDE METHODS
    //==============================================================================================

    @Override
    public void onPointClick(PointF point) {

        if (!mOptions.isUserInteractionEnabled())
            return;

        switch (mState) {
            case LOADED:
            case NAVIGATING:
            case GOAL_IS_REACHED:

                Store store = mMapImageView.findStoreAt(point);

                if (store != null) {
                    onStoreSelected(store);
                } else {
                    dismissBalloon();
                }
            // Clicks in the EMPTY state, or in any state not listed above, do nothing.
            default:
        }
    }

    @Override
    public void onLongPress(PointF point) {
        // Long presses are not handled
    }

    @Override
    public void onScroll(float distanceX, float distanceY) {

        // Any manual scrolling will disable auto-tracking
        mIsTrackUserEnabled = false;
    }

    //==============================================================================================
    // PUBLIC METHODS
    //==============================================================================================

    /**
     * Clears the current data loaded in any floor.
     */
    public void clear() {

        // Reset its variables and state.
        mManager.reset();

        // Removes the map, user position, route and balloon views.
        unattachChildren();

        // Only the children and the bitmap are cleared; mState and mRetailMap are left as they
        // are.
        if (mMapImageView != null && mMapImageView.getMapDrawable() != null) {
            // Clears the image bitmap.
            mMapImageView.clearMapDrawable();
        }
    }

    /**
     * Sets the current Bitmap to be drawn.
     *
     * @param retailMap Floor map to be shown.
     * @param map Image containing the floor map that this retail was made for.
     */
    public void loadRetailMap(RetailMap retailMap, RetailMapImage map) throws RetailMapImageInvalidException {

        // The view stays hidden while its children are rebuilt and is shown again only after
        // centring on the new map.
        setVisibility(INVISIBLE);

        // A first load moves the view from EMPTY to LOADED. Later floor loads keep NAVIGATING or
        // GOAL_IS_REACHED, so an active route survives a floor change.
        MapState oldState = mState == MapState.EMPTY ? MapState.LOADED : mState;

        // Elements to be removed and added depending on the new floor being loaded and the previous floor
        // states and contents.
        unattachChildren();

        // If there is a bitmap being drawn with non-related floor contents, erase it first.
        if (mMapImageView.getMapDrawable() != null) {
            mMapImageView.clearMapDrawable();
        }

        if(retailMap == null || map == null) {
            throw new RetailMapImageInvalidException("The RetailMap either does not possess a bitmap or it is recycled");
        }

        //Set floor image and name to MapImageView
        mMapImageView.setMap(retailMap, map);
        // Children are added in draw order: map first, then route, balloon and user pin, each
        // drawn over the ones before.
        addView(mMapImageView);

        // Adds all elements that the options ask for.
        if (mOptions.routeEnabled) {
            if (mRouteView == null) {
                mRouteView = new RouteView(getContext());
            }

            mRouteView.setMap(retailMap, map);
            addView(mRouteView);

            if (mCloseRouteView != null) {
                // The close route view is never detached by unattachChildren. It stays attached
                // across floors and has to be raised above the route view that was just re-added.
                bringChildToFront(mCloseRouteView);
            }
        }

        if (mOptions.userInteractionEnabled) {

            // If the user clicked on any store before on this floor, reopen it again.
            if (mClickedStore != null && mClickedStore.getRetailMapId().equals(retailMap.getId())) {
                // The balloon view from the earlier floor is reused. It is only re-added when the
                // selected store belongs to the floor being loaded.
                addView(mBalloonView);
            }
        }

        if (mOptions.userPositionEnabled) {
            if (mUserPositionView == null) {
                mUserPositionView = new UserPositionView(getContext());
            }

            // If the user is on a different floor from the one being loaded, do not add the
            // current mUserPositionView to the layout.
            Location userLocation = mUserPositionView.getUserPosition();
            // The user pin is attached only when a position is known and it lies on the floor
            // being loaded.
            boolean addUserPosition = userLocation != null && userLocation.getFloor() == retailMap.getFloor();

            if (addUserPosition) {
                addView(mUserPositionView);
            }
        }

        // Finally centers on the new MapImageView map.
        setCenterView(mMapImageView);
        centralize(mMapImageView, false);
        setVisibility(VISIBLE);

        // Reset its state and states
        mIsTrackUserEnabled = false;
        // Tracking is turned off on every floor load; the route state saved above is restored.
        mState = oldState;

        // This is set last, so hasRetailMapLoaded() is true only after a load that did not throw.
        mRetailMap = retailMap;

        invalidate();
    }

    /**
     * Shows the user position in the center of the view.
     */
    public void focusOnUserPosition() {
        centralize(mUserPositionView, false);
    }

    /**
     * Shows the previous Retail floor if there is one.
     */
    public void setPreviousFloor() {

        Validator.mainThread(MAIN_THREAD_VALIDATION_TAG);

        mManager.previousFloor();
    }

    /**
     * Shows the next Retail floor if there is one.
     */
    public void setNextFloor() {

        Validator.mainThread(MAIN_THREAD_VALIDATION_TAG);

        mManager.nextFloor();
    }

    /**
     * Sets listener that will be notified in some methods.
     *
     * @param listener Notified in some methods.
     */
    public void setOnMapViewLoadListener(MapViewLoadListener listener) {
        mManager.setListener(listener);
    }

    /**
     * Contains the listeners to be set on the view and its elements.
     *
     * @param listener Listener for the view's clicks.
     */
    public void setOnStoreClickListener(StoreClickListener listener) {
        mStoresListener = listener;
    }

    /**
     * Configures the appearance of the map.
     *
     * @param options Object containing the map's configs.
     */
    public void setOptions(Options options) {
        // Existing Retail.
        if (mState != MapState.EMPTY) {
            // Options are locked once the state leaves EMPTY, which happens on the first
            // successful loadRetailMap. clear() does not reset mState, so they stay locked after
            // clearing.
            throw new UnsupportedOperationException("You can not change the map options after loading it");
        }

        mOptions = options;
    }

    /**
     * Requests a Retail to load.
     *
     * @param retail Retail to be loaded.
     */
    public void setRetail(Retail retail) {
        setRetail(retail, null);
    }

    /**
     * Requests a Retail to load.
     *
     * @param retailId The selected Retail's Id.
     * @param listener Notified on some specific points in the loading process.
     */
    public void setRetailById(String retailId, MapViewLoadListener listener) {

        Retail retail = new Retail();
        retail.setId(retailId);

        mManager.loadRetail(retail, listener);
    }

    /**
     * Sets the current floor and its image to be drawn.
     *
     * @param map Map of the floor to be drawn.
     */
    public void setRetailMap(RetailMap map) {
        mManager.loadRetailMap(map);
    }

    /**
     * Trace a route between two points to be shown by the map.
     *
     * @param begin Point from where the route should start.
     * @param end   Point to where the route should point.
     * @return The route search result, or -1 if there is no route view.
     */
    public int traceRoute(PointF begin,
                          RetailMap beginRetailMap,
                          PointF end,
                          RetailMap endRetailMap) {

        if (mRouteView == null) {
            // -1 marks a missing route view and is told apart from the route view's own results.
            return -1;
        }

        return mRouteView.findRoute(
                begin,
                beginRetailMap,
                end,
                endRetailMap);
    }

    /**
     * Trace a route between the user's position and a store.
     *
     * @param endStore Store to where the route should point.
     * @return The route search result, or -1 if there is no route view.
     */
    public int traceRouteFromUser(Store endStore) {

        if (mRouteView == null) {
            return -1;
        }

        // This needs a known user position. Both maps come from the manager and may differ in
        // floor.
        RetailMap startRetailMap = mManager.getMapOnFloor(mUserPositionView.getUserPosition().getFloor());
        RetailMap endRetailMap = mManager.getMapById(endStore.getRetailMapId());

        return mRouteView.findRoute(
                mUserPositionView.getUserPosition().getPoint(),
                startRetailMap,
                endStore.getPoint(),
                endRetailMap);
    }

    /**
     * Requests a Retail to load.
     *
     * @param retail Retail to be loaded.
     * @param listener Notified on some specific points in the loading process.
     */
    public void setRetail(Retail retail, MapViewLoadListener listener) {

        Validator.mainThread(MAIN_THREAD_VALIDATION_TAG);

        // Loads the Retail to the current view
        mManager.loadRetail(retail, listener);
    }

    /**
     * Sets the custom colors used on the MapImageView
     *
     * @param color Color to be applied at the stores.
     */
    public void setStoreColor(int color) {
        mMapImageView.setStoresColor(color);
    }

    /**
     * Sets the custom colors used on the MapImageView
     *
     * @param color Color to be applied at the stores (on top of them).
     */
    public void setHighlightColor(int color) {
        mMapImageView.setHighlightColor(color);
    }

    /**
     * Sets the custom colors used on the MapImageView
     *
     * @param color Color to be applied at the grounds.
     */
    public void setHallColor(int color) {
        mMapImageView.setHallColor(color);
    }

    /**
     * Sets the custom colors used on the MapImageView
     *
     * @param color Color to be applied at the texts.
     */
    public void setTextColor(int color) {
        mMapImageView.setTextColor(color);
    }

    /**
     * Sets the layout of the balloon shown on a clicked store.
     *
     * @param layoutResourceId Layout resource id of the balloon, or 0 to show no balloon.
     */
    public void setBalloonLayoutResId(int layoutResourceId) {
        mBalloonLayoutResId = layoutResourceId;
    }

    /**
     * Customized the {@link CloseRouteView} gravity, x and y offset
     */
    public void setCloseRouteGravity(int closeRouteGravity, int x, int y) {
        mCloseRouteGravity = closeRouteGravity;
        mCloseRouteXOffset = x;
        mCloseRouteYOffset = y;
    }

    /**
     * Sets the route view's resource id that will be shown to the user to close or finish the route action.
     */
    public void setCloseRouteLayout(int layoutResourceId) {

        mCloseRouteLayoutResId = layoutResourceId;
    }

    /**
     * Sets the string resource id to be shown when the user and the store are on different
     * floors.
     */
    public void setDifferentFloorsErrorStringId(int stringId) {
        mDifferentFloorsErrorStringId = stringId;
    }

    /**
     * Sets the string resource id to be shown when a route is not available.
     */
    public void setRouteNotAvailableErrorStringId(int stringId) {
        mRouteNotAvailableErrorStringId = stringId;
    }

    /**
     * Let the user see where he is after navigation has started.
     *
     * @param location The user's location.
     */
    public void setUserLocation(Location location) {

        // Locations the manager rejects return early and do not reset the throttle timestamp.
        if(!mManager.updateUserLocation(location)) {
            return;
        }

        // elapsedRealtime is monotonic, so changes to the wall clock cannot stall or rush the
        // throttle.
        long now = SystemClock.elapsedRealtime();

        // Locations arriving within PERIOD_FOR_60_FPS of the last shown one are not visualized
        if (now > mLastValidUserLocationReceivedTimestamp + PERIOD_FOR_60_FPS) {
            mLastValidUserLocationReceivedTimestamp = now;

            // Shows its location in the local.

            if (mOptions.userPositionEnabled) {
                if (mUserPositionView == null) {
                    mUserPositionView = new UserPositionView(getContext());
                }

                // The user is on the loaded floor, show it.
                boolean addUserPosition = location != null && mRetailMap != null
                        && location.getFloor() == mRetailMap.getFloor();

                // No parent means the pin is not attached to this view yet.
                if (mUserPositionView.getParent() == null) {

                    // User should be added to the view.
                    if (addUserPosition) {
                        addView(mUserPositionView);
                    }
                } else {
                    // User view is removed given the scenario.
                    if (!addUserPosition) {
                        removeView(mUserPositionView);
                    }
                }

                // Update its location in the IndoorMapView
                mUserPositionView.setUserPosition(location);
            }

            // If there is a route being shown to the user, recalculate.
            if (mOptions.routeEnabled && location != null &&
                    (mState == MapState.NAVIGATING || mState == MapState.GOAL_IS_REACHED)) {

                // Updates its route and show or not its route view depending on its result.
                int result = mRouteView.updateRoute(location.getPoint(), mManager.getMapOnFloor(location.getFloor()));

                // User has reached its objective.
                if (result > 0 && result <= 5) {
                    onGoalIsReached();
                }
                // User still navigating or has moved again.
                else if (result > 5) {
                    if (mCloseRouteView != null) {
                        mCloseRouteView.setGoalReached(false);
                    }
                    mState = MapState.NAVIGATING;
                }

                // Move the floor to user's position as well.
                if (mIsTrackUserEnabled) {
                    centralize(mUserPositionView, false);
                }
            }

            invalidate();
        }
    }

    /**
     * Sets the drawables resources for user position, navigation and its arrow pins  as well as the pins shadow.
     *
     * @param resUserPin   Drawable used when the user is shown in a map.
     * @param arrowUserPin Drawable used when the user is shown navigating to a store.
     */
    public void setUserResources(int resUserPin, int arrowUserPin, int userShadowColor) {
        // mUserPositionView is created only by loadRetailMap or setUserLocation while user
        // position is enabled, and must exist before this call.
        mUserPositionView.setUserNavigationPin(resUserPin);
        mUserPositionView.setUserNavigationArrowPin(arrowUserPin);
        mUserPositionView.setUserShadowColor(userShadowColor);
    }

    /**
     * Defines the color to be used to show the user's path.
     *
     * @param routeColor Color to be used to show the user's path.
     */
    public void setRouteColor(int routeColor) {
        // mRouteView is created only by loadRetailMap while routes are enabled, and must exist
        // before this call.
        mRouteView.setRouteColor(routeColor);
    }

    /**
     * Sets the stores list to be drawn on the floor
     *
     * @param stores Stores to be drawn
     */
    public void setStores(List<Store> stores) {
        mMapImageView.setStores(stores);
    }

    /**
     * Sets the graph used by the route view to trace routes
     *
     * @param graph Graph of the retail's paths
     */
    public void setGraph(Graph<GraphNode> graph) {
        // A graph passed before the route view exists is not kept.
        if (mRouteView != null) {
            mRouteView.setGraph(graph);
        }
    }

    //==============================================================================================
    // PRIVATE METHODS
    //==============================================================================================

    /**
     * Detaches the map, user position, route and balloon views from this view.
     */
    private void unattachChildren() {

        // Detaches the children
        setCenterView(null);

        if (mMapImageView != null && mMapImageView.getParent() != null) {
            removeView(mMapImageView);
        }
        if (mUserPositionView != null && mUserPositionView.getParent() != null) {
            removeView(mUserPositionView);
        }
        if (mRouteView != null && mRouteView.getParent() != null) {
            removeView(mRouteView);
        }
        if (mBalloonView != null && mBalloonView.getParent() != null) {
            removeView(mBalloonView);
        }
    }

    /**
     * Creates a balloon view containing the store's information and add it to its view.
     *
     * @param store Contains the clicked store's information.
     */
    private void showBalloonOnStore(final Store store) {

        // Add to the layout whether is possible.
        if (mBalloonLayoutResId != 0) {

            // This must run before the new balloon is built, because dismissBalloon also nulls
            // mClickedStore, which is set again only at the end of this block.
            dismissBalloon();

            mBalloonView = new BalloonView(getContext(), store, mBalloonLayoutResId);
            mBalloonView.setOnBalloonClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    onTraceRouteClick(store);
                }
            });

            addView(mBalloonView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT));

            centralize(mBalloonView, true);

            // Keep track of the selected store in order to recall its balloon when the users navigates between floors.
            mClickedStore = store;
        }
    }

    /**
     * Handles the trace route button click from the balloon view.
     *
     * @param store Store to trace the route to.
     */
    private void onTraceRouteClick(Store store) {

        Location userPosition = mUserPositionView != null ? mUserPositionView.getUserPosition() : null;

        if (!mRouteView.hasGraph() || userPosition == null) {

            // Shows the error message if one is set
            if (mRouteNotAvailableErrorStringId != 0) {
                String text = getContext().getString(mRouteNotAvailableErrorStringId);
                mBalloonView.showMessage(text, 3000);
            }

            return;
        }

        // A route is traced only when the user is on the floor now shown.
        if (userPosition.getFloor() == mRetailMap.getFloor()) {

            // User is on the route's floor.

            dismissBalloon();

            // A result of 1 means the user is already close to the store.
            if (traceRouteFromUser(store) == 1) {

                // User is already close to the store.
                onGoalIsReached();
            } else {

                // User is still far/not from the store.
                showHighlightStore(store);
                showCloseRouteView();

                centralize(mRouteView, true);

                // Starting a route turns following back on, even after an earlier manual scroll.
                mIsTrackUserEnabled = true;

                // Updates is state;
                mState = MapState.NAVIGATING;
            }
        } else {

            // The user and the store are in different floors.
            RetailMap userStoreMap = mManager.findMapOnFloor(userPosition.getFloor());

            // No message is shown when no map matches the user's floor. The format gets the user's
            // floor name first and the shown floor name second.
            if (userStoreMap != null && mDifferentFloorsErrorStringId != 0) {

                String text = getContext().getString(mDifferentFloorsErrorStringId);
                mBalloonView.showMessage(String.format(text, userStoreMap.getName(), mRetailMap.getName()));
            }
        }
    }

    /**
     * Sets the state of the view as goal reached and shows on the close route view
     * that the user is close enough to its destination.
     */
    private void onGoalIsReached() {

        // Arrival is handled only once; repeated close results do not touch the close route view
        // again.
        if (mState != MapState.GOAL_IS_REACHED) {

            // The view only handles this state if it isn't handling it already
            if (mCloseRouteView != null) {
                mCloseRouteView.setGoalReached(true);
            }

            mState = MapState.GOAL_IS_REACHED;
        }
    }

    /**
     * Creates a close route view to be shown to the user when a route should be followed.
     */
    private void showCloseRouteView() {

        // Add to the layout whether is possible.
        if (mCloseRouteLayoutResId != 0) {

            // The close route view is built once and then reused. Gravity and offsets are read
            // only here, so setCloseRouteGravity has no effect on a view that already exists.
            if (mCloseRouteView == null) {
                mCloseRouteView = new CloseRouteView(
                        getContext(),
                        mCloseRouteLayoutResId,
                        mCloseRouteGravity,
                        mCloseRouteXOffset,
                        mCloseRouteYOffset);

                mCloseRouteView.setOnCloseClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onCloseRouteButtonClick();
                    }
                });

                addView(mCloseRouteView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT, mCloseRouteGravity));
            }

            // Every new route starts with the close route view in its not-reached look.
            mCloseRouteView.setGoalReached(false);
            mCloseRouteView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears the navigation route from the screen, return the current state to loaded and hides
     * the close route view.
     */
    private void onCloseRouteButtonClick() {

        // Stop navigating on the current layout
        mRouteView.clearRoute();
        mCloseRouteView.setVisibility(View.GONE);
        dismissHighlightStore();

        // Going back to LOADED stops setUserLocation from recalculating the route.
        mState = MapState.LOADED;
    }

    /**
     * Notify current state and notifies listeners
     */
    public void onStoreSelected(Store store) {

        // A click on the store whose balloon is already open is ignored. This also keeps the
        // listener from being notified twice for the same store.
        if(store.equals(mClickedStore)) {
            return;
        }

        // Sets for the selected marker
        if (mRetailMap != null
                && mRetailMap.getId().equals(store.getRetailMapId())) {

            if (mStoresListener != null) {
                mStoresListener.onStoreClick(store);
            }

            showBalloonOnStore(store);
        }
    }

    /**
     * Highlights a store's text and color automatically. If the user wants to reset, call this method
     * again specifying another store that will be highlighted instead.
     *
     * @param store Store to be highlighted
     */
    private void showHighlightStore(Store store) {
        mMapImageView.selectStoreAt(store.getPoint());
    }

    /**
     * Removes the highlight around the store selected.
     */
    private void dismissHighlightStore() {
        mMapImageView.clearSelection();
    }

    /**
     * Removes the current clicked store's balloon from the view and clears its reference.
     */
    private void dismissBalloon() {
        removeView(mBalloonView);
        mBalloonView = null;
        mClickedStore = null;
    }

    //==============================================================================================
    // INNER CLASSES
    //==============================================================================================

    /**
     * Class responsible for giving the user a simple way to configure its look.
     */
    public static class Options {

        private boolean routeEnabled;
        private boolean userInteractionEnabled;
        private boolean userPositionEnabled;

        private boolean translationEnabled;
        private boolean zoomEnabled;

        /**
         * Applies the most common settings which are on.
         *
         * @return The most common settings by default.
         */
        public static Options defaultOptions() {

            // A new Options starts with every flag false.
            Options options = new Options();
            options.setUserInteractionEnabled(true);
            options.setZoomEnabled(true);
            options.setTranslationEnabled(true);
            options.setRouteEnabled(true);
            // Set directly because there is no setter. It is true only in options built here,
            // never in a plain new Options().
            options.userPositionEnabled = true;

            return options;
        }

        public boolean isRouteEnabled() {
            return routeEnabled;
        }

        public boolean isTranslationEnabled() {
            return translationEnabled;
        }

        public boolean isUserInteractionEnabled() {
            return userInteractionEnabled;
        }

        public boolean isZoomEnabled() {
            return zoomEnabled;
        }

        public void setRouteEnabled(boolean routeEnabled) {
            this.routeEnabled = routeEnabled;
        }

        public void setTranslationEnabled(boolean translationEnabled) {
            this.translationEnabled = translationEnabled;
        }

        public void setUserInteractionEnabled(boolean userInteractionEnabled) {
            this.userInteractionEnabled = userInteractionEnabled;
        }

        public void setZoomEnabled(boolean zoomEnabled) {
            this.zoomEnabled = zoomEnabled;
        }
    }

    /**
     * Listener to receive result of a click.
     */
    public interface StoreClickListener {

        /**
         * Listens for store click events.
         *
         * @param store Clicked store.
         */
        void onStoreClick(Store store);
    }

    //==============================================================================================
    // ENUMERATORS
    //==============================================================================================

    /**
     * Represents the map's possible states when doing calculations, request data retrieval, gestures
     * and so on.
     */
    private enum MapState {
        /**
         * The start state; setOptions is allowed only here.
         */
        EMPTY,
        /**
         * A floor is shown and no route is active.
         */
        LOADED,
        /**
         * A route is active and is recalculated on each accepted location.
         */
        NAVIGATING,
        /**
         * The user is within arrival range; moving away returns the state to NAVIGATING.
         */
        GOAL_IS_REACHED
    }
}
