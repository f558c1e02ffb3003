/*
 * Shows the price breakdown for the chosen package and runs the top-up for the telco, bundle,
 * package and number passed in by the selection screen. setupConfirmation reads the extras, asks
 * the presenter for the currency and works out totalAmount, which the Confirm button sends to
 * presenter.checkBalance. The view callbacks then move things along: onTopupResult either starts
 * presenter.topup or shows a TopupConformationFragment, and showTopupResult or showTopupError show
 * the outcome. packageAmount, stored by onTopupResult, is later rounded up by openChooseAmount; an
 * activity result with code 5053 shows a success dialog.
 */
package me.com.bravono.presentation.account.wallet.topuptelco.topupConformation;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import me.com.bravono.R;
import me.com.bravono.data.api.model.topup.TopupResult;
import me.com.bravono.domain.managers.AreaManager;
import me.com.bravono.infrastructure.network.exception.ApiErrorResponse;
import me.com.bravono.infrastructure.service.utils.CurrencyFormatter;
import me.com.bravono.infrastructure.service.utils.core.DialogUtils;
import me.com.bravono.infrastructure.service.utils.core.StringUtils;
import me.com.bravono.models.TopupPakage;
import me.com.bravono.presentation.account.wallet.topup.topupConformation.TopupConformationFragment;
import me.com.bravono.presentation.account.wallet.topup.topupConformation.TopupConformationWithFeedback;
import me.com.bravono.presentation.account.wallet.topupwallet.choseAmount.ChoseAmountActivity;
import me.com.bravono.presentation.shared.activity.BaseActivity;
import me.com.bravono.presentation.shared.widgets.core.ProgressDialogs;
import me.com.bravono.v2.ui.ride.activities.RideRequestFlowActivity;

public class TopUpConformationActivity extends BaseActivity implements TopUpConformationContract.TopUpConformationView, TopupConformationFragment.TopupConformationListener {

    @BindView(R.id.txt_price_value)
    TextView txtPriceValue;
    @BindView(R.id.txt_tax_value)
    TextView txtTaxValue;
    @BindView(R.id.txt_total_value)
    TextView txtTotalValue;
    @BindView(R.id.txt_topup_status)
    TextView txtTopupStatus;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    private TopUpConformationContract.TopUpConformationPresenter presenter;

    private Dialog loadingDialog;

    private TopupPakage selectedPackage;

    private String telcoId;
    private String bundleId;
    private String phoneNumber;

