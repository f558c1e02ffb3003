/*
 * Shows a single purchase passed in by PurchaseHistoryFragment. onCreate reads the PurchaseHistory
 * parcel from the intent, then fills the provider, package, bundle, voucher, date and amount views
 * from it. Loading must run before binding, because bindPurchaseDetails works only on the field
 * that loadPurchaseHistory sets.
 */
package me.com.bravono.presentation.purchaseHistory;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.SimpleDateFormat;

import me.com.bravono.R;
import me.com.bravono.infrastructure.service.utils.CurrencyFormatter;
import me.com.bravono.infrastructure.service.utils.core.ErrorLogger;
import me.com.bravono.infrastructure.service.utils.core.StringUtils;
import me.com.bravono.models.PurchaseHistory;
import me.com.bravono.presentation.shared.activity.BaseActivity;

public class PurchaseHistoryDetailsActivity extends BaseActivity {

    @BindView(R.id.tv_provide_name) TextView tvProvideName;
    @BindView(R.id.tv_package_name) TextView tvPackageName;
    @BindView(R.id.tv_bundle_name) TextView tvBundleName;
    @BindView(R.id.rl_purchase_detail) LinearLayout rlPurchaseDetail;
    @BindView(R.id.tv_purchase_detail_date) TextView tvPurchaseDetailDate;
    @BindView(R.id.tv_purchase_detail_amount) TextView tvPurchaseDetailAmount;
    @BindView(R.id.tv_voucher_code) TextView tvVoucherCode;
    @BindView(R.id.rl_voucher_info) RelativeLayout rlVoucherInfo;

    private PurchaseHistory purchaseHistory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_purchase_history_details);
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        loadPurchaseHistory();
        bindPurchaseDetails();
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
    public String getScreenName() {
        return "User/Purchase History";
    }

    /**
     * Loads the purchase history information from the intent extras.
     */
    private void loadPurchaseHistory() {
        // Uses the key the fragment writes with, so the two must stay in step; a missing extra
        // leaves the field null.
        purchaseHistory = getIntent().getParcelableExtra(PurchaseHistoryFragment.EXTRA_PURCHASE_HISTORY);
    }

    /**
     * Bind the purchase history details on the screen
     */
    private void bindPurchaseDetails() {
        // If no purchase object was passed
        if (purchaseHistory == null) {
            // Hides the detail block and skips the remaining views, which would otherwise
            // dereference the null purchase.
            rlPurchaseDetail.setVisibility(View.GONE);
            return;
        }

        // Voucher code
        if (StringUtils.isNotEmpty(purchaseHistory.voucherCode)) {
            rlVoucherInfo.setVisibility(View.VISIBLE);
            tvVoucherCode.setText(purchaseHistory.voucherCode);
        } else {
            rlVoucherInfo.setVisibility(View.GONE);
        }

        // Detail
        if (purchaseHistory.details != null) {
            // Show details
            rlPurchaseDetail.setVisibility(View.VISIBLE);

            // Provider
            tvProvideName.setText(purchaseHistory.details.providerName);

            // Package
            tvPackageName.setText(purchaseHistory.details.packageName);

            // Bundle
            tvBundleName.setText(purchaseHistory.details.bundleName);
        }

        // Purchase date
        SimpleDateFormat dateFormatter = new SimpleDateFormat("dd MMM HH:mm");
        try {
            // SimpleDateFormat.format throws if datetime is neither a date nor a number; the
            // failure is logged and the date view keeps its layout text, so the amount below is
            // still set.
            tvPurchaseDetailDate.setText(dateFormatter.format(purchaseHistory.datetime));
        } catch (Exception e) {
            ErrorLogger.withException(e).log();
        }

        // Payment amount
        tvPurchaseDetailAmount.setText(CurrencyFormatter.formatAmount(purchaseHistory.amount, purchaseHistory.currency));
    }
}
