/*
 * Shows a list of purchase records as rows in a RecyclerView. onCreateViewHolder inflates a row
 * and wraps it in a PurchaseHistoryHolder whose fields ButterKnife fills. onBindViewHolder passes
 * the record at that position to bindPurchaseHistory, which fills provider, bundle, date and
 * amount and hides the views whose data is missing. A tap on a row goes to the listener set
 * through setListener, when one is set, and the list itself is held by reference and never changed
 * here.
 */
package me.com.bravono.presentation.purchaseHistory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import me.com.bravono.R;
import me.com.bravono.infrastructure.service.utils.CurrencyFormatter;
import me.com.bravono.infrastructure.service.utils.core.StringUtils;
import me.com.bravono.infrastructure.service.utils.core.ErrorLogger;
import me.com.bravono.models.PurchaseHistory;
import me.com.bravono.models.PurchaseHistoryDetails;

public class PurchaseHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * May be null, in which case the adapter reports no rows.
     */
    private ArrayList<PurchaseHistory> purchaseHistories;
    private Context context;
    /**
     * Optional; taps are dropped while it is null.
     */
    private PurchaseSelectListener listener;

    public PurchaseHistoryAdapter(ArrayList<PurchaseHistory> purchaseHistories) {
        this.purchaseHistories = purchaseHistories;
    }

    private int getPaymentIcon(String payType) {
        switch (payType) {
            case "corporate":
                return R.drawable.payment_corporate;
            case "credit_card":
                return R.drawable.payment_credit;
            case "debit_card":
                return R.drawable.payment_debit;
            case "etpay":
            case "regular":
                return R.drawable.payment_etpay;
            default:
                return R.drawable.payment_cash;
        }
    }

    private void onItemClicked(PurchaseHistory purchaseHistory, View v) {
        if (listener != null) {
            this.listener.onPurchaseSelected(purchaseHistory);
        }
    }

    public void setListener(PurchaseSelectListener listener) {
        this.listener = listener;
    }

    /**
     * The cast to PurchaseHistoryHolder holds because onCreateViewHolder creates only that type.
     * The provider, bundle and amount views are each set to visible or gone on every bind, so a
     * recycled row does not keep the visibility of the record it showed before.
     */
    public void bindPurchaseHistory(PurchaseHistory purchaseHistory, RecyclerView.ViewHolder viewHolder) {
        if (purchaseHistory != null) {

            // Hidden when details is null or the name is empty; otherwise shown upper-cased, so
            // "north" appears as "NORTH".
            if (purchaseHistory.details != null &&
                    StringUtils.isNotEmpty(purchaseHistory.details.providerName)) {
                ((PurchaseHistoryHolder) viewHolder).txtProviderName.setText(purchaseHistory.details.providerName.toUpperCase());
                ((PurchaseHistoryHolder) viewHolder).txtProviderName.setVisibility(View.VISIBLE);
            } else
                ((PurchaseHistoryHolder) viewHolder).txtProviderName.setVisibility(View.GONE);

            // Two-digit day, the default locale's short month name, then 24-hour hours and
            // minutes.
            final SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM HH:mm");
            // A failure, such as a null datetime making format throw, is logged and the date view
            // is left untouched by this call, while the rest of the row is still bound.
            try {
                final Date date = purchaseHistory.datetime;

                ((PurchaseHistoryHolder) viewHolder).txtPurchaseDate.setText(dateFormat.format(date));
                ((PurchaseHistoryHolder) viewHolder).txtPurchaseDate.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                ErrorLogger.forException(e).send();
            }

            if (purchaseHistory.details != null &&
                    StringUtils.isNotEmpty(purchaseHistory.details.bundleName)) {
                ((PurchaseHistoryHolder) viewHolder).txtBundleName.setText(purchaseHistory.details.bundleName);
                ((PurchaseHistoryHolder) viewHolder).txtBundleName.setVisibility(View.VISIBLE);
            } else
                ((PurchaseHistoryHolder) viewHolder).txtBundleName.setVisibility(View.GONE);

            // A zero amount or an empty currency hides the amount; otherwise CurrencyFormatter
            // builds the text from both values.
            if (purchaseHistory.amount != 0 && StringUtils.isNotEmpty(purchaseHistory.currency)) {
                ((PurchaseHistoryHolder) viewHolder).txtPurchaseAmount.setText(CurrencyFormatter.formatPrice(purchaseHistory.amount, purchaseHistory.currency));
                ((PurchaseHistoryHolder) viewHolder).txtPurchaseAmount.setVisibility(View.VISIBLE);
            } else
                ((PurchaseHistoryHolder) viewHolder).txtPurchaseAmount.setVisibility(View.GONE);

            ((PurchaseHistoryHolder) viewHolder).mainLayout.setOnClickListener(v -> {
                // The click listener is replaced on each bind, so a recycled row reports the
                // record it shows now.
                onItemClicked(purchaseHistory, v);
            });
        }
    }

    @Override
    public int getItemCount() {
        // Returning 0 for a null list means onBindViewHolder is never asked for a row of it.
        if (purchaseHistories != null)
            return purchaseHistories.size();

        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Null entries are skipped, which leaves that row's views as they were last bound.
        final PurchaseHistory purchaseHistory = purchaseHistories.get(i);
        if (purchaseHistory != null)
            bindPurchaseHistory(purchaseHistory, viewHolder);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The parent supplies layout parameters, but attachToRoot is false because RecyclerView
        // attaches the row itself.
        final View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_purchase_history, viewGroup, false);
        return new PurchaseHistoryHolder(view);
    }

    /**
     * Its fields are package-visible because the binding class assigns them directly.
     */
    public class PurchaseHistoryHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.main_layout)
        RelativeLayout mainLayout;

        @BindView(R.id.history_type_image) ImageView ivPurchaseType;
        @BindView(R.id.history_provider_name) TextView txtProviderName;
        @BindView(R.id.history_bundle_name) TextView txtBundleName;
        @BindView(R.id.history_purchase_date) TextView txtPurchaseDate;
        @BindView(R.id.history_purchase_pay_type) ImageView ivPayType;
        @BindView(R.id.history_purchase_amount) TextView txtPurchaseAmount;

        PurchaseHistoryHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView; until this runs they are null.
            ButterKnife.bind(this, itemView);
        }
    }

    public interface PurchaseSelectListener {
        void onPurchaseSelected(PurchaseHistory favorite);

        void onPurchaseAction(PurchaseHistory purchaseHistory);
    }
}
