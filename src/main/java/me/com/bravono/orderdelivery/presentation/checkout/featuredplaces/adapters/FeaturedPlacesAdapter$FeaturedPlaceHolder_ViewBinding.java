/*
 * Connects the six view fields of a FeaturedPlacesAdapter row holder to the widgets of one
 * inflated place row, and clears them on unbind. The closed marker is bound as a TextView, and the
 * place image as an ImageView.
 */
package me.com.bravono.orderdelivery.presentation.checkout.featuredplaces.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.com.bravono.R;

public class FeaturedPlacesAdapter$FeaturedPlaceHolder_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which makes a repeated unbind throw.
     */
    private FeaturedPlacesAdapter.FeaturedPlaceHolder holder;

    public FeaturedPlacesAdapter$FeaturedPlaceHolder_ViewBinding(FeaturedPlacesAdapter.FeaturedPlaceHolder holder, View source) {
        this.holder = holder;

        // A missing id or a mismatched type fails at once, with the quoted field name in the
        // message.
        holder.mViewAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mViewAddress'", TextView.class);
        holder.mIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIcon'", ImageView.class);
        holder.mIconClosed = Utils.findRequiredViewAsType(source, R.id.iv_icon_closed, "field 'mIconClosed'", TextView.class);
        holder.mViewName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mViewName'", TextView.class);
        holder.mViewTimings = Utils.findRequiredViewAsType(source, R.id.tv_timings, "field 'mViewTimings'", TextView.class);
        holder.timingLayout = Utils.findRequiredViewAsType(source, R.id.ll_timing, "field 'timingLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        FeaturedPlacesAdapter.FeaturedPlaceHolder target = this.holder;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.holder = null;

        // Removes the holder's references to the row's widgets.
        target.mViewAddress = null;
        target.mIcon = null;
        target.mIconClosed = null;
        target.mViewName = null;
        target.mViewTimings = null;
        target.timingLayout = null;
    }
}
