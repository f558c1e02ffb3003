/*
 * Hosts the main screen, where a bottom navigation bar switches frag_container between a home
 * dashboard fragment and a wallet fragment, and any tab other than home needs a logged-in
 * customer. onCreate wires the presenters, the location helper, the connectivity receiver and the
 * service check, then selects home. The lifecycle callbacks keep the order-options helper state
 * and the launch-consumed flag across pauses and recreation. EventBus subscribers turn location
 * fixes into geohashes for AreaManager, react to area and ride changes, and open an active ride
 * once when the activity was started with the launch action. Dialog callbacks read a dialog tag to
 * choose between opening settings, logging out or exiting the process.
 */
package me.com.bravono.presentation.dashboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.davidmoten.geo.GeoHash;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.norvevik.XmsMissingException;

import me.com.bravono.R;
import me.com.bravono.application.EasyApp;
import event.AreaChangedEvent;
import me.com.bravono.core.events.AreaUnavailableEvent;
import me.com.bravono.core.events.PhoneVerificationEvent;
import me.com.bravono.core.events.RideRequestEvent;
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker;
import me.com.bravono.domain.managers.ActiveRideManager;
import me.com.bravono.domain.managers.AreaManager;
import me.com.bravono.domain.managers.CardManager;
import me.com.bravono.domain.managers.SessionManager;
import me.com.bravono.infrastructure.service.location.LocationUpdateEvent;
import me.com.bravono.infrastructure.service.utils.core.BearingCalculator;
import me.com.bravono.infrastructure.service.utils.LocationHelper;
import me.com.bravono.infrastructure.service.utils.core.PrerequisiteChecksMonitor;
import me.com.bravono.infrastructure.service.utils.core.ErrorLogger;
import me.com.bravono.models.Area;
import me.com.bravono.models.Customer;
import me.com.bravono.orderdelivery.presentation.checkout.pickup.SelectAddressActivity;
import me.com.bravono.presentation.account.wallet.MyWalletFragment;
import me.com.bravono.presentation.promotions.campaigns.data.managers.CampaignManager;
import me.com.bravono.presentation.home.feed.list.events.RideStatusEvent;
import me.com.bravono.presentation.home.presenter.DashboardPresenter;
import me.com.bravono.presentation.shared.activity.EasyActionBarActivity;
import me.com.bravono.presentation.shared.dialogs.AlertDialogFragment;
import me.com.bravono.presentation.shared.dialogs.ErrorDialog;
import me.com.bravono.presentation.tracking.TrackingHelper;
import me.com.bravono.presentation.tutorial.TutorialHelper;
import me.com.bravono.v2.common.dialogs.BaseDialogFragment;
import me.com.bravono.v2.ui.account.activities.LoginActivityV2;
import me.com.bravono.v2.ui.account.activities.PhoneVerificationActivity;
import me.com.bravono.v2.ui.dashboard.OrderOptionsSheetHelperView;
import me.com.bravono.v2.ui.dashboard.callbacks.DashboardCallbacks;
import me.com.bravono.v2.ui.dashboard.interactors.DashboardInteractor;
import me.com.bravono.v2.ui.dashboard.fragments.DashboardFragmentV2;
import me.com.bravono.v2.ui.inbox.activity.InboxActivity;
import me.com.bravono.v2.ui.ride.activities.RideActivityV2;
import me.com.bravono.v2.ui.ride.activities.RideRequestFlowActivity;
import me.com.bravono.v2.ui.ride.utils.RideRequestState;
import me.com.bravono.v2.ui.sideMenu.FreeRidesActivity;
import me.com.bravono.walletrevamp.ui.MyWalletActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Dialogs, the presenter and fragments call back into this screen through these interfaces. The
 * dialog callbacks find their dialog under DIALOG_FRAGMENT_TAG.
 */
