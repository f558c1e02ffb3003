/*
 * Connects the activity's fields to views found under a root view and routes clicks on the OK and
 * Cancel views to onOkClick and onCancelClick. unbind reverses this by nulling the fields and
 * removing the listeners, and it may run only once.
 */
package me.com.bravono.orderdelivery.presentation.checkout.ordercheckout.promo;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.com.bravono.R;

public class OrderDeliveryPromotionCodeActivity_ViewBinding implements Unbinder {
  private OrderDeliveryPromotionCodeActivity target;

  private View txtOkView;

  private View txtCancelView;

  public OrderDeliveryPromotionCodeActivity_ViewBinding(OrderDeliveryPromotionCodeActivity target) {
    // Uses the window's decor view as the search root, which covers the whole layout set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public OrderDeliveryPromotionCodeActivity_ViewBinding(final OrderDeliveryPromotionCodeActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description if the id is missing, so a layout without
    // these views fails at bind time.
    view = Utils.findRequiredView(source, R.id.txt_ok, "field 'txtOk' and method 'onOkClick'");
    target.txtOk = Utils.castView(view, R.id.txt_ok, "field 'txtOk'", TextView.class);
    // The view is kept only so unbind can clear its listener; the edit text gets no listener and
    // so is not kept.
    txtOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onOkClick();
      }
    });
    target.edtPromoCode = Utils.findRequiredViewAsType(source, R.id.edt_promo_code, "field 'edtPromoCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.txt_cancel, "field 'txtCancel' and method 'onCancelClick'");
    target.txtCancel = Utils.castView(view, R.id.txt_cancel, "field 'txtCancel'", TextView.class);
    txtCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCancelClick();
      }
    });
  }

  @Override
  public void unbind() {
    OrderDeliveryPromotionCodeActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtOk = null;
    target.edtPromoCode = null;
    target.txtCancel = null;

    txtOkView.setOnClickListener(null);
    txtOkView = null;
    txtCancelView.setOnClickListener(null);
    txtCancelView = null;
  }
}
