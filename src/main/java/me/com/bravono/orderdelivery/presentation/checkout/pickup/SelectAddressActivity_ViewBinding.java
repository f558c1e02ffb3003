/*
 * Connects SelectAddressActivity's @BindView fields to the views in its layout and clears them
 * again. Each field is looked up by id under a root view. A missing id or a view of the wrong type
 * fails with an exception that names the field.
 */
package me.com.bravono.orderdelivery.presentation.checkout.pickup;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import me.com.bravono.R;
import me.com.bravono.presentation.shared.widgets.AutocompleteTextViewDelayed;
import me.com.bravono.presentation.shared.widgets.core.CircularProgressView;

public class SelectAddressActivity_ViewBinding implements Unbinder {
    private SelectAddressActivity target;

    public SelectAddressActivity_ViewBinding(SelectAddressActivity target) {
        // Without an explicit root, lookups start from the window's decor view, so the content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public SelectAddressActivity_ViewBinding(SelectAddressActivity target, View source) {
        this.target = target;

        // Each lookup must succeed, since the activity uses these fields without null checks.
        target.mAutoCompleteView = Utils.findRequiredViewAsType(source, R.id.autocomplete, "field 'mAutoCompleteView'", AutocompleteTextViewDelayed.class);
        target.mCircularProgressView = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'mCircularProgressView'", CircularProgressView.class);
        target.mBackButton = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBackButton'", ImageButton.class);
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
        target.mTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'mTopbarTitle'", TextView.class);
        target.mClearButton = Utils.findRequiredViewAsType(source, R.id.btn_clear, "field 'mClearButton'", ImageButton.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.select_address_view_pager, "field 'mViewPager'", ViewPager.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.select_address_tab, "field 'mTabLayout'", TabLayout.class);
    }

    @Override
    public void unbind() {
        SelectAddressActivity target = this.target;
        // A second unbind throws, because the target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every bound field is set back to null so the views can be released.
        target.mAutoCompleteView = null;
        target.mCircularProgressView = null;
        target.mBackButton = null;
        target.mTxtTitle = null;
        target.mTopbarTitle = null;
        target.mClearButton = null;
        target.mViewPager = null;
        target.mTabLayout = null;
    }
}
