/*
 * Binds OrderHistoryFragment's history list, new-order button and progress bar to a given layout
 * and sends the button's clicks to onNewOrderClick. unbind clears those fields and the click
 * listener, and can be called only once.
 */
package me.com.bravono.orderdelivery.presentation.historyAndTracking.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.com.bravono.R;

public final class OrderHistoryFragment_ViewBinding implements Unbinder {
  private OrderHistoryFragment target;

  private View view;

  public OrderHistoryFragment_ViewBinding(final OrderHistoryFragment target, View source) {
    this.target = target;

    View view;
    // Missing ids or wrong view types throw here at binding time instead of failing later on use.
    target.rvHistory = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'rvHistory'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_new_order, "field 'btnNewOrder' and method 'onNewOrderClick'");
    target.btnNewOrder = Utils.castView(view, R.id.btn_new_order, "field 'btnNewOrder'", Button.class);
    // The button is kept so unbind can remove its listener.
    this.view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNewOrderClick();
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    OrderHistoryFragment target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvHistory = null;
    target.btnNewOrder = null;
    target.mProgressBar = null;

    view.setOnClickListener(null);
    view = null;
  }
}
