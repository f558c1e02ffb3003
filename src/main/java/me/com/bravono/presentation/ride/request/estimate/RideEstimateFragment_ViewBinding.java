/*
 * Connects the six view fields of the estimate fragment to the views with matching ids, and clears
 * them on unbind.
 */
package me.com.bravono.presentation.ride.request.estimate;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.com.bravono.R;

public class RideEstimateFragment_ViewBinding implements Unbinder {
  private RideEstimateFragment target;

  public RideEstimateFragment_ViewBinding(RideEstimateFragment target, View source) {
    this.target = target;

    // The root view and fare container are fetched as plain View with no type check, while the
    // four text fields are checked as TextView.
    target.mRootView = Utils.findRequiredView(source, R.id.rl_ride_estimate_view, "field 'mRootView'");
    target.mDestinationAddress = Utils.findRequiredViewAsType(source, R.id.tv_ride_destination_address, "field 'mDestinationAddress'", TextView.class);
    target.mEta = Utils.findRequiredViewAsType(source, R.id.tv_ride_eta, "field 'mEta'", TextView.class);
    target.mRouteLength = Utils.findRequiredViewAsType(source, R.id.tv_ride_route_length, "field 'mRouteLength'", TextView.class);
    target.mFareEstimateContainer = Utils.findRequiredView(source, R.id.ll_ride_fare_estimate_container, "field 'mFareEstimateContainer'");
    // Any id missing from source makes its lookup throw, with the quoted field name in the
    // message.
    target.mFareEstimate = Utils.findRequiredViewAsType(source, R.id.tv_ride_fare_estimate, "field 'mFareEstimate'", TextView.class);
  }

  @Override
  public void unbind() {
    RideEstimateFragment target = this.target;
    // A second unbind throws; the target is dropped first and then each bound field is nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootView = null;
    target.mDestinationAddress = null;
    target.mEta = null;
    target.mRouteLength = null;
    target.mFareEstimateContainer = null;
    target.mFareEstimate = null;
  }
}
