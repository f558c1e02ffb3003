/*
 * Connects PurchaseHistoryActivity's three view fields to the views with matching ids, and later
 * disconnects them. The constructor looks up each id under a source view and casts the view to the
 * field's type. unbind nulls those fields and can run only once for each binding.
 */
package me.com.bravono.presentation.purchaseHistory;

import android.view.View;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import me.com.bravono.R;

public class PurchaseHistoryActivity_ViewBinding implements Unbinder {
    private PurchaseHistoryActivity target;

    @UiThread
    public PurchaseHistoryActivity_ViewBinding(PurchaseHistoryActivity target) {
        // With no explicit source, the lookups search the whole decor view of the activity's
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PurchaseHistoryActivity_ViewBinding(PurchaseHistoryActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails at once if the id is absent or the view has another type,
        // naming the field in its message.
        target.yearsSpinner = Utils.findRequiredViewAsType(source, R.id.years_spinner, "field 'yearsSpinner'", Spinner.class);
        target.actPurchaseHistoryPageView = Utils.findRequiredViewAsType(source, R.id.act_purchase_history_page_view, "field 'actPurchaseHistoryPageView'", ViewPager.class);
        target.actPurchaseHistoryIndicator = Utils.findRequiredViewAsType(source, R.id.act_purchase_history_indicator, "field 'actPurchaseHistoryIndicator'", TabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PurchaseHistoryActivity target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.yearsSpinner = null;
        target.actPurchaseHistoryPageView = null;
        target.actPurchaseHistoryIndicator = null;
    }
}
