/*
 * Binds the confirmation screen's five view fields by id under a root view, checking each view's
 * type, and assigns them to the activity. unbind nulls those fields and clears the stored target,
 * so a second call throws IllegalStateException.
 */
package me.com.bravono.presentation.account.wallet.topuptelco.topupConformation;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.com.bravono.R;

public class TopUpConformationActivity_ViewBinding implements Unbinder {
  private TopUpConformationActivity target;

  public TopUpConformationActivity_ViewBinding(TopUpConformationActivity target) {
    // The decor view is used as the lookup root, so this must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public TopUpConformationActivity_ViewBinding(TopUpConformationActivity target, View source) {
    this.target = target;

    // Throws when an id is missing or has the wrong view type; the quoted field name appears in
    // that error.
    target.txtPriceValue = Utils.findRequiredViewAsType(source, R.id.txt_price_value, "field 'txtPriceValue'", TextView.class);
    target.txtTaxValue = Utils.findRequiredViewAsType(source, R.id.txt_tax_value, "field 'txtTaxValue'", TextView.class);
    target.txtTotalValue = Utils.findRequiredViewAsType(source, R.id.txt_total_value, "field 'txtTotalValue'", TextView.class);
    target.txtTopupStatus = Utils.findRequiredViewAsType(source, R.id.txt_topup_status, "field 'txtTopupStatus'", TextView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
  }

  @Override
  public void unbind() {
    TopUpConformationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any further unbind call throw.
    this.target = null;

    target.txtPriceValue = null;
    target.txtTaxValue = null;
    target.txtTotalValue = null;
    target.txtTopupStatus = null;
    target.btnConfirm = null;
  }
}
