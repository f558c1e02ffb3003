/*
 * Connects OrderDetailsActivity's four view fields to views under a root, by id, and sends clicks
 * on the cancel icon to onCancelStatusViewClicked. Each lookup throws if its view is missing or
 * has the wrong type, so the layout must contain all four ids.
 */
package me.com.bravono.orderdelivery.presentation.historyAndTracking.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import me.com.bravono.R;

public class OrderDetailsActivity_ViewBinding implements Unbinder {
  private OrderDetailsActivity target;

  private View cancelOrderView;

  public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target) {
    // Uses the window's decor view as the root, so the activity's whole layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  public OrderDetailsActivity_ViewBinding(final OrderDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarActionbar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'toolbarActionbar'", Toolbar.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.order_details_page_view, "field 'pager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.act_order_details_indicator, "field 'tabLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.img_cancel_order, "field 'ivCancelOrder' and method 'onCancelStatusViewClicked'");
    target.ivCancelOrder = Utils.castView(view, R.id.img_cancel_order, "field 'ivCancelOrder'", ImageView.class);
    // Kept so that unbind can remove the click listener.
    cancelOrderView = view;
    // DebouncingOnClickListener filters out rapid repeated clicks before calling the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCancelStatusViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    OrderDetailsActivity target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarActionbar = null;
    target.pager = null;
    target.tabLayout = null;
    target.ivCancelOrder = null;

    // Detaches the listener so the view no longer calls back into the activity.
    cancelOrderView.setOnClickListener(null);
    cancelOrderView = null;
  }
}
