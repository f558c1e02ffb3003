/*
 * Fills RideCardFragment's nine view fields from the inflated layout and clears them again on
 * unbind; it attaches no listeners.
 */
package me.com.bravono.presentation.ride.request.status.cards;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.com.bravono.R;

public class RideCardFragment_ViewBinding implements Unbinder {
  private RideCardFragment target;

  /**
   * Each lookup throws if its id is missing under source, and each typed lookup also throws if the
   * view is not of the given class, so a layout mismatch shows up at bind time.
   */
  public RideCardFragment_ViewBinding(RideCardFragment target, View source) {
    this.target = target;

    target.mRideFromAddress = Utils.findRequiredViewAsType(source, R.id.tv_ride_from_address, "field 'mRideFromAddress'", TextView.class);
    target.mRideToAddress = Utils.findRequiredViewAsType(source, R.id.tv_ride_to_address, "field 'mRideToAddress'", TextView.class);
    target.mServiceIcon = Utils.findRequiredViewAsType(source, R.id.iv_service_icon, "field 'mServiceIcon'", ImageView.class);
    target.mServiceName = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'mServiceName'", TextView.class);
    target.mFareEstimateLabel = Utils.findRequiredViewAsType(source, R.id.tv_fare_estimate_label, "field 'mFareEstimateLabel'", TextView.class);
    target.mFareEstimate = Utils.findRequiredViewAsType(source, R.id.tv_fare_estimate, "field 'mFareEstimate'", TextView.class);
    target.mCreditCardIcon = Utils.findRequiredViewAsType(source, R.id.iv_credit_card_icon, "field 'mCreditCardIcon'", ImageView.class);
    target.mCreditCardNumber = Utils.findRequiredViewAsType(source, R.id.tv_credit_card_number, "field 'mCreditCardNumber'", TextView.class);
    target.mSimulateTransactionWarning = Utils.findRequiredViewAsType(source, R.id.tv_simulate_transaction_warning, "field 'mSimulateTransactionWarning'", TextView.class);
  }

  @Override
  public void unbind() {
    RideCardFragment target = this.target;
    // unbind works once per binding; a second call throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any use of these fields, such as the setText calls in bindRideRequest, raises a
    // NullPointerException.
    target.mRideFromAddress = null;
    target.mRideToAddress = null;
    target.mServiceIcon = null;
    target.mServiceName = null;
    target.mFareEstimateLabel = null;
    target.mFareEstimate = null;
    target.mCreditCardIcon = null;
    target.mCreditCardNumber = null;
    target.mSimulateTransactionWarning = null;
  }
}