public class DashboardActivity extends EasyActionBarActivity implements BaseDialogFragment.DialogHost,
        ErrorDialog.ErrorDialogListener,
        AlertDialogFragment.AlertListener,
        DashboardPresenter.DashboardView, BackNavigator, DashboardCallbacks {

    /**
     * These two values come back as whichAction in onDialogResult, not as activity request
     * codes; they only need to differ from each other.
     */
    private static final int REQUEST_APP_SETTINGS = 10;
    private static final int REQUEST_LOCATION_SETTINGS = 20;

    /**
     * Request codes for activities started for a result. onActivityResult checks REQUEST_REFERRAL
     * on its own and switches on REQUEST_INBOX, REQUEST_WALLET, REQUEST_SELECT_ADDRESS and
     * REQUEST_SELECT_PICKUP, while a REQUEST_LOGIN result reaches only the order-options helper.
     */
    private static final int REQUEST_LOGIN = 1;
    private static final int REQUEST_WALLET = 11;
    private static final int REQUEST_SELECT_ADDRESS = 22;
    private static final int REQUEST_SELECT_PICKUP = 33;
    private static final int REQUEST_INBOX = 4;
    private static final int REQUEST_REFERRAL = 110;

    /**
     * Both the XMS and logout dialogs are shown under this one fragment tag, and the dialog's own
     * tag (XMS_NOT_FOUND_TAG or LOGOUT_DIALOG_TAG) tells the callbacks which one it was.
     */
    private static final String DIALOG_FRAGMENT_TAG = "TAG_DIALOG_FRAGMENT";
    private static final String XMS_NOT_FOUND_TAG = "TAG_XMS_NOT_FOUND";
    private static final String LOGOUT_DIALOG_TAG = "logoutDialog";
    /**
     * Static, so it is shared by every instance: onCreate sets it and onDestroy clears it.
     */
    public static boolean isActive;

    @BindView(R.id.bottom_navigation_bar)
    BottomNavigationView mBottomNavBar;

    @BindView(R.id.frag_container)
    FrameLayout mContainerFrame;

    @BindView(R.id.bottomSheetDismissView)
    View mBottomSheetDismissView;

    @BindView(R.id.bottomSheet)
    View mBottomSheetView;

    private MainPresenter mainPresenter;

    /**
     * Set only when the home tab is selected; setRefreshEnabled calls into it, so home must have
     * been selected before that call.
     */
    private DashboardFragmentV2 dashboardFragment;

    private static final String ACTION_LAUNCH_RIDE = "launchRideActivity";
    private static final String KEY_CONSUMED_ACTION = "consumedAction";
    private static final String KEY_ORDER_OPTIONS = "orderOptionsBundle";

    private BottomSheetBehavior<View> bottomSheetBehavior;

    /**
     * Its state goes into orderOptionsBundle in onPause and is restored from there before each
     * forwarded activity result.
     */
    private OrderOptionsSheetHelperView orderOptionsHelper;

    /**
     * Id of the tab shown last; the listener compares against it so that reselecting a tab does
     * not rebuild its fragment.
     */
    private int selectedNavItemId;

    private DashboardPresenter dashboardPresenter;

    private PrerequisiteChecksMonitor connectivityReceiver;

    /**
     * The pending-referral flag is cleared only once an area is known; with no current area it
     * stays set until a later onResume.
     */
    private void clearPendingReferral() {
        if (EasyApp.getInstance().hasPendingReferral() && AreaManager.getInstance().getCurrentArea() != null) {
            EasyApp.getInstance().setPendingReferral(false);
        }
    }

    /**
     * Targets RideRequestFlowActivity with ACTION_LAUNCH_RIDE. NEW_TASK together with CLEAR_TASK
     * replaces the existing task, which also lets a non-activity Context start it.
     */
    public static Intent createLaunchIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, RideRequestFlowActivity.class);
        int flags = Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        intent.setFlags(flags);
        intent.setAction(ACTION_LAUNCH_RIDE);

        return intent;
    }

    /**
     * Hands the intent's "payload" string extra to RideRequestFlowActivity, null if the extra is
     * absent, and then finishes this activity.
     */
    private void handleRidePayload() {
        String rideJSON = getIntent().getStringExtra("payload");
        RideRequestFlowActivity.startWithPayload(this, rideJSON);
        finish();
    }

    /**
     * Must run before home is selected in onCreate, because setSelectedItemId reaches
     * navigationListener only once the listener is registered here.
     */
    private void initBottomNavigation() {
        dashboardPresenter = DashboardPresenter.create(this);
        mBottomNavBar.setOnNavigationItemSelectedListener(navigationListener);
    }

    /**
     * This flag is set when the task is reopened from the recents list, which delivers the
     * original intent again; shouldLaunchRide uses it to skip that stale launch action.
     */
    private boolean isReopenedFromHistory() {
        return (getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0;
    }

    private void onStartupComplete() {
    }

    /**
     * If the manager already holds a fragment under the same class-name tag, that instance is
     * shown instead of the one passed in, so a second wallet selection reuses the first
     * MyWalletFragment. Each call replaces the container's content and pushes an unnamed
     * back-stack entry.
     */
    private void showFragment(Fragment fragment) {
        Fragment existingFragment = getSupportFragmentManager().findFragmentByTag(fragment.getClass().getName());

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (existingFragment != null) {
            fragmentTransaction.replace(R.id.frag_container, existingFragment, existingFragment.getClass().getName());
        } else  {
            fragmentTransaction.replace(R.id.frag_container, fragment, fragment.getClass().getName());
        }
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    private boolean consumedAction;
    private Bundle orderOptionsBundle;
    private Fragment currentFragment;

    /**
     * True only for the launch action, before a RideRequestEvent has consumed it, and not when
     * reopened from recents. For example, after a rotation consumedAction comes back true from
     * saved state, so the ride is not opened a second time.
     */
    private boolean shouldLaunchRide() {
        return ACTION_LAUNCH_RIDE.equals(getIntent().getAction()) && !consumedAction && !isReopenedFromHistory();
    }

    private LocationHelper locationHelper;
    /**
     * Last fix accepted by the location event handler, and onResume derives a geohash from it. It
     * stays null until the first accepted fix.
     */
    private Location lastLocation;

    /**
     * actionId must name an item in the bar. A badge is removed only when the item view has
     * exactly three children; with any other count nothing changes.
     */
    public static void removeBadgeView(BottomNavigationView bottomNavigationView, int actionId) {
        BottomNavigationItemView target = bottomNavigationView.findViewById(actionId);
        // the badge is added as the third child of the item view
        if (target.getChildCount() == 3) {
            target.removeViewAt(2);
        }
    }

    /**
     * Removing first keeps repeated calls from stacking badges: the old badge at index 2 goes
     * before the new one is added as the third child. Inflating with attachToRoot false lets the
     * badge be added to the item view rather than to the bar.
     */
    public static void addBadgeView(Context context, BottomNavigationView bottomNavigationView, int actionId) {
        removeBadgeView(bottomNavigationView, actionId);
        BottomNavigationItemView target = bottomNavigationView.findViewById(actionId);
        target.addView(LayoutInflater.from(context).inflate(R.layout.layout_ride_badge_icon, bottomNavigationView, false));
    }

    /**
     * The fine is formatted into the message, followed by the area's support number, or nothing
     * when no area is set. The left-to-right mark keeps the number in order inside right-to-left
     * text. The dialog is added without a fragment tag, so the tag-based dialog handlers never see
     * it.
     */
    private void showCancellationFineDialog(String fine) {
        String title = getString(R.string.cancel_ride);
        String supportPhone = AreaManager.getInstance().getCurrentArea() != null
                ? AreaManager.getInstance().getCurrentArea().callSupportNumber : "";
        String message = String.format(getString(R.string.alert_notification_after_cancellation_fine), fine)
                + " \u200e" + supportPhone;
        String negativeButton = getString(R.string.call_cancel);
        AlertDialogFragment dialogFragment = AlertDialogFragment.newInstance(title, message,
                getString(R.string.call_central), negativeButton);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(dialogFragment, null);
        fragmentTransaction.commit();
    }

    /**
     * Uses the same flags as createLaunchIntent but sets no action, and starts the activity
     * directly, clearing the caller's task.
     */
    public static void startRideRequestFlow(Activity activity) {
        Intent intent = new Intent(activity, RideRequestFlowActivity.class);
        int flags = Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        intent.setFlags(flags);
        activity.startActivity(intent);
    }

    /**
     * Below Lollipop the status bar is left unchanged. From Lollipop on it is transparent and the
     * layout is drawn beneath it.
     */
    private void setupStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(android.graphics.Color.TRANSPARENT);

            // Will make the statusbar completely transparent
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // Set appearance of status bar
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                // dark icons
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN| View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                // light status bar icons are not available before M
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            }

        }
    }


    /**
     * Area updates start here only if an area is already known; otherwise the AreaChangedEvent
     * handler starts them once an area is set.
     */
    private void initLocation() {
        locationHelper = new LocationHelper(this);
        locationHelper.start();

        if (AreaManager.getInstance().getCurrentArea() != null) {
            locationHelper.startAreaUpdates();
        }
    }

    /**
     * On XmsMissingException the error is reported and a dialog tagged XMS_NOT_FOUND_TAG is shown.
     * Dismissing it exits the process in onDialogDismiss.
     */
    private void checkXmsAvailable() {
        try {
            com.norvevik.XmsUtils.INSTANCE.ensureServices(this, 0);
        } catch (XmsMissingException e) {
            ErrorLogger.logException(e).report();
            BaseDialogFragment dialogFragment = BaseDialogFragment.newInstance(R.string.xms_not_found, R.string.xms_exit_app,
                    false).withTag(XMS_NOT_FOUND_TAG);
            // Shown under the shared fragment tag so that onDialogDismiss can find it there.
            dialogFragment.show(getSupportFragmentManager(), DIALOG_FRAGMENT_TAG);
        }
    }

    /**
     * For REQUEST_APP_SETTINGS this opens the app's own details page in system settings. For
     * REQUEST_LOCATION_SETTINGS it opens the general settings screen, and only when location is
     * off. Request code 0 matches no case in onActivityResult's switch, so coming back from
     * settings reaches only the order-options helper.
     */
    @Override
    public void onDialogResult(int whichAction, Bundle dialogData) {
        if (whichAction == REQUEST_APP_SETTINGS) {
            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if (whichAction == REQUEST_LOCATION_SETTINGS) {
            if (!BearingCalculator.isLocationEnabled(this)) {
                startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
            }
        }
    }

    /**
     * Dismissing the XMS dialog exits with status 1, and the logout dialog's yes button logs out.
     * Other fragments, and dialogs without a tag, are ignored.
     */
    @Override
    public void onDialogDismiss() {
        // Finding nothing under this tag, or something other than a BaseDialogFragment, ends the
        // handling.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(DIALOG_FRAGMENT_TAG);
        if (!(fragment instanceof BaseDialogFragment))
            return;

        BaseDialogFragment dialogFragment = (BaseDialogFragment) fragment;
        String dialogTag = dialogFragment.getDialogTag();
        if (dialogTag == null)
            return;

        switch (dialogTag) {
            case XMS_NOT_FOUND_TAG:
                // Ends the whole process rather than finishing the activity, so no later lifecycle
                // callback can be relied on.
                System.exit(1);
                break;
            case LOGOUT_DIALOG_TAG:
                // The session is logged out first, then the presenter and the dialog are cleaned
                // up. setRefreshEnabled reaches dashboardFragment, so the home tab must already
                // exist at this point.
                SessionManager.getInstance().logout(this);
                dashboardPresenter.logout();
                dialogFragment.dismissAllowingStateLoss();
                setRefreshEnabled(false);
                break;
        }
    }

    @Override
    public void callSupport() {
        // Opens the dialer prefilled with the area's support number; ACTION_DIAL needs no call
        // permission. With no current area nothing happens.
        if (AreaManager.getInstance().getCurrentArea() != null && AreaManager.getInstance().getCurrentArea() != null) {
            Uri number = Uri.parse("tel:" + AreaManager.getInstance().getCurrentArea().callSupportNumber);
            Intent callIntent = new Intent(Intent.ACTION_DIAL, number);
            startActivity(callIntent);
        }
    }

    @Override
    public DrawerLayout getDrawerLayout() {
        // The cast assumes drawer_layout in the content view is a DrawerLayout; the method returns
        // null if the layout has no view with that id.
        return (DrawerLayout) findViewById(R.id.drawer_layout);
    }

    /**
     * Runs on the main thread because it starts an activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhoneVerificationEvent(PhoneVerificationEvent event) {
        PhoneVerificationActivity.launchFromCustomer(this, event.getCustomer());
    }

    @Override
    public void resetToHome() {
        // Selecting home runs navigationListener, which returns early without a new fragment if
        // home is already the recorded tab.
        dashboardPresenter.resetFragments();
        mBottomNavBar.setSelectedItemId(R.id.bottom_nav_home);
    }

    /**
     * Only the logout dialog reacts to being cancelled: it closes without logging out. Cancelling
     * any other tagged dialog does nothing here.
     */
    @Override
    public void onDialogCancelled() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(DIALOG_FRAGMENT_TAG);
        if (!(fragment instanceof BaseDialogFragment))
            return;

        BaseDialogFragment dialogFragment = (BaseDialogFragment) fragment;
        String dialogTag = dialogFragment.getDialogTag();
        if (dialogTag == null)
            return;

        switch (dialogTag) {
            case LOGOUT_DIALOG_TAG:
                dialogFragment.dismissAllowingStateLoss();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The referral branch needs both RESULT_OK and REQUEST_REFERRAL. Every other result,
        // whether OK or cancelled, goes to the order-options helper first; for example,
        // requestCode 11 with RESULT_OK tracks a wallet opening and starts MyWalletActivity, while
        // the same code with RESULT_CANCELED stops after the helper call.
        if (resultCode == RESULT_OK && requestCode == REQUEST_REFERRAL) {
            Customer customer = SessionManager.getInstance().getCustomer();

            if (AreaManager.getInstance().getCurrentArea().isReferralEnabled) {
                String referralCode = customer.referralCode;
                // Free rides open only when the customer has a non-empty referral code.
                if (referralCode != null && !referralCode.isEmpty()) {
                    FreeRidesActivity.start(this, customer.referralCode);
                }
            }

        } else {
            // Restored first so the helper handles the result with the state captured in onPause
            // or brought back in onCreate.
            orderOptionsHelper.restoreState(orderOptionsBundle);
            orderOptionsHelper.onActivityResult(requestCode, resultCode);

            if (resultCode != RESULT_OK)
                return;

            switch (requestCode) {
                case REQUEST_INBOX:
                    InboxActivity.launchFromActivity(this);
                    break;
                case REQUEST_WALLET:
                    AnalyticsTracker.getInstance().trackWalletOpened();
                    MyWalletActivity.start(this);
                    break;
                case REQUEST_SELECT_ADDRESS:
                    SelectAddressActivity.startWithPinLocation(this);
                    break;
                case REQUEST_SELECT_PICKUP:
                    RideRequestFlowActivity.startWithState(this, null, RideRequestState.SELECT_PICKUP, null);
                    break;
            }
        }
    }

    private void onRideStateChanged(boolean hasActiveRide) {
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
    }

    /**
     * The presenter's own history is walked first. When it has none, the activity finishes without
     * calling super, so the back-stack entries pushed by showFragment are not popped here.
     */
    @Override
    public void onBackPressed() {
        if (dashboardPresenter.canGoBack()) {
            dashboardPresenter.goBack();
        } else {
            finish();
        }
    }

    /**
     * Order matters: views must be bound before initBottomNavigation uses mBottomNavBar, the
     * listener must be set before home is selected, and saved state must be restored before
     * shouldLaunchRide reads consumedAction.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ButterKnife.bind(this);

        mainPresenter = new MainPresenter(this, new DashboardInteractor());

        connectivityReceiver = new PrerequisiteChecksMonitor(this);
        isActive = true;

        initBottomNavigation();
        initLocation();
        checkXmsAvailable();
        TrackingHelper.setupTracking(this);
        TutorialHelper.showIfNeeded(getSupportFragmentManager());

        // currentFragment is a plain instance field, so it is null here in a fresh instance; home
        // is then selected, and navigationListener shows the dashboard fragment.
        if (currentFragment == null) {
            mBottomNavBar.setSelectedItemId(R.id.bottom_nav_home);
        }

        // Registered here and unregistered in onDestroy, so the receiver lives for the whole
        // activity and not only while it is visible.
        registerReceiver(connectivityReceiver.getReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        if (savedInstanceState != null) {
            consumedAction = savedInstanceState.getBoolean(KEY_CONSUMED_ACTION);
            orderOptionsBundle = savedInstanceState.getBundle(KEY_ORDER_OPTIONS);
        }

        if (shouldLaunchRide()) {
            // The loading indicator stays until the RideRequestEvent handler hides it.
            showLoading();
        }

        // Runs on every creation whatever the intent holds: it starts RideRequestFlowActivity with
        // the payload extra and finishes this activity.
        handleRidePayload();

        new CardManager().refresh();
        setupStatusBar();
    }

    @Override
    public void onDestroy() {
        // Undoes the registration done in onCreate and clears isActive before the superclass
        // teardown.
        unregisterReceiver(connectivityReceiver.getReceiver());
        connectivityReceiver.stop();
        isActive = false;
        super.onDestroy();
    }

    @Subscribe
    public void onEventMainThread(RideStatusEvent event) {
        dashboardPresenter.resetFragments();
    }

    /**
     * Nothing happens until the started flag is set. A fix becomes a geohash for AreaManager and
     * the new lastLocation unless an area is known and it lies within its own accuracy of
     * lastLocation: with 20 m accuracy a 15 m move is dropped and a 25 m move is kept. The first
     * fix after starting is always accepted.
     */
    @Subscribe
    public void onEventMainThread(LocationUpdateEvent event) {
        if (!started)
            return;

        Location location = event.getLocation();
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        if (AreaManager.getInstance().getCurrentArea() != null && lastLocation != null) {
            // ignore updates that stay within the accuracy of the last known location
            if (!(location.distanceTo(lastLocation) > location.getAccuracy())) {
                return;
            }
        }

        String geohash = GeoHash.encodeHash(latitude, longitude);
        AreaManager.getInstance().setLastGeohash(geohash, false);
        lastLocation = location;
    }

    @Subscribe
    public void onEventMainThread(AreaUnavailableEvent event) {
    }

    /**
     * Once an area is set, this starts the area updates that initLocation may have skipped,
     * reloads campaigns and runs the tracking setup again for the new area.
     */
    @Subscribe
    public void onEventMainThread(AreaChangedEvent event) {
        if (!started)
            return;

        locationHelper.startAreaUpdates();
        CampaignManager.getInstance().reload();
        TrackingHelper.setupTracking(this);
    }

    @Override
    public void onLogoutComplete() {
    }

    @Subscribe
    public void onEventMainThread(RideRequestEvent event) {
        // A null event skips the ride-state step but still reaches the launch check. While the
        // launch action is pending, the loading shown in onCreate is hidden and an active ride, if
        // there is one, is opened. The action is marked consumed in either case, so later events
        // do nothing.
        if (event != null) {
            onRideStateChanged(event.isRideActive());
        }

        ActiveRideManager activeRidesManager = ActiveRideManager.Companion.getInstance();

        boolean shouldLaunch = shouldLaunchRide();

        if (shouldLaunch) {
            hideLoading();

            if (activeRidesManager.hasActiveRide()) {
                RideActivityV2.startRide(this, activeRidesManager.getRideId());
            }

            // mark the launch action as consumed
            consumedAction = true;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Runs the payload handoff again when an intent is delivered to this existing instance.
        super.onNewIntent(intent);
        handleRidePayload();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Captures the helper's state so onActivityResult and onSaveInstanceState work with the
        // latest copy.
        orderOptionsBundle = orderOptionsHelper.saveState();
    }

    @Override
    protected void onResume() {
        super.onResume();

        mainPresenter.resume();
        connectivityReceiver.checkInternetConnectivity();

        // If there is a last location and the current area is missing, has no geohash list, does
        // not contain that geohash, or AreaManager reports its geohash invalid, the geohash is
        // recorded and an area refresh is flagged. With no last location nothing is flagged.
        Area area = AreaManager.getInstance().getCurrentArea();
        String geohash = null;
        if (lastLocation != null) {
            geohash = GeoHash.encodeHash(lastLocation.getLatitude(), lastLocation.getLongitude());
        }

        if (geohash != null && (area == null || area.geohashes == null || !area.containsGeohash(geohash) || !AreaManager.getInstance().isGeohashValid())) {
            AreaManager.getInstance().setLastGeohash(geohash, false);
            AreaManager.getInstance().setNeedsRefresh(true);
        }

        clearPendingReferral();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the consumed flag and the helper state means a recreated instance neither reopens
        // the ride nor loses its order options.
        outState.putBoolean(KEY_CONSUMED_ACTION, consumedAction);
        outState.putBundle(KEY_ORDER_OPTIONS, orderOptionsBundle);
    }

    /**
     * Returning false leaves the tapped item unselected. That happens when a non-home tab is
     * tapped without a valid token, which starts login instead. Reselecting the current tab
     * returns true with no change. Home builds a new DashboardFragmentV2 on every selection. An id
     * other than home and wallet leaves currentFragment as it was.
     */
    public BottomNavigationView.OnNavigationItemSelectedListener navigationListener = item -> {
        if (item.getItemId() != R.id.bottom_nav_home) {
            // check if it is logged in, otherwise forces the user to login
            if (!SessionManager.getInstance().getCustomer().hasValidToken()) {
                LoginActivityV2.startForLogin(this, REQUEST_LOGIN);
                return false;
            }
        }

        if (selectedNavItemId == item.getItemId())
            return true;

        switch (item.getItemId()) {
            case R.id.bottom_nav_home:
                dashboardFragment = new DashboardFragmentV2();
                currentFragment = dashboardFragment;
                break;

            case R.id.bottom_nav_wallet:
                currentFragment = new MyWalletFragment();
                AnalyticsTracker.getInstance().trackWalletOpened();
                break;

        }

        if (currentFragment != null) {
            showFragment(currentFragment);

            // Recorded only after a fragment is shown, so a blocked selection can be tried again.
            selectedNavItemId = item.getItemId();
            return true;
        }

        return false;
    };

    /**
     * Needs the home tab to have been selected once, since dashboardFragment is set only there.
     */
    @Override
    public void setRefreshEnabled(boolean enabled) {
        dashboardFragment.setRefreshEnabled(enabled);
        dashboardPresenter.setRefreshEnabled(enabled);
    }

    @Override
    public void showLogoutDialog() {
        // Tagged LOGOUT_DIALOG_TAG and shown under the shared fragment tag, so the dismiss handler
        // logs out and the cancel handler only closes it.
        BaseDialogFragment dialogFragment = BaseDialogFragment.newInstance(R.string.dialog_logout_info, 0, R.string.common_yes,
                R.color.defaultErrorColor, R.color.white, R.string.common_cancel, R.color.white, R.color.defaultTextViewColor, true)
                .withTag(LOGOUT_DIALOG_TAG);
        dialogFragment.show(getSupportFragmentManager(), DIALOG_FRAGMENT_TAG);
    }

    /**
     * Unlike onBackPressed, when the presenter has no history this records the back action and
     * returns home instead of finishing.
     */
    @Override
    public void onBackAction() {
        if (dashboardPresenter.canGoBack()) {
            dashboardPresenter.goBack();
        } else {
            AnalyticsTracker.getInstance().trackBackAction();
            dashboardPresenter.navigateHome();
        }
    }

    @Override
    public String getScreenName() {
        return null;
    }
}
