/*
 * Looks up the flag image and the name and number texts of a card row and assigns them to the
 * ViewHolder's fields, clearing them again in unbind.
 */
package me.com.bravono.presentation.ride.call.payment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.com.bravono.R;

public class ChangeCreditCardDialogAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChangeCreditCardDialogAdapter.ViewHolder target;

  public ChangeCreditCardDialogAdapter$ViewHolder_ViewBinding(ChangeCreditCardDialogAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Missing ids or mismatched view types throw at construction, so a broken row layout fails as
    // soon as the holder is created.
    target.mFlagView = Utils.findRequiredViewAsType(source, R.id.change_card_flag, "field 'mFlagView'", ImageView.class);
    target.mCreditCardNameView = Utils.findRequiredViewAsType(source, R.id.change_card_item_name, "field 'mCreditCardNameView'", TextView.class);
    target.mCreditCardNumberView = Utils.findRequiredViewAsType(source, R.id.change_card_item_number, "field 'mCreditCardNumberView'", TextView.class);
  }

  @Override
  public void unbind() {
    ChangeCreditCardDialogAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, since target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlagView = null;
    target.mCreditCardNameView = null;
    target.mCreditCardNumberView = null;
  }
}
