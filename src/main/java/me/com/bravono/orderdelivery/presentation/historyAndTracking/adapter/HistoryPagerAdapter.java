package me.com.bravono.orderdelivery.presentation.historyAndTracking.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.text.DateFormatSymbols;

import me.com.bravono.orderdelivery.presentation.historyAndTracking.fragments.OrderHistoryFragment;

/** The order history's pages: one a month of the year, January first (page = Calendar.MONTH). */
public class HistoryPagerAdapter extends FragmentStatePagerAdapter {

    private static final int MONTHS = 12;

    public HistoryPagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return OrderHistoryFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return MONTHS;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return new DateFormatSymbols().getShortMonths()[position];
    }
}
