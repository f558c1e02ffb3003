/*
 * Runs the sign-up screen, where a user enters a name, email, phone and password or signs up
 * through Facebook. Each user action goes to a CreateAccountContract.Presenter, which drives the
 * screen back through the View2 methods: reading fields, showing errors, toggling loading, and
 * calling saveCredentials when an account is made. The presenter's customer, country code and
 * social token are put into the saved-state bundle and restored in onCreate, so they survive
 * recreation. Every activity result goes first to the LoginFragment helper and is then routed to
 * the country picker, the finish path, or Facebook's CallbackManager. After success a toast is
 * shown, then phone verification starts or the screen finishes with RESULT_OK.
 */
package me.com.bravono.presentation.account.create;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.credentials.Credential;

import me.com.bravono.R;
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker;
import me.com.bravono.domain.managers.AreaManager;
import me.com.bravono.infrastructure.service.utils.core.DialogUtils;
import me.com.bravono.infrastructure.service.utils.core.StringUtils;
import me.com.bravono.models.CountryCode;
import me.com.bravono.models.Customer;
import me.com.bravono.presentation.account.AccountPresenter;
import me.com.bravono.presentation.account.CountryCodeListActivity;
import me.com.bravono.presentation.account.phoneverification.PhoneVerificationActivity;
import me.com.bravono.presentation.login.LoginFragment;
import me.com.bravono.presentation.shared.activity.BaseActivity;
import me.com.bravono.presentation.shared.dialogs.InfoDialog;
import me.com.bravono.presentation.shared.widgets.core.ProgressDialogs;

/**
 * Acts as the view for two presenters, as the Facebook login callback, and as the listener of the
 * LoginFragment helper that saves credentials.
 */
