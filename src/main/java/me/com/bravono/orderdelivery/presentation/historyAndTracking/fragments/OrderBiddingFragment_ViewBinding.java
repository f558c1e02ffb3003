/*
 * Connects OrderBiddingFragment's ticker, bids list and new-bids button to views in a given layout
 * and sends the button's clicks to onNewBidsClicked. unbind undoes this by clearing those fields
 * and the click listener, and may run only once.
 */
package me.com.bravono.orderdelivery.presentation.historyAndTracking.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.com.bravono.R;

public class OrderBiddingFragment_ViewBinding implements Unbinder {
  private OrderBiddingFragment target;

  private View view;

  public OrderBiddingFragment_ViewBinding(final OrderBiddingFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has the wrong type, so a
    // layout mismatch fails at binding time.
    target.txtTicker = Utils.findRequiredViewAsType(source, R.id.txt_ticker, "field 'txtTicker'", TextView.class);
    target.rvBids = Utils.findRequiredViewAsType(source, R.id.rv_bids, "field 'rvBids'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_new_bids, "field 'btnNewBids' and method 'onNewBidsClicked'");
    target.btnNewBids = Utils.castView(view, R.id.btn_new_bids, "field 'btnNewBids'", Button.class);
    // The button is kept so unbind can remove its click listener.
    this.view = view;
    // The debouncing listener drops rapid repeat clicks; the clicked view is cast to Button for
    // the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNewBidsClicked(Utils.castParam(p0, "doClick", 0, "onNewBidsClicked", 0, Button.class));
      }
    });
  }

  @Override
  public void unbind() {
    OrderBiddingFragment target = this.target;
    // A second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTicker = null;
    target.rvBids = null;
    target.btnNewBids = null;

    view.setOnClickListener(null);
    view = null;
  }
}
