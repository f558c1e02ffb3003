/*
 * Lists orders by month and year with a pager whose page index is the month, tabs above it and a
 * spinner of years. Fragments reach the activity through HistoryListener: getSelectedYear gives
 * the year to show, and onInvalidSession sends the user to login. Changing the year stores it and
 * installs a fresh adapter on the same month page.
 */
package me.com.bravono.orderdelivery.presentation.historyAndTracking.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;

import java.util.Calendar;

import me.com.bravono.R;
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker;
import me.com.bravono.orderdelivery.presentation.checkout.pickup.SelectAddressActivity;
import me.com.bravono.orderdelivery.presentation.historyAndTracking.adapter.HistoryPagerAdapter;
import me.com.bravono.orderdelivery.presentation.historyAndTracking.adapter.YearSpinnerAdapter;
import me.com.bravono.orderdelivery.presentation.historyAndTracking.fragments.OrderHistoryFragment;
import me.com.bravono.presentation.shared.activity.BaseActivity;
import me.com.bravono.v2.ui.account.activities.LoginActivityV2;
import me.com.bravono.v2.ui.ride.activities.RideRequestFlowActivity;

public class OrderHistoryActivity extends BaseActivity implements OrderHistoryFragment.HistoryListener {

    @BindView(R.id.years_spinner)
    Spinner yearsSpinner;
    @BindView(R.id.act_order_history_page_view)
    ViewPager actOrderHistoryPageView;
    @BindView(R.id.act_order_history_indicator)
    TabLayout actOrderHistoryIndicator;
    @BindView(R.id.btn_new_order)
    Button buttonNewOrder;

    /**
     * Page index of the selected month. It is -1 until onCreate sets it to Calendar.MONTH, which
     * counts from 0, so January opens page 0 and December page 11.
     */
    private int selectedMonth = -1;

    //These default values will be overwritten depending on which year and Month
    //view is selected.
    private Integer selectedYear = Calendar.getInstance().get(Calendar.YEAR);


    private HistoryPagerAdapter pagerAdapter;

    /**
     * Returns the stored year as a string; the spinner listener replaces it when the selection
     * changes.
     */
    @Override
    public String getSelectedYear() {
        return String.valueOf(this.selectedYear);
    }

    /**
     * Shows a message, opens login flagged as an invalid session, and closes history.
     */
    @Override
    public void onInvalidSession() {
        Toast.makeText(this, R.string.error_invalid_session, Toast.LENGTH_SHORT).show();
        LoginActivityV2.startWithSessionInvalid(getApplicationContext());
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_my_orders);

        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        pagerAdapter = new HistoryPagerAdapter(getSupportFragmentManager());

        selectedMonth = Calendar.getInstance().get(Calendar.MONTH);

        actOrderHistoryPageView.setAdapter(pagerAdapter);
        // Opens on the current month's page; this must come after setAdapter.
        actOrderHistoryPageView.setCurrentItem(selectedMonth);
        // Keeps three pages on each side of the current one in memory.
        actOrderHistoryPageView.setOffscreenPageLimit(3);

        actOrderHistoryPageView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                selectedMonth = position;
            }
        });


        final YearSpinnerAdapter yearAdapter = new YearSpinnerAdapter(this);
        yearsSpinner.setAdapter(yearAdapter);
        // Starts on the spinner's last year.
        yearsSpinner.setSelection(yearAdapter.getCount() - 1);
        yearsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The year is stored first so the new adapter's pages see it, and the page index
                // is saved before the adapter is replaced so the same month stays selected.
                selectedYear = yearAdapter.getItem(position);
                int currentMonthPage = actOrderHistoryPageView.getCurrentItem();
                pagerAdapter = new HistoryPagerAdapter(getSupportFragmentManager());
                actOrderHistoryPageView.setAdapter(pagerAdapter);
                actOrderHistoryPageView.setCurrentItem(currentMonthPage);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Builds the tabs from the pager's adapter.
        actOrderHistoryIndicator.setupWithViewPager(actOrderHistoryPageView);
    }

    @OnClick(R.id.btn_new_order)
    void onNewOrderClick() {
        // Logs the order start with the label "pick", then opens address selection with a map.
        AnalyticsTracker.getInstance().trackOrderStart("pick");
        SelectAddressActivity.startWithMapRequired(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Navigate to the ride screen
            final Intent intent = new Intent(this, RideRequestFlowActivity.class);
            // CLEAR_TOP closes the activities above a ride screen that is already in the stack,
            // including this one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public String getScreenName() {
        return "Order/History";
    }
}
