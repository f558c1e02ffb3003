/*
 * Connects TopupConformationWithFeedback's fields to views in its layout and routes both button
 * clicks to onViewClicked, then undoes that in unbind. The constructor looks up every required id
 * under a root view, checks its type and assigns it to the activity field; the two button views
 * are also kept so their listeners can be removed later. unbind may run once: it clears the
 * target, every bound field and both listeners, so no view or activity reference is held
 * afterward.
 */
package me.com.bravono.presentation.account.wallet.topup.topupConformation;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.com.bravono.R;

public class TopupConformationWithFeedback_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private TopupConformationWithFeedback target;

  /**
   * Kept only to detach the click listener in unbind.
   */
  private View btnCopyView;

  private View btnDoneView;

  public TopupConformationWithFeedback_ViewBinding(TopupConformationWithFeedback target) {
    // Uses the window's decor view as root, so it has to run after setContentView or the required
    // lookups find no views.
    this(target, target.getWindow().getDecorView());
  }

  public TopupConformationWithFeedback_ViewBinding(final TopupConformationWithFeedback target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing; the text names the field and method for that
    // error message.
    view = Utils.findRequiredView(source, R.id.btn_copy, "field 'btnCopy' and method 'onViewClicked'");
    target.btnCopy = Utils.castView(view, R.id.btn_copy, "field 'btnCopy'", Button.class);
    btnCopyView = view;
    // The debouncing listener drops rapid repeated clicks, which helps keep a double tap on Done
    // from starting the ride screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_done, "field 'btnDone' and method 'onViewClicked'");
    target.btnDone = Utils.castView(view, R.id.btn_done, "field 'btnDone'", Button.class);
    btnDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // These lookups also check the view's class and throw if it differs from the field type.
    target.toolbarActionbar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'toolbarActionbar'", Toolbar.class);
    target.txtTopupSccessful = Utils.findRequiredViewAsType(source, R.id.txt_topup_sccessful, "field 'txtTopupSccessful'", TextView.class);
    target.txtCopyMessage = Utils.findRequiredViewAsType(source, R.id.txt_copy_message, "field 'txtCopyMessage'", TextView.class);
    target.txtVoucherCode = Utils.findRequiredViewAsType(source, R.id.txt_voucher_code, "field 'txtVoucherCode'", TextView.class);
    target.txtVoucherInstructionsText = Utils.findRequiredViewAsType(source, R.id.txt_voucher_instructions_text, "field 'txtVoucherInstructionsText'", TextView.class);
    target.txtVoucherInstructions = Utils.findRequiredViewAsType(source, R.id.txt_voucher_instructions, "field 'txtVoucherInstructions'", TextView.class);
    target.rlVoucherInfo = Utils.findRequiredViewAsType(source, R.id.rl_voucher_info, "field 'rlVoucherInfo'", RelativeLayout.class);
    target.txtFeedback = Utils.findRequiredViewAsType(source, R.id.txt_feedback, "field 'txtFeedback'", TextView.class);
    target.edtComment = Utils.findRequiredViewAsType(source, R.id.edt_comment, "field 'edtComment'", EditText.class);
    target.rlComment = Utils.findRequiredViewAsType(source, R.id.rl_comment, "field 'rlComment'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TopupConformationWithFeedback target = this.target;
    // A second unbind throws IllegalStateException instead of acting twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnCopy = null;
    target.btnDone = null;
    target.toolbarActionbar = null;
    target.txtTopupSccessful = null;
    target.txtCopyMessage = null;
    target.txtVoucherCode = null;
    target.txtVoucherInstructionsText = null;
    target.txtVoucherInstructions = null;
    target.rlVoucherInfo = null;
    target.txtFeedback = null;
    target.edtComment = null;
    target.rlComment = null;

    // Listeners are removed so the buttons no longer reference this binding or, through it, the
    // activity.
    btnCopyView.setOnClickListener(null);
    btnCopyView = null;
    btnDoneView.setOnClickListener(null);
    btnDoneView = null;
  }
}
