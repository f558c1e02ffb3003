/*
 * Connects a RecentAdapter.RecentHolder to one row view and later releases it. The constructor
 * finds the four row views by id and stores them in the holder's fields. unbind sets those fields
 * back to null.
 */
package me.com.bravono.presentation.ride.call.address;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.com.bravono.R;

public class RecentAdapter$RecentHolder_ViewBinding implements Unbinder {
    private RecentAdapter.RecentHolder target;

    public RecentAdapter$RecentHolder_ViewBinding(RecentAdapter.RecentHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from the row or the view is of another type, so a
        // layout that drops one of these ids fails when the row is bound.
        target.mViewAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mViewAddress'", TextView.class);
        target.mViewDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'mViewDistance'", TextView.class);
        target.mViewName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mViewName'", TextView.class);
        target.mViewFavorite = Utils.findRequiredViewAsType(source, R.id.img_favorite, "field 'mViewFavorite'", ImageView.class);
    }

    @Override
    public void unbind() {
        RecentAdapter.RecentHolder target = this.target;
        // target is cleared before the fields, so unbind works only once and a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewAddress = null;
        target.mViewDistance = null;
        target.mViewName = null;
        target.mViewFavorite = null;
    }
}
