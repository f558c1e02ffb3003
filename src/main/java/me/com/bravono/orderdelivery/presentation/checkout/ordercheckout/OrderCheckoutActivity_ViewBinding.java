/*
 * Binds each annotated view field of the checkout activity by looking up its id in a source view,
 * and wires two clicks: the promo-code row to onPromoCodeClick and the place-order button to
 * onPlaceOrderClick. The one-argument constructor uses the activity window's decor view as the
 * source. unbind nulls every bound field and detaches both click listeners, and it can run only
 * once.
 */
package me.com.bravono.orderdelivery.presentation.checkout.ordercheckout;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.com.bravono.R;
import me.com.bravono.presentation.shared.widgets.view.EditableSwitchSmall;

public class OrderCheckoutActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the activity's fields; set to null once the bindings are cleared.
   */
  private OrderCheckoutActivity target;

  /**
   * The click-wired views are kept so unbind can remove their listeners.
   */
  private View viewPromoCode;

  private View viewPlaceOrder;

  public OrderCheckoutActivity_ViewBinding(OrderCheckoutActivity target) {
    // The decor view is the window's root, so any view in the content layout can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  public OrderCheckoutActivity_ViewBinding(final OrderCheckoutActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type throws; the quoted text names the field in that
    // error.
    target.toolbarActionbar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'toolbarActionbar'", Toolbar.class);
    target.txtPickupAddress = Utils.findRequiredViewAsType(source, R.id.txt_pickup_address, "field 'txtPickupAddress'", TextView.class);
    target.txtDeliveryAddress = Utils.findRequiredViewAsType(source, R.id.txt_delivery_address, "field 'txtDeliveryAddress'", TextView.class);
    target.edtOrderDetails = Utils.findRequiredViewAsType(source, R.id.edt_order_details, "field 'edtOrderDetails'", EditText.class);
    target.sprDeliveryTime = Utils.findRequiredViewAsType(source, R.id.spr_delivery_time, "field 'sprDeliveryTime'", Spinner.class);
    // Looked up once as a plain View because it serves both as the rlPromoCode field and as a
    // click target.
    view = Utils.findRequiredView(source, R.id.rl_promo_code, "field 'rlPromoCode' and method 'onPromoCodeClick'");
    target.rlPromoCode = Utils.castView(view, R.id.rl_promo_code, "field 'rlPromoCode'", RelativeLayout.class);
    viewPromoCode = view;
    // The debouncing listener ignores a click that follows another too closely, so a quick double
    // tap opens the promo screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPromoCodeClick();
      }
    });
    target.rbCash = Utils.findRequiredViewAsType(source, R.id.rb_cash, "field 'rbCash'", RadioButton.class);
    target.rbWallet = Utils.findRequiredViewAsType(source, R.id.rb_wallet, "field 'rbWallet'", RadioButton.class);
    target.rgCashWallet = Utils.findRequiredViewAsType(source, R.id.rg_cash_wallet, "field 'rgCashWallet'", RadioGroup.class);
    target.editableSwitcher = Utils.findRequiredViewAsType(source, R.id.editable_switcher, "field 'editableSwitcher'", EditableSwitchSmall.class);
    target.rlPurchaseLimit = Utils.findRequiredViewAsType(source, R.id.rl_purchase_limit, "field 'rlPurchaseLimit'", RelativeLayout.class);
    target.txtPromo = Utils.findRequiredViewAsType(source, R.id.txt_promo, "field 'txtPromo'", TextView.class);
    target.edtApartment = Utils.findRequiredViewAsType(source, R.id.edt_apartment, "field 'edtApartment'", EditText.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    target.txtFareEstimate = Utils.findRequiredViewAsType(source, R.id.txt_fare, "field 'txtFareEstimate'", TextView.class);
    target.imgArrow = Utils.findRequiredViewAsType(source, R.id.img_arrow, "field 'imgArrow'", ImageView.class);
    target.rlDeliveryTime = Utils.findRequiredViewAsType(source, R.id.rl_delivery_time, "field 'rlDeliveryTime'", RelativeLayout.class);
    target.txtPromoCodeLabel = Utils.findRequiredViewAsType(source, R.id.txt_promocode_label, "field 'txtPromoCodeLabel'", TextView.class);
    // The place-order button has no field; only its click is bound.
    view = Utils.findRequiredView(source, R.id.btn_place_order, "method 'onPlaceOrderClick'");
    viewPlaceOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlaceOrderClick();
      }
    });
  }

  @Override
  public void unbind() {
    OrderCheckoutActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarActionbar = null;
    target.txtPickupAddress = null;
    target.txtDeliveryAddress = null;
    target.edtOrderDetails = null;
    target.sprDeliveryTime = null;
    target.rlPromoCode = null;
    target.rbCash = null;
    target.rbWallet = null;
    target.rgCashWallet = null;
    target.editableSwitcher = null;
    target.rlPurchaseLimit = null;
    target.txtPromo = null;
    target.edtApartment = null;
    target.progressBar = null;
    target.txtFareEstimate = null;
    target.imgArrow = null;
    target.rlDeliveryTime = null;
    target.txtPromoCodeLabel = null;

    // Removing the listeners stops these views from holding the activity through their click
    // handlers.
    viewPromoCode.setOnClickListener(null);
    viewPromoCode = null;
    viewPlaceOrder.setOnClickListener(null);
    viewPlaceOrder = null;
  }
}
