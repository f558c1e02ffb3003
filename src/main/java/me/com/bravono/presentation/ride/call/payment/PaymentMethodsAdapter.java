package me.com.bravono.presentation.ride.call.payment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.com.bravono.R;
import me.com.bravono.domain.ride.model.Customer2;
import me.com.bravono.domain.ride.model.PaymentSelection;
import me.com.bravono.domain.ride.model.Service;
import me.com.bravono.infrastructure.database.CreditCardRecord;
import me.com.bravono.models.PaymentMethod;
import me.com.bravono.models.PaymentRow;

/**
 * The payment methods a ride may be paid with, one row each, with one selected at most: those the
 * voucher allows when a list is given, else those of the service. The card row stands for the
 * favourite card; its subtitle opens the card change dialog, or the add-card form when there is
 * no card.
 */
public class PaymentMethodsAdapter extends BaseAdapter {

    private static final String TYPE_CARD = "card";

    public interface PaymentMethodSelectionListener {
        void onPaymentRowSelected(View buttonView, PaymentRow row);
    }

    public interface PaymentMethodsAdapterListener extends PaymentMethodSelectionListener,
            ChangeCardDialogFragment.OnChangeCardListener {
        void showChangeCardDialog();
    }

    private final List<PaymentMethod> methods;
    private final List<PaymentRow> rows = new ArrayList<>();
    private final PaymentMethodsAdapterListener listener;
    private int selectedPosition = -1;

    public PaymentMethodsAdapter(Customer2 paymentState, Service service, PaymentMethodsAdapterListener listener, boolean driverConnected) {
        this(paymentState, service, toMethods(service), listener, driverConnected);
    }

    private static List<PaymentMethod> toMethods(Service service) {
        if (service == null || service.getPaymentMethods() == null) {
            return null;
        }
        List<PaymentMethod> methods = new ArrayList<>();
        for (PaymentSelection selection : service.getPaymentMethods()) {
            methods.add(new PaymentMethod(selection.getType(), selection.getId()));
        }
        return methods;
    }

    /**
     * The row of the type in paymentState starts selected.
     */
    public PaymentMethodsAdapter(Customer2 paymentState, Service service, List<PaymentMethod> methods, PaymentMethodsAdapterListener listener, boolean driverConnected) {
        List<PaymentMethod> source = methods != null ? methods : toMethods(service);
        this.methods = source != null ? source : Collections.<PaymentMethod>emptyList();
        this.listener = listener;
        buildRows();
        String selectedType = paymentState != null && paymentState.getPaymentSelection() != null
                ? paymentState.getPaymentSelection().getType() : null;
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).type != null && rows.get(i).type.equals(selectedType)) {
                selectedPosition = i;
                break;
            }
        }
    }

    private void buildRows() {
        rows.clear();
        CreditCardRecord favorite = CreditCardRecord.findFavorite();
        for (PaymentMethod method : methods) {
            String title = method.name != null ? method.name : method.type;
            if (TYPE_CARD.equals(method.type)) {
                PaymentRow row = new PaymentRow(method.type, favorite != null ? favorite.cardId : method.id, title);
                row.amount = favorite != null ? favorite.getMaskedNumber() : null;
                rows.add(row);
            } else {
                rows.add(new PaymentRow(method.type, method.id, title));
            }
        }
    }

    /** Reads the favourite card again, after it changed or a card was added. */
    public void reloadCards() {
        buildRows();
        notifyDataSetChanged();
    }

    public PaymentRow getSelectedPayment() {
        return selectedPosition >= 0 && selectedPosition < rows.size() ? rows.get(selectedPosition) : null;
    }

    public void selectItem(int position, View view) {
        selectedPosition = position;
        notifyDataSetChanged();
        listener.onPaymentRowSelected(view, rows.get(position));
    }

    public void selectFirstItem() {
        selectedPosition = 0;
        notifyDataSetChanged();
    }

    public void resetSelection() {
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public PaymentRow getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_method_row, parent, false);
        PaymentRow row = rows.get(position);
        ((TextView) view.findViewById(R.id.text_title)).setText(row.title);
        ((RadioButton) view.findViewById(R.id.radio_payment_method)).setChecked(position == selectedPosition);
        TextView subtitle = view.findViewById(R.id.text_subtitle);
        if (TYPE_CARD.equals(row.type)) {
            subtitle.setVisibility(View.VISIBLE);
            subtitle.setText(row.amount != null ? row.amount : parent.getContext().getString(R.string.add_debit_credit_card));
            subtitle.setOnClickListener(v -> {
                if (row.amount != null) {
                    listener.showChangeCardDialog();
                } else {
                    listener.addNewCard(false);
                }
            });
        } else {
            subtitle.setVisibility(View.GONE);
        }
        return view;
    }
}
