/*
 * Runs a two-step phone check: the user enters or confirms a number with a country code, an SMS
 * code is requested, and then the code is typed in. The activity is a passive view for a presenter
 * built in onCreate. Button listeners call presenter methods, and the presenter calls back to
 * switch between the edit and verify layouts, show errors and finish with a result. A 30-second
 * CountDownTimer hides the resend/skip row after each send. Static entry points decide from the
 * current area and the stored customer whether to open the screen, and the result intent returns
 * the phone number, dial code and country code.
 */
package me.com.bravono.presentation.account.phoneverification;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.net.HttpURLConnection;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import me.com.bravono.R;
import me.com.bravono.infrastructure.repository.CustomerRepositoryImpl;
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker;
import me.com.bravono.domain.managers.AreaManager;
import me.com.bravono.domain.managers.SessionManager;
import me.com.bravono.infrastructure.service.utils.core.DialogUtils;
import me.com.bravono.infrastructure.service.utils.core.PhoneFormatUtils;
import me.com.bravono.infrastructure.service.utils.core.PhoneValidationUtils;
import me.com.bravono.models.Area;
import me.com.bravono.models.CountryCode;
import me.com.bravono.models.Customer;
import me.com.bravono.presentation.account.CountryCodeListActivity;
import me.com.bravono.presentation.account.create.CountryCodeLoaderTask;
import me.com.bravono.presentation.shared.activity.BaseActivity;
import me.com.bravono.presentation.shared.widgets.core.ProgressDialogs;
import me.com.bravono.v2.ui.account.activities.LoginActivityV2;

/**
 * Activity to verify customer phone number:
 * input own phone number -> then wait SMS -> input SMS code.
 */
@Deprecated
public class PhoneVerificationActivity extends BaseActivity implements PhoneVerificationContract.View {

    /**
     * The extras below carry the starting number, request code and edit flag, and they also label
     * the phone, dial code and country code in the result intent.
     */
    public static final String EXTRA_PHONE_NUMBER = "extra_phone_number";

    public static final String EXTRA_REQUEST_CODE = "extra_request_code";
    public static final String EXTRA_IS_EDIT = "extra_is_edit";
    public static final String EXTRA_COUNTRY_CODE = "extra_country_code";
    public static final String EXTRA_DIAL_CODE = "extra_dial_code";
    public static final String EXTRA_EMAIL = "extra_email";

    //Request code to detect activity origin.
    public static final int REQUEST_CODE_CHANGE_PHONE = 101;
    /**
     * Used for edits; it sets isEdit to true, and then a conflict error does not force a new
     * login.
     */
    public static final int REQUEST_CODE_EDIT_PHONE = 102;
    /**
     * Request code for the country picker, which onActivityResult checks before reading the chosen
     * CountryCode.
     */
    private static final int REQUEST_CODE_COUNTRY = 2;

    /**
     * Saved-state keys, written in onSaveInstanceState and read back in onCreate when it receives
     * a bundle.
     */
    public static final String KEY_COUNTRY_CODE = "country_code";
    public static final String KEY_NATIONAL_PHONE_NUMBER = "national_phone_number";
    public static final String KEY_VERIFY_CODE = "verify_code";

    private PhoneVerificationContract.Presenter presenter;
    private Dialog userInfoLoadingDialog;

    //Define resend delay time.
    private static final long TICK_INTERVAL_MILLIS = 1000; //One second.
    private static final long RESEND_DELAY_MILLIS = 30000; //Thirty seconds.

    /**
     * Holds at most one running countdown: startResendCountdown cancels the old timer before it
     * replaces it.
     */
    CountDownTimer countDownTimer; //Timer to count delay in seconds for resend message.

    @BindView(R.id.lay_edit_phone)
    LinearLayout mLayEditPhone;

    @BindView(R.id.lay_verify_code)
    LinearLayout mLayVerifyCode;

    @BindView(R.id.ddi)
    TextView mTvDDI;

    @BindView(R.id.phone)
    EditText mPhoneText;

    @BindView(R.id.tv_code_receiving_number)
    TextView mTvCodeReceivingNumber;

    @BindView(R.id.edt_verification_code)
    EditText mEdtVerificationCode;

    @BindView(R.id.btn_start_verification)
    Button mBtnStartVerification;

