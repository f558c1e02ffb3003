/*
 * Looks up the payment and promotions screen's views by ID, stores them in the activity's fields,
 * and wires three views to debounced click handlers that call the activity's hideToolTipAction,
 * clearAction and manageData. The clicked views are kept so unbind can detach their listeners and
 * null every field; after that the activity must not touch those views. Every lookup except the
 * voucher tooltip is required, so construction fails if the layout lacks one of those IDs.
 */
package me.com.bravono.presentation.ride.call.payment;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.com.bravono.R;

public class PaymentAndPromotionsActivity_ViewBinding implements Unbinder {
    private PaymentAndPromotionsActivity target;

    private View viewTooltipVoucher;
    private View viewClearButton;
    private View viewSaveChangesButton;

    public PaymentAndPromotionsActivity_ViewBinding(PaymentAndPromotionsActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public PaymentAndPromotionsActivity_ViewBinding(final PaymentAndPromotionsActivity target, View source) {
        this.target = target;

        target.mViewVoucher = Utils.findRequiredViewAsType(source, R.id.et_voucher, "field 'mViewVoucher'", EditText.class);
        target.mViewPaymentMethods = Utils.findRequiredViewAsType(source, R.id.lv_payment_methods, "field 'mViewPaymentMethods'", ListView.class);
        target.mViewVoucherMessage = Utils.findRequiredViewAsType(source, R.id.tv_voucher_info, "field 'mViewVoucherMessage'", TextView.class);
        target.mViewPaymentMethodInfo = Utils.findRequiredView(source, R.id.tv_payment_method_message, "field 'mViewPaymentMethodInfo'");
        target.mViewTop = Utils.findRequiredView(source, R.id.rl_top, "field 'mViewTop'");
        target.mViewServicesAllowedByVoucher = Utils.findRequiredViewAsType(source, R.id.tv_service_allowed_voucher, "field 'mViewServicesAllowedByVoucher'", TextView.class);
        // The tooltip uses plain findViewById rather than a required lookup, so a layout without
        // it leaves mToolTipVoucher null and gets no click handler.
        View view = source.findViewById(R.id.tooltip_voucher);
        target.mToolTipVoucher = Utils.castView(view, R.id.tooltip_voucher, "field 'mToolTipVoucher'", TextView.class);
        if (view != null) {
            viewTooltipVoucher = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.hideToolTipAction();
                }
            });
        }
        view = Utils.findRequiredView(source, R.id.img_btn_clear, "method 'clearAction'");
        viewClearButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clearAction();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_save_changes, "method 'manageData'");
        viewSaveChangesButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.manageData();
            }
        });
    }

    @Override
    public void unbind() {
        PaymentAndPromotionsActivity target = this.target;
        // target acts as the bound flag: the first call nulls it, so a second call reaches this
        // throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewVoucher = null;
        target.mViewPaymentMethods = null;
        target.mViewVoucherMessage = null;
        target.mViewPaymentMethodInfo = null;
        target.mViewTop = null;
        target.mViewServicesAllowedByVoucher = null;
        target.mToolTipVoucher = null;

        // Mirrors the constructor, where the tooltip view is stored only when found and may be
        // null, while both buttons came from required lookups and are always set.
        if (viewTooltipVoucher != null) {
            viewTooltipVoucher.setOnClickListener(null);
            viewTooltipVoucher = null;
        }
        viewClearButton.setOnClickListener(null);
        viewClearButton = null;
        viewSaveChangesButton.setOnClickListener(null);
        viewSaveChangesButton = null;
    }
}
