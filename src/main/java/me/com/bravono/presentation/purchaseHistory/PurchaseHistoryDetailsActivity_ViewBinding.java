/*
 * Connects PurchaseHistoryDetailsActivity's eight view fields to the views with matching ids, and
 * disconnects them again. The constructors find each id under a source view and cast the view to
 * the declared type, so the layout must contain every id with a compatible class. unbind drops the
 * target reference first and then nulls each field.
 */
package me.com.bravono.presentation.purchaseHistory;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.com.bravono.R;

public class PurchaseHistoryDetailsActivity_ViewBinding implements Unbinder {
    private PurchaseHistoryDetailsActivity target;

    @UiThread
    public PurchaseHistoryDetailsActivity_ViewBinding(PurchaseHistoryDetailsActivity target) {
        // The single-argument form searches the whole decor view of the window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PurchaseHistoryDetailsActivity_ViewBinding(PurchaseHistoryDetailsActivity target, View source) {
        this.target = target;

        target.tvProvideName = Utils.findRequiredViewAsType(source, R.id.tv_provide_name, "field 'tvProvideName'", TextView.class);
        target.tvPackageName = Utils.findRequiredViewAsType(source, R.id.tv_package_name, "field 'tvPackageName'", TextView.class);
        target.tvBundleName = Utils.findRequiredViewAsType(source, R.id.tv_bundle_name, "field 'tvBundleName'", TextView.class);
        // rl_purchase_detail must be a LinearLayout or a subclass of it, while rl_voucher_info
        // must be a RelativeLayout; a mismatched type makes the lookup fail during binding.
        target.rlPurchaseDetail = Utils.findRequiredViewAsType(source, R.id.rl_purchase_detail, "field 'rlPurchaseDetail'", LinearLayout.class);
        target.tvPurchaseDetailDate = Utils.findRequiredViewAsType(source, R.id.tv_purchase_detail_date, "field 'tvPurchaseDetailDate'", TextView.class);
        target.tvPurchaseDetailAmount = Utils.findRequiredViewAsType(source, R.id.tv_purchase_detail_amount, "field 'tvPurchaseDetailAmount'", TextView.class);
        target.tvVoucherCode = Utils.findRequiredViewAsType(source, R.id.tv_voucher_code, "field 'tvVoucherCode'", TextView.class);
        target.rlVoucherInfo = Utils.findRequiredViewAsType(source, R.id.rl_voucher_info, "field 'rlVoucherInfo'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PurchaseHistoryDetailsActivity target = this.target;
        // Guards against unbinding twice, since the first call leaves target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvProvideName = null;
        target.tvPackageName = null;
        target.tvBundleName = null;
        target.rlPurchaseDetail = null;
        target.tvPurchaseDetailDate = null;
        target.tvPurchaseDetailAmount = null;
        target.tvVoucherCode = null;
        target.rlVoucherInfo = null;
    }
}
