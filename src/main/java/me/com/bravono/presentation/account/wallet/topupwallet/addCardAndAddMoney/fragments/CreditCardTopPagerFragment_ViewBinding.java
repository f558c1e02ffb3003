/*
 * Copies four views of a credit card page (name, number, flag image and favourite tag) from a root
 * view into the fragment's fields. The constructor fills them in and unbind empties them again.
 */
package me.com.bravono.presentation.account.wallet.topupwallet.addCardAndAddMoney.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.com.bravono.R;

public class CreditCardTopPagerFragment_ViewBinding implements Unbinder {
  private CreditCardTopPagerFragment target;

  public CreditCardTopPagerFragment_ViewBinding(CreditCardTopPagerFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the source view or the view has
    // another type, so a layout without any of these four views fails at bind time.
    target.mTxtCardName = Utils.findRequiredViewAsType(source, R.id.txt_card_name, "field 'mTxtCardName'", TextView.class);
    target.mTxtCardNumber = Utils.findRequiredViewAsType(source, R.id.txt_card_number, "field 'mTxtCardNumber'", TextView.class);
    target.mImgFlag = Utils.findRequiredViewAsType(source, R.id.icon_card_flag, "field 'mImgFlag'", ImageView.class);
    target.mImgFavTag = Utils.findRequiredViewAsType(source, R.id.img_fav_tag, "field 'mImgFavTag'", ImageView.class);
  }

  @Override
  public void unbind() {
    CreditCardTopPagerFragment target = this.target;
    // A second unbind call throws here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtCardName = null;
    target.mTxtCardNumber = null;
    target.mImgFlag = null;
    target.mImgFavTag = null;
  }
}
