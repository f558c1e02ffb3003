package me.com.bravono.presentation.ride.receipt;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import me.com.bravono.R;
import me.com.bravono.infrastructure.service.utils.CurrencyFormatter;
import me.com.bravono.models.Receipt;

/**
 * The finished ride's receipt: driver and total, with the fare details opened by a tap on the
 * total.
 */
public class ReceiptFragment extends Fragment {

    private static final String ARG_RECEIPT = "receipt";

    private View details;

    public static ReceiptFragment newInstance(Receipt receipt) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_RECEIPT, receipt);
        ReceiptFragment fragment = new ReceiptFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ride_receipt, container, false);
        Receipt receipt = requireArguments().getParcelable(ARG_RECEIPT);
        details = view.findViewById(R.id.receipt_details);
        ((TextView) view.findViewById(R.id.receipt_driver_name)).setText(receipt.driverName);
        TextView total = view.findViewById(R.id.receipt_total);
        total.setText(CurrencyFormatter.format(receipt.rideTotalValue, receipt.currencySymbol));
        total.setOnClickListener(v -> details.setVisibility(isDetailsOpen() ? View.GONE : View.VISIBLE));
        ((TextView) view.findViewById(R.id.receipt_ride_value)).setText(CurrencyFormatter.format(receipt.rideValue, receipt.currencySymbol));
        ((TextView) view.findViewById(R.id.receipt_discount)).setText(CurrencyFormatter.format(receipt.discountTotal, receipt.currencySymbol));
        ((TextView) view.findViewById(R.id.receipt_payment_method)).setText(receipt.paymentMethod);
        return view;
    }

    public boolean isDetailsOpen() {
        return details != null && details.getVisibility() == View.VISIBLE;
    }

    public void closeDetails() {
        details.setVisibility(View.GONE);
    }
}
