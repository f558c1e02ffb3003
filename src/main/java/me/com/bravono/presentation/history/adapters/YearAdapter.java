package me.com.bravono.presentation.history.adapters;

import android.content.Context;

import me.com.bravono.orderdelivery.presentation.historyAndTracking.adapter.YearSpinnerAdapter;

/** The ride history's year list: the same years, oldest first, as the order history's. */
public class YearAdapter extends YearSpinnerAdapter {

    public YearAdapter(Context context) {
        super(context);
    }
}
