package me.com.bravono.orderdelivery.presentation.historyAndTracking.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The years the order history offers, oldest first; the last one is this year. */
public class YearSpinnerAdapter extends ArrayAdapter<Integer> {

    private static final int YEARS = 3;

    public YearSpinnerAdapter(Context context) {
        super(context, android.R.layout.simple_spinner_item, years());
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    private static List<Integer> years() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        List<Integer> years = new ArrayList<>();
        for (int y = year - YEARS + 1; y <= year; y++) {
            years.add(y);
        }
        return years;
    }
}