    /**
     * Price plus sales charges plus tax, computed once in setupConfirmation and sent to
     * checkBalance on every Confirm tap.
     */
    private double totalAmount;
    /**
     * Set by onTopupResult and read by openChooseAmount, so a result must arrive before the amount
     * screen opens.
     */
    private double packageAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_topup_conform_topup);
        // Views must be bound before setupConfirmation wires the Confirm button.
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        presenter = new TopUpConformationPresenterImpl(this, new TopUpConformationInteractor());

        setupConfirmation();
    }

    private void showSuccessDialog(Intent data) {
        // No dialog appears when data is null, the amount is 0 or missing, or no current area is
        // set.
        if (data != null && data.getDoubleExtra("Amount", 0) != 0) {
            if (AreaManager.getInstance().getCurrentArea() != null) {
                String successMessage;
                double amount = data.getDoubleExtra("Amount", 0);
                String currencySymbol = AreaManager.getInstance().getCurrentArea().currencySymbol;
                // The amount is joined as a plain double, so symbol "$" and 12.5 give "$ 12.5".
                successMessage = currencySymbol + " " + amount;

                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setTitle(R.string.success);
                dialog.setMessage(getResources().getString(R.string.wallet_top_up_from_card_successful_message, successMessage));
                dialog.setPositiveButton(R.string.ok, null);
                dialog.create().show();
            }
        }
    }

    private void showTopupFragment(String voucher) {
        TopupConformationFragment fragment = TopupConformationFragment.newInstance(voucher);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Added with no container id and no tag.
        ft.add(fragment, null);
        ft.commit();
    }

    private void openChooseAmount() {
        Intent intent = new Intent(this, ChoseAmountActivity.class);
        intent.putExtra("from_top_up", true);
        // Rounded up to a whole number: 12.2 becomes 13.
        intent.putExtra("package_amount", (int) Math.ceil(packageAmount));
        // onActivityResult compares the result code, not the request code, with this same number.
        startActivityForResult(intent, 5053);
    }

    private void openFeedback(boolean isVoucher, String message) {
        Intent intent = new Intent(this, TopupConformationWithFeedback.class);
        // A voucher goes under "voucher_code", any other text under "message".
        if (isVoucher) {
            intent.putExtra("voucher_code", message);
        } else {
            intent.putExtra("message", message);
        }
        startActivity(intent);
    }

    private void setupConfirmation() {
        // Keys must match the extras written in SelectTopUpTypeActivity.openConfirmation.
        telcoId = getIntent().getStringExtra("Selected_telco_id");
        bundleId = getIntent().getStringExtra("Selected_bundle_id");
        selectedPackage = getIntent().getParcelableExtra("Selected_package");
        phoneNumber = getIntent().getStringExtra("phone_number");

        presenter.loadCurrency();

        // Requires the package extra; without it these getters throw NullPointerException. Despite
        // its name, the local holds price plus sales charges: price 10 and charges 1 give 11, then
        // tax 0.5 makes a total of 11.5.
        double totalTaxAmount = selectedPackage.getSalesCharges() + selectedPackage.getPrice();
        totalAmount = totalTaxAmount + selectedPackage.getTax();

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.checkBalance(totalAmount);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // data can be null here; showSuccessDialog checks for that.
        if (resultCode == 5053) {
            showSuccessDialog(data);
        }
    }

    @Override
    public void onChooseAmountRequested() {
        openChooseAmount();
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
    public void showPriceBreakdown(String currencyCode) {
        // Does nothing unless both a currency code and a package are present.
        if (currencyCode != null && selectedPackage != null) {

            txtPriceValue.setText(CurrencyFormatter.format(selectedPackage.getPrice(), currencyCode));
            txtPriceValue.setVisibility(View.VISIBLE);

            // The tax line combines tax with sales charges, while the price line shows the bare
            // price: price 10, charges 1, tax 0.5 show 10, 1.5 and 11.5.
            double totalTaxAmount = selectedPackage.getTax() + selectedPackage.getSalesCharges();
            txtTaxValue.setText(CurrencyFormatter.format(totalTaxAmount, currencyCode));
            txtTaxValue.setVisibility(View.VISIBLE);

            double priceAmount = selectedPackage.getSalesCharges() + selectedPackage.getPrice();
            // This local shadows the field and uses the same sum as setupConfirmation.
            double totalAmount = priceAmount + selectedPackage.getTax();
            txtTotalValue.setText(CurrencyFormatter.format(totalAmount, currencyCode));
            txtTotalValue.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLoading() {
        // Each call overwrites the field, so hideLoading dismisses only the latest dialog.
        loadingDialog = ProgressDialogs.create(this, getString(R.string.user_info_loading));
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        DialogUtils.dismissDialog(loadingDialog);
    }

    @Override
    public void onTopupResult(boolean isVoucher, String message, double amount) {

        // Stored before branching so a later openChooseAmount uses this amount.
        this.packageAmount = amount;

        // A true flag sends the top-up request with the stored ids and number; a false flag passes
        // the message to the fragment as its voucher argument.
        if (isVoucher) {
            presenter.topup(telcoId, bundleId, selectedPackage.getPackageId(), phoneNumber);
        } else {
            showTopupFragment(message);
        }
    }

    @Override
    public void showTopupError(ApiErrorResponse errorResponse) {
        // The message is resolved in order: a string resource named after the error code, then the
        // server's errorMessage, then the generic error string.
        String message = null;
        if (errorResponse != null) {
            if (errorResponse.errorCode != null && StringUtils.isNotEmpty(errorResponse.errorCode)) {
                String errorString = null;
                try {
                    // An error code "E12" looks up the resource "topup_error_E12"; a missing
                    // resource is caught and leaves errorString null.
                    errorString = StringUtils.getStringByName(this, "topup_error_" + errorResponse.errorCode);
                } catch (Resources.NotFoundException ignored) {
                }
                if (errorString != null && StringUtils.isNotEmpty(errorString)) {
                    message = errorString;
                }
            }

            if (message == null) {
                if (errorResponse.errorMessage != null && StringUtils.isNotEmpty(errorResponse.errorMessage)) {
                    message = errorResponse.errorMessage;
                } else {
                    message = getString(R.string.toup_error_response_message);
                }
            }
            // Every error path uses the same 16sp red style on the status line.
            txtTopupStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            txtTopupStatus.setTextColor(getResources().getColor(R.color.red));
            txtTopupStatus.setText(message);

        } else {
            txtTopupStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            txtTopupStatus.setTextColor(getResources().getColor(R.color.red));
            txtTopupStatus.setText(getString(R.string.toup_error_response_message));
        }
    }

    @Override
    public void showTopupResult(TopupResult result) {
        // Handle result here, either display message or voucher
        if (result.voucherCode != null && StringUtils.isNotEmpty(result.voucherCode)) {
            openFeedback(true, result.voucherCode);
        } else if (result.message != null && StringUtils.isNotEmpty(result.message)) {
            openFeedback(false, result.message);
        } else {
            txtTopupStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            txtTopupStatus.setTextColor(getResources().getColor(R.color.red));
            txtTopupStatus.setText(getString(R.string.toup_error_response_message));
        }
    }

    @Override
    public void goToHome() {
        //Go to home, clearing the activities above it
        Intent intent = new Intent(this, RideRequestFlowActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public String getScreenName() {
        // Reports the same screen name as the selection screen.
        return "User/Wallet";
    }
}
