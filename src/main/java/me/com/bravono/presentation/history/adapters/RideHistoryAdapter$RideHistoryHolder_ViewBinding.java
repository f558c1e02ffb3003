/*
 * Binds the five views of a ride history row to the matching fields of a RideHistoryHolder by
 * resource id, then clears them again on unbind. The constructor fails at once if any id is
 * missing from the row or has a different view type. unbind may be called only once per binding.
 */
package me.com.bravono.presentation.history.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.com.bravono.R;

public class RideHistoryAdapter$RideHistoryHolder_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null here marks the bindings as already cleared.
   */
  private RideHistoryAdapter.RideHistoryHolder target;

  public RideHistoryAdapter$RideHistoryHolder_ViewBinding(RideHistoryAdapter.RideHistoryHolder target, View source) {
    this.target = target;

    target.mImageDriver = Utils.findRequiredViewAsType(source, R.id.history_driver_image, "field 'mImageDriver'", ImageView.class);
    target.mTextDriverName = Utils.findRequiredViewAsType(source, R.id.history_driver_name, "field 'mTextDriverName'", TextView.class);
    target.mTextLocation = Utils.findRequiredViewAsType(source, R.id.history_ride_address, "field 'mTextLocation'", TextView.class);
    target.mTextDate = Utils.findRequiredViewAsType(source, R.id.history_ride_date, "field 'mTextDate'", TextView.class);
    target.mImagePayType = Utils.findRequiredViewAsType(source, R.id.history_ride_pay_type, "field 'mImagePayType'", ImageView.class);
  }

  @Override
  public void unbind() {
    RideHistoryAdapter.RideHistoryHolder target = this.target;
    // A second unbind on the same binding throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageDriver = null;
    target.mTextDriverName = null;
    target.mTextLocation = null;
    target.mTextDate = null;
    target.mImagePayType = null;
  }
}
