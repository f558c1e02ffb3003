/*
 * Connects the dialog fragment's annotated fields and click method to views found by id, and
 * undoes that link in unbind.
 */
package me.com.bravono.presentation.ride.call.payment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.com.bravono.R;

public class ChangeCardDialogFragment_ViewBinding implements Unbinder {
  private ChangeCardDialogFragment target;

  private View addNewCardView;

  public ChangeCardDialogFragment_ViewBinding(final ChangeCardDialogFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field when the id is missing or the
    // view has another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.change_card_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mVisaCheckoutAvailableLayout = Utils.findRequiredViewAsType(source, R.id.change_visa_layout, "field 'mVisaCheckoutAvailableLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.change_card_add_new_card, "method 'addCreditCardListener'");
    // Kept so unbind can detach the click listener.
    addNewCardView = view;
    // DebouncingOnClickListener drops a click arriving right after another, so a quick double tap
    // calls addCreditCardListener once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addCreditCardListener();
      }
    });
  }

  @Override
  public void unbind() {
    ChangeCardDialogFragment target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mVisaCheckoutAvailableLayout = null;

    addNewCardView.setOnClickListener(null);
    addNewCardView = null;
  }
}
