/*
 * Fills the view fields of a ServiceFilterAdapter.ServiceFilterViewHolder with the views found by
 * id in one item layout, and clears them again. The constructor looks up each view in source, and
 * unbind later sets all the same fields to null. The holder's fields are usable only between those
 * two calls.
 */
package me.com.bravono.v2.ui.ride.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.com.bravono.R;

public class ServiceFilterAdapter$ServiceFilterViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. It is set to null on unbind, and that null is how a second unbind call
   * is detected.
   */
  private ServiceFilterAdapter.ServiceFilterViewHolder target;

  @UiThread
  public ServiceFilterAdapter$ServiceFilterViewHolder_ViewBinding(
      ServiceFilterAdapter.ServiceFilterViewHolder target, View source) {
    this.target = target;

    // Each lookup requires a view with this id and this class in source, otherwise it raises an
    // error naming the quoted field. A layout change that drops or retypes one of these ids breaks
    // construction of every row.
    target.mItemTxtCardService = Utils.findRequiredViewAsType(source, R.id.text_service_filter, "field 'mItemTxtCardService'", TextView.class);
    target.mItemTxtServiceDescription = Utils.findRequiredViewAsType(source, R.id.description_service_filter, "field 'mItemTxtServiceDescription'", TextView.class);
    target.mItemTxtETA = Utils.findRequiredViewAsType(source, R.id.text_eta, "field 'mItemTxtETA'", TextView.class);
    target.mItemImgCardService = Utils.findRequiredViewAsType(source, R.id.img_service_filter, "field 'mItemImgCardService'", ImageView.class);
    target.mItemEstimation = Utils.findRequiredViewAsType(source, R.id.text_estimated_price, "field 'mItemEstimation'", TextView.class);
    target.mItemEstimationOld = Utils.findRequiredViewAsType(source, R.id.text_estimated_price_old, "field 'mItemEstimationOld'", TextView.class);
    target.mTextBenefit = Utils.findRequiredViewAsType(source, R.id.text_benefit, "field 'mTextBenefit'", TextView.class);
    target.mItemEstimateFare = Utils.findRequiredViewAsType(source, R.id.text_estimate_fare, "field 'mItemEstimateFare'", TextView.class);
    target.mLayItem = Utils.findRequiredViewAsType(source, R.id.lay_item_service_filter, "field 'mLayItem'", ConstraintLayout.class);
    target.imgNegativeSurgeBanner = Utils.findRequiredViewAsType(source, R.id.img_negative_surge_banner, "field 'imgNegativeSurgeBanner'", ImageView.class);
    target.imgNegativeSurgeFire = Utils.findRequiredViewAsType(source, R.id.img_negative_surge_fire, "field 'imgNegativeSurgeFire'", ImageView.class);
    target.etaLayout = Utils.findRequiredViewAsType(source, R.id.etaLayout, "field 'etaLayout'", ConstraintLayout.class);
    target.serviceFilterInnerLayout = Utils.findRequiredViewAsType(source, R.id.lay_item_service_filter_inner, "field 'serviceFilterInnerLayout'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceFilterAdapter.ServiceFilterViewHolder target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored target is cleared before its fields, so even a partly finished unbind counts as
    // done.
    this.target = null;

    // Nulling each field drops the holder's references to the views.
    target.mItemTxtCardService = null;
    target.mItemTxtServiceDescription = null;
    target.mItemTxtETA = null;
    target.mItemImgCardService = null;
    target.mItemEstimation = null;
    target.mItemEstimationOld = null;
    target.mTextBenefit = null;
    target.mItemEstimateFare = null;
    target.mLayItem = null;
    target.imgNegativeSurgeBanner = null;
    target.imgNegativeSurgeFire = null;
    target.etaLayout = null;
    target.serviceFilterInnerLayout = null;
  }
}
