package me.com.bravono.orderdelivery.presentation.checkout.ordercheckout;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.List;

/** The delivery time choices of the checkout's spinner, each shown by its display text. */
public class DeliveryTimeAdapter extends ArrayAdapter<DeliveryTimeModel> {

    public DeliveryTimeAdapter(Context context, List<DeliveryTimeModel> deliveryTimes) {
        super(context, android.R.layout.simple_spinner_item, deliveryTimes);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(getItem(position).getDisplayText());
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        TextView view = (TextView) super.getDropDownView(position, convertView, parent);
        view.setText(getItem(position).getDisplayText());
        return view;
    }
}
