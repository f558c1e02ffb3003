/*
 * Fills OneTapActivity's view fields from its layout and empties them again on unbind. The
 * constructor looks up each bound view by resource id and assigns it directly to the activity's
 * field, which requires those fields to be non-private. unbind returns the activity to the unbound
 * state by nulling every field and dropping the target reference.
 */
package me.com.bravono.presentation.ride.call.onetap;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.com.bravono.R;

public class OneTapActivity_ViewBinding implements Unbinder {
  private OneTapActivity target;

  public OneTapActivity_ViewBinding(OneTapActivity target) {
    // Uses the window's decor view as the search root, so views anywhere in the activity's content
    // are found; the content must already be set, which onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  public OneTapActivity_ViewBinding(OneTapActivity target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field when the id is absent or the view
    // has another type. A layout change that drops or retypes one of these views therefore fails
    // at bind time rather than later.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mOneTapCard = Utils.findRequiredViewAsType(source, R.id.one_tap_card, "field 'mOneTapCard'", CardView.class);
    target.mServiceIllustrativeCostView = Utils.findRequiredViewAsType(source, R.id.card_illustrative_cost, "field 'mServiceIllustrativeCostView'", TextView.class);
    target.mServiceIcon = Utils.findRequiredViewAsType(source, R.id.card_icon, "field 'mServiceIcon'", ImageView.class);
    target.mServiceNameView = Utils.findRequiredViewAsType(source, R.id.card_name, "field 'mServiceNameView'", TextView.class);
    target.mServiceEtaView = Utils.findRequiredViewAsType(source, R.id.card_eta, "field 'mServiceEtaView'", TextView.class);
    target.mEtaContainer = Utils.findRequiredViewAsType(source, R.id.one_tap_eta_container, "field 'mEtaContainer'", LinearLayout.class);
    target.mServiceFareEstimateView = Utils.findRequiredViewAsType(source, R.id.card_fare_estimate, "field 'mServiceFareEstimateView'", TextView.class);
    target.mServiceFareEstimateLabelView = Utils.findRequiredViewAsType(source, R.id.card_fare_estimate_label, "field 'mServiceFareEstimateLabelView'", TextView.class);
    target.mDestinationAddressView = Utils.findRequiredViewAsType(source, R.id.one_tap_destination_label, "field 'mDestinationAddressView'", TextView.class);
    target.mPickupAddressView = Utils.findRequiredViewAsType(source, R.id.one_tap_pickup_label, "field 'mPickupAddressView'", TextView.class);
    target.mPaymentMethodView = Utils.findRequiredViewAsType(source, R.id.one_tap_payment_value, "field 'mPaymentMethodView'", TextView.class);
    target.mOneTapMap = Utils.findRequiredViewAsType(source, R.id.one_tap_way_2, "field 'mOneTapMap'", RelativeLayout.class);
    target.mOneTapLabel = Utils.findRequiredViewAsType(source, R.id.one_tap_label, "field 'mOneTapLabel'", TextView.class);
    target.mPickup = Utils.findRequiredViewAsType(source, R.id.one_tap_pin_pickup, "field 'mPickup'", ImageView.class);
    target.mOneTapRoute = Utils.findRequiredViewAsType(source, R.id.one_tap_route, "field 'mOneTapRoute'", ImageView.class);
    target.mOneTapDestination = Utils.findRequiredViewAsType(source, R.id.one_tap_pin_destination, "field 'mOneTapDestination'", ImageView.class);
    // The confirm area is taken as a plain View, so any view type under that id is accepted.
    target.mConfirmationContainer = Utils.findRequiredView(source, R.id.confirm_request_button, "field 'mConfirmationContainer'");
  }

  @Override
  public void unbind() {
    OneTapActivity target = this.target;
    // Calling unbind twice throws instead of being ignored; target is cleared first so that any
    // later call hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point any activity code that touches these fields sees null, so it must not run
    // after unbind.
    target.mToolbar = null;
    target.mOneTapCard = null;
    target.mServiceIllustrativeCostView = null;
    target.mServiceIcon = null;
    target.mServiceNameView = null;
    target.mServiceEtaView = null;
    target.mEtaContainer = null;
    target.mServiceFareEstimateView = null;
    target.mServiceFareEstimateLabelView = null;
    target.mDestinationAddressView = null;
    target.mPickupAddressView = null;
    target.mPaymentMethodView = null;
    target.mOneTapMap = null;
    target.mOneTapLabel = null;
    target.mPickup = null;
    target.mOneTapRoute = null;
    target.mOneTapDestination = null;
    target.mConfirmationContainer = null;
  }
}
