/*
 * Base activity for action-bar screens. It shows a blocking progress dialog, reports the
 * subclass's screen name to analytics and attaches a location helper fragment. It stays registered
 * on the default EventBus from onCreate to onDestroy, and tracks through its lifecycle callbacks
 * whether it is started and resumed. Up navigation simply finishes the activity.
 */
package me.com.bravono.presentation.shared.activity;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;

import me.com.bravono.R;
import me.com.bravono.application.EasyApp;
import me.com.bravono.infrastructure.service.location.LocationHelperFragment;
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker;
import me.com.bravono.infrastructure.service.utils.core.DialogUtils;
import me.com.bravono.presentation.shared.widgets.core.ProgressDialogs;
import me.com.bravono.v2.ui.base.BaseActivityV2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class EasyActionBarActivity extends BaseActivityV2 {

    /**
     * True between onResume and onPause.
     */
    protected boolean resumed;
    /**
     * Set in onResume rather than onStart, so it is true from the first resume until onStop.
     */
    protected boolean started;

    protected EasyApp app;
    protected Dialog progressDialog;

    public abstract String getScreenName();

    /**
     * Requires a support action bar: getSupportActionBar returns null when none is set, and the
     * result is used without a check. showMenu controls the up arrow.
     */
    protected ActionBar setupActionBar(boolean showMenu) {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(showMenu);
        actionBar.show();

        return actionBar;
    }

    public void showLoading() {
        // Each call dismisses any previous dialog before creating a new one, so hideLoading
        // dismisses the only one shown.
        if (progressDialog != null) {
            DialogUtils.dismiss(progressDialog);
        }
        progressDialog = ProgressDialogs.create(this, this
                .getString(R.string.user_info_loading), true);
        progressDialog.show();
    }

    public void hideLoading() {
        DialogUtils.dismiss(progressDialog);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        // Returning true reports up navigation as handled.
        return true;
    }

    // Empty subscriber so this activity can be registered on the event bus.
    @Subscribe
    @SuppressWarnings("unused")
    public void onEvent(Object event) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = EasyApp.getInstance();
        // Registering the same object twice on the default bus throws, so registration happens
        // only here and is matched by the unregister in onDestroy.
        EventBus.getDefault().register(this);
        AnalyticsTracker.getInstance().setScreenNameAndDimension(getScreenName());
        LocationHelperFragment.getOrCreateForActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, so no events are delivered during teardown.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        started = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        started = false;

    }
}
