/*
 * Connects an OrderHistoryNewFragment to its inflated layout. The constructor looks up five views
 * by id, stores them in the fragment's fields, and routes clicks on the new-order button to
 * onNewOrderClick; unbind reverses all of it. The constructor needs the layout to exist already,
 * and unbind may run only once because a second call throws IllegalStateException.
 */
package me.com.bravono.orderdelivery.presentation.historyAndTracking.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import me.com.bravono.R;

public class OrderHistoryNewFragment_ViewBinding implements Unbinder {
    private OrderHistoryNewFragment target;

    /**
     * Kept apart from buttonNewOrder so unbind can still detach the click listener after the
     * fragment field has been nulled.
     */
    private View btnNewOrderView;

    public OrderHistoryNewFragment_ViewBinding(final OrderHistoryNewFragment target, View source) {
        this.target = target;

        View view;
        target.yearsSpinner = Utils.findRequiredViewAsType(source, R.id.years_spinner, "field 'yearsSpinner'", Spinner.class);
        target.actOrderHistoryPageView = Utils.findRequiredViewAsType(source, R.id.act_order_history_page_view, "field 'actOrderHistoryPageView'", ViewPager.class);
        target.actOrderHistoryIndicator = Utils.findRequiredViewAsType(source, R.id.act_order_history_indicator, "field 'actOrderHistoryIndicator'", TabLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_new_order, "field 'buttonNewOrder' and method 'onNewOrderClick'");
        target.buttonNewOrder = Utils.castView(view, R.id.btn_new_order, "field 'buttonNewOrder'", Button.class);
        btnNewOrderView = view;
        // The debouncing listener ignores a tap that arrives before the previous one has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNewOrderClick();
            }
        });
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        OrderHistoryNewFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.yearsSpinner = null;
        target.actOrderHistoryPageView = null;
        target.actOrderHistoryIndicator = null;
        target.buttonNewOrder = null;
        target.toolbar = null;

        // The anonymous listener holds the fragment through the captured target, so clearing it
        // lets the fragment be released even if the view lives on.
        btnNewOrderView.setOnClickListener(null);
        btnNewOrderView = null;
    }
}
