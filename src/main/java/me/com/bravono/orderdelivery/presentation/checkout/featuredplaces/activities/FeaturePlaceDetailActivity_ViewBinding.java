/*
 * Fills the activity's view fields from its layout and routes continue button clicks to
 * onContinueClick. unbind later clears those fields and the click listener again.
 */
package me.com.bravono.orderdelivery.presentation.checkout.featuredplaces.activities;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import me.com.bravono.R;

public class FeaturePlaceDetailActivity_ViewBinding implements Unbinder {
    private FeaturePlaceDetailActivity target;

    /**
     * Kept so unbind can detach the click listener from the button.
     */
    private View continueButtonView;

    public FeaturePlaceDetailActivity_ViewBinding(FeaturePlaceDetailActivity target) {
        // Uses the window's decor view as the root, so the lookups search the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    public FeaturePlaceDetailActivity_ViewBinding(final FeaturePlaceDetailActivity target, View source) {
        this.target = target;

        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.place_detail_view_pager, "field 'mViewPager'", ViewPager.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.feature_place_items_tab, "field 'mTabLayout'", TabLayout.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.layout_toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTxtDeliveryTime = Utils.findRequiredViewAsType(source, R.id.txt_delivery_time, "field 'mTxtDeliveryTime'", TextView.class);
        // One lookup serves both the button field and the click handler, and the message names
        // both if the view is missing.
        View view = Utils.findRequiredView(source, R.id.btn_continue, "field 'btnContinue' and method 'onContinueClick'");
        target.btnContinue = Utils.castView(view, R.id.btn_continue, "field 'btnContinue'", Button.class);
        continueButtonView = view;
        // The debouncing listener drops repeated taps that arrive in quick succession, so one tap
        // does not start the picker twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onContinueClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        FeaturePlaceDetailActivity target = this.target;
        // A second call to unbind throws, because the target reference has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mTabLayout = null;
        target.mToolbar = null;
        target.mTxtDeliveryTime = null;
        target.btnContinue = null;

        continueButtonView.setOnClickListener(null);
        continueButtonView = null;
    }
}
