/*
 * Runs the launch screen: it fades in the logo, asks for fine location after a delay, then
 * resolves the user's area and decides where to go next. Control flows from onCreate to
 * startSplashAnimation, then requestLocationPermission, onRequestPermissionsResult and
 * checkLocationAndConnection. That last step's listener either shows the intro pager once, opens
 * phone verification, or opens the ride request flow. On a network failure a retry dialog appears;
 * choosing settings sets returnedFromSettings so that onResume repeats the area lookup. Nothing
 * past onCreate runs unless the services check in isXmsAvailable passes.
 */
package me.com.bravono.presentation.welcome;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import com.github.davidmoten.geo.GeoHash;
import com.google.android.material.tabs.TabLayout;
import com.norvevik.XmsUtils;
import com.norvevik.XmsMissingException;

import androidx.core.content.ContextCompat;

import java.util.Objects;

import me.com.bravono.R;
import me.com.bravono.domain.managers.SessionManager;
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker;
import me.com.bravono.domain.managers.AreaManager;
import me.com.bravono.infrastructure.preferences.AppPreferences2;
import me.com.bravono.infrastructure.service.utils.core.ErrorLogger;
import me.com.bravono.models.Area;
import me.com.bravono.v2.common.dialogs.GenericDialogFragment;
import me.com.bravono.v2.common.utils.AreaLocator;
import me.com.bravono.v2.ui.account.activities.PhoneVerificationActivity;
import me.com.bravono.v2.ui.inbox.activity.InboxActivity;
import me.com.bravono.v2.ui.ride.activities.RideRequestFlowActivity;
import me.com.bravono.v2.ui.ride.utils.RideRequestUtils;

public class WelcomeActivity extends AppCompatActivity {

    /**
     * Shared by the skip text and the get-started button, and also called directly with a null
     * view when there is no intro content; onSkipOrStartClick ignores its argument, so null is
     * accepted.
     */
    private View.OnClickListener clickListener = view -> onSkipOrStartClick(view);

