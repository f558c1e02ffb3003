/*
 * Connects the five view fields of the re-offer dialog, including its car image and loading image,
 * to the views with matching ids, and clears them on unbind.
 */
package me.com.bravono.presentation.ride.request.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.com.bravono.R;

public class ReOfferRideAlertDialog_ViewBinding implements Unbinder {
  private ReOfferRideAlertDialog target;

  public ReOfferRideAlertDialog_ViewBinding(ReOfferRideAlertDialog target, View source) {
    this.target = target;

    // Every lookup throws when its id is missing from source and names the quoted field in the
    // message. The two image views use the same required lookup as the text views.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
    target.mMessageView = Utils.findRequiredViewAsType(source, R.id.message, "field 'mMessageView'", TextView.class);
    target.mButton = Utils.findRequiredViewAsType(source, R.id.button, "field 'mButton'", Button.class);
    target.mServiceImageView = Utils.findRequiredViewAsType(source, R.id.service_car_logo, "field 'mServiceImageView'", ImageView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.service_loading, "field 'mLoadingView'", ImageView.class);
  }

  @Override
  public void unbind() {
    ReOfferRideAlertDialog target = this.target;
    // Calling unbind twice throws; the target reference is dropped before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mMessageView = null;
    target.mButton = null;
    target.mServiceImageView = null;
    target.mLoadingView = null;
  }
}
