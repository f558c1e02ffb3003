/*
 * Connects the five view fields of an OrderHistoryAdapter.OrderHistoryHolder to their views in a
 * history row, and unbind sets them back to null. A missing id or a wrong view type makes the
 * constructor throw.
 */
package me.com.bravono.orderdelivery.presentation.historyAndTracking.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.com.bravono.R;

public class OrderHistoryAdapter$OrderHistoryHolder_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which marks the bindings as released.
   */
  private OrderHistoryAdapter.OrderHistoryHolder target;

  public OrderHistoryAdapter$OrderHistoryHolder_ViewBinding(OrderHistoryAdapter.OrderHistoryHolder target,
      View source) {
    this.target = target;

    // Each lookup is by resource id. The quoted field name only labels the exception thrown when a
    // view is missing or of the wrong type.
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", RelativeLayout.class);
    target.txtOriginStreet = Utils.findRequiredViewAsType(source, R.id.txt_origin_street, "field 'txtOriginStreet'", TextView.class);
    target.txtOrderDate = Utils.findRequiredViewAsType(source, R.id.txt_order_date, "field 'txtOrderDate'", TextView.class);
    target.txtDestStreet = Utils.findRequiredViewAsType(source, R.id.txt_dest_street, "field 'txtDestStreet'", TextView.class);
    target.txtStatus = Utils.findRequiredViewAsType(source, R.id.txt_status, "field 'txtStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderHistoryAdapter.OrderHistoryHolder target = this.target;
    // Calling unbind twice throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainLayout = null;
    target.txtOriginStreet = null;
    target.txtOrderDate = null;
    target.txtDestStreet = null;
    target.txtStatus = null;
  }
}
