/*
 * Wires a TrackOrderDetailsFragment to its layout. The constructor finds eleven views by id and
 * assigns them to the fragment's fields, and gives the rate button a click listener that calls
 * onRateButtonClick. unbind undoes this by nulling each field and removing the listener; calling
 * it a second time throws IllegalStateException.
 */
package me.com.bravono.orderdelivery.presentation.historyAndTracking.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.com.bravono.R;

public class TrackOrderDetailsFragment_ViewBinding implements Unbinder {
    private TrackOrderDetailsFragment target;

    private View btnRateView;

    public TrackOrderDetailsFragment_ViewBinding(final TrackOrderDetailsFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is absent from source or the view has the wrong type; the
        // quoted text names the field in that error message.
        target.txtDate = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'txtDate'", TextView.class);
        target.txtOrderDetailsText = Utils.findRequiredViewAsType(source, R.id.txt_order_details_text, "field 'txtOrderDetailsText'", TextView.class);
        target.txtExpandCollapse = Utils.findRequiredViewAsType(source, R.id.txt_expand_collapse, "field 'txtExpandCollapse'", TextView.class);
        target.txtOrderBill = Utils.findRequiredViewAsType(source, R.id.txt_order_bill, "field 'txtOrderBill'", TextView.class);
        target.txtDeliveryFee = Utils.findRequiredViewAsType(source, R.id.txt_delivery_fee, "field 'txtDeliveryFee'", TextView.class);
        target.txtTotalBill = Utils.findRequiredViewAsType(source, R.id.txt_total_bill, "field 'txtTotalBill'", TextView.class);
        target.rbOrderRating = Utils.findRequiredViewAsType(source, R.id.rb_order_rating, "field 'rbOrderRating'", RatingBar.class);
        target.rlRating = Utils.findRequiredViewAsType(source, R.id.rl_rating, "field 'rlRating'", RelativeLayout.class);
        target.txtDiscountLabel = Utils.findRequiredViewAsType(source, R.id.txt_discount_label, "field 'txtDiscountLabel'", TextView.class);
        target.txtDiscount = Utils.findRequiredViewAsType(source, R.id.txt_discount, "field 'txtDiscount'", TextView.class);
        // The rate button is found once and serves as both the btnRate field and the click target,
        // so the raw view is also kept in btnRateView for unbind.
        view = Utils.findRequiredView(source, R.id.btn_rate, "field 'btnRate' and method 'onRateButtonClick'");
        target.btnRate = Utils.castView(view, R.id.btn_rate, "field 'btnRate'", Button.class);
        btnRateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRateButtonClick();
            }
        });
    }

    @Override
    public void unbind() {
        TrackOrderDetailsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes a later unbind hit the check above rather than
        // run twice.
        this.target = null;

        target.txtDate = null;
        target.txtOrderDetailsText = null;
        target.txtExpandCollapse = null;
        target.txtOrderBill = null;
        target.txtDeliveryFee = null;
        target.txtTotalBill = null;
        target.rbOrderRating = null;
        target.rlRating = null;
        target.txtDiscountLabel = null;
        target.txtDiscount = null;
        target.btnRate = null;

        // Removing the listener drops the fragment reference captured by the anonymous class, so
        // the view no longer keeps the fragment reachable.
        btnRateView.setOnClickListener(null);
        btnRateView = null;
    }
}
