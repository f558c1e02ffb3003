/*
 * Lets the user choose a top-up bundle and package amount for the telco passed in the intent,
 * enter a phone number and continue to the confirmation screen. After onCreate binds the views and
 * starts the presenter, loadTelcoFromIntent fills the bundle list and wires the button, keyboard
 * and spinner listeners. onBundleLoaded sets selectedBundle and fills the spinner, and the spinner
 * listener sets selectedPackage from that bundle's list. The Next button runs validateAndProceed,
 * which reads selectedTelco, selectedBundle, selectedPackage and phoneNumberLength before
 * openConfirmation sends their data on as intent extras.
 */
package me.com.bravono.presentation.account.wallet.topuptelco.selectTopupType;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import me.com.bravono.R;
import me.com.bravono.infrastructure.service.utils.core.DialogUtils;
import me.com.bravono.models.CountryCode;
import me.com.bravono.models.TopUpTelco;
import me.com.bravono.models.TopupBundle;
import me.com.bravono.models.TopupPakage;
import me.com.bravono.presentation.account.wallet.topuptelco.topupConformation.TopUpConformationActivity;
import me.com.bravono.presentation.shared.activity.BaseActivity;
import me.com.bravono.presentation.shared.widgets.core.ProgressDialogs;

public class SelectTopUpTypeActivity extends BaseActivity implements SelectTopUpContract.SelectTopUpView, TopupTypeAdapter.TopupTypeListener {
    private final String tag = "SelectTopUpTypeActivity";

    /**
     * Request code checked in onActivityResult; a result with any other request code, or one that
     * is not RESULT_OK, is ignored.
     */
    private static final int requestCountryCode = 2;

    @BindView(R.id.txt_country_code)
    TextView txtCountryCode;
    @BindView(R.id.edt_mobile_number)
    AppCompatEditText edtMobileNumber;
    @BindView(R.id.txt_number_error)
    TextView txtNumberError;
    @BindView(R.id.rv_topup_type)
    RecyclerView rvTopupType;
    @BindView(R.id.spr_amount)
    Spinner sprAmount;
    @BindView(R.id.txt_number_info)
    TextView txtNumberInfo;
    @BindView(R.id.btn_next)
    Button btnNext;

    /**
     * Selection state, filled in order: telco from the intent, bundle from onBundleLoaded, package
     * from the spinner; validateAndProceed requires the bundle and package to be non-null before
     * it moves on.
     */
    TopUpTelco selectedTelco;
    TopupBundle selectedBundle;
    TopupPakage selectedPackage;
    CountryCode selectedCountry;
    LinearLayoutManager layoutManager;
    TopupTypeAdapter topupTypeAdapter;

    private SelectTopUpContract.SelectTopUpPresenter presenter;
    private Dialog loadingDialog;