    private static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
    };

    /**
     * Matched in onRequestPermissionsResult; results for any other request code are only passed to
     * super.
     */
    private static final int REQUEST_CODE_LOCATION = 100;
    private ViewPager introPager;
    private TabLayout introTabs;
    private TextView skipText;
    private Button getStartedButton;
    /**
     * Kept so onDestroy can dismiss a retry dialog that is still showing.
     */
    private AlertDialog connectionDialog;
    /**
     * Set when the user leaves for Wi-Fi settings; onResume clears it and reruns the area lookup
     * exactly once per trip.
     */
    private boolean returnedFromSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // A stored area without a map centre causes the saved location and session to be cleared
        // before preferences are loaded and initialized.
        Area area = AreaManager.getInstance().getCurrentArea();
        if (area != null && area.mapCenterLocation == null) {
            AppPreferences2.clearLocation();
            AppPreferences2.clearSession();
        }
        AppPreferences2.load();
        AppPreferences2.initialize(this);

        AnalyticsTracker.getInstance().startSession();

        // When the check fails, no animation or permission request starts, so the activity stays
        // on the splash behind the error dialog.
        if (isXmsAvailable()) {
            startSplashAnimation();
        }

    }

    private void startSplashAnimation() {
        ImageView imgTaxi = (ImageView) findViewById(R.id.imgLogo);
        final Animation logoAnim = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        imgTaxi.startAnimation(logoAnim);

        // After 3000 ms the permission prompt is shown; its answer arrives in
        // onRequestPermissionsResult, which continues the flow.
        new Handler().postDelayed(() -> requestLocationPermission(), 3000);
    }

    private boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestLocationPermission() {
        ActivityCompat.requestPermissions(this, LOCATION_PERMISSIONS,
                REQUEST_CODE_LOCATION);
    }

    private void onSkipOrStartClick(View v) {
        openRideRequestFlow();
    }

    /**
     * Starts an area lookup, telling AreaLocator whether fine location is granted; the listener's
     * callbacks pick the next screen. Each retry or return from settings calls this again with a
     * new listener.
     */
    private void checkLocationAndConnection(boolean hasPermission) {

        AreaLocator.INSTANCE.loadArea(hasPermission, new AreaLocator.AreaListener() {

            private void retry(boolean hasPermission, DialogInterface dialog, int whichButton) {
                checkLocationAndConnection(hasPermission);
            }

            private void openWifiSettings(DialogInterface dialog, int whichButton) {
                // Must be set before leaving so that onResume knows to retry on return.
                returnedFromSettings = true;
                dialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivity(intent);
            }

            @Override
            public void onAreaLoaded(Area area) {
                // A null area leaves the splash showing with no further action.
                if (area == null) return;

                AreaManager.getInstance().setCurrentArea(area, false, null);
                AreaManager.getInstance().setEnabled(false);
                // The area centre is also stored as a geohash string encoded from its latitude and
                // longitude.
                AreaManager.getInstance().setLastGeohash(GeoHash.encodeHash(area.mapCenterLocation.latitude, area.mapCenterLocation.longitude), true);

                // On the first pass the welcome is marked as shown so later launches skip it; the
                // intro pager is then built, the window background is set and the splash block is
                // hidden. On later passes, a customer with a phone number that is not yet verified
                // goes to phone verification; every other customer goes to the ride flow.
                if (RideRequestUtils.shouldShowWelcome()) {
                    RideRequestUtils.markWelcomeShown();
                    setupIntroPager();
                    getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.defaultBackground)));
                    findViewById(R.id.laySplashTop).setVisibility(View.GONE);
                } else {
                    if (SessionManager.getInstance().getCustomer().phone != null && !RideRequestUtils.isPhoneVerified()) {
                        PhoneVerificationActivity.launchFromRideRequest(WelcomeActivity.this, SessionManager.getInstance().getCustomer());
                    } else {
                        openRideRequestFlow();
                    }
                }
            }

            @Override
            public void onNetworkUnavailable() {
                // No dialog is built once the activity is finishing, since its window is going
                // away.
                if (!isFinishing()) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(WelcomeActivity.this);
                    builder.setTitle(R.string.connection_issue_dialog_title);
                    builder.setMessage(R.string.connection_issue_dialog_text);
                    // Not cancelable, so the user must choose either retry or settings.
                    builder.setCancelable(false);
                    // Retry reruns the lookup with the permission flag captured for this call;
                    // AlertDialog buttons dismiss the dialog by default.
                    builder.setPositiveButton(R.string.common_retry, (dialog, whichButton) -> retry(hasPermission, dialog, whichButton));
                    builder.setNegativeButton(R.string.call_taxi_go_to_settings, (dialog, whichButton) -> openWifiSettings(dialog, whichButton));
                    connectionDialog = builder.show();

                }
            }

            @Override
            public void onForbidden() {
                // The first version's lookup had no forbidden case: the splash stays on screen.
            }
        }, this);
    }

    /**
     * Returns the result of XmsUtils.ensureServices. A XmsMissingException is reported, a dialog
     * tagged TAG_XMS_NOT_FOUND is shown, and false is returned.
     */
    private boolean isXmsAvailable() {
        try {
            return XmsUtils.ensureServices(this, 0);
        } catch (XmsMissingException ex) {
            ErrorLogger.of(ex).report();
            GenericDialogFragment dialog = GenericDialogFragment.createSimple(R.string.xms_not_found, R.string.xms_exit_app, false);
            dialog.setTag("TAG_XMS_NOT_FOUND").show(getSupportFragmentManager(), "TAG_DIALOG_FRAGMENT");
            return false;
        }
    }

    /**
     * Always finishes this activity, so back does not return to the splash. If the extras mark the
     * intent as coming from the push notification receiver, the inbox opens instead. Otherwise any
     * "payload" string extra is forwarded to RideRequestFlowActivity.
     */
    private void openRideRequestFlow() {

        Intent intent = new Intent(WelcomeActivity.this, RideRequestFlowActivity.class);
        //CT push notification
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("wzrk_from") && ("CTPushNotificationReceiver").equals(getIntent().getExtras().get("wzrk_from"))) {
            InboxActivity.launchFromActivity(this);
        } else {
            if (getIntent().hasExtra("payload")) {
                // hasExtra returning true implies the extras are non-null, so requireNonNull does
                // not throw here.
                intent.putExtra("payload", Objects.requireNonNull(getIntent().getExtras()).getString("payload"));
            }
            startActivity(intent);
        }
        finish();
    }

    private void setupIntroPager() {

        // If the area, its welcomeNew, or its URL list is missing, the intro is skipped and the
        // ride flow opens through the shared listener.
        if (AreaManager.getInstance().getCurrentArea() == null || AreaManager.getInstance().getCurrentArea().welcomeNew == null
                || AreaManager.getInstance().getCurrentArea().welcomeNew.getUrls() == null) {
            clickListener.onClick(null);
        } else {
            // The status bar is set black on API 21 exactly and given dark icons on API 23 and
            // above; API 22 is left unchanged.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(0xff000000);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }

            introPager = (ViewPager) findViewById(R.id.introPager);
            introTabs = (TabLayout) findViewById(R.id.introTabs);
            skipText = (TextView) findViewById(R.id.textSkip);
            getStartedButton = (Button) findViewById(R.id.btnGetStarted);

            // With autoRefresh set to true, the tabs follow changes to the pager's adapter.
            introTabs.setupWithViewPager(introPager, true);

            introPager.setAdapter(new IntroPagerAdapter(WelcomeActivity.this, AreaManager.getInstance().getCurrentArea().welcomeNew.getUrls()));
            skipText.setOnClickListener(clickListener);
            getStartedButton.setOnClickListener(clickListener);

            introPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageScrollStateChanged(int position) {

                }

                @Override
                public void onPageSelected(int position) {

                    // The last page swaps the skip text for the get-started button. For example,
                    // with 3 URLs, position 2 shows the button and positions 0 and 1 show skip.
                    // The size is reread from AreaManager on every selection.
                    if (position == AreaManager.getInstance().getCurrentArea().welcomeNew.getUrls().size() - 1) {
                        skipText.setVisibility(View.GONE);
                        getStartedButton.setVisibility(View.VISIBLE);
                    } else {
                        skipText.setVisibility(View.VISIBLE);
                        getStartedButton.setVisibility(View.GONE);
                    }

                }
            });
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dismisses a retry dialog that is still showing so it does not outlive the activity's
        // window.
        if (connectionDialog != null && connectionDialog.isShowing()) {
            connectionDialog.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST_CODE_LOCATION) {
            // The permission is reread rather than taken from grantResults, so an interrupted
            // request with empty arrays is handled the same way.
            final boolean hasPermission = hasLocationPermission();
            checkLocationAndConnection(hasPermission);
        }
    }

    @Override
    protected void onResume() {

        super.onResume();

        // Cleared before the lookup so that later resumes do not trigger it again.
        if (returnedFromSettings) {
            returnedFromSettings = false;
            final boolean hasPermission = hasLocationPermission();
            checkLocationAndConnection(hasPermission);
        }
    }
}
