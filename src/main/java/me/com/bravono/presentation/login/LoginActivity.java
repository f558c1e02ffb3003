/*
 * Sign-in screen that collects an email or phone number plus a password and hands them to a
 * LoginPresenter built on a LoginInteractor; the presenter answers through the LoginContract.View
 * methods here (loading, errors, pre-sign-up, close). Facebook sign-in runs through the
 * LoginButton and a CallbackManager, and its result reaches onSuccess, onError or onCancel. After
 * a password sign-in, onLoginFinished saves the typed credentials through a LoginFragment.
 * onCreate must run first because it creates the presenter, callback manager and credential client
 * that the other methods use, and onActivityResult passes every result to the Facebook and
 * credential clients before handling this screen's own request codes.
 */
package me.com.bravono.presentation.login;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.material.textfield.TextInputLayout;

import me.com.bravono.R;
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker;
import me.com.bravono.infrastructure.repository.CustomerRepositoryImpl;
import me.com.bravono.domain.managers.AreaManager;
import me.com.bravono.domain.managers.SessionManager;
import me.com.bravono.presentation.account.create.CountryCodeLoaderTask;
import me.com.bravono.infrastructure.service.utils.CurrencyFormatter;
import me.com.bravono.v2.common.utils.LocaleUtils;
import me.com.bravono.infrastructure.service.utils.LocationHelper;
import me.com.bravono.infrastructure.service.utils.core.DialogUtils;
import me.com.bravono.infrastructure.service.utils.core.ErrorLogger;
import me.com.bravono.infrastructure.service.utils.core.FlagUtils;
import me.com.bravono.infrastructure.service.utils.core.StringUtils;
import me.com.bravono.models.Area;
import me.com.bravono.models.CountryCode;
import me.com.bravono.models.Customer;
import me.com.bravono.models.RideRequest;
import me.com.bravono.presentation.account.CountryCodeListActivity;
import me.com.bravono.presentation.account.PreSignUpActivity;
import me.com.bravono.presentation.account.create.CreateAccountActivity;
import me.com.bravono.presentation.account.forgotpassword.ForgotPasswordActivity;
import me.com.bravono.presentation.account.phoneverification.PhoneVerificationActivity;
import me.com.bravono.presentation.login.presenter.LoginPresenter;
import me.com.bravono.v2.ui.auth.interactor.LoginInteractor;
import me.com.bravono.presentation.ride.call.confirmation.ConfirmAddressActivity;
import me.com.bravono.presentation.shared.activity.BaseActivity;
import me.com.bravono.presentation.shared.dialogs.InfoDialog;
import me.com.bravono.presentation.shared.widgets.core.ProgressDialogs;

