/*
 * Base activity for screens that share a toolbar, a loading dialog fragment, an alert dialog and
 * screen tracking. onCreate records the screen named by the subclass's getScreenName and binds the
 * location service. setContentView then looks up and installs the toolbar. Lifecycle callbacks
 * keep the resumed and active flags, and showLoading and showAlertDialog do nothing unless resumed
 * is set. onStop dismisses a showing alert, and onDestroy dismisses the loading fragment.
 */
package me.com.bravono.presentation.shared.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import me.com.bravono.R;
import me.com.bravono.application.EasyApp;
import me.com.bravono.integration.analytics.AnalyticsHolder;
import me.com.bravono.infrastructure.service.location.LocationService;
import me.com.bravono.v2.common.dialogs.InfoDialogFragment;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Set true in onResume and onPause and false in onStop; it is public, so other classes can
     * read it.
     */
    public boolean active = false;

    /**
     * True only between onResume and onPause; gates showing dialogs.
     */
    protected boolean resumed;

    private Toolbar toolbar;

    /**
     * Holds only the most recent alert, which is the one onStop dismisses.
     */
    private AlertDialog alertDialog;

    protected Dialog progressDialog;

    protected InfoDialogFragment loadingFragment;

    private EasyApp app;

    public abstract String getScreenName();

    private void setLightStatusBar() {
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public void showLoading() {

        // Nothing is shown while paused or before the first resume.
        if (!resumed) return;

        // A fragment that exists but is detached is reused. One that is already added is left as
        // is. Otherwise a new one is created. Both are tagged with the activity class name.
        if (loadingFragment != null && !loadingFragment.isAdded()) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(loadingFragment, getClass().getName());
            // commitAllowingStateLoss lets the add run even after the activity state was saved,
            // where commit would throw.
            ft.commitAllowingStateLoss();
        }
        else if (loadingFragment == null || !loadingFragment.isAdded()) {
            loadingFragment = InfoDialogFragment.newInstance(0, false);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(loadingFragment, getClass().getName());
            ft.commitAllowingStateLoss();
        }
    }

    public void hideLoading2() {

        // Any exception from dismissing is printed and dropped, so onDestroy still completes.
        try {

            if (loadingFragment != null && loadingFragment.isAdded()) {

                loadingFragment.dismissAllowingStateLoss();
            }

        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // app must be set before trackScreen reads its trackingContext.
        app = EasyApp.getInstance();
        setLightStatusBar();
        AnalyticsHolder.AnalyticsTracker.getInstance().trackScreen(getScreenName(), app.trackingContext);

        LocationService.bindActivity(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a loading fragment that is still added when the activity is destroyed.
        hideLoading2();
    }

    @Override
    protected void onPause() {
        super.onPause();
        active = true;
        resumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        active = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        active = false;

        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The toolbar lookup needs the inflated layout, so it must follow super.setContentView.
        setupToolbar();
    }

    protected Toolbar setupToolbar() {
        // The toolbar is looked up once and cached. A layout without R.id.toolbar_actionbar leaves
        // it null, so a later call searches again and may still return null.
        if (toolbar == null) {
            toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
            if (toolbar != null) {
                setSupportActionBar(toolbar);
            }
        }

        return toolbar;
    }

    public void showAlertDialog(String title, String message) {

        if (!resumed) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Each call replaces alertDialog, so onStop dismisses only the latest alert; earlier ones
        // stay until their OK button is pressed.
        alertDialog = builder.create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);

        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        alertDialog.show();
    }
}
