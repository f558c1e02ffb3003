/*
 * Binds the activity's views by resource id into its fields, and wires the card number's focus
 * changes and the add button's clicks to its handler methods. unbind reverses all of this and may
 * run only once.
 */
package me.com.bravono.presentation.paymentmethods.addcreditcard;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.com.bravono.R;

public class AddPaymentMethodActivity_ViewBinding implements Unbinder {
  private AddPaymentMethodActivity target;

  private View cardNumberView;

  private View saveButtonView;

  public AddPaymentMethodActivity_ViewBinding(AddPaymentMethodActivity target) {
    // With no explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AddPaymentMethodActivity_ViewBinding(final AddPaymentMethodActivity target,
      View source) {
    this.target = target;

    View view;
    target.mViewExpireCard = Utils.findRequiredViewAsType(source, R.id.expireCard, "field 'mViewExpireCard'", EditText.class);
    target.mCheckAcceptTermsOfUse = Utils.findRequiredViewAsType(source, R.id.radioCheck, "field 'mCheckAcceptTermsOfUse'", CheckBox.class);
    // One lookup serves both the mNumberText field and the focus listener. The view is kept in
    // cardNumberView so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.cardNumber, "field 'mNumberText' and method 'onFocusNumberTextChanged'");
    target.mNumberText = Utils.castView(view, R.id.cardNumber, "field 'mNumberText'", EditText.class);
    cardNumberView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusNumberTextChanged(v, hasFocus);
      }
    });
    target.mBrandImage = Utils.findRequiredViewAsType(source, R.id.cardFlagImg, "field 'mBrandImage'", ImageView.class);
    target.mExtraFieldsLayout = Utils.findRequiredViewAsType(source, R.id.container_extra_fields, "field 'mExtraFieldsLayout'", LinearLayout.class);
    target.mBoxTermsOfUse = Utils.findRequiredViewAsType(source, R.id.check, "field 'mBoxTermsOfUse'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'onSaveClick'");
    saveButtonView = view;
    // The debouncing listener drops rapid repeat clicks before calling onSaveClick, so a double
    // tap does not submit the card twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddPaymentMethodActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewExpireCard = null;
    target.mCheckAcceptTermsOfUse = null;
    target.mNumberText = null;
    target.mBrandImage = null;
    target.mExtraFieldsLayout = null;
    target.mBoxTermsOfUse = null;

    // Removing the listeners stops these views from keeping a reference to the activity after
    // unbinding.
    cardNumberView.setOnFocusChangeListener(null);
    cardNumberView = null;
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
  }
}