    @BindView(R.id.btn_verify_code)
    Button mBtnVerifyCode;

    @BindView(R.id.btn_resend_code)
    TextView mBtnResendCode;

    @BindView(R.id.btn_skip_verification)
    TextView mBtnSkipVerification;

    @BindView(R.id.tv_resend_counter)
    TextView tvResendCounter;

    @BindView(R.id.tv_number)
    TextView tvNumber;

    @BindView(R.id.tv_change_number)
    TextView tvChangeNumber;

    @BindView(R.id.ll_resend_or_skip) LinearLayout llResendOrSkip;

    /**
     * Read from the intent, defaulting to REQUEST_CODE_CHANGE_PHONE, and passed to the presenter.
     */
    private int requestCode;
    private boolean isEdit;
    /**
     * Needed by the start-verification click for validation; it is set from saved state,
     * setCountryCode, showVerifyCodeStep or the country picker.
     */
    private CountryCode countryCode;

    @SuppressWarnings("unused")
    private void onErrorDialogOk(int errorCode, boolean requireFinish, DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        if (errorCode == HttpURLConnection.HTTP_CONFLICT && !isEdit) {
            navigateToLogin();  //Clear session and navigate to login.
            finish(); //Finish current activity.
            return;
        }
        if (requireFinish) {
            finishWithResult(false); //Stop phone verification and finish activity.
        }
    }

    @SuppressWarnings("unused")
    private void onCountryCodeClick(View view) {
        openCountryCodeList();
    }

    private void formatPhoneNumber(){
        String phoneNr = mPhoneText.getText().toString();
        // Applies the mask only when PhoneFormatUtils accepts the input; otherwise the text stays
        // unchanged.
        if (PhoneFormatUtils.canFormat(phoneNr)){
            mPhoneText.setText(PhoneFormatUtils.format(phoneNr));
        }
    }