    /**
     * Required number length, taken from the trimmed placeholder: a placeholder of "7XXXXXXXX"
     * gives 9; it stays 0 when the intent has no usable telco.
     */
    int phoneNumberLength;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_topup_select_type);
        // Must run before presenter.start and loadTelcoFromIntent, which both touch the bound view
        // fields.
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        presenter = new SelectTopUpPresenterImpl(this, new SelectTopUpRouter(this));

        presenter.start();
        loadTelcoFromIntent();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == requestCountryCode && resultCode == Activity.RESULT_OK) {
            // setCountryCode ignores a null extra, so the earlier country stays shown.
            setCountryCode((CountryCode) data.getParcelableExtra("me.com.bravono.extra.COUNTRY_CODE"));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onCountryCodeSelected(CountryCode code) {
        setCountryCode(code);
    }

    @Override
    public String getScreenName() {
        return "User/Wallet";
    }

    private void hideKeyboard() {
        // Only a focused view carries the window token that is needed; with no focus the keyboard
        // is left as it is.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Each call builds a new layout manager and adapter, replacing any earlier list; the adapter
     * reports taps back to this activity as its TopupTypeListener.
     */
    private void showTopupTypes(ArrayList<TopupBundle> bundles) {
        layoutManager = new LinearLayoutManager(this.getApplicationContext());
        rvTopupType.setLayoutManager(layoutManager);
        rvTopupType.setItemAnimator(new DefaultItemAnimator());
        topupTypeAdapter = new TopupTypeAdapter(this.getApplicationContext(), bundles, this);
        rvTopupType.setAdapter(topupTypeAdapter);
        rvTopupType.setVisibility(View.VISIBLE);
    }

    /**
     * A null code is ignored, so selectedCountry and the label keep their previous value.
     */
    private void setCountryCode(CountryCode newCode) {
        if (newCode != null) {
            selectedCountry = newCode;
            txtCountryCode.setText((newCode.getCode()));
        }
    }

    /**
     * Called only after validateAndProceed has checked that the bundle and package are set; the
     * extra keys must match those read in TopUpConformationActivity.setupConfirmation, and the
     * number is sent as typed.
     */
    private void openConfirmation() {
        Intent intent = new Intent(this, TopUpConformationActivity.class);
        intent.putExtra("Selected_telco_id", selectedTelco.getProviderId());
        intent.putExtra("Selected_bundle_id", selectedBundle.getBundleId());
        intent.putExtra("Selected_package", selectedPackage);
        intent.putExtra("phone_number", edtMobileNumber.getText().toString());
        startActivity(intent);
    }

    private void showTopupTypesIfPresent(ArrayList<TopupBundle> bundles) {
        if (bundles != null) {
            showTopupTypes(bundles);
        }
    }

    private void setPhoneInputLimit(int length, String placeHolder) {
        edtMobileNumber.setHint(placeHolder);
        // Replaces any existing filters with a single length filter, so typing past the telco's
        // digit count is cut off.
        edtMobileNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    /**
     * The spinner listener indexes selectedBundle's packages by spinner position, so the list
     * shown here must be that bundle's list in the same order, as onBundleLoaded passes it.
     */
    private void showPackageAmounts(ArrayList<TopupPakage> packages) {
        sprAmount.setVisibility(View.VISIBLE);
        PackageAmountAdapter packageAmountAdapter = new PackageAmountAdapter(this.getApplicationContext(), packages);
        sprAmount.setAdapter(packageAmountAdapter);
    }

    private void loadTelcoFromIntent() {
        selectedTelco = getIntent().getParcelableExtra("Selected_telco");
        // With no telco or no bundles only a toast is shown; phoneNumberLength stays 0, but the
        // listeners below are still wired.
        if (selectedTelco != null && selectedTelco.getBundles() != null) {
            // The trimmed placeholder length doubles as the exact number of characters the number
            // must have, shown in the info text and enforced by the input filter.
            phoneNumberLength = selectedTelco.getProviderPhonePlaceholder().trim().length();
            txtNumberInfo.setText(getString(R.string.topup_number_info, phoneNumberLength));
            // The cast requires getBundles to return an ArrayList; any other List type throws
            // ClassCastException here.
            showTopupTypesIfPresent((ArrayList<TopupBundle>) selectedTelco.getBundles());
            setPhoneInputLimit(phoneNumberLength, selectedTelco.getProviderPhonePlaceholder());
        } else {
            Toast.makeText(this, getString(R.string.top_up_telco_type_no_type_error), Toast.LENGTH_LONG).show();
        }

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectTopUpTypeActivity.this.validateAndProceed();
            }
        });

        edtMobileNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action is consumed; returning false lets other IME actions get
                // their default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    SelectTopUpTypeActivity.this.hideKeyboard();
                    return true;
                }
                return false;
            }
        });

        sprAmount.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Before a bundle is loaded, selections are ignored; otherwise the spinner
                // position picks the matching package.
                if (selectedBundle != null && selectedBundle.getPackages() != null) {
                    selectedPackage = selectedBundle.getPackages().get(position);
                    selectedPackage.getPrice();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Checks run in order and the first failure shows its message and stops: bundle, package,
     * empty number, length, then regex. With length 10, "07123" fails the length check; ten
     * characters that do not match the telco regex show the format error instead.
     */
    private void validateAndProceed() {
        if (selectedBundle == null) {
            Toast.makeText(getApplicationContext(), getString(R.string.no_bundle_selected_error), Toast.LENGTH_LONG).show();
        } else if (selectedPackage == null) {
            Toast.makeText(getApplicationContext(), getString(R.string.no_package_selected_error), Toast.LENGTH_LONG).show();
        } else if (edtMobileNumber.getText().length() == 0) {
            txtNumberError.setVisibility(View.VISIBLE);
            txtNumberError.setText(getString(R.string.top_up_number_length_error, phoneNumberLength));
        } else if (edtMobileNumber.getText().length() != phoneNumberLength) {
            txtNumberError.setVisibility(View.VISIBLE);
            txtNumberError.setText(getString(R.string.top_up_number_length_error, phoneNumberLength));
        } else if (!edtMobileNumber.getText().toString().matches(selectedTelco.getProviderPhoneRegex())) {
            txtNumberError.setVisibility(View.VISIBLE);
            txtNumberError.setText(getString(R.string.top_up_number_error));
        } else {
            // The error line is hidden only when every check passes.
            txtNumberError.setVisibility(View.GONE);
            openConfirmation();
        }
    }

    @Override
    public void onBundleLoaded(TopupBundle bundle) {
        // A null bundle is ignored; selectedPackage is not cleared here and changes only when the
        // spinner next reports a selection.
        if (bundle != null) {
            selectedBundle = bundle;
            showPackageAmounts(bundle.getPackages());
        }
    }

    @Override
    public void showLoading() {
        // Each call makes a new dialog and overwrites the field, so hideLoading2 dismisses only
        // the most recent one.
        loadingDialog = ProgressDialogs.create(this, getString(R.string.user_info_loading));
        loadingDialog.show();
    }

    @Override
    public void hideLoading2() {
        DialogUtils.dismissDialog(loadingDialog);
    }
}
