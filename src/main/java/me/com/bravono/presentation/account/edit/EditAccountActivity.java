/*
 * Edits the signed-in customer's name, phone, password and PIN using a working copy, mCustomer,
 * taken from SessionManager or from saved state. On save, a candidate Customer is built from the
 * inputs and validated, and its name, password, PIN and verified flag are copied onto mCustomer.
 * checkPhoneVerification then either sends the update at once or starts phone verification, whose
 * result under request code 102 merges the phone data and sends the update.
 * EditAccountPresenter.update reports back through handleUpdateResponse, which maps HTTP status
 * codes to success, errors, login or the phone dialog. Only a 200 response writes mCustomer back
 * to the session.
 */
package me.com.bravono.presentation.account.edit;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import me.com.bravono.R;
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker;
import me.com.bravono.common.api.services.account.EditAccountPresenter;
import me.com.bravono.domain.managers.SessionManager;
import me.com.bravono.infrastructure.service.utils.core.DialogUtils;
import me.com.bravono.infrastructure.service.utils.core.PhoneFormatUtils;
import me.com.bravono.infrastructure.service.utils.core.PhoneUtils;
import me.com.bravono.infrastructure.service.utils.core.PhoneValidationUtils;
import me.com.bravono.infrastructure.service.utils.core.StringUtils;
import me.com.bravono.models.Country;
import me.com.bravono.models.CountryCode;
import me.com.bravono.models.Customer;
import me.com.bravono.network.retrofit.api.ApiResponseData;
import me.com.bravono.presentation.account.AccountPresenter;
import me.com.bravono.presentation.account.CountryCodeListActivity;
import me.com.bravono.presentation.account.phoneverification.PhoneVerificationActivity;
import me.com.bravono.presentation.shared.activity.BaseActivity;
import me.com.bravono.presentation.shared.widgets.core.ProgressDialogs;
import me.com.bravono.v2.ui.account.activities.LoginActivityV2;

/**
 * Activity for updating customer info.
 */
@Deprecated
public class EditAccountActivity extends BaseActivity implements AccountPresenter.Callback {

    private static final int REQUEST_COUNTRY_CODE = 2;
    private static final int REQUEST_PHONE_VERIFY = 3;

    private static final String KEY_CUSTOMER = "customer";
    private static final String KEY_COUNTRY_CODE = "country_code";

    private EditText mNameInput;
    private EditText mPhoneInput;
    private EditText mPasswordInput;
    private EditText mPinInput;

    private TextView mPhoneDialCodeInput;

    private Dialog mProgressDialog;

