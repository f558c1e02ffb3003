/*
 * Connects OrderActiveStateFragment's annotated view fields and its slide-down click handler to a
 * concrete layout, and later undoes that connection. The constructor runs from ButterKnife.bind in
 * the fragment's onCreateView, looks up each id in the inflated view and writes the result into
 * the matching fragment field. unbind runs from onDestroyView and sets those fields and the click
 * listener back to null. Each binding instance supports exactly one unbind; a second call throws.
 */
package me.com.bravono.orderdelivery.presentation.historyAndTracking.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.com.bravono.R;

public final class OrderActiveStateFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, which also marks the binding as released.
   */
  private OrderActiveStateFragment target;

  /**
   * Kept only so that unbind can detach the click listener installed here.
   */
  private View slideDownView;

  /**
   * The UiThread annotation declares that this runs on the main thread, since it reads views and
   * attaches listeners to them.
   */
  @UiThread
  public OrderActiveStateFragment_ViewBinding(final OrderActiveStateFragment target, View source) {
    this.target = target;

    View view;
    // Every lookup is required: a missing id makes binding fail, and so does a view of another
    // class in the typed lookups, with the quoted field name in the error. Line connectors use the
    // untyped lookup because those fields are declared as plain View.
    target.ivOrderPlaced = Utils.findRequiredViewAsType(source, R.id.iv_order_placed, "field 'ivOrderPlaced'", ImageView.class);
    target.lineOrderPlaced = Utils.findRequiredView(source, R.id.line_order_placed, "field 'lineOrderPlaced'");
    target.txtOrderPlaced = Utils.findRequiredViewAsType(source, R.id.txt_order_placed, "field 'txtOrderPlaced'", TextView.class);
    target.rlOrderPlaced = Utils.findRequiredViewAsType(source, R.id.rl_order_placed, "field 'rlOrderPlaced'", RelativeLayout.class);
    target.ivAllocatingDriver = Utils.findRequiredViewAsType(source, R.id.iv_allocating_driver, "field 'ivAllocatingDriver'", ImageView.class);
    target.lineAllocatingDriver = Utils.findRequiredView(source, R.id.line_allocating_driver, "field 'lineAllocatingDriver'");
    target.txtAllocatingDriver = Utils.findRequiredViewAsType(source, R.id.txt_allocating_driver, "field 'txtAllocatingDriver'", TextView.class);
    target.rlAllocatingDriver = Utils.findRequiredViewAsType(source, R.id.rl_allocating_driver, "field 'rlAllocatingDriver'", RelativeLayout.class);
    target.ivDriverOnHisWayToPick = Utils.findRequiredViewAsType(source, R.id.iv_driver_on_his_way_to_pick, "field 'ivDriverOnHisWayToPick'", ImageView.class);
    target.lineDriverOnHisWayToPick = Utils.findRequiredView(source, R.id.line_driver_on_his_way_to_pick, "field 'lineDriverOnHisWayToPick'");
    target.txtDriverOnHisWayToPick = Utils.findRequiredViewAsType(source, R.id.txt_driver_on_his_way_to_pick, "field 'txtDriverOnHisWayToPick'", TextView.class);
    target.ivDriverOnHisWayToDeliver = Utils.findRequiredViewAsType(source, R.id.iv_driver_on_his_way_to_deliver, "field 'ivDriverOnHisWayToDeliver'", ImageView.class);
    target.lineDriverOnHisWayToDeliver = Utils.findRequiredView(source, R.id.line_driver_on_his_way_to_deliver, "field 'lineDriverOnHisWayToDeliver'");
    target.txtDriverOnHisWayToDeliver = Utils.findRequiredViewAsType(source, R.id.txt_driver_on_his_way_to_deliver, "field 'txtDriverOnHisWayToDeliver'", TextView.class);
    target.ivOrderDeliver = Utils.findRequiredViewAsType(source, R.id.iv_order_deliver, "field 'ivOrderDeliver'", ImageView.class);
    target.txtOrderDeliver = Utils.findRequiredViewAsType(source, R.id.txt_order_deliver, "field 'txtOrderDeliver'", TextView.class);
    target.rlDriverOnHisWayToPick = Utils.findRequiredViewAsType(source, R.id.rl_driver_on_his_way_to_pick, "field 'rlDriverOnHisWayToPick'", RelativeLayout.class);
    target.rlDriverOnHisWayToDeliver = Utils.findRequiredViewAsType(source, R.id.rl_driver_on_his_way_to_deliver, "field 'rlDriverOnHisWayToDeliver'", RelativeLayout.class);
    target.rlOrderDeliver = Utils.findRequiredViewAsType(source, R.id.rl_order_deliver, "field 'rlOrderDeliver'", RelativeLayout.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", RelativeLayout.class);
    target.ivDriverArrivedAtPick = Utils.findRequiredViewAsType(source, R.id.iv_driver_arrived_at_pick, "field 'ivDriverArrivedAtPick'", ImageView.class);
    target.lineDriverArrivedAtPick = Utils.findRequiredView(source, R.id.line_driver_arrived_at_pick, "field 'lineDriverArrivedAtPick'");
    target.txtDriverArrivedAtPick = Utils.findRequiredViewAsType(source, R.id.txt_driver_arrived_at_pick, "field 'txtDriverArrivedAtPick'", TextView.class);
    target.rlDriverArrivedAtPick = Utils.findRequiredViewAsType(source, R.id.rl_driver_arrived_at_pick, "field 'rlDriverArrivedAtPick'", RelativeLayout.class);
    target.ivDriverArrivedAtDestination = Utils.findRequiredViewAsType(source, R.id.iv_driver_arrived_at_destination, "field 'ivDriverArrivedAtDestination'", ImageView.class);
    target.lineDriverArrivedAtDestination = Utils.findRequiredView(source, R.id.line_driver_arrived_at_destination, "field 'lineDriverArrivedAtDestination'");
    target.txtDriverArrivedAtDestination = Utils.findRequiredViewAsType(source, R.id.txt_driver_arrived_at_destination, "field 'txtDriverArrivedAtDestination'", TextView.class);
    target.rlDriverArrivedAtDestination = Utils.findRequiredViewAsType(source, R.id.rl_driver_arrived_at_destination, "field 'rlDriverArrivedAtDestination'", RelativeLayout.class);
    // The slide-down arrow gets no fragment field; only its click is wired.
    view = Utils.findRequiredView(source, R.id.iv_slide_down, "method 'onSlideDownClick'");
    slideDownView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap reaches
    // onSlideDownClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSlideDownClick();
      }
    });
  }

  /**
   * Releases every reference the constructor set so the destroyed views can be garbage collected.
   */
  @Override
  public void unbind() {
    OrderActiveStateFragment target = this.target;
    // A second unbind is treated as a programming error rather than silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields means any later unbind call hits the check above.
    this.target = null;

    target.ivOrderPlaced = null;
    target.lineOrderPlaced = null;
    target.txtOrderPlaced = null;
    target.rlOrderPlaced = null;
    target.ivAllocatingDriver = null;
    target.lineAllocatingDriver = null;
    target.txtAllocatingDriver = null;
    target.rlAllocatingDriver = null;
    target.ivDriverOnHisWayToPick = null;
    target.lineDriverOnHisWayToPick = null;
    target.txtDriverOnHisWayToPick = null;
    target.ivDriverOnHisWayToDeliver = null;
    target.lineDriverOnHisWayToDeliver = null;
    target.txtDriverOnHisWayToDeliver = null;
    target.ivOrderDeliver = null;
    target.txtOrderDeliver = null;
    target.rlDriverOnHisWayToPick = null;
    target.rlDriverOnHisWayToDeliver = null;
    target.rlOrderDeliver = null;
    target.mainLayout = null;
    target.ivDriverArrivedAtPick = null;
    target.lineDriverArrivedAtPick = null;
    target.txtDriverArrivedAtPick = null;
    target.rlDriverArrivedAtPick = null;
    target.ivDriverArrivedAtDestination = null;
    target.lineDriverArrivedAtDestination = null;
    target.txtDriverArrivedAtDestination = null;
    target.rlDriverArrivedAtDestination = null;

    // Removing the listener stops a tap on an arrow that is still attached from reaching a
    // fragment whose view fields are already null.
    slideDownView.setOnClickListener(null);
    slideDownView = null;
  }
}
