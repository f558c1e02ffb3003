/*
 * Runs the password-reset screen. The user types an email, which can be prefilled from
 * EXTRA_EMAIL, and the send button passes it to a presenter built in onCreate. The presenter calls
 * back through the view methods here to track the request, show or hide a progress dialog, show
 * toasts, show the success dialog or go to onboarding. The success dialog is held back while the
 * activity is not resumed, using resumed2 and pendingSuccessDialog, and onResume shows it later.
 * Closing that dialog ends the activity.
 */
package me.com.bravono.presentation.account.forgotpassword;

import android.app.Dialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import me.com.bravono.R;
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker;
import me.com.bravono.infrastructure.service.utils.core.DialogUtils;
import me.com.bravono.presentation.shared.activity.BaseActivity;
import me.com.bravono.presentation.shared.dialogs.ErrorDialog;
import me.com.bravono.presentation.shared.widgets.core.ProgressDialogs;
import me.com.bravono.v2.ui.account.interactors.ForgotPasswordInteractor;
import me.com.bravono.v3.onboarding.ui.OnboardingActivity;

/**
 * Activity for forgot password flow.
 */
@Deprecated
public class ForgotPasswordActivity extends BaseActivity
        implements ErrorDialog.Listener, ForgotPasswordContract.View {

    /**
     * Intent extra holding the email to prefill; when it is absent getStringExtra returns null and
     * the field is left empty.
     */
    public static final String EXTRA_EMAIL = "me.com.bravono.extra.EMAIL";

    private ForgotPasswordContract.Presenter presenter;
    private Dialog userInfoLoadingDialog;
    /**
     * True only between onResume and onPause; showSuccessDialog checks it before it touches the
     * fragment manager.
     */
    private boolean resumed2;
    /**
     * Set when the success dialog was requested while paused, so that onResume can show it once.
     */
    private boolean pendingSuccessDialog;

    @BindView(R.id.email)
    EditText mEmailView;

    /**
     * Called when the success dialog closes; whatever the id or bundle, the screen finishes.
     */
    @Override
    public void onDialogClosed(int id, Bundle bundle) {
        finish();
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void trackSendRequest() {
        AnalyticsTracker.getInstance().trackForgotPasswordClicked();
    }

    @Override
    public void showLoading() {
        // Each call creates a new dialog and overwrites the field, so hideLoading and onDestroy
        // dismiss only the most recent one.
        userInfoLoadingDialog = ProgressDialogs.create(this, getString(R.string.user_info_loading));
        userInfoLoadingDialog.show();
    }

    @Override
    public void showToast(int resId) {
        Toast.makeText(getApplicationContext(), resId, Toast.LENGTH_LONG).show();
    }

    @Override
    public void navigateToLogin() {
        // Starts onboarding with all three optional arguments null, then finishes so that back
        // does not return here.
        OnboardingActivity.Companion.start(getApplicationContext(), null, null, null);
        finish();
    }

    @Override
    public void hideLoading() {
        DialogUtils.dismiss(userInfoLoadingDialog);
    }

    @OnClick(R.id.btSend)
    void onButtonSendClick() {
        String email = mEmailView.getText().toString();
        // The raw text goes to the presenter exactly as typed, including an empty string; any
        // checking happens there.
        presenter.sendRequest(email);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_forgot_password);
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        presenter = new ForgotPasswordPresenter(new ForgotPasswordInteractor(), this);
        mEmailView.setText(getIntent().getStringExtra(EXTRA_EMAIL));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed2 = false;
    }

    @Override
    protected void onDestroy() {
        // Dismisses a progress dialog that is still open, so it is not left attached to a
        // destroyed window.
        DialogUtils.dismiss(userInfoLoadingDialog);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed2 = true;
        if (pendingSuccessDialog) {
            showSuccessDialog();
        }
    }

    @Override
    public void showSuccessDialog() {
        // Cleared first, so that a dialog shown from onResume is not shown again on the following
        // resume.
        pendingSuccessDialog = false;
        if(!resumed2) {
            // Defer the dialog until the activity is resumed again.
            pendingSuccessDialog = true;
            return;
        }

        // Showing commits a fragment transaction, and that commit throws once state has been
        // saved; this is why the dialog waits for resumed2.
        DialogFragment errorDialog = ErrorDialog.newInstance(R.string.forgot_success_request);
        errorDialog.show(getSupportFragmentManager(), errorDialog.getClass().getName());
    }

    @Override
    public String getScreenName() {
        return "User/Forgot";
    }
}
