/*
 * Connects FeaturedOrderCheckoutActivity's bound fields to views found under a source view, and
 * attaches click listeners for four ids that call the matching activity methods. unbind reverses
 * this once: it nulls every field, detaches the listeners and drops the target. The activity
 * constructor uses the window's decor view as the source, so the layout must already be set when
 * binding runs, as onCreate does after setContentView.
 */
package me.com.bravono.orderdelivery.presentation.checkout.featuredplaces.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.com.bravono.R;

public class FeaturedOrderCheckoutActivity_ViewBinding implements Unbinder {
  private FeaturedOrderCheckoutActivity target;

  /**
   * These views are kept only so unbind can remove their click listeners.
   */
  private View viewPlaceOrder;

  private View viewSelectDestination;

  private View viewPromoDiscount;

  private View viewAddPromo;

  public FeaturedOrderCheckoutActivity_ViewBinding(FeaturedOrderCheckoutActivity target) {
    // The window's decor view is the root that all the ids are looked up under.
    this(target, target.getWindow().getDecorView());
  }

  public FeaturedOrderCheckoutActivity_ViewBinding(final FeaturedOrderCheckoutActivity target,
      View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing or the view has another type, and the quoted
    // text names the field in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mToolbar'", Toolbar.class);
    target.tvFeaturePlaceName = Utils.findRequiredViewAsType(source, R.id.txt_featured_place_name, "field 'tvFeaturePlaceName'", TextView.class);
    target.spnrNearestFeaturePlaceAddress = Utils.findRequiredViewAsType(source, R.id.spnr_nearest_featured_place_address, "field 'spnrNearestFeaturePlaceAddress'", Spinner.class);
    target.tvPromoDiscount = Utils.findRequiredViewAsType(source, R.id.txt_promo_discount, "field 'tvPromoDiscount'", TextView.class);
    target.tvEstimatedDeliveryFee = Utils.findRequiredViewAsType(source, R.id.txt_estimated_delivery_fee, "field 'tvEstimatedDeliveryFee'", TextView.class);
    target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.txt_order_price, "field 'tvOrderPrice'", TextView.class);
    target.tvLabelOrderPrice = Utils.findRequiredViewAsType(source, R.id.label_order_price, "field 'tvLabelOrderPrice'", TextView.class);
    target.dividerOrderPrice = Utils.findRequiredView(source, R.id.divider_1, "field 'dividerOrderPrice'");
    // The promo row is both a bound field and a click target, so it is found once, then cast and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.ll_add_promo, "field 'llAddPromo' and method 'onPromoAddClick'");
    target.llAddPromo = Utils.castView(view, R.id.ll_add_promo, "field 'llAddPromo'", LinearLayout.class);
    viewAddPromo = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling into the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPromoAddClick();
      }
    });
    target.divider7 = Utils.findRequiredView(source, R.id.divider_7, "field 'divider7'");
    target.divider21 = Utils.findRequiredView(source, R.id.divider_2_1, "field 'divider21'");
    view = Utils.findRequiredView(source, R.id.rl_promo_discount, "field 'rlPromoDiscount' and method 'onPromoDiscountClick'");
    target.rlPromoDiscount = Utils.castView(view, R.id.rl_promo_discount, "field 'rlPromoDiscount'", RelativeLayout.class);
    viewPromoDiscount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPromoDiscountClick();
      }
    });
    target.txtDeliveryAddress = Utils.findRequiredViewAsType(source, R.id.txt_delivery_address, "field 'txtDeliveryAddress'", TextView.class);
    target.sprDeliveryTime = Utils.findRequiredViewAsType(source, R.id.spr_delivery_time, "field 'sprDeliveryTime'", Spinner.class);
    target.rbtnCash = Utils.findRequiredViewAsType(source, R.id.rbtn_cash, "field 'rbtnCash'", RadioButton.class);
    target.llItemDetails = Utils.findRequiredViewAsType(source, R.id.ll_item_details, "field 'llItemDetails'", LinearLayout.class);
    // The place-order button has no field in the activity; it is bound only for its click method.
    view = Utils.findRequiredView(source, R.id.btn_place_order, "method 'onPlaceOrderClick'");
    viewPlaceOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPlaceOrderClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_select_destination, "method 'onSelectDestinationClick'");
    viewSelectDestination = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed along because onSelectDestinationClick takes a View
        // parameter.
        target.onSelectDestinationClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    FeaturedOrderCheckoutActivity target = this.target;
    // A second call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released even if the activity object lives on.
    target.mToolbar = null;
    target.tvFeaturePlaceName = null;
    target.spnrNearestFeaturePlaceAddress = null;
    target.tvPromoDiscount = null;
    target.tvEstimatedDeliveryFee = null;
    target.tvOrderPrice = null;
    target.tvLabelOrderPrice = null;
    target.dividerOrderPrice = null;
    target.llAddPromo = null;
    target.divider7 = null;
    target.divider21 = null;
    target.rlPromoDiscount = null;
    target.txtDeliveryAddress = null;
    target.sprDeliveryTime = null;
    target.rbtnCash = null;
    target.llItemDetails = null;

    // Listeners are removed so the views stop holding the anonymous listeners, which keep a
    // reference to the activity.
    viewAddPromo.setOnClickListener(null);
    viewAddPromo = null;
    viewPromoDiscount.setOnClickListener(null);
    viewPromoDiscount = null;
    viewPlaceOrder.setOnClickListener(null);
    viewPlaceOrder = null;
    viewSelectDestination.setOnClickListener(null);
    viewSelectDestination = null;
  }
}
