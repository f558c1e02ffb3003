/*
 * Hosts the order-history screen: a tab strip over a pager with one page per month, a year
 * spinner, a toolbar and a new-order button. Month pages read the chosen year back through
 * getSelectedYear, which this class supplies as their HistoryListener. Choosing a year swaps in a
 * new pager adapter, so the pages are rebuilt and load that year while the current tab stays. The
 * pager opens on the current month's index.
 */
package me.com.bravono.orderdelivery.presentation.historyAndTracking.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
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
import me.com.bravono.presentation.dashboard.BaseDashboardFragment;
import me.com.bravono.v2.ui.account.activities.LoginActivityV2;
import me.com.bravono.v2.ui.ride.activities.RideRequestFlowActivity;

public class OrderHistoryNewFragment extends BaseDashboardFragment implements OrderHistoryFragment.HistoryListener {


    @BindView(R.id.act_order_history_indicator)
    TabLayout actOrderHistoryIndicator;
    @BindView(R.id.act_order_history_page_view)
    ViewPager actOrderHistoryPageView;
    @BindView(R.id.years_spinner)
    Spinner yearsSpinner;
    @BindView(R.id.btn_new_order)
    Button buttonNewOrder;

    @BindView(R.id.toolbar_actionbar)
    Toolbar toolbar;
    /** *****************      VARIABLES      ***************************/
    private HistoryPagerAdapter pagerAdapter;
    /**
     * Zero-based month from Calendar, used as the pager index and updated on page changes.
     */
    private int currentMonth = -1;
    /**
     * Defaults to the current calendar year until the spinner reports a selection.
     */
    private Integer selectedYear = Calendar.getInstance().get(Calendar.YEAR);


    /**
     * ****************     PRIVATE METHODS      ***************************
     */

    private void setupToolbar() {
        super.initToolbar(toolbar, getString(R.string.title_frag_order_history), false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // navigator may be null, in which case back does nothing.
                if(navigator !=null)
                    navigator.onBackNavigation();
            }
        });
    }

    /**
     * ****************     Listener      ***************************
     */
    @Override
    public String getSelectedYear() {
        // Read by the month pages when they load, so it must be updated before the pager adapter
        // is rebuilt.
        return String.valueOf(selectedYear);
    }

    @Override
    public void onInvalidSession() {
        // Shows a short message and then launches the login screen.
        Toast.makeText(getActivity(), R.string.error_invalid_session, Toast.LENGTH_SHORT).show();
        LoginActivityV2.launch(getContext());
    }


    /**
     * ****************     life cycle      ***************************
     */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_order_history_new, container, false);
        ButterKnife.bind(this, root);
        pagerAdapter = new HistoryPagerAdapter(getChildFragmentManager());
        // Calendar.MONTH runs from 0 to 11 and maps straight to a page index, e.g. March gives
        // page 2.
        currentMonth = Calendar.getInstance().get(Calendar.MONTH);
        actOrderHistoryPageView.setAdapter(pagerAdapter);
        actOrderHistoryPageView.setCurrentItem(currentMonth);
        // Keeps three pages on each side alive, so nearby months are not rebuilt on swipe.
        actOrderHistoryPageView.setOffscreenPageLimit(3);
        actOrderHistoryPageView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentMonth = position;
            }
        });


        final YearSpinnerAdapter yearSpinnerAdapter = new YearSpinnerAdapter(getActivity());

        yearsSpinner.setAdapter(yearSpinnerAdapter);
        // The spinner starts on its last entry.
        yearsSpinner.setSelection(yearSpinnerAdapter.getCount() - 1);

        yearsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The year is updated before the adapter is replaced so the rebuilt pages read the
                // new value.
                selectedYear = yearSpinnerAdapter.getItem(position);
                int currentPosition = actOrderHistoryPageView.getCurrentItem();
                // A new adapter discards the old pages; the position read just before is restored
                // so the same month stays selected.
                pagerAdapter = new HistoryPagerAdapter(getChildFragmentManager());
                actOrderHistoryPageView.setAdapter(pagerAdapter);
                actOrderHistoryPageView.setCurrentItem(currentPosition);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Tab titles come from the pager adapter's page titles.
        actOrderHistoryIndicator.setupWithViewPager(actOrderHistoryPageView);

        setupToolbar();
        return root;
    }

    @OnClick(R.id.btn_new_order)
    void onNewOrderClick() {
        // Logs the new-order event with the source "pick" before opening address selection with
        // the map required.
        AnalyticsTracker.getInstance().trackNewOrder("pick");
        SelectAddressActivity.startWithMapRequired(requireContext());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // The home action returns to the ride request flow; CLEAR_TOP finishes any
                // activities above it when it is already in the task.
                Intent intent = new Intent(getActivity(), RideRequestFlowActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
