/*
 * Wires the row views of a purchase history holder. The constructor looks up each required view in
 * the row by id, checks it against its widget type and stores it in the holder's matching field;
 * unbind later sets those fields back to null. The holder's fields are usable only after the
 * constructor has run, and unbind may run once.
 */
package me.com.bravono.presentation.purchaseHistory.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.com.bravono.R;

public class PurchaseHistoryAdapter$PurchaseHistoryHolder_ViewBinding implements Unbinder {
  private PurchaseHistoryAdapter.PurchaseHistoryHolder target;

  public PurchaseHistoryAdapter$PurchaseHistoryHolder_ViewBinding(
      PurchaseHistoryAdapter.PurchaseHistoryHolder target, View source) {
    // Kept so unbind knows which holder to clear; it is null after unbind.
    this.target = target;

    // Each lookup throws, with the quoted field named in the message, when the row lacks the id or
    // the view there is another widget type, so a layout mismatch surfaces as soon as the holder
    // is created.
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", RelativeLayout.class);
    target.ivPurchaseType = Utils.findRequiredViewAsType(source, R.id.history_type_image, "field 'ivPurchaseType'", ImageView.class);
    target.txtProviderName = Utils.findRequiredViewAsType(source, R.id.history_provider_name, "field 'txtProviderName'", TextView.class);
    target.txtBundleName = Utils.findRequiredViewAsType(source, R.id.history_bundle_name, "field 'txtBundleName'", TextView.class);
    target.txtPurchaseDate = Utils.findRequiredViewAsType(source, R.id.history_purchase_date, "field 'txtPurchaseDate'", TextView.class);
    target.ivPayType = Utils.findRequiredViewAsType(source, R.id.history_purchase_pay_type, "field 'ivPayType'", ImageView.class);
    target.txtPurchaseAmount = Utils.findRequiredViewAsType(source, R.id.history_purchase_amount, "field 'txtPurchaseAmount'", TextView.class);
  }

  @Override
  public void unbind() {
    PurchaseHistoryAdapter.PurchaseHistoryHolder target = this.target;
    // A second call throws instead of clearing the holder twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainLayout = null;
    target.ivPurchaseType = null;
    target.txtProviderName = null;
    target.txtBundleName = null;
    target.txtPurchaseDate = null;
    target.ivPayType = null;
    target.txtPurchaseAmount = null;
  }
}
