/*
 * Looks up the amount screen's views in a root view and assigns them to the activity's fields. It
 * also routes proceed button clicks to onProceedClick. unbind clears those fields and detaches the
 * click listener.
 */
package me.com.bravono.presentation.account.wallet.topupwallet.choseAmount;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.com.bravono.R;
import me.com.bravono.presentation.shared.widgets.view.EditableSwitch;

public class ChoseAmountActivity_ViewBinding implements Unbinder {
  private ChoseAmountActivity target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View proceedButtonView;

  public ChoseAmountActivity_ViewBinding(ChoseAmountActivity target) {
    // Uses the window's decor view as the root, so it only finds the views after setContentView
    // has run.
    this(target, target.getWindow().getDecorView());
  }

  public ChoseAmountActivity_ViewBinding(final ChoseAmountActivity target, View source) {
    this.target = target;

    View view;
    target.txtWalletBalanceText = Utils.findRequiredViewAsType(source, R.id.txt_wallet_balance_text, "field 'txtWalletBalanceText'", TextView.class);
    target.rvAmount = Utils.findRequiredViewAsType(source, R.id.rv_amount, "field 'rvAmount'", RecyclerView.class);
    target.txtOtherAmountText = Utils.findRequiredViewAsType(source, R.id.txt_other_amount_text, "field 'txtOtherAmountText'", TextView.class);
    target.editableSwitcher = Utils.findRequiredViewAsType(source, R.id.editable_switcher, "field 'editableSwitcher'", EditableSwitch.class);
    // The button is looked up as a plain View first, because it serves both as a field and as a
    // click source. castView then checks that it is a Button.
    view = Utils.findRequiredView(source, R.id.btn_proceed, "field 'btnProceed' and method 'onProceedClick'");
    target.btnProceed = Utils.castView(view, R.id.btn_proceed, "field 'btnProceed'", Button.class);
    proceedButtonView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so one quick double tap does not call
    // onProceedClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onProceedClick();
      }
    });
  }

  @Override
  public void unbind() {
    ChoseAmountActivity target = this.target;
    // Throws on a second call, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtWalletBalanceText = null;
    target.rvAmount = null;
    target.txtOtherAmountText = null;
    target.editableSwitcher = null;
    target.btnProceed = null;

    // Without this step the button would keep a listener that calls into the released activity.
    proceedButtonView.setOnClickListener(null);
    proceedButtonView = null;
  }
}
