/*
 * Hosts a month-by-month purchase history screen: a ViewPager whose pages come from
 * PurchaseHistoryPagerAdapter, a TabLayout tied to that pager, and a year Spinner. The chosen year
 * is kept in selectedYear, and pages fetch it through the ActivityCallback method getSelectedYear
 * instead of being handed it. Picking a year swaps in a fresh pager adapter and restores the page
 * that was showing. The activity also answers the callback's onSessionExpired by sending the user
 * to the login screen.
 */
package me.com.bravono.presentation.purchaseHistory;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;

import java.util.Calendar;

import me.com.bravono.R;
import me.com.bravono.presentation.purchaseHistory.adapter.PurchaseHistoryPagerAdapter;
import me.com.bravono.orderdelivery.presentation.historyAndTracking.adapter.YearSpinnerAdapter;
import me.com.bravono.presentation.shared.activity.BaseActivity;
import me.com.bravono.v2.ui.account.activities.LoginActivityV2;

public class PurchaseHistoryActivity extends BaseActivity implements PurchaseHistoryFragment.ActivityCallback {
    @BindView(R.id.years_spinner) Spinner yearsSpinner;
    @BindView(R.id.act_purchase_history_page_view) ViewPager actPurchaseHistoryPageView;
    @BindView(R.id.act_purchase_history_indicator) TabLayout actPurchaseHistoryIndicator;

    private PurchaseHistoryPagerAdapter pagerAdapter;
    /**
     * Index of the visible page; -1 only until onCreate sets it from the calendar month.
     */
    private int selectedMonth = -1;
    /**
     * Starts at the current calendar year, so getSelectedYear has a value before the spinner
     * reports any choice.
     */
    private Integer selectedYear = Calendar.getInstance().get(Calendar.YEAR);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_purchase_history);

        // Bind all the elements annotated with annotations like @BindView
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Initialize the ViewPager and set an adapter
        pagerAdapter = new PurchaseHistoryPagerAdapter(getSupportFragmentManager());
        // Calendar.MONTH is zero-based, so launching in March gives 2 and the pager opens on index
        // 2.
        selectedMonth = Calendar.getInstance().get(Calendar.MONTH);
        actPurchaseHistoryPageView.setAdapter(pagerAdapter);
        actPurchaseHistoryPageView.setCurrentItem(selectedMonth);
        // Keeps up to five pages on each side of the current one alive, so nearby months are not
        // rebuilt when swiping back.
        actPurchaseHistoryPageView.setOffscreenPageLimit(5);
        actPurchaseHistoryPageView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps selectedMonth in step with the page the user swipes to.
                selectedMonth = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Initialize the spinner
        final YearSpinnerAdapter yearAdapter = new YearSpinnerAdapter(this);
        yearsSpinner.setAdapter(yearAdapter);

        // Default selection of the spinner
        yearsSpinner.setSelection(yearAdapter.getCount() - 1);

        // Add listener to the spinner
        yearsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedYear = yearAdapter.getItem(position);
                // Read before the adapter is replaced, because setting a new adapter puts the
                // pager back at index 0; this local shadows the field of the same name.
                final int selectedMonth = actPurchaseHistoryPageView.getCurrentItem();
                // A new adapter is built on every year choice; pages read the year through
                // getSelectedYear when their views are created.
                pagerAdapter = new PurchaseHistoryPagerAdapter(getSupportFragmentManager());
                actPurchaseHistoryPageView.setAdapter(pagerAdapter);
                actPurchaseHistoryPageView.setCurrentItem(selectedMonth);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Called after the adapter is set, so the tabs take their titles from that adapter's
        // pages.
        actPurchaseHistoryIndicator.setupWithViewPager(actPurchaseHistoryPageView);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onSessionExpired() {
        // Finishing after starting the login screen keeps Back from returning to this screen.
        Toast.makeText(this, R.string.error_invalid_session, Toast.LENGTH_SHORT).show();
        LoginActivityV2.start(this);
        finish();
    }

    @Override
    public String getSelectedYear() {
        // Converted with String.valueOf to match the string month the fragments send with it.
        return String.valueOf(selectedYear);
    }

    @Override
    public String getScreenName() {
        return "User/History";
    }
}