    private Customer mCustomer;
    /**
     * Starts empty so getDialCode can call getCode before any country is picked; a null code makes
     * getDialCode fall back to the customer's own code.
     */
    private CountryCode mCountryCode = new CountryCode();
    private EditAccountPresenter mPresenter;
    private AccountPresenter mAccountPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_account);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Saved state takes priority over the session, so unsaved edits survive recreation.
        if (savedInstanceState != null) {
            mCustomer = savedInstanceState.getParcelable(KEY_CUSTOMER);
            mCountryCode = (CountryCode) savedInstanceState.getParcelable(KEY_COUNTRY_CODE);
        } else {
            mCustomer = SessionManager.getInstance().getCustomer();
        }

        mPresenter = new EditAccountPresenter();
        mAccountPresenter = AccountPresenter.newInstance(this);

        mNameInput = (EditText) findViewById(R.id.user_name_input);
        mPhoneDialCodeInput = (TextView) findViewById(R.id.user_phone_ddi_input);
        mPhoneDialCodeInput.setOnClickListener(this::onDialCodeClick);

        mPhoneInput = (EditText) findViewById(R.id.user_phone_input);
        // When focus leaves the phone field, non-empty text is replaced with
        // PhoneUtils.normalize's result.
        mPhoneInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String phoneNumber = mPhoneInput.getText().toString();
                    if (StringUtils.isNotEmpty(phoneNumber)) {
                        mPhoneInput.setText(PhoneUtils.normalize(phoneNumber));
                    }
                }
            }
        });
        mPasswordInput = (EditText) findViewById(R.id.user_password_input);
        mPinInput = (EditText) findViewById(R.id.user_pin_input);

        Button saveChangesButton = (Button) findViewById(R.id.save_changes_button);
        saveChangesButton.setOnClickListener(this::onSaveClick);

        fillFields();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_COUNTRY_CODE && resultCode == RESULT_OK) {
            // A picked country changes only mCountryCode and the dial-code label; mCustomer stays
            // the same until a save.
            mCountryCode = (CountryCode) data.getParcelableExtra("me.com.bravono.extra.COUNTRY_CODE");
            mPhoneDialCodeInput.setText(mCountryCode.getDialCode());
        } else if (requestCode == 102) {
            if (resultCode == RESULT_OK) {
                if (data != null && data.getStringExtra("extra_phone_number") != null) {
                    String phone = data.getStringExtra("extra_phone_number");
                    String phoneCountryDialCode = data.getStringExtra("extra_dial_code");
                    String phoneCountryIsoCode = data.getStringExtra("extra_country_code");
                    mCustomer.phone = phone;
                    mCustomer.phoneDdi = phoneCountryDialCode;
                    mCustomer.phoneNumber = phone.replace(phoneCountryDialCode, "");
                    mCustomer.countryCode = phoneCountryIsoCode;
                    mCustomer.phoneUpdated = true;
                }
            } else if (resultCode == RESULT_CANCELED) {
                Customer originalCustomer = SessionManager.getInstance().getCustomer();
                mCustomer.isPhoneVerified = originalCustomer.isPhoneVerified;
                mCustomer.phone = originalCustomer.phone;
                mCustomer.phoneDdi = originalCustomer.phoneDdi;
                mCustomer.phoneNumber = originalCustomer.phoneNumber;
                mCustomer.countryCode = originalCustomer.countryCode;

                Toast.makeText(this, getString(R.string.error_phone_number_verification), Toast.LENGTH_LONG).show();
            }

            // Runs for any result code under request 102, so the form is refilled and an update is
            // sent even after a cancel.
            fillFields();
            updateCustomer();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(KEY_CUSTOMER, mCustomer);
        outState.putParcelable(KEY_COUNTRY_CODE, mCountryCode);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void showLoading() {
        // Any earlier dialog is dismissed first, because only the latest one is kept in the field.
        if (mProgressDialog != null) {
            DialogUtils.dismiss(mProgressDialog);
        }
        mProgressDialog = ProgressDialogs.create(this, getString(R.string.user_info_loading));
        mProgressDialog.show();
    }

    @Override
    public void hideLoading2() {
        DialogUtils.dismiss(mProgressDialog);
    }

    /**
     * The full phone is the dial code and national number joined; the number is marked verified
     * and updated before the update path runs.
     */
    @Override
    public void onPhoneEntered(String newCountryCode, String newNationalNumber, String newCountryIsoCode) {
        mCustomer.phone = newCountryCode + newNationalNumber;
        mCustomer.phoneDdi = newCountryCode;
        mCustomer.phoneNumber = newNationalNumber;
        mCustomer.countryCode = newCountryIsoCode;
        mCustomer.isPhoneVerified = true;
        mCustomer.phoneUpdated = true;
        showLoading();
        checkPhoneVerification();
    }

    @Override
    public void onDialogDismissed() {

    }

    private void onSaveSuccess() {
        AnalyticsTracker.getInstance().trackAccountEdited();
        // The session copy changes only after the server answers 200.
        SessionManager.getInstance().saveCustomer(mCustomer);
        hideLoading2();
        Toast.makeText(getApplicationContext(), R.string.dialog_edit_complete_info, Toast.LENGTH_LONG).show();
        finish();
    }

    /**
     * Checks run in order, and the first failure shows its toast and stops: name at least 3
     * characters, password at least 4, PIN at least 3, then the phone. Example: the name "Al"
     * fails, and the password is never checked.
     */
    private boolean validateCustomer(Customer customer) {
        if (customer.name.length() < 3) {
            Toast.makeText(this, getString(R.string.create_account_error_name), Toast.LENGTH_LONG).show();
            return false;
        } else if (customer.password.length() < 4) {
            Toast.makeText(this, getString(R.string.login_account_error_password), Toast.LENGTH_LONG).show();
            return false;
        } else if (customer.pin.length() < 3) {
            Toast.makeText(this, getString(R.string.login_account_error_pin), Toast.LENGTH_LONG).show();
            return false;
        } else {
            return validatePhone(customer);
        }
    }

    private boolean validatePhone(Customer customer) {

        String countryIso = customer.countryCode;
        // Length is taken from the full phone, trimmed, while PhoneValidationUtils receives only
        // the national number.
        int phoneLength = customer.phone.trim().length();
        String nationalNumber = customer.phoneNumber;
        mPhoneDialCodeInput.getText().toString();

        // Thailand needs exactly 9 characters and Panama at least 8. Every other country needs at
        // least R.integer.max_phone_size characters and a null result from
        // PhoneValidationUtils.validate, where any non-null result means the number is invalid.
        if (Country.THAILAND.matches(countryIso)) {
            if (phoneLength != 9) {
                Toast.makeText(getApplicationContext(), R.string.create_account_error_phone_thailand, Toast.LENGTH_LONG).show();
                return false;
            }
        } else if (Country.PANAMA.matches(countryIso)) {
            if (phoneLength < 8) {
                Toast.makeText(getApplicationContext(), R.string.create_account_error_phone, Toast.LENGTH_LONG).show();
                return false;
            }
        } else {
            if (phoneLength < getResources().getInteger(R.integer.max_phone_size)) {
                Toast.makeText(getApplicationContext(), R.string.create_account_error_phone, Toast.LENGTH_LONG).show();
                return false;
            } else if (PhoneValidationUtils.validate(this, nationalNumber, countryIso) != null) {
                Toast.makeText(getApplicationContext(), R.string.invalid_phone_number, Toast.LENGTH_LONG).show();
                return false;
            }
        }
        return true;
    }

    @SuppressWarnings("UnusedParameters")
    private void onDialCodeClick(View view) {
        startCountryCodeList();
    }

    @SuppressWarnings("UnusedParameters")
    private void onSaveClick(View view) {
        saveChanges();
    }

    private void handleUpdateResponse(ApiResponseData<?> response) {
        // The dialog is closed first, so it never stays open, whatever the status.
        hideLoading2();

        switch (response.getStatusCode()) {
            case 200:
                onSaveSuccess();
                break;
            case 400:
                Toast.makeText(getApplicationContext(), R.string.create_account_error_email, Toast.LENGTH_LONG).show();
                break;
            case 403:
                navigateToLogin();
                break;
            case 412:
                showPhoneDialog();
                break;
            default:
                Toast.makeText(getApplicationContext(), R.string.create_account_error_connection, Toast.LENGTH_LONG).show();
        }
    }

    private void saveChanges() {
        String phoneCode = mPhoneDialCodeInput.getText().toString();
        // A null result from PhoneFormatUtils.format means the input could not be formatted;
        // saving stops with a toast.
        String fullPhone = PhoneFormatUtils.format(mPhoneInput.getText().toString(), getDialCode());

        if (fullPhone == null) {
            DialogUtils.hideKeyboard(this);

            Toast.makeText(this, getString(R.string.please_enter_a_valid_phone_number), Toast.LENGTH_LONG).show();
            return;
        }

        Customer customer = new Customer();

        // If the dial code or national number differs from the stored ones, the candidate is
        // marked unverified; otherwise the flag keeps the new Customer's default.
        if (!phoneCode.equals(mCustomer.phoneDdi) || !fullPhone.replace(phoneCode, "").equals(mCustomer.phoneNumber)) {
            customer.isPhoneVerified = false;
        }

        String phone = fullPhone.replace(phoneCode, "");

        customer.name = mNameInput.getText().toString();
        customer.password = mPasswordInput.getText().toString();
        customer.pin = mPinInput.getText().toString();
        customer.phone = fullPhone;
        customer.phoneDdi = phoneCode;
        customer.phoneNumber = phone;
        // getDialCode returns a country code, taken from mCountryCode or mCustomer, not the
        // dial-code label text.
        customer.countryCode = getDialCode();

        // Only the name, password, PIN and verified flag reach mCustomer here; its phone fields
        // change only through onPhoneEntered or the verification result.
        if (validateCustomer(customer)) {
            mCustomer.isPhoneVerified = customer.isPhoneVerified;
            mCustomer.name = customer.name;
            mCustomer.password = customer.password;
            mCustomer.pin = customer.pin;

            checkPhoneVerification();
        }

        // The keyboard is hidden whether or not validation passed.
        DialogUtils.hideKeyboard(this);
    }

    private void fillFields() {
        mNameInput.setText(mCustomer.name);
        // The split dial code and number are preferred; without them the full phone goes into the
        // number field and the dial label is left as it is.
        if (StringUtils.isNotEmpty(mCustomer.phoneNumber) && StringUtils.isNotEmpty(mCustomer.phoneDdi)) {
            mPhoneInput.setText(mCustomer.phoneNumber);
            mPhoneDialCodeInput.setText(mCustomer.phoneDdi);
        } else {
            mPhoneInput.setText(mCustomer.phone);
        }

        mPasswordInput.setText(mCustomer.password);
        mPinInput.setText(mCustomer.pin);
    }


    private void startCountryCodeList() {
        Intent intent = new Intent(this, CountryCodeListActivity.class);
        startActivityForResult(intent, REQUEST_COUNTRY_CODE);
    }

    private void checkPhoneVerification() {
        String newPhone = mPhoneInput.getText().toString();
        String newDialCode = mPhoneDialCodeInput.getText().toString();
        String newFullPhone = newDialCode + newPhone;
        // Verification is skipped when there is no country code or when both the number and the
        // dial code match the stored ones, ignoring case. Example: a stored "51234" and "+55" with
        // the same inputs sends the update directly. If startEditPhoneNumber returns false, the
        // update is also sent directly.
        if (getDialCode() == null || ((newPhone == null || newPhone.equalsIgnoreCase(mCustomer.phoneNumber)) &&
                (newDialCode == null || newDialCode.equalsIgnoreCase(mCustomer.phoneDdi)))) {
            updateCustomer();
        } else if (!PhoneVerificationActivity.startEditPhoneNumber(this, newFullPhone)) {
            updateCustomer();
        }
    }

    private void updateCustomer() {
        showLoading();
        // The server's answer arrives in handleUpdateResponse, which also closes the dialog opened
        // here.
        mPresenter.update(mCustomer, response -> handleUpdateResponse(response));
    }

    private void showPhoneDialog() {
        // On a 412 response, the customer's full phone is passed to AccountPresenter.show.
        mAccountPresenter.show(mCustomer.phone);
    }

    /**
     * mCountryCode wins only when its code is non-null and differs from the customer's. Example: a
     * picked "TH" against a stored "PA" returns "TH"; with no pick, the stored "PA" is returned.
     */
    private String getDialCode() {
        String mCountryCodeJ = mCountryCode.getCode();
        if (mCountryCodeJ != null && !mCountryCodeJ.equals(mCustomer.countryCode)) {
            return mCountryCode.getCode();
        }

        return mCustomer.countryCode;
    }

    @Override
    public String getScreenName() {
        return "User/Edit";
    }

    /**
     * Used on a 403 response: opens LoginActivityV2 with the application context and closes this
     * screen.
     */
    public void navigateToLogin() {
        LoginActivityV2.start(getApplicationContext());
        finish();
    }
}
