/*
 * Wires the view holder's seven widget fields to views found by id inside a row's item view, and
 * clears them again when unbound. The constructor must run before any field is read; unbind may
 * run once, after which every bound field on the holder is null.
 */
package me.com.bravono.v2.ui.ride.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.com.bravono.R;

public class ServiceFilterAdapterV2$ServiceFilterViewHolder_ViewBinding implements Unbinder {
  private ServiceFilterAdapterV2.ServiceFilterViewHolder target;

  public ServiceFilterAdapterV2$ServiceFilterViewHolder_ViewBinding(
      ServiceFilterAdapterV2.ServiceFilterViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the source view or the view is not
    // the given class, and puts the quoted field name into that error message.
    target.mItemTxtCardService = Utils.findRequiredViewAsType(source, R.id.text_service_filter, "field 'mItemTxtCardService'", TextView.class);
    target.mItemTxtETA = Utils.findRequiredViewAsType(source, R.id.text_eta, "field 'mItemTxtETA'", TextView.class);
    target.mItemImgCardService = Utils.findRequiredViewAsType(source, R.id.img_service_filter, "field 'mItemImgCardService'", ImageView.class);
    target.mItemEstimation = Utils.findRequiredViewAsType(source, R.id.text_estimated_price, "field 'mItemEstimation'", TextView.class);
    target.mItemEstimationOld = Utils.findRequiredViewAsType(source, R.id.text_estimated_price_old, "field 'mItemEstimationOld'", TextView.class);
    target.mItemEstimateFare = Utils.findRequiredViewAsType(source, R.id.text_estimate_fare, "field 'mItemEstimateFare'", TextView.class);
    target.mLayItem = Utils.findRequiredViewAsType(source, R.id.lay_item_service_filter, "field 'mLayItem'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    ServiceFilterAdapterV2.ServiceFilterViewHolder target = this.target;
    // A second unbind call throws rather than doing nothing, because the first call already nulled
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemTxtCardService = null;
    target.mItemTxtETA = null;
    target.mItemImgCardService = null;
    target.mItemEstimation = null;
    target.mItemEstimationOld = null;
    target.mItemEstimateFare = null;
    target.mLayItem = null;
  }
}
