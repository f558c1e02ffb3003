/*
 * ButterKnife binding for RideSearchAddressLayoutManager. The constructor looks up every @BindView
 * id inside the given source view and stores the view in the matching package-private field of the
 * target. unbind then drops those references. The ids and types here must match the annotations on
 * the target's fields. ButterKnife.bind(this, view) in the target finds this class by its name and
 * runs it.
 */
package me.com.bravono.ridehailing.managers;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.com.bravono.R;

public class RideSearchAddressLayoutManager_ViewBinding implements Unbinder {
  private RideSearchAddressLayoutManager target;

  public RideSearchAddressLayoutManager_ViewBinding(RideSearchAddressLayoutManager target,
      View source) {
    this.target = target;

    // findRequiredView throws if the id is missing from the layout; the AsType calls below also
    // check that the found view is of the given class.
    target.mClickableFrom = Utils.findRequiredView(source, R.id.view_pickup_clickable_row, "field 'mClickableFrom'");
    target.mGroupPickup = Utils.findRequiredViewAsType(source, R.id.group_pickup, "field 'mGroupPickup'", Group.class);
    target.mTvPickupAddressLine1 = Utils.findRequiredViewAsType(source, R.id.tv_pickup_address_line_1, "field 'mTvPickupAddressLine1'", TextView.class);
    target.mTvPickupAddressLine2 = Utils.findRequiredViewAsType(source, R.id.tv_pickup_address_line_2, "field 'mTvPickupAddressLine2'", TextView.class);
    target.mTvAddressLine1 = Utils.findRequiredViewAsType(source, R.id.tv_address_line_1, "field 'mTvAddressLine1'", TextView.class);
    target.mTvAddressLine2 = Utils.findRequiredViewAsType(source, R.id.tv_address_line_2, "field 'mTvAddressLine2'", TextView.class);
    target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'mTvMessage'", TextView.class);
    target.mBtnMyLocation = Utils.findRequiredViewAsType(source, R.id.btn_search_current_location, "field 'mBtnMyLocation'", ImageButton.class);
    target.mBtnSelectAddress = Utils.findRequiredViewAsType(source, R.id.btn_select_address, "field 'mBtnSelectAddress'", ImageButton.class);
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
  }

  @Override
  public void unbind() {
    RideSearchAddressLayoutManager target = this.target;
    // A second unbind call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the manager from holding views once their layout is gone.
    target.mClickableFrom = null;
    target.mGroupPickup = null;
    target.mTvPickupAddressLine1 = null;
    target.mTvPickupAddressLine2 = null;
    target.mTvAddressLine1 = null;
    target.mTvAddressLine2 = null;
    target.mTvMessage = null;
    target.mBtnMyLocation = null;
    target.mBtnSelectAddress = null;
    target.mTvHint = null;
  }
}
