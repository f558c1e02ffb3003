/*
 * Binds the card ListView into PaymentMethodsListActivity and wires the add-card button to
 * onAddCreditButtonClick through ButterKnife's DebouncingOnClickListener, which ignores rapid
 * repeat taps. unbind clears both the field and the click listener and may run only once.
 */
package me.com.bravono.presentation.paymentmethods.list;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.com.bravono.R;

public class PaymentMethodsListActivity_ViewBinding implements Unbinder {
  private PaymentMethodsListActivity target;

  private View addCreditCardView;

  public PaymentMethodsListActivity_ViewBinding(PaymentMethodsListActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set; initViews calls
    // setContentView before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public PaymentMethodsListActivity_ViewBinding(final PaymentMethodsListActivity target,
      View source) {
    this.target = target;

    View view;
    target.mLvCardRecords = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'mLvCardRecords'", ListView.class);
    view = Utils.findRequiredView(source, R.id.bt_add_credit_card, "method 'onAddCreditButtonClick'");
    // The button is kept in a field so that unbind can remove its click listener.
    addCreditCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddCreditButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    PaymentMethodsListActivity target = this.target;
    // The target reference doubles as a one-shot flag; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvCardRecords = null;

    addCreditCardView.setOnClickListener(null);
    addCreditCardView = null;
  }
}
