/*
 * Collects a password, its confirmation, a phone number and a dial code for a customer passed in
 * under EXTRA_CUSTOMER. The dial code is chosen in CountryCodeListActivity and comes back through
 * onActivityResult. On update, errors are cleared and the presenter validates the four fields,
 * returning 0 or an error code that showFieldError maps to a field. On 0, the chosen country's
 * code is copied into the customer and the presenter submits it. The customer and the country code
 * survive recreation through the saved-instance bundle.
 */
package me.com.bravono.presentation.account;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import me.com.bravono.R;
import me.com.bravono.models.CountryCode;
import me.com.bravono.models.Customer;
import me.com.bravono.presentation.account.presenter.PreSignUpPresenterImpl;
import me.com.bravono.presentation.shared.activity.BaseActivity;
import me.com.bravono.presentation.shared.widgets.core.ProgressDialogs;

public class PreSignUpActivity extends BaseActivity implements PreSignUpContract.PreSignUpView
{
	/**
	 * onActivityResult matches this value to recognise a returning country pick.
	 */
	private static final int REQUEST_COUNTRY_CODE = 1;
	public static final String EXTRA_CUSTOMER = "extra_customer";

	@BindView(R.id.password)	EditText mPasswordView;
	@BindView(R.id.confirm_password)	EditText mConfirmPasswordView;
	@BindView(R.id.phone)	EditText mPhoneNumberView;
	@BindView(R.id.input_ddi)	TextView mPhoneDdiView;

	private Dialog loadingDialog;
	private PreSignUpContract.PreSignUpPresenter presenter;
	private Customer customer;
	private CountryCode countryCode = new CountryCode();

	// Error codes returned by the presenter's validation
	private void showFieldError(int id)
	{
		// Codes 1 to 4 map to password, phone, dial code and confirmation; any other value shows
		// no error.
		switch (id)
		{
			case 1:
				mPasswordView.requestFocus();
				mPasswordView.setError(getString(R.string.login_account_error_password));
				break;
			case 2:
				mPhoneNumberView.requestFocus();
				mPhoneNumberView.setError(getString(R.string.create_account_error_phone));
				break;
			case 3:
				mPhoneDdiView.requestFocus();
				mPhoneDdiView.setError(getString(R.string.error_invalid_code));
				break;
			case 4:
				mConfirmPasswordView.requestFocus();
				mConfirmPasswordView.setError("Passwords do not match.");
				break;
		}
	}

	private void clearErrors()
	{
		mPasswordView.setError(null);
		mConfirmPasswordView.setError(null);
		mPhoneNumberView.setError(null);
		mPhoneDdiView.setError(null);
	}

	@Override
	public String getPhoneNumber()
	{
		// Every run of non-digits is removed, so "(11) 9876-5432" becomes "1198765432".
		return mPhoneNumberView.getText().toString().replaceAll("\\D+","");
	}

	@Override
	public void showConnectionError()
	{
		Toast.makeText(this, R.string.create_account_error_connection, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void showLoading()
	{
		loadingDialog = ProgressDialogs.create(this, getString(R.string.user_info_loading), false);
		loadingDialog.show();
	}

	@Override
	public void hideLoading()
	{
		// The dialog is null until showLoading first runs; onDestroy also calls this so an open
		// dialog is dismissed with the activity.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void finishWithResult()
	{
		setResult(RESULT_OK);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch (requestCode) {
			case REQUEST_COUNTRY_CODE:
				if (resultCode == RESULT_OK) {
					// Replaces the current choice only on RESULT_OK; a cancelled pick keeps the
					// previous country.
					countryCode = data.getParcelableExtra(CountryCodeListActivity.EXTRA_COUNTRY_CODE);
					mPhoneDdiView.setText(countryCode.getDialCode());
				}
				break;
		}
	}


	public void onClickDdi(View v)
	{
		Intent it = new Intent(this, CountryCodeListActivity.class);
		startActivityForResult(it, REQUEST_COUNTRY_CODE);
	}

	public void onClickUpdate(View v)
	{
		final String password = mPasswordView.getText().toString();
		final String passwordConfirm = mConfirmPasswordView.getText().toString();
		final String phoneNumber = mPhoneNumberView.getText().toString();
		final String code = mPhoneDdiView.getText().toString();

		clearErrors();

		int result = presenter.validateFields( password, passwordConfirm, code, phoneNumber);

		if (result == 0) {

			// The customer gets the country's code, while the text field shows its dial code.
			customer.countryCode = countryCode.getCode();
			presenter.submit(customer);
		}
		else {

			showFieldError(result);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pre_signup);
		ButterKnife.bind(this);

		// The presenter gets this activity as its view and a new SignUpInteractor.
		presenter = new PreSignUpPresenterImpl( this, new SignUpInteractor());

		// Separators are inserted as the user types; getPhoneNumber strips them again.
		mPhoneNumberView.addTextChangedListener(new PhoneNumberFormattingTextWatcher());

		// A fresh start reads the customer from the intent. Recreation reads both values from the
		// bundle, replacing the default countryCode.
		if (savedInstanceState == null) {

			customer = getIntent().getParcelableExtra(EXTRA_CUSTOMER);
		}
		else {

			customer = savedInstanceState.getParcelable(EXTRA_CUSTOMER);
			countryCode = savedInstanceState.getParcelable(CountryCodeListActivity.EXTRA_COUNTRY_CODE);
		}
		// The restored country code may be null, hence the check.
		if (countryCode != null) {
			mPhoneDdiView.setText(countryCode.getDialCode());
		}
	}

	@Override
	protected void onDestroy()
	{
		hideLoading();
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outstate )
	{
		outstate.putParcelable(EXTRA_CUSTOMER, customer);
		outstate.putParcelable(CountryCodeListActivity.EXTRA_COUNTRY_CODE, countryCode);
		super.onSaveInstanceState(outstate);
	}

	@Override
	public String getPassword()
	{
		return mPasswordView.getText().toString();
	}

	@Override
	public String getCountryCodeText()
	{
		return mPhoneDdiView.getText().toString();
	}

	@Override
	public String getScreenName()
	{
		return "Pre-Sign Up";
	}
}