@Deprecated
public class LoginActivity extends BaseActivity implements FacebookCallback<LoginResult>, LoginContract.View,
        LoginFragment.Listener {
    /**
     * Extras keys: a ride request and area carried through sign-in, and a value to prefill the
     * login field.
     */
    public static final String EXTRA_RIDE_REQUEST = "me.com.bravono.extra.RIDE_REQUEST";
    public static final String EXTRA_AREA = "me.com.bravono.extra.AREA";
    public static final String EXTRA_PREFILL_PHONE_NUMBER = "prefill_phone_number";
    /**
     * Request codes 1, 2, 3 and 100 are distinct so onActivityResult can tell which screen
     * answered.
     */
    public static final int REQUEST_SIGN_IN = 1;
    private static final int REQUEST_PRE_SIGN_UP = 2;
    private static final int REQUEST_ACCOUNT_FLOW = 3;
    private static final String EMAIL_PERMISSION = "email";
    /**
     * Facebook read permissions; onSuccess accepts a login only if email was granted.
     */
    private static final String[] READ_PERMISSIONS = { EMAIL_PERMISSION };
    @BindView(R.id.img_icon)
    ImageView ivEmailIcon;
    @BindView(R.id.iv_login_with_email)
    ImageView ivLoginWithEmail;
    @BindView(R.id.login)
    /*package*/EditText mEmailOrPhoneNumberView;
    @BindView(R.id.password)
    /*package*/EditText mPasswordText;
    @BindView(R.id.forgot_password)
    TextView mTvForgetPassword;
    @BindView(R.id.fb_login_button)
    LoginButton mLoginButton;
    @BindView(R.id.tv_input_email)
    TextInputLayout txtInputEmail;
    @BindView(R.id.tv_input_phone)
    TextInputLayout txtInputPhone;
    @BindView(R.id.et_phone_number_input)
    EditText mPhoneNumber;
    @BindView(R.id.tv_country_code)
    TextView mTvCountryCode;
    @BindView(R.id.tv_login_with_number)
    TextView mTvLoginWithNumber;
    @BindView(R.id.ddi_separator)
    View mDDISeparator;
    @BindView(R.id.tv_ddi)
    TextView mTvDDI;
    @BindView(R.id.tv_contact_us)
    TextView mTvContactUs;
    private static final int REQUEST_COUNTRY_CODE = 100;

    /**
     * True reads the login id from the email field; false builds it from the dial code and phone
     * number fields.
     */
    private boolean useEmailLogin = true;
    private RideRequest rideRequest;
    private Area area;
    private LoginContract.Presenter presenter;
    private Dialog progressDialog;
    private CallbackManager callbackManager;
    /**
     * Saves credentials after a successful password login and also receives activity results.
     */
    private LoginFragment credentialsClient;

    /**
     * Set by the presenter through setName and passed on to account creation.
     */
    private String name;

    /**
     * The chosen country comes back in onActivityResult under REQUEST_COUNTRY_CODE.
     */
    private void openCountryCodes(View v) {
        startActivityForResult(new Intent(this, CountryCodeListActivity.class), REQUEST_COUNTRY_CODE);
    }

    /**
     * Loads, in the background, the country code for the locale's country and shows its dial code
     * with the flag on the right in right-to-left layouts and on the left otherwise; a null result
     * leaves the view unchanged.
     */
    private void pickCountryCode(final TextView textView) {
        String defaultCountryISO = LocaleUtils.getCountryCode(this);
        new CountryCodeLoaderTask(this, defaultCountryISO, new CountryCodeLoaderTask.Callback() {
            @Override
            public void onCountryCodeLoaded(CountryCode countryCode) {
                if (countryCode != null) {
                    textView.setText(countryCode.getDialCode());
                    if (getString(R.string.layout_direction).equals("RTL")) {
                        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, FlagUtils.getFlag(LoginActivity.this, countryCode.getImageStr()), null);
                    } else {
                        textView.setCompoundDrawablesWithIntrinsicBounds(FlagUtils.getFlag(LoginActivity.this, countryCode.getImageStr()), null, null, null);
                    }
                }
            }
        }).executeTask();
    }

    /**
     * Done on the password keyboard submits the same way as the sign-in button; returning true
     * consumes the action, while other actions fall through to default handling.
     */
    private boolean handleEditorAction(final TextView textView, final int actionId, final KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            signInClick();
            return true;
        }
        return false;
    }

    /**
     * Opens the dialer with the number filled in; it does not place the call.
     */
    public void dialPhoneNumber(String phoneNumber) {
        startActivity(new Intent(Intent.ACTION_DIAL)
                .setData(Uri.fromParts("tel", phoneNumber, null)));
        AnalyticsTracker.getInstance().trackContactUsCall();
    }

    @Override
    public void onSuccess(final LoginResult loginResult) {
        // The email permission must be among the permissions just granted; otherwise the Facebook
        // session is logged out and a dialog explains why email is needed.
        if (loginResult.getRecentlyGrantedPermissions().contains(EMAIL_PERMISSION)) {
            presenter.loginWithFacebook(loginResult.getAccessToken());
        } else {
            LoginManager.getInstance().logOut();
            // Display SimpleDialog
            final DialogFragment simpleDialog = InfoDialog.newInstance(R.string.login_email_permission_message);
            // Showing a fragment dialog can throw, for example once the activity state has been
            // saved, so the failure is only logged.
            try {
                simpleDialog.show(getSupportFragmentManager(), "SimpleDialog");
            } catch (final Exception e) {
                ErrorLogger.fromMessage("LoginActivity: " + e.getMessage()).log();
            }
        }
    }

    @Override
    public void setEmail(String email) {
        mEmailOrPhoneNumberView.setText(email);
    }

    @Override
    public void onLoginFinished(boolean closeOnly) {
        if (closeOnly) close();
        else {
            String emailOrPhoneNumber = useEmailLogin ? mEmailOrPhoneNumberView.getText().toString() : mPhoneNumber.getText().toString();
            if (StringUtils.isNotEmpty(emailOrPhoneNumber) && StringUtils.isNotEmpty(mPasswordText.getText().toString())) {
                Credential credential = new Credential.Builder(emailOrPhoneNumber)
                        .setPassword(mPasswordText.getText().toString())
                        .build();
                credentialsClient.saveCredential(credential);
            } else {
                close();
            }
        }
    }

    @Override
    public void openPreSignUp(Customer customer) {
        Intent intent = new Intent(LoginActivity.this, PreSignUpActivity.class);
        intent.putExtra("extra_customer", customer);
        startActivityForResult(intent, REQUEST_PRE_SIGN_UP);
    }

    @Override
    public void openConfirmAddress() {
        // Without a ride request carried in, nothing opens.
        if (rideRequest != null) {
            Intent activity = new Intent(LoginActivity.this, ConfirmAddressActivity.class);
            activity.putExtra(EXTRA_RIDE_REQUEST, rideRequest);
            activity.putExtra(EXTRA_AREA, area);
            startActivity(activity);
        }
    }

    @Override
    public void showLoading() {
        // Each call creates a new dialog and hideLoading dismisses only the latest one, so calls
        // should be paired.
        progressDialog = ProgressDialogs.create(this, getString(R.string.user_info_loading));
        progressDialog.show();
    }

    @Override
    public void hideLoading() {
        DialogUtils.dismiss(progressDialog);
    }

    @Override
    public void close() {
        // Returns RESULT_OK with the launching intent, so the caller gets its own extras back;
        // phone verification is then started if required.
        setResult(RESULT_OK, getIntent());
        finish();
        PhoneVerificationActivity.startPhoneVerificationIfRequired(this);
    }

    @OnClick(R.id.create_account)
    /*package*/void createAccountClick() {
        AnalyticsTracker.getInstance().trackSignUpClicked("Login Screen");
        // Start the activity into create_account view
        Intent intent = new Intent(this, CreateAccountActivity.class);
        // The login field's text is passed as the email even when it holds a phone number.
        intent.putExtra("me.com.bravono.extra.EMAIL", mEmailOrPhoneNumberView.getText().toString());
        intent.putExtra("me.com.bravono.extra.NAME", name);
        // Uses REQUEST_SIGN_IN, so any non-cancelled result from account creation also finishes
        // this screen.
        startActivityForResult(intent, REQUEST_SIGN_IN);
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @OnClick(R.id.forgot_password)
    /*package*/void forgotPasswordClick() {
        AnalyticsTracker.getInstance().trackForgotPasswordClicked();
        Intent intent = new Intent(this, ForgotPasswordActivity.class);
        String email = mEmailOrPhoneNumberView.getText().toString();

        if (!StringUtils.isEmpty(email)) {
            intent.putExtra("me.com.bravono.extra.EMAIL", email);
        }
        startActivity(intent);
    }

    @Override
    public void showMessage(final int messageRes) {
        Toast.makeText(this, getString(messageRes), Toast.LENGTH_LONG).show();
    }

    @Override
    public void showMessage(final String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Forwarded first because the Facebook and credential clients act only on their own
        // request codes.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        credentialsClient.onActivityResult(requestCode, resultCode, data);

        // For example, account creation returning RESULT_OK under code 1 sets RESULT_OK and
        // finishes, a cancelled pre-sign-up calls onPreSignUpCancelled, and any result under code
        // 3 finishes with RESULT_OK.
        if (requestCode == REQUEST_PRE_SIGN_UP) {
            if (resultCode == RESULT_OK) {
                presenter.onPreSignUpAccepted();
            } else {
                presenter.onPreSignUpCancelled();
            }
        } else if (requestCode == REQUEST_SIGN_IN &&
                resultCode != RESULT_CANCELED) {
            setResult(resultCode, getIntent());
            finish();
        } else if (requestCode == REQUEST_ACCOUNT_FLOW) {
            setResult(RESULT_OK);
            finish();
        } else if (requestCode == REQUEST_COUNTRY_CODE && resultCode == RESULT_OK) {
            // On RESULT_OK the country list is expected to return data holding the chosen code.
            CountryCode countryCode = data.getParcelableExtra("me.com.bravono.extra.COUNTRY_CODE");
            presenter.onCountryCodeSelected(countryCode);
        }

    }

    @Override
    public void onBackPressed() {
        // Back can throw IllegalStateException once the state is saved; the screen then just
        // finishes.
        try {
            super.onBackPressed();
        } catch (final IllegalStateException e) {
            finish();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_login);
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Set up the login form.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        LoginInteractor accountView = new LoginInteractor(this);
        presenter = new LoginPresenter(accountView, this);
        mPasswordText.setOnEditorActionListener((view, actionId, event) -> handleEditorAction(view, actionId, event));
        mTvForgetPassword.setPaintFlags(mTvForgetPassword.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        mPasswordText.setTransformationMethod(PasswordTransformationMethod.getInstance());

        Intent intent = getIntent();
        // The area is read only together with a ride request.
        if (intent.hasExtra(EXTRA_RIDE_REQUEST)) {
            rideRequest = intent.getParcelableExtra(EXTRA_RIDE_REQUEST);
            area = (Area) intent.getSerializableExtra(EXTRA_AREA);
        }
        if (intent.hasExtra(EXTRA_PREFILL_PHONE_NUMBER)) {
            String phoneNumber = intent.getStringExtra(EXTRA_PREFILL_PHONE_NUMBER);
            mEmailOrPhoneNumberView.setText(phoneNumber);
        }
        // Checked after the phone prefill, so if both extras are present the email wins.
        if (intent.hasExtra("extra_email")) {
            String email = intent.getStringExtra("extra_email");
            mEmailOrPhoneNumberView.setText(email);
        }

        // Only on a fresh launch, not a restore, an existing valid session is cleared so sign-in
        // starts signed out; a recreated screen does not clear it again.
        if (savedInstanceState == null && CustomerRepositoryImpl.getInstance().getCustomer().hasValidToken()) {
            SessionManager.getInstance().clearSession(this);
        }
        // Must exist before registerCallback below and before any result reaches onActivityResult.
        callbackManager = CallbackManager.Factory.create();
        mLoginButton.setReadPermissions(READ_PERMISSIONS);
        mLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This listener only records the tap for analytics.
                AnalyticsTracker.getInstance().trackFacebookLoginClicked();
            }
        });
        mLoginButton.registerCallback(callbackManager, this);
        credentialsClient = new LoginFragment.LoginFragmentBuilder()
                .with(this)
                .setEnabled(true)
                .build();

        mTvDDI.setOnClickListener((View v) -> openCountryCodes(v));
        setupLayout();

        mTvContactUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Area area = AreaManager.getInstance().getCurrentArea();
                // Nothing is dialed when there is no current area or it has no contact number.
                if (area != null && StringUtils.isNotEmpty(area.contactUsNumber)) {
                    dialPhoneNumber(area.contactUsNumber);
                }
            }
        });
        AnalyticsTracker.getInstance().trackLoginScreenView();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The action bar's up arrow behaves like back, including the fallback for saved
                // state.
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showCountryCode(CountryCode countryCode) {
        mTvDDI.setText(countryCode.getDialCode());
        if (getString(R.string.layout_direction).equals("RTL")) {
            mTvDDI.setCompoundDrawablesWithIntrinsicBounds(null, null, FlagUtils.getFlag(this, countryCode.getImageStr()), null);
        } else {
            mTvDDI.setCompoundDrawablesWithIntrinsicBounds(FlagUtils.getFlag(this, countryCode.getImageStr()), null, null, null);
        }
    }

    @Override
    public void showLoginError(boolean emailMismatch, String message) {
        // On an email mismatch the message is inserted into the mismatch text; otherwise a generic
        // login error is shown.
        String customMessage = emailMismatch ? getString(R.string.login_error_email_mismatched, message) :
                getString(R.string.login_error);
        Toast.makeText(this, customMessage, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showError(final int messageRes) {
        Toast.makeText(this, messageRes, Toast.LENGTH_LONG).show();
    }

    @OnClick(R.id.btn_sign_in)
    /*package*/void signInClick() {
        AnalyticsTracker.getInstance().trackSignInClick();
        // In phone mode the id is the dial code text followed by the number, e.g. "+1" and
        // "5550100" give "+15550100".
        String email = useEmailLogin ? mEmailOrPhoneNumberView.getText().toString() :
                mTvDDI.getText().toString() + mPhoneNumber.getText().toString();
        String password = mPasswordText.getText().toString();
        presenter.login(email, password, useEmailLogin);
    }

    @Override
    public void requestLocation() {
        new LocationHelper(this).request();
    }

    @Override
    public void onError(final FacebookException e) {
        Toast.makeText(this, R.string.login_facebook_error, Toast.LENGTH_LONG).show();
    }

    @Override
    public void openExternalScreen() {
        CurrencyFormatter.openHome(this);
    }

    private void setupLayout() {}

    @Override
    public void onCancel() {
    }

    @Override
    public String getScreenName() {
        return "User/SignIn";
    }
}
