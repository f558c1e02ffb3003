package me.com.bravono.presentation.history.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.text.DateFormatSymbols;

import me.com.bravono.presentation.history.HistoryFragment;

/** One page a month of the selected year, titled with the month's short name (0 = January). */
public class HistoryPagerAdapter extends FragmentStatePagerAdapter {

    private final String[] months = new DateFormatSymbols().getShortMonths();

    public HistoryPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        return HistoryFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return 12;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return months[position];
    }
}
