/*
 * Connects RideMapAddressActivity's view fields to the views of a layout and releases them again.
 * The constructor looks up each id under the given root view, casts it to the field's type and
 * assigns it to the activity. A view missing from the root, or of the wrong type, makes the lookup
 * throw. unbind sets the same six fields back to null and drops the activity reference, so it can
 * run only once per binding.
 */
package me.com.bravono.ridehailing.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.com.bravono.R;

public class RideMapAddressActivity_ViewBinding implements Unbinder {
    private RideMapAddressActivity activity;

    public RideMapAddressActivity_ViewBinding(RideMapAddressActivity activity) {
        // Uses the window's decor view as the root, so setContentView must already have run.
        this(activity, activity.getWindow().getDecorView());
    }

    public RideMapAddressActivity_ViewBinding(RideMapAddressActivity activity, View source) {
        this.activity = activity;
        activity.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mToolbar'", Toolbar.class);
        activity.mBtnConfirmAddress = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'mBtnConfirmAddress'", Button.class);
        activity.mBtnSkip = Utils.findRequiredViewAsType(source, R.id.btn_skip, "field 'mBtnSkip'", Button.class);
        activity.mSearchLayout = Utils.findRequiredViewAsType(source, R.id.ride_search_layout, "field 'mSearchLayout'", CardView.class);
        activity.mAddressTitle = Utils.findRequiredViewAsType(source, R.id.address_title, "field 'mAddressTitle'", TextView.class);
        activity.mIvMapPin = Utils.findRequiredViewAsType(source, R.id.iv_map_pin, "field 'mIvMapPin'", ImageView.class);
    }

    @Override
    public void unbind() {
        RideMapAddressActivity activity = this.activity;
        // A second unbind finds the reference already cleared and throws instead of nulling the
        // fields again.
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        activity.mToolbar = null;
        activity.mBtnConfirmAddress = null;
        activity.mBtnSkip = null;
        activity.mSearchLayout = null;
        activity.mAddressTitle = null;
        activity.mIvMapPin = null;
    }
}
