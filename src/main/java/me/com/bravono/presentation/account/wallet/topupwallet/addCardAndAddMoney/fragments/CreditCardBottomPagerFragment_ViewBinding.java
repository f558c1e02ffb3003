/*
 * Connects the card form fragment's annotated fields and handler methods to views in its inflated
 * layout, and undoes that on unbind. The constructor looks up each required id, casts it to the
 * field's type and stores it on the fragment. Views that carry a listener are also kept in private
 * fields, so unbind can detach those listeners.
 */
package me.com.bravono.presentation.account.wallet.topupwallet.addCardAndAddMoney.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.com.bravono.R;

public class CreditCardBottomPagerFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a second unbind call finds it null and throws.
   */
  private CreditCardBottomPagerFragment target;

  /**
   * Views that carry a listener are kept so unbind can detach it.
   */
  private View deleteCardView;

  private View favCardView;

  private View cardsNumberView;

  private View expireDateView;

  private View saveAndAddView;

  public CreditCardBottomPagerFragment_ViewBinding(final CreditCardBottomPagerFragment target,
      View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequiredView throws when the id is missing from the layout; the
    // description string only names the field in that error.
    target.mLayAddedCard = Utils.findRequiredView(source, R.id.lay_added_card, "field 'mLayAddedCard'");
    view = Utils.findRequiredView(source, R.id.btn_delete_card, "field 'mBtnDelete' and method 'onDeleteCardClicked'");
    target.mBtnDelete = Utils.castView(view, R.id.btn_delete_card, "field 'mBtnDelete'", TextView.class);
    deleteCardView = view;
    // ButterKnife's debouncing listener drops a click that follows another too closely, so a quick
    // double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is cast to the handler's parameter type before the call.
        target.onDeleteCardClicked(Utils.castParam(p0, "doClick", 0, "onDeleteCardClicked", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_fav_card, "field 'mBtnFav' and method 'onFavCardClicked'");
    target.mBtnFav = Utils.castView(view, R.id.btn_fav_card, "field 'mBtnFav'", TextView.class);
    favCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFavCardClicked(Utils.castParam(p0, "doClick", 0, "onFavCardClicked", 0, TextView.class));
      }
    });
    target.mLayAddCard = Utils.findRequiredView(source, R.id.layout_add_card, "field 'mLayAddCard'");
    view = Utils.findRequiredView(source, R.id.edt_cards_number, "field 'edtCardsNumber' and method 'onFocusNumberTextChanged'");
    target.edtCardsNumber = Utils.castView(view, R.id.edt_cards_number, "field 'edtCardsNumber'", AppCompatEditText.class);
    cardsNumberView = view;
    // Focus changes are not debounced and arrive for both gaining and losing focus; the fragment
    // acts only on loss.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusNumberTextChanged(p0, p1);
      }
    });
    // Fields without handlers use a single lookup-and-cast call.
    target.edtCardsHolderName = Utils.findRequiredViewAsType(source, R.id.edt_cards_holder_name, "field 'edtCardsHolderName'", AppCompatEditText.class);
    target.lytExpireCvv = Utils.findRequiredViewAsType(source, R.id.lyt_expire_cvv, "field 'lytExpireCvv'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.edt_expire_date, "field 'edtExpireDate' and method 'onExpireDateClicked'");
    target.edtExpireDate = Utils.castView(view, R.id.edt_expire_date, "field 'edtExpireDate'", AppCompatEditText.class);
    expireDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExpireDateClicked(Utils.castParam(p0, "doClick", 0, "onExpireDateClicked", 0, AppCompatEditText.class));
      }
    });
    target.edtCvv = Utils.findRequiredViewAsType(source, R.id.edt_cvv, "field 'edtCvv'", AppCompatEditText.class);
    target.txtError = Utils.findRequiredViewAsType(source, R.id.txt_error, "field 'txtError'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_save_and_add, "field 'btnSaveAndAdd' and method 'onSaveAndAddClicked'");
    target.btnSaveAndAdd = Utils.castView(view, R.id.btn_save_and_add, "field 'btnSaveAndAdd'", Button.class);
    saveAndAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveAndAddClicked(Utils.castParam(p0, "doClick", 0, "onSaveAndAddClicked", 0, Button.class));
      }
    });
  }

  @Override
  public void unbind() {
    CreditCardBottomPagerFragment target = this.target;
    // Guards against a second unbind after the target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fragment's view fields so it holds no views after unbinding.
    target.mLayAddedCard = null;
    target.mBtnDelete = null;
    target.mBtnFav = null;
    target.mLayAddCard = null;
    target.edtCardsNumber = null;
    target.edtCardsHolderName = null;
    target.lytExpireCvv = null;
    target.edtExpireDate = null;
    target.edtCvv = null;
    target.txtError = null;
    target.btnSaveAndAdd = null;

    // Removes each listener so the views no longer hold closures that reference the fragment.
    deleteCardView.setOnClickListener(null);
    deleteCardView = null;
    favCardView.setOnClickListener(null);
    favCardView = null;
    cardsNumberView.setOnFocusChangeListener(null);
    cardsNumberView = null;
    expireDateView.setOnClickListener(null);
    expireDateView = null;
    saveAndAddView.setOnClickListener(null);
    saveAndAddView = null;
  }
}
