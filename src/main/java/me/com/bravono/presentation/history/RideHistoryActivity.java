/*
 * Hosts the monthly ride history as pages in a ViewPager, with tabs and a year spinner. It
 * implements HistoryFragment.HistoryFragmentListener, and its getMonth returns the year chosen in
 * the spinner. When the year changes, a fresh pager adapter is set while the same page position is
 * kept, so the month pages are rebuilt for the new year. An invalid session sends the user to
 * login and closes this screen.
 */
package me.com.bravono.presentation.history;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.Calendar;

import me.com.bravono.R;
import me.com.bravono.presentation.history.adapters.HistoryPagerAdapter;
import me.com.bravono.presentation.history.adapters.YearAdapter;
import me.com.bravono.presentation.shared.activity.BaseActivity;
import me.com.bravono.v2.ui.account.activities.LoginActivityV2;

public class RideHistoryActivity extends BaseActivity implements
        HistoryFragment.HistoryFragmentListener {

    private HistoryPagerAdapter pagerAdapter;

    private int currentPage = -1;

    /**
     * Starts at the current year and changes whenever a spinner entry is picked.
     */
    private Integer selectedYear = Calendar.getInstance().get(Calendar.YEAR);

    @Override
    public String getMonth() {

        // Returns the selected year, not a month; HistoryFragment uses it as the year filter.
        return String.valueOf(selectedYear);
    }

    @Override
    public void onSessionInvalid() {

        Toast.makeText(this, R.string.error_invalid_session, Toast.LENGTH_SHORT).show();
        LoginActivityV2.start(this);
        // Closing this activity after starting login keeps the history screen off the back stack.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_ride_history);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        pagerAdapter = new HistoryPagerAdapter(getSupportFragmentManager());
        // Calendar.MONTH counts from zero, so in March this is 2, and the pager opens on that
        // index.
        currentPage = Calendar.getInstance().get(Calendar.MONTH);

        ViewPager viewPager = findViewById(R.id.act_ride_history_page_view);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentPage);
        // Keeps three pages on each side of the visible one alive, so nearby months keep their
        // loaded lists.
        viewPager.setOffscreenPageLimit(3);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Tracks the page the user swipes to.
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //Yearly spinner
        final YearAdapter yearAdapter = new YearAdapter(this);

        Spinner yearSpinner = findViewById(R.id.years_spinner);
        yearSpinner.setAdapter(yearAdapter);
        // Starts on the last entry of the year list.
        yearSpinner.setSelection(yearAdapter.getCount() - 1);

        yearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The year is updated before the new adapter is set, so the rebuilt pages read it
                // through getMonth. The current index is saved first and restored afterwards
                // because setting an adapter resets the position.
                selectedYear = yearAdapter.getItem(position);
                int current = viewPager.getCurrentItem();
                pagerAdapter = new HistoryPagerAdapter(getSupportFragmentManager());
                viewPager.setAdapter(pagerAdapter);
                viewPager.setCurrentItem(current);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        TabLayout tabLayout = findViewById(R.id.act_ride_history_indicator);
        // Tab titles and selection follow the pager.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public String getScreenName() {

        return "User/History";
    }
}
