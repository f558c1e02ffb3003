/*
 * Binds the four child views of a credit card row into a CreditCardAdapter.CreditCardViewHolder
 * and clears them again on unbind. Each lookup is by id with a type check, so a missing or wrongly
 * typed view fails at bind time instead of later as a null or cast error. ButterKnife.bind(this,
 * v) in the holder's constructor locates this class by name.
 */
package me.com.bravono.presentation.paymentmethods.list;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.com.bravono.R;

public class CreditCardAdapter$CreditCardViewHolder_ViewBinding implements Unbinder {
  private CreditCardAdapter.CreditCardViewHolder holder;

  public CreditCardAdapter$CreditCardViewHolder_ViewBinding(CreditCardAdapter.CreditCardViewHolder holder,
      View view) {
    this.holder = holder;

    holder.mFlagImage = Utils.findRequiredViewAsType(view, R.id.img_credit_card, "field 'mFlagImage'", ImageView.class);
    holder.mNameText = Utils.findRequiredViewAsType(view, R.id.name, "field 'mNameText'", TextView.class);
    holder.mNumberText = Utils.findRequiredViewAsType(view, R.id.number, "field 'mNumberText'", TextView.class);
    holder.mButton = Utils.findRequiredViewAsType(view, R.id.bt_favorite, "field 'mButton'", ImageButton.class);
  }

  @Override
  public void unbind() {
    CreditCardAdapter.CreditCardViewHolder holder = this.holder;
    // The holder reference also serves as a one-shot flag: a second unbind finds it null and
    // throws instead of silently doing nothing.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.mFlagImage = null;
    holder.mNameText = null;
    holder.mNumberText = null;
    holder.mButton = null;
  }
}
