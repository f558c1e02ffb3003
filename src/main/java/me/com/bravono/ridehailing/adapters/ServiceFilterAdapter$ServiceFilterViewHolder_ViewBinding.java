/*
 * Wires a service-filter list item holder to its views. The constructor finds the service name
 * text, service image, estimated price text and the item's clickable layout by id and casts each
 * to its type. It records the holder so that unbind can set those four fields back to null.
 */
package me.com.bravono.ridehailing.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.com.bravono.R;

public class ServiceFilterAdapter$ServiceFilterViewHolder_ViewBinding implements Unbinder {
  private ServiceFilterAdapter.ServiceFilterViewHolder target;

  public ServiceFilterAdapter$ServiceFilterViewHolder_ViewBinding(
      ServiceFilterAdapter.ServiceFilterViewHolder target, View source) {
    this.target = target;

    target.mItemTxtCardService = Utils.findRequiredViewAsType(source, R.id.text_service_filter, "field 'mItemTxtCardService'", TextView.class);
    target.mItemImgCardService = Utils.findRequiredViewAsType(source, R.id.img_service_filter, "field 'mItemImgCardService'", ImageView.class);
    target.mItemEstimation = Utils.findRequiredViewAsType(source, R.id.text_estimated_price, "field 'mItemEstimation'", TextView.class);
    target.mLayItem = Utils.findRequiredViewAsType(source, R.id.lay_item_service_filter, "field 'mLayItem'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    ServiceFilterAdapter.ServiceFilterViewHolder target = this.target;
    // Because target is nulled first, a repeated unbind throws, so each binding is released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemTxtCardService = null;
    target.mItemImgCardService = null;
    target.mItemEstimation = null;
    target.mLayItem = null;
  }
}
