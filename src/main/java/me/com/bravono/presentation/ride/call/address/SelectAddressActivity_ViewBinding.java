/*
 * Binds a SelectAddressActivity's six view fields to views found by id and later releases them.
 * The one-argument constructor searches the whole window through its decor view.
 */
package me.com.bravono.presentation.ride.call.address;

import android.view.View;
import android.widget.ImageButton;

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
        this(target, target.getWindow().getDecorView());
    }

    public SelectAddressActivity_ViewBinding(SelectAddressActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is of another type, so a layout that
        // drops or retypes one of these views fails when the screen binds rather than at first
        // use.
        target.mAutoCompleteView = Utils.findRequiredViewAsType(source, R.id.autocomplete, "field 'mAutoCompleteView'", AutocompleteTextViewDelayed.class);
        target.mCircularProgressView = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'mCircularProgressView'", CircularProgressView.class);
        target.mBackButton = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBackButton'", ImageButton.class);
        target.mClearButton = Utils.findRequiredViewAsType(source, R.id.btn_clear, "field 'mClearButton'", ImageButton.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.select_address_view_pager, "field 'mViewPager'", ViewPager.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.select_address_tab, "field 'mTabLayout'", TabLayout.class);
    }

    @Override
    public void unbind() {
        SelectAddressActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first means unbind works only once: a second call throws instead of
        // nulling the fields of an activity that was already released.
        this.target = null;

        target.mAutoCompleteView = null;
        target.mCircularProgressView = null;
        target.mBackButton = null;
        target.mClearButton = null;
        target.mViewPager = null;
        target.mTabLayout = null;
    }
}