public class CreateAccountActivity extends BaseActivity implements
        AccountPresenter.Callback,
        CreateAccountContract.View2,
        FacebookCallback<LoginResult>,
        LoginFragment.Listener {

    /**
     * Request code for the country list; onActivityResult accepts the picked code only when it is
     * paired with RESULT_OK.
     */
    private static final int REQUEST_COUNTRY_CODE = 2;
    /**
     * Bundle keys shared by onSaveInstanceState and onCreate; both must use the same keys or
     * restored state comes back null.
     */
    private static final String KEY_CUSTOMER = "customer";
    private static final String KEY_COUNTRY_CODE = "country_code";
    private static final String KEY_SOCIAL_TOKEN = "social_token";
    private static final String KEY_EMAIL = "email";

    /**
     * When the EXTRA_EMAIL extra is non-empty, it and EXTRA_NAME prefill the form, and the helper
     * is built without requesting stored credentials.
     */
    public static final String EXTRA_EMAIL = "me.com.bravono.extra.EMAIL";
    public static final String EXTRA_NAME = "me.com.bravono.extra.NAME";

    /**
     * Fallback ISO country used when AreaManager has no current area.
     */
    private static final String DEFAULT_COUNTRY = "SA";

    @BindView(R.id.user)
    EditText mNameText;

    @BindView(R.id.email)
    EditText mEmailText;

    @BindView(R.id.phone)
    EditText mPhoneText;

    @BindView(R.id.password)
    EditText mPasswordText;

    @BindView(R.id.ic_password)
    ImageView mPasswordImage;

    @BindView(R.id.ddi)
    TextView mTvDDI;

    @BindView(R.id.tv_terms)
    TextView mTermsOfUse;

    @BindView(R.id.fb_sign_up)
    TextView mFacebookConnectView;

    @BindView(R.id.btComplete)
    Button mCompleteButton;

    /**
     * Holds the latest progress dialog so hideLoading2 and onDestroy can dismiss it.
     */
    private Dialog mProgressDialog;

    private CreateAccountContract.Presenter mPresenter;
    private AccountPresenter mAccountPresenter;

    private CallbackManager mCallbackManager;
    /**
     * Receives every activity result before any other handling, and saves password credentials in
     * saveCredentials.
     */
    private LoginFragment mSmartLockHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_account);
        ButterKnife.bind(this);

        // The presenter must exist before setupViews, which reads the terms text from it.
        mPresenter = new CreateAccountPresenter(this, new CreateAccountService(this), this);

        setupViews();

        // On recreation the presenter gets back the saved state; on a fresh start it only gets the
        // default country ISO.
        if (savedInstanceState != null) {
            Customer customer = savedInstanceState.getParcelable(KEY_CUSTOMER);
            CountryCode countryCode = savedInstanceState.getParcelable(KEY_COUNTRY_CODE);
            String socialToken = savedInstanceState.getString(KEY_SOCIAL_TOKEN);

            mPresenter.setCustomer(customer);
            mPresenter.setCountryCode(countryCode);
            mPresenter.setSocialToken(socialToken);

        } else {
            mPresenter.setCountryIso(getDefaultCountryCode());
        }

        // Stored credentials are requested only when no email was passed in.
        if (StringUtils.isEmpty(getIntent().getStringExtra(EXTRA_EMAIL))) {
            mSmartLockHelper = new LoginFragment.LoginFragmentBuilder().setActivity(this).setRequestCredentials(true).build();
        } else {
            mEmailText.setText(getIntent().getStringExtra(EXTRA_EMAIL));
            mNameText.setText(getIntent().getStringExtra(EXTRA_NAME));
            mSmartLockHelper = new LoginFragment.LoginFragmentBuilder().setActivity(this).build();
        }

        // Facebook results come back through onActivityResult, which forwards unmatched request
        // codes here; the manager then calls onSuccess, onCancel or onError on this activity.
        mCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(mCallbackManager, this);

        AnalyticsTracker.getInstance().trackCreateAccountScreen();
    }

    /**
     * Example: with no current area this returns "SA"; otherwise it returns the current area's
     * country code.
     */
    private String getDefaultCountryCode() {
        if (AreaManager.getInstance().getCurrentArea() == null) {
            return DEFAULT_COUNTRY;
        }

        return AreaManager.getInstance().getCurrentArea().country.getCode();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The helper sees the result first, whatever the request code.
        mSmartLockHelper.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_COUNTRY_CODE && resultCode == RESULT_OK) {
            CountryCode countryCode = data.getParcelableExtra(
                    "me.com.bravono.extra.COUNTRY_CODE");
            mPresenter.setCountryCode(countryCode);
        } else if (requestCode == 101) {
            setResult(RESULT_OK);
            finish();
        } else {
            mCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void onCountryCodeClick(View view) {
        Intent intent = new Intent(this, CountryCodeListActivity.class);
        startActivityForResult(intent, REQUEST_COUNTRY_CODE);
    }

    /**
     * Returning true consumes the keyboard's Done action after starting account creation; any
     * other action returns false and gets the default handling.
     */
    private boolean onPasswordEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            mPresenter.createAccount();
            return true;
        }

        return false;
    }

    @Override
    public void onBackPressed() {
        // Ends the Facebook session on leaving, so a later visit does not reuse it; if
        // super.onBackPressed throws IllegalStateException, the activity is finished directly.
        LoginManager.getInstance().logOut();
        try {
            super.onBackPressed();
        } catch (IllegalStateException ignored) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Closes any progress dialog still showing before the activity is destroyed.
        DialogUtils.dismiss(mProgressDialog);
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the presenter's state under the keys onCreate reads back.
        outState.putParcelable(KEY_CUSTOMER, mPresenter.getCustomer());
        outState.putParcelable(KEY_COUNTRY_CODE, mPresenter.getCountryCode());
        outState.putString(KEY_SOCIAL_TOKEN, mPresenter.getSocialToken());
    }

    private void setupViews() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mCompleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsTracker.getInstance().trackSignUpClick();
                mPresenter.createAccount();
            }
        });

        // Without a LinkMovementMethod, links in the terms text would not respond to taps.
        mTermsOfUse.setMovementMethod(LinkMovementMethod.getInstance());
        // The presenter supplies HTML; fromHtml turns its anchors into URLSpans.
        Spanned spanned = Html.fromHtml(mPresenter.getTermsOfUse());
        mTermsOfUse.setText(spanned);
        // Must run after setText because it reads the spans back from the view's text.
        removeLinkUnderlines();

        // Tapping the dial-code label opens the same country list as openCountryCodeList, with the
        // same request code.
        mTvDDI.setOnClickListener(view -> onCountryCodeClick(view));
        mPasswordText.setOnEditorActionListener((view, actionId, event) -> onPasswordEditorAction(view, actionId, event));
        mFacebookConnectView.setOnClickListener(view -> onFacebookClick(view));

        // Created with this activity as its Callback; onFacebookToken hands tokens to it.
        mAccountPresenter = AccountPresenter.newInstance(this);

    }

    /**
     * Each URLSpan is swapped for one with the same URL and range whose drawing turns underline
     * off. Example: a link spanning characters 10 to 15 stays clickable over 10 to 15 but is drawn
     * without an underline.
     */
    private void removeLinkUnderlines() {
        Spannable spannable = new SpannableString(mTermsOfUse.getText());
        for (URLSpan u : spannable.getSpans(0, spannable.length(), URLSpan.class)) {
            int start = spannable.getSpanStart(u);
            int end = spannable.getSpanEnd(u);
            // The old span is removed first so the range does not carry two spans, one of which
            // would still draw an underline.
            spannable.removeSpan(u);
            spannable.setSpan(new URLSpan(u.getURL()) {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                }
            }, start, end, 0);
        }
        mTermsOfUse.setText(spannable);
    }

    private void onFacebookClick(View view) {
        mPresenter.connectWithFacebook();
    }

    @Override
    public void close() {
        showSuccessAndFinish();
    }

    /**
     * If startPhoneVerificationIfRequired returns true, the activity stays open; only when it
     * returns false does the screen finish with RESULT_OK.
     */
    private void showSuccessAndFinish() {
        Toast.makeText(this, getString(R.string.create_account_success), Toast.LENGTH_LONG).show();
        if (!PhoneVerificationActivity.startPhoneVerificationIfRequired(this)) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public String getName() {
        return mNameText.getText().toString();
    }

    @Override
    public void setName(String name) {
        mNameText.setText(name);
    }

    /**
     * Has the same effect as setName.
     */
    @Override
    public void setNameField(String name) {
        mNameText.setText(name);
    }

    @Override
    public String getEmail() {
        return mEmailText.getText().toString();
    }

    @Override
    public void setEmail(String email) {
        mEmailText.setText(email);
    }

    @Override
    public void setEmailField(String email) {
        mEmailText.setText(email);
    }

    @Override
    public void saveCredentials(Customer customer) {
        // Social-login accounts finish at once; password accounts pass an email and password
        // Credential to the helper instead of calling close here.
        if (customer.hasSocialLogin) {
            close();
        } else {
            Credential.Builder builder = new Credential.Builder(customer.email);
            builder.setPassword(customer.password);

            Credential credential = builder.build();
            mSmartLockHelper.saveCredential(credential);
        }
    }

    @Override
    public String getPassword() {
        return mPasswordText.getText().toString();
    }

    @Override
    public String getPhone() {
        return mPhoneText.getText().toString();
    }

    @Override
    public void hidePasswordFields() {
        // INVISIBLE hides the password row but keeps its space in the layout.
        mPasswordText.setVisibility(View.INVISIBLE);
        mPasswordImage.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showLoading() {
        mProgressDialog = ProgressDialogs.create(this, getString(R.string.user_info_loading));
        mProgressDialog.show();
    }

    @Override
    public void hideLoading2() {
        DialogUtils.dismiss(mProgressDialog);
    }

    @Override
    public void showPhoneError(String error) {
        mPhoneText.requestFocus();
        mPhoneText.setError(error);
    }

    @Override
    public void setDialCode(String countryCode) {
        mTvDDI.setText(countryCode);
    }

    @Override
    public void onPhoneEntered(String countryCode, String phone, String countryIsoName) {
        mPresenter.updatePhone(countryCode, phone, countryIsoName);
    }

    @Override
    public void openCountryCodeList() {
        Intent intent = new Intent(this, CountryCodeListActivity.class);
        startActivityForResult(intent, REQUEST_COUNTRY_CODE);
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        // Signup needs the email permission; without it the Facebook session is logged out and an
        // explanation dialog is shown, so no partial session remains.
        if (loginResult.getRecentlyGrantedPermissions().contains("email")) {
            mPresenter.loginWithFacebook(loginResult.getAccessToken());
        } else {
            LoginManager.getInstance().logOut();
            InfoDialog.newInstance(R.string.login_email_permission_message).show(getSupportFragmentManager(), "SimpleDialog");
        }
    }

    /**
     * A cancelled Facebook login leaves the form as it was.
     */
    @Override
    public void onCancel() {

    }

    @Override
    public void onError(FacebookException error) {
        Toast.makeText(this, R.string.login_facebook_error, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFacebookToken(String token) {
        // Forwards the token to AccountPresenter.show.
        mAccountPresenter.show(token);
    }

    @Override
    public void onDialogDismissed() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow takes the back path, including the Facebook logout.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public String getScreenName() {
        return "User/SignUp";
    }
}
