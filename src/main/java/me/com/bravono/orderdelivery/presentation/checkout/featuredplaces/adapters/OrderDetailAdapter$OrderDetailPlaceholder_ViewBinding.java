/*
 * Binds the title and total-price TextView fields of an OrderDetailAdapter row holder to views in
 * a row layout, and clears them again on unbind.
 */
package me.com.bravono.orderdelivery.presentation.checkout.featuredplaces.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.com.bravono.R;

public class OrderDetailAdapter$OrderDetailPlaceholder_ViewBinding implements Unbinder {
  private OrderDetailAdapter.OrderDetailPlaceholder target;

  public OrderDetailAdapter$OrderDetailPlaceholder_ViewBinding(
      OrderDetailAdapter.OrderDetailPlaceholder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is missing from the row or the view is not
    // a TextView.
    target.mtvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mtvTitle'", TextView.class);
    target.mtvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'mtvTotalPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderDetailAdapter.OrderDetailPlaceholder target = this.target;
    // A second unbind call throws here, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mtvTitle = null;
    target.mtvTotalPrice = null;
  }
}
