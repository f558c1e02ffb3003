/*
 * Dashboard-fragment version of the ride history screen: a month ViewPager with tabs, a year
 * spinner and a toolbar with a back action. The pages are placed in this fragment's child fragment
 * manager, so each HistoryFragment finds this fragment as its parent in onAttach and reads the
 * year from getMonth. When the spinner changes, the pager adapter is replaced while the page index
 * is kept, so each month reloads for the new year.
 */
package me.com.bravono.presentation.history;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;

import java.util.Calendar;

import me.com.bravono.R;
import me.com.bravono.presentation.dashboard.BaseDashboardFragment;
import me.com.bravono.presentation.history.adapters.HistoryPagerAdapter;
import me.com.bravono.presentation.history.adapters.YearAdapter;
import me.com.bravono.v2.ui.account.activities.LoginActivityV2;

public class RideHistoryFragment extends BaseDashboardFragment implements
        HistoryFragment.HistoryFragmentListener {


    /**
     * Bound in onCreateView and set up by setupToolbar at the end of that method.
     */
    @BindView(R.id.toolbar_actionbar)
    Toolbar toolbar;

    private HistoryPagerAdapter pagerAdapter;

    private int currentPage = -1;

    /**
     * Starts at the current year; getMonth returns it to the month pages.
     */
    private Integer selectedYear = Calendar.getInstance().get(Calendar.YEAR);

    private void setupToolbar() {
        // The back action does nothing while backNavigator is null.
        super.initToolbar(toolbar, getString(R.string.title_frag_ride_history),false, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (backNavigator != null){
                    backNavigator.navigateBack();
                }
            }
        });
    }

    @Override
    public String getMonth() {

        // Returns the selected year as text; HistoryFragment uses it as ride_date_year.
        return String.valueOf(selectedYear);
    }

    @Override
    public void onSessionInvalid() {

        // Starts login but leaves the hosting activity open.
        Toast.makeText(getActivity(), R.string.error_invalid_session, Toast.LENGTH_SHORT).show();
        LoginActivityV2.start(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_ride_history, container, false);
        ButterKnife.bind(this, view);

        // The child fragment manager is needed because HistoryFragment casts getParentFragment to
        // the listener; using the activity's manager would give the pages no parent fragment.
        pagerAdapter = new HistoryPagerAdapter(getChildFragmentManager());
        // Zero-based month, so January opens page 0.
        currentPage = Calendar.getInstance().get(Calendar.MONTH);

        ViewPager viewPager = view.findViewById(R.id.act_ride_history_page_view);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentPage);
        // Three pages on each side stay alive.
        viewPager.setOffscreenPageLimit(3);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //Yearly spinner
        final YearAdapter yearAdapter = new YearAdapter(getActivity());

        Spinner yearSpinner = view.findViewById(R.id.years_spinner);
        yearSpinner.setAdapter(yearAdapter);
        // Starts on the last year in the adapter.
        yearSpinner.setSelection(yearAdapter.getCount() - 1);

        yearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The year is stored before the adapter swap so the new pages query with it, and
                // the position is restored because setAdapter resets it.
                selectedYear = yearAdapter.getItem(position);
                int current = viewPager.getCurrentItem();
                pagerAdapter = new HistoryPagerAdapter(getChildFragmentManager());
                viewPager.setAdapter(pagerAdapter);
                viewPager.setCurrentItem(current);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        TabLayout tabLayout = view.findViewById(R.id.act_ride_history_indicator);
        tabLayout.setupWithViewPager(viewPager);
        // Runs after ButterKnife.bind, so toolbar is already set.
        setupToolbar();
        return view;
    }

}
