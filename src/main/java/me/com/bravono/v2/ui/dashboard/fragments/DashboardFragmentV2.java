/*
 * Hosts the rider dashboard: it shows a DashboardContentFragment in its child container and reacts
 * to ride, area, search-dialog and return events from EventBus. It registers with EventBus in
 * onCreateView and with the app's RideManager in onCreate, and removes both in onDestroy.
 * selectedFilter is the gate for ride events: it is set to the area's first service filter and
 * cleared once a new request or an active ride has been opened, so later ride events are ignored
 * until an area event picks a filter again. A stored last receipt drives the rating prompt, which
 * opens ride details once the rating is submitted.
 */
package me.com.bravono.v2.ui.dashboard.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import java.util.Locale;

import me.com.bravono.R;
import me.com.bravono.application.EasyApp;
import me.com.bravono.bus.events.SearchDialogEvent;
import event.AreaChangedEvent;
import me.com.bravono.core.events.RideEvent2;
import me.com.bravono.core.events.RideReturnEvent;
import me.com.bravono.domain.managers.ActiveRideManager;
import me.com.bravono.domain.managers.AreaManager;
import me.com.bravono.domain.managers.RideManager;
import me.com.bravono.infrastructure.preferences.AppPreferences;
import me.com.bravono.infrastructure.preferences.AppPreferences2;
import me.com.bravono.infrastructure.service.utils.core.GsonUtils;
import me.com.bravono.infrastructure.service.utils.core.StringUtils;
import me.com.bravono.models.Area;
import me.com.bravono.models.FilterValue;
import me.com.bravono.models.Receipt;
import me.com.bravono.models.RideRequest;
import me.com.bravono.network.api.config.models.DashboardData;
import me.com.bravono.presentation.dashboard.BaseDashboardFragment;
import me.com.bravono.presentation.promotions.campaigns.data.managers.CampaignManager;
import me.com.bravono.presentation.rating.RatingDialog;
import me.com.bravono.presentation.ride.request.RideActivity;
import me.com.bravono.presentation.ride.request.RideState;
import me.com.bravono.presentation.ride.request.dialog.RideInfoDialog;
import me.com.bravono.presentation.ride.request.dialog.SearchDialog;
import me.com.bravono.ridehailing.managers.RideSessionManager;
import me.com.bravono.v2.common.dialogs.BaseDialogFragment;
import me.com.bravono.v2.ui.ride.activities.RideActivityV2;
import me.com.bravono.v2.ui.ride.activities.RideDetailsActivity;
import me.com.bravono.v2.ui.ride.activities.RideRequestFlowActivity;
import me.com.bravono.v2.ui.ride.utils.RideRequestState;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DashboardFragmentV2 extends BaseDashboardFragment implements RideInfoDialog.RideInfoDialogListener,
        BaseDialogFragment.DialogHost, SearchDialog.SearchDialogListener, DashboardContentFragment.DashboardContentListener {

    private static final String TAG = DashboardFragmentV2.class.getCanonicalName();
    private static final String RATING_TAG = "RATING_REQUEST_CODE";
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000, which still fits in an int.
     */
    public static final int ONE_DAY_MILLIS = 24 * 60 * 60 * 1_000;
    private static final int RATING_WINDOW_DAYS = 7;
    private static final int REQUEST_CODE_PICKUP = 1;
    private static final int REQUEST_CODE_DROPOFF = 2;

    @BindView(R.id.btnMenu) ImageButton btnMenu;
    @BindView(R.id.ivActiveRides) ImageView ivActiveRides;

    /**
     * Set when the area changes, so that the next onResume checks again for a pending rating.
     */
    private boolean needsRefresh;
    /**
     * Set by a RideReturnEvent asking for the search dialog to go; acted on and cleared in
     * onResume.
     */
    private boolean dismissSearchOnResume;
    /**
     * Null means no ride events are handled; see the RideEvent2 handler.
     */
    private FilterValue selectedFilter;
    private SearchDialog searchDialog;
    private BaseDialogFragment ratingDialog;
    private Area area;

    /**
     * Registered with the shared RideManager in onCreate and removed in onDestroy. Only state
     * changes are used.
     */
    private RideManager.RideListener rideStateListener = new RideManager.RideListener() {
        @Override
        public void onRideUpdated(RideRequest rideRequest, RideManager.RideState rideState) {
            // do nothing
        }

        @Override
        public void onStateChanged(int reason, RideManager.RideState state) {
            // Reasons 410 and 1008 mark the ride as expired and re-arm the expired dialog, which
            // the next RideEvent2 without a ride then shows once.
            if (reason == 410 || reason == 1008) {
                EasyApp.getInstance().rideManager.rideExpired = true;
                EasyApp.getInstance().rideManager.expiredDialogShown = false;
            }
        }

        @Override
        public void onRideCreated(RideRequest rideRequest) {
            // do nothing
        }
    };

    /**
     * With no current area there are no service filters to choose from, so the selection is
     * cleared.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        area = AreaManager.getInstance().getCurrentArea();
        if (area == null) {
            loadDefaults();
        }
    }

    /**
     * Opens the first ride in the active list. It does nothing if the list is null or empty.
     */
    private void openActiveRide() {
        if (ActiveRideManager.Companion.getInstance().getRides() != null)
            if (ActiveRideManager.Companion.getInstance().getRides().size() > 0) {
                RideActivityV2.startRideFromFragment(this, ActiveRideManager.Companion.getInstance().getRides().get(0).id);
            }
    }

    /**
     * Maps the RideManager state to the initial RideActivity state. For example, TAXI_ARRIVED
     * opens WAITING_DRIVER with taxiArrived true, WAITING_TAXI opens WAITING_DRIVER with false,
     * and any other state starts in SEARCHING_DRIVERS.
     */
    private void openRideFromState() {
        EasyApp application = (EasyApp) getActivity().getApplication();
        switch (application.rideManager.getState()) {
            case CALLED_TAXI:
            case CALLING_TAXI:
                openRideActivity(RideState.SEARCHING_DRIVERS, false);
                break;
            case WAITING_TAXI:
            case TAXI_ARRIVED:
                boolean taxiArrived = (application.rideManager.getState() == RideManager.RideState.TAXI_ARRIVED);
                openRideActivity(RideState.WAITING_DRIVER, taxiArrived);
                break;
            default:
                openRideActivity(RideState.SEARCHING_DRIVERS, false);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EasyApp.getInstance().rideManager.addListener(rideStateListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.frag_dashboardv2, container, false);
        // onCreateView can run again for the same fragment, while the registration lasts until
        // onDestroy. EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        ButterKnife.bind(this, view);
        getActiveRides();

        btnMenu.setOnClickListener(this::onMenuClicked);
        checkPendingRating();
        return view;
    }
    /**
     * Tries to queue the in-app rate-last-ride dialog first. RatingDialog is shown only when
     * ratingDialog is still null, for example when there is no receipt, it is older than a day, or
     * the ride was already rated.
     */
    private void checkPendingRating() {
        showRatingDialogIfNeeded();
        if (ratingDialog == null)
            RatingDialog.show(((AppCompatActivity) getActivity()));
    }

    private void onMenuClicked(View v) {
        if (backNavigator != null) backNavigator.navigateBack();
    }

    /**
     * If a fragment of the same class is already tagged in the child manager, that instance is
     * reused and the one passed in is discarded. Each call adds a back stack entry.
     */
    private void showChildFragment(Fragment fragment) {
        Fragment oldFragment = getChildFragmentManager().findFragmentByTag(fragment.getClass().getName());
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (oldFragment != null) {
            transaction.replace(R.id.frag_container, oldFragment, oldFragment.getClass().getName());
        } else {
            transaction.replace(R.id.frag_container, fragment, fragment.getClass().getName());
        }
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        area = AreaManager.getInstance().getCurrentArea();
        if (area != null) {
            FilterValue[] filters = area.requestOptions.serviceFilter.values;
            selectedFilter = filters.length > 0 ? filters[0] : null;
            showLocalizedBanner(area.dashboard);
        }

        // Display content fragment
        showChildFragment(new DashboardContentFragment());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        EasyApp.getInstance().rideManager.removeListener(rideStateListener);
    }

    /**
     * Resets any pending search dismiss first. If there is no ride id, it shows the expired dialog
     * once when rideExpired is set and expiredDialogShown is false, and otherwise starts a fresh
     * request. If there is a ride id, it clears the filter and opens the first active ride.
     */
    @Subscribe
    public void onEventMainThread(RideEvent2 event) {
        resetState();
        if (!this.isVisible() || selectedFilter == null) return;
        if (event.rideRequest == null || event.rideRequest.rideId == null) {
            if (!EasyApp.getInstance().rideManager.expiredDialogShown && EasyApp.getInstance().rideManager.rideExpired) {
                EasyApp.getInstance().rideManager.expiredDialogShown = true;
                showRideDialog();
            } else {
                startNewRideRequest();
            }
            return;
        }
        selectedFilter = null;
        openActiveRide();
    }

    /**
     * Skips the dialog while the host activity is finishing.
     */
    private void showRideDialog() {
        if (getActivity().isFinishing()) {
            return;
        }
        new RideInfoDialog().show(getChildFragmentManager(), RideInfoDialog.class.getName());
    }

    /**
     * Clears stored rating and request state and the ride session before opening the request flow
     * at pickup selection. Clearing selectedFilter stops further RideEvent2s from starting it
     * again.
     */
    private void startNewRideRequest() {
        AppPreferences2.clearPendingRating();
        AppPreferences.clearRideRequest();
        EasyApp.getInstance().rideManager.pendingRestart = false;
        RideSessionManager.reset();
        RideRequestFlowActivity.start(getActivity(), null, RideRequestState.SELECT_PICKUP, null);
        selectedFilter = null;
    }

    /**
     * Clearing the flag here means only a RideReturnEvent that arrives between this pause and the
     * next resume causes the search dialog to be dismissed.
     */
    @Override
    public void onPause() {
        resetState();
        super.onPause();
    }

    /**
     * Refreshes the active rides each time the fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        getActiveRides();
        if (dismissSearchOnResume && searchDialog != null) {
            searchDialog.dismiss();
            searchDialog = null;
            dismissSearchOnResume = false;
        }
        if (needsRefresh) {
            checkPendingRating();
        }
    }

    private void getActiveRides() {
        ActiveRideManager.Companion.getInstance().fetchRides(null);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDialogClosed() {

    }

    @Override
    public void onDialogCancelled() {
    }

    /**
     * The stored receipt is parsed and then blanked. Blanking it makes showRatingDialogIfNeeded
     * stop prompting, because the empty JSON fails its isNotEmpty check. The parse result is
     * dereferenced, so the stored JSON must describe a receipt.
     */
    private void openRideDetails() {
        String lastReceiptJson = AppPreferences.getLastReceipt();
        Receipt receipt = new Gson().fromJson(lastReceiptJson, Receipt.class);
        AppPreferences.setLastReceipt("");

        RideDetailsActivity.startForRide(getActivity(), receipt.rideId);
    }

    /**
     * Reacts only when the current dialog is the rate-last-ride one added under RATING_TAG. It
     * then dismisses it and moves on to the ride details.
     */
    @Override
    public void onRatingSubmitted() {
        if (ratingDialog != null && RATING_TAG.equals(ratingDialog.getDialogTag())) {
            ratingDialog.dismissAllowingStateLoss();
            ratingDialog = null;
            openRideDetails();
        }
    }

    /**
     * The extras use fully qualified keys, which RideActivity reads back.
     */
    private void openRideActivity(RideState rideState, boolean isTaxiArrived) {
        Intent intent = new Intent();
        intent.putExtra("me.com.bravono.extra.TAXI_ARRIVED", isTaxiArrived);
        intent.putExtra("me.com.bravono.extra.EXTRA_INITIAL_STATE_PARAM", rideState);
        intent.putExtra("me.com.bravono.extra.FROM_DASHBOARD", true);
        intent.setClass(getContext(), RideActivity.class);
        startActivity(intent);
    }

    /**
     * Picks the Arabic or English banner text from the default locale's language. isAdded stops it
     * from running while the fragment is detached.
     */
    private void showLocalizedBanner(DashboardData.DashboardBanner dashboard) {
        if (!isAdded()) return;

        String currentLanguage = Locale.getDefault().getLanguage();
        String title;
        String description;
        if ("ar".equalsIgnoreCase(currentLanguage)) {
            title = dashboard.arabic.title;
            description = dashboard.arabic.description;
        } else if ("en".equalsIgnoreCase(currentLanguage)) {
            title = dashboard.english.title;
            description = dashboard.english.description;
        }
    }

    /**
     * A receipt qualifies if its JSON is non-empty, it was saved less than a day ago, and its ride
     * is not already rated. For example, a receipt stored 23 hours ago gives diff 82,800,000 <
     * 86,400,000, so the dialog is added; at 25 hours it is not. The ratingDialog null check keeps
     * a second one from stacking.
     */
    private void showRatingDialogIfNeeded() {
        String rdJson = AppPreferences.getLastReceipt();
        long receiptTime = AppPreferences.getLastReceiptTime();
        long now = System.currentTimeMillis();
        long diff = now - receiptTime;
        boolean withinTime = StringUtils.isNotEmpty(rdJson) && diff < ONE_DAY_MILLIS;
        boolean hasRated = false;

        if (StringUtils.isNotEmpty(rdJson)) {
            Receipt rd = GsonUtils.fromJsonClass(rdJson, Receipt.class);
            hasRated = AppPreferences.isLastRatedRide(rd.rideId);
            if (withinTime && ratingDialog == null && !hasRated) {
                ratingDialog = BaseDialogFragment.newInstance(R.string.warning_rate_last_ride, R.string.ok, false);
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.add(ratingDialog, RATING_TAG);
                transaction.commit();
            }
        }
    }

    @Override
    public void onDashboardReady() {
        if (area != null) {
            showLocalizedBanner(area.dashboard);
        }
    }

    /**
     * Added without a tag, so the field is the only handle that dismissSearchDialog has.
     */
    public void showSearchDialog() {
        searchDialog = new SearchDialog();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(searchDialog, null);
        transaction.commit();
    }

    /**
     * Returns early once the host activity is gone or finishing.
     */
    public void setActiveRidesVisible(boolean isVisible) {
        if (getActivity() == null || getActivity().isFinishing())
            return;
        ivActiveRides.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Restarts the request flow only while a service filter is still selected.
     */
    @Override
    public void onPickupCancelled() {
        if (selectedFilter != null) {
            startNewRideRequest();
        }
    }

    @Override
    public void dismissSearchDialog() {
        if (searchDialog != null) {
            searchDialog.dismiss();
            searchDialog = null;
        }
    }

    @Subscribe
    public void onEventMainThread(SearchDialogEvent event) {
        if (event.shown) {
            showSearchDialog();
        }
    }

    /**
     * Unlike the other handlers, this one is delivered on the main thread. It only records the
     * request; onResume performs the dismiss.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RideReturnEvent event) {
         if (event.dismissSearch) {
            dismissSearchOnResume = true;
        }
    }

    /** Drops a search-dialog dismiss that is still waiting for the next resume. */
    private void resetState() {
        dismissSearchOnResume = false;
    }

    /** Without an area there are no service filters, so none is selected. */
    private void loadDefaults() {
        selectedFilter = null;
    }

    /**
     * A null area leaves every field unchanged. Otherwise it reloads campaigns, selects the area's
     * first service filter (or null if it has none), and asks onResume to re-check the rating.
     */
    @Subscribe
    public void onEventMainThread(AreaChangedEvent event) {
        area = AreaManager.getInstance().getCurrentArea();
        if (area != null) {
            resetState();
            CampaignManager.getInstance().reload();
            FilterValue[] filters = area.requestOptions.serviceFilter.values;
            selectedFilter = filters.length > 0 ? filters[0] : null;
            showLocalizedBanner(area.dashboard);
            needsRefresh = true;
        }
    }
}
