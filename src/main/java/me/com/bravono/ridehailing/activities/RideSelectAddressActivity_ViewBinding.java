/*
 * Connects RideSelectAddressActivity's seven view fields to the views of a layout and releases
 * them again. The constructor looks up each id under the given root, casts it to the field's type
 * and assigns it to the activity. A view missing from the root, or of the wrong type, makes the
 * lookup throw. unbind nulls the same fields and clears the activity reference, so each binding
 * can be released only once.
 */
package me.com.bravono.ridehailing.activities;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.com.bravono.R;
import me.com.bravono.presentation.shared.widgets.AutocompleteTextViewDelayed;
import me.com.bravono.presentation.shared.widgets.core.CircularProgressView;

public class RideSelectAddressActivity_ViewBinding implements Unbinder {
    private RideSelectAddressActivity activity;

    public RideSelectAddressActivity_ViewBinding(RideSelectAddressActivity activity) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set, as onCreate does before calling ButterKnife.bind.
        this(activity, activity.getWindow().getDecorView());
    }

    public RideSelectAddressActivity_ViewBinding(RideSelectAddressActivity activity, View source) {
        this.activity = activity;
        // The quoted description names the field in the exception message when the lookup fails.
        activity.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'toolbar'", Toolbar.class);
        activity.mAutoCompleteView = Utils.findRequiredViewAsType(source, R.id.autocomplete, "field 'mAutoCompleteView'", AutocompleteTextViewDelayed.class);
        activity.mCircularProgressView = Utils.findRequiredViewAsType(source, R.id.layout_loading_search, "field 'mCircularProgressView'", CircularProgressView.class);
        activity.mSearchLocationIcon = Utils.findRequiredViewAsType(source, R.id.iv_search_location, "field 'mSearchLocationIcon'", ImageView.class);
        activity.mClearButton = Utils.findRequiredViewAsType(source, R.id.btn_clear, "field 'mClearButton'", ImageButton.class);
        activity.mLoadingListProgressView = Utils.findRequiredViewAsType(source, R.id.pb_loading_list, "field 'mLoadingListProgressView'", CircularProgressView.class);
        activity.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_addresses, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        RideSelectAddressActivity activity = this.activity;
        // A second unbind finds the reference already cleared and throws rather than touching the
        // fields again.
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        activity.toolbar = null;
        activity.mAutoCompleteView = null;
        activity.mCircularProgressView = null;
        activity.mSearchLocationIcon = null;
        activity.mClearButton = null;
        activity.mLoadingListProgressView = null;
        activity.mRecyclerView = null;
    }
}