    /**
     * Config all view components.
     */
    private void setupListeners() {

        /*
         * When pressed, format the phone number and send it to presenter.
         */
        mBtnStartVerification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                formatPhoneNumber(); //Format phone number, add mask if fit.
                String phoneNumber = mPhoneText.getText().toString();
                String error;
                // Formatting runs first, so validation sees the masked number. Validation reads
                // countryCode.getCode(), so a country code must already be set. A null result
                // means the number is valid.
                error = PhoneValidationUtils.validate(PhoneVerificationActivity.this, phoneNumber, countryCode.getCode());
                if(error == null){
                    AnalyticsTracker.getInstance().trackStartVerification();
                    presenter.startVerification();
                } else {
                    Toast.makeText(PhoneVerificationActivity.this, R.string.please_enter_a_valid_phone_number, Toast.LENGTH_LONG).show();
                }
            }
        });

        /*
        * Send the SMS code received to presenter.
        */
        mBtnVerifyCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.getInstance().trackVerifyCode();
                presenter.verifyCode(mEdtVerificationCode.getText().toString());
            }
        });

        /*
        * Ask presenter to resend SMS code.
        */
        mBtnResendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.getInstance().trackResendCode();
                // The countdown restarts right after each resend, which hides the resend/skip row
                // again for 30 seconds and clears the code field.
                presenter.resendCode();
                startResendCountdown();
            }
        });

        /*Skip phone verification and finish.*/
        mBtnSkipVerification.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AnalyticsTracker.getInstance().trackSkipVerification();
                // Skipping still goes through finishWithResult, so the caller gets RESULT_CANCELED
                // together with the presenter's phone and country data.
                finishWithResult(false);
            }
        });

        mTvDDI.setOnClickListener(this::onCountryCodeClick);
        // In right-to-left layouts the icon goes in the right slot, and otherwise in the left
        // slot, so it stays at the start of the text; the 3 dp gap is then converted to pixels.
        if(getString(R.string.layout_direction).equals("RTL")) {
            tvChangeNumber.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.change_number, 0);
        }else {
            tvChangeNumber.setCompoundDrawablesWithIntrinsicBounds(R.drawable.change_number, 0, 0, 0);
        }
        tvChangeNumber.setCompoundDrawablePadding(DialogUtils.dpToPx(getApplicationContext(), 3));
    }

    /**
     * Start phone verification activity for result.
     *
     * @param activity   The activity starting phone verification.
     * @param phone      Phone number to be verified.
     * @param resultCode Unique resultCode to detect the calling activity.
     */
    private static void startVerificationForResult(Activity activity, String phone, int resultCode,
                                                   boolean isEdit) {
        // The resultCode parameter is passed both as the EXTRA_REQUEST_CODE extra and as the
        // request code of startActivityForResult, so the caller's onActivityResult can tell an
        // edit from a required verification.
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_PHONE_NUMBER, phone);
        bundle.putInt(EXTRA_REQUEST_CODE, resultCode);
        bundle.putBoolean(EXTRA_IS_EDIT, isEdit);

        Intent intent = new Intent(activity, PhoneVerificationActivity.class);
        intent.putExtras(bundle);
        // With SINGLE_TOP, an instance already at the top of the task is reused instead of
        // stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivityForResult(intent, resultCode);
    }

    /**
     * Start phone verification if required by the current Area and customer state.
     *
     * @param activity Activity that starting phone verification.
     * @return true if must start verification phone false otherwise.
     */
    public static boolean startPhoneVerificationIfRequired(Activity activity) {
        Area area = AreaManager.getInstance().getCurrentArea();
        Customer customer = CustomerRepositoryImpl.getInstance().getCustomer();
        // All five conditions must hold: an area is set, the token is valid, the area enables
        // verification, the customer must verify, and the phone is not yet verified.
        if (area != null && customer.hasValidToken()
                && area.enablePhoneVerification
                && customer.verifyPhone
                && !customer.isPhoneVerified) {
            final Customer finalCustomer = customer;
            // The activity starts only after the country code loads, so this method returns true
            // before the screen opens.
            new CountryCodeLoaderTask(activity, customer.countryCode, new CountryCodeLoaderTask.Callback() {
                @Override
                public void onCountryCodeLoaded(CountryCode countryCode) {
                    String phoneNumber = finalCustomer.phone;
                    // A number without '+' is treated as national. The dial code is stored in
                    // phoneDdi and the bare number in phoneNumber, and phone becomes the dial code
                    // joined to it as text (dial code D with 5551234 gives D5551234). The customer
                    // is then saved.
                    if (!phoneNumber.contains("+")) {
                        finalCustomer.phoneDdi = countryCode.getDialCode();
                        finalCustomer.phoneNumber = finalCustomer.phone;
                        phoneNumber = countryCode.getDialCode() + finalCustomer.phone;
                        finalCustomer.phone = phoneNumber;
                        CustomerRepositoryImpl.getInstance().saveCustomer(finalCustomer);
                    }
                    startVerificationForResult(activity, phoneNumber, REQUEST_CODE_CHANGE_PHONE, false);
                }
            }).executeTask(new Void[0]);
            return true;
        }
        return false;
    }

    /**
     * Start phone edit if required by the current Area.
     *
     * @param activity    Activity that starting phone verification.
     * @param phoneNumber current phone number verification.
     * @return true if must start edit phone false otherwise.
     */
    public static boolean startEditPhoneNumber(Activity activity, String phoneNumber) {
        Area area = AreaManager.getInstance().getCurrentArea();
        Customer customer = CustomerRepositoryImpl.getInstance().getCustomer();
        // Unlike the required check, this ignores the customer's verifyPhone and isPhoneVerified
        // flags; the area switch and a valid token are enough.
        if (area != null && customer.hasValidToken()
                && area.enablePhoneVerification) {
            startVerificationForResult(activity, phoneNumber, REQUEST_CODE_EDIT_PHONE, true);
            return true;
        }
        return false;
    }

    /**
     * Check if currently typing verification code.
     *
     * @return true if typing verification code and false otherwise.
     */
    boolean isVerifyCodeVisible() {
        // The visible layout is the only record of the current step; back handling and saved state
        // both read it.
        return mLayVerifyCode.getVisibility() == View.VISIBLE;
    }

    @Override
    public String getPhoneNumber() {
        return mPhoneText.getText().toString();
    }

    @Override
    public void showErrorDialog(String errorMessage, boolean requireFinish, int errorCode) {
        // Because the dialog can be cancelled, dismissing it with back or an outside tap skips
        // onErrorDialogOk, so neither logout nor finish happens.
        new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                .setTitle(R.string.phone_verification_title)
                .setMessage(errorMessage)
                .setPositiveButton(R.string.ok, (dialogInterface, which) -> onErrorDialogOk(errorCode, requireFinish, dialogInterface, which))
                .setCancelable(true)
                .show();
    }

    @Override
    public String getVerificationErrorMessage() {
        return getString(R.string.error_verification_service);
    }

    public void startResendCountdown(){
        if(countDownTimer != null)
            countDownTimer.cancel();
        mEdtVerificationCode.setText("");
        tvResendCounter.setVisibility(View.VISIBLE);
        llResendOrSkip.setVisibility(View.GONE); //If skip verification visible, GONE
        // Counts 30 seconds in steps of one second; when it ends it hides the counter and shows
        // the resend/skip row again.
        countDownTimer = new CountDownTimer(RESEND_DELAY_MILLIS,TICK_INTERVAL_MILLIS){
            @Override
            public void onFinish() {
                tvResendCounter.setVisibility(View.GONE);
                llResendOrSkip.setVisibility(View.VISIBLE);
                this.cancel();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 29,400 ms left shows as 29 seconds.
                Long secondsLeft = millisUntilFinished/1000;
                tvResendCounter.setText(getString(R.string.btn_resend_parametrized,secondsLeft));
            }
        };
        countDownTimer.start();
    }

    @Override
    public void showCodeError(int resourceId){
        mEdtVerificationCode.setError(getString(resourceId));
    }

    @Override
    public void showPhoneError(int resourceId) {
        mPhoneText.requestFocus();
        mPhoneText.setError(getString(resourceId));
    }

    @Override
    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showLoading() {
        // Each call creates a new dialog and overwrites the field, so hideLoading2 dismisses only
        // the latest one.
        userInfoLoadingDialog = ProgressDialogs.create(this, getString(R.string.user_info_loading));
        userInfoLoadingDialog.show();
    }

    @Override
    public void hideLoading2() {
        DialogUtils.dismiss(userInfoLoadingDialog);
    }

    @OnClick(R.id.tv_change_number)
    void changeNumber(){
        // Goes through onBackPressed, so from the code step it returns to the edit step.
        onBackPressed();
    }

    @Override
    public void showVerifyCodeStep() {
        // The display number is the presenter's dial code joined to the typed text; with no
        // country code it shows the typed number alone.
        countryCode = presenter.getCountryCode();
        String code = countryCode != null ? countryCode.getDialCode() : "";
        String phoneNumber = mPhoneText.getText().toString();
        mLayEditPhone.setVisibility(View.GONE);
        mLayVerifyCode.setVisibility(View.VISIBLE);
        phoneNumber = code + phoneNumber;
        tvNumber.setText(phoneNumber);
        mEdtVerificationCode.setText("");
        // Entering the code step always starts a fresh countdown and clears any earlier code.
        startResendCountdown();
    }

    public void navigateToLogin() {
        Customer customer = CustomerRepositoryImpl.getInstance().getCustomer();
        // The session is cleared before the login screen opens, so it starts signed out.
        SessionManager.getInstance().clearSession(this);
        // The sign-in screen of this version opens empty (it takes an email only to log in at once).
        LoginActivityV2.launch(this);
    }

    @Override
    public void showEditPhoneStep() {
        mLayVerifyCode.setVisibility(View.GONE);
        mLayEditPhone.setVisibility(View.VISIBLE);
        AnalyticsTracker.getInstance().trackPhoneEditShown();
    }

    @Override
    public void finishWithResult(boolean resultOk) {
        //Update customer as phone verified durning session.
        Customer customer = CustomerRepositoryImpl.getInstance().getCustomer();
        if (customer != null) {
            customer.isPhoneVerified = true;
            CustomerRepositoryImpl.getInstance().saveCustomer(customer);
        }

        hideLoading2();
        Intent intent = new Intent();

        intent.putExtra(EXTRA_PHONE_NUMBER, presenter.getPhoneNumber());
        // The presenter must hold a country code here, since both its dial code and its code go
        // into the result.
        intent.putExtra(EXTRA_DIAL_CODE, presenter.getCountryCode().getDialCode());
        intent.putExtra(EXTRA_COUNTRY_CODE, presenter.getCountryCode().getCode());

        // The result is RESULT_OK only when resultOk is true; the intent with phone and country
        // data is attached in both cases.
        setResult(resultOk ? Activity.RESULT_OK : Activity.RESULT_CANCELED, intent);

        finish();
    }

    @Override
    public void openCountryCodeList() {
        startActivityForResult(new Intent(this, CountryCodeListActivity.class), REQUEST_CODE_COUNTRY);
    }

    @Override
    public String getVerificationCode() {
        return mEdtVerificationCode.getText().toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_COUNTRY && resultCode == Activity.RESULT_OK) {
            // The picker returns the chosen CountryCode as a parcelable extra; both the field and
            // the presenter take it so that validation and the result stay in step.
            CountryCode selectedCountry = (CountryCode) data.getParcelableExtra("me.com.bravono.extra.COUNTRY_CODE");
            countryCode = selectedCountry;
            presenter.setCountryCode(selectedCountry);
        }
    }

    @Override
    public void onBackPressed() {
        // Back never leaves the screen directly: on the code step it asks the presenter for the
        // edit step, and on the edit step it only shows a toast.
        if(isVerifyCodeVisible()){
            presenter.switchStep(false);
        } else {
            Toast.makeText(this, R.string.please_complete_phone_verification, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.act_sinch_phone_verification);
        ButterKnife.bind(this);

        presenter = new PhoneVerificationPresenter(new PhoneVerificationModel(this), this);

        setupListeners();

        // Defaults to the edit step; only restored state can ask for the code step.
        boolean preferShowVerifyCode = false;
        if (bundle != null) {
            // On re-creation the country code, typed national number and step come from saved
            // state instead of the intent.
            countryCode = (CountryCode) bundle.getParcelable(KEY_COUNTRY_CODE);
            String phone = bundle.getString(KEY_NATIONAL_PHONE_NUMBER, "");
            preferShowVerifyCode = bundle.getBoolean(KEY_VERIFY_CODE);
            mPhoneText.setText(phone);
            presenter.setCountryCode(countryCode);
        } else if (getIntent() != null) {
            // On a fresh start the intent's number goes to the presenter and the number label, and
            // the edit flag is read.
            String phone = getIntent().getStringExtra(EXTRA_PHONE_NUMBER);
            presenter.setPhoneNumber(phone);
            tvNumber.setText(phone);
            isEdit = getIntent().getBooleanExtra(EXTRA_IS_EDIT,false);
        }

        AnalyticsTracker.getInstance().trackPhoneVerificationOpened();

        requestCode = getIntent() != null ? getIntent().getIntExtra(EXTRA_REQUEST_CODE, REQUEST_CODE_CHANGE_PHONE) : REQUEST_CODE_CHANGE_PHONE;
        presenter.setRequestCode(requestCode);
        // The step is decided only after the country code, number and request code have reached
        // the presenter.
        presenter.switchStep(preferShowVerifyCode);
        Customer customer = CustomerRepositoryImpl.getInstance().getCustomer();
        if (!customer.isPhoneVerified) {
            customer.isPhoneVerified = true;
            CustomerRepositoryImpl.getInstance().saveCustomer(customer);
        }
        AnalyticsTracker.getInstance().trackPhoneEditShown();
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
    protected void onDestroy() {
        // Cancelling stops further onTick or onFinish calls from touching views after destruction.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        DialogUtils.dismiss(userInfoLoadingDialog);
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These three values are the ones onCreate reads back: country code, typed number and
        // whether the code step is showing.
        outState.putParcelable(KEY_COUNTRY_CODE, presenter.getCountryCode());
        outState.putString(KEY_NATIONAL_PHONE_NUMBER, mPhoneText.getText().toString());
        outState.putBoolean(KEY_VERIFY_CODE, isVerifyCodeVisible());
    }

    @Override
    public void setPhoneNumber(String phone) {
        mPhoneText.setText(phone);
    }

    @Override
    public void showErrorDialogForResource(int resId, boolean requireFinish, int errorCode) {
        showErrorDialog(getString(resId), requireFinish, errorCode);
    }

    @Override
    public void setCountryCode(CountryCode countryCode) {
        this.countryCode = countryCode;
        mTvDDI.setText(countryCode.getDialCode());
    }

    @Override
    public String getScreenName() {
        return "User/PhoneVerification";
    }
}
