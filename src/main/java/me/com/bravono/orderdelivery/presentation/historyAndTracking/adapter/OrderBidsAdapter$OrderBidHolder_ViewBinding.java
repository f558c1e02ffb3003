/*
 * Connects each view field of an OrderBidsAdapter.OrderBidHolder to its view inside a bid row, and
 * unbind later drops those references. The constructor fills all six fields from the row's view
 * tree, and unbind sets them back to null. The row's layout must contain every id used here.
 */
package me.com.bravono.orderdelivery.presentation.historyAndTracking.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;

import me.com.bravono.R;

public class OrderBidsAdapter$OrderBidHolder_ViewBinding implements Unbinder {
  /**
   * Kept only until unbind runs, and a null value means the bindings are already cleared.
   */
  private OrderBidsAdapter.OrderBidHolder target;

  public OrderBidsAdapter$OrderBidHolder_ViewBinding(OrderBidsAdapter.OrderBidHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class, and
    // the quoted field name labels that error.
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", RelativeLayout.class);
    target.ivDriverPhoto = Utils.findRequiredViewAsType(source, R.id.iv_driver_photo, "field 'ivDriverPhoto'", ImageView.class);
    target.txtDriverName = Utils.findRequiredViewAsType(source, R.id.txt_driver_name, "field 'txtDriverName'", TextView.class);
    target.rbRideRating = Utils.findRequiredViewAsType(source, R.id.rb_ride_rating, "field 'rbRideRating'", RatingBar.class);
    target.btnBid = Utils.findRequiredViewAsType(source, R.id.btn_bid, "field 'btnBid'", MaterialButton.class);
    target.txtDistanceFromPickup = Utils.findRequiredViewAsType(source, R.id.txt_distance_from_pickup, "field 'txtDistanceFromPickup'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderBidsAdapter.OrderBidHolder target = this.target;
    // A second unbind call throws instead of silently doing nothing, so each binding can be
    // released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the row's views be freed even while the holder object itself is
    // still referenced.
    target.mainLayout = null;
    target.ivDriverPhoto = null;
    target.txtDriverName = null;
    target.rbRideRating = null;
    target.btnBid = null;
    target.txtDistanceFromPickup = null;
  }
}
