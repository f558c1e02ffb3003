/*
 * Connects ConfirmAddressActivity's view fields and click handlers to its inflated layout, and
 * later removes that connection. The constructor looks up each view by resource id and assigns it
 * to the matching field on the activity. It also keeps the three clickable views in its own fields
 * so that unbind can detach their listeners. Binding must happen after the layout is set, because
 * every lookup is required and fails when its id is absent. unbind works only once: it clears the
 * activity's fields and the listeners, so neither side keeps the other's views alive.
 */
package me.com.bravono.presentation.ride.call.confirmation;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.com.bravono.R;
import me.com.bravono.presentation.shared.widgets.SearchAddressLayout;
import me.com.bravono.presentation.shared.widgets.TipView;

public class ConfirmAddressActivity_ViewBinding implements Unbinder {
  private ConfirmAddressActivity target;

  private View requestButtonView;

  private View carTypeContainerView;

  private View paymentContainerView;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set;
   * otherwise the first required lookup throws.
   */
  public ConfirmAddressActivity_ViewBinding(ConfirmAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ConfirmAddressActivity_ViewBinding(final ConfirmAddressActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType both finds and casts the view. A missing id, or a view of
    // another class, raises IllegalStateException naming the quoted field, so a layout change
    // fails here at bind time rather than later as a null or cast error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mSearchAddressLayout = Utils.findRequiredViewAsType(source, R.id.search, "field 'mSearchAddressLayout'", SearchAddressLayout.class);
    target.mViewPaymentLabel = Utils.findRequiredViewAsType(source, R.id.confirm_payment_name, "field 'mViewPaymentLabel'", TextView.class);
    target.mReferenceEditText = Utils.findRequiredViewAsType(source, R.id.confirm_reference_edit_text, "field 'mReferenceEditText'", EditText.class);
    target.mCarOption = Utils.findRequiredViewAsType(source, R.id.confirm_car_type_name, "field 'mCarOption'", TextView.class);
    target.mDriverContainer = Utils.findRequiredViewAsType(source, R.id.confirm_driver_container, "field 'mDriverContainer'", RelativeLayout.class);
    target.mDriverName = Utils.findRequiredViewAsType(source, R.id.confirm_driver_name, "field 'mDriverName'", TextView.class);
    target.mDriverCarPlate = Utils.findRequiredViewAsType(source, R.id.confirm_driver_car_plate, "field 'mDriverCarPlate'", TextView.class);
    target.mDriverRating = Utils.findRequiredViewAsType(source, R.id.confirm_driver_rating, "field 'mDriverRating'", TextView.class);
    target.mDriverCarModel = Utils.findRequiredViewAsType(source, R.id.confirm_driver_car_model, "field 'mDriverCarModel'", TextView.class);
    target.mDriverImage = Utils.findRequiredViewAsType(source, R.id.confirm_driver_image, "field 'mDriverImage'", ImageView.class);
    target.mTipView = Utils.findRequiredViewAsType(source, R.id.tip_view, "field 'mTipView'", TipView.class);
    target.mVoucherLabel = Utils.findRequiredViewAsType(source, R.id.confirm_voucher_name, "field 'mVoucherLabel'", TextView.class);
    // The request button fills a typed field and also gets a click handler, so it is found once as
    // a plain View and cast separately, and the raw view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.confirm_request_button, "field 'mConfirRequestButtonView' and method 'onClickRequestRide'");
    target.mConfirRequestButtonView = Utils.castView(view, R.id.confirm_request_button, "field 'mConfirRequestButtonView'", LinearLayout.class);
    requestButtonView = view;
    // The debouncing listener ignores further taps until the main thread has processed the one it
    // accepted, so a burst of taps runs onClickRequestRide once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRequestRide();
      }
    });
    // The car type and payment containers are bound only for clicks; no field on the activity
    // receives them.
    view = Utils.findRequiredView(source, R.id.confirm_car_type_container, "method 'onClickCarOption'");
    carTypeContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCarOption();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_payment_container, "method 'startPaymentAndPromotionsActivity'");
    paymentContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startPaymentAndPromotionsActivity();
      }
    });
  }

  @Override
  public void unbind() {
    ConfirmAddressActivity target = this.target;
    // A second call fails here. target is cleared before anything else, so a repeated unbind
    // cannot reach the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mSearchAddressLayout = null;
    target.mViewPaymentLabel = null;
    target.mReferenceEditText = null;
    target.mCarOption = null;
    target.mDriverContainer = null;
    target.mDriverName = null;
    target.mDriverCarPlate = null;
    target.mDriverRating = null;
    target.mDriverCarModel = null;
    target.mDriverImage = null;
    target.mTipView = null;
    target.mVoucherLabel = null;
    target.mConfirRequestButtonView = null;

    // Removing the listeners drops the anonymous handlers, each of which holds the activity, from
    // views that may outlive it.
    requestButtonView.setOnClickListener(null);
    requestButtonView = null;
    carTypeContainerView.setOnClickListener(null);
    carTypeContainerView = null;
    paymentContainerView.setOnClickListener(null);
    paymentContainerView = null;
  }
}
