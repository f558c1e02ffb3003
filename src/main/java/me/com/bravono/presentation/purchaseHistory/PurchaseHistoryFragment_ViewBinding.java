/*
 * Connects PurchaseHistoryFragment's list, empty-message and progress fields to views inside the
 * fragment's inflated root, and clears them on unbind. Each lookup fails at once if an id is
 * missing or has an incompatible type.
 */
package me.com.bravono.presentation.purchaseHistory;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.com.bravono.R;

public final class PurchaseHistoryFragment_ViewBinding implements Unbinder {
  private PurchaseHistoryFragment target;

  @UiThread
  public PurchaseHistoryFragment_ViewBinding(PurchaseHistoryFragment target, View source) {
    this.target = target;

    target.rvHistory = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'rvHistory'", RecyclerView.class);
    target.mTxtNoPurchaseAvailable = Utils.findRequiredViewAsType(source, R.id.frag_history_txt_no_purchase, "field 'mTxtNoPurchaseAvailable'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchaseHistoryFragment target = this.target;
    // Only one unbind is allowed; the target reference is dropped before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvHistory = null;
    target.mTxtNoPurchaseAvailable = null;
    target.mProgressBar = null;
  }
}
