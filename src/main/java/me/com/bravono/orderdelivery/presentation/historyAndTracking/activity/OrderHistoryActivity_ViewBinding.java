/*
 * Connects OrderHistoryActivity's spinner, pager, tabs and new-order button to views by id, and
 * sends button clicks to onNewOrderClick through a debouncing listener. Views that are missing or
 * of the wrong type throw at bind time. unbind clears the fields and the listener, and throws if
 * called twice.
 */
package me.com.bravono.orderdelivery.presentation.historyAndTracking.activity;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import me.com.bravono.R;

public class OrderHistoryActivity_ViewBinding implements Unbinder {
  private OrderHistoryActivity target;

  private View newOrderView;

  public OrderHistoryActivity_ViewBinding(OrderHistoryActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  public OrderHistoryActivity_ViewBinding(final OrderHistoryActivity target, View source) {
    this.target = target;

    View view;
    target.yearsSpinner = Utils.findRequiredViewAsType(source, R.id.years_spinner, "field 'yearsSpinner'", Spinner.class);
    target.actOrderHistoryPageView = Utils.findRequiredViewAsType(source, R.id.act_order_history_page_view, "field 'actOrderHistoryPageView'", ViewPager.class);
    target.actOrderHistoryIndicator = Utils.findRequiredViewAsType(source, R.id.act_order_history_indicator, "field 'actOrderHistoryIndicator'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_new_order, "field 'buttonNewOrder' and method 'onNewOrderClick'");
    target.buttonNewOrder = Utils.castView(view, R.id.btn_new_order, "field 'buttonNewOrder'", Button.class);
    // Kept so that unbind can remove the click listener.
    newOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onNewOrderClick();
      }
    });
  }

  @Override
  public void unbind() {
    OrderHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.yearsSpinner = null;
    target.actOrderHistoryPageView = null;
    target.actOrderHistoryIndicator = null;
    target.buttonNewOrder = null;

    // Detaches the listener so the button no longer calls back into the cleared activity.
    newOrderView.setOnClickListener(null);
    newOrderView = null;
  }
}
